/*
 * Shows a questionnaire for one face record, collects the options the user checks, and submits
 * them. getData fetches the questions on a worker thread into qList and posts message 1000001 to
 * myHandler, whose handling builds one AiQuestionItem per question. Each item's check callback
 * goes to checkResult, which keeps rList as one Answer per question id with its selected values.
 * sendData refuses to submit until rList has as many entries as qList, then posts rList as JSON,
 * stores the returned page in faceResultPage and posts 1000000, whose handling opens
 * AI_ResultActivity. The faceID from the launching intent goes with every request and to the next
 * screen.
 */
package com.torvinia.health.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.Answer;
import com.torvinia.health.entity.common.Answers;
import com.torvinia.health.entity.common.Question;
import com.torvinia.health.net.FaceNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.face.component.AiQuestionItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class AI_QuestionActivity extends BaseActivity {

    private LinearLayout l_content1;
    private LinearLayout l_content2;
    private TextView tv_edit;
    private TextView tv_delete;

    private String faceResultPage;
    /**
     * Stays 0 when the launching intent carries no extras, and 0 is then sent with both requests.
     */
    private int faceID = 0;
    /**
     * Replaced wholesale by the worker thread in getData; the UI only reads it after the handler
     * message arrives.
     */
    List<Question> qList = new ArrayList<>();
    List<Answer> rList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.ai_question);
        setTitle("日常不适问卷");
        initView();
        getData();
    }

    private void initView() {
        if (getIntent().getExtras() != null) {
            faceID = getIntent().getExtras().getInt("faceID");
        }
        l_content1 = findViewById(R.id.l_content1);
        l_content2 = findViewById(R.id.l_content2);
        tv_edit = findViewById(R.id.tv_edit);
        tv_delete = findViewById(R.id.tv_delete);
        tv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendData();

            }
        });
        // Skips the questionnaire entirely and opens the tongue result screen with the same
        // faceID.
        tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AI_TongueResultActivity.class);
                intent.putExtra("faceID", faceID);
                startActivity(intent);
                close();
            }
        });
    }

    private void getData() {
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {

            @Override
            public void run() {
                FaceNET faceNET = new FaceNET(mContext);
                // Assigned off the main thread; showData runs only after message 1000001 is
                // handled, so it sees the new list.
                qList = faceNET.getQuestion(sysConfig, faceID);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    private void sendData() {
        // rList only holds ids that have at least one checked value, because checkResult drops
        // entries that become empty; with 3 questions and 2 answered, 2 < 3 shows the toast and
        // nothing is sent.
        if (rList.size() < qList.size()) {
            BaseUtil.showToast(getApplicationContext(), "请回答所有问题！");
            return;
        }
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {

            @Override
            public void run() {
                FaceNET faceNET = new FaceNET(mContext);
                Answers answer = new Answers();
                answer.setAnswers(rList);
                String data = new Gson().toJson(answer);
                faceResultPage = faceNET.saveQuestion(sysConfig, faceID, data);
                myHandler.sendEmptyMessage(1000000);
            }
        }).start();
    }

    /**
     * Created as a field while the activity is constructed, so its messages are handled on that
     * thread; both cases act first and then dismiss the wait dialog.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001: {
                    showData();
                    dismissDialog();
                    break;
                }
                case 1000000:
                    goNext();
                    dismissDialog();
                    break;
            }

        }
    };

    /**
     * Both containers are cleared but only l_content1 receives items; numbering starts at 1 and
     * follows the order of qList.
     */
    private void showData() {
        l_content1.removeAllViews();
        l_content2.removeAllViews();
        int index = 1;
        for (Question question : qList) {
            question.setIndex(index);
            l_content1.addView(new AiQuestionItem(mContext, question, new AiQuestionItem.ActionClick() {
                @Override
                public void actionSubmit(int id, String sex, boolean check) {
                    checkResult(id, sex, check);
                }
            }));
            index++;
        }
    }

    /**
     * Example for id 5: checking "A" adds a new Answer "5" with ["A"]; checking "B" makes it
     * ["A","B"]; unchecking "A" leaves ["B"]; unchecking "B" empties it and the entry is removed.
     */
    private void checkResult(int id, String sex, boolean check) {
        boolean isExist = false;
        if (check) {
            for (int i = 0; i < rList.size(); i++) {
                Answer answer = rList.get(i);
                // Ids are stored and compared as strings, so the int id is converted with "" + id
                // on every lookup.
                if (answer.getId().equals("" + id)) {
                    List<String> answers = answer.getAnswer();
                    answers.add(sex);
                    answer.setAnswer(answers);
                    rList.set(i, answer);
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                Answer answer = new Answer();
                answer.setId("" + id);
                List<String> list = new ArrayList<>();
                list.add(sex);
                answer.setAnswer(list);
                rList.add(answer);
            }
        } else {
            for (int i = 0; i < rList.size(); i++) {
                Answer answer = rList.get(i);
                if (answer.getId().equals("" + id)) {
                    List<String> answers = answer.getAnswer();
                    for (int j = 0; j < answers.size(); j++) {
                        if (answers.get(j).equals(sex)) {
                            answers.remove(j);
                        }
                    }
                    answer.setAnswer(answers);
                    rList.set(i, answer);
                    // Removing the emptied entry keeps the count check in sendData meaningful.
                    if (answers.isEmpty()) {
                        rList.remove(i);
                    }
                    break;
                }
            }
        }
        Log.i("1", rList.toString() + "");
    }

    /**
     * Passes the page returned by saveQuestion along with faceID and closes this screen so Back
     * does not return to the questionnaire.
     */
    private void goNext() {
        Intent intent = new Intent(mContext, AI_ResultActivity.class);
        intent.putExtra("faceResultPage", faceResultPage);
        intent.putExtra("faceID", faceID);
        startActivity(intent);
        close();
    }

}
