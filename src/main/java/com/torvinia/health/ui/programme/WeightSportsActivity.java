/*
 * Lists the user's sports-course videos two per row, with a button that moves on to
 * WeightFoodActivity and closes this screen. initView starts _getData, whose background thread
 * refreshes the video list through WeightSportsNET and posts 1000001. The handler then runs
 * _showData, which reads the list from WeightSportsNET again on the main thread, rebuilds the rows
 * and closes the dialog.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.net.WeightSportsNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.programme.component.WeightVideoItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class WeightSportsActivity extends BaseActivity {


    /**
     * Buffer holding the videos of the row being built; it is replaced by a new list after each
     * row is added.
     */
    private List<WeightContentVo> thList = new ArrayList<>();
    private LinearLayout l_content;

    private List<WeightContentVo> pList = new ArrayList<>();

    private TextView tv_repeat;

    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                //收到消息:
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;

            }
        }

    };


    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.pro_weight_sports);

        setToolBarLeftButton();

        setTitle("运动课程");

        initView();

    }

    /**
     * Clears the current rows and starts a new fetch; rows return when the handler runs _showData.
     */
    public void showChannel(int channelID) {

        l_content.removeAllViews();

        _getData();

    }

    private void initView() {
        l_content = findViewById(R.id.l_content);

        tv_repeat = findViewById(R.id.tv_repeat);

        _getData();

        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNext();
            }
        });

    }

    public void _showData() {


        // pList is read again here, replacing the value the fetch thread assigned.
        WeightSportsNET adPNET = new WeightSportsNET(mContext);
        pList = adPNET.getUserWeightSportsVideo(sysConfig);

        l_content.removeAllViews();
        WeightVideoItem item;

        if (BaseUtil.isSpace(pList)) return;//判空

        // 每两个视频组成一行
        thList = new ArrayList<>();
        for (WeightContentVo bean : pList) {

            thList.add(bean);

            if (thList.size() == 2) {
                item = new WeightVideoItem(mContext, thList);
                l_content.addView(item);

                thList = new ArrayList<>();
            }
        }

        // Adds the leftover single video as a final row when the count is odd.
        if (!BaseUtil.isSpace(thList)) {
            item = new WeightVideoItem(mContext, thList);
            l_content.addView(item);

            thList = new ArrayList<>();
        }

    }

    public void _getData() {

        new Thread(new Runnable() {
            @Override
            public void run() {


                WeightSportsNET newsNET = new WeightSportsNET(mContext);

                pList = newsNET.refreshUserWeightSportsVideo(sysConfig);

                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    /**
     * Opens WeightFoodActivity, then calls close() on this screen.
     */
    public void goNext(){
        Intent intent = new Intent(mContext, WeightFoodActivity.class);
        startActivity(intent);
        close();
    }


}
