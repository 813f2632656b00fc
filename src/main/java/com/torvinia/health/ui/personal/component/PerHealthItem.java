/*
 * Shows one yes/no health question with an optional explanation and keeps its answer in
 * BLLUsrHaResult. init loads this user's saved answer, or saves "否" as the first answer when none
 * exists, and then shows the matching icon. Each tap flips the answer between "否" and "是", updates
 * the icon and writes the new answer straight away.
 */
package com.torvinia.health.ui.personal.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.util.BaseUtil;

public class PerHealthItem extends LinearLayout {
	private Context mContext;

	private RelativeLayout r_item;
	private TextView tv_isSelect;
	private TextView tv_question;
	private TextView tv_explain;
	private final SysHaQuestionaire shqPo;
	private final BLLUsrHaResult bllUsrHaResult;
	private final int userID;
	/**
	 * Starts as "否" so that a question with no stored answer is saved and shown as unchecked; any
	 * stored answer other than "否" shows the checked icon.
	 */
	private String value = "否";

	public PerHealthItem(Context context, int userID,
			SysHaQuestionaire shqPo, BLLUsrHaResult bllUsrHaResult) {
		super(context);
		this.shqPo = shqPo;
		this.bllUsrHaResult = bllUsrHaResult;
		this.userID = userID;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.per_health_item, this,
				true);
		r_item = (RelativeLayout) findViewById(R.id.r_item);
		tv_isSelect = (TextView) findViewById(R.id.tv_isSelect);
		tv_question = (TextView) findViewById(R.id.tv_question);
		tv_explain = (TextView) findViewById(R.id.tv_explain);

		tv_question.setText(shqPo.getQuestion());

		// A blank explanation hides its TextView so that it takes no space in the row.
		if (BaseUtil.isSpace(shqPo.getQuestionExplan())) {
			tv_explain.setVisibility(View.GONE);
		} else {
			tv_explain.setVisibility(View.VISIBLE);
			tv_explain.setText(shqPo.getQuestionExplan());
		}

		// Both this read and the write on each tap go through the BLLUsrHaResult the caller passed
		// in.
		UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userID, shqPo
				.getQuestionNo());
		if (null != usrHaResult) {
			value = usrHaResult.getAnswer();
		} else {
			bllUsrHaResult.edit(userID, shqPo.getQuestionNo(), value, "");
		}
		if (value.equals("否")) {
			tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon25);
		} else {
			tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon26);
		}

		r_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (value.equals("否")) {
					value = "是";
				} else {
					value = "否";
				}
				if (value.equals("否")) {
					tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon25);
				} else {
					tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon26);
				}
				bllUsrHaResult.edit(userID, shqPo.getQuestionNo(), value, "");
			}
		});

	}
}
