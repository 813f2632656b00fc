/*
 * Report query screen that switches between three channels: the user's own reports, a temporary
 * member's reports and a friend's reports. friendUserID decides whose reports are loaded. Channel
 * 1 sets it directly to the user's own ID, while channels 2 and 3 get it from a DialogReport
 * picker. Every channel change goes through showChannel, which restyles the tabs and calls
 * showData. showData draws from ReportNET.initResult and then runs refreshResult on a worker
 * thread, and the Handler redraws when the worker's message 1000001 arrives. Passing the OnlyMine
 * extra hides the tab bar.
 */
package com.torvinia.health.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.entity.common.ReportVo;
import com.torvinia.health.net.ReportNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogReport;
import com.torvinia.health.ui.dialog.DialogTishi;
import com.torvinia.health.ui.report.component.ReportDeviceItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportDeviceActivity extends BaseActivity {
	//1,个人报告 2,临时用户报告 3,亲友报告
	private boolean refresh = false;
	/**
	 * An empty value is replaced by userSysID in initView, or by sysConfig.getUserID in _getData,
	 * before any load.
	 */
	private String friendUserID = "";//默认个人
	Context mContext;
	ScrollView scrollView;
	private LinearLayout l_content,l_kong,l_menu;
	private TextView tv_channel1,tv_channel2,tv_channel3;
	
	/**
	 * Written by the worker thread and then overwritten by _showData on the main thread with
	 * initResult for the current friendUserID.
	 */
	private List<ReportVo> rtList = new ArrayList<ReportVo>();

	// 刷新UI
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1000001) {
				dismissDialog();// 关闭弹出框
				_showData();
			}
		}
	};
	private List<QuestionnaireVo> pList = new ArrayList<QuestionnaireVo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.reportdevicelist);		
		setToolBarLeftButton();
		setTitle("报告查询");

		mContext = this;
		initView();
		
		// Runs after initView so that its "我的报告" title replaces the "报告查询" title set earlier.
		_initView5_0();
	}
	
	/**
	 * When OnlyMine is true the channel tabs are hidden, which keeps the screen on channel 1 and
	 * the ID chosen in initView.
	 */
	private void _initView5_0() {
		if(getIntent().getExtras() != null) {
			l_menu = (LinearLayout) findViewById(R.id.l_menu);
			boolean onlyMine = getIntent().getExtras().getBoolean("OnlyMine", false);
			if(onlyMine) {
				l_menu.setVisibility(View.GONE);
				setTitle("我的报告");
			}
		}
	}
	
	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		l_kong = (LinearLayout) findViewById(R.id.l_kong);
		
		tv_channel1 = (TextView) findViewById(R.id.tv_channel1);
		tv_channel2 = (TextView) findViewById(R.id.tv_channel2);
		tv_channel3 = (TextView) findViewById(R.id.tv_channel3);
		
		tv_channel1.setOnClickListener(listener);
		tv_channel2.setOnClickListener(listener);
		tv_channel3.setOnClickListener(listener);

		// An ID passed by the caller takes precedence; a missing or blank one falls back to the
		// user's own ID as a string, for example userSysID 42 becomes "42".
		if(getIntent().getExtras() != null) {
			friendUserID = getIntent().getExtras().getString("friendUserID");
		}
		if(BaseUtil.isSpace(friendUserID)) {
			friendUserID = userSysID + "";
		}
		
		// Tab 2 is offered only when config_temp_user is non-blank, and tab 3 only when
		// config_friend_user is non-blank.
		String firstMemberUserID = sysConfig.getCustomConfig("config_temp_user", "");
		String secondMemberUserID = sysConfig.getCustomConfig("config_friend_user", "");
		if(BaseUtil.isSpace(firstMemberUserID)) {
			tv_channel2.setVisibility(View.GONE);
		}
		else {
			tv_channel2.setVisibility(View.VISIBLE);
		}
		if(BaseUtil.isSpace(secondMemberUserID)) {
			tv_channel3.setVisibility(View.GONE);
		}
		else {
			tv_channel3.setVisibility(View.VISIBLE);
		}
		// Selecting channel 1 here performs the first draw and refresh for the friendUserID
		// resolved above.
		showChannel(1);
	}
	
	/**
	 * All three tabs are reset to the plain style and then only the chosen one is highlighted. A
	 * channel outside 1 to 3 leaves every tab plain but still reloads the data.
	 */
	public void showChannel(int channel) {
		tv_channel1.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel2.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel3.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel1.setBackgroundResource(R.drawable.bg_ffffff_all_18);
		tv_channel2.setBackgroundResource(R.drawable.bg_ffffff_all_18);
		tv_channel3.setBackgroundResource(R.drawable.bg_ffffff_all_18);
		switch (channel) {
		case 1:
			tv_channel1.setTextColor(getResources().getColor(R.color.text_green));
			tv_channel1.setBackgroundResource(R.drawable.border_18b681_all_18);
			break;
		case 2:
			tv_channel2.setTextColor(getResources().getColor(R.color.text_green));
			tv_channel2.setBackgroundResource(R.drawable.border_18b681_all_18);
			
			break;
		case 3:
			tv_channel3.setTextColor(getResources().getColor(R.color.text_green));
			tv_channel3.setBackgroundResource(R.drawable.border_18b681_all_18);
			
			break;
		}
		showData();
	}
	
	/**
	 * Opens the member picker at the bottom of the screen. On submit, friendUserID is stored
	 * before showChannel so that the reload uses the chosen member. Cancelling closes the whole
	 * activity, not only the dialog.
	 */
	public void _userData(int channel) {
		String firstMemberUserID = sysConfig.getCustomConfig("config_temp_user", "");
		String secondMemberUserID = sysConfig.getCustomConfig("config_friend_user", "");
		DialogReport dialog = new DialogReport(mContext,
				firstMemberUserID, secondMemberUserID, channel,
				new DialogReport.BookingClick() {
					@Override
					public void dialogSubmit(String friendUserID, String firstMemberUserName, String secondMemberUserName, int channel) {
						ReportDeviceActivity.this.friendUserID = friendUserID;
						showChannel(channel);
					}
					@Override
					public void dialogCancel() {
						close();
					}
				});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
	}
	
	/**
	 * Tab 1 resets the ID to the user's own and reloads at once. Tabs 2 and 3 change nothing until
	 * the picker is submitted.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.tv_channel1:
				friendUserID = userSysID + "";
				showChannel(1);
				break;
			case R.id.tv_channel2:
				_userData(2);
				break;
			case R.id.tv_channel3:
				_userData(3);
				break;
			}
		}
	};
	
	public void showData() {
		l_content.removeAllViews();
		_showData();
		_getData();		
	}
	
	/**
	 * Loads initResult for the current friendUserID on every call, so the drawn list always
	 * matches the selected member.
	 */
	public void _showData() {
		l_content.removeAllViews();	
		ReportNET rNET = new ReportNET(mContext);
		rtList = rNET.initResult(sysConfig, friendUserID);
		if(BaseUtil.isSpace(rtList)) {
			if(refresh) {
				LogUtil.e("debug", "l_kong");
				l_kong.setVisibility(View.VISIBLE);
			}
		}
		else {
			l_kong.setVisibility(View.GONE);
			for(ReportVo rVO : rtList) {
				// Each item receives friendUserID so that it knows whose report it represents.
				l_content.addView(new ReportDeviceItem(mContext, rVO,friendUserID));
			}
		}
	}
	
	/**
	 * Uses the account ID from sysConfig if friendUserID is still blank at this point.
	 */
	public void _getData() {
		if(BaseUtil.isSpace(friendUserID)) {
			friendUserID = sysConfig.getUserID();
		}
		if(BaseUtil.isSpace(rtList)) {
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			public void run() {
				ReportNET rNet = new ReportNET(mContext);
				refresh = true;
				rtList = rNet.refreshResult(sysConfig, friendUserID);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The toolbar's right button opens a DialogTishi built with 3.
	 */
	@Override
	public void rightButtonClick() {
		DialogTishi dialog = new DialogTishi(mContext,3);
		dialog.show();
	}
}
