/*
 * Clickable row for one AI face assessment. The constructor fills in the title and assessment date
 * and keeps the face ID and result-page JSON. Tapping the row area opens AI_ResultActivity and
 * passes those two values as extras.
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

public  class ReportAiResultItem extends LinearLayout{
	private Context mContext;
	private TextView tv_title;
	private TextView tv_date;
	private RelativeLayout l_result;
	private final String faceResultPage;
	private final int faceID;

	public ReportAiResultItem(Context context,int id,String title,String date,int faceID,String json) {
		super(context);
		// init runs before the final fields are assigned. This works because the click listener
		// reads faceID and faceResultPage only when tapped, and by then the constructor has
		// finished.
		init(context);
		this.faceID=faceID;
		this.faceResultPage=json;
		// Shows only the first 16 characters of date. A date shorter than 16 characters makes
		// substring throw StringIndexOutOfBoundsException.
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
				//点击后进入AI结果界面
				Intent intent =new Intent(mContext,AI_ResultActivity.class);
				// The extra keys "faceResultPage" and "faceID" must match the names
				// AI_ResultActivity reads.
				intent.putExtra("faceResultPage",faceResultPage);
				intent.putExtra("faceID", faceID);
				mContext.startActivity(intent);
			}
		});

		
	}
	

	
}
