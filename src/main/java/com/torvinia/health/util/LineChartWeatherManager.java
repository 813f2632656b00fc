/*
 * Builds a two-line chart with MPAndroidChart from paired minimum and maximum series, drawn as
 * straight segments, with the minimum series in green and the maximum in orange.
 * initSingleLineChart reverses all three input arrays so that the last element is leftmost. It
 * builds both data sets, binds the x-axis label formatter and returns the combined LineData
 * without attaching it. initDataStyle then sets that data on the chart, sizes the visible window
 * to totalsize points, pads the y axis around the extremes of both series using absolute values,
 * and animates. The caller supplies the axis line colour as a resource id, and the line name comes
 * from static state.
 */
package com.torvinia.health.util;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torvinia.health.R;

import java.util.ArrayList;

public class LineChartWeatherManager {
	/**
	 * Static label used for both data sets, shared by every chart built through this class.
	 */
	private static String lineName;
	private static String lineName1;

	/**
	 * xvalue, yvaluemin and yvaluemax must each hold at least totalsize elements. All three loops
	 * share one reverse mapping, so index k of every array ends up at x = totalsize-1-k.
	 */
	public static LineData initSingleLineChart(final Context mContext,
			LineChart mChart, int totalsize, final String[] xvalue,
			float[] yvaluemin, float[] yvaluemax) {
		final ArrayList<String> xValues = new ArrayList<>();

		// With totalsize 4, xValues becomes xvalue[3], xvalue[2], xvalue[1], xvalue[0].
		for (int j = totalsize - 1; j >= 0; j--) {
			xValues.add(xvalue[j]);
		}
		ArrayList<Entry> yValues = new ArrayList<>();
		for (int j = totalsize - 1; j >= 0; j--) {
			yValues.add(new Entry(totalsize - 1 - j, yvaluemin[j]));
		}
		ArrayList<Entry> yValuesmax = new ArrayList<>();
		for (int j = totalsize - 1; j >= 0; j--) {
			yValuesmax.add(new Entry(totalsize - 1 - j, yvaluemax[j]));
		}

		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(yValuesmax, lineName);
		set1.setLineWidth(1.75f); // 线宽
		set1.setCircleSize(5f);// 圆点大小
		set1.setCircleColorHole(mContext.getResources().getColor(
				R.color.line_orange));
		set1.setColor(mContext.getResources().getColor(R.color.line_orange));// 设置曲线颜色
		set1.setCircleColor(mContext.getResources().getColor(R.color.line_orange)); // 设置圆点颜色
		set1.setHighLightColor(Color.GREEN);// 设置点击交点后显示交高亮线的颜色
		set1.setHighlightEnabled(false);// 关闭选中高亮
		set1.setValueTextColor(mContext.getResources().getColor(
				R.color.line_orange));
		set1.setValueTextSize(12f);// 显示值得字体大小
		set1.setMode(LineDataSet.Mode.LINEAR);// 直线模式

		// The green set2 draws the minimum series and is added first.
		LineDataSet set2 = new LineDataSet(yValues, lineName);
		set2.setLineWidth(1.75f); // 线宽
		set2.setCircleSize(5f);// 圆点大小
		set2.setCircleColorHole(mContext.getResources().getColor(
				R.color.line_green));
		set2.setColor(mContext.getResources().getColor(R.color.line_green));// 设置曲线颜色
		set2.setCircleColor(mContext.getResources().getColor(R.color.line_green)); // 设置圆点颜色
		set2.setHighLightColor(Color.GREEN);// 设置点击交点后显示交高亮线的颜色
		set2.setHighlightEnabled(false);// 关闭选中高亮
		set2.setValueTextColor(mContext.getResources().getColor(
				R.color.line_green));
		set2.setValueTextSize(12f);// 显示值得字体大小
		set2.setMode(LineDataSet.Mode.LINEAR);// 直线模式

		ArrayList<LineDataSet> sets = new ArrayList<>();
		sets.add(set2);
		sets.add(set1);
		// Both sets go into one LineData, so its YMin and YMax span the lowest minimum and the
		// highest maximum across the two lines; initDataStyle uses these for the y bounds.
		LineData data = new LineData();
		data.addDataSet(set2);
		data.addDataSet(set1);
		// 数值标签显示为空
		data.setValueFormatter(new IValueFormatter() {

			@Override
			public String getFormattedValue(float value, Entry entry,
					int dataSetIndex, ViewPortHandler viewPortHandler) {
				return String.format("", value);
			}
		});
		mChart.getAxisLeft().setDrawAxisLine(false);// 设置左侧Y轴不显示竖线
		mChart.getXAxis().setDrawGridLines(false);
		/************************** 图标性质 *************************************/

		mChart.setDescription(null);
		// Truncates the axis position to an index into xValues, and returns an empty label for
		// positions outside 0 to size-1.
		mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				if (value < xValues.size() && value >= 0)
					return xValues.get((int) value);
				else
					return "";
			}
		});
		return data;
	}

	public static void setLineName(String lineName) {
		LineChartWeatherManager.lineName = "";
	}
	public static void setLineName1(String lineName1) {
		LineChartWeatherManager.lineName1 = lineName1;
	}

	/**
	 * color is a colour resource id, passed to getResources().getColor for the x axis line, not an
	 * ARGB value. The window keeps at most totalsize-1 units in view, so every point fits;
	 * totalsize 7 shows x 0 to 6.
	 */
	public static void initDataStyle(LineChart mChart, LineData data,
			int totalsize, int color, final Context context) {

		/*************** 偏好设置 *******************************/
		mChart.setDrawBorders(false);
		mChart.setDrawGridBackground(false); // 是否显示表格颜色
		mChart.setGridBackgroundColor(0x70888888); // 表格的的颜色，在这里是是给颜色设置一个透明度
		mChart.setTouchEnabled(false); // 设置是否可以触摸
		mChart.setDragEnabled(false);// 是否可以拖拽
		mChart.setScaleEnabled(false);// 是否可以缩放
		mChart.setPinchZoom(false);
		mChart.setDoubleTapToZoomEnabled(false);// 是否双击缩放，默认是打开的
		mChart.setBackgroundColor(Color.WHITE);// 设置背景颜色
		mChart.setData(data);
		/******************* 图标样式 ******************************/
		Legend mLegend = mChart.getLegend(); // 设置比例图标示，就是那个一组y的value的
		mLegend.setForm(Legend.LegendForm.SQUARE);// 图标示的样式
		mLegend.setFormSize(6f);// 图标示的大小
		mLegend.setTextColor(Color.GRAY);// 图标示文字颜色
		// 设置刚开始时x轴显示的数据个数
		mChart.setVisibleXRange(0, totalsize - 1);
		// ************************ X轴标样式设置 *****************************//
		XAxis mXAxis = mChart.getXAxis();// 获取x轴样式
		mXAxis.setPosition(XAxisPosition.BOTTOM); // 设置显示位置
		mXAxis.setTextColor(Color.GRAY);// 设置字体颜色
		mXAxis.setTextSize(10f);// 设置字体的大小
		mXAxis.setAxisLineColor(context.getResources().getColor(color));
		mXAxis.setDrawGridLines(false);
		mXAxis.setGranularity(1f);// 最小粒度是1
		mXAxis.setAxisLineWidth(1f);
		mXAxis.setLabelCount(7);
		mXAxis.setDrawLabels(true);

		// ********************** Y轴标样式设置**************************//
		YAxis axisLeft = mChart.getAxisLeft();
		YAxis axisRight = mChart.getAxisRight();
		// White, size-1 text on the white background keeps both axes' labels drawn but unreadable.
		axisLeft.setTextColor(Color.WHITE);
		axisLeft.setTextSize(1f);
		// Math.abs keeps each margin pointing outward even for negative readings. With extremes of
		// -4 and 30, the top becomes 30 + 0.9 = 30.9 and the bottom -4 - 0.4 = -4.4; without abs,
		// the bottom would move up to -3.6 and cut into the line.
		axisLeft.setAxisMaxValue(data.getYMax() + Math.abs(data.getYMax()) * 3 / 100);
		axisLeft.setStartAtZero(false);// 设置Y轴数值不从零开始
		axisLeft.setAxisMinValue(data.getYMin() - Math.abs(data.getYMin()) * 10 / 100);
		// Y轴固定10个标签
		axisLeft.setLabelCount(10, true);
		axisLeft.setGridColor(Color.GRAY);
		axisLeft.setDrawAxisLine(false);
		axisLeft.setDrawGridLines(false); // 没有横线
		axisLeft.setDrawAxisLine(false);
		mChart.getLegend().setEnabled(false);// 关闭图例显示
		axisRight.setDrawAxisLine(false);
		axisRight.setDrawGridLines(false); // 没有横线
		axisRight.setDrawLabels(true);
		axisRight.setTextColor(Color.WHITE);
		axisRight.setTextSize(1f);
		/****************** 折线动画 ************************/
		mChart.animateY(500, Easing.EasingOption.Linear);
		mChart.animateX(500, Easing.EasingOption.Linear);
		// Redraws the chart so the data and settings take effect.
		mChart.invalidate();
	}
}
