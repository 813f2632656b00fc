/*
 * Clickable row for one EQ questionnaire result. It shows the first 10 characters of the
 * occurrence time and the result text. A tap with qid "7" opens AI_ResultActivity with a face ID
 * converted from code. Any other qid opens ReportResultActivity with the questionnaire ID, code,
 * friend user ID, and the result text as the title.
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

public class ReportEqResultItem extends LinearLayout {
	private Context mContext;
	private TextView tv_result;
	private RelativeLayout r_result;
	private TextView tv_date;
	private final String qid;
	private final String friendUserID;
	private final String result;
	private final String code;

	public ReportEqResultItem(Context context,String code, String result,
			String occurTime, String qid, String friendUserID) {
		super(context);
		// The listener set up in init reads the final fields only at click time, after the
		// constructor has assigned them.
		init(context);
		this.result = result;
		this.qid = qid;
		this.friendUserID = friendUserID;
		this.code=code;
		// Keeps the first 10 characters of occurTime. A shorter or null value makes this line
		// throw.
		tv_date.setText(occurTime.substring(0, 10));
		tv_result.setText(result);
	}

	/**
	 * 初始化布局UI
	 * 
	 * @param context
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.report_result_item, this,
				true);
		tv_result = (TextView) findViewById(R.id.tv_result);
		r_result = (RelativeLayout) findViewById(R.id.r_result);
		tv_date = (TextView) findViewById(R.id.tv_date);
		r_result.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// qid must be non-null at click time.
				if(qid.equals("7")){
				Intent intent =new Intent(mContext,AI_ResultActivity.class);
				intent.putExtra("faceResultPage","");
				intent.putExtra("faceID", DoNumberUtil.intNullDowith(code));
				LogUtil.e("code", code);
				mContext.startActivity(intent);
				}else{
					Intent intent =new Intent(mContext,ReportResultActivity.class);
					intent.putExtra("questionnaireID", qid);
					intent.putExtra("code", code);
					intent.putExtra("friendUserID", friendUserID);
					// The result text is sent as "questionnaireTitle", not a separate title,
					// because this row keeps no title of its own.
					intent.putExtra("questionnaireTitle", result);
					mContext.startActivity(intent);
				}
			}
		});
	}
}
