/*
 * Fills a trend panel for one test item. The constructor calls initView first, which inflates the
 * layout, reads the user id from SysConfig and creates the BLLUsrTestResult; only then does it
 * call initDate, which needs both. initDate fills the "上次" and "最初" slots with dates, values and
 * colours, then draws a line chart of the rows returned by getUsrTestResult7 through
 * LineChartManager. Every query is keyed by user id and item number, and all of this work runs
 * inside the constructor.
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
import com.torvinia.health.util.LineChartManager;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

public class Test_ChooseTrend extends LinearLayout {
    private SysConfig sysConfig;
    private int userSysID;

    private TextView tv_top_date, tv_top_weight;
    private TextView tv_first_date, tv_first_weight;
    private TextView tv_time_start;
    private BLLUsrTestResult bllUsrTestResult = null;
    private List<UsrTestResult> list;
    LineChart lineChart1;

    public Test_ChooseTrend(Context context, TestShowVo test) {
        super(context);
        initView();
        initDate(test);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.test_choose_trend, this, true);
        sysConfig = SysConfig.getConfig(getContext());
        // userSysID is read once here and keys every query that initDate makes.
        userSysID = sysConfig.getUserID_();
        bllUsrTestResult = new BLLUsrTestResult(getContext());
        tv_top_date = (TextView) findViewById(R.id.tv_top_date);
        tv_top_weight = (TextView) findViewById(R.id.tv_top_weight);
        tv_first_date = (TextView) findViewById(R.id.tv_first_date);
        tv_first_weight = (TextView) findViewById(R.id.tv_first_weight);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);

        lineChart1 = (LineChart) findViewById(R.id.lineChart1);
        // This text stays on the chart whenever initDate draws nothing, that is with a blank test
        // date or a blank list from getUsrTestResult7.
        lineChart1.setNoDataText("数据加载中...");
    }

    private void initDate(TestShowVo testShowVo) {
        // Without a test date nothing is queried: both labels stay plain, both values show "-.-",
        // and no chart is drawn.
        if (BaseUtil.isSpace(testShowVo.getTestDate())) {
            tv_top_date.setText("上次");
            tv_first_date.setText("最初");
            tv_top_weight.setText("-.-");
            tv_first_weight.setText("-.-");
        } else {
            // Looks up the "上次" record for this user, item and shown test date. When it is null,
            // the TestShowVo value fills the "最初" slot and "上次" keeps a placeholder.
            UsrTestResult usrTestResult = bllUsrTestResult.getUsrTestResultLast(userSysID, testShowVo.getTestDate(), testShowVo.getTestItemNo());
            if (usrTestResult == null) {
                tv_top_date.setText("上次");
                tv_top_weight.setText("-.-");
                tv_first_date.setText("最初(" + DateUtil.getFormatDate("yy/MM/dd", DateUtil.getDate("yyyy-MM-dd", testShowVo.getTestDate())) + ")");
                tv_first_weight.setText(testShowVo.getTestValue());
                // This branch uses its own colour rule: flag -1, 0, 2 or 3 is green and any other
                // flag is red. A null flag throws.
                if (testShowVo.getTestValueFlag().equals("-1") || testShowVo.getTestValueFlag().equals("0")
                        || testShowVo.getTestValueFlag().equals("2") || testShowVo.getTestValueFlag().equals("3")) {
                    tv_first_weight.setTextColor(getResources().getColor(R.color.text_green));
                } else {
                    tv_first_weight.setTextColor(getResources().getColor(R.color.bg_red));
                }
            } else {
                tv_top_date.setText("上次(" + DateUtil.getFormatDate("yy/MM/dd", DateUtil.getDate("yyyy-MM-dd", usrTestResult.getTestDate())) + ")");
                // Values are formatted with DoNumberUtil.FloatToStr. The flag is computed through
                // getValueFlag from the stored value, the user's sex and the item number, with
                // null as the second argument.
                tv_top_weight.setText(DoNumberUtil.FloatToStr(Float.valueOf(usrTestResult.getTestValue())));

                String flag = bllUsrTestResult.getValueFlag(usrTestResult.getTestValue(), null, sysConfig.getUserSex(), usrTestResult.getItemNo());
                if (!BaseUtil.isSpace(flag)) {
                    // Same colour rule as the home tile: -1, 2 and 3 are green, 4 and 5 red, and
                    // other flags blue. A blank flag leaves the colour unchanged.
                    if (flag.equals("-1") || flag.equals("2") || flag.equals("3")) {
                        tv_top_weight.setTextColor(getResources().getColor(R.color.text_green));
                    } else if (flag.equals("4") || flag.equals("5")) {
                        tv_top_weight.setTextColor(getResources().getColor(R.color.red_text_little));
                    } else {
                        tv_top_weight.setTextColor(getResources().getColor(R.color.button_blue));
                    }
                }
                // The earliest result for the item fills "最初". It is queried by user and item
                // only, without the test date.
                UsrTestResult utr = bllUsrTestResult.getUsrTestResultFirst(userSysID, testShowVo.getTestItemNo());
                if (utr != null) {
                    tv_first_date.setText("最初(" + DateUtil.getFormatDate("yy/MM/dd", DateUtil.getDate("yyyy-MM-dd", utr.getTestDate())) + ")");
                    tv_first_weight.setText(DoNumberUtil.FloatToStr(Float.valueOf(utr.getTestValue())));
                    String flag2 = bllUsrTestResult.getValueFlag(utr.getTestValue(), null, sysConfig.getUserSex(), utr.getItemNo());
                    if (!BaseUtil.isSpace(flag2)) {
                        if (flag2.equals("-1") || flag2.equals("2") || flag2.equals("3")) {
                            tv_first_weight.setTextColor(getResources().getColor(R.color.text_green));
                        } else if (flag2.equals("4") || flag2.equals("5")) {
                            tv_first_weight.setTextColor(getResources().getColor(R.color.red_text_little));
                        } else {
                            tv_first_weight.setTextColor(getResources().getColor(R.color.button_blue));
                        }
                    }
                } else {
                    // With no earliest result, the "上次" record is reused for "最初", so both slots
                    // show the same date, value and colour.
                    tv_first_date.setText("最初(" + DateUtil.getFormatDate("yy/MM/dd", DateUtil.getDate("yyyy-MM-dd", usrTestResult.getTestDate())) + ")");
                    tv_first_weight.setText(DoNumberUtil.FloatToStr(Float.valueOf(usrTestResult.getTestValue())));
                    String flag3 = bllUsrTestResult.getValueFlag(usrTestResult.getTestValue(), null, sysConfig.getUserSex(), usrTestResult.getItemNo());
                    if (!BaseUtil.isSpace(flag3)) {
                        if (flag3.equals("-1") || flag3.equals("2") || flag3.equals("3")) {
                            tv_first_weight.setTextColor(getResources().getColor(R.color.text_green));
                        } else if (flag3.equals("4") || flag3.equals("5")) {
                            tv_first_weight.setTextColor(getResources().getColor(R.color.red_text_little));
                        } else {
                            tv_first_weight.setTextColor(getResources().getColor(R.color.button_blue));
                        }
                    }
                }
            }
            // The chart covers every row of this list, whichever branch above ran.
            list = bllUsrTestResult.getUsrTestResult7(userSysID, testShowVo.getTestItemNo());
            if (!BaseUtil.isSpace(list)) {
                // tv_time_start prints the last row's date, a dash, then the first row's date,
                // each as yyyy.MM.dd.
                String dateFirst = DateUtil.getFormatDate("yyyy.MM.dd", DateUtil.getDate("yyyy-MM-dd", list.get(0).getTestDate()));
                String dateLast = DateUtil.getFormatDate("yyyy.MM.dd", DateUtil.getDate("yyyy-MM-dd", list.get(list.size() - 1).getTestDate()));
                tv_time_start.setText(dateLast + "-" + dateFirst);
                String[] clear7Name = new String[list.size()];
                float[] clear7num = new float[list.size()];
                int nums = 0;
                // nums always equals i, so the label and value arrays stay parallel with list
                // order: label i is row i's date as MM/dd, and value i is that row's test value.
                for (int i = 0; i < list.size(); i++) {
                    clear7num[nums] = list.get(i).getTestValue();
                    clear7Name[nums] = DateUtil.getFormatDate("MM/dd", DateUtil.getDate("yyyy-MM-dd", list.get(i).getTestDate()));
                    nums++;
                }
                LogUtil.e("clear7num=", clear7Name.toString());
                // detailNum is passed to both LineChartManager calls as the number of points to
                // plot.
                int detailNum = list.size();
                LineData data = LineChartManager.initSingleLineChart(getContext(), lineChart1, detailNum, clear7Name, clear7num);
                // The formatter is attached to the data before initDataStyle applies the data to
                // lineChart1.
                data.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        // Point labels show one decimal place in the default locale, so 5.66
                        // appears as 5.7.
                        return String.format("%.1f", value);
                    }
                });
                LineChartManager.initDataStyle(lineChart1, data, detailNum, getContext());
                LineChartManager.setLineName("历史数据");
            }
        }
    }

}
