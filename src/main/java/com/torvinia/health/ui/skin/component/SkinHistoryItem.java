/*
 * Builds one row of the skin questionnaire history list from a creation timestamp, showing a fixed
 * title and the shortened time. Tapping the result area opens SkinQuestionResultActivity for that
 * record, passing the same timestamp and the current user's ID from SysConfig as extras.
 */
package com.torvinia.health.ui.skin.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.skin.SkinQuestionResultActivity;
import com.torvinia.health.util.SysConfig;

public class SkinHistoryItem extends LinearLayout {
	private Context mContext;
	private TextView tv_title;	
	private TextView tv_date;
	
	private RelativeLayout l_result;
	private String createDateTime;
	public SkinHistoryItem(Context context, int position, String createDateTime) {
		super(context);
		this.init(context);
		this.createDateTime=createDateTime;
	    // Keeps the first 16 characters, so createDateTime needs at least that many or substring
	    // throws; for a year-month-day hours:minutes:seconds value this drops the seconds.
	    tv_date.setText("测评时间："+createDateTime.substring(0, 16));
	    tv_title.setText("皮肤问卷");
	}
	
	private void init(Context context){ 
    	mContext = context;
		LayoutInflater.from(context).inflate(R.layout.skin_history_item, this,true);
		tv_title=(TextView) findViewById(R.id.tv_title);		
		l_result=(RelativeLayout) findViewById(R.id.l_result);		
		tv_date=(TextView) findViewById(R.id.tv_date);	
		
		
		l_result.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				 Intent intent = new Intent();
				
		        	intent.setClass(mContext,
		        			SkinQuestionResultActivity.class);
		        	intent.putExtra("questionnaireID", "1");
		        	// createDateTime is assigned only after init has set up this listener, but it
		        	// is read when the row is tapped, by which time the constructor has stored it.
		        	intent.putExtra("createDateTime",createDateTime);
		        	intent.putExtra("friendUserID",SysConfig.getConfig(mContext).getUserID()+"");
		        	intent.putExtra("questionnaireTitle", "皮肤健康问卷");	        
		        	intent.putExtra("showFlag", "0");
		        	mContext.startActivity(intent);		 
		        
			}
		});
	
	}
	
	


}
