/*
 * Clickable history row inside a device report card. The title shows which attempt this is as
 * "第N次", where N = len - id is written through Digital2Chinese. The date text is shown unchanged.
 * Row 0 gets the black_little color, and every other row gets black_light. Tapping routes the same
 * way as the other result rows: qid "7" goes to AI_ResultActivity with a face ID from code, and
 * anything else goes to ReportResultActivity.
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
import com.torvinia.health.util.Digital2Chinese;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;

public  class ReportDeviceResultSubItem extends LinearLayout{
	private Context mContext;
	private TextView tv_title;
	private TextView tv_date;
	private RelativeLayout l_result;
	private final String qid;
	private final String code;
	private String questionnaireTitle;
	private final String friendUserID;

	public ReportDeviceResultSubItem(Context context,int id,int len,String title,String code,String date,String qid,String friendUserID) {
		super(context);
		// init must run first: it sets mContext and the views that the color and text calls below
		// use.
		init(context);
		this.code=code;
		this.qid=qid;
		this.friendUserID=friendUserID;
		this.questionnaireTitle=title;
		// Unlike the other rows, the date is not truncated. String concatenation turns a null date
		// into the text "null" instead of throwing.
		tv_date.setText(""+date);
		// Numbering counts down from the list size. For example, with len 4, id 0 shows 4 and id 3
		// shows 1.
		tv_title.setText("第"+Digital2Chinese.foematInteger(len-id)+"次");
		// Only the row at index 0 gets black_little. Every later row uses black_light, so the
		// first entry stands out.
		if(id==0){
			tv_title.setTextColor(mContext.getResources().getColor(R.color.black_little));
			tv_date.setTextColor(mContext.getResources().getColor(R.color.black_little));
		}else{
			tv_title.setTextColor(mContext.getResources().getColor(R.color.black_light));
			tv_date.setTextColor(mContext.getResources().getColor(R.color.black_light));
		}

	}

	/**
	 * 初始化布局UI
	 * @param context
	 */
	private void init(Context context){
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.report_test_result_sub_item,
				this, true);
		tv_title=(TextView) findViewById(R.id.tv_title);
		l_result=(RelativeLayout)findViewById(R.id.l_result);
		tv_date=(TextView) findViewById(R.id.tv_date);
		
		l_result.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// qid "7" opens the AI face result. Every other questionnaire ID goes to the
				// generic report result screen.
				if(qid.equals("7")){
				Intent intent =new Intent(mContext,AI_ResultActivity.class);
				intent.putExtra("faceResultPage","");
				// The face ID is derived from code, and faceResultPage is left empty.
				intent.putExtra("faceID", DoNumberUtil.intNullDowith(code));
				LogUtil.e("code", code);
				mContext.startActivity(intent);
				}else{
					Intent intent =new Intent(mContext,ReportResultActivity.class);
					intent.putExtra("questionnaireID", qid);
					intent.putExtra("code", code);
					intent.putExtra("friendUserID", friendUserID);
					intent.putExtra("questionnaireTitle", questionnaireTitle);
					mContext.startActivity(intent);
				}
				
			}
		});

		
	}
	

	
}
