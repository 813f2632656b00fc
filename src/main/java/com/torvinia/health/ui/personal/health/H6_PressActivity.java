/*
 * Shows a single-choice questionnaire page and links it into a step sequence: the back button
 * opens H5_DrinkActivity, the confirm button opens H7_UnwellActivity, and both close this screen.
 * initView builds one PerHealthSingleItem per question of set 9. Before building them, it saves a
 * default answer for the first question when no value is stored. When a row reports a submitted
 * choice, check hands that id to every row.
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
import com.torvinia.health.ui.personal.component.PerHealthSingleItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class H6_PressActivity extends HBasePage {

	Context mContext;

	private LinearLayout l_content;

	private BLLSysHaQuestionaire bllsSysHaQuestionaire;
	private BLLUsrHaResult bllUsrHaResult;

	/**
	 * Filled by initView in question order so that check can reach every row.
	 */
	private final List<PerHealthSingleItem> itemList = new ArrayList<PerHealthSingleItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.h6_press);
		mContext = this;
		bllsSysHaQuestionaire = new BLLSysHaQuestionaire(this);
		bllUsrHaResult = new BLLUsrHaResult(this);

		// Must run before the listeners below, since changeTop inside it assigns tv_last, tv_ok
		// and tv_repeat.
		initView();

		tv_last.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, H5_DrinkActivity.class);
				startActivity(intent);
				close();
			}
		});

		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, H7_UnwellActivity.class);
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
		l_content.removeAllViews();
		List<SysHaQuestionaire> list = bllsSysHaQuestionaire
				.getSysHaQuestionaire(9);
		String result = "";
		// Each pass overwrites result, so afterwards it holds only the last question's stored
		// value, or the empty string if the list is empty.
		for (SysHaQuestionaire sys : list) {
			result = bllUsrHaResult
					.getUsrHaResultValue(userSysID, sys.getQuestionNo());
		}

		// preselect the first answer when nothing has been stored yet
		if (BaseUtil.isSpace(result)) {
			bllUsrHaResult.edit(userSysID, list.get(0).getQuestionNo(), "是", "");
		}

		for (SysHaQuestionaire sys : list) {
			PerHealthSingleItem phsi = new PerHealthSingleItem(mContext,
					userSysID, sys, bllUsrHaResult,
					new PerHealthSingleItem.QuestionClick() {

						@Override
						public void questionSubmit(int itemSysID) {
							check(itemSysID);
						}
					});
			l_content.addView(phsi);
			itemList.add(phsi);
		}
	}

	/**
	 * Sends the id to all rows and leaves any reaction to PerHealthSingleItem.check.
	 */
	private void check(int itemSysID) {

		for (PerHealthSingleItem item : itemList) {
			item.check(itemSysID);
		}
	}

}
