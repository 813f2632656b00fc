/*
 * Lists every report of one questionnaire for one user. The caller must supply the friendUserID,
 * questionnaireID and questionnaireTitle extras. The screen reuses the reportailist layout with
 * its top section hidden. It first draws the result of ReportNET.initResult, then runs
 * refreshResult on a worker thread. The Handler redraws when message 1000001 arrives, and refresh
 * lets the empty message appear only after that.
 */
package com.torvinia.health.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ReportVo;
import com.torvinia.health.net.ReportNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.report.component.ReportDeviceResultItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

public class ReportDeviceListActivity extends BaseActivity {
	private String questionnaireID,friendUserID,questionnaireTitle;

	private boolean refresh = false;
	Context mContext;
	ScrollView scrollView;
	private LinearLayout l_content, l_top;
	private TextView tv_kong;
	
	private List<ReportVo> pList;

	// 刷新UI
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1000001) {
				dismissDialog();// 关闭弹出框
				_showData();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.reportailist);

		setToolBarLeftButton();

		mContext = this;
		initView();
	}

	private void initView() {
		// getExtras() is dereferenced without a check, so the screen depends on being started with
		// these extras.
		friendUserID = getIntent().getExtras().getString("friendUserID");
		questionnaireID = getIntent().getExtras().getString(
				"questionnaireID");
		questionnaireTitle = getIntent().getExtras().getString(
				"questionnaireTitle");
		
		setTitle(questionnaireTitle);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		l_top = (LinearLayout) findViewById(R.id.l_top);
		// Hides the top section of the shared layout; that section belongs to the AI report list.
		l_top.setVisibility(View.GONE);
		tv_kong =  (TextView) findViewById(R.id.tv_kong);

		showChannel();
	}
	
	public void showChannel() {
		l_content.removeAllViews();
		_showData();
		_getData();		
	}
	
	public void _showData() {
		l_content.removeAllViews();	
		ReportNET rNET = new ReportNET(mContext);
		pList = rNET.initResult(SysConfig.getConfig(mContext), friendUserID,questionnaireID);
		if(BaseUtil.isSpace(pList)) {
			if(refresh) {
				LogUtil.e("debug", "tv_kong");
				tv_kong.setVisibility(View.VISIBLE);
				// The empty message includes the questionnaire title, for example a title T gives
				// "目前还没有T检测报告，请尽快评测！".
				tv_kong.setText("目前还没有"+questionnaireTitle+"检测报告，请尽快评测！");
			}
		}
		else {
			tv_kong.setVisibility(View.GONE);
			int index = 0;
			ReportVo pVO;
			for(int i=0;i<pList.size();i++) {
				pVO = pList.get(i);
				// Items are numbered from 1 and carry the questionnaire and user IDs, so each
				// entry can identify its own report.
				l_content.addView(new ReportDeviceResultItem(mContext, ++ index, pVO.getReportTitle(), pVO.getReportCode(),pVO.getCreateDateTime(),questionnaireID,friendUserID));
			}
		}
	}
	
	/**
	 * The wait dialog appears only while nothing has been drawn yet; the refresh itself always
	 * runs off the main thread.
	 */
	public void _getData() {
		if(BaseUtil.isSpace(pList)) {
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			public void run() {
				ReportNET rNet = new ReportNET(mContext);
				refresh = true;
				pList = rNet.refreshResult(SysConfig.getConfig(mContext), friendUserID,questionnaireID);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
