/*
 * Shows the results of one health-assessment item and, when none exist, sends the user on to the
 * questionnaire or closes. On every resume, _getData reads the itemNo and repeatFlag extras and
 * shows a wait dialog. It then runs DataHaResultNET.save on a background thread and posts message
 * 10000006 to myHandler. On the main thread the handler calls _showData, which adds a
 * PerHealthResultItem for each question of the item that has a non-blank result for the current
 * user. If none was added, showNext either closes or calls repeat, which opens the questionnaire
 * screen for itemNo and closes this one.
 */
package com.torvinia.health.ui.personal.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLSysHaQuestionaire;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.net.DataHaResultNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.personal.component.PerHealthResultItem;
import com.torvinia.health.util.BaseUtil;

import java.util.List;

/**
 * 评估信息
 */
public class H_ResultActivity extends BaseFragmentNoTopActivity{
	protected LinearLayout layout_top;
	Context mContext; 
	protected TextView tv_repeat,tv_last;
	private BLLSysHaQuestionaire  bllsSysHaQuestionaire;
	private LinearLayout l_content;
	private RelativeLayout r_left;
	/**
	 * Read from the extras in _getData; selects the questions in _showData and the target screen
	 * in repeat, and stays 0 when no extras were passed.
	 */
	private int itemNo;
	/**
	 * Null when absent; a non-blank value makes showNext close instead of restarting the
	 * questionnaire.
	 */
	private String repeatFlag;
	private BLLUsrHaResult  bllUsrHaResult; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.h_result);
		mContext=this;
		setTitle(R.string.estimate_title);
		bllsSysHaQuestionaire=new BLLSysHaQuestionaire(this);
		bllUsrHaResult=new BLLUsrHaResult(this);
		initView();
		// The underlined link restarts the assessment whether or not results are shown.
		tv_repeat.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				repeat();
			}
		});
	}

	/**
	 * Runs on every return to the screen, so the list is fetched and rebuilt each time.
	 */
	public void onResume() {
		super.onResume(); 
		_getData();
		
	}

	private void initView() {
		layout_top=(LinearLayout) findViewById(R.id.layout_top);
		tv_repeat=(TextView) findViewById(R.id.tv_repeat);
		r_left=(RelativeLayout) findViewById(R.id.r_left); 
		l_content=(LinearLayout) findViewById(R.id.l_content);
		l_content.removeAllViews();
		tv_repeat.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_repeat.getPaint().setAntiAlias(true);//抗锯齿
		
		
		r_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}	
	
	/** 加载数据  */
	public void _getData(){
		if (getIntent().getExtras() != null) {
			// The extra must be present as an Integer, because the value is cast and unboxed.
			itemNo = (Integer) (getIntent().getExtras().get("itemNo"));
			repeatFlag = (String) (getIntent().getExtras().get("repeatFlag"));
		}
		// The dialog is not cancelable and is dismissed by myHandler after _showData.
		showWaitDialog("刷新中...", false, null);
		
		// The network call runs off the main thread, and all view work is deferred to myHandler.
		new Thread(new Runnable(){
			@Override
			public void run() {
				DataHaResultNET haResultNET=new DataHaResultNET(mContext);
				// sysConfig is inherited from the base class; _showData reads results through the
				// BLL objects only after this call returns.
				haResultNET.save(sysConfig);
				
				// This code must match the case in myHandler, or the dialog is never dismissed.
				myHandler.sendEmptyMessage(10000006);
			}
		}).start();
	}
	

	public void _showData() {
		l_content.removeAllViews();
		List<SysHaQuestionaire> rqList = bllsSysHaQuestionaire.getSysHaQuestionaire(itemNo);
		boolean flag=false;
		for(SysHaQuestionaire po:rqList){
			// The result is keyed by the inherited userSysID and the question number.
			UsrHaResult uhaPo=bllUsrHaResult.getUsrHaResult(userSysID, po.getQuestionNo());
			System.out.println("uhaPo="+uhaPo);
			// Null records and blank results are skipped, so only results with text get a row.
			if(uhaPo!=null&&!BaseUtil.isSpace(uhaPo.getResult())){
				System.out.println("uhaPo.getResult()="+uhaPo.getResult());
				PerHealthResultItem item=new PerHealthResultItem(mContext,uhaPo.getResult(),uhaPo.getResultDetail());
				l_content.addView(item);
				flag=true;
			}
		}
		// This happens when the item has no questions or every result is missing or blank; the
		// user then leaves through showNext.
		if(!flag){
			showNext();
		}
	}

	
	/** 跳转到下一个或结束  */
	public void showNext(){
		// For example, repeatFlag "1" closes the screen, while a null or blank value reopens the
		// questionnaire.
		if(!BaseUtil.isSpace(repeatFlag)){
			close();
		}else{
			repeat();
		}
	}
	
	/** 重新评估  */
	public void repeat(){
		// Item 2 opens the disease screen, 3 family, 4 and 5 nutrition, 6 sport, 7 smoke, 8 drink,
		// 9 press and 10 unwell; each passes itemNo on and closes this screen. Any other value
		// does nothing and leaves this screen open.
		switch (itemNo) {
		case 2:
			Intent intent2=new Intent(mContext,H8_DiseaseActivity.class);
			intent2.putExtra("itemNo",itemNo);
			mContext.startActivity(intent2);
			close();
			break;
		case 3:
			Intent intent3=new Intent(mContext,H9_FamilyActivity.class);
			intent3.putExtra("itemNo",itemNo);
			mContext.startActivity(intent3);
			close();
			break;
		case 4:
			Intent intent4=new Intent(mContext,H2_NutritionActivity.class);
			intent4.putExtra("itemNo",itemNo);
			mContext.startActivity(intent4);
			close();
			break;
		case 5:
			Intent intent5=new Intent(mContext,H2_NutritionActivity.class);
			intent5.putExtra("itemNo",itemNo);
			mContext.startActivity(intent5);
			close();
			
			break;
		case 6:
			Intent intent6=new Intent(mContext,H3_SportActivity.class);
			intent6.putExtra("itemNo",itemNo);
			mContext.startActivity(intent6);
			close();
			break;
		case 7:
			Intent intent7=new Intent(mContext,H4_SmokeActivity.class);
			intent7.putExtra("itemNo",itemNo);
			mContext.startActivity(intent7);
			close();
			break;
		case 8:
			Intent intent8=new Intent(mContext,H5_DrinkActivity.class);
			intent8.putExtra("itemNo",itemNo);
			mContext.startActivity(intent8);
			close();
			break;
		case 9:
			Intent intent9=new Intent(mContext,H6_PressActivity.class);
			intent9.putExtra("itemNo",itemNo);
			mContext.startActivity(intent9);
			close();
			break;
		case 10:
			Intent intent10=new Intent(mContext,H7_UnwellActivity.class);
			intent10.putExtra("itemNo",itemNo);
			mContext.startActivity(intent10);
			close();
			break;
		
		}
	}
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private final Handler myHandler = new Handler(){// 创建Handler对象
		/** 基于父类的消息处理对象 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 10000006:
				// May close the activity through showNext before the dialog is dismissed.
				_showData();
				dismissDialog();
				break;
			}
		}
	};

	
}
