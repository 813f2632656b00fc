/*
 * Blood pressure version of the test detail screen, built on the same t3_testdetail layout.
 * initView reads the "tsVo" extra, sets the title and wires the buttons: left closes, right opens
 * T3_TestHistoryXYActivity and top opens T3_TestAddXYActivity, each passing the current tsVo. Here
 * initView does not build the content; initData runs only from onResume, after tsVo has been
 * reloaded for the user's sex and item number. It places a Test_Value_XY view above a
 * Test_Clinical view.
 */
package com.torvinia.health.ui.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.test.component.Test_Clinical;
import com.torvinia.health.ui.test.component.Test_Value_XY;

/**
 * 血压 检验详情 列表页 折线图 临床参考
 */
public class T3_TestDetailXYActivity extends BaseFragmentNoTopActivity {

    private RelativeLayout r_left, r_right, r_top;
    private TextView tv_title;
    private LinearLayout ly_content;

    private TestShowVo tsVo;

    private final BLLUsrTestResult bllUsrTestResult = new BLLUsrTestResult(this);

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t3_testdetail);
        mContext = this;
        initView();
    }

    private void initView() {
        // 获取前一画面传过来的数据
        if (this.getIntent().getExtras() != null) {
            tsVo = (TestShowVo) this.getIntent().getExtras().get("tsVo");
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        r_left = (RelativeLayout) findViewById(R.id.r_left);
        r_right = (RelativeLayout) findViewById(R.id.r_right);
        // The tsVo field is read at tap time, so the history screen receives the copy last
        // reloaded in onResume.
        r_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, T3_TestHistoryXYActivity.class);
                intent.putExtra("tsVo", tsVo);
                mContext.startActivity(intent);
            }
        });
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 close();
            }
        });
        // A missing "tsVo" extra leaves tsVo null, and this call then throws.
        tv_title.setText(tsVo.getTestName());
        ly_content = (LinearLayout) findViewById(R.id.ly_content);

        r_top = (RelativeLayout) findViewById(R.id.r_top);
        r_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, T3_TestAddXYActivity.class);
                intent.putExtra("tsVo", tsVo);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Clearing first keeps each onResume from adding a second set of views.
        ly_content.removeAllViews();

        ly_content.addView(new Test_Value_XY(mContext, tsVo));

        ly_content.addView(new Test_Clinical(mContext, tsVo));
    }

    /**
     * Android calls onResume after every onCreate, so the content still appears on first launch
     * even though initView never calls initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the reading by item number, so one added in T3_TestAddXYActivity shows on return.
        tsVo = bllUsrTestResult.getUsrTestResultVo(userSysID, sex, tsVo.getTestItemNo());
        initData();
    }
}
