/*
 * Lists the stored results of one questionnaire for one user, both taken from the launching
 * intent. showChannel draws the list from initResult, then a worker thread calls refreshResult and
 * signals myHandler, which redraws by calling _showData again. Each draw rebuilds the rows from
 * scratch and numbers them from 1.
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
import com.torvinia.health.entity.common.QuestionnaireResultAVo;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.report.component.ReportTestResultItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

public class ReportTestListActivity extends BaseActivity {

	private LinearLayout l_content;
	private TextView tv_kong;
	ScrollView scrollView;
	Context mContext;
	
	private String friendUserID,questionnaireID,questionnaireTitle;
	private List<QuestionnaireResultAVo> pList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.reporttestlist);
		setToolBarLeftButton();

		mContext = this;
		initView();
	}

	private void initView() {
		// The intent must carry extras; getExtras returns null without them, and this line would
		// then throw.
		friendUserID = getIntent().getExtras().getString("friendUserID");
		questionnaireID = getIntent().getExtras().getString("questionnaireID");
		questionnaireTitle = getIntent().getExtras().getString("questionnaireTitle");
		
		setTitle("测评结果");
		
		scrollView=(ScrollView) findViewById(R.id.scrollView);
		l_content=(LinearLayout) findViewById(R.id.l_content);
		tv_kong=(TextView) findViewById(R.id.tv_kong);
		showChannel();
	}

	public void showChannel(){
		l_content.removeAllViews();
		_showData();
		_getData();
	}
	
	public void _showData(){
		l_content.removeAllViews();
		DataQuestionnaireNET dataQuestionnaireNET= new DataQuestionnaireNET(mContext);
		// pList is reread here on every draw, so the list the worker stored in pList is replaced
		// by this result before it is shown.
		pList= dataQuestionnaireNET.initResult(SysConfig.getConfig(mContext), friendUserID,questionnaireID);
		// An empty list shows tv_kong instead of rows.
		if(BaseUtil.isSpace(pList)){
			tv_kong.setVisibility(View.VISIBLE);
		}else {
			tv_kong.setVisibility(View.GONE);
			for (int i = 0; i < pList.size(); i++) {
				QuestionnaireResultAVo questionnaireResultAVo = pList.get(i);
				l_content.addView(new ReportTestResultItem(mContext, i+1,questionnaireResultAVo.getQuestionnaireTitle(),questionnaireResultAVo.getQuestionnaireResult(),questionnaireResultAVo.getQuestionnaireDateTime(),questionnaireID,friendUserID));
			}
		}
	}

	public void _getData(){
		// The wait dialog is shown only when nothing has been drawn yet; the handler calls
		// dismissDialog either way.
		if(BaseUtil.isSpace(pList)){
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataQuestionnaireNET dataQuestionnaireNET= new DataQuestionnaireNET(mContext);
				pList= dataQuestionnaireNET.refreshResult(SysConfig.getConfig(mContext), friendUserID, questionnaireID);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	/**
	 * Bound to the main thread where the activity is constructed, so the redraw after the worker's
	 * empty message touches views on the UI thread.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000001){
				dismissDialog();
				_showData();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

}
