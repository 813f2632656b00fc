/*
 * Shows questionnaire reports for one user, picked by three channel tabs: the own user, or a user
 * chosen in a bottom dialog for channels 2 and 3. Selecting a tab restyles the tabs and calls
 * showData, which draws the list at once through _showData and then starts _getData on a worker
 * thread. The worker posts its result to myHandler tagged with the user ID it fetched for, and the
 * handler redraws only if that ID still equals friendUserID. friendUserID, pList and refresh are
 * the state shared by the tabs, the dialog, the worker result and the drawing.
 */
package com.torvinia.health.ui.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.dialog.DialogReport;
import com.torvinia.health.ui.questionnaire.QuestionnaireActivity;
import com.torvinia.health.ui.report.component.ReportTestItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class ReportTestActivity extends BaseFragmentNoTopActivity {

	private TextView tv_title1, tv_title2, tv_line1, tv_line2,tv_channel1,tv_channel2,tv_channel3;
	private RelativeLayout r_left;
	private LinearLayout l_content,l_kong;
	ScrollView scrollView;
	Context mContext;
	private String TAG = "ReportTestActivity";
	/**
	 * Becomes true once the first fetched result has been handled; until then an empty list leaves
	 * the area blank instead of showing the empty view.
	 */
	private boolean refresh = false;
	/**
	 * User whose reports are shown; initView fills it from the intent or the own user ID, and
	 * channel taps and the dialog change it.
	 */
	private String friendUserID = "";
	/**
	 * Last list drawn; it starts empty, so the first _getData shows the wait dialog.
	 */
	private List<QuestionnaireVo> pList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.reportlist);
		setTitle(R.string.report_title);

		mContext = this;
		initView();
	}

	private void initView() {
		
		scrollView=(ScrollView) findViewById(R.id.scrollView);
		l_content=(LinearLayout) findViewById(R.id.l_content);
		l_kong=(LinearLayout) findViewById(R.id.l_kong);
		l_kong.setVisibility(View.GONE);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		r_left=(RelativeLayout) findViewById(R.id.r_left);
		

		tv_channel1=(TextView) findViewById(R.id.tv_channel1);
		tv_channel2=(TextView) findViewById(R.id.tv_channel2);
		tv_channel3=(TextView) findViewById(R.id.tv_channel3);
		
		tv_channel1.setOnClickListener(listener);
		tv_channel2.setOnClickListener(listener);
		tv_channel3.setOnClickListener(listener);
	
		r_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		tv_title1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,QuestionnaireActivity.class);
				startActivity(intent);
				close();
			}
		});
		
		//获取传过来的friendUserID
		if(getIntent().getExtras()!=null){
			friendUserID = getIntent().getExtras().getString("friendUserID");
		}
		
		// A missing or blank extra falls back to the own user ID, so the first load targets the
		// own user.
		if(BaseUtil.isSpace(friendUserID)){
			friendUserID = userSysID+"";
		}
		
		String config_temp_user = sysConfig.getCustomConfig("config_temp_user","");
		String config_friend_user = sysConfig.getCustomConfig("config_friend_user","");
		
		// The channel 2 and 3 tabs appear only when their config value is non-blank; _userData
		// passes the same values to the dialog.
		if(BaseUtil.isSpace(config_temp_user)){
			tv_channel2.setVisibility(View.GONE);
		}else {
			tv_channel2.setVisibility(View.VISIBLE);
		}
		
		if(BaseUtil.isSpace(config_friend_user)){
			tv_channel3.setVisibility(View.GONE);
		}else {
			tv_channel3.setVisibility(View.VISIBLE);
		}
		// Channel 1 is the starting tab, and this call triggers the first load.
		showChannel(1);
	}

	/**
	 * 显示模块
	 * @param position
	 */
	public void showChannel(int position){
		// Every tab is reset to the unselected style before the chosen one is highlighted; a
		// position outside 1 to 3 leaves none highlighted but still reloads.
		tv_channel1.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel2.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel3.setTextColor(getResources().getColor(R.color.black_light));
		
		tv_channel1.setBackgroundResource(R.drawable.bg_ffffff_all_18);
		tv_channel2.setBackgroundResource(R.drawable.bg_ffffff_all_18);
		tv_channel3.setBackgroundResource(R.drawable.bg_ffffff_all_18);
		
		// friendUserID is kept: the intent, the channel 1 tap or the dialog callback set it.
		switch (position){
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
	 * 选择好友弹窗
	 */
	public void _userData(final int position){
		String config_temp_user = sysConfig.getCustomConfig("config_temp_user","");
		String config_friend_user = sysConfig.getCustomConfig("config_friend_user","");
		
		// friendUserID and the tab change only on submit; cancel calls close() instead of keeping
		// the previous tab.
		DialogReport dialog = new DialogReport(mContext, config_temp_user, config_friend_user,position, new DialogReport.BookingClick() {
			
			@Override
			public void dialogSubmit(String _friendUserID, String _friendUserFamilyCode, String _friendUserRealName,
					int position) {
				friendUserID = _friendUserID;
				showChannel(position);
			}

			@Override
			public void dialogCancel() {
				close();
			}
		});
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}
	
	
	/**
	 * Clears the list, draws what is available now, then starts a fetch whose result redraws
	 * through myHandler.
	 */
	public void showData(){
		l_content.removeAllViews();
		_showData();
		_getData();
	}
	
	public void _showData(){
		DataQuestionnaireNET dataQuestionnaireNET= new DataQuestionnaireNET(mContext);
		// When isFriend reports false, pList is reloaded by initResult; otherwise pList keeps
		// whatever the last handled fetch stored.
		boolean isFriend= dataQuestionnaireNET.isFriend(sysConfig, friendUserID);
		if(!isFriend){
			pList= dataQuestionnaireNET.initResult(sysConfig, friendUserID);
		}
		LogUtil.e(TAG, "friendUserID="+friendUserID);
		LogUtil.e(TAG, "pList="+pList);
		l_content.removeAllViews();
		l_kong.setVisibility(View.GONE);
		// An empty list shows the empty view only after a fetch has been handled, so the first
		// draw stays blank while the wait dialog is up.
		if(BaseUtil.isSpace(pList)){
			if(refresh){
				l_kong.setVisibility(View.VISIBLE);
			}
		}else {
			for (QuestionnaireVo questionnaireVo : pList) {
				l_content.addView(new ReportTestItem(mContext, questionnaireVo,friendUserID));
			}
			// Each draw of a non-empty list starts one worker pass that refreshes every
			// questionnaire of this user one after another; the return values are not used here.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if(!BaseUtil.isSpace(pList)){
						for (QuestionnaireVo questionnaireVo : pList) {
							DataQuestionnaireNET dataQuestionnaireNET= new DataQuestionnaireNET(mContext);
							dataQuestionnaireNET.refreshResult(SysConfig.getConfig(mContext), friendUserID, questionnaireVo.getQuestionnaireID());
						}
					}
				}
			}).start();
		}
	}

	public void _getData(){
		// Falls back to the stored user ID when friendUserID is blank.
		if(BaseUtil.isSpace(friendUserID)){
			friendUserID = sysConfig.getUserID();
		}
		// The wait dialog appears only when nothing is drawn yet; the handler dismisses it when a
		// matching result arrives.
		if(BaseUtil.isSpace(pList)){
			showWaitDialog("刷新中...", false, null);
		}
		// Example: if the tab switches from the own user to a friend before the own-user fetch
		// returns, that older Pair carries the own ID and the handler drops it.
		final String userID = friendUserID;
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataQuestionnaireNET dataQuestionnaireNET= new DataQuestionnaireNET(mContext);
				// The result is handed to the UI thread with message 1000001, which applies it
				// only if userID is still the selected user.
				List<QuestionnaireVo> result = dataQuestionnaireNET.refreshResult(sysConfig, userID);
				LogUtil.e(TAG, "_getDatafriendUserID="+userID);
				LogUtil.e(TAG, "_getDatapList="+result);
				myHandler.obtainMessage(1000001, new Pair<String, List<QuestionnaireVo>>(userID, result)).sendToTarget();
			}
		}).start();
	}

	/**
	 * The no-arg Handler binds to the thread that constructs the activity, the main thread, so
	 * handleMessage may touch views.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000001){
				@SuppressWarnings("unchecked")
				Pair<String, List<QuestionnaireVo>> r = (Pair<String, List<QuestionnaireVo>>) msg.obj;
				if (!TextUtils.equals(r.first, friendUserID)) {
					return;
				}
				// When isFriend reports false for this user, _showData replaces this list with
				// initResult again, so the fetched list is drawn unchanged only for friends.
				pList = r.second;
				refresh = true;
				dismissDialog();
				_showData();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 单击出的监听器
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Channel 1 switches back to the own user at once; channels 2 and 3 only open the
			// picker, and the selection changes after its submit.
			switch (v.getId()) {
				case R.id.tv_channel1:
					friendUserID = userSysID+"";
					showChannel(1);
					break;
				case R.id.tv_channel2:
					_userData(2);
					break;
				case R.id.tv_channel3:
					_userData(3);
					break;
				default:
					break;
			}
		}
	};
}
