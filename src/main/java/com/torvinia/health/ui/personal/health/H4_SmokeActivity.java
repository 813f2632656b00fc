/*
 * Shows the smoking page of the questionnaire. Five groups of rows, loaded with first argument 7
 * and groups 1 to 5, go into l_content1 to l_content5, and the first group acts as a selector for
 * the follow-up sections l_xiyan2 to l_xiyan5. The position of the row chosen in group 1 decides
 * which of those sections are visible, both when showData restores stored answers and when check1
 * handles a new choice. checkData uses the same position to decide which follow-up groups must be
 * answered before the finish or redo buttons proceed. Finish opens H5_DrinkActivity and back opens
 * H3_SportActivity.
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
 * 吸烟信息Activity
 */
public class H4_SmokeActivity extends HBasePage {
    /** 上下文 */
    Context mContext;

    private BLLUsrHaResult bllUsrHaResult;
    private BLLSysHaQuestionaire bllsSysHaQuestionaire;

    /**
     * l_contentN holds the rows of group N.
     */
    private LinearLayout l_content1, l_content2, l_content3, l_content4, l_content5;

    /**
     * Follow-up sections, hidden in initView; position 1 of group 1 reveals l_xiyan2, position 2
     * l_xiyan3, position 3 both l_xiyan4 and l_xiyan5, and position 0 none of them.
     */
    private LinearLayout l_xiyan2, l_xiyan3, l_xiyan4, l_xiyan5;

    private ScrollView scrollView;
    /**
     * Question numbers of group 1 by row position 0 to 3, written by showData and read by check1
     * to turn a submitted question number back into a position; until showData runs, every slot is
     * 0.
     */
    private final int[] qno = new int[4];

