/*
 * Shows one health question whose "是"/"否" answer is kept in BLLUsrHaResult. Loading, defaulting to
 * "否" and toggling on tap work as in a checkbox row, with its own pair of icons. Each tap also
 * reports the question number through QuestionClick. check(type) resets and saves every row whose
 * number differs from type, which lets an owner clear the other rows after a tap.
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

public class PerHealthSingleItem extends LinearLayout {
	private Context mContext;

	private RelativeLayout r_item;
	private TextView tv_isSelect;
	private TextView tv_question;
	private TextView tv_explain;
	private final SysHaQuestionaire shqPo;
	private final BLLUsrHaResult bllUsrHaResult;
	private final int userID;
	private String value = "否";

	private final QuestionClick questionClick;

	/**
	 * Called after the new answer is saved, with the tapped question's number, whether the tap
	 * turned the answer on or off.
	 */
	public interface QuestionClick {
		void questionSubmit(int type);
	}

	public PerHealthSingleItem(Context context, int userID,
			SysHaQuestionaire shqPo, BLLUsrHaResult bllUsrHaResult,
			QuestionClick questionClick) {
		super(context);
		this.shqPo = shqPo;
		this.bllUsrHaResult = bllUsrHaResult;
		this.questionClick = questionClick;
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
		// Sets the unchecked icon before the stored answer is read; the icon is replaced below if
		// that answer is not "否".
		tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon23);

		if (BaseUtil.isSpace(shqPo.getQuestionExplan())) {
			tv_explain.setVisibility(View.GONE);
		} else {
			tv_explain.setVisibility(View.VISIBLE);
			tv_explain.setText(shqPo.getQuestionExplan());
		}

		UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userID,
				shqPo.getQuestionNo());
		if (null != usrHaResult) {
			value = usrHaResult.getAnswer();
		} else {
			bllUsrHaResult.edit(userID, shqPo.getQuestionNo(), value, "");
		}
		if (value.equals("否")) {
			tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon23);
		} else {
			tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon24);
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
					tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon23);
				} else {
					tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon24);
				}
				bllUsrHaResult.edit(userID, shqPo.getQuestionNo(), value, "");
				questionClick.questionSubmit(shqPo.getQuestionNo());
			}
		});

	}

	/**
	 * The row whose number equals type keeps its own toggle, and every other row is set to "否" and
	 * written back, even if it already was "否".
	 */
	public void check(int type) {
		if (type != shqPo.getQuestionNo()) {
			value = "否";
			tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon23);
			bllUsrHaResult.edit(userID, shqPo.getQuestionNo(), value, "");
		}
	}
}
