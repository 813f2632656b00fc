/*
 * Shows the skin home screen: a plan preview plus any management entries whose ID is "291".
 * onCreate wires navigation and draws once before any refresh. onResume then starts _getData,
 * whose background thread refreshes management info and several skin data sets through
 * ManagementNET and DataSkinNET and posts message 1000001; the handler then redraws by calling
 * _showData again. Tapping the l_kong placeholder opens SkinQuestionTestActivity and tapping the
 * second title opens SkinHistoryActivity, and each of these closes this screen.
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
import com.torvinia.health.entity.common.ManagementInfoVo;
import com.torvinia.health.net.DataSkinNET;
import com.torvinia.health.net.ManagementNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.management.component.ManagementListPifuItem;
import com.torvinia.health.ui.skin.component.S002_PlanPreview;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SkinHomeActivity extends BaseFragmentNoTopActivity {


    LinearLayout l_kong;
    LinearLayout l_content;
    S002_PlanPreview planPreview;

    RelativeLayout r_management;
    LinearLayout l_management;
    private TextView tv_title1;
    private TextView tv_line1;
    private TextView tv_title2;
    private TextView tv_line2;
    private RelativeLayout r_left;
    private List<ManagementInfoVo> beanList = new ArrayList<>();
    /**
     * Runs on the main thread, where it was created; message 1000001 from _getData triggers the
     * redraw.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1000001:
                    dismissDialog();
                    _showData();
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
        setContentView2Base(R.layout.skin_home);
        l_content = findViewById(R.id.l_content);
        l_management = findViewById(R.id.l_management);
        r_management = findViewById(R.id.r_management);
        l_kong = findViewById(R.id.l_kong);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_line1 = findViewById(R.id.tv_line1);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_line2 = findViewById(R.id.tv_line2);
        r_left = findViewById(R.id.r_left);
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        tv_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SkinHistoryActivity.class);
                mContext.startActivity(intent);
                close();
            }
        });

        // This first draw happens before the onResume refresh finishes, and it is repeated when
        // the handler receives the refresh message.
        _showData();

        l_kong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SkinQuestionTestActivity.class);
                mContext.startActivity(intent);
                close();
            }
        });



    }

    /**
     * Rebuilds everything on each call: a new plan preview replaces the old content, beanList is
     * re-read through getManagementInfo, and r_management stays hidden until at least one entry
     * with ID "291" is added. Any exception, including one from a null management ID, is caught
     * and printed, which leaves whatever views were already built.
     */
    private void _showData() {

        try {
            sysConfig.getCustomConfig("config_skin_skintype", "");
            l_content.removeAllViews();
            planPreview = new S002_PlanPreview(mContext);
            l_content.addView(planPreview);


            beanList = new ManagementNET(mContext).getManagementInfo(sysConfig);
            l_management.removeAllViews();
            r_management.setVisibility(View.GONE);
            if (!BaseUtil.isSpace(beanList)) {
                for (ManagementInfoVo vo : beanList) {
                    LogUtil.e("vo.getManagementID()=" + vo.getManagementID());
                    if (vo.getManagementID().equals("291")) {
                        r_management.setVisibility(View.VISIBLE);
                        l_management.addView(new ManagementListPifuItem(mContext,  vo));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the refresh calls one after another on a worker thread; beanList is written here, off
     * the main thread, and re-read in _showData afterwards.
     */
    public void _getData() {


        new Thread(new Runnable() {
            @Override
            public void run() {
                beanList = new ManagementNET(mContext).refreshManagementInfo(sysConfig);
                DataSkinNET net = new DataSkinNET(mContext);
                net.getNewSkin(sysConfig);
                net.refreshSkinPlanList(sysConfig);
                net.initskinnews(sysConfig);
                // getResult is called with "1" and the user ID only when the Skin_Question_Result
                // config value is blank.
                String count = sysConfig.getCustomConfig("Skin_Question_Result", "");
                if (BaseUtil.isSpace(count)) {
                    net.getResult("1", sysConfig.getUserID()+"",sysConfig);
                }
                // Posted after every refresh call has returned, so the redraw never starts before
                // the refresh ends.
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        _getData();
    }
}
