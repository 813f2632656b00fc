/*
 * Shows a trend screen with two line charts, one of recent weights and one of recent body fat.
 * onCreate renders the lists WeightNET already returns, then getWeight refreshes both behind a
 * wait dialog on a background thread and posts 1000001, whose handler closes the dialog and
 * renders again. Each chart is built inside its own try block, so a failure shows "数据加载失败" on that
 * chart. An empty weight list returns from _reInitData before the fat chart is touched.
 */
package com.torvinia.health.ui.programme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LineChartManager;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class WeightRecordListActivity extends BaseActivity {

    LineChart lineChart1,lineChart2;

    private LinearLayout l_fat;

    /**
     * Only 1000001 is handled; it arrives after both refreshes finish.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    dismissDialog();
                    _reInitData();
                    break;

            }
        }
    };

    private List<KeyValueVo> list1 = new ArrayList<>();
    private List<KeyValueVo> list2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.pro_weight_record_list);

        setTitle("趋势");

        setToolBarLeftButton();


        hideTopLine();

        LogUtil.e("start", "start");

        init();
        // First render uses whatever is already available; the handler calls _reInitData again
        // after the refresh.
        _reInitData();

        getWeight();

    }

    public void init() {

        sysConfig = SysConfig.getConfig(mContext);

        lineChart1 = findViewById(R.id.lineChart1);//获取chart图
        lineChart1.setNoDataText("数据加载中...");

        lineChart2 = findViewById(R.id.lineChart2);//获取chart图
        lineChart2.setNoDataText("数据加载中...");

        l_fat = findViewById(R.id.l_fat);


    }

    private void _reInitData() {
        WeightNET adPNET = new WeightNET(mContext);

        try {


        //最近七次
        list1 = adPNET.getMoreWeight(sysConfig);

        LogUtil.e("list", list1);

        // This return leaves _reInitData entirely, so the fat section is neither updated nor
        // hidden when the weight list is empty.
        if (BaseUtil.isSpace(list1)) return;//判空

        //进行折线图的显示
        {
            LogUtil.e("list.size()", list1.size());
            String[] xValues = new String[list1.size()];
            float[] floatValues = new float[list1.size()];
            LogUtil.e("values", floatValues);
            for (int i = 0; i < list1.size(); i++) {

                floatValues[i] = DoNumberUtil.floatNullDowith(list1.get(i).getValue());
                xValues[i] = DateUtil.getFormatDate("M/d", DateUtil.getDate("yyyy-MM-dd", list1.get(i).getKey()));

            }

            //第一个图表中数据
            LineData mLineData = LineChartManager.initSingleLineChart(this, lineChart1, list1.size(), xValues, floatValues);
            LineChartManager.initDataStyle(lineChart1, mLineData, this);
            LineChartManager.setLineName("最近7次");
        }
        }catch (Exception e){
            LogUtil.e("_reInitData weight", e.toString());
            // invalidate redraws the empty chart so the new no-data text appears.
            lineChart1.setNoDataText("数据加载失败");
            lineChart1.invalidate();
        }




        try {

        list2 = adPNET.getMoreWeightFat(sysConfig);

        // An empty fat list hides the whole fat section; a non-empty one makes it visible again,
        // since an earlier call may have hidden it.
        if (BaseUtil.isSpace(list2)) {
            l_fat.setVisibility(View.GONE);
            return;
        }else{
            l_fat.setVisibility(View.VISIBLE);
        }

            LogUtil.e("list2list.size()", list2.size());
            String[] xValues2 = new String[list2.size()];
            float[] floatValues2 = new float[list2.size()];
            LogUtil.e("list2values2", floatValues2);
            for (int i = 0; i < list2.size(); i++) {

                floatValues2[i] = DoNumberUtil.floatNullDowith(list2.get(i).getValue());
                xValues2[i] = DateUtil.getFormatDate("M/d", DateUtil.getDate("yyyy-MM-dd", list2.get(i).getKey()));

            }

            LogUtil.e("list2values2", xValues2);
            //第二个图表中数据
            LineData mLineData2 = LineChartManager.initSingleLineChart(this, lineChart2, list2.size(), xValues2, floatValues2);
            LineChartManager.initDataStyle(lineChart2, mLineData2, this);
            LineChartManager.setLineName("最近7次");
        }catch (Exception e){
            LogUtil.e("_reInitData fat", e.toString());
            lineChart2.setNoDataText("数据加载失败");
            lineChart2.invalidate();
        }

    }

    private void getWeight() {

        // Shown before the thread starts and closed by the handler on 1000001.
        showWaitDialog("刷新中...", false, null);
        Thread thread = new Thread() {

            @Override
            public void run() {

                WeightNET adPNET = new WeightNET(mContext);
                adPNET.refreshMoreWeight(sysConfig);
                // Weights are refreshed before body fat, and the message is sent only after both
                // calls return.
                adPNET.refreshMoreWeightFat(sysConfig);

                myHandler.sendEmptyMessage(1000001);
            }
        };

        thread.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
