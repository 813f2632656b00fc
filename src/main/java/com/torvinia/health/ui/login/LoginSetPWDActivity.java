/*
 * Lets the user set a new password by typing it twice, and submits it through LoginNET.setPassword
 * on a worker thread. The eye icon switches both fields between masked and plain text together.
 * login() checks the input on the main thread, then shows a wait dialog and disables the button
 * before it starts the worker. The worker reports back through myHandler: code 30000 closes the
 * screen, and 20000 hides the dialog and enables the button again.
 */
package com.torvinia.health.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.RegexUtil;

/**
 * 设置密码
 *
 */
public class LoginSetPWDActivity extends BaseActivity{
    private TextView tv_login;
    private EditText et_password;
    private EditText et_password_r;
    private ImageView img_eye;

    private String password;
    private String passwordr;

    /**
     * Visibility mode of both password fields. 1 (the start value) means masked and 0 means shown;
     * only the eye click handler changes it.
     */
    int yincang = 1;

    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.login_set_pwd);
        setToolBarLeftButton();
        mContext=this;
        initView();
    }

    private void initView(){
        setTitle(R.string.login_setpwd_title);

        tv_login = (TextView) findViewById(R.id.tv_login);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_r = (EditText) findViewById(R.id.et_password_r);

        img_eye = (ImageView) findViewById(R.id.img_eye);

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        img_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and updates the icon and both fields in one step, so the
                // two fields always share one mode.
                if(yincang==1){
                    yincang=0;
                    img_eye.setImageResource(R.mipmap.xianshi);
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT);
                    et_password_r.setInputType(InputType.TYPE_CLASS_TEXT);

                }else{
                    yincang=1;
                    img_eye.setImageResource(R.mipmap.yincang);
                    // TYPE_CLASS_TEXT alone shows plain characters; adding
                    // TYPE_TEXT_VARIATION_PASSWORD masks them again.
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    et_password_r.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

                }
            }
        });
    }

    /***************************
     * 验证密码
     ***************************/
    private boolean login(){
        // Only the first field is trimmed, so the repeat must equal the trimmed value. For
        // example, '  abcd1234' with a repeat of 'abcd1234' passes, but a repeat of 'abcd1234 '
        // fails.
        password = et_password.getText().toString().trim();
        passwordr = et_password_r.getText().toString();
        // The checks run in order and stop at the first failure, each with its own toast: blank,
        // fewer than 8 characters after trimming, rejected by RegexUtil.check, then a blank or
        // different repeat.
        if(BaseUtil.isSpace(password)){
            BaseUtil.showToast(this, R.string.e_login_set_password);
            return false;
        }else if( password.length()<8 ){
            BaseUtil.showToast(this, R.string.e_login_set_password);
            return false;
        }else if(!RegexUtil.check(password)){
            BaseUtil.showToast(this, R.string.e_password_check);
            return false;
        }else if(BaseUtil.isSpace(passwordr) || !passwordr.equals(password)){
            BaseUtil.showToast(this, R.string.e_login_set_password_r);
            return false;
        }

        this.showWaitDialog("登录中...", true, null);
        // The button stays disabled while the request runs. Only the 20000 failure path enables it
        // again; on success the screen finishes.
        tv_login.setEnabled(false);
        // This thread runs `login` itself, so setPassword runs off the main thread.
        new Thread() {  // 开启子线程
            @Override
            public void run() {
                login.run();  // 在子线程执行
            }
        }.start();
        return false;
    }


    /***************************
     * 线程设置密码
     ***************************/
    Runnable login = new Thread(new Runnable() {
        @Override
        public void run() {
            // Only run() of this object is used, called directly from the thread started in
            // login(). The result is reduced to a message code so that all UI work happens in
            // myHandler.
            LoginNET ld = new LoginNET(mContext);
            // The inherited sysConfig is sent together with the trimmed password.
            boolean blog = ld.setPassword(sysConfig, password);
            if (blog) {// 设置成功
                Message msg = myHandler.obtainMessage();
                msg.what = 30000;
                myHandler.sendMessage(msg);
            } else {
                Message msg = myHandler.obtainMessage();
                msg.what = 20000;
                myHandler.sendMessage(msg);
            }
        }
    });

    /**
     * Built while the activity is being constructed, so it is tied to the main thread's looper and
     * handleMessage may touch views. 30000 means the password was set; 20000 means it was not.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20000:
                    dismissDialog();
                    tv_login.setEnabled(true);
                    break;
                case 30000:
                    showNext();
                    break;
            }
        }
    };

    /***************************
     * 密码设置完成
     ***************************/
    private void showNext() {
        finish();
    }

}
