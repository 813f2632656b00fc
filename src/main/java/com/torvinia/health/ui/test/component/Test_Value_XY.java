/*
 * Shows a test-result card whose value is written as two numbers separated by "/". getFlag ranks
 * the pair into bands "1" to "5", or "6" if the value is not such a pair. initListView uses that
 * band to colour the value and reveal one matching flag image. The constructor inflates and hides
 * every flag in initView before initListView fills the card, so at most one flag is visible.
 */
package com.torvinia.health.ui.test.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;

/**
 * 检测页面
 * 
 */
public class Test_Value_XY extends LinearLayout {
	private ImageView im_flag1, im_flag2, im_flag3, im_flag4, im_flag5;
	private TextView tv_normal, tv_compare, tv_one;
	private TextView tv_value, tv_lastdate;
	private LinearLayout layout_health_style;
	private final Context mContext;

	public Test_Value_XY(Context context, final TestShowVo ts) {
		super(context);
		this.mContext = context;
		tsVo = ts;
		initView();
		initListView(ts);
	}

	TestShowVo tsVo;

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.test_value_xy, this,
				true);
		tv_value = (TextView) findViewById(R.id.tv_value);
		tv_lastdate = (TextView) findViewById(R.id.tv_lastdate);
		im_flag1 = (ImageView) findViewById(R.id.im_flag1);
		im_flag2 = (ImageView) findViewById(R.id.im_flag2);
		im_flag3 = (ImageView) findViewById(R.id.im_flag3);
		im_flag4 = (ImageView) findViewById(R.id.im_flag4);
		im_flag5 = (ImageView) findViewById(R.id.im_flag5);
		tv_normal = (TextView) findViewById(R.id.tv_normal);
		tv_compare = (TextView) findViewById(R.id.tv_compare);
		tv_one = (TextView) findViewById(R.id.tv_one);
		layout_health_style = (LinearLayout) findViewById(R.id.layout_health_style);

		// All flags start hidden so the band check below only has to reveal one.
		im_flag1.setVisibility(View.GONE);
		im_flag2.setVisibility(View.GONE);
		im_flag3.setVisibility(View.GONE);
		im_flag4.setVisibility(View.GONE);
		im_flag5.setVisibility(View.GONE);
	}

	private void initListView(TestShowVo tsVo) {
		if (BaseUtil.isSpace(tsVo.getTestDate())) {
			tv_value.setText("-.-");
			tv_lastdate.setText("");
		} else {
			tv_value.setText(tsVo.getTestValue());
			tv_lastdate.setText(tsVo.getUpdateDateTime());
		}
		// 按血压值设置颜色和标记
		String value = getFlag(tsVo.getTestValue());
		if (!BaseUtil.isSpace(value)) {
			if (value.equals("2") || value.equals("3")) {
				tv_value.setTextColor(getResources()
						.getColor(R.color.text_green));
				if (value.equals("2")) {
					im_flag2.setVisibility(View.VISIBLE);
				} else {
					im_flag3.setVisibility(View.VISIBLE);
				}
			} else if (value.equals("1")) {
				tv_value.setTextColor(getResources().getColor(
						R.color.button_blue));
				im_flag1.setVisibility(View.VISIBLE);
			} else if (value.equals("4") || value.equals("5")) {
				tv_value.setTextColor(getResources().getColor(
						R.color.red_text_little));
				if (value.equals("4")) {
					im_flag4.setVisibility(View.VISIBLE);
				} else {
					im_flag5.setVisibility(View.VISIBLE);
				}
			}
		}
		tv_normal.setText("单位：" + tsVo.getTestUnit());
		tv_compare.setText("简称：" + tsVo.getTestShortName());
		// The literal backslash-backslash-r sequence becomes a newline before BaseUtil.ToDBC is
		// applied.
		tv_one.setText(BaseUtil.ToDBC(tsVo.getTestRefer().replace("\\\\r", "\n")));
		// 参考值是位置判断
		if (BaseUtil.isSpace(tsVo.getTestDate())) {
			layout_health_style.setVisibility(View.GONE);
		}
	}

	/**
	 * Bands are tested from highest down, so either number crossing a limit selects that band. For
	 * example, "135/70" gives "4" because 135 ≥ 130, and "118/92" gives "5" because 92 ≥ 90.
	 */
	public String getFlag(String str) {
		String flag = "";
		String[] number_s = str.split("\\/");
		if (number_s.length == 2) {
			int number1 = DoNumberUtil.intNullDowith(number_s[0]);
			int number2 = DoNumberUtil.intNullDowith(number_s[1]);
			if (number1 >= 140 || number2 >= 90) {
				flag = "5";
			} else if (number1 >= 130 || number2 >= 85) {
				flag = "4";
			} else if (number1 >= 120 || number2 >= 80) {
				flag = "3";
			} else if (number1 >= 90 || number2 >= 60) {
				flag = "2";
			} else {
				flag = "1";
			}
		} else {
			// "6" matches none of the branches in initListView, so the value keeps its default
			// colour and no flag appears.
			flag = "6";
		}
		return flag;
	}

}
