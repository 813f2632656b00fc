/*
 * Shows one user's view of a management group: a header with the course, score, group name and
 * days left, then either a start countdown with member avatars or, once started, a strip of days
 * with that day's content and check-in items. onCreate draws whatever ManagementGroupNET's get
 * methods return, and onResume starts worker threads that call its refresh methods and post a code
 * to myHandler, which redraws on the main thread. The workers and the handler share groupVo,
 * contentVo, dateList and showDay. A check-in is sent either as text or as a photo from the camera
 * or gallery; both paths end in sendCheck, which refreshes the page and redraws it. The group
 * owner and other members see different controls, and several buttons open the same share dialog.
 */
package com.torvinia.health.ui.management;

import android.Manifest;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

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
import com.torvinia.health.ui.management.component.MCheckDateLineItem;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Uses userSysID, sysConfig, mContext, imageLoader, options, the wait and alert dialogs and the
 * permission notice views, all inherited from BaseActivityActionBar.
 */
public class ManagementGroupActivity extends BaseActivityActionBar {

    private LinearLayout ll_exit_group;
    private TextView tv_course_name,tv_start_date,tv_contentTime,tv_rank,tv_wx,tv_admin,invite;
    private LinearLayout r_wx,ll_manager,r_rank,ll_medal,tv_invite;
    // 用MediaPlayer控制多个音效文件的播放
    private MediaPlayer mPlayer = new MediaPlayer();
    private RoundedImageView iv_groupImg;
    /**
     * tv_hour, tv_minute and tv_second make up the countdown in _showData, and they receive the
     * days, hours and minutes left, in that order.
     */
    private TextView tv_score,tv_groupName,tv_start,tv_memberCount,tv_hour,tv_minute,tv_second,tv_top_invite,tv_recheck;
    private HorizontalScrollView h_menu;
    private LinearLayout l_date;
    private TextView tv_title;
    private LinearLayout l_content,l_done,l_member,l_check,l_start;
    private ScrollView scrollView;
    private RelativeLayout rl_medal;
    private ImageView iv_close,iv_medal;

    private UsrManagementGroupVo groupVo;
    private UsrManagementContentVo contentVo;
    private UsrManagementContentCheckVo contentCheckVo;
    /**
     * managementID, groupID and start_date come from the launching intent. checkContent holds the
     * text for the next check-in. showDay is the management day whose content is shown, kept as a
     * decimal string and blank until it is first taken from the group.
     */
    private String managementID,groupID,checkContent="",showDay="",start_date;
    /**
     * Position in itemList of the date item whose day equals showDay. Set while the date strip is
     * built and read by show() to scroll that item into view.
     */
    int showindex=0;
    /**
     * Days of the management, loaded only once the group has started. While it is empty,
     * _showContentData builds no date strip.
     */
    List<ManagementDateVo> dateList=new ArrayList<>();
    /**
     * Holds only the date items, without the connector lines, so an index here matches the same
     * position in dateList.
     */
    List<MCheckDateItem> itemList=new ArrayList<>();

    /**
     * Exposes the selected day's position as last set by _showContentData; it stays 0 until a
     * matching day is found.
     */
    public int getShowindex() {
        return showindex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.managementgroup);
        setTitle("详情");
        setToolBarLeftButton();
        // All three ids must be present as extras; onCreate reads getExtras() without a check.
        managementID=getIntent().getExtras().getString("managementID");
        groupID=getIntent().getExtras().getString("groupID");
        start_date=getIntent().getExtras().getString("startDate");

