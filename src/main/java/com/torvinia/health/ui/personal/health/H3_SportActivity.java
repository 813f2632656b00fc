/*
 * Shows the sport page of a step-by-step health questionnaire. Three groups of question rows are
 * loaded from BLLSysHaQuestionaire with first argument 6 and group numbers 1 to 3, and on every
 * onResume they are rebuilt into l_content1 to l_content3. Each row reports a choice through a
 * QuestionClick callback, and the matching checkN passes that question number to every row of its
 * group. The finish and redo buttons first run checkData, which reads stored answers through
 * BLLUsrHaResult rather than from the rows. Finish then opens H4_SmokeActivity and closes this
 * page, while back opens H2_NutritionActivity.
 */
package com.torvinia.health.ui.personal.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
 * 运动信息Activity
 */
public class H3_SportActivity extends HBasePage {
    /** 上下文 */
    Context mContext;

    /**
     * Both helpers are created in onCreate with this activity; bllUsrHaResult is also handed to
     * every row, so the rows and checkData work through the same instance.
     */
    private BLLUsrHaResult bllUsrHaResult;
    private BLLSysHaQuestionaire bllsSysHaQuestionaire;

    /**
     * Containers for groups 1, 2 and 3; the rows of group N are added only to l_contentN.
     */
    private LinearLayout l_content1;
    private LinearLayout l_content2;
    private LinearLayout l_content3;
    /**
     * Scrolled to its bottom after a group 2 choice and when group 3 fails validation.
     */
    private ScrollView scrollView;

    /**
     * Rows currently shown in each group, in the order added; checkN walks these to pass a choice
     * on, and showData clears them together with the containers.
     */
    private final List<PerHealthSingleItem> itemList1 = new ArrayList<>();
    private final List<PerHealthSingleItem> itemList2 = new ArrayList<>();
    private final List<PerHealthSingleItem> itemList3 = new ArrayList<>();

