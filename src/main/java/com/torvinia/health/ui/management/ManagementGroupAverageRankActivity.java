/*
 * Shows where the current group stands among all groups of one management by average score. Each
 * time the screen resumes, _getData shows a wait dialog and asks the server, on a worker thread,
 * to recompute the average ranking for managementID. It then posts message 1000001. The handler
 * answers by calling _reInitData and closing the dialog. _reInitData loads this group's own
 * details and the ranked list, then rebuilds the rows. Two header labels jump to sibling rank
 * screens, passing the same two IDs.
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
import com.torvinia.health.entity.common.UsrManagementGroupRankVo;
import com.torvinia.health.entity.common.UsrManagementGroupVo;
import com.torvinia.health.net.ManagementGroupNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.management.component.GroupRankItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ManagementGroupAverageRankActivity extends BaseFragmentNoTopActivity {


    private RoundedImageView iv_image;
    private TextView tv_rank_number;
    private TextView tv_name;
    private TextView tv_score;
    private TextView tv_title1;
    private TextView tv_total_score;
    private TextView tv_line1;
    private TextView tv_title2;
    private TextView tv_line2;
    private RelativeLayout r_left;
    private TextView tv_average_score;
    private TextView tv_update_date;
    private TextView tv_leader_name;
    private ImageView iv_avatar_leader;
    private TextView tv_rank_me;
    private TextView tv_score_me;
    private TextView tv_name_me;
    private ImageView iv_avatar_me;
    /**
     * Read once in init from the launching intent; managementID keys the average ranking, and
     * groupID picks this group's own details.
     */
    private String managementID;
    private String groupID;
    /**
     * Holds one GroupRankItem row per ranked group and is rebuilt from scratch on every refresh.
     */
    private LinearLayout l_content;
    /**
     * Empty-state view, shown only when the ranked list has no entries.
     */
    private TextView tv_kong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.management_group_average_rank);
        setTitle("训练营总排名");
        init();
    }

    private void init() {

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        managementID = getIntent().getExtras().getString("managementID");
        groupID = getIntent().getExtras().getString("groupID");

        tv_kong = (TextView) findViewById(R.id.tv_kong);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        iv_image = (RoundedImageView) findViewById(R.id.iv_image);
        tv_rank_number = (TextView) findViewById(R.id.tv_rank_number);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_total_score = (TextView) findViewById(R.id.tv_total_score);
        tv_line1 = (TextView) findViewById(R.id.tv_line1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_line2 = (TextView) findViewById(R.id.tv_line2);
        r_left = (RelativeLayout) findViewById(R.id.r_left);
        tv_average_score = (TextView) findViewById(R.id.tv_average_score);
        tv_update_date = (TextView) findViewById(R.id.tv_update_date);
        tv_leader_name = (TextView) findViewById(R.id.tv_leader_name);
        iv_avatar_leader = (ImageView) findViewById(R.id.iv_avatar_leader);
        tv_rank_me = (TextView) findViewById(R.id.tv_rank_me);
        tv_score_me = (TextView) findViewById(R.id.tv_score_me);
        tv_name_me = (TextView) findViewById(R.id.tv_name_me);
        iv_avatar_me = (ImageView) findViewById(R.id.iv_avatar_me);

        r_left.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Both header labels open another rank screen with the same managementID and groupID, then
        // close this screen.
        tv_title1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, ManagementGroupMemberRankActivity.class);
                mIntent.putExtra("groupID", groupID);
                mIntent.putExtra("managementID", managementID);
                startActivity(mIntent);
                close();
            }
        });

        tv_total_score.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, ManagementGroupRankActivity.class);
                mIntent.putExtra("groupID", groupID);
                mIntent.putExtra("managementID", managementID);
                startActivity(mIntent);
                close();
            }
        });

    }
    /**
     * Runs from the handler after the server-side recompute finishes, so the list it reads already
     * reflects that update. It fills the "me" header from the group details, stamps the refresh
     * time, and rebuilds the rows.
     */
    private void _reInitData() {
        ManagementGroupNET mNet = new ManagementGroupNET(mContext);
        UsrManagementGroupVo usrManagementGroupVo = mNet.getManagementGroup(sysConfig, groupID);
        List<UsrManagementGroupRankVo> list = mNet.getGroupRankAverageList(sysConfig, managementID);

        imageLoader.displayImage(usrManagementGroupVo.getUserPicture(), iv_avatar_me, optionsPhoto);
        tv_name_me.setText(usrManagementGroupVo.getGroupName());
        tv_score_me.setText(usrManagementGroupVo.getGroupScore());
        tv_rank_me.setText(usrManagementGroupVo.getGroupRank());

        // The shown update time is the device clock at redraw, not a time reported by the server.
        Date date =new Date();
        SimpleDateFormat  sdf =new SimpleDateFormat("yyyy.MM.dd HH:mm:ss" );
        String updateTime = sdf.format(date);
        tv_update_date.setText(updateTime);

        LogUtil.e("list="+ list.size());
        // Old rows are cleared first; otherwise each onResume refresh would append a second copy
        // of the ranking.
        l_content.removeAllViews();
        if (!BaseUtil.isSpace(list)) {
            tv_kong.setVisibility(View.GONE);
            // Ranks are 1-based positions in the order the server returns, so the third item is
            // labelled "3"; the code never sorts the list. The 100.0F argument is the same for
            // every row.
            int i=1;
            for (UsrManagementGroupRankVo item : list) {
                l_content.addView(new GroupRankItem(mContext,""+i, item.getGroupName(), 100.0F, item.getUserPicture(), item.getAvgScore()));
                i++;
            }
        } else {
            tv_kong.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the foreground, including the first display after onCreate.
        _getData();
    }


    /**
     * The wait dialog stays up until the handler receives 1000001 and calls dismissDialog after
     * the rows are rebuilt.
     */
    public void _getData() {
        showWaitDialog("刷新中...", false, null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                ManagementGroupNET mNet = new ManagementGroupNET(mContext);
                mNet.updateGroupRankAverageList(sysConfig, managementID);
                // Views are not touched on this worker thread; the message hands control back to
                // the handler, which redraws.
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * The handler is built while the activity is constructed on the main thread, so it binds to
     * the main looper and handleMessage may update views.
     */
    private final Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    _reInitData();
                    dismissDialog();
                    break;
            }
        }
    };
}
