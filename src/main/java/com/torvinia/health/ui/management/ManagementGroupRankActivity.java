/*
 * Shows the overall ranking of groups in a training camp, with the user's own group in a header.
 * On every resume, _getData shows a wait dialog and calls refreshManagementGroupRank for
 * managementID on a background thread. It then posts message 1000001 to myHandler, which runs
 * _reInitData on the main thread and dismisses the dialog. _reInitData reads the group for groupID
 * and the rank list for managementID, fills the header and rebuilds the list rows. Two header
 * controls open the member-rank and average-rank screens and close this one.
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

import java.util.List;

/**
 * 个人健康管理-排名
 */
public class ManagementGroupRankActivity extends BaseFragmentNoTopActivity
{

	private RoundedImageView iv_image;
	private LinearLayout l_content;
	private TextView tv_rank_number;
	private TextView tv_name;
	private TextView tv_score;
	private TextView tv_title1;
	private TextView tv_line1;
	private TextView tv_title2;
	private TextView tv_line2;

	private RelativeLayout r_left;
	private String managementID;
	private TextView tv_average_score;
	private TextView tv_leader_name;

	private ImageView iv_avatar_leader;
	private ImageView iv_avatar_me;
	private TextView tv_name_me;
	private TextView tv_score_me;
	private TextView tv_rank_me;
	private String groupID;

	private TextView tv_kong;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.management_group_rank);
		setTitle("训练营总排名");
		init();
	}

	private void init()
	{
		// Both IDs must be in the launching Intent's extras: if it has none, getExtras() returns
		// null and this line throws.
		managementID = getIntent().getExtras().getString("managementID");
		groupID = getIntent().getExtras().getString("groupID");

		tv_kong = (TextView) findViewById(R.id.tv_kong);

		l_content = (LinearLayout) findViewById(R.id.l_content);
		iv_image = (RoundedImageView) findViewById(R.id.iv_image);
		tv_rank_number = (TextView) findViewById(R.id.tv_rank_number);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);

		r_left = (RelativeLayout) findViewById(R.id.r_left);
		tv_average_score = (TextView) findViewById(R.id.tv_average_score);
		tv_leader_name = (TextView) findViewById(R.id.tv_leader_name);
		iv_avatar_leader = (ImageView) findViewById(R.id.iv_avatar_leader);
		iv_avatar_me = (ImageView) findViewById(R.id.iv_avatar_me);
		tv_name_me = (TextView) findViewById(R.id.tv_name_me);
		tv_score_me = (TextView) findViewById(R.id.tv_score_me);
		tv_rank_me = (TextView) findViewById(R.id.tv_rank_me);

		r_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				close();
			}
		});

		// Opens the member ranking for the same camp and group, forwarding both IDs, then closes
		// this screen.
		tv_title1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, ManagementGroupMemberRankActivity.class);
				intent.putExtra("groupID", groupID);
				intent.putExtra("managementID", managementID);
				startActivity(intent);
				close();
			}
		});

		// Same pattern as tv_title1, but opens the average-score ranking.
		tv_average_score.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, ManagementGroupAverageRankActivity.class);
				intent.putExtra("groupID", groupID);
				intent.putExtra("managementID", managementID);
				startActivity(intent);
				close();
			}
		});
	}

	// -----------------------辅助方法....
	private void _reInitData()
	{
		// Runs on the main thread after the background refresh has posted its message.
		ManagementGroupNET net = new ManagementGroupNET(mContext);
		UsrManagementGroupVo vo = net.getManagementGroup(sysConfig, groupID);
		List<UsrManagementGroupRankVo> list = net.getManagementGroupRank(sysConfig, managementID);
		// The header shows the user's own group: picture, group name, group score and group rank.
		imageLoader.displayImage(vo.getUserPicture(), iv_avatar_me, optionsPhoto);
		tv_name_me.setText(vo.getGroupName());
		tv_score_me.setText(vo.getGroupScore());
		tv_rank_me.setText(vo.getGroupRank());
		LogUtil.e("list=" + list.size());
		// Clearing first keeps repeated resumes from appending a second copy of every row.
		l_content.removeAllViews();
		// tv_kong is the empty-state view, shown only when the rank list is empty.
		if (BaseUtil.isSpace(list))
		{
			tv_kong.setVisibility(View.VISIBLE);
		}
		else
		{
			tv_kong.setVisibility(View.GONE);
			// Rank labels come from list position starting at 1, so the third entry is labelled
			// "3". The order of the returned list is the ranking.
			int i = 1;
			for (UsrManagementGroupRankVo vo1 : list)
			{
				LogUtil.e("vo.getUserPicture()=" + vo1.getUserPicture());
				l_content.addView(new GroupRankItem(mContext, i + "", vo1.getGroupName(), 100, vo1.getUserPicture(), vo1.getScore()));
				i++;
			}
		}
	}

	// ------------------重要回调
	@Override
	public void onResume()
	{
		super.onResume();
		// Refreshing here rather than in onCreate also reloads the ranks when the user returns
		// from another screen.
		_getData();
	}

	// -----------------网络获取数据
	public void _getData()
	{
		showWaitDialog("刷新中...", false, null);
		// The network call runs off the main thread; views are touched only later, through
		// myHandler.
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				ManagementGroupNET net = new ManagementGroupNET(mContext);
				net.refreshManagementGroupRank(sysConfig, managementID);
				// This code must match the value handleMessage tests (1000000 + 1). Otherwise
				// _reInitData never runs and the wait dialog stays open.
				myHandler.sendEmptyMessage(1000001);
			}
		});
		thread.start();
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates it. Activity fields are
	 * initialised on the main thread, so messages are handled there.
	 */
	private final Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == (1000000 + 1))
			{
				_reInitData();
				dismissDialog();
			}
		}
	};
}
