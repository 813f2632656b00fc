/*
 * Shows one management group's page: a header with group name, days left and owner actions, then
 * either a countdown with member avatars before the group starts or a bar of day items with that
 * day's content and check-in tasks once it has started. _showData reads the group, members and
 * dates with get* calls on ManagementGroupNET, while _getData, sendCheck and changeItem call
 * refresh* methods on worker threads. Those threads store results in the shared fields groupVo,
 * contentVo and showDay, then post message codes to myHandler, which rebuilds the views on the
 * main thread. A check-in sends text, or a photo held in temp after the camera or gallery returns.
 */
package com.torvinia.health.ui.management;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jzvd.JZVideoPlayer;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ManagementDateVo;
import com.torvinia.health.entity.common.UsrManagementContentCheckVo;
import com.torvinia.health.entity.common.UsrManagementContentDetailVo;
import com.torvinia.health.entity.common.UsrManagementContentVo;
import com.torvinia.health.entity.common.UsrManagementGroupMemberVo;
import com.torvinia.health.entity.common.UsrManagementGroupVo;
import com.torvinia.health.net.ManagementGroupNET;
import com.torvinia.health.ui.BaseActivityActionBar;
import com.torvinia.health.ui.dialog.DialogDoubleRight;
import com.torvinia.health.ui.dialog.DialogShare;
import com.torvinia.health.ui.management.component.GroupMemberHomeItem;
import com.torvinia.health.ui.management.component.MCheckDateItem;
import com.torvinia.health.ui.management.component.ManagementCheckItem;
import com.torvinia.health.ui.management.component.ManagementContentItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.FileUtils;
import com.torvinia.health.util.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Relies on the base class for sysConfig, mContext, userSysID, imageLoader, the wait and alert
 * dialogs and the permission panel views used below.
 */
public class ManagementGroupActivity_421 extends BaseActivityActionBar {

    private TextView tv_contentTime;
    private LinearLayout r_wx;
    private LinearLayout r_rank;
    private LinearLayout r_admin;
    private String groupID;
    private String managementID;
    private UsrManagementGroupVo groupVo;
    private TextView tv_wx;
    private TextView tv_rank;
    private TextView tv_admin;
    private RoundedImageView iv_groupImg;
    private TextView tv_groupName;

    private HorizontalScrollView h_menu;
    private LinearLayout l_date;
    private TextView tv_title;
    private LinearLayout l_content;
    private LinearLayout l_done;
    private LinearLayout l_check;

    private TextView tv_top_invite;


    private LinearLayout l_start;
    private TextView tv_start;
    private TextView tv_memberCount;
    private LinearLayout l_member;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    private LinearLayout tv_invite;


    private UsrManagementContentVo contentVo;

    private UsrManagementContentCheckVo contentCheckVo;
    /**
     * Text of the pending check-in, set by itemSubmit and sent by sendCheck; a photo check-in
     * sends whatever text was last stored here.
     */
    private String checkContent = "";

    /**
     * Day number, as a string, whose content is loaded. It is empty until the first load copies
     * the group's managementDay, and changeItem replaces it with the index reported by a date
     * item, so later refreshes keep the chosen day.
     */
    private String showDay = "";

    public int getShowindex() {
        return showindex;
    }

