/*
 * Lists the user's intestine questionnaire results as numbered ReportItem rows. Each onResume
 * shows a wait dialog and starts a worker thread that calls refreshIntestineQuestionResultAList.
 * Message 1000001 then brings control back to the main thread, where _reInitData reads the list,
 * clears l_content and rebuilds it, or shows the empty-state view l_kong. The header and channel
 * taps start other intestine screens and close this one.
 */
package com.torvinia.health.ui.intestine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.IntestineQuestionResultA;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.intestine.component.ReportItem;
import com.torvinia.health.util.BaseUtil;

import java.util.List;

/**
 * 肠道健康报告管理页面
 */
public class IntestineReportActivity extends BaseFragmentNoTopActivity {

    private LinearLayout l_kong;
    private TextView tv_channel1;
    private TextView tv_channel2;
    private LinearLayout l_content;

    private TextView tv_title1;
    private TextView tv_line1;

    private TextView tv_title2;
    private TextView tv_line2;
    /**
     * 左侧按钮
     */
    private RelativeLayout r_left;


    /**
     * Bound to the main thread where the activity is built, so _reInitData can touch views after
     * the worker's refresh.
     */
    @SuppressLint("HandlerLeak")
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000001) {
                _reInitData();
                dismissDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.intestine_report);
        setTitle("肠道管理记录");
        // No data is loaded here; onResume does it, so the list is also reloaded after coming back
        // from another screen.
        init();
    }

    private void init() {
        l_kong = findViewById(R.id.l_kong);
        tv_channel1 = findViewById(R.id.tv_channel1);
        tv_channel2 = findViewById(R.id.tv_channel2);
        l_content = findViewById(R.id.l_content);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_line1 = findViewById(R.id.tv_line1);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_line2 = findViewById(R.id.tv_line2);
        r_left = findViewById(R.id.r_left);
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        tv_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IntestineHomeActivity.class);
                mContext.startActivity(intent);
                close();
            }
        });
        tv_channel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IntestineHistoryActivity.class);
                startActivity(intent);
                close();
            }
        });
        tv_channel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this screen's own channel starts a fresh copy of it and closes the
                // current one, and the new copy loads the list in its onResume.
                Intent intent = new Intent(mContext, IntestineReportActivity.class);
                startActivity(intent);
                close();
            }
        });
    }

    private void _reInitData(){
        DataIntestineNET diNET = new DataIntestineNET(mContext);
        // Runs on the main thread after the refresh; rows are rebuilt from scratch each time, so
        // removeAllViews must come first or old rows would be repeated.
        List<IntestineQuestionResultA> resultAS = diNET.getIntestineQuestionResultAList(sysConfig);
        l_content.removeAllViews();
        if (!BaseUtil.isSpace(resultAS)) {
            // Visibility is set in both branches because the rebuild runs on every resume and the
            // previous state may be either.
            l_kong.setVisibility(View.GONE);
            IntestineQuestionResultA resultA;
            for (int i = 0; i < resultAS.size(); i++) {
                resultA = resultAS.get(i);
                // Row numbers are 1-based: the first result is shown as 1.
                l_content.addView(new ReportItem(mContext, (i + 1), resultA.getQuestionnaireTitle(), resultA.getQuestionnaireDate(), resultA.getQuestionnaireDateTime()));
            }
        } else {
            l_kong.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        _getData();
    }

    public void _getData() {
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            public void run() {
                DataIntestineNET diNET = new DataIntestineNET(mContext);
                // The return value is not used here; _reInitData fetches the list separately once
                // message 1000001 arrives.
                diNET.refreshIntestineQuestionResultAList(sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }
}
