/*
 * Presents a questionnaire one question at a time, collects the answers and uploads them before
 * opening the result page. onCreate sets up the header and starts _getData, which fetches the
 * items on a worker thread. The handler then calls initData, which shows the first question and
 * fills result with one empty answer per item. Each finished question appends a new
 * QuestionnaireQuestion view through showData, while questionnext and questionlast move between
 * views already created. Once index passes the last item, showData serialises result to JSON and
 * sends it on a worker thread, and the handler then opens QuestionnaireResultActivity.
 */
package com.torvinia.health.ui.questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.dialog.DialogTishi;
import com.torvinia.health.ui.questionnaire.component.QuestionnaireQuestion;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名:问卷题目
 */
public class QuestionnaireTestActivity extends BaseFragmentNoTopActivity {
    private String TAG = "QuestionnaireTestActivity";
    /**
     * 1、页面上可能有的元素
     */
    private LinearLayout l_questionnaire; // 显示题目
    private RelativeLayout r_left; // 返回
    private TextView tv_head_title;

    /**
     * friendUserID names the person being assessed. It is passed to every question view and to the
     * upload.
     */
    private String questionnaireID, questionnaireTitle, friendUserID = ""; // 用户ID
    private List<QuestionnaireItemVo> itemlist;
    /**
     * index is the furthest question reached, so after each showData it equals viewList.size() -
     * 1. showindex is the question visible now. It drops below index when the user steps back and
     * never exceeds it.
     */
    private int index = 0;// 当前答到的题目
    private int showindex = 0;// 当前显示的题目

