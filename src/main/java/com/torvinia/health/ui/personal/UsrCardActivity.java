/*
 * Binds a membership card number to the account. When no user_card is stored, showData shows the
 * input form and the button; otherwise it shows the stored number. Tapping the button runs check,
 * and a non-blank entry leads to save. save disables the button and runs LoginNET.bindCard on a
 * worker thread. The result code is posted back to myHandler, where "100" stores the number and
 * switches the view. Any other code re-enables the button, with specific toasts for "204" and
 * "93007".
 */
package com.torvinia.health.ui.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;

public class UsrCardActivity extends BaseActivity {

    private RelativeLayout r_card;
    private RelativeLayout r_card_show;
    private LinearLayout r_bottom;
    private Button bt_gonext;
    private TextView tv_card_show;
    private EditText tv_card;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.per_usr_card);
        setTitle(R.string.usrcard_title);
        setToolBarLeftButton();
        init();
    }

    /**
     * Both codes re-enable the button and close the dialog. Only 1000001 saves the card and
     * switches the view.
     */
    private  final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    // Stores the field's text as it is when the message is handled, not the
                    // trimmed value sent to the server.
                    sysConfig.setCustomConfig("user_card",tv_card.getText().toString());
                    showData();
                    bt_gonext.setEnabled(true);
                    dismissDialog();
                    break;
                case 1000005:
                    bt_gonext.setEnabled(true);
                    dismissDialog();
                    break;
            }
        }
    };
    /**
     * Run through save's worker thread, which calls run() directly, so bindCard stays off the UI
     * thread. The post moves the toasts and the message dispatch onto myHandler's thread. The same
     * instance runs again on each tap.
     */
    Runnable runnable = new Thread(new Runnable() {
        @Override
        public void run() {
            final Message msg ;
            msg = myHandler.obtainMessage();
            final String msg_confirm = new LoginNET(mContext).bindCard(sysConfig,tv_card.getText().toString().trim() );
            myHandler.post(new Runnable() {
                @Override
                public void run() {
            if(msg_confirm.equals("100")) {
                BaseUtil.showToast(mContext,"绑定会员卡号成功！");
                msg.what = 1000001;
            } else {
                msg.what =  1000005;
                if (msg_confirm.equals("204")){
                    BaseUtil.showToast(mContext,"无效会员卡号！");
                }
                if (msg_confirm.equals("93007")){
                    BaseUtil.showToast(mContext,"会员卡号与手机号不匹配，请联系客服！");
                }

            }
            myHandler.sendMessage(msg);
                }
            });
        }
    });

    private void init() {
        r_card = (RelativeLayout)findViewById(R.id.r_card);
        r_card_show = (RelativeLayout)findViewById(R.id.r_card_show);
        r_bottom = (LinearLayout)findViewById(R.id.r_bottom);

        bt_gonext = (Button)findViewById(R.id.bt_gonext);
        tv_card_show = (TextView)findViewById(R.id.tv_card_show);
        tv_card = (EditText)findViewById(R.id.tv_card);
        showData();
        bt_gonext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check() ) {
                    save() ;
                }
            }
        });

    }

    /**
     * Always returns false, and the caller ignores the result. The button stays disabled until
     * myHandler re-enables it, so two binds cannot overlap.
     */
    private boolean save() {
        showWaitDialog("提交中...",true,null);
        bt_gonext.setEnabled( false);

        new Thread(){
            public void run() {
                runnable.run();
            }
        }.start();
        return  false;
    }

    private void showData() {
        String user_card = sysConfig.getCustomConfig("user_card","");
        if (BaseUtil.isSpace(user_card)) {
            r_card_show.setVisibility(View.GONE);
            r_card.setVisibility(View.VISIBLE);
            r_bottom.setVisibility(View.VISIBLE);
        } else {
            r_card_show.setVisibility(View.VISIBLE);
            r_card.setVisibility(View.GONE);
            r_bottom.setVisibility(View.GONE);
            tv_card_show.setText(user_card);
        }

    }

    private boolean check(){
        if (BaseUtil.isSpace(tv_card.getText().toString().trim())) {
            BaseUtil.showToast(mContext,"请输入卡号！");
            return false;
        }
        return true;
    }
}
