/*
 * Renders one row of the test list with date, name, value, unit and a coloured marker, and opens a
 * detail screen when the row is tapped. show fills the views and sets a colour for the marker:
 * blood-pressure item "0001" is banded by getFlag, other items by their value flag. goDetail first
 * reports the item number to the ShowItemNo callback, then starts the detail activity.
 */
package com.torvinia.health.ui.test.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.ui.test.T1_TestListActivity;
import com.torvinia.health.ui.test.T3_TestDetailActivity;
import com.torvinia.health.ui.test.T3_TestDetailXYActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;

/**
 * 检测项
 * 
 */
public class Test_Item extends LinearLayout {

	private LinearLayout l_test;
	private TextView tv_date;
	private LinearLayout tv_icon;
	private TextView tv_name;
	private TextView tv_value;
	private TextView tv_unit;
	Context mContext;
	private TestShowVo tsVo;
	/**
	 * Called with the item number on each tap; the constructor without it leaves it null.
	 */
	private T1_TestListActivity.ShowItemNo show;

	public Test_Item(Context context) {
		super(context, null);
		init();
	}

	/**
	 * The fields are set before init and show run, because show's click handler calls goDetail,
	 * which uses tsVo and show.
	 */
	public Test_Item(Context context, TestShowVo tsVo, T1_TestListActivity.ShowItemNo show) {
		super(context, null);
		this.mContext = context;
		this.tsVo = tsVo;
		this.show = show;
		init();
		show(tsVo);
	}

	/**
	 * Item "0001" opens T3_TestDetailXYActivity and any other item opens T3_TestDetailActivity;
	 * both receive the row's TestShowVo under the extra key "tsVo".
	 */
	private void goDetail() {
		show.show(tsVo.getTestItemNo());
		if(tsVo.getTestItemNo().equals("0001")){
			Intent qualityIntent = new Intent(mContext, T3_TestDetailXYActivity.class);
			qualityIntent.putExtra("tsVo", tsVo);
			mContext.startActivity(qualityIntent);
		}else{
			Intent qualityIntent = new Intent(mContext, T3_TestDetailActivity.class);
			qualityIntent.putExtra("tsVo", tsVo);
			mContext.startActivity(qualityIntent);
		}
		
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.t1_item_cell, this, true);
		l_test = (LinearLayout) findViewById(R.id.l_test);
		tv_icon = (LinearLayout) findViewById(R.id.tv_icon);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_value = (TextView) findViewById(R.id.tv_value);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
	}

	public void show(TestShowVo tsVo) {
		this.tsVo = tsVo;
		// With no date, the value text takes the date slot and the value and unit are blanked.
		if (BaseUtil.isSpace(tsVo.getTestDate())) {
			tv_date.setText(tsVo.getTestValue());
			tv_value.setText("");
			tv_unit.setText("");
		} else {
			if(tsVo.getTestItemNo().equals("0001")){
				tv_date.setText(tsVo.getTestDate());
				tv_value.setText(tsVo.getTestValue());
				tv_unit.setText(tsVo.getTestUnit());
			}else{
				tv_date.setText(tsVo.getTestDate());
				tv_value.setText(tsVo.getTestValue());
				tv_unit.setText(tsVo.getTestUnit());
			}
			
		}
		tv_name.setText(tsVo.getTestName());
		// Unlike the trend panel, code "1" is blue and the malformed code "6" is black_light.
		if (tsVo.getTestItemNo().equals("0001")) { // 血压
			if (!BaseUtil.isSpace(tsVo.getTestValue())) {
				String flag = getFlag(tsVo.getTestValue());
				if (flag.equals("2") || flag.equals("3")) {
					tv_icon.setBackgroundResource(R.color.text_green);
				} else if (flag.equals("4") || flag.equals("5")) {
					tv_icon.setBackgroundResource(R.color.bg_red);
				} else if (flag.equals("1")) {
					tv_icon.setBackgroundResource(R.color.button_blue);
				} else {
					tv_icon.setBackgroundResource(R.color.black_light);
				}
			}
		} else {
			// Flag "-1" is black_light, "0" is green, and any other non-empty flag is red; an
			// empty flag leaves the marker unchanged.
			if (!BaseUtil.isSpace(tsVo.getTestValueFlag())) { // 非血压
				if (tsVo.getTestValueFlag().equals("-1")) { // 偏低
					tv_icon.setBackgroundResource(R.color.black_light);
				} else if (tsVo.getTestValueFlag().equals("0")) { // 正常
					tv_icon.setBackgroundResource(R.color.text_green);
				} else { // 偏高
					tv_icon.setBackgroundResource(R.color.bg_red);
				}
			}
		}

		// Each show call replaces the previous listener, so a tap always uses the most recent
		// tsVo.
		l_test.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goDetail();
			}
		});

	}

	/**
	 * Uses the same thresholds as the trend panel: for "150/70", 150 >= 140 gives "5", and for
	 * "85/55" no band matches, giving "1".
	 */
	public String getFlag(String value) {

		String arr[] = value.split("\\/");
		if (arr.length == 2) {
			int X = DoNumberUtil.intNullDowith(arr[0]);
			int Y = DoNumberUtil.intNullDowith(arr[1]);
			if (X >= 140 || Y >= 90) {
				return "5";
			} else {
				if (X >= 130 || Y >= 85) { // 正常高值
					return "4";
				} else {
					if (X >= 120 || Y >= 80) {
						return "3";
					} else {
						if (X >= 90 || Y >= 60) {
							return "2";
						} else {
							return "1";
						}
					}
				}
			}
		} else { // 不是 "收缩压/舒张压" 格式
			return "6";
		}
	}

}
