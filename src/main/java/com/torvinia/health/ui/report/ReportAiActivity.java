/*
 * Lists the user's AI health reports. It first draws whatever FaceNET.getAiReport returns, then
 * starts refreshAiReport on a worker thread. When the worker finishes it posts message 1000001 to
 * myHandler, which closes the wait dialog and redraws on the main thread. rList and refresh are
 * shared between the worker and the drawing code, and refresh controls when the empty placeholder
 * l_kong may appear.
 */
package com.torvinia.health.ui.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.AiReport;
import com.torvinia.health.net.FaceNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.face.AI_FirstActivity;
import com.torvinia.health.ui.report.component.ReportAiResultItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportAiActivity extends BaseFragmentNoTopActivity {
	
	/**
	 * Set to true by the worker thread once refreshAiReport has returned, so the empty placeholder
	 * is only shown after a refresh and not on the first read.
	 */
	private boolean refresh = false;
	Context mContext;
	ScrollView scrollView;
	private LinearLayout l_content,l_kong;
	private TextView tv_title1,tv_line1,
	tv_title2,tv_line2;
	private RelativeLayout r_left;
	
	private List<AiReport> rList = new ArrayList<AiReport>();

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
		
		setTitle("AI健康报告");
		mContext = this;
		initView();
	}
	
	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
		l_content = (LinearLayout) findViewById(R.id.l_content);
		l_kong = (LinearLayout) findViewById(R.id.l_kong);
		l_kong.setVisibility(View.GONE);

		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		r_left = findViewById(R.id.r_left);
		
		r_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		// Tapping the first title opens AI_FirstActivity and closes this list, so pressing back
		// does not return here.
		tv_title1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AI_FirstActivity.class);
				startActivity(intent);
				close();
			}
		});
		
		showChannel();
	}
	
	/**
	 * Draws what is available right away, then refreshes in the background; the redraw happens
	 * when the worker's message arrives.
	 */
	public void showChannel() {
		l_content.removeAllViews();
		_showData();
		_getData();		
	}
	
	/**
	 * Refills rList from getAiReport on every call instead of drawing the list the worker stored,
	 * so refreshed data appears only through what getAiReport returns afterwards.
	 */
	public void _showData() {
		l_content.removeAllViews();	
		FaceNET rNET = new FaceNET(mContext);
		rList = rNET.getAiReport(sysConfig);
		if(BaseUtil.isSpace(rList)) {
			if(refresh) {
				l_kong.setVisibility(View.VISIBLE);
			}
		}
		else {
			l_kong.setVisibility(View.GONE);
			int index = 0;
			AiReport rVO;
			for(int i=0;i<rList.size();i++) {
				rVO = rList.get(i);
				// Numbering is 1-based because of the pre-increment: the first report gets index
				// 1, the second gets 2.
				l_content.addView(new ReportAiResultItem(mContext, ++ index, rVO.getReportName(), rVO.getReportDate(), rVO.getFaceID(), rVO.getReportUrl()));
			}
		}
	}
	
	/**
	 * Shows the blocking dialog only when nothing is on screen yet; a list that is already drawn
	 * is refreshed silently.
	 */
	public void _getData() {
		if(BaseUtil.isSpace(rList)) {
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			public void run() {
				FaceNET rNet = new FaceNET(mContext);
				rList = rNet.refreshAiReport(sysConfig);
				refresh = true;
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