        scrollView=(ScrollView)findViewById(R.id.scrollView);
        rl_medal=(RelativeLayout)findViewById(R.id.rl_medal);
        iv_medal=(ImageView)findViewById(R.id.iv_medal);
        iv_close=(ImageView)findViewById(R.id.iv_close);
        ll_exit_group=(LinearLayout) findViewById(R.id.ll_exit_group);
        tv_course_name=(TextView) findViewById(R.id.tv_course_name);
        tv_start_date=(TextView) findViewById(R.id.tv_start_date);
        tv_contentTime=(TextView) findViewById(R.id.contentTime);
        tv_rank=(TextView) findViewById(R.id.tv_rank);
        tv_wx=(TextView) findViewById(R.id.tv_wx);
        tv_admin=(TextView) findViewById(R.id.tv_admin);
        invite=(TextView)findViewById(R.id.invite);
        r_wx=(LinearLayout) findViewById(R.id.r_wx);
        ll_manager=(LinearLayout) findViewById(R.id.ll_manager);
        r_rank=(LinearLayout) findViewById(R.id.r_rank);
        ll_medal=(LinearLayout) findViewById(R.id.ll_medal);
        iv_groupImg=(RoundedImageView)findViewById(R.id.iv_groupImg);
        tv_score=(TextView) findViewById(R.id.tv_score);
        tv_groupName=(TextView) findViewById(R.id.tv_groupName);
        h_menu=(HorizontalScrollView) findViewById(R.id.h_menu);
        l_date=(LinearLayout) findViewById(R.id.l_date);
        tv_title=(TextView) findViewById(R.id.tv_title);
        l_content=(LinearLayout) findViewById(R.id.l_content);
        l_done=(LinearLayout) findViewById(R.id.l_done);
        l_check=(LinearLayout) findViewById(R.id.l_check);
        tv_top_invite=(TextView) findViewById(R.id.tv_top_invite);
        tv_recheck=(TextView) findViewById(R.id.tv_recheck);
        tv_start=(TextView) findViewById(R.id.tv_start);
        tv_memberCount=(TextView) findViewById(R.id.tv_memberCount);
        tv_hour=(TextView) findViewById(R.id.tv_hour);
        tv_minute=(TextView) findViewById(R.id.tv_minute);
        tv_second=(TextView) findViewById(R.id.tv_second);
        l_start=(LinearLayout) findViewById(R.id.l_start);
        l_member=(LinearLayout) findViewById(R.id.l_member);
        tv_invite=(LinearLayout) findViewById(R.id.tv_invite);

