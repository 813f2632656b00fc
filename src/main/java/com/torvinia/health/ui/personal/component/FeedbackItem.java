package com.torvinia.health.ui.personal.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.FeedbackVo;

/**
 * One feedback the user sent: its type, when it was sent and what it said. position is the row's
 * place in the list.
 */
public class FeedbackItem extends LinearLayout {

	private final FeedbackVo vo;

	public FeedbackItem(Context context, FeedbackVo vo, int position) {
		super(context);
		this.vo = vo;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.item_feedback_history, this, true);
		((TextView) findViewById(R.id.title)).setText(vo.getAdviceType());
		((TextView) findViewById(R.id.time)).setText(vo.getTime());
		((TextView) findViewById(R.id.detail)).setText(vo.getContent());
	}
}
