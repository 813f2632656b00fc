/*
 * Shows one questionnaire result as a row with its date and result text, and opens a detail screen
 * when the row is tapped. The constructor inflates the layout through init, then fills the date
 * and result texts. A tap sends questionnaire "1" to TizhiActivity and every other id to
 * QuestionnaireResultActivity, passing the stored date and friend id as intent extras.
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
import com.torvinia.health.ui.questionnaire.QuestionnaireResultActivity;
import com.torvinia.health.ui.tizhi.TizhiActivity;

public class ReportResultItem extends LinearLayout {
	private Context mContext;

	private TextView tv_result;
	private RelativeLayout r_result;
	
	private final String date;
	private final String qid;
	
	private TextView tv_date;

	private final String friendUserID;

	private String questionnaireTitle;

	public ReportResultItem(Context context,String title, String result, String date,
			 String qid,String friendUserID) {
		super(context);
		// init must run before the setText calls below, because it is what binds tv_date and
		// tv_result from the inflated layout.
		init(context);
		this.date = date;
		this.qid = qid;
		this.friendUserID = friendUserID;
		this.questionnaireTitle = title;
		// Shows only the first ten characters of the date, so date must be non-null and at least
		// ten characters long or substring throws.
		tv_date.setText(date.substring(0,10));
		tv_result.setText(result);
	}

	private void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.report_result_item, this, true);
		tv_result = (TextView) findViewById(R.id.tv_result);
		r_result = (RelativeLayout) findViewById(R.id.r_result);
		tv_date = (TextView) findViewById(R.id.tv_date);
		// The listener reads qid, date, friendUserID and questionnaireTitle when it is clicked, so
		// it sees the values the constructor assigns after init returns.
		r_result.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Questionnaire "1" gets its own screen, which takes no questionnaireID or title
				// extras.
				if(qid.equals("1")){
					Intent intent = new Intent(mContext, TizhiActivity.class);
					intent.putExtra("createDateTime", date);
					intent.putExtra("friendUserID", friendUserID);
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(mContext, QuestionnaireResultActivity.class);
					intent.putExtra("questionnaireID", qid);
					intent.putExtra("createDateTime", date);
					intent.putExtra("friendUserID", friendUserID);
					intent.putExtra("questionnaireTitle",questionnaireTitle);
					mContext.startActivity(intent);
				}
			}
		});
	}

}
