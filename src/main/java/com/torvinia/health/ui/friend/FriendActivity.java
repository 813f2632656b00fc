/*
 * Shows one existing friend's details and lets the user rename the friend and switch three
 * permission flags on or off. onCreate reads the friend's ID from the intent. _getData then
 * fetches a UserFriendVo on a worker thread and posts to myHandler, which runs _showData on the
 * main thread to fill the views and attach the toggle listeners. Every flag click and every
 * tv_edit click goes through add(), which checks the name and sends the name plus all three flags
 * in one request from another worker thread. The fields friendName, fVo and im1–im3 are shared
 * between the main thread and these workers.
 */
package com.torvinia.health.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UserFriendVo;
import com.torvinia.health.net.FriendNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.report.ReportTestActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.widget.CircleImageView;

/**
 * 朋友信息，ON ICON 点击后施行set
 *
 */
public class FriendActivity extends BaseActivity {

    /**
     * Read from the "friendUserID" intent extra and used by both the fetch and the save; stays
     * null when the intent has no extras.
     */
    private String friendUserID;
    /**
     * Written by add() on the main thread just before the save starts, then read by runnable on
     * the worker.
     */
    private String friendName;
    private CircleImageView img_userphoto;
    private TextView tv_username;
    private EditText et_friendname;
    private TextView tv_phone;
    private TextView tv_auth1;
    private TextView tv_auth2;
    private TextView tv_auth3;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private TextView tv_report;
    private TextView tv_edit;
    /**
     * Set by the fetch thread; null until the fetch returns, or if the fetch returns nothing.
     */
    private UserFriendVo fVo;