    /**
     * Rows currently shown per group, rebuilt in showData and walked by the matching checkN.
     */
    private final List<PerHealthSingleItem> itemList1 = new ArrayList<>();
    private final List<PerHealthSingleItem> itemList2 = new ArrayList<>();
    private final List<PerHealthSingleItem> itemList3 = new ArrayList<>();
    private final List<PerHealthSingleItem> itemList4 = new ArrayList<>();
    private final List<PerHealthSingleItem> itemList5 = new ArrayList<>();
    /**
     * Used only to post scrolls to the bottom, so they run after the current handler returns.
     */
    Handler mHandler = new Handler();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        this.setContentView2Base(R.layout.h4_smoke);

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
                // Back starts the sport page, then closes this one.
                Intent intent = new Intent(mContext, H3_SportActivity.class);
                H4_SmokeActivity.this.startActivity(intent);
                H4_SmokeActivity.this.close();
            }
        });

        // 完成
        tv_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moving on happens only when checkData returns true, including the follow-up
                // groups required by the group 1 choice.
                if (checkData()) {
                    goNext();
                }
            }
        });
        // 重填
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // repeat() runs only after the same validation passes.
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
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        l_content1 = (LinearLayout) findViewById(R.id.l_content1);
        l_content2 = (LinearLayout) findViewById(R.id.l_content2);
        l_content3 = (LinearLayout) findViewById(R.id.l_content3);
        l_content4 = (LinearLayout) findViewById(R.id.l_content4);
        l_content5 = (LinearLayout) findViewById(R.id.l_content5);

        l_xiyan2 = (LinearLayout) findViewById(R.id.l_xiyan2);
        l_xiyan3 = (LinearLayout) findViewById(R.id.l_xiyan3);
        l_xiyan4 = (LinearLayout) findViewById(R.id.l_xiyan4);
        l_xiyan5 = (LinearLayout) findViewById(R.id.l_xiyan5);

        // All follow-up sections start hidden. This runs once per onCreate, while showData on each
        // onResume can only reveal sections.
        l_xiyan2.setVisibility(View.GONE);
        l_xiyan3.setVisibility(View.GONE);
        l_xiyan4.setVisibility(View.GONE);
        l_xiyan5.setVisibility(View.GONE);
    }

    /**
     * 显示数据
     */
    public void showData() {
        // Clearing first keeps repeated onResume calls from stacking duplicate rows.
        l_content1.removeAllViews();
        l_content2.removeAllViews();
        l_content3.removeAllViews();
        l_content4.removeAllViews();
        l_content5.removeAllViews();
        itemList1.clear();
        itemList2.clear();
        itemList3.clear();
        itemList4.clear();
        itemList5.clear();

        // Position of the current row within group 1, matching the qno index and the positions
        // used by check1.
        final int[] i = {0};

        List<SysHaQuestionaire> sysHaQuestionaires1 = bllsSysHaQuestionaire.getSysHaQuestionaire(7, 1);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires1) {
            PerHealthSingleItem item = new PerHealthSingleItem(mContext, userSysID,
                    sysHaQuestionaire, bllUsrHaResult,
                    new PerHealthSingleItem.QuestionClick() {
                        @Override
                        public void questionSubmit(int questionNo) {
                            H4_SmokeActivity.this.check1(questionNo);
                        }
                    });
            l_content1.addView(item);
            itemList1.add(item);

            int questionNo = sysHaQuestionaire.getQuestionNo();
            // Records this row's question number at its position, so check1 can map a later choice
            // back to that position.
            qno[i[0]] = questionNo;

            // Restores the follow-up sections from stored answers: a row whose answer is "是"
            // reveals the section for its position. Nothing here hides a section, so hiding is
            // left to initView and check1.
            UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userSysID, questionNo);
            if (usrHaResult != null && usrHaResult.getAnswer().equals("是")) {
                if (i[0] == 1) {
                    l_xiyan2.setVisibility(View.VISIBLE);
                }

                if (i[0] == 2) {
                    l_xiyan3.setVisibility(View.VISIBLE);
                }

                if (i[0] == 3) {
                    l_xiyan4.setVisibility(View.VISIBLE);
                    l_xiyan5.setVisibility(View.VISIBLE);
                }
            }
            // Incremented whether or not the row was answered, so it always equals the position of
            // the next row in the fetched list.
            i[0]++;
        }

        // Groups 2 to 5 only add rows and route their callbacks to check2 to check5, with no
        // visibility logic.
        List<SysHaQuestionaire> sysHaQuestionaires2 = bllsSysHaQuestionaire.getSysHaQuestionaire(7, 2);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires2) {
            PerHealthSingleItem item = new PerHealthSingleItem(mContext, userSysID,
                    sysHaQuestionaire, bllUsrHaResult,
                    new PerHealthSingleItem.QuestionClick() {
                        @Override
                        public void questionSubmit(int questionNo) {
                            H4_SmokeActivity.this.check2(questionNo);
                        }
                    });
            l_content2.addView(item);
            itemList2.add(item);
        }

        List<SysHaQuestionaire> sysHaQuestionaires3 = bllsSysHaQuestionaire.getSysHaQuestionaire(7, 3);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires3) {
            PerHealthSingleItem item = new PerHealthSingleItem(mContext, userSysID,
                    sysHaQuestionaire, bllUsrHaResult,
                    new PerHealthSingleItem.QuestionClick() {
                        @Override
                        public void questionSubmit(int questionNo) {
                            H4_SmokeActivity.this.check3(questionNo);
                        }
                    });
            l_content3.addView(item);
            itemList3.add(item);
        }

        List<SysHaQuestionaire> sysHaQuestionaires4 = bllsSysHaQuestionaire.getSysHaQuestionaire(7, 4);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires4) {
            PerHealthSingleItem item = new PerHealthSingleItem(mContext, userSysID,
                    sysHaQuestionaire, bllUsrHaResult,
                    new PerHealthSingleItem.QuestionClick() {
                        @Override
                        public void questionSubmit(int questionNo) {
                            H4_SmokeActivity.this.check4(questionNo);
                        }
                    });
            l_content4.addView(item);
            itemList4.add(item);
        }

        List<SysHaQuestionaire> sysHaQuestionaires5 = bllsSysHaQuestionaire.getSysHaQuestionaire(7, 5);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires5) {
            PerHealthSingleItem item = new PerHealthSingleItem(mContext, userSysID,
                    sysHaQuestionaire, bllUsrHaResult,
                    new PerHealthSingleItem.QuestionClick() {
                        @Override
                        public void questionSubmit(int questionNo) {
                            H4_SmokeActivity.this.check5(questionNo);
                        }
                    });
            l_content5.addView(item);
            itemList5.add(item);
        }
    }

    /**
     * 选中第一组答案，并按所选项显示对应的后续分组
     */
    private void check1(int questionNo) {
        for (PerHealthSingleItem item : itemList1) {
            item.check(questionNo);
        }
        // All sections are hidden first, so a new choice replaces the previous one instead of
        // adding to it.
        l_xiyan2.setVisibility(View.GONE);
        l_xiyan3.setVisibility(View.GONE);
        l_xiyan4.setVisibility(View.GONE);
        l_xiyan5.setVisibility(View.GONE);

        // Finds the position of the chosen question in qno. For example, choosing the row at
        // position 3 leaves l_xiyan2 and l_xiyan3 hidden and shows l_xiyan4 and l_xiyan5, while
        // choosing position 0 shows nothing. A question number not found in qno leaves everything
        // hidden and posts no scroll.
        for (int i = 0; i < 4; i++) {
            if (qno[i] == questionNo) {
                if (i == 1) {
                    l_xiyan2.setVisibility(View.VISIBLE);
                }

                if (i == 2) {
                    l_xiyan3.setVisibility(View.VISIBLE);
                }

                if (i == 3) {
                    l_xiyan4.setVisibility(View.VISIBLE);
                    l_xiyan5.setVisibility(View.VISIBLE);
                }

                // The scroll is posted so it runs after this handler returns; it is queued for any
                // matching position, including 0.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }
    }

    /**
     * Groups 2 to 5 only pass the choice to their own rows and do not affect visibility.
     */
    private void check2(int questionNo) {
        for (PerHealthSingleItem item : itemList2) {
            item.check(questionNo);
        }
    }

    private void check3(int questionNo) {
        for (PerHealthSingleItem item : itemList3) {
            item.check(questionNo);
        }
    }

    private void check4(int questionNo) {
        for (PerHealthSingleItem item : itemList4) {
            item.check(questionNo);
        }
    }

    private void check5(int questionNo) {
        for (PerHealthSingleItem item : itemList5) {
            item.check(questionNo);
        }
    }

    /**
     * Rebuilds all rows and restores section visibility from stored answers each time the page is
     * shown.
     */
    public void onResume() {
        super.onResume();
        // 显示数据
        this.showData();
    }

    /**
     * Opens the drink page and closes this one; reached from the finish button only after
     * checkData passes.
     */
    public void goNext() {
        Intent intent = new Intent(mContext, H5_DrinkActivity.class);
        H4_SmokeActivity.this.startActivity(intent);
        H4_SmokeActivity.this.close();
    }

    /**
     * 检测数据
     */
    public boolean checkData() {
        // Group 1 must have a "是" answer, and then only the follow-up groups tied to that row's
        // position are required; a null result counts as unanswered.
        boolean box = false;
        // 第一组中选中项的序号（从1开始）
        int i = 0;

        List<SysHaQuestionaire> sysHaQuestionaires1 = bllsSysHaQuestionaire.getSysHaQuestionaire(7, 1);
        for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires1) {
            // i is incremented before the test and the loop breaks on the first match, so i ends
            // as the 1-based position of the first "是" row; a match on the third row, for example,
            // leaves i = 3. Without the break, i would end as the row count.
            i++;
            int questionNo = sysHaQuestionaire.getQuestionNo();
            UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userSysID, questionNo);
            if (usrHaResult != null && usrHaResult.getAnswer().equals("是")) {
                box = true;
                break;
            }
        }
        // With no "是" row in group 1, the toast is shown and no follow-up group is checked.
        if (!box) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_info_smoke1);
            return false;
        }

        // box is reset before each follow-up block; once a block applies, an empty follow-up group
        // fails it.
        box = false;
        // i == 2 is position 1, the row that reveals l_xiyan2, and it requires group 2; i == 1
        // requires no follow-up group.
        if (i == 2) {
            List<SysHaQuestionaire> sysHaQuestionaires2 = bllsSysHaQuestionaire.getSysHaQuestionaire(7, 2);
            for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires2) {
                int questionNo = sysHaQuestionaire.getQuestionNo();
                UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userSysID, questionNo);
                if (usrHaResult != null && usrHaResult.getAnswer().equals("是")) {
                    box = true;
                }
            }
            if (!box) {
                BaseUtil.showToast(getApplicationContext(), R.string.e_info_smoke2);
                // A failing follow-up group also posts a scroll to the bottom, after the toast.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                return false;
            }
        }

        box = false;
        // i == 3 is position 2, the row that reveals l_xiyan3, and it requires group 3.
        if (i == 3) {
            List<SysHaQuestionaire> sysHaQuestionaires3 = bllsSysHaQuestionaire.getSysHaQuestionaire(7, 3);
            for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires3) {
                int questionNo = sysHaQuestionaire.getQuestionNo();
                UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userSysID, questionNo);
                if (usrHaResult != null && usrHaResult.getAnswer().equals("是")) {
                    box = true;
                }
            }
            if (!box) {
                BaseUtil.showToast(getApplicationContext(), R.string.e_info_smoke3);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                return false;
            }
        }

        box = false;
        // i == 4 is position 3, which reveals both l_xiyan4 and l_xiyan5. It requires group 5
        // first and then group 4, so when both are unanswered, the group 5 toast is the one shown.
        if (i == 4) {
            List<SysHaQuestionaire> sysHaQuestionaires5 = bllsSysHaQuestionaire.getSysHaQuestionaire(7, 5);
            for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires5) {
                int questionNo = sysHaQuestionaire.getQuestionNo();
                UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userSysID, questionNo);
                if (usrHaResult != null && usrHaResult.getAnswer().equals("是")) {
                    box = true;
                }
            }
            if (!box) {
                BaseUtil.showToast(getApplicationContext(), R.string.e_info_smoke5);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                return false;
            }

            box = false;
            List<SysHaQuestionaire> sysHaQuestionaires4 = bllsSysHaQuestionaire.getSysHaQuestionaire(7, 4);
            for (SysHaQuestionaire sysHaQuestionaire : sysHaQuestionaires4) {
                int questionNo = sysHaQuestionaire.getQuestionNo();
                UsrHaResult usrHaResult = bllUsrHaResult.getUsrHaResult(userSysID, questionNo);
                if (usrHaResult != null && usrHaResult.getAnswer().equals("是")) {
                    box = true;
                }
            }
            if (!box) {
                BaseUtil.showToast(getApplicationContext(), R.string.e_info_smoke4);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                return false;
            }
        }

        // Reached when group 1 passes and every follow-up group demanded by i has a "是" answer.
        return true;
    }

}