        // Reads groupVo as loaded by _showData or _getData. The owner is sent to the member
        // screen, and any other member is asked to confirm before leaving.
        ll_exit_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userSysID is turned into a string so it can be compared with the group's owner
                // id. For example, 42 becomes "42".
                if(groupVo.getUserSysID().equals(""+userSysID)){
                    Intent intent = new Intent(mContext, ManagementGroupMemberActivity.class);
                    intent.putExtra("groupID", groupVo.getGroupID());
                    intent.putExtra("groupName", groupVo.getGroupName());
                    intent.putExtra("managementID", managementID);
                    mContext.startActivity(intent);
                    // This screen closes after the member screen is started, so returning from it
                    // does not land back here.
                    close();
                }else {
                    // Only the submit button leads to _exitGroup. Cancel does nothing and the user
                    // stays in the group.
                    new DialogDoubleRight(mContext, new DialogDoubleRight.DoubleDialogClick() {
                        @Override
                        public void dialogSubmit() {
                            _exitGroup();
                        }

                        @Override
                        public void dialogCancel() {
                        }
                    }, "您是否确定退出" + groupVo.getGroupName() + "小组？", "取消", "确定").show();
                }
            }
        });
        // Acts only for the owner. For anyone else the click is ignored, and _showData also hides
        // this row from them.
        ll_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(groupVo.getUserSysID().equals(""+userSysID)) {
                    Intent intent = new Intent(mContext, ManagementGroupMemberActivity.class);
                    intent.putExtra("groupID", groupVo.getGroupID());
                    intent.putExtra("groupName", groupVo.getGroupName());
                    intent.putExtra("managementID", managementID);
                    mContext.startActivity(intent);
                    close();
                }
            }
        });
        // Opens the share dialog pinned to the bottom of the window. r_wx, invite, tv_top_invite
        // and tv_invite all open it with the same arguments.
        r_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShare d= new DialogShare(mContext, ManagementGroupActivity.this,"悦然生活",
                        "用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。",
                        "https://a.app.qq.com/o/simple.jsp?pkgname=com.torvinia.health",
                        null,"http://www.share-logo.example/upload/u/cms/www/pinggu/logo114m.png");
                d.getWindow().setGravity(Gravity.BOTTOM);//显示在底部
                d.show();
            }
        });
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShare d= new DialogShare(mContext, ManagementGroupActivity.this,"悦然生活",
                        "用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。",
                        "https://a.app.qq.com/o/simple.jsp?pkgname=com.torvinia.health",
                        null,"http://www.share-logo.example/upload/u/cms/www/pinggu/logo114m.png");
                d.getWindow().setGravity(Gravity.BOTTOM);//显示在底部
                d.show();
            }
        });
        // Passes the groupID from the intent rather than the one in groupVo, so it works before
        // any group data has loaded.
        r_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ManagementGroupMemberRankActivity.class);
                intent.putExtra("groupID", groupID);
                intent.putExtra("managementID", managementID);
                mContext.startActivity(intent);
            }
        });
        ll_medal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only hides the medal overlay. It is shown again whenever _showData runs and the course
        // is found fully checked.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_medal.setVisibility(View.GONE);
            }
        });
        tv_top_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShare d= new DialogShare(mContext, ManagementGroupActivity.this,"悦然生活",
                        "用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。",
                        "https://a.app.qq.com/o/simple.jsp?pkgname=com.torvinia.health",
                        null,"http://www.share-logo.example/upload/u/cms/www/pinggu/logo114m.png");
                d.getWindow().setGravity(Gravity.BOTTOM);//显示在底部
                d.show();
            }
        });
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShare d= new DialogShare(mContext, ManagementGroupActivity.this,"悦然生活",
                        "用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。",
                        "https://a.app.qq.com/o/simple.jsp?pkgname=com.torvinia.health",
                        null,"http://www.share-logo.example/upload/u/cms/www/pinggu/logo114m.png");
                d.getWindow().setGravity(Gravity.BOTTOM);//显示在底部
                d.show();
            }
        });
        // fullScroll runs inside post, so it happens on a later turn of the main loop, after
        // pending layout, and uses the current scroll range.
        tv_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });


        // Draws from the data already available so the page is not empty. onResume, which runs
        // next, starts the network refresh.
        _showData();
        // 检查相机和存储权限
        checkPermission();
    }
    /**
     * Refreshes the group, its date list and its member list on a worker thread, then the content
     * for showDay. It reports through message 1000001, which redraws both the header and the
     * content.
     */
    public void _getData() {
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            public void run() {
                // The three refreshes run one after another, and only the group result is checked.
                // The date and member lists are later read back through the get methods in
                // _showData.
                ManagementGroupNET net=new ManagementGroupNET(mContext);
                UsrManagementGroupVo refreshed=net.refreshManagementGroup(sysConfig,groupID);
                net.refreshManagementDateList(sysConfig,groupID);
                net.refreshGroupMemberList(sysConfig,groupID);
                // With no group data the thread returns without posting 1000001, so nothing on
                // screen is redrawn and the group shown before is kept; only the wait dialog is
                // closed.
                if(refreshed==null){
                    myHandler.post(new Runnable() {
                        public void run() {
                            dismissDialog();
                        }
                    });
                    return;
                }
                groupVo=refreshed;
                // The first refresh, with showDay still blank, opens on the group's own management
                // day. Later refreshes keep the day the user picked.
                if(BaseUtil.isSpace(showDay)){
                    showDay=groupVo.getManagementDay();
                }
                contentVo=net.refreshManagementContent(sysConfig,groupID,managementID,showDay);
                // contentVo and groupVo are written on this worker thread before the message is
                // sent, so the handler on the main thread reads the new values.
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * The wait dialog stays up until getVerify either closes the screen or dismisses it.
     */
    public void _exitGroup() {
        showWaitDialog("提交数据...", false, null);
        new Thread(getVerify).start();
    }
    /**
     * A Thread object serves only as a Runnable here and is never started. A new worker thread
     * runs it, so outGroup runs off the main thread, and only when the server accepts it is
     * 1000000 sent to close the screen; otherwise only the wait dialog is closed.
     */
    Runnable getVerify = new Thread(new Runnable() {
        public void run() {
            if(new ManagementGroupNET(mContext).outGroup(sysConfig,groupID)){
                myHandler.sendEmptyMessage(1000000);
            }else{
                myHandler.post(new Runnable() {
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        }
    });
    /**
     * Created without a Looper argument while the activity is built on the main thread, so every
     * message below is handled on the main thread.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1000001 redraws the header and content, 1000002 redraws only the content after a day
            // change, 1000000 closes after leaving the group, and 1000003 scrolls the date strip
            // to showindex.
            switch (msg.what) {
                case 1000001:
                    _showData();
                    _showContentData();
                    dismissDialog();
                    break;
                case 1000002:
                    _showContentData();
                    dismissDialog();
                    break;
                case 1000000:
                    close();
                    dismissDialog();
                    break;
                case 1000003:
                    show(showindex);
                    break;
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        try {
            LogUtil.e("groupID=",groupID);
            // Runs on every return to the screen, including after the camera or gallery, so the
            // page is refreshed each time it comes to the front.
            if(!BaseUtil.isSpace(groupID)) {
                _getData();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Fills the header from the group and its members, and stops with the view unchanged if either
     * is missing. A group whose status is "0" gets the countdown and avatars. Any other status
     * gets the done section, with dateList loaded and a background check for the medal.
     */
    public void _showData() {
        ManagementGroupNET net=new ManagementGroupNET(mContext);
        groupVo=net.getManagementGroup(sysConfig,groupID);
        List<UsrManagementGroupMemberVo> memberList=net.getGroupMemberList(sysConfig,groupID);
        LogUtil.e("groupVo",groupVo);
        LogUtil.e("memberList",memberList);
        if(groupVo==null){
            return;
        }
        // If the member list is empty, nothing below is drawn, including the name, score and owner
        // controls.
        if(BaseUtil.isSpace(memberList)){
            return;
        }
        tv_course_name.setText(groupVo.getManagementTitle());
        tv_start_date.setText(start_date);
        tv_score.setText(groupVo.getUserScore());
        String groupName=groupVo.getGroupName();
        // A name of 12 or more characters is cut to its first 11 plus "...". For example, 15
        // characters show as 11 + "...", and an 11-character name is shown whole.
        if(groupName.length()>=12){
            groupName=groupName.substring(0,11)+"...";
        }
        tv_groupName.setText(groupName);
        tv_contentTime.setText(groupVo.getManagementSurplusDay()+"天");
        imageLoader.displayImage(groupVo
                .getUserPicture(), iv_groupImg, options);
        // The owner gets the manage and invite controls. Everyone else gets the leave and share
        // rows instead.
        if(groupVo.getUserSysID().equals(""+userSysID)){
            ll_exit_group.setVisibility(View.GONE);
            r_wx.setVisibility(View.GONE);
            ll_manager.setVisibility(View.VISIBLE);
            invite.setVisibility(View.VISIBLE);
        }else{
            ll_exit_group.setVisibility(View.VISIBLE);
            r_wx.setVisibility(View.VISIBLE);
            ll_manager.setVisibility(View.GONE);
            invite.setVisibility(View.GONE);
        }
        if(groupVo.getStatus().equals("0")){
            l_start.setVisibility(View.VISIBLE);
            l_done.setVisibility(View.GONE);
            tv_top_invite.setVisibility(View.GONE);
            Date groupStartTime= DateUtil.getDate("yyyy-MM-dd HH:mm:ss",groupVo.getStartDate());
            // The arithmetic below treats l as whole minutes from now until the group's start
            // time.
            long l=DateUtil.dateDiff(Calendar.MINUTE,new Date(),groupStartTime );
            // For example, l = 1570 gives day = 1, hour = 130 / 60 = 2 and minute = 130 % 60 = 10,
            // shown as "01", "02" and "10".
            long day=l/(60 * 24) ;
            long hour=(l % (60 * 24)) / 60;
            long minute=(l % (60 * 24)) % 60;
            // Values under 10 get a leading zero so each field shows two digits. Values of 100 or
            // more show all their digits.
            if(day<10){
                tv_hour.setText("0"+day);
            }else{
                tv_hour.setText(""+day);
            }
            if(hour<10){
                tv_minute.setText("0"+hour);
            }else{
                tv_minute.setText(""+hour);
            }
            if(minute<10){
                tv_second.setText("0"+minute);
            }else{
                tv_second.setText(""+minute);
            }
            tv_start.setText(DateUtil.getFormatDate("MM月dd日",groupStartTime)+" "+DateUtil.getFormatDate("HH:mm:ss",groupStartTime)+" 准时开始");
            tv_memberCount.setText("已有"+memberList.size()+"个组员");
            l_member.removeAllViews();
            int index=0;
            for(UsrManagementGroupMemberVo bean:memberList){
                // index stops rising once it passes 10, so at most 11 avatars (indexes 0 to 10)
                // are added, while tv_memberCount still shows the full count.
                if(index>10){
                    continue;
                }
                LogUtil.e("member="+bean.getUserSysID()+bean.getUserName());
                l_member.addView(new GroupMemberHomeItem(mContext,bean.getUserPicture()));
                index++;
            }
        }else{
            l_start.setVisibility(View.GONE);
            l_done.setVisibility(View.VISIBLE);
            tv_top_invite.setVisibility(View.VISIBLE);
            // Read before showDay is defaulted. With an empty list the method returns, so the
            // medal check below is skipped too.
            dateList=net.getManagementDateList(sysConfig,groupID);
            if(BaseUtil.isSpace(dateList)){
                return;
            }
            if(BaseUtil.isSpace(showDay)){
                showDay=groupVo.getManagementDay();
            }
            // isCheckedAllCourse runs off the main thread. When it returns true, the gold medal
            // overlay is shown. A false result leaves the overlay as it is.
            new Thread(new Runnable() {
                public void run() {
                    ManagementGroupNET net=new ManagementGroupNET(mContext);
                    boolean checked=net.isCheckedAllCourse(sysConfig,groupID);
                    if(checked){
                        // 视图只能在主线程中更新
                        runOnUiThread(new Runnable() {
                            public void run() {
                                iv_medal.setImageDrawable(getDrawable(R.drawable.icon_medal_gold));
                                rl_medal.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }).start();
        }
    }
    /**
     * Scrolls the date strip so that item i is centred on the screen, and does nothing when i is
     * not a valid index in itemList.
     */
    public void show(int i) {
        LogUtil.e("itemList.size()" + itemList.size());
        LogUtil.e("itemListindex" + i);
        if (i < itemList.size()) {
            MCheckDateItem o = itemList.get(i);
            int rb_px = sysConfig.getScreenWidth();
            int lb_px = (int) o.getX();
            // For example, an item at x = 600 and 120 wide has its centre at 660. On a
            // 1080-pixel-wide screen the strip scrolls to 660 - 540 = 120.
            lb_px = lb_px +o.getWidth()/2;
            LogUtil.e("itemListrb_px" + lb_px);
            h_menu.scrollTo(lb_px - rb_px / 2, 0);
        }
    }
    public void _showContentData() {
        // A refresh that got no content (offline or a server error) leaves the page as it is.
        if(contentVo==null){
            return;
        }
        // The strip and itemList are rebuilt from scratch on each call, so items from an earlier
        // draw are not kept.
        l_date.removeAllViews();
        itemList=new ArrayList<>();
        if(!BaseUtil.isSpace(dateList)){
            for(int i=0;i<dateList.size();i++){
                ManagementDateVo bean=dateList.get(i);
                // Both days are parsed with DoNumberUtil.intNullDowith, and each item gets the
                // group's day, its own day and showDay to decide how it looks.
                int startDay= DoNumberUtil.intNullDowith(groupVo.getManagementDay());
                int itemDay=DoNumberUtil.intNullDowith(bean.getManagementDay());
                MCheckDateItem  item=new MCheckDateItem(mContext
                        ,i,startDay,itemDay,showDay,bean.getIsChecked(), new MCheckDateItem.OptionClick() {
                    public void optionSubmit(int id,int selId){
                        changeItem(id);
                    }
                });
                l_date.addView(item);
                itemList.add(item);
                // This is a plain string match: showDay "3" matches itemDay 3. If no day matches,
                // showindex keeps its earlier value.
                if(showDay.equals(""+itemDay)){
                    showindex=i;
                }
                MCheckDateLineItem line=new MCheckDateLineItem(mContext);
                // The last date item gets no connector line after it.
                if(i ==dateList.size()-1){
                    break;
                }
                l_date.addView(line);
            }
        }
        // contentVo was checked at the top, so its detail and check lists are read as they come.
        tv_title.setText(contentVo.getContentTitle());
        l_content.removeAllViews();
        l_check.removeAllViews();
        for(UsrManagementContentDetailVo bean:contentVo.getDetailList()){
            l_content.addView(new ManagementContentItem(mContext,bean.getContentDetail(),bean.getContentUrl()
            ,bean.getContentFirstImg(),bean.getContentType(),mPlayer));
        }
        // Check items are numbered from 1 in the order the check list gives them.
        int index=1;
        for(UsrManagementContentCheckVo bean:contentVo.getCheckList()){
            // Each item reports either a text submission or a request to attach a picture. Both
            // record the chosen check item in contentCheckVo before anything is sent.
            l_check.addView(new ManagementCheckItem(mContext,groupID,managementID,showDay,index,bean, new ManagementCheckItem.ItemClick() {
                @Override
                public void itemSubmit(UsrManagementContentCheckVo bean,String content) {
                    contentCheckVo=bean;
                    checkContent=content;
                    // Clearing temp makes sendCheck take the text-only branch, even if a photo was
                    // picked for an earlier check-in.
                    temp=null;
                    sendCheck();
                }

                @Override
                public void itemPicture(UsrManagementContentCheckVo bean) {
                    contentCheckVo=bean;
                    checkPicture();
                }
            }));
            index++;
        }
        // 1000003 is handled on a later turn of the main loop, after the new items have had a
        // chance to be laid out, because show() reads their x and width.
        new Thread(new Runnable() {
            public void run() {
                myHandler.sendEmptyMessage(1000003);
            }
        }).start();
    }
    /**
     * Permissions are checked again before the camera or gallery is offered. The upload itself
     * starts from onActivityResult.
     */
    private void checkPicture() {
        checkPermission();
        showPickDialog();
    }
    /**
     * Uses the state left by the last item callback: contentCheckVo, checkContent and temp.
     * itemSubmit or itemPicture must have run first, because contentCheckVo is read without a
     * check.
     */
    private void sendCheck() {
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {
            public void run() {
                ManagementGroupNET net=new ManagementGroupNET(mContext);
                LogUtil.e("pictureuploadtemp="+temp);
                // With no file, only the text is sent. Otherwise the same call also carries the
                // picture file.
                if(temp==null) {
                    net.sendCheck(sysConfig, groupID, contentCheckVo.getID(), contentCheckVo.getCheckType(), checkContent);
                }else{
                    net.sendCheck(sysConfig, groupID, contentCheckVo.getID(), contentCheckVo.getCheckType(),checkContent,temp);
                }

                // After sending, the group, the dates and the current day's content are reloaded.
                // Message 1000001 then redraws the whole page so the new check state shows.
                groupVo=net.refreshManagementGroup(sysConfig,groupID);
                net.refreshManagementDateList(sysConfig,groupID);
                contentVo=net.refreshManagementContent(sysConfig,groupID,managementID,showDay);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }
    /**
     * showDay is set before the thread starts, so later refreshes from onResume or sendCheck also
     * load this day.
     */
    private void changeItem(int itemDay){
        showDay=""+itemDay;
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            public void run() {
                ManagementGroupNET net=new ManagementGroupNET(mContext);
                contentVo=net.refreshManagementContent(sysConfig,groupID,managementID,showDay);
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Back is left to the video player when it reports that it handled the press. Otherwise
        // the screen handles it as usual.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every video player when the screen leaves the front, so no video
        // keeps playing in the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPlayer is shared by all content items, so one release here ends any sound still playing.
        if(mPlayer!=null) {
            mPlayer.release();
        }
        mPlayer=null;
    }

    /**
     * On Android 6.0 and later, gathers each of camera, write-storage and read-storage that is not
     * granted. Their notice strings are joined with newlines, and they are all asked for in one
     * request.
     */
    private void checkPermission(){
        System.out.println("AI_FirstActivity::::start");
        //6.0权限适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission_info = "";
            List<String> requests = new ArrayList<String>();
            System.out.println("AI_FirstActivity::::CAMERA");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if(permission_info != ""){
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.camera_permission_info);
                requests.add(Manifest.permission.CAMERA);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if(permission_info != ""){
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.write_external_storage_permission_info);
                requests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if(permission_info != ""){
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.read_external_storage_permission_info);
                requests.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // All missing permissions go in a single request with code 1. When everything is
            // already granted, nothing is requested.
            if (!requests.isEmpty()) {
                ActivityCompat.requestPermissions(this, requests.toArray(new String[0]), 1);
            }
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");

            try{
                // Pauses the calling thread for one second before filling the notice text.
                // checkPermission is called from onCreate and from checkPicture, both on the main
                // thread.
                Thread.sleep(1000);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
            // The notice view is made visible only when at least one permission was missing.
            // Otherwise its visibility is left as it was.
            tv_permission_info.setText(permission_info);
            if(permission_info != "")
            {
                cl_permission_info.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The option order matters: onButtonClicked takes 0 as the camera and 1 as the gallery.
     */
    private void showPickDialog(){
        String[] items={"拍照","相册"};
        showAlertDialog("提示","请选择上传照片的方式",items, true,true,null);
    }

    /**
     * The photo file for the next picture check-in. It is set by the camera or gallery path and
     * cleared by a text submission.
     */
    private File temp;
    @Override
    public void onButtonClicked(Dialog dialog, int which, Object object) {
        dismissDialog();
        switch (which) {
            case 0:
                Intent intent_photo_from_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                LogUtil.e("file.getPath()=","paizhao");
                try {
                    // If the temp file cannot be created, the camera is not opened.
                    temp = FileUtils.createTmpFile(this);
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }

                // Before Android N a file URI can be handed to the camera directly. From N on a
                // file URI in an intent is rejected, so temp's content URI from the app's
                // FileProvider is passed with read and write grants.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent_photo_from_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
                    startActivityForResult(intent_photo_from_camera, 2);
                } else {
                    //temp是通过FileUtils.createTmpFile(this)创建的临时文件
                    Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", temp);
                    intent_photo_from_camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent_photo_from_camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent_photo_from_camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent_photo_from_camera, 2);
                }

                break;
            case 1:
                // The gallery returns the picked image's URI in the result data, and
                // onActivityResult turns it into a file.
                Intent intent_photo_from_gallery = new Intent(Intent.ACTION_PICK, null);
                intent_photo_from_gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent_photo_from_gallery,1);
                break;
        }
    }
    /**
     * Resolves a picked image to a file through the MediaStore DATA column of the first row. When
     * the query returns no cursor, the URI's own path is used instead.
     */
    private File uri2File(Uri uri) {
        File file = null;
        Cursor MediaCursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

        if (MediaCursor == null) {
            file = new File(uri.getPath());
        } else {

            int columnIndex = MediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            MediaCursor.moveToFirst();
            String path = MediaCursor.getString(columnIndex); //获取照片路径
            file = new File(path);
        }
        return file;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is the gallery pick and code 2 the camera capture. Both end in sendCheck using
        // the contentCheckVo saved by itemPicture.
        switch (requestCode) {
            case 1:
                LogUtil.e("picturedata="+data);
                // No data means the pick was cancelled, so nothing is sent.
                if (data != null) {
                    try {
                        // If resolving throws, the error is printed and temp keeps its earlier
                        // value, which sendCheck below then uses.
                        temp=uri2File(data.getData());
                        LogUtil.e("picturetemp="+temp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendCheck();
                }
                break;
            case 2:
                // A taken picture is expected to be in the temp file given as EXTRA_OUTPUT; a
                // cancelled capture submits nothing.
                try {
                    if(resultCode==RESULT_OK) sendCheck();
                }catch (Exception e){
                e.printStackTrace();
            }
                break;
            default:
                break;
        }
    }
}
