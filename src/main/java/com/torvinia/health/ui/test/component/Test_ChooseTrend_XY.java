/*
 * Builds the blood-pressure trend panel for one test item: a "last" and a "first" reading, each
 * coloured by band, plus a line chart of recent history. The constructor inflates the layout and
 * looks up the current user, then initDate queries BLLUsrTestResult and fills the views. Every
 * reading is a "systolic/diastolic" memo string, and getFlag turns it into a band code that
 * selects green, red or blue. Chart points come from getUsrTestResult8, with unusable memos
 * dropped before the arrays go to LineChartWeatherManager.
 */
package com.torvinia.health.ui.test.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LineChartWeatherManager;
import com.torvinia.health.util.SysConfig;

import java.util.List;

/**
 * 血压趋势
 * 
 */
public class Test_ChooseTrend_XY extends LinearLayout {
	private int userSysID;
	private SysConfig sysConfig;
	/**
	 * Created in initView and reused for the last, first and history queries in initDate.
	 */
	private BLLUsrTestResult bllUsrTestResult = null;
	LineChart lineChart1;
	private TextView tv_top_date;
	private TextView tv_top_weight;
	private TextView tv_first_date;
	private TextView tv_first_weight;

	private TextView tv_time_start;
	/**
	 * Holds the history rows from the latest initDate call; the chart arrays are built from it.
	 */
	private List<UsrTestResult> list;

	/**
	 * initView must run before initDate, because initDate writes to the views and reads userSysID
	 * that initView sets up.
	 */
	public Test_ChooseTrend_XY(Context context, TestShowVo body) {
		super(context);
		initView();
		initDate(body);
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.test_choose_trend_xy, this, true);
		sysConfig = SysConfig.getConfig(getContext());
		userSysID = sysConfig.getUserID_();
		bllUsrTestResult = new BLLUsrTestResult(getContext());

		tv_top_date = (TextView) findViewById(R.id.tv_top_date);
		tv_top_weight = (TextView) findViewById(R.id.tv_top_weight);
		tv_first_date = (TextView) findViewById(R.id.tv_first_date);
		tv_first_weight = (TextView) findViewById(R.id.tv_first_weight);
		tv_time_start = (TextView) findViewById(R.id.tv_time_start);

