/*
 * Shows the list of past skin assessments and refreshes it each time the screen resumes. onResume
 * shows a wait dialog and starts a background thread that refreshes the results through
 * DataSkinNET. That thread then posts message 1000001 to a handler on the main thread, which
 * rebuilds the rows and dismisses the dialog. Tapping the first title switches to SkinHomeActivity
 * and closes this screen.
 */
package com.torvinia.health.ui.skin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.IntestineQuestionResultA;
import com.torvinia.health.net.DataSkinNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.skin.component.SkinHistoryItem;
import com.torvinia.health.util.BaseUtil;

import java.util.List;

public class SkinHistoryActivity extends BaseFragmentNoTopActivity {


    private LinearLayout l_kong;

    private LinearLayout l_content;

    private TextView tv_title1;

    private TextView tv_line1;

    private TextView tv_title2;

    private TextView tv_line2;

    private RelativeLayout r_left;

    /**
     * Created as a field on the main thread, so handleMessage runs there and may touch views; its
     * message code must match the one sent from _getData.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1000001:
                    _reInitData();
                    dismissDialog();
                    break;
                default: {
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.skin_history);
        setTitle("评估历史");
        init();
    }

    private void init() {

        l_kong = findViewById(R.id.l_kong);
        l_content = findViewById(R.id.l_content);
        tv_title1=findViewById(R.id.tv_title1);
        tv_line1=findViewById(R.id.tv_line1);
        tv_title2=findViewById(R.id.tv_title2);
        tv_line2=findViewById(R.id.tv_line2);
        r_left=findViewById(R.id.r_left);
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        tv_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the home screen and closes this one; the home screen's second title does
                // the reverse, so the two screens replace each other instead of stacking.
                Intent intent = new Intent(mContext, SkinHomeActivity.class);
                mContext.startActivity(intent);
                close();
            }
        });



    }

    /**
     * Reads the results list and clears the old rows, so repeated resumes do not duplicate them,
     * then adds one row per entry numbered from 1; an empty or blank list shows the l_kong
     * placeholder instead.
     */
    private void _reInitData() {
        List<IntestineQuestionResultA> datas = new DataSkinNET(mContext).getSkinQuestionResultAList(sysConfig);
        l_content.removeAllViews();
        if (!BaseUtil.isSpace(datas)) {
            l_kong.setVisibility(View.GONE);
            for (int i = 0; i < datas.size(); i++) {
                IntestineQuestionResultA bean = datas.get(i);
                l_content.addView(new SkinHistoryItem(mContext, i + 1,bean.getQuestionnaireDateTime()));
            }
        } else {
            l_kong.setVisibility(View.VISIBLE);

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        _getData();
    }

    /**
     * The network refresh runs off the main thread, and only the handler touches views afterwards.
     */
    public void _getData() {
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                new DataSkinNET(mContext).refreshSkinQuestionResultAList(sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }
}
