/*
 * Shows a health questionnaire for one face session and submits the chosen answers. onCreate reads
 * faceID from the intent, then getData loads the questions on a worker thread and signals the
 * main-thread handler, which builds one AiHealthItem per question. Toggling an item adds or
 * removes its id in rList through checkResult. The submit button sends rList as JSON together with
 * faceID and keeps the returned page string, after which the handler opens AI_ResultActivity with
 * both values.
 */
package com.torvinia.health.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.HealthQuestion;
import com.torvinia.health.net.FaceNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.face.component.AiHealthItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康问题
 */
public class AI_DiseaseActivity extends BaseActivity {
    private int faceID = 0;
    private String faceResultPage;

    private LinearLayout l_content1;

    private TextView tv_edit;

    /**
     * Questions shown in l_content1; getData replaces the whole list with the fetched one before
     * showData reads it.
     */
    List<HealthQuestion> qList = new ArrayList<>();
    /**
     * Ids of the questions currently selected, each held at most once; this list is what the
     * submit button sends.
     */
    List<Integer> rList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.ai_disease);

        this.setTitle("健康问题问卷");

        initView();

        getData();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        if (getIntent().getExtras() != null) {
            faceID = getIntent().getExtras().getInt("faceID");
        }


        l_content1 = findViewById(R.id.l_content1);

        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData();
            }
        });

    }

    /**
     * 获取数据
     */
    private void getData() {
        this.showWaitDialog("刷新中...", false, null);
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                FaceNET fd = new FaceNET(mContext);
                qList = fd.getHealthQuestion(sysConfig, faceID);
                // Message 1000001 makes the handler build the views on the main thread, since
                // views cannot be touched from this worker thread.
                myHandler.sendEmptyMessage(1000001);
            }
        });
        t.start();

    }

    private void sendData() {
        this.showWaitDialog("提交数据...", false, null);
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                FaceNET fd = new FaceNET(mContext);
                Gson gson = new Gson();
                // For rList [3, 7] this gives the JSON text [3,7]; with nothing selected it gives
                // [].
                String dList = gson.toJson(rList);
                faceResultPage = fd.saveDisease(sysConfig, faceID, dList);
                myHandler.sendEmptyMessage(1000000);
            }
        });
        t.start();
    }

    /**
     * 显示数据
     */
    private void showData() {
        l_content1.removeAllViews();

        for (HealthQuestion bq : qList) {
            AiHealthItem ci = new AiHealthItem(mContext, bq.getId(), bq.getName(), new AiHealthItem.ActionClick() {
                @Override
                public void actionSubmit(int id, boolean isSelect) {
                    checkResult(id, isSelect);
                }
            });
            l_content1.addView(ci);
        }
    }

    /**
     * 校验结果
     *
     * @param id
     * @param isSelect
     */
    private void checkResult(int id, boolean isSelect) {

        boolean isExit = false;
        if (isSelect) {
            //加入 如果没加入过
            for (int i = 0; i < rList.size(); i++) {
                // rList holds Integer, so each element is unboxed for this int comparison.
                if (rList.get(i) == id) {
                    isExit = true;
                    break;
                }
            }

            // Selecting 7 again while rList is [3, 7] leaves it unchanged, which keeps the ids
            // unique.
            if (!isExit) {
                rList.add(id);
            }
        } else {
            //退出 如果存在
            for (int i = 0; i < rList.size(); i++) {
                if (rList.get(i) == id) {
                    // i is an int, so this calls the index form of remove; with rList [3, 7],
                    // deselecting 3 removes index 0 and leaves [7].
                    rList.remove(i);
                    break;
                }
            }
        }
    }

    private void goNext() {
        Intent it = new Intent(mContext, AI_ResultActivity.class);
        it.putExtra("faceResultPage", faceResultPage);
        it.putExtra("faceID", faceID);
        startActivity(it);
        close();

    }

    /**
     * 消息注册器
     */
    private final Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The handler was created on the main thread with no explicit Looper, so it runs
            // there; 1000001 follows the question fetch and 1000000 follows the submission.
            switch (msg.what) {
                case 1000001:
                    showData();
                    dismissDialog();
                    break;
                case 1000000:
                    goNext();
                    dismissDialog();
                    break;

            }

        }
    };

}
