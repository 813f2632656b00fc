/*
 * Shows the user's body-data screen: a line chart of the latest weights, a list of weight-record
 * rows and summary tips read from values stored in SysConfig. onCreate first renders whatever
 * WeightNET already returns, then getWeight refreshes the weights, the records and the programme
 * list on a background thread and posts a message so the main thread runs _reInitData again.
 * Tapping the indicator area captures a hidden copy of the content to a bitmap on a worker thread,
 * saves it, and opens ShareActivity with the saved file path. The destroyed flag and onDestroy
 * stop queued messages from touching views once the activity is gone.
 */
package com.torvinia.health.ui.programme;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.torvinia.health.R;
import com.torvinia.health.entity.WeightProgrammeListVo;
import com.torvinia.health.entity.WeightRecord;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.WeightFoodNET;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.ShareActivity;
import com.torvinia.health.ui.programme.component.WeightRecordItem;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LineChartManager;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.ShareUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WeightRecordActivity extends BaseActivity {

    LineChart lineChart;

    private TextView tv_target,tv_targetmemo,tv_tips1,tv_tips2,tv_tips3,tv_tips4;
    private LinearLayout l_list,l_list_share,l_content_share;
    private RelativeLayout r_zhibiao,r_qushi;
    private Bitmap bitmap;
    private String filePath;
    private ScrollView scrollView,scrollView_share;
    private CircleImageView im_firstPhoto;

    /**
     * Programme list assigned on the refresh thread and read on the main thread in _reInitData; it
     * stays null until the first refresh finishes, and while null the stored target weight is left
     * as it is.
     */
    private WeightProgrammeListVo bean;

    /**
     * Checked first in handleMessage, so a message from a background thread that arrives after
     * onDestroy does nothing.
     */
    private boolean destroyed = false;

    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) return;
            // 1000001 comes from getWeight's thread once its refreshes finish; 1000002 comes from
            // the capture thread once the image file is written, so the wait dialog is closed
            // before ShareActivity opens.
            switch (msg.what) {
                case 1000001:
                    _reInitData();
                    break;
                case 1000002:
                    dismissDialog();
                    share();
                    break;

            }
        }
    };

    /**
     * Date/value pairs for the chart, keyed by a yyyy-MM-dd date string; listRecord below holds
     * the rows shown in both record lists.
     */
    private List<KeyValueVo> list = new ArrayList<>();
    private List<WeightRecord> listRecord = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.pro_weight_record);

        setTitle("身体数据");

        setToolBarLeftButton();


        hideTopLine();

        LogUtil.e("start", "start");

        init();
        // Renders what is already available so the screen is not empty while the refresh runs; the
        // handler calls _reInitData again when fresh data arrives.
        _reInitData();

        getWeight();

    }

    public void init() {

        sysConfig = SysConfig.getConfig(mContext);

        scrollView_share = findViewById(R.id.scrollView_share);
        l_list_share = findViewById(R.id.l_list_share);
        l_content_share = findViewById(R.id.l_content_share);
        // INVISIBLE, unlike GONE, keeps the share copy measured and laid out while hiding it from
        // the user.
        scrollView_share.setVisibility(View.INVISIBLE);

        //头像
        im_firstPhoto = findViewById(R.id.im_firstPhoto);
        scrollView = findViewById(R.id.scrollView);
        tv_target = findViewById(R.id.tv_target);
        tv_targetmemo = findViewById(R.id.tv_targetmemo);

        tv_tips1 = findViewById(R.id.tv_tips1);
        tv_tips2 = findViewById(R.id.tv_tips2);
        tv_tips3 = findViewById(R.id.tv_tips3);
        tv_tips4 = findViewById(R.id.tv_tips4);
        l_list = findViewById(R.id.l_list);


        r_zhibiao = findViewById(R.id.r_zhibiao);
        r_zhibiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                screenShotByReflect();


            }
        });


        r_qushi = findViewById(R.id.r_qushi);
        r_qushi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 跳转到趋势页面
                 */
                Intent intent = new Intent(mContext, WeightRecordListActivity.class);
                mContext.startActivity(intent);

            }
        });

        String photo = sysConfig.getCustomConfig("user_photo", "");
        if(!BaseUtil.isSpace(photo)){
            imageLoader.displayImage(photo, im_firstPhoto, optionsPhoto);
        }

        // Signed change since the last weigh-in picks the wording: 1.5 gives "上升1.5kg", while -0.8
        // goes through Math.abs and gives "减轻0.8kg"; exactly 0 is shown as a rise.
        float ff = DoNumberUtil.floatNullDowith(sysConfig.getCustomConfig("config_weight_weightChange", ""));
        if(ff>=0f){
            tv_tips1.setText("较上次体重上升"+ff+"kg");
        }else{
            tv_tips1.setText("较上次体重减轻"+Math.abs(ff)+"kg");
        }

        tv_tips2.setText(""+sysConfig.getCustomConfig("config_weight_bmi", ""));

        tv_tips3.setText(sysConfig.getCustomConfig("config_weight_weightchangememo", ""));


        String weightTarget = sysConfig.getCustomConfig("config_weight_weighttarget", "");
        // With no stored target weight, the large figure shows the current weight under the label
        // "当前体重"; _reInitData stores the target from the programme list, so a later visit can show
        // it instead.
        if(BaseUtil.isSpace(weightTarget)){
            tv_target.setText(""+sysConfig.getCustomConfig("config_weight_weight", ""));
            tv_targetmemo.setText("当前体重");
        }else{
            tv_target.setText(""+weightTarget);
            tv_targetmemo.setText("目标体重");
        }


        lineChart = findViewById(R.id.lineChart);//获取chart图
        lineChart.setNoDataText("数据加载中...");


    }

    /**
     * Rebuilds the chart and both record lists from the lists WeightNET returns for sysConfig; it
     * runs twice, once from onCreate and once after each refresh.
     */
    private void _reInitData() {
        WeightNET adPNET = new WeightNET(mContext);

        //最近七次
        list = adPNET.getMoreWeight(sysConfig);

        LogUtil.e("list", list);

        if (!BaseUtil.isSpace(list))//判空

        //进行折线图的显示
         {
            LogUtil.e("list.size()", list.size());
            // Parallel arrays: index i of each comes from list entry i, the value parsed to float
            // (for example "62.5" becomes 62.5f) and the yyyy-MM-dd key reformatted as M/d for the
            // x axis.
            String[] xValues = new String[list.size()];
            float[] floatValues = new float[list.size()];
            LogUtil.e("values", floatValues);
            for (int i = 0; i < list.size(); i++) {

                floatValues[i] = DoNumberUtil.floatNullDowith(list.get(i).getValue());
                xValues[i] = DateUtil.getFormatDate("M/d", DateUtil.getDate("yyyy-MM-dd", list.get(i).getKey()));

            }

            //第一个图表中数据
            LineChartManager.setLineName("最近7次");
            LineData mLineData = LineChartManager.initSingleLineChart(this, lineChart, list.size(), xValues, floatValues);
            LineChartManager.initDataStyle(lineChart, mLineData, this);
        }


        listRecord = adPNET.getMoreWeightRecord(sysConfig);
        int index = 0;
        // Both containers are cleared first because this method runs more than once; without it
        // the rows would be appended again after the refresh.
        l_list.removeAllViews();
        l_list_share.removeAllViews();
        for (WeightRecord bean : listRecord) {

            // Each container gets its own item instance, because an Android view can have only one
            // parent.
            WeightRecordItem item = new WeightRecordItem(mContext, index, bean);
            l_list.addView(item);

            // The record whose item number is "4" also fills the fourth tip, with its "千卡" unit
            // removed.
            if(bean.getItemNo().equals("4")){
                tv_tips4.setText(bean.getValue().replace("千卡", ""));
            }

            WeightRecordItem item1 = new WeightRecordItem(mContext, index, bean);
            l_list_share.addView(item1);

            index++;
        }

        // Saves the refreshed target weight, which init reads to choose between showing the target
        // and showing the current weight.
        if(bean!=null) {
            sysConfig.setCustomConfig("config_weight_weighttarget", bean.getTargetWeight());
        }

    }

    /**
     * Network refreshes run off the main thread in a fixed order: weights, records, then the
     * programme list, which is stored in bean; only after all three does it post 1000001.
     */
    private void getWeight() {
        Thread thread = new Thread() {

            @Override
            public void run() {

                WeightNET adPNET = new WeightNET(mContext);
                adPNET.refreshMoreWeight(sysConfig);
                adPNET.refreshMoreWeightRecord(sysConfig);

                WeightFoodNET adPNET2 = new WeightFoodNET(mContext);
                bean = adPNET2.refreshWeightProgrammeList(sysConfig);

                myHandler.sendEmptyMessage(1000001);
            }
        };

        thread.start();

    }

    /**
     * On Android 6.0 and later, collects an explanation line for each missing storage permission,
     * requests those permissions with request code 2 and shows the explanations in the permission
     * info panel; the capture then runs on a worker thread.
     */
    private void screenShotByReflect(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reset on each tap so explanations from an earlier tap are not repeated.
            permission_info = "";
            List<String> missing = new ArrayList<String>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                if(permission_info != "") {
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.write_external_storage_permission_info);
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请READ_EXTERNAL_STORAGE权限
                if(permission_info != "") {
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.read_external_storage_permission_info);
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 2);
            }


            tv_permission_info.setText(permission_info);
            if (permission_info != "") {
                cl_permission_info.setVisibility(View.VISIBLE);
            }
        }

        // The dialog cannot be cancelled by the user; the handler closes it when 1000002 arrives.
        showWaitDialog("图片处理中", false, null);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // bitmap and filePath are written here on the worker and read by share() on the
                // main thread after the message is handled.
                bitmap = ShareUtil.getViewBitmap(l_content_share);
                filePath = BYFileUtil.saveFileFromBitmapShare(mContext, bitmap);
                myHandler.sendEmptyMessage(1000002);
            }
        });

        thread.start();
    }

    /**
     * Hands the saved image path and a fixed title to ShareActivity.
     */
    private void share(){

        LogUtil.e("bitmap",bitmap);
        LogUtil.e("filePath",filePath);

        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("filePath",filePath);
        intent.putExtra("title","身体指标分享");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The flag is set before pending messages are removed, so any message that is already
        // being dispatched also returns early.
        destroyed = true;
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
