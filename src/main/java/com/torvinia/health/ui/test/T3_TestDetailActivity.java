/*
 * Shows one test item's details and keeps them current. initView reads the "tsVo" extra, sets the
 * title and wires three buttons: left closes, right opens T3_TestHistoryActivity and top opens
 * T3_TestAddActivity, each passing tsVo along. initData fills ly_content with a value view
 * followed by a clinical-reference view. onResume reloads tsVo for the user's sex and item number
 * and rebuilds the views, so changes made on the other screens appear on return.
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
import com.torvinia.health.ui.test.component.Test_Value;

/**
 * 检验详情 列表页 折线图 临床参考
 */
public class T3_TestDetailActivity extends BaseFragmentNoTopActivity {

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
        // The listeners read the tsVo field only when tapped, so they pass the copy last reloaded
        // in onResume rather than the one from the intent.
        r_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, T3_TestHistoryActivity.class);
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
                Intent intent = new Intent(mContext, T3_TestAddActivity.class);
                intent.putExtra("tsVo", tsVo);
                startActivity(intent);
            }
        });

        initData();
    }

    private void initData() {
        // Clearing first stops the calls from initView and onResume from stacking duplicate views.
        ly_content.removeAllViews();

        ly_content.addView(new Test_Value(mContext, tsVo));

        ly_content.addView(new Test_Clinical(mContext, tsVo));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch this runs right after onCreate, so the content is built twice; later it
        // refreshes the data after the add or history screens.
        tsVo = bllUsrTestResult.getUsrTestResultVo(userSysID,sex,tsVo.getTestItemNo());
        initData();
    }
}