		lineChart1 = (LineChart) findViewById(R.id.lineChart1);
		lineChart1.setNoDataText("数据加载中...");
	}

	private void initDate(TestShowVo body) {
		// With no test date there is nothing to compare against, so placeholders are shown and no
		// query is made and no chart is drawn.
		if (BaseUtil.isSpace(body.getTestDate())) {
			tv_top_date.setText("上次");
			tv_first_date.setText("最初");
			tv_top_weight.setText("-.-");
			tv_first_weight.setText("-.-");
		} else {

			UsrTestResult last = bllUsrTestResult.getUsrTestResultLast(userSysID, body.getTestDate(), body.getTestItemNo());

			// No earlier record, so the current body value fills the "first" slot and "last" keeps
			// placeholders.
			if (last == null) {
				tv_top_date.setText("上次");
				tv_top_weight.setText("-.-");
				tv_first_date.setText("最初("
						+ DateUtil.getFormatDate("yy/MM/dd", DateUtil.getDate("yyyy-MM-dd", body.getTestDate())) + ")");
				tv_first_weight.setText(body.getTestValue());

				if (!BaseUtil.isSpace(body.getTestValue())) {
					String flag = getFlag(body.getTestValue());
					// Codes 2 and 3 are green and 4 and 5 are red; 1 and the malformed code 6 both
					// fall through to blue.
					if (flag.equals("2") || flag.equals("3")) {
						tv_first_weight.setTextColor(getResources().getColor(R.color.text_green));
					} else if (flag.equals("4") || flag.equals("5")) {
						tv_first_weight.setTextColor(getResources().getColor(R.color.bg_red));
					} else {
						tv_first_weight.setTextColor(getResources().getColor(R.color.button_blue));
					}
				}
			} else {
				tv_top_date.setText("上次("
						+ DateUtil.getFormatDate("yy/MM/dd", DateUtil.getDate("yyyy-MM-dd", last.getTestDate())) + ")");				
				tv_top_weight.setText(last.getTestMemo());
				
				if (!BaseUtil.isSpace(last.getTestMemo())) {
					String flag = getFlag(last.getTestMemo());
					if (flag.equals("2") || flag.equals("3")) {
						tv_top_weight.setTextColor(getResources().getColor(R.color.text_green));
					} else if (flag.equals("4") || flag.equals("5")) {
						tv_top_weight.setTextColor(getResources().getColor(R.color.bg_red));
					} else {
						tv_top_weight.setTextColor(getResources().getColor(R.color.button_blue));
					}
				}

				// The first record is looked up only by user and item, not by date.
				UsrTestResult first = bllUsrTestResult.getUsrTestResultFirst(userSysID, body.getTestItemNo());
				if (first != null) {
					tv_first_date.setText("最初("+ DateUtil.getFormatDate("yy/MM/dd", DateUtil.getDate("yyyy-MM-dd", first.getTestDate())) + ")");
					tv_first_weight.setText(first.getTestMemo());
					
					if (!BaseUtil.isSpace(first.getTestMemo())) {
						String flag = getFlag(first.getTestMemo());
						if (flag.equals("2") || flag.equals("3")) {
							tv_first_weight.setTextColor(getResources().getColor(R.color.text_green));
						} else if (flag.equals("4") || flag.equals("5")) {
							tv_first_weight.setTextColor(getResources().getColor(R.color.bg_red));
						} else {
							tv_first_weight.setTextColor(getResources().getColor(R.color.button_blue));
						}
					}
				} else {
					// With no first record, the last record is shown in both slots.
					tv_first_date.setText("最初("+ DateUtil.getFormatDate("yy/MM/dd", DateUtil.getDate("yyyy-MM-dd", last.getTestDate())) + ")");
					tv_first_weight.setText(last.getTestMemo());
					if (!BaseUtil.isSpace(last.getTestMemo())) {
						String flag = getFlag(last.getTestMemo());
						if (flag.equals("2") || flag.equals("3")) {
							tv_first_weight.setTextColor(getResources().getColor(R.color.text_green));
						} else if (flag.equals("4") || flag.equals("5")) {
							tv_first_weight.setTextColor(getResources().getColor(R.color.bg_red));
						} else {
							tv_first_weight.setTextColor(getResources().getColor(R.color.button_blue));
						}
					}
				}
			}

			// Runs whenever a test date exists, whether or not a last record was found.
			list = bllUsrTestResult.getUsrTestResult8(userSysID, body.getTestItemNo());
			if (!BaseUtil.isSpace(list)) {
				String time_start = DateUtil.getFormatDate("yyyy.MM.dd",
						DateUtil.getDate("yyyy-MM-dd", list.get(0).getTestDate()));
				String time_end = DateUtil.getFormatDate("yyyy.MM.dd",
						DateUtil.getDate("yyyy-MM-dd", list.get(list.size() - 1).getTestDate()));
				// The date of the last list entry is printed before the date of the first.
				tv_time_start.setText(time_end + "-" + time_start);

				// Sized for every row, though the loop below may fill fewer slots.
				float[] yValues = new float[list.size()];
				float[] yValues2 = new float[list.size()];
				String[] xValues = new String[list.size()];
				// Readings with an empty memo are skipped. count packs the rest at the front of
				// the arrays, and only the first count slots are passed on.
				int count = 0;
				for (int i = 0; i < list.size(); i++) {

					if (!BaseUtil.isSpace(list.get(i).getTestMemo())) {
						// The memo must read "systolic/diastolic". Without a '/' there is no m[1],
						// so the reading is skipped.
						String m[] = list.get(i).getTestMemo().split("\\/");
						if (m.length < 2) {
							continue;
						}
						yValues[count] = DoNumberUtil.floatNullDowith(m[0]);
						yValues2[count] = DoNumberUtil.floatNullDowith(m[1]);
						xValues[count] = DateUtil.getFormatDate("MM/dd",
								DateUtil.getDate("yyyy-MM-dd", list.get(i).getTestDate()));
						count++;
					}

				}

				// count tells the chart how many leading slots are filled; the slots after it stay
				// at their default values.
				LineData lineData = LineChartWeatherManager.initSingleLineChart(getContext(), lineChart1, count,
						xValues, yValues, yValues2);
				// Point labels are rounded to whole numbers, so 120.6 is shown as "121".
				lineData.setValueFormatter(new IValueFormatter() {
	                @Override
	                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
	                    return String.format("%.0f", value);
	                }
				});

				int colorBgId = R.color.bg_gray;
				LineChartWeatherManager.initDataStyle(lineChart1, lineData, count, colorBgId, getContext());
				LineChartWeatherManager.setLineName("历史数据");
			}
		}
	}

	/**
	 * Returns a band code for a "systolic/diastolic" string. For "135/82", 135 is below 140 and 82
	 * is below 90, but 135 >= 130, so it returns "4".
	 */
	public String getFlag(String value) {

		String arr[] = value.split("\\/");
		// Anything other than exactly two parts, such as "120" or "120/80/1", gives code "6".
		if (arr.length == 2) {
			int X = DoNumberUtil.intNullDowith(arr[0]);
			int Y = DoNumberUtil.intNullDowith(arr[1]);
			// The bands are tested from highest to lowest and either value alone is enough, so the
			// first match wins; "118/85" is "4" because 85 >= 85.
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