    /**
     * Position in itemList of the date item whose day equals showDay; set by _showContentData and
     * used by show when message 1000003 arrives.
     */
    int showindex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.managementgroup);
        setTitle("健康解决方案");
        setToolBarLeftButton();

        // The starting intent must carry an extras bundle; both ids are read from it once and used
        // by every network call on this screen.
        managementID = getIntent().getExtras().getString("managementID");
        groupID = getIntent().getExtras().getString("groupID");

        tv_contentTime = findViewById(R.id.contentTime);

        tv_rank = findViewById(R.id.tv_rank);
        tv_wx = findViewById(R.id.tv_wx);
        tv_admin = findViewById(R.id.tv_admin);
        r_wx = findViewById(R.id.r_wx);
        r_rank = findViewById(R.id.r_rank);
        r_admin = findViewById(R.id.ll_medal);
        iv_groupImg = findViewById(R.id.iv_groupImg);
        tv_groupName = findViewById(R.id.tv_groupName);

        h_menu = findViewById(R.id.h_menu);
        l_date = findViewById(R.id.l_date);
        tv_title = findViewById(R.id.tv_title);
        l_content = findViewById(R.id.l_content);
        l_done = findViewById(R.id.l_done);
        l_check = findViewById(R.id.l_check);

        tv_top_invite = findViewById(R.id.tv_top_invite);

        tv_start = findViewById(R.id.tv_start);
        tv_memberCount = findViewById(R.id.tv_memberCount);


        tv_hour = findViewById(R.id.tv_hour);
        tv_minute = findViewById(R.id.tv_minute);
        tv_second = findViewById(R.id.tv_second);


        l_start = findViewById(R.id.l_start);
        l_member = findViewById(R.id.l_member);
        tv_invite = findViewById(R.id.tv_invite);

        r_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs groupVo to have been loaded by _showData or a refresh; an empty QR code
                // shows a toast instead of opening the code screen.
                if (BaseUtil.isSpace(groupVo.getGroupQRCode())) {
                    BaseUtil.showToast(mContext, "组长未设置二维码图片");
                    return;
                }
                Intent intent = new Intent(mContext, ManagementWxCodeActivity.class);
                intent.putExtra("wxcode", groupVo.getGroupQRCode());
                mContext.startActivity(intent);
            }
        });


        r_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ManagementGroupMemberRankActivity.class);
                intent.putExtra("groupID", groupID);
                intent.putExtra("managementID", managementID);
                mContext.startActivity(intent);

            }
        });
        r_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is turned into a string to match the group's owner id. The owner
                // goes to member management and this screen closes, while any other member is
                // asked to confirm leaving.
                if (groupVo.getUserSysID().equals(userSysID + "")) {
                    Intent intent = new Intent(mContext, ManagementGroupMemberActivity.class);
                    intent.putExtra("groupID", groupVo.getGroupID());
                    intent.putExtra("groupName", groupVo.getGroupName());
                    intent.putExtra("managementID", managementID);
                    mContext.startActivity(intent);
                    close();
                } else {
                    DialogDoubleRight wdialog = new DialogDoubleRight(mContext,
                            new DialogDoubleRight.DoubleDialogClick() {
                                @Override
                                public void dialogCancel() {
                                }

                                @Override
                                public void dialogSubmit() {
                                    _exitGroup();
                                }
                            }, "您是否确定退出" + groupVo.getGroupName() + "小组？", "取消", "确定");
                    wdialog.show();
                }
            }
        });
        // Both invite controls open the same share dialog, anchored to the bottom of the window.
        tv_top_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShare share = new DialogShare(mContext, ManagementGroupActivity_421.this,
                        "禾木养生", "用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。", "https://a.app.qq.com/o/simple.jsp?pkgname=com.torvinia.health",
                        null, "http://www.share-host.example/upload/u/cms/www/pinggu/logo114m.png");
                share.getWindow().setGravity(Gravity.BOTTOM);
                share.show();
            }
        });
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShare share = new DialogShare(mContext, ManagementGroupActivity_421.this,
                        "禾木养生", "用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。", "https://a.app.qq.com/o/simple.jsp?pkgname=com.torvinia.health",
                        null, "http://www.share-host.example/upload/u/cms/www/pinggu/logo114m.png");
                share.getWindow().setGravity(Gravity.BOTTOM);
                share.show();
            }
        });


        // Fills the page at once from what the get* calls return; onResume runs after onCreate and
        // starts the network refresh.
        _showData();
        checkPermission();

    }

    /**
     * The date and member refreshes return values that are not used here; _showData reads those
     * lists with its get* calls when message 1000001 is handled.
     */
    public void _getData() {
        showWaitDialog("刷新中...", false, null);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ManagementGroupNET sdpnet = new ManagementGroupNET(mContext);

                UsrManagementGroupVo refreshed = sdpnet.refreshManagementGroup(sysConfig, groupID);
                sdpnet.refreshManagementDateList(sysConfig, groupID);
                sdpnet.refreshGroupMemberList(sysConfig, groupID);
                // A null group ends this refresh without posting 1000001, so neither _showData nor
                // _showContentData runs for it and the group shown before is kept; only the wait
                // dialog is closed.
                if (refreshed == null) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    });
                    return;
                }
                groupVo = refreshed;

                // The first load takes the group's current day, so its content is shown; once
                // showDay is set, a refresh keeps the day the user picked.
                if (BaseUtil.isSpace(showDay)) {
                    showDay = groupVo.getManagementDay();
                }
                contentVo = sdpnet.refreshManagementContent(sysConfig, groupID, managementID, showDay);

                myHandler.sendEmptyMessage(1000001);
            }
        });
        thread.start();
    }

    /**
     * One player for the whole screen, handed to every content item and released in onDestroy.
     */
    private MediaPlayer mPlayer = new MediaPlayer();

    /**
     * Held as a Runnable and run on a new worker thread by _exitGroup, so run() executes off the
     * main thread. When the server accepts leaving it sends 1000000, which closes the screen;
     * otherwise only the wait dialog is closed.
     */
    Runnable getVerify = new Thread(new Runnable() {
        @Override
        public void run() {
            ManagementGroupNET sdpnet = new ManagementGroupNET(mContext);
            if (sdpnet.outGroup(sysConfig, groupID)) {
                myHandler.sendEmptyMessage(1000000);
            } else {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        }
    });

    /**
     * Each call wraps the same getVerify object in a new Thread, so the leave request runs off the
     * main thread while the wait dialog is shown.
     */
    public void _exitGroup() {
        showWaitDialog("提交数据...", false, null);
        new Thread(getVerify).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including returns from the rank screen, camera or gallery;
        // any exception is only printed.
        try {
            LogUtil.e("groupID=", groupID);
            if (!BaseUtil.isSpace(groupID)) {
                _getData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on the main thread, both from onCreate and for message 1000001. A null group or an
     * empty member list returns early, leaving the views as they were.
     */
    public void _showData() {
        ManagementGroupNET sdpnet = new ManagementGroupNET(mContext);

        groupVo = sdpnet.getManagementGroup(sysConfig, groupID);
        List<UsrManagementGroupMemberVo> memberList = sdpnet.getGroupMemberList(sysConfig, groupID);
        LogUtil.e("groupVo", groupVo);
        LogUtil.e("memberList", memberList);
        if (groupVo == null) {
            return;
        }
        if (BaseUtil.isSpace(memberList)) {
            return;
        }

        setTitle(groupVo.getManagementTitle());

        tv_groupName.setText(groupVo.getGroupName());
        tv_contentTime.setText(groupVo.getManagementSurplusDay() + "天");

        imageLoader.displayImage(groupVo.getUserPicture(), iv_groupImg, options);

        if (groupVo.getUserSysID().equals(userSysID + "")) {
            tv_admin.setText("管理小组");
        } else {
            tv_admin.setText("退出小组");
        }
        // Status "0" shows the countdown panel and hides the content panel and top invite; any
        // other status does the reverse.
        if (groupVo.getStatus().equals("0")) {
            //未开始咯
            l_start.setVisibility(View.VISIBLE);
            l_done.setVisibility(View.GONE);
            tv_top_invite.setVisibility(View.GONE);
            Date startDate = DateUtil.getDate("yyyy-MM-dd HH:mm:ss", groupVo.getStartDate());
            long hourmin = DateUtil.dateDiff(12, new Date(), startDate);
            // The difference is split three ways: for 1530, 1530 / 1440 = 1 gives "01", the
            // remainder 90 / 60 = 1 gives "01" and 90 % 60 = 30 gives "30".
            long lastHour = hourmin / (24 * 60);
            long lastMin = hourmin % (24 * 60);
            long lastMin2 = lastMin / 60;
            long lastMin3 = lastMin % 60;
            // Values below ten get a leading zero so each field shows two digits.
            if (lastHour < 10) {
                tv_hour.setText("0" + lastHour);
            } else {
                tv_hour.setText("" + lastHour);
            }
            if (lastMin2 < 10) {

                tv_minute.setText("0" + lastMin2);
            } else {
                tv_minute.setText("" + lastMin2);
            }
            if (lastMin3 < 10) {

                tv_second.setText("0" + lastMin3);
            } else {
                tv_second.setText("" + lastMin3);
            }
            tv_start.setText(DateUtil.getFormatDate("MM月dd日", startDate) + " " + DateUtil.getFormatDate("HH:mm:ss", startDate) + " 准时开始");
            // The count uses the full list, while the loop below adds at most eleven avatars: j
            // counts 0 to 10 and later members are skipped.
            tv_memberCount.setText("已有" + memberList.size() + "个组员");
            l_member.removeAllViews();
            int j = 0;
            for (UsrManagementGroupMemberVo memberVo : memberList) {
                if (j > 10) {
                    continue;
                }
                LogUtil.e("member=" + memberVo.getUserSysID() + memberVo.getUserName());
                GroupMemberHomeItem item = new GroupMemberHomeItem(mContext, memberVo.getUserPicture());
                l_member.addView(item);
                j = j + 1;
            }
        } else {
            l_start.setVisibility(View.GONE);
            l_done.setVisibility(View.VISIBLE);
            tv_top_invite.setVisibility(View.VISIBLE);

            // Stored in the field read by _showContentData. An empty list returns before showDay
            // gets its default, though _getData also sets that default.
            dateList = sdpnet.getManagementDateList(sysConfig, groupID);
            if (BaseUtil.isSpace(dateList)) {
                return;
            }
            if (BaseUtil.isSpace(showDay)) {
                showDay = groupVo.getManagementDay();
            }
        }


    }

    List<ManagementDateVo> dateList = new ArrayList<ManagementDateVo>();

    List<MCheckDateItem> itemList = new ArrayList<MCheckDateItem>();

    /**
     * An index beyond itemList is ignored. The bar is scrolled so the item's center lands
     * mid-screen: a 1080 px screen with an item at x 900 and 120 px wide gives center 960 and
     * scroll 960 − 540 = 420.
     */
    public void show(int index) {
        LogUtil.e("itemList.size()" + itemList.size());
        LogUtil.e("itemListindex" + index);
        if (index < itemList.size()) {
            MCheckDateItem itemFirst = itemList.get(index);
            // scroll the date bar so the selected item sits in the middle of the screen
            int width_px = sysConfig.getScreenWidth();
            int rb_px = (int) itemFirst.getX() + itemFirst.getWidth() / 2;
            LogUtil.e("itemListrb_px" + rb_px);
            h_menu.scrollTo(rb_px - (width_px / 2), 0);
        }
    }

    public void _showContentData() {
        // A refresh that got no content (offline or a server error) leaves the page as it is.
        if (contentVo == null) {
            return;
        }
        // The date bar is rebuilt on every call, and itemList is replaced so show only sees the
        // new items.
        l_date.removeAllViews();
        itemList = new ArrayList<MCheckDateItem>();
        if (!BaseUtil.isSpace(dateList)) {
            for (int i = 0; i < dateList.size(); i++) {
                ManagementDateVo vo = dateList.get(i);
                // maxDay is the group's current day and days is this item's day; both go to the
                // item together with showDay and the checked flag.
                int maxDay = DoNumberUtil.intNullDowith(groupVo.getManagementDay());
                int days = DoNumberUtil.intNullDowith(vo.getManagementDay());
                MCheckDateItem itemFirst = new MCheckDateItem(mContext, i, maxDay, days, showDay, vo.getIsChecked(), new MCheckDateItem.OptionClick() {
                    @Override
                    public void optionSubmit(int index, int type) {
                        changeItem(index);
                    }
                });
                l_date.addView(itemFirst);
                itemList.add(itemFirst);
                // Matches are compared as strings. When no item matches, showindex keeps its
                // previous value.
                if (showDay.equals("" + days)) {
                    showindex = i;
                }
            }
        }

        // contentVo was checked at the top; its detail and check lists are used as they come.
        tv_title.setText(contentVo.getContentTitle());
        l_content.removeAllViews();
        l_check.removeAllViews();
        List<UsrManagementContentDetailVo> detailList = contentVo.getDetailList();
        for (UsrManagementContentDetailVo detailVo : detailList) {
            // Every content item shares the single mPlayer, which is released when this activity is
            // destroyed.
            ManagementContentItem item = new ManagementContentItem(mContext, detailVo.getContentDetail(), detailVo.getContentUrl(), detailVo.getContentFirstImg(), detailVo.getContentType(), mPlayer);
            l_content.addView(item);
        }
        // Check items are numbered from 1 in list order.
        int index = 1;
        List<UsrManagementContentCheckVo> checkList = contentVo.getCheckList();
        for (UsrManagementContentCheckVo checkVo : checkList) {
            ManagementCheckItem item = new ManagementCheckItem(mContext, groupID, managementID, showDay, index, checkVo, new ManagementCheckItem.ItemClick() {
                @Override
                public void itemSubmit(UsrManagementContentCheckVo vo, String message) {
                    contentCheckVo = vo;
                    checkContent = message;
                    temp = null;
                    sendCheck();
                }

                @Override
                public void itemPicture(UsrManagementContentCheckVo vo) {
                    contentCheckVo = vo;
                    checkPicture();
                }
            });

            l_check.addView(item);
            index = index + 1;
        }

        // The scroll is queued as a later message instead of being done here, after the items just
        // added to l_date.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                myHandler.sendEmptyMessage(1000003); //向handler发送消息，更新UI
            }
        });
        thread.start();

    }

    /**
     * Photo for the next check-in: set by the camera path before launch or by the gallery result,
     * and cleared by a text submit; null means a text-only send.
     */
    private File temp;

    private void checkPicture() {
        checkPermission();
        showPickDialog();
    }

    /**
     * Needs contentCheckVo set by an item callback. After the send, the group, dates and content
     * for the current showDay are refreshed, and 1000001 redraws the whole page.
     */
    private void sendCheck() {
        showWaitDialog("提交数据...", false, null);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ManagementGroupNET sdpnet = new ManagementGroupNET(mContext);

                LogUtil.e("pictureuploadtemp=" + temp);
                if (temp == null) {
                    sdpnet.sendCheck(sysConfig, groupID, contentCheckVo.getID(), contentCheckVo.getCheckType(), checkContent);
                } else {
                    sdpnet.sendCheck(sysConfig, groupID, contentCheckVo.getID(), contentCheckVo.getCheckType(), checkContent, temp);//上传照片
                }
                groupVo = sdpnet.refreshManagementGroup(sysConfig, groupID);
                sdpnet.refreshManagementDateList(sysConfig, groupID);

                contentVo = sdpnet.refreshManagementContent(sysConfig, groupID, managementID, showDay);
                myHandler.sendEmptyMessage(1000001);
            }
        });
        thread.start();
    }

    /**
     * Only the content for the chosen day is fetched; 1000002 redraws the date bar and content but
     * not the header or the countdown.
     */
    private void changeItem(int index) {
        showDay = index + "";
        showWaitDialog("刷新中...", false, null);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ManagementGroupNET sdpnet = new ManagementGroupNET(mContext);
                contentVo = sdpnet.refreshManagementContent(sysConfig, groupID, managementID, showDay);
                myHandler.sendEmptyMessage(1000002);
            }
        });
        thread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so every message from the
     * worker threads is handled there.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent only after the server accepts leaving the group.
                case 1000000:
                    close();
                    dismissDialog();
                    break;
                case 1000001:
                    _showData();
                    _showContentData();
                    dismissDialog();
                    break;
                case 1000002:
                    _showContentData();

                    dismissDialog();
                    break;
                case 1000003:
                    show(showindex); // scroll the date bar to the selected day
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every playing video whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player is released and dropped when the activity is destroyed.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
    }

    /**
     * Below API 23 nothing happens, since those permissions are granted at install. From API 23,
     * the missing permissions are requested together with request code 1. Each one's
     * explanation is added to permission_info on a new line, and the panel is shown if any are
     * missing.
     */
    private void checkPermission() {
        System.out.println("AI_FirstActivity::::start");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission_info = "";
            List<String> requests = new ArrayList<String>();
            System.out.println("AI_FirstActivity::::CAMERA");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permission_info != "") permission_info = permission_info + "\n";
                permission_info = permission_info + getResources().getString(R.string.camera_permission_info);
                requests.add(Manifest.permission.CAMERA);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (permission_info != "") permission_info = permission_info + "\n";
                permission_info = permission_info + getResources().getString(R.string.write_external_storage_permission_info);
                requests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");

            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (permission_info != "") permission_info = permission_info + "\n";
                permission_info = permission_info + getResources().getString(R.string.read_external_storage_permission_info);
                requests.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!requests.isEmpty()) {
                ActivityCompat.requestPermissions(this, requests.toArray(new String[0]), 1);
            }
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");

            // Pauses the calling thread for one second before the panel text is set; this method
            // is called from onCreate and checkPicture.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            tv_permission_info.setText(permission_info);
            if (permission_info != "") cl_permission_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Button 0 is the camera and button 1 the gallery; the choice arrives in onButtonClicked.
     */
    private void showPickDialog() {
        showAlertDialog("提示", "请选择上传照片的方式", new String[]{"拍照", "相册"}, true, true, null);
    }

    /**
     * Starts the camera with request code 2 or the gallery with request code 1; onActivityResult
     * matches on these codes.
     */
    @Override
    public void onButtonClicked(Dialog dialog, int button, Object param) {
        dismissDialog();
        switch (button) {
            case 0:

                // take a photo with the camera
                Intent intent = new Intent(
                        "android.media.action.IMAGE_CAPTURE");

                LogUtil.e("file.getPath()=", "paizhao");

                try {
                    // The target file is created before the camera starts; if creating it fails,
                    // the camera is not opened.
                    temp = FileUtils.createTmpFile(this);
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }

                // From API 24, passing a file Uri in an intent is rejected, so there the output
                // goes through a content Uri inserted into MediaStore for the same path.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));

                    startActivityForResult(intent, 2);
                } else {

                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, temp.getAbsolutePath());
                    Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    mContext.grantUriPermission("com.example.lab.android.nuc.chat", uri, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 2);
                }
                break;
            case 1:

                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent1, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Gallery result: a returned Uri is turned into a file in temp before the upload. With
            // no data, such as a cancelled pick, nothing is sent.
            case 1:

                LogUtil.e("picturedata=" + data);
                if (null != data) {
                    try {
                        temp = uri2File(data.getData());
                        LogUtil.e("picturetemp=" + temp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendCheck();
                }
                break;
            case 2:
                // The camera writes into the temp file chosen before launch, so only an OK result
                // is uploaded.
                try {
                    if (resultCode == RESULT_OK) sendCheck();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Resolves a Uri to a file, using the _data column when the query returns a cursor
     * and the Uri path otherwise.
     *
     * @param uri The Uri to query.
     */
    private File uri2File(Uri uri) {
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        if (actualimagecursor == null) {
            img_path = uri.getPath();
        } else {
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read.
            actualimagecursor.moveToFirst();
            img_path = actualimagecursor.getString(actual_image_column_index);
        }
        File file = new File(img_path);
        return file;
    }
}
