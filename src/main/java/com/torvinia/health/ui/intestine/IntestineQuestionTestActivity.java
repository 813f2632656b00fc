/*
 * Runs a questionnaire one question per page. A worker thread fetches the items for questionnaire
 * "1", and the handler then builds the first QuestionQuestion view on the main thread. Each view
 * reports submit, next and back taps through its QuestionClick callback. New pages are appended to
 * l_questionnaire and viewList while the previous one is hidden. index marks the newest page built
 * and showindex the one on screen. Once index passes the last item, the shared result list is sent
 * as JSON and the result screen opens.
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
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.intestine.component.QuestionQuestion;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 肠道健康的问卷测试页面
 */
public class IntestineQuestionTestActivity extends BaseFragmentNoTopActivity {


    private RelativeLayout r_left;
    private TextView tv_head_title;

    private LinearLayout l_questionnaire;

    /**
     * Filled by the worker thread in _getData and first read by initData after message 1000001
     * arrives.
     */
    private List<QuestionnaireItemVo> itemlist;

    /**
     * showindex only moves between 0 and index: showData sets it to index, next raises it only
     * while below index, and back lowers it only while above 0.
     */
    private int index = 0;
    private int showindex = 0;

    private String questionnaireID;
    private String questionnaireTitle;
    private String friendUserID = "";

    /**
     * Holds one view per built question in order, so viewList.get(k) is question k; showData
     * appends exactly one view each time index grows by one.
     */
    private final List<QuestionQuestion> viewList = new ArrayList<QuestionQuestion>();

    /**
     * 线程处理
     */
    @SuppressLint("HandlerLeak")
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000000: {
                    _shownext();
                    dismissDialog();
                    break;
                }
                case 1000001: {
                    initData();
                    dismissDialog();
                    break;
                }
            }
        }
    };

    /**
     * One KeyValueVo per item, keyed by item ID with an empty value at first; showNext replaces it
     * with the list a view hands back.
     */
    private List<KeyValueVo> result = new ArrayList<KeyValueVo>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.questionnaire_test);
        questionnaireID = "1";
        friendUserID = userSysID + "";
        questionnaireTitle = "肠道健康解决方案";
        setTitle(questionnaireTitle);
        // init must come before _getData, because initData later adds views to l_questionnaire,
        // which init binds.
        init();
        _getData();
    }

    public void init() {
        l_questionnaire = findViewById(R.id.l_questionnaire);
        r_left = findViewById(R.id.r_left);
        tv_head_title = findViewById(R.id.tv_head_title);
        tv_head_title.setText(questionnaireTitle);
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        index = 0;
    }

    public void initData() {
        index = 0;
        // When BaseUtil.isSpace flags the list, only a connection-error toast is shown and no page
        // is built.
        if (!BaseUtil.isSpace(itemlist)) {
            // showData runs before the loop, so the first view gets the result list while it is
            // still empty; the entries added below go into that same list object.
            showData();
            KeyValueVo keyValueVo;
            for (QuestionnaireItemVo q : itemlist) {
                keyValueVo = new KeyValueVo();
                keyValueVo.setKey(q.getItemID());
                keyValueVo.setValue("");
                result.add(keyValueVo);
            }

        } else {
            BaseUtil.showToast(mContext, "服务器连接异常");
        }
    }

    public void showNext(List<KeyValueVo> result, int questionID, String flag) {
        this.result = result;
        // Only a submit from the newest page with flag "1" adds a page. With index 2, a submit
        // from question 1 just stores the answers, while one from question 2 raises index to 3 and
        // builds question 3, or sends the answers if there are only 3 items.
        if (questionID == index && flag.equals("1")) {
            index++;
            showData();
        }
    }

    public void showData() {
        if (index < itemlist.size()) {
            QuestionnaireItemVo qi = itemlist.get(index);
            QuestionQuestion questionQuestion = new QuestionQuestion(mContext,
                    friendUserID, index, itemlist.size(), qi, result,
                    new QuestionQuestion.QuestionClick() {
                        @Override
                        public void questionSubmit(List<KeyValueVo> result,
                                                   int questionID, String title) {
                            showNext(result, questionID, title);
                        }

                        @Override
                        public void questionnext(String title) {
                            // On an earlier page, next swaps to the page already built after it;
                            // on the newest page it builds a new one only for flag "2", without
                            // storing answers.
                            if (showindex < index) {
                                showindex++;
                                viewList.get(showindex - 1).hide();
                                viewList.get(showindex).show();
                            } else {
                                if (title.equals("2")) {
                                    index++;
                                    showData();
                                }
                            }
                        }

                        @Override
                        public void questionlast() {
                            if (showindex > 0) {
                                showindex--;
                                viewList.get(showindex + 1).hide();
                                viewList.get(showindex).show();
                            }
                        }
                    });
            l_questionnaire.addView(questionQuestion);
            // The new page becomes the shown one and the page before it is hidden.
            showindex = index;
            viewList.add(questionQuestion);
            if (showindex > 0) {
                viewList.get(showindex - 1).hide();
            }
        } else {
            // 测试完成
            // 计算测试结果，向服务器提交测试数据
            showWaitDialog("评估中,请稍后...", false, null);
            new Thread(new Runnable() {
                public void run() {
                    // Runs off the main thread; message 1000000 then opens the result screen from
                    // the main thread.
                    String body = ListToJSONUtil.getJSONKeyValueVo(result);
                    LogUtil.e(body);
                    DataIntestineNET diNET = new DataIntestineNET(mContext);
                    diNET.sendResult(questionnaireID, friendUserID, body,
                            sysConfig);
                    myHandler.sendEmptyMessage(1000000);
                }
            }).start();
        }
    }

    private void _shownext() {
        //进入结果页面
        Intent intent = new Intent(mContext, IntestineQuestionResultActivity.class);
        intent.putExtra("questionnaireID", questionnaireID);
        // The result screen gets an empty createDateTime and showFlag "1".
        intent.putExtra("createDateTime", "");
        intent.putExtra("friendUserID", friendUserID);
        intent.putExtra("questionnaireTitle", questionnaireTitle);
        intent.putExtra("showFlag", "1");
        mContext.startActivity(intent);
        close();
    }

    public void _getData() {
        showWaitDialog("问卷更新中,请稍后...", false, null);
        LogUtil.e("问卷更新中,请稍后...");
        new Thread(new Runnable() {
            public void run() {
                DataIntestineNET diNET = new DataIntestineNET(mContext);
                //从服务器获取问卷数据
                itemlist = diNET.initItem(questionnaireID, sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * 左侧按钮，返回肠道首页
     */
    @Override
    public void leftButtonClick() {
        // Unlike the r_left tap, which only closes, this opens the intestine home screen first.
        Intent intent = new Intent(mContext, IntestineHomeActivity.class);
        mContext.startActivity(intent);
        close();
    }
}
