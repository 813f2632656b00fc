/*
 * Shows one entry in a questionnaire's result history, labelled with its count and full date, and
 * opens a result screen when tapped. i is the entry's position in the history and size is the
 * number of entries. Tapping routes the same way as ReportTestResultItem: ID "1" goes to
 * TizhiActivity, and any other ID goes to QuestionnaireResultActivity with the ID and title added.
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
import com.torvinia.health.util.Digital2Chinese;

public class ReportTestResultSubItem extends LinearLayout {
	private Context mContext;

	private RelativeLayout l_result;
	private TextView tv_date, tv_title;
	private final String date;
	private final String qid;
	private final String friendUserID;
	private String questionnaireTitle;

	public ReportTestResultSubItem(Context context, int i, int size,
			String questionnaireTitle, String questionnaireResult,
			String questionnaireDateTime, String questionnaireID, String uid) {
		super(context);
		// init builds the listener before the final fields are assigned; the listener only reads
		// them on click.
		this.init(context);
		this.date = questionnaireDateTime;
		this.qid = questionnaireID;
		this.friendUserID = uid;
		this.questionnaireTitle = questionnaireTitle;
		tv_date.setText("" + questionnaireDateTime);
		// The count runs down from size; with size 4, i = 0 gives 4 and i = 3 gives 1, so the
		// first entry carries the highest number. The number goes through
		// Digital2Chinese.foematInteger before it is wrapped in 第…次.
		tv_title.setText("第" + Digital2Chinese.foematInteger(size - i) + "次");
		// Only the entry at i == 0 gets black_little; every other entry gets black_light.
		if (i == 0) {// 第一条与其余条目文字颜色不同
			tv_title.setTextColor(mContext.getResources().getColor(R.color.black_little));
			tv_date.setTextColor(mContext.getResources().getColor(R.color.black_little));
		}else{
			tv_title.setTextColor(mContext.getResources().getColor(R.color.black_light));
			tv_date.setTextColor(mContext.getResources().getColor(R.color.black_light));
			
		}
	}

	private void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(context).inflate(
				R.layout.report_test_result_sub_item, this, true);

		tv_title = (TextView) this.findViewById(R.id.tv_title);
		l_result = (RelativeLayout) this.findViewById(R.id.l_result);
		tv_date = (TextView) this.findViewById(R.id.tv_date);

		l_result.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// equals is called on qid, so the questionnaire ID must not be null.
				if (qid.equals("1")) {// 问卷1跳转到体质页面
					Intent intent = new Intent(mContext, TizhiActivity.class);
					intent.putExtra("createDateTime", date);
					intent.putExtra("friendUserID", friendUserID);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,
							QuestionnaireResultActivity.class);
					intent.putExtra("questionnaireID", qid);
					intent.putExtra("createDateTime", date);
					intent.putExtra("friendUserID", friendUserID);
					intent.putExtra("questionnaireTitle", questionnaireTitle);

					mContext.startActivity(intent);

				}
			}
		});

	}
}
