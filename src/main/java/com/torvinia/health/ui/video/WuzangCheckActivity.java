/*
 * Acts as the step between choosing a category and seeing its plan. The user either opens
 * WuzangTestActivity or picks a result in DialogFaceResult. A picked result is saved with
 * categoryID on a worker thread, and the handler's 1000000 case calls goNext. goNext opens
 * WuzangDetailActivity with the server's reply when that reply isn't blank. On start, getData runs
 * refreshWuzangFaceResult and posts 1000001 to dismiss the wait dialog.
 */
package com.torvinia.health.ui.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.Lists;
import com.torvinia.health.entity.common.QuestionVo;
import com.torvinia.health.net.VideoWuzangNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogFaceResult;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class WuzangCheckActivity extends BaseActivity {
	
	private String title,categoryID;
	private RelativeLayout r_test,r_result;
	private TextView tv_edit;
	/**
	 * Set only by the result dialog's callback; sendData refuses to submit while it is blank.
	 */
	private String faceResult;
	/**
	 * Written by the worker thread in sendData and read in goNext after message 1000000 arrives.
	 */
	private String testResult;
	
	@SuppressLint("HandlerLeak")
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1000000:
					goNext();
					dismissDialog();
					break;
				case 1000001:
					showData();
					dismissDialog();
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.videowuzangcheck);
		setToolBarLeftButton();
		
		initView();
		getData();
	}
	
	private void initView(){
		// Without extras, title and categoryID stay null and are forwarded to the next screens
		// that way.
		if(getIntent().getExtras() !=null){
			title=getIntent().getExtras().getString("title");
			categoryID=getIntent().getExtras().getString("categoryID");
		}
		
		setTitle(title);
		
		r_test=findViewById(R.id.r_test);
		r_result=findViewById(R.id.r_result);
		tv_edit=findViewById(R.id.tv_edit);
		// Resubmits the currently chosen result; with none chosen, it only shows the prompt toast
		// from sendData.
		tv_edit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sendData();
			}});
		
		r_test.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,WuzangTestActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("categoryID", categoryID);
				mContext.startActivity(intent);
				close();
			}});
		
		r_result.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Choosing a result in the dialog both stores it and submits it immediately.
				DialogFaceResult resultDialog=new DialogFaceResult(mContext, new DialogFaceResult.DialogClick() {
					
					@Override
					public void dialogSubmit(String str) {
						faceResult=str;
						sendData();
					}});
				resultDialog.getWindow().setGravity(Gravity.BOTTOM);
				resultDialog.show();
			}});
	}
	
	List<QuestionVo> qList=new ArrayList<QuestionVo>();
	
	private void getData(){
		showWaitDialog("刷新中...",false,null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				new VideoWuzangNET(mContext).refreshWuzangFaceResult(sysConfig);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}
	
	private void sendData(){
		// Guards against submitting before a result has been chosen; no thread or dialog starts in
		// that case.
		if(BaseUtil.isSpace(faceResult)){
			BaseUtil.showToast(mContext, "请选择智能健康镜结果");
			return;
		}
		
		showWaitDialog("提交数据...",false,null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				VideoWuzangNET busiQuestion=new VideoWuzangNET(mContext);
				Lists lists=new Lists();
				lists.setList(qList);
				new Gson().toJson(lists);
				
				testResult=busiQuestion.saveFaceResult(sysConfig, faceResult,categoryID,"2");
				myHandler.sendEmptyMessage(1000000);
			}
		}).start();
	}
	
	private void goNext(){
		// A blank reply is treated as a connection failure, and the user stays on this screen to
		// retry.
		if(BaseUtil.isSpace(testResult)){
			BaseUtil.showToast(mContext, "服务器连接失败！");
			return;
		}
		
		Intent startActivity=new Intent(mContext,WuzangDetailActivity.class);
		startActivity.putExtra("categoryID", categoryID);
		startActivity.putExtra("testResult", testResult);
		startActivity(startActivity);
		close();
	}
	
	private void showData(){
	}
}
