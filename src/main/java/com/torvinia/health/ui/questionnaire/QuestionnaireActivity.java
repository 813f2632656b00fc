/*
 * Lists the available questionnaires and keeps the list current. onCreate wires the back button
 * and the report link, then draws whatever DataQuestionnaireNET.init returns and starts a
 * background refresh. When the refresh finishes, the handler runs _showData again on the main
 * thread, which rebuilds the rows and dismisses the wait dialog. pList is shared by these steps
 * and is assigned both on the worker thread and in _showData.
 */
package com.torvinia.health.ui.questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.questionnaire.component.QuestionnaireItem;
import com.torvinia.health.ui.report.ReportTestActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名:问卷
 */
public class QuestionnaireActivity extends BaseFragmentNoTopActivity {
    /**
     * 页面上可能有的元素
     */
    private RelativeLayout r_left;
    private LinearLayout l_content;
    private TextView tv_title1, tv_line1, tv_title2, tv_line2;
    /**
     * 页面上的数据
     */
    private List<QuestionnaireVo> pList = new ArrayList<QuestionnaireVo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.questionnaire);
        setTitle(R.string.questionnaire_title);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_line1 = (TextView) findViewById(R.id.tv_line1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_line2 = (TextView) findViewById(R.id.tv_line2);
        r_left = (RelativeLayout) findViewById(R.id.r_left);
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The second header tab does not switch content on this screen. It records an access
        // count, opens the report test screen and closes this one.
        tv_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计访问次数
                AppInfoUtil.saveAccessTracking(mContext, "HEALTH_REPORT");
                Intent intent = new Intent(mContext, ReportTestActivity.class);
                startActivity(intent);
                close();
            }
        });
        // The synchronous draw comes first, so the user sees whatever init returns while refresh
        // is still running. The refresh then replaces it through the handler.
        _showData();// 展示本地数据
        _getData();// 刷新至最新数据
    }

    /**
     * @title获取问卷信息(从服务器获取)
     */
    public void _getData() {
        // The blocking wait dialog appears only when there is nothing to show yet. With an
        // existing list, the refresh runs without it.
        if (BaseUtil.isSpace(pList)) {
            showWaitDialog("刷新中...", false, null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataQuestionnaireNET dataQuestionnaireNET = new DataQuestionnaireNET(mContext);
                pList = dataQuestionnaireNET.refresh(sysConfig);
                // The code must match the case in myHandler. The view update is deferred to the
                // main thread because this runs on a worker thread, and Android views may only be
                // touched from the main thread.
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * 展示本地数据(同步)
     */
    public void _showData() {
        DataQuestionnaireNET dataStandardNET = new DataQuestionnaireNET(mContext);
        pList = dataStandardNET.init(sysConfig);// 展示数据
        // Views are cleared before the empty check, so a list that BaseUtil.isSpace rejects leaves
        // the container blank instead of keeping stale rows.
        l_content.removeAllViews();
        if (BaseUtil.isSpace(pList))
            return;
        for (QuestionnaireVo questionnaireVo : pList) {
            // Adds one QuestionnaireItem row per entry, in list order.
            QuestionnaireItem qcomponentItem = new QuestionnaireItem(mContext, questionnaireVo);
            l_content.addView(qcomponentItem);
        }
    }

    /**
     * 更新页面的Handler
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:// 展示最新数据,更新本地数据
                    _showData();// 展示数据
                    dismissDialog();
                    break;
            }
        }
    };
}
