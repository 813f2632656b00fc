/*
 * Binds a phone number to the account in two steps: request an SMS code, then submit the number
 * with the code. Both network calls run on worker threads and report back to myHandler through
 * message codes. A countdown driven by delayed 20000 messages keeps the send button disabled
 * between requests. The shared timeNum lets a failed code request stop that countdown early. A
 * verified code opens the home screen, while back and the toolbar button lead to the user-info
 * screen.
 */
package com.torvinia.health.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.personal.health.H1_UserInfoActivity;
import com.torvinia.health.util.BaseUtil;

/**
 * 设置手机
 *
 */
public class LoginSetPhoneActivity extends BaseActivity{
    private LinearLayout tv_login;
    private TextView tv_sendcode;
    private EditText et_phonenum;
    private EditText et_phonecode;

    private String phoneID;
    private String verifyCode;

    /**
     * Seconds left on the resend countdown; 60 means idle. setTextSend lowers it once per tick,
     * and a failed code request sets it to 0.
     */
    int timeNum = 60;

    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.login_set_phone);
        setToolBarLeftButton();
        mContext=this;
        initView();
    }

    private void initView(){
        setTitle(R.string.login_setphone_title);

        tv_login = (LinearLayout) findViewById(R.id.tv_login);
        et_phonenum = (EditText) findViewById(R.id.et_phonenum);
        et_phonecode = (EditText) findViewById(R.id.et_phonecode);
        tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        tv_sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerify();
            }
        });
    }

    /***************************
     * 获取验证码
     ***************************/
    private boolean getVerify(){
        // Read without trimming here, while login() trims it; isMobileNO alone decides whether
        // surrounding spaces pass.
        phoneID = et_phonenum.getText().toString();
        if(!BaseUtil.isMobileNO(phoneID)){
            BaseUtil.showToast(this, R.string.e_login_inputphone);
            return false;
        }

        this.showWaitDialog("获取验证码...", true, null);
        // The countdown starts at once, before any request is sent, so the button is already
        // disabled while the worker runs.
        setTextSend();
        new Thread() {  // 开启子线程
            @Override
            public void run() {
                try {
                    // The worker waits one second before asking for the code. The wait dialog
                    // stays up until the worker sends 10000.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // getVerifySetPhone runs on this worker thread.
                getVerify.run();
            }
        }.start();

        return true;
    }

    /***************************
     * 定时更新发送短信按钮
     ***************************/
    private void setTextSend() {
        // Runs once from getVerify() and then once per 20000 message. Starting from 60, the first
        // call shows '59秒重发' and schedules the next tick in 1000 ms. The call that brings the
        // value to 0 resets it to 60 and enables the button, about 59 seconds later. A 0 set by a
        // failed request becomes -1 here and also resets.
        timeNum -= 1;
        if(timeNum<=0){
            timeNum = 60;
            tv_sendcode.setEnabled(true);
            tv_sendcode.setText("获取验证码");
        }else{
            tv_sendcode.setEnabled(false);
            tv_sendcode.setText(timeNum+"秒重发");
            // Case 20000 calls back into this method, which makes the one-second loop. onDestroy
            // drops any tick still pending.
            myHandler.sendEmptyMessageDelayed(20000, 1000);
        }
    }

    /***************************
     * 线程获取验证码
     ***************************/
    Runnable getVerify = new Thread(new Runnable() {
        @Override
        public void run() {
            // On failure the countdown is cut short, so the user can ask again at the next tick.
            // On either outcome, 10000 closes the wait dialog.
            LoginNET ld = new LoginNET(mContext);
            boolean blog = ld.getVerifySetPhone(phoneID);
            if(!blog ){
                timeNum = 0;
            }

            Message msg = myHandler.obtainMessage();
            msg.what = 10000;
            myHandler.sendMessage(msg);
        }
    });


    /***************************
     * 验证码登陆
     ***************************/
    private boolean login(){
        // The checks stop at the first failure: first an invalid phone number, then a code that
        // BaseUtil.isNumber rejects.
        phoneID = et_phonenum.getText().toString().trim();
        verifyCode = et_phonecode.getText().toString();
        if(!BaseUtil.isMobileNO(phoneID) ){
            BaseUtil.showToast(this, R.string.e_login_inputphone);
            return false;
        }else if(  !BaseUtil.isNumber(verifyCode) ){
            BaseUtil.showToast(this, R.string.e_login_inputverifycode);
            return false;
        }

        this.showWaitDialog("校验中...", true, null);
        // Only the failure path of the verify worker enables the button again; on success this
        // screen finishes.
        tv_login.setEnabled(false);
        new Thread() {  // 开启子线程
            @Override
            public void run() {
                login.run();
            }
        }.start();
        return false;
    }


    /***************************
     * 线程校验验证码
     ***************************/
    Runnable login = new Thread(new Runnable() {
        @Override
        public void run() {
            LoginNET ld = new LoginNET(mContext);
            boolean blog = ld.isVerifyCodeSetPhone(phoneID, verifyCode);
            if (blog) {// 校验成功
                Message msg = myHandler.obtainMessage();
                msg.what = 30000;
                myHandler.sendMessage(msg);
            } else {
                // The view is touched on the main thread.
                tv_login.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_login.setEnabled(true);
                    }
                });
                // Failure shares code 10000 with the code request, which only closes the wait
                // dialog. No error toast is shown on this path.
                Message msg = myHandler.obtainMessage();
                msg.what = 10000;
                myHandler.sendMessage(msg);
            }
        }
    });

    /**
     * Tied to the main looper because it is created during construction. 10000 closes the wait
     * dialog, 20000 is a countdown tick, and 30000 means the code was verified.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    dismissDialog();
                    break;
                case 30000:
                    showNext();// 跳转到主页
                    break;
                case 20000:
                    setTextSend();
                    break;
            }
        }
    };

    /***************************
     * 设置手机完成
     ***************************/
    private void showNext() {
        // Opens the home screen and finishes this one, so back from home does not return here.
        startActivity(new Intent(mContext, A1_HomeActivity.class));
        finish();
    }

    @Override
    public void leftButtonClick() {
        // Both the toolbar button and the back key end here. They open the user-info screen and
        // then call close().
        startActivity(new Intent(mContext, H1_UserInfoActivity.class));
        close();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and results, so handleMessage does not update the views of
        // a destroyed activity.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to leftButtonClick(). The method returns false for every key,
        // including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftButtonClick();
        }
        return false;
    }
}
