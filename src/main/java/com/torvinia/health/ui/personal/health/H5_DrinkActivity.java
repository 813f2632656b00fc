/*
 * Shows the drinking page of the questionnaire: one group of rows, loaded with first argument 8
 * and group 1, is rebuilt into l_content1 on every onResume. A row's callback passes the chosen
 * question number to every row through check1. The finish and redo buttons require checkData to
 * find a stored "是" answer for some question in the group. Finish then opens H6_PressActivity and
 * back opens H4_SmokeActivity, each closing this page.
 */
package com.torvinia.health.ui.personal.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLSysHaQuestionaire;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.ui.personal.component.PerHealthSingleItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮酒信息Activity
 */
public class H5_DrinkActivity extends HBasePage {
    /** 上下文 */
    Context mContext;

    /**
     * Created in onCreate; bllUsrHaResult is handed to every row and is also read by checkData.
     */
    private BLLUsrHaResult bllUsrHaResult;
    private BLLSysHaQuestionaire bllsSysHaQuestionaire;

    private LinearLayout l_content1;
    private final List<PerHealthSingleItem> itemList1 = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up l_content1.
        this.setContentView2Base(R.layout.h5_drink);

        // 上下文
        this.mContext = this;

        bllUsrHaResult = new BLLUsrHaResult(this);
        bllsSysHaQuestionaire = new BLLSysHaQuestionaire(this);

        // 初始化界面
        initView();

        // 绑定监听事件
        tv_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back starts the smoking page, then closes this one.
                Intent intent = new Intent(mContext, H4_SmokeActivity.class);
                H5_DrinkActivity.this.startActivity(intent);
                H5_DrinkActivity.this.close();
            }
        });

        // 完成
        tv_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moving on happens only when checkData returns true; on failure it has already
                // shown its toast.
                if (checkData()) {
                    goNext();
                }
            }
        });
        // 重填
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // repeat() is gated by the same check as finishing.
                if (checkData()) {
                    repeat();
                }
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        changeTop();
        // 内容
        l_content1 = (LinearLayout) findViewById(R.id.l_content1);
    }

    /**
     * 显示数据
     */
    public void showData() {
        // Cleared first because showData runs on every onResume; otherwise the rows would be added
        // again each time.
        l_content1.removeAllViews();
        itemList1.clear();

        List<SysHaQuestionaire> sysHaQuestionaires1 = bllsSysHaQuestionaire.getSysHaQuestionaire(8, 1);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires1) {
            PerHealthSingleItem item = new PerHealthSingleItem(mContext, userSysID, sysHaQuestionaire, bllUsrHaResult, new PerHealthSingleItem.QuestionClick() {
                @Override
                public void questionSubmit(int questionNo) {
                    H5_DrinkActivity.this.check1(questionNo);
                }
            });

            l_content1.addView(item);
            itemList1.add(item);
        }

    }

    /**
     * Passes the chosen question number to each row in the group through check.
     */
    private void check1(int questionNo) {
        for (PerHealthSingleItem item : itemList1) {
            item.check(questionNo);
        }
    }

    public void onResume() {
        super.onResume();
        // 显示数据
        this.showData();
    }

    public void goNext() {
        Intent intent = new Intent(mContext, H6_PressActivity.class);
        H5_DrinkActivity.this.startActivity(intent);
        H5_DrinkActivity.this.close();
    }

    /**
     * 检测数据
     */
    public boolean checkData() {
        boolean box = false;
        // Passes when any question in the group has a stored result equal to "是"; a missing result
        // counts as unanswered, and an empty group always fails.
        List<SysHaQuestionaire> sysHaQuestionaires = bllsSysHaQuestionaire.getSysHaQuestionaire(8, 1);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires) {
            int questionNo = sysHaQuestionaire.getQuestionNo();
            UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userSysID, questionNo);
            if (usrHaResult != null && usrHaResult.getAnswer().equals("是")) {
                box = true;
            }
        }
        if (!box) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_info_drink1);
            return false;
        }

        return true;
    }

}
