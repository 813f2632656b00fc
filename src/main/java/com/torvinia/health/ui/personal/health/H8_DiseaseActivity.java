/*
 * Shows the questionnaire page for question set 2, one PerHealthItem row per question, sharing the
 * user id and BLLUsrHaResult. Back goes to H7_UnwellActivity, not to its result screen, and
 * confirm opens H8_DiseaseResultActivity; both close this screen.
 */
package com.torvinia.health.ui.personal.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLSysHaQuestionaire;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.ui.personal.component.PerHealthItem;

import java.util.List;

public class H8_DiseaseActivity extends HBasePage {

	Context mContext;

	private LinearLayout l_content;

	private BLLSysHaQuestionaire bllsSysHaQuestionaire;
	private BLLUsrHaResult bllUsrHaResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.h8_disease);
		mContext = this;
		bllsSysHaQuestionaire = new BLLSysHaQuestionaire(this);
		bllUsrHaResult = new BLLUsrHaResult(this);

		// Has to come before the listener setup, because the tv_ fields are assigned only by
		// changeTop inside initView.
		initView();

		tv_last.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, H7_UnwellActivity.class);
				startActivity(intent);
				close();
			}
		});

		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, H8_DiseaseResultActivity.class);
				startActivity(intent);
				close();
			}
		});

		tv_repeat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				repeat();
			}
		});

	}

	private void initView() {
		changeTop();
		l_content = (LinearLayout) findViewById(R.id.l_content);
		// Emptied before filling, so the container holds only the rows built from the question
		// list.
		l_content.removeAllViews();
		List<SysHaQuestionaire> list = bllsSysHaQuestionaire
				.getSysHaQuestionaire(2);
		// Rows appear in the order getSysHaQuestionaire returns them, and there are none if it
		// returns an empty list.
		for (SysHaQuestionaire sys : list) {
			PerHealthItem phi = new PerHealthItem(mContext, userSysID, sys,
					bllUsrHaResult);
			l_content.addView(phi);
		}
	}

}
