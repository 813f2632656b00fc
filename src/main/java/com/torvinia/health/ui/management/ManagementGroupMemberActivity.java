/*
 * Shows one group's picture, name, member count and member rows, and lets the viewer expel a
 * member or open the group editor. Each onResume calls _getData, which refreshes the member list
 * on a worker thread and posts 1000001. The handler then calls _reInitData on the UI thread, which
 * reads the group and its members back and rebuilds the rows. Expelling stores the chosen id in
 * memberID, then expels, refreshes and posts the same message, so the list is rebuilt the same
 * way.
 */
package com.torvinia.health.ui.management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UsrManagementGroupMemberVo;
import com.torvinia.health.entity.common.UsrManagementGroupVo;
import com.torvinia.health.net.ManagementGroupNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.management.component.GroupMemberItem;
import com.torvinia.health.util.BaseUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ManagementGroupMemberActivity extends BaseActivity {
	private String groupID;
	private String managementID;
	/**
	 * Set by a row's click just before _expelData, whose worker thread reads it.
	 */
	private String memberID;

	private RoundedImageView iv_image;// 头像
	private TextView tv_name;// 名称
	private TextView tv_memberCount;// 组员数
	private TextView tv_right;// 编辑小组
	private LinearLayout l_content;// 层

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.management_group_member);
		setTitle("管理小组");
		setToolBarLeftButton();
		hideTopLine();

		// Data is loaded in onResume rather than here, so it is also reloaded each time the screen
		// comes back to the foreground.
		init();
	}

	private void init() {
		groupID = this.getIntent().getExtras().getString("groupID");
		managementID = this.getIntent().getExtras().getString("managementID");

		l_content = (LinearLayout) findViewById(R.id.l_content);
		iv_image = (RoundedImageView) findViewById(R.id.iv_image);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_memberCount = (TextView) findViewById(R.id.tv_memberCount);

		tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent intent = new Intent(mContext,
						ManagementGroupEditActivity.class);
				intent.putExtra("groupID", groupID);
				intent.putExtra("managementID", managementID);
				mContext.startActivity(intent);
				close();
			}
		});

	}

	/**
	 * Runs on the UI thread from the handler and expects getManagementGroup to return a group,
	 * since its picture and name are read without a check.
	 */
	private void _reInitData() {
		ManagementGroupNET managementGroupNET = new ManagementGroupNET(mContext);
		UsrManagementGroupVo managementGroup = managementGroupNET
				.getManagementGroup(sysConfig, groupID);

		List<UsrManagementGroupMemberVo> groupMember = managementGroupNET
				.getGroupMemberList(sysConfig, groupID);

		imageLoader.displayImage(managementGroup.getUserPicture(), iv_image,
				options);

		tv_name.setText(managementGroup.getGroupName());
		// Example: three members give "已有3个组员".
		tv_memberCount.setText("已有" + groupMember.size() + "个组员");

		l_content.removeAllViews();

		// An empty member list leaves l_content empty, while the count shows 0.
		if (!BaseUtil.isSpace(groupMember)) {

			for (UsrManagementGroupMemberVo borderRankData : groupMember) {

				// Each row gets the member's own id and the current user's userSysID as a string;
				// its click hands back a member id for expelling.
				GroupMemberItem item = new GroupMemberItem(mContext, borderRankData.getUserName(),
						borderRankData.getUserPicture(), borderRankData.getScore(), borderRankData.getUserSysID(), userSysID + "", new GroupMemberItem.ItemClick() {
					@Override
					public void itemSubmit(String _memberId) {
						memberID = _memberId;
						_expelData();
					}
				});

				l_content.addView(item);

			}

		}

	}

	/**
	 * Reloads on every resume so the list reflects changes made on other screens, such as the
	 * group editor.
	 */
	public void onResume() {
		super.onResume();
		_getData();
	}

	public void _getData() {
		showWaitDialog("刷新中...", false, null);

		new Thread(new Runnable() {

			@Override
			public void run() {

				ManagementGroupNET managementGroupNET = new ManagementGroupNET(
						mContext);

				managementGroupNET.refreshGroupMemberList(sysConfig, groupID);

				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	public void _expelData() {
		showWaitDialog("刷新中...", false, null);

		new Thread(new Runnable() {

			@Override
			public void run() {

				ManagementGroupNET managementGroupNET = new ManagementGroupNET(mContext);

				// Expel and refresh run in order on the same thread, so the refreshed list already
				// reflects the expel when 1000001 is posted.
				managementGroupNET.expelGroup(sysConfig, groupID, memberID);

				managementGroupNET.refreshGroupMemberList(sysConfig, groupID);

				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	private void goNext() {
		Intent intent = new Intent(mContext, ManagementGroupActivity.class);
		intent.putExtra("groupID", groupID);
		intent.putExtra("managementID", managementID);
		mContext.startActivity(intent);
		close();
	}

	/**
	 * Handles only 1000001; the rows are rebuilt before the wait dialog is dismissed.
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

	/**
	 * The toolbar back button opens ManagementGroupActivity with the same group and topic ids,
	 * then closes this screen.
	 */
	@Override
	public void leftButtonClick() {
		goNext();
	}

}