    /**
     * Created with the activity and used only to post scrolls, so they run after the current click
     * or callback handling returns.
     */
    Handler mHandler = new Handler();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set through the base page's setContentView2Base and must come before
        // initView, whose findViewById calls look into it.
        this.setContentView2Base(R.layout.h3_sport);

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
                Intent intent = new Intent(mContext, H2_NutritionActivity.class);
                H3_SportActivity.this.startActivity(intent);
                H3_SportActivity.this.close();
            }
        });

        // 完成
        tv_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moving on happens only when checkData returns true; on failure checkData has
                // already shown its toast.
                if (checkData()) {
                    goNext();
                }
            }
        });
        // 重填
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Redo is gated by the same validation, so repeat() runs only once each group has
                // a row whose stored answer is "是".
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
        l_content2 = (LinearLayout) findViewById(R.id.l_content2);
        l_content3 = (LinearLayout) findViewById(R.id.l_content3);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    /**
     * 显示数据
     */
    public void showData() {
        // Containers and lists are cleared first because showData runs on every onResume; without
        // this, each return to the page would append another copy of every row.
        l_content1.removeAllViews();
        l_content2.removeAllViews();
        l_content3.removeAllViews();
        itemList1.clear();
        itemList2.clear();
        itemList3.clear();

        // Rows are fetched per group; an empty result leaves that container empty and, since
        // checkData fetches the same list, makes that group fail validation.
        List<SysHaQuestionaire> sysHaQuestionaires1 = bllsSysHaQuestionaire.getSysHaQuestionaire(6, 1);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires1) {
            // Each row gets the user id, its question and the shared result helper, and its
            // callback routes the submitted question number to the check method of this group.
            PerHealthSingleItem item = new PerHealthSingleItem(mContext, userSysID, sysHaQuestionaire, bllUsrHaResult, new PerHealthSingleItem.QuestionClick() {
                @Override
                public void questionSubmit(int questionNo) {
                    H3_SportActivity.this.check1(questionNo);
                }
            });
            l_content1.addView(item);
            itemList1.add(item);
        }

        List<SysHaQuestionaire> sysHaQuestionaires2 = bllsSysHaQuestionaire.getSysHaQuestionaire(6, 2);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires2) {
            PerHealthSingleItem item = new PerHealthSingleItem(mContext, userSysID, sysHaQuestionaire, bllUsrHaResult, new PerHealthSingleItem.QuestionClick() {
                @Override
                public void questionSubmit(int questionNo) {
                    H3_SportActivity.this.check2(questionNo);
                }
            });
            l_content2.addView(item);
            itemList2.add(item);
        }

        List<SysHaQuestionaire> sysHaQuestionaires3 = bllsSysHaQuestionaire.getSysHaQuestionaire(6, 3);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires3) {
            PerHealthSingleItem item = new PerHealthSingleItem(mContext, userSysID, sysHaQuestionaire, bllUsrHaResult, new PerHealthSingleItem.QuestionClick() {
                @Override
                public void questionSubmit(int questionNo) {
                    H3_SportActivity.this.check3(questionNo);
                }
            });
            l_content3.addView(item);
            itemList3.add(item);
        }
    }

    public void onResume() {
        super.onResume();
        // 显示数据
        this.showData();
    }

    /**
     * Passes the chosen question number to every row of group 1 through check.
     */
    private void check1(int questionNo) {
        for (PerHealthSingleItem item : itemList1) {
            item.check(questionNo);
        }
    }

    private void check2(int questionNo) {
        for (PerHealthSingleItem item : itemList2) {
            item.check(questionNo);
        }

        // The scroll is posted rather than run inline, so it happens after this callback returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private void check3(int questionNo) {
        for (PerHealthSingleItem item : itemList3) {
            item.check(questionNo);
        }
    }

    public void goNext() {
        Intent intent = new Intent(mContext, H4_SmokeActivity.class);
        H3_SportActivity.this.startActivity(intent);
        H3_SportActivity.this.close();
    }

    /**
     * 检测数据
     */
    public boolean checkData() {
        // Each group passes when at least one of its questions has a stored result whose answer is
        // "是"; a null result counts as unanswered. Groups are checked in order 1, 2, 3, and the
        // first failing group shows its own toast and returns false, so later groups are not
        // checked.
        boolean box = false;
        List<SysHaQuestionaire> sysHaQuestionaires1 = bllsSysHaQuestionaire.getSysHaQuestionaire(6, 1);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires1) {
            int questionNo = sysHaQuestionaire.getQuestionNo();
            UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userSysID, questionNo);
            // The loop does not stop at the first match; box only needs to become true once.
            if (usrHaResult != null && usrHaResult.getAnswer().equals("是")) {
                box = true;
            }
        }
        if (!box) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_info_sport1);
            return false;
        }

        // box is reset so group 2 is judged only on its own answers.
        box = false;
        List<SysHaQuestionaire> sysHaQuestionaires2 = bllsSysHaQuestionaire.getSysHaQuestionaire(6, 2);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires2) {
            int questionNo = sysHaQuestionaire.getQuestionNo();
            UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userSysID, questionNo);
            if (usrHaResult != null && usrHaResult.getAnswer().equals("是")) {
                box = true;
            }
        }

        if (!box) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_info_sport2);
            return false;
        }

        box = false;
        List<SysHaQuestionaire> sysHaQuestionaires3 = bllsSysHaQuestionaire.getSysHaQuestionaire(6, 3);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires3) {
            int questionNo = sysHaQuestionaire.getQuestionNo();
            UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userSysID, questionNo);
            if (usrHaResult != null && usrHaResult.getAnswer().equals("是")) {
                box = true;
            }
        }

        if (!box) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_info_sport3);
            // Only the group 3 failure also posts a scroll to the bottom, after the toast.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            return false;
        }

        return true;
    }

}
