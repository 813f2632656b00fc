/*
 * Builds a tappable question row that flips a yes/no value held as the strings "是" and "否",
 * starting at "否". Each tap toggles the value, swaps the indicator icon to match and reports the
 * row's key through QuestionClick, even when the tap clears the row. check lets a caller clear
 * every row whose key differs from the one given, so calling it on all rows with the tapped key
 * leaves at most that row selected.
 */
package com.torvinia.health.ui.health.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class HealthSingleItem extends LinearLayout {
	private Context mContext;
	private RelativeLayout r_item;
	private TextView tv_isSelect;
	private TextView tv_question;
	private TextView tv_explain;
	private final int key;
	private final String text;
	private String value="否";
	private final QuestionClick questionClick;
	/**
	 * Constructor
	 *
	 * @param context
	 *            Context
	 */
	public HealthSingleItem(final Context context, int key, String text,QuestionClick questionClick) {
		super(context);
		this.key=key;
		this.text=text;
		this.questionClick=questionClick;
		// key and text are assigned before init because init writes text into the question view.
		init(context);

	}



	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.per_health_item, this, true);
		r_item=findViewById(R.id.r_item);
		tv_isSelect=findViewById(R.id.tv_isSelect);
		tv_question=findViewById(R.id.tv_question);
		tv_explain=findViewById(R.id.tv_explain);
		tv_question.setText(text);
		// The explanation view starts hidden, and nothing in this class shows it.
		tv_explain.setVisibility(GONE);
		tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon23);
		r_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (value.equals("否")){
					value="是";
				}else {
					value="否";
				}
				if (value.equals("否")){
					tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon23);
				}else {
					tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon24);
				}
				questionClick.questionSubmit(key);
			}
		});
	}

	public interface QuestionClick{
		void questionSubmit(int key);
	}

	public void check(int key){
		// The row with the matching key is left as it is, so it keeps its own toggled state.
		if(key != this.key){
			value = "否";
			tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon23);
		}
	}



}
