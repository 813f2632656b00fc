/*
 * Sends a friend invitation to a user whose name, ID, photo and phone arrive as intent extras.
 * showData fills the views from those extras and pre-fills the editable name. Tapping tv_add runs
 * add(), which checks the name and sends the invitation from a worker thread with all three flags
 * fixed at "1". When the request returns, myHandler calls close() on the main thread.
 */
package com.torvinia.health.ui.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.FriendNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.widget.CircleImageView;

public class FriendAddActivity extends BaseActivity {

    private EditText et_friendname;

    /**
     * Holds the "friendName" extra, which is shown as the user name and used as the default
     * editable name.
     */
    private String userName;
    private String friendUserID;
    private String friendPhoto;
    private String friendPhone;
    private String friendName;
    private CircleImageView iv_userphoto;
    private TextView tv_username;
    private TextView tv_phone;
    private TextView tv_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.friendadd);
        setTitle(R.string.friend_detail_title);
        setToolBarLeftButton();
        init();
        showData();
    }

    private void init() {
        et_friendname = (EditText) findViewById(R.id.friendname);
        tv_username = (TextView) findViewById(R.id.username);
        iv_userphoto = (CircleImageView) findViewById(R.id.userphoto);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });

    }

    /**
     * Every extra stays null when the intent has none; the photo is then not loaded.
     */
    private void showData() {

        if (getIntent().getExtras() != null) {
            userName = (String) getIntent().getExtras().get("friendName");
            friendUserID = (String) getIntent().getExtras().get("friendUserID");
            friendPhoto = (String) getIntent().getExtras().get("friendPhoto");
            friendPhone = (String) getIntent().getExtras().get("friendPhone");
        }
        tv_username.setText(userName);
        et_friendname.setText(userName);
        tv_phone.setText(friendPhone);

        if (!BaseUtil.isSpace(friendPhoto)) {
            imageLoader.displayImage(friendPhoto, iv_userphoto,
                    options);
        }
    }

    /**
     * Returns false in both branches. A trimmed name that BaseUtil.isSpace rejects shows a toast
     * and sends nothing; otherwise tv_add is disabled and is not re-enabled in this class.
     */
    private boolean add() {

        friendName = et_friendname.getText().toString().trim();
        if (BaseUtil.isSpace(friendName)) {
            BaseUtil.showToast(FriendAddActivity.this, R.string.e_friend_setfriendname);
            return false;
        }

        showWaitDialog("提交中...", true, null);

        tv_add.setEnabled(false);
        new Thread() {
            public void run() {
                runnable.run();
            }
        }.start();
        return false;
    }

    /**
     * A Thread object used only as a Runnable: add() calls its run() from a new thread, so the
     * network call never runs on the main thread.
     */
    Runnable runnable = new Thread(new Runnable() {
        public void run() {
            // The three permission flags are always sent as "1"; this screen offers no way to
            // change them.
            new FriendNET(mContext).invitefriend(sysConfig, friendUserID, friendName, "1", "1", "1");
            Message message = myHandler.obtainMessage();
            message.what = 1000001;
            myHandler.sendMessage(message);

        }
    });

    /**
     * Message 1000001 is the only one handled, and it is posted once per invitation.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    close();
                    break;
            }
        }
    };
}
