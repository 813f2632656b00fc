/*
 * Shows a pending friend request and lets the user accept it with a chosen name and three
 * permission flags. init reads the requester's ID, sets all three flags to 1 and wires the toggle
 * icons. _getData then fetches the request on a worker thread, and myHandler runs _showData on the
 * main thread. Tapping tv_add goes through checkData to _sendData, which sends the name and flags
 * from another worker thread, after which the handler closes the screen. Toggling a flag only
 * changes local state; nothing is sent until tv_add is tapped.
 */
package com.torvinia.health.ui.friend;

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
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.widget.CircleImageView;

public class FriendAgreeActivity extends BaseActivity {

    private String friendUserID;
    private String friendName;
    private CircleImageView img_userphoto;
    private TextView tv_username;
    private EditText et_friendname;
    private TextView tv_phone;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private TextView tv_add;
    private UserFriendVo fVo;
    /**
     * The user's choices for the three flags, 1 or 0, which _sendData sends as strings; they start
     * at 1 to match the icons set in init.
     */
    int im1 = 1;
    int im2 = 1;
    int im3 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.friendagree);
        setTitle(R.string.friend_detail_title);
        setToolBarLeftButton();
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
        // Starts every icon in the 1 state so that the display matches the initial im values
        // before the fetch returns.
        img1.setImageResource(R.drawable.torvinia_icon32);
        img2.setImageResource(R.drawable.torvinia_icon32);
        img3.setImageResource(R.drawable.torvinia_icon32);
        img_userphoto = (CircleImageView) findViewById(R.id.img_userphoto);
        tv_username = (TextView) findViewById(R.id.tv_username);
        et_friendname = (EditText) findViewById(R.id.et_friendname);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });
        // Listeners are attached here rather than after the fetch, so the flags can be toggled
        // while data is still loading or when the fetch returns nothing.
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
            }
        });
    }

    /**
     * Message 1000001 comes from _getData and shows the data; 1000000 comes from _sendData and
     * closes the screen.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;
                case 1000000:
                    goNext();
                    dismissDialog();
                    break;
            }
        }
    };

    public void goNext() {close();
    }

    public void _getData() {
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            public void run() {
                FriendNET net = new FriendNET(mContext);
                // Uses getNewFriend rather than getFriend, and stores the result for _showData to
                // read on the main thread.
                fVo = net.getNewFriend(sysConfig, friendUserID);
                myHandler.sendEmptyMessage(1000001);

            }
        }).start();

    }

    public void _showData() {

        // A null result leaves the views empty, but tv_add still works and sends the current flags
        // with whatever name was typed.
        if (fVo == null) return;

        tv_phone.setText(fVo.getUserPhone());
        tv_username.setText(fVo.getUserName());
        if (!BaseUtil.isSpace(fVo.getUserPhoto())) {
            imageLoader.displayImage(fVo.getUserPhoto(), img_userphoto,
                    options);
        }
        // The friend's flags preset the user's own choices. A value other than "1" sets the
        // matching im to 0 and shows torvinia_icon33, while "1" only sets the icon and leaves im
        // unchanged.
        if (fVo.getHisAuth1().equals("1")) {
            img1.setImageResource(R.drawable.torvinia_icon32);
        } else {
            im1 = 0;
            img1.setImageResource(R.drawable.torvinia_icon33);
        }
        if (fVo.getHisAuth2().equals("1")) {
            img2.setImageResource(R.drawable.torvinia_icon32);
        } else {
            im2 = 0;
            img2.setImageResource(R.drawable.torvinia_icon33);
        }
        if (fVo.getHisAuth3().equals("1")) {
            img3.setImageResource(R.drawable.torvinia_icon32);
        } else {
            im3 = 0;
            img3.setImageResource(R.drawable.torvinia_icon33);
        }
    }

    public boolean checkData() {
        // The name is not trimmed here, so it is sent as typed; a name that BaseUtil.isSpace
        // rejects shows a toast, and no request is made.
        friendName = et_friendname.getText().toString();
        if (BaseUtil.isSpace(friendName)) {
            BaseUtil.showToast(getApplicationContext(),
                    R.string.e_friend_setfriendname);
            return false;
        }
        _sendData();
        // Returns true once the request has started, not once it has succeeded.
        return true;
    }

    public void _sendData() {
        // The dialog stays up until the handler's 1000000 case, which closes the screen and then
        // dismisses it.
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {
            public void run() {
                // The result of addFriend is not read, so the screen closes after the call
                // whatever it returned.
                new FriendNET(mContext).addFriend(sysConfig, friendUserID, friendName,
                        DoNumberUtil.IntToStr(im1), DoNumberUtil.IntToStr(im2), DoNumberUtil.IntToStr(im3));
                myHandler.sendEmptyMessage(1000000);
            }
        }).start();
    }
}
