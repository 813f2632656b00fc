/*
 * Shows the member ranking of one group, with the leader's name and avatar and the current user's
 * photo, name, score and rank. On each resume _getData starts two worker threads, one refreshing
 * the ranking and one refreshing the group. Each thread posts 1000001, and the handler calls
 * _reInitData on the UI thread to read both back through ManagementGroupNET and rebuild the rows.
 * The threads can finish in either order, so the view is rebuilt once per finished refresh, and
 * the last rebuild includes both. The group-rank label opens ManagementGroupRankActivity with the
 * same ids.
 */
package com.torvinia.health.ui.management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UsrManagementGroupMemberRankVo;
import com.torvinia.health.entity.common.UsrManagementGroupVo;
import com.torvinia.health.net.ManagementGroupNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.management.component.GroupMemberRankItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ManagementGroupMemberRankActivity extends BaseFragmentNoTopActivity {
    private String groupID;
    private String managementID;

    private RoundedImageView iv_image;
    private LinearLayout l_content; //中间内容
    private TextView tv_rank_number; //排名名次
    private TextView tv_score; //专题分数
    private TextView tv_name;
    private TextView tv_title1;
    private TextView tv_line1;
    private TextView tv_title2; //小组排名入口
    private TextView tv_line2;
    private RelativeLayout r_left; //返回
    private TextView tv_leader_name; //组长名字
    private ImageView iv_avatar_leader; //组长头像
    private ImageView iv_avatar_me; //个人头像
    private TextView tv_name_me; //个人名字
    private TextView tv_score_me; //个人积分
    private TextView tv_rank_me; //个人排名
    private TextView tv_kong; //空文本框

    private String userName;
    private String groupLeaderAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.management_group_member_rank);
        setTitle("组员排名");
        init();
    }

    private void init() {

        // Both ids come from the launching intent and are forwarded unchanged when the group
        // ranking is opened.
        managementID = this.getIntent().getExtras().getString("managementID");
        groupID = this.getIntent().getExtras().getString("groupID");

        tv_kong = (TextView) findViewById(R.id.tv_kong);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        iv_image = (RoundedImageView) findViewById(R.id.iv_image);
        tv_rank_number = (TextView) findViewById(R.id.tv_rank_number);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_score = (TextView) findViewById(R.id.tv_score);

        LogUtil.e("checkmanagementID=" + managementID);
        LogUtil.e("checkgroupID=" + groupID);

        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_line1 = (TextView) findViewById(R.id.tv_line1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_line2 = (TextView) findViewById(R.id.tv_line2);
        r_left = (RelativeLayout) findViewById(R.id.r_left);
        tv_leader_name = (TextView) findViewById(R.id.tv_leader_name);
        iv_avatar_leader = (ImageView) findViewById(R.id.iv_avatar_leader);
        iv_avatar_me = (ImageView) findViewById(R.id.iv_avatar_me);
        tv_name_me = (TextView) findViewById(R.id.tv_name_me);
        tv_score_me = (TextView) findViewById(R.id.tv_score_me);
        tv_rank_me = (TextView) findViewById(R.id.tv_rank_me);

        // The custom back area only closes this screen.
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        tv_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ManagementGroupRankActivity.class);
                intent.putExtra("groupID", groupID);
                intent.putExtra("managementID", managementID);
                startActivity(intent);
                close();
            }
        });
    }

    /**
     * Called once per 1000001 message. It reads the group twice, once for the leader and once for
     * the user's own score and rank, and reads the ranking list in between.
     */
    private void _reInitData(){

        ManagementGroupNET managementGroupNET = new ManagementGroupNET(mContext);
        UsrManagementGroupVo groupVo = managementGroupNET.getManagementGroup(sysConfig, groupID);
        userName = groupVo.getUserName();
        groupLeaderAvatar = groupVo.getGroupLeaderAvatar();

        tv_leader_name.setText(userName);
        imageLoader.displayImage(groupLeaderAvatar, iv_avatar_leader,optionsPhoto);

        List<UsrManagementGroupMemberRankVo> beanList = managementGroupNET
                .getManagementGroupMemberRank(sysConfig, groupID);

        UsrManagementGroupVo groupMessageVo = managementGroupNET
                .getManagementGroup(sysConfig, groupID);

        // The photo and name come from stored custom config. The photo is loaded only when it is
        // not blank, so an empty value leaves iv_avatar_me as it was.
        String str_userPhoto = sysConfig.getCustomConfig("user_photo", "");
        if (!BaseUtil.isSpace(str_userPhoto)) {
            imageLoader.displayImage(str_userPhoto, iv_avatar_me, optionsPhoto);
        }
        tv_name_me.setText(sysConfig.getCustomConfig("user_name", ""));
        // The user's score and rank come from the group record, not from the ranking list.
        tv_score_me.setText(groupMessageVo.getUserScore());
        tv_rank_me.setText(groupMessageVo.getUserRank());
        // Cleared before rows are added, so the second rebuild from the paired threads does not
        // duplicate rows.
        l_content.removeAllViews();
        if (!BaseUtil.isSpace(beanList)) {
            tv_kong.setVisibility(View.GONE);

        	// The number shown is the position in list order, starting at 1; for example, the
        	// third bean is labelled "3".
        	int i = 1;
        	for (UsrManagementGroupMemberRankVo bean : beanList) {
        		GroupMemberRankItem item;
        		l_content.addView(
        				item = new GroupMemberRankItem(mContext, i + "", bean.getUserName(),
                        100, bean.getUserPicture(), bean.getScore(), bean.getPraiseCount(), bean.getIsPraise(), groupID, bean.getUserSysID())
                );
        		i++;

        	}
        }else{
            // With no members, only the empty text is shown.
            tv_kong.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads on every resume, so ranks and praise counts are refreshed after returning from
     * another screen.
     */
    public void onResume() {
        super.onResume();
        _getData();
    }

    public void _getData(){
        // One wait dialog covers both threads; the first 1000001 message to arrive dismisses it.
        showWaitDialog("刷新中...", false, null);

        new Thread(new Runnable() {

            @Override
            public void run() {

                ManagementGroupNET managementGroupNET = new ManagementGroupNET(
                        mContext);

                managementGroupNET
                        .refreshManagementGroupMemberRank(sysConfig,
                                groupID);

                myHandler.sendEmptyMessage(1000001);
            }
        }).start();

        // Independent of the ranking refresh above and runs at the same time.
        new Thread(new Runnable() {

            @Override
            public void run() {

                ManagementGroupNET managementGroupNET = new ManagementGroupNET(
                        mContext);

                managementGroupNET.refreshManagementGroup(sysConfig, groupID);

                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so it runs on the UI thread;
     * 1000001 is the only code it handles.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    _reInitData();
                    dismissDialog();
                    break;

                default:
                    break;
            }
        }
    };
}