    /**
     * Views are kept in creation order, so viewList.get(i) is the view for question i.
     */
    private final List<QuestionnaireQuestion> viewList = new ArrayList<QuestionnaireQuestion>();
    /**
     * 2、页面上的数据
     */
    GestureDetector mDetector;// 手势识别器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.questionnaire_test);
        if (getIntent().getExtras() != null) {
            questionnaireID = (String) getIntent().getExtras().get("questionnaireID");
            friendUserID = (String) getIntent().getExtras().get("friendUserID");
            questionnaireTitle = (String) getIntent().getExtras().get("questionnaireTitle");
        }
        setTitle(questionnaireTitle);
        init();// 初始化页面元素
        _getData();// 刷新至最新数据
    }

    /**
     * 初始化
     */
    public void init() {
        l_questionnaire = (LinearLayout) findViewById(R.id.l_questionnaire);
        r_left = (RelativeLayout) findViewById(R.id.r_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText(questionnaireTitle);
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        index = 0;
    }

    /**
     * 加载数据
     */
    public void initData() {
        // showData runs before result is filled, so the first view is handed the list before this
        // loop adds one entry per item ID.
        index = 0;
        if (!BaseUtil.isSpace(itemlist)) {
            showData();
            for (QuestionnaireItemVo questionnaireItemVo : itemlist) {
                KeyValueVo keyvalue = new KeyValueVo();
                keyvalue.setKey(questionnaireItemVo.getItemID());
                keyvalue.setValue("");
                result.add(keyvalue);
            }
        } else {
            // A list that BaseUtil.isSpace rejects is reported as a connection error. No question
            // is shown.
            BaseUtil.showToast(mContext, "服务器连接异常");
        }
    }

    /**
     * 处理显示事件
     */
    private List<KeyValueVo> result = new ArrayList<KeyValueVo>();

    public void showNext(List<KeyValueVo> answerList, int shownext, String returntype) {
        this.result = answerList;
        // Only a callback carrying the newest question's number can advance the test. A view for
        // an earlier question only updates result. Return type "1" marks a completed answer, and
        // any other value leaves index unchanged.
        if (shownext == index) {
            if (returntype.equals("1")) { // 答完的返回值
                index++;
                showData();
            }
        }
    }

    /**
     * 展示数据：不同的选项展示不同的效果 index:用于判断当前用户是提交到第几个提问了
     */
    public void showData() {
        if (index < itemlist.size()) {
            QuestionnaireItemVo v = itemlist.get(index);
            QuestionnaireQuestion cs = new QuestionnaireQuestion(
                    mContext, friendUserID, index, itemlist.size(), v, result, new QuestionnaireQuestion.QuestionClick() {
                        @Override
                        public void questionSubmit(List<KeyValueVo> result, int shownext, String returntype) {
                            showNext(result, shownext, returntype);
                        }

                        @Override
                        public void questionnext(String returntype) {
                            // After the user has stepped back, next only swaps visibility to the
                            // following existing view. Only on the newest question does return
                            // type "2" advance like an answer and create the next view.
                            if (showindex < index) {
                                showindex++;
                                viewList.get(showindex - 1).hide();
                                viewList.get(showindex).show();
                            } else {
                                if (returntype.equals("2")) {
                                    index++;
                                    showData();
                                }
                            }
                        }

                        @Override
                        public void questionlast() {
                            // Going back stops at the first question. Views are never removed,
                            // only hidden.
                            if (showindex > 0) {
                                showindex--;
                                viewList.get(showindex + 1).hide();
                                viewList.get(showindex).show();
                            }
                        }

                    });
            l_questionnaire.addView(cs);
            // Example with three items: answering item 0 sets index to 1, adds view 1, sets
            // showindex to 1 and hides view 0. Answering item 2 later sets index to 3, which
            // equals the size and takes the upload branch.
            showindex = index;
            viewList.add(cs);
            if (showindex > 0)
                viewList.get(showindex - 1).hide();
        } else { // 展示评估结果
            // 刷新评估中
            showWaitDialog("评估中,请稍后...", false, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The upload runs off the main thread. The handler opens the result page once
                    // sendResult returns, whatever it produced.
                    String answer = ListToJSONUtil.getJSONKeyValueVo(result);
                    LogUtil.e(answer);
                    DataQuestionnaireNET net = new DataQuestionnaireNET(mContext);
                    net.sendResult(questionnaireID, friendUserID, answer, sysConfig);
                    myHandler.sendEmptyMessage(1000000);
                }
            }).start();
        }
    }

    /**
     * 用于上传完评估结果后,去往报告页面
     */
    private void _shownext() {
        Intent intent = new Intent(mContext, QuestionnaireResultActivity.class);
        intent.putExtra("questionnaireID", questionnaireID);
        // An empty createDateTime is handed to the result page, which inserts it into the result
        // address as it is.
        intent.putExtra("createDateTime", "");
        intent.putExtra("friendUserID", friendUserID);
        intent.putExtra("questionnaireTitle", questionnaireTitle);
        mContext.startActivity(intent);
        close();
    }

    /**
     * 抽象方法：toolBar右键按钮事件
     */
    @Override
    public void rightButtonClick() {
        DialogTishi s = new DialogTishi(mContext, 2);
        s.show();
    }

    /**
     * @title 获取问卷题目(从服务器获取)
     */
    public void _getData() {
        // The wait dialog is always shown here. The 1000001 case closes it after initData has run.
        showWaitDialog("问卷更新中,请稍后...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "刷新问卷");
                DataQuestionnaireNET dataQuestionnaireNET = new DataQuestionnaireNET(mContext);
                // itemlist is assigned on this worker thread and read only after the handler
                // message arrives on the main thread.
                itemlist = dataQuestionnaireNET.initItem(questionnaireID, sysConfig);
                LogUtil.e(TAG, "itemlist=" + itemlist);
                LogUtil.e(TAG, "questionnaireID=" + questionnaireID);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * 更新页面的Handler
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1000000 follows the upload and 1000001 follows the item fetch. Both cases
                // dismiss the wait dialog after acting.
                case 1000000:
                    _shownext();
                    dismissDialog();
                    break;
                case 1000001:
                    initData();
                    dismissDialog();
                    break;
            }
        }
    };
}
