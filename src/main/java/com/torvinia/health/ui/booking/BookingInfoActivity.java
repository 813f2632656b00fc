/*
 * Shows a bookable test item and lets the user choose who the booking is for before moving on to
 * BookingPavilionActivity. The item's id, name, picture and text come from the intent extras. On
 * every resume _showData shows the picture and text and reloads the temporary user list on a
 * worker thread. The user can book for themselves, pick a temporary user from a dialog, or open
 * the screen for adding one. Both booking paths forward the same item extras together with the
 * chosen user's id and name.
 */
package com.torvinia.health.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogBooking;
import com.torvinia.health.ui.friend.FriendtestAddActivity;
import com.torvinia.health.util.BaseUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class BookingInfoActivity extends BaseActivity {

    private String itemID;
    private String item;

    /**
     * Start as the extras' values and are replaced by the signed-in user's details when the user
     * books for themselves.
     */
    private String bookingUserID;
    private String bookingUserName;
    private String itemPicture;
    private String itemcontent;

    private RoundedImageView img_question;
    private TextView tv_my;
    private TextView tv_user;
    private LinearLayout l_adduser;
    private TextView tv_title;
    private TextView tv_subtitle;
    private TextView tv_explain;
    private TextView tv_reference;

    /**
     * Temporary users shown in the picker dialog, replaced on the UI thread after each load in
     * _showData.
     */
    private List<UserVo> uList = new ArrayList<UserVo>();

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(R.layout.booking_info);
        // Listeners, the dialog and TempUserNET all take mContext, so it must be set before
        // initView.
        this.mContext = this;

        // getString returns null for any key that is not in the extras, so those fields can be
        // null.
        this.itemID = this.getIntent().getExtras().getString("itemID");
        this.item = this.getIntent().getExtras().getString("item");
        this.itemPicture = this.getIntent().getExtras().getString("itemPicture");
        this.itemcontent= this.getIntent().getExtras().getString("itemcontent");

        this.bookingUserID = this.getIntent().getExtras().getString("bookingUserID");
        this.bookingUserName = this.getIntent().getExtras().getString("bookingUserName");
        this.setTitle("预约项目介绍");
        this.setToolBarLeftButton();
        this.hideTopLine();

        initView();
    }

    private void initView() {
        this.tv_my = (TextView) this.findViewById(R.id.tv_my);
        this.tv_user = (TextView) this.findViewById(R.id.tv_user);
        this.l_adduser = (LinearLayout) this.findViewById(R.id.l_adduser);
        this.tv_reference = (TextView) this.findViewById(R.id.tv_reference);
        this.tv_explain = (TextView) this.findViewById(R.id.tv_explain);
        this.tv_subtitle = (TextView) this.findViewById(R.id.tv_subtitle);
        this.tv_title = (TextView) this.findViewById(R.id.tv_title);
        this.img_question = (RoundedImageView) this.findViewById(R.id.img_question);

        tv_title.setText(item);

        this.tv_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the stored user name, or the default given here when none is stored, and
                // the stored user ID turned into a string.
                bookingUserName = sysConfig.getCustomConfig("user_name", "示例用户");
                bookingUserID = "" + sysConfig.getUserID_();
                Intent intent = new Intent(mContext, BookingPavilionActivity.class);
                intent.putExtra("itemID", itemID);
                intent.putExtra("item", item);
                intent.putExtra("bookingUserID", bookingUserID);
                intent.putExtra("bookingUserName", bookingUserName);
                intent.putExtra("itemPicture", itemPicture);
                intent.putExtra("itemcontent", itemcontent);
                mContext.startActivity(intent);
            }
        });
        this.tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks a temporary user from the list loaded in _showData; the button is enabled
                // again once that load has finished.
                DialogBooking dialog = new DialogBooking(mContext, uList, new DialogBooking.BookingClick() {
                    @Override
                    public void dialogSubmit(String UserID, String UserName, String message) {
                        Intent intent = new Intent(mContext, BookingPavilionActivity.class);
                        intent.putExtra("itemID", itemID);
                        intent.putExtra("item", item);
                        intent.putExtra("bookingUserID", UserID);
                        intent.putExtra("bookingUserName", UserName);
                        intent.putExtra("itemPicture", itemPicture);
                        intent.putExtra("itemcontent", itemcontent);
                        mContext.startActivity(intent);
                    }
                });
                // Places the picker dialog at the bottom of the window before showing it.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        });

        this.l_adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user comes back from this screen, onResume runs _showData again, which
                // reloads the temporary user list.
                Intent intent = new Intent(mContext, FriendtestAddActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Called from onResume, so it runs on first display and again every time the screen comes back
     * to the front.
     */
    public void _showData() {
        this.imageLoader.displayImage(itemPicture, img_question,
                this.options);
        // The item text is passed through BaseUtil.ToDBC before it is shown.
        tv_explain.setText(BaseUtil.ToDBC(itemcontent));
        // Disabled until the new list is stored, so the dialog does not open while a load is still
        // running.
        this.tv_user.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                TempUserNET mNet = new TempUserNET(mContext);
                // Loads the list on a worker thread and hands it to the UI thread, where the user
                // button is enabled again.
                final List<UserVo> list = mNet.getTempUserList(sysConfig);
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uList = list;
                        tv_user.setEnabled(true);
                    }
                });
            }
        }).start();

        // The temporary user button is shown only when the config_temp_user setting has content.
        if(BaseUtil.isSpace(sysConfig.getCustomConfig("config_temp_user", ""))){
            this.tv_user.setVisibility(View.GONE);
        }else{
            this.tv_user.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理UI事件
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9000000:
                    break;
                case 1000000:
                    break;

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // An exception from _showData is printed and does not stop the screen from resuming.
        try {
            this._showData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
