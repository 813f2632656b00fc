/*
 * Lays out one cell per WeightCheck, left to right, each with an equal share of the width. A date
 * that doesn't parse adds no cell. Days with checkResult "1" get the filled drawable and no
 * listener. Every other day passes its diaryDate to optionSubmit when tapped.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightCheck;
import com.torvinia.health.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 打卡日期: one cell a day of the list, its weekday ("今日" for today) over its day number. A day
 * whose checkResult is "1" is shown done; tapping any other day hands its date to OptionClick.
 */
public class CheckDateItem extends LinearLayout {

	public interface OptionClick {
		public void optionSubmit(String date);
	}

	private final Context mContext;
	private final OptionClick optionClick;

	public CheckDateItem(Context context, List<WeightCheck> dateList, OptionClick optionClick) {
		super(context);
		this.mContext = context;
		this.optionClick = optionClick;
		setOrientation(HORIZONTAL);
		// Cells follow the order of the list, with no gaps for missing days.
		for (WeightCheck check : dateList) {
			addDay(check);
		}
	}

	private void addDay(final WeightCheck check) {
		// A diaryDate that doesn't parse as yyyy-MM-dd gives no cell, so the row just gets
		// shorter.
		Date date = DateUtil.getDate("yyyy-MM-dd", check.getDiaryDate());
		if (date == null) {
			return;
		}
		LinearLayout cell = new LinearLayout(mContext);
		cell.setOrientation(VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView t1 = new TextView(mContext);
		TextView v1 = new TextView(mContext);
		// Today is matched by comparing the strings getToday() and diaryDate. Date.getDay() gives
		// 0 for Sunday through 6 for Saturday.
		t1.setText(DateUtil.getToday().equals(check.getDiaryDate()) ? "今日" : DateUtil.index2Week(date.getDay()));
		// Date.getDate() is the day of the month, for example 15.
		v1.setText(date.getDate() + "");
		v1.setGravity(Gravity.CENTER);
		int p = (int) (8 * getResources().getDisplayMetrics().density);
		v1.setPadding(p, p / 2, p, p / 2);
		t1.setTextColor(getResources().getColor(R.color.black_light));
		// A day that is done gets no click listener, so tapping it does nothing.
		if ("1".equals(check.getCheckResult())) {
			v1.setTextColor(getResources().getColor(R.color.white));
			v1.setBackgroundResource(R.drawable.bg_18b681_all_6);
		} else {
			v1.setTextColor(getResources().getColor(R.color.black_high));
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					optionClick.optionSubmit(check.getDiaryDate());
				}
			});
		}
		cell.addView(t1);
		cell.addView(v1);
		// Width 0 with weight 1 splits the row equally across all the days.
		addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}
}
