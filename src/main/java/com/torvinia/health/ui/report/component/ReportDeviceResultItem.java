/*
 * Clickable row for one device test result. It reuses the AI result row layout and shows the title
 * and the assessment date cut to 16 characters. A tap chooses its destination from qid. "7" opens
 * AI_ResultActivity with an empty result page and a face ID converted from code. Any other qid
 * opens ReportResultActivity with the questionnaire ID, code, friend user ID and title as extras.
 */
package com.torvinia.health.ui.report.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.face.AI_ResultActivity;
import com.torvinia.health.ui.report.ReportResultActivity;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;

public class ReportDeviceResultItem extends LinearLayout{
	private Context mContext;
	private TextView tv_title;
	private TextView tv_date;
	private RelativeLayout l_result;
	private final String qid;
	private final String code;
	private String questionnaireTitle;
	private final String friendUserID;

	public ReportDeviceResultItem(Context context,int id,String title,String code,String date,String qid,String friendUserID) {
		super(context);
		// init wires the listener before the final fields are set. The listener reads qid, code,
		// friendUserID and questionnaireTitle only when clicked.
		init(context);
		this.code=code;
		this.qid=qid;
		this.friendUserID=friendUserID;
		this.questionnaireTitle=title;
		// Needs date to be at least 16 characters long, or substring throws.
		tv_date.setText("测评时间："+date.substring(0, 16));
		tv_title.setText(title);
	}

	/**
	 * 初始化布局UI
	 * @param context
	 */
	private void init(Context context){
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.report_ai_result_item,
				this, true);
		tv_title=(TextView) findViewById(R.id.tv_title);
		l_result=(RelativeLayout)findViewById(R.id.l_result);
		tv_date=(TextView) findViewById(R.id.tv_date);
		
		l_result.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// qid must be non-null at click time, since equals is called on it.
				if(qid.equals("7")){
				Intent intent =new Intent(mContext,AI_ResultActivity.class);
				intent.putExtra("faceResultPage","");
				// code is converted to an int through DoNumberUtil.intNullDowith before being
				// passed as the face ID.
				intent.putExtra("faceID", DoNumberUtil.intNullDowith(code));
				LogUtil.e("code", code);
				mContext.startActivity(intent);
				}else{
					Intent intent =new Intent(mContext,ReportResultActivity.class);
					intent.putExtra("questionnaireID", qid);
					intent.putExtra("code", code);
					intent.putExtra("friendUserID", friendUserID);
					// The row title is forwarded so the result screen can show the same heading.
					intent.putExtra("questionnaireTitle", questionnaireTitle);
					mContext.startActivity(intent);
				}
				
			}
		});

		
	}
	

	
}