    /**
     * The user's own three flags, 1 or 0, sent as strings on every save; _showData replaces the
     * starting 1 with the fetched values.
     */
    int im1 = 1;
    int im2 = 1;
    int im3 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.friend);
        setTitle(R.string.friend_detail_title);
        setToolBarLeftButton();
        // init must run first so that friendUserID is set before _getData's thread reads it.
        init();
        _getData();
    }

    private void init() {
        if (getIntent().getExtras() != null) {
            friendUserID = (String) getIntent().getExtras().get(
                    "friendUserID");

        }
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img_userphoto = (CircleImageView) findViewById(R.id.img_userphoto);
        tv_username = (TextView) findViewById(R.id.tv_username);
        et_friendname = (EditText) findViewById(R.id.et_friendname);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_auth1 = (TextView) findViewById(R.id.tv_auth1);
        tv_auth2 = (TextView) findViewById(R.id.tv_auth2);
        tv_auth3 = (TextView) findViewById(R.id.tv_auth3);
        tv_report = (TextView) findViewById(R.id.tv_report);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent(mContext,ReportTestActivity.class);
                it.putExtra("friendUserID",friendUserID);
                mContext.startActivity(it);
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });

    }

    /**
     * Receives the results of both worker threads on the main thread, where views may be updated;
     * message 1000001 comes from _getData and 1000000 comes from runnable.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;
                case 1000000:
                    // add() disables tv_edit while a save is in flight, and it is turned back on
                    // only here.
                    tv_edit.setEnabled(true);
                    dismissDialog();
                    break;
            }
        }
    };


    public void _getData() {
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            public void run() {
                FriendNET net = new FriendNET(mContext);
                fVo = net.getFriend(sysConfig, friendUserID);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * Returns false in both branches, so callers get no signal of success. A name that
     * BaseUtil.isSpace rejects shows a toast and sends nothing; for an icon click, the flag and
     * icon have already flipped locally by then.
     */
    private boolean add() {
        friendName = et_friendname.getText().toString().trim();
        if (BaseUtil.isSpace(friendName)) {
            BaseUtil.showToast(FriendActivity.this, R.string.e_friend_setfriendname);
            return false;
        }
        showWaitDialog("提交中...", true, null);

        // Blocks a second save from the tv_edit button until message 1000000 arrives.
        tv_edit.setEnabled(false);
        new Thread() {
            public void run() {
                // Executes runnable's body directly on this new thread; the Thread object held in
                // runnable is never started itself.
                runnable.run();
            }
        }.start();
        return false;
    }

    Runnable runnable = new Thread(new Runnable() {
        @Override
        public void run() {

            FriendNET net = new FriendNET(mContext);
            net.setfriend(sysConfig, friendUserID, friendName,
                    DoNumberUtil.IntToStr(im1), DoNumberUtil.IntToStr(im2),
                    DoNumberUtil.IntToStr(im3));
            Message message = myHandler.obtainMessage();
            message.what = 1000000;
            myHandler.sendMessage(message);
        }
    });

    public void _showData() {
        // When the fetch yields nothing, the views stay empty and the three icons get no click
        // listeners, so the flags cannot be toggled.
        if (fVo == null) return;

        tv_phone.setText(fVo.getUserPhone());
        et_friendname.setText(fVo.getFriendName());
        tv_username.setText(fVo.getUserName());
        if (!BaseUtil.isSpace(fVo.getUserPhoto())) {
            imageLoader.displayImage(fVo.getUserPhoto(), img_userphoto,
                    options);
        }

        // The "his" flags are only shown as text: "1" shows as open, and any other value shows as
        // not open.
        if (fVo.getHisAuth1().equals("1")) {
            tv_auth1.setText("已开放");
        } else {
            tv_auth1.setText("未开放");
        }
        if (fVo.getHisAuth2().equals("1")) {
            tv_auth2.setText("已开放");
        } else {
            tv_auth2.setText("未开放");
        }
        if (fVo.getHisAuth3().equals("1")) {
            tv_auth3.setText("已开放");
        } else {
            tv_auth3.setText("未开放");
        }

        // The user's own flags are parsed into im1–im3 so that the click handlers toggle from the
        // fetched state.
        im1 = DoNumberUtil.intNullDowith(fVo.getMyAuth1());
        im2 = DoNumberUtil.intNullDowith(fVo.getMyAuth2());
        im3 = DoNumberUtil.intNullDowith(fVo.getMyAuth3());
        // The icon follows the raw string: torvinia_icon32 for "1" and torvinia_icon33 otherwise,
        // which matches the icons the click handlers set for 1 and 0.
        if (fVo.getMyAuth1().equals("1")) {
            img1.setImageResource(R.drawable.torvinia_icon32);
        } else {
            img1.setImageResource(R.drawable.torvinia_icon33);
        }
        if (fVo.getMyAuth2().equals("1")) {
            img2.setImageResource(R.drawable.torvinia_icon32);
        } else {
            img2.setImageResource(R.drawable.torvinia_icon33);
        }
        if (fVo.getMyAuth3().equals("1")) {
            img3.setImageResource(R.drawable.torvinia_icon32);
        } else {
            img3.setImageResource(R.drawable.torvinia_icon33);
        }

        // Each click flips the flag, with 1 becoming 0 and any other value becoming 1, then swaps
        // the icon and saves at once. For example, im1 of 1 becomes 0, and the request carries "0"
        // for the first flag.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (im1 == 1) {
                    im1 = 0;
                    img1.setImageResource(R.drawable.torvinia_icon33);
                } else {
                    im1 = 1;
                    img1.setImageResource(R.drawable.torvinia_icon32);
                }
                add();
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (im2 == 1) {
                    im2 = 0;
                    img2.setImageResource(R.drawable.torvinia_icon33);
                } else {
                    im2 = 1;
                    img2.setImageResource(R.drawable.torvinia_icon32);
                }
                add();
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (im3 == 1) {
                    im3 = 0;
                    img3.setImageResource(R.drawable.torvinia_icon33);
                } else {
                    im3 = 1;
                    img3.setImageResource(R.drawable.torvinia_icon32);
                }
                add();
            }
        });
    }
}
