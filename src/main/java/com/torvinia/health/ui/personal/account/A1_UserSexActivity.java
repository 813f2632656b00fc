/*
 * Lets the user pick one of two sex options, stores the choice in sysConfig under "user_sex" and
 * submits it at once. initView binds the views, wires both rows and calls showData, which restores
 * the saved value through setsex. Tapping a row or the next button runs checkData, which starts
 * _sendData. A worker thread uploads the stored profile fields through LoginNET and posts message
 * 1000001, and myHandler then closes the screen and removes the wait dialog.
 */
package com.torvinia.health.ui.personal.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.BaseActivity;

public class A1_UserSexActivity extends BaseActivity {
    private LinearLayout l_nan, l_nv;
    private TextView tv_next;
    private TextView tv_nan, tv_nv;
    private ImageView img_nan, img_nv;
    Context mContext;

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and may touch the UI; it reacts only to 1000001, the code the upload thread sends
     * after sendInfo returns.
     */
    private final Handler myHandler = new Handler(){//收到消息后执行的动作
        public void handleMessage(Message msg) {
            if (msg.what == 1000001) {
                goNext();
                dismissDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.a1_usersex);
        setTitle("性别");
        setToolBarLeftButton();

        mContext = this;
        initView();

        tv_next.setOnClickListener(new View.OnClickListener() {//下一部
            @Override
            public void onClick(View v) {
             checkData();
            }

        });

    }

    private void initView() {
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_nan = (TextView) findViewById(R.id.tv_nan);
        tv_nv = (TextView) findViewById(R.id.tv_nv);
        img_nan = (ImageView)findViewById(R.id.img_nan);
        img_nv = (ImageView) findViewById(R.id.img_nv);
        l_nan = (LinearLayout) findViewById(R.id.l_nan);
        l_nv = (LinearLayout) findViewById(R.id.l_nv);
        // Selecting a row saves it and submits right away, so no separate confirmation tap is
        // needed.
        l_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            setsex("1");
                checkData();
            }
        });
        l_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setsex("2");
                checkData();
            }
        });
        showData();
    }

    /**
     * Any value other than "1" selects the second option, so "2" and unexpected stored values look
     * the same; the value is written to sysConfig before the views change, and _sendData later
     * reads it back from there.
     */
    public void setsex(String sex){
        sysConfig.setCustomConfig("user_sex", sex);
        if(sex.equals("1")){
            img_nan.setVisibility(View.VISIBLE);
            img_nv.setVisibility(View.GONE);
            tv_nan.setTextColor(getResources().getColor(R.color.text_green));
            tv_nv.setTextColor(getResources().getColor(R.color.black_light));
        }
        else{
            img_nan.setVisibility(View.GONE);
            img_nv.setVisibility(View.VISIBLE);
            tv_nan.setTextColor(getResources().getColor(R.color.black_light));
            tv_nv.setTextColor(getResources().getColor(R.color.text_green));
        }
    }
    /*
     * 显示现有数据
     */
    public void showData() {
        // With nothing saved, the default "1" preselects the first option, and that is also what
        // gets sent if the user just taps next.
        String sex = sysConfig.getCustomConfig("user_sex", "1");
       setsex(sex);
    }

    /*
     * 返回 并销毁当前
     */
    public void goNext() {
        close();
    }

    /**
     * Performs no validation and always returns true; it only starts the upload.
     */
    public boolean checkData() {
        _sendData();

        return true;
    }

    /*
     * 发送数据
     */
    public void _sendData() {
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All fields are read from sysConfig on the worker thread, so the sex sent is the
                // one setsex last stored; the values are passed on in the order name, sex, birth,
                // province, city.
                String userName = sysConfig.getCustomConfig("user_name", "");
                String datss = sysConfig.getCustomConfig("user_sex", "1");
                String province = sysConfig.getCustomConfig("user_province", "");
                String citys = sysConfig.getCustomConfig("user_citys", "");
                String bd = sysConfig.getCustomConfig("user_birth", "");
                LoginNET loginNET = new LoginNET(mContext);
                loginNET.sendInfo(sysConfig, userName, datss, bd, province, citys);
                myHandler.sendEmptyMessage(1000001);

            }
        }).start();
    }

}
