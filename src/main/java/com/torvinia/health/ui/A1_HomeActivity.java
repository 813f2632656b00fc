/*
 * Hosts the main screen: a bottom bar of four tabs that swap fragments into fl_content. The first
 * fragment is shown by _initView, and later ones by tab clicks. Only with a non-blank token does
 * onCreate start AlarmStartService with FRESHEN_ALARM and, when CONFIG_USER_INIT is "0", run
 * InitNET on a worker thread behind a wait dialog. _initView then starts and binds
 * TodayStepService and begins a step poll through myHandler. userInfo guards the friend tab, the
 * my tab and the AI chat entry. When it fails, it opens the first missing setup screen and closes
 * this one. A local "show_permission_info" broadcast fills and shows a permission banner.
 */
package com.torvinia.health.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.colorMode.ColorMode;
import com.torvinia.health.net.InitNET;
import com.torvinia.health.service.AlarmStartService;
import com.torvinia.health.ui.clock.base.ClockConstant;
import com.torvinia.health.ui.clock.util.RemindAlarmUtil;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.ui.friend.FriendHomeFragment;
import com.torvinia.health.ui.front.NewsFragment;
import com.torvinia.health.ui.login.LoginActivity;
import com.torvinia.health.ui.login.LoginSetPhoneActivity;
import com.torvinia.health.ui.personal.PersonalFragment;
import com.torvinia.health.ui.personal.health.H1_UserInfoActivity;
import com.torvinia.health.ui.personal.health.H1_UserWeightActivity;
import com.torvinia.health.ui.step.util.ISportStepInterface;
import com.torvinia.health.ui.step.util.TodayStepService;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.constant.BaseConstant;
import com.umeng.commonsdk.UMConfigure;

/**
 * 主页，通过底部菜单切换各模块
 *
 */
public class A1_HomeActivity extends BaseFragmentNoTopActivity {
	private RelativeLayout r_bottom, r_bg;
	private LinearLayout l_home, l_friend, l_my, l_mess;
	private ImageView img_home, img_friend, img_my, img_mess,img_red;

	private ConstraintLayout cl_permission_info;
	private TextView tv_home, tv_friend, tv_my, tv_mess,tv_permission_info;
	private Snackbar snackbar;
	private BLLUsrHaResult bllUsrHaResult;
	private ISportStepInterface iSportStepInterface;
	private int status = 1;
	private static final long MIN_CLICK_INTERVAL = 500;

	/**
	 * Set in onCreate to the most recently created instance. The AI chat click checks the user
	 * through it.
	 */
	public static A1_HomeActivity home;
	/**
	 * Highest step count read from the step service so far. It starts at 0 and only grows.
	 */
	private int mStepSum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.a1_home);
		bllUsrHaResult = new BLLUsrHaResult(this);
		// Assigned before _initView so the AI chat listener set up there can reach the instance
		// through home.
		home = this;
		_initView();
		// 注册本地广播
		intentFilter.addAction("show_permission_info");
		// intentFilter and myBroadcast are field initializers, so both exist here. The action is
		// added before registering so the receiver gets it from the start.
		LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcast, intentFilter);




		// 启动提醒刷新服务
		if (!BaseUtil.isSpace(sysConfig.getToken())) {
			// With a token, task FRESHEN_ALARM makes AlarmStartService refresh both remind lists.
			Intent it = new Intent();
			it.putExtra("task", ClockConstant.Task.FRESHEN_ALARM);
			it.setClass(mContext, AlarmStartService.class);
			mContext.startService(it);
			// "0" is both the stored value that triggers initialization and the fallback passed
			// when nothing is stored.
			if (sysConfig.getCustomConfig("CONFIG_USER_INIT", "0") // 登录成功自动同步用户自己的数据
					.equals("0")) {
				// The dialog stays up until the worker thread finishes and posts message 1000000.
				showWaitDialog("登录成功,数据初始化...", true, null);
				new Thread(new Runnable() {
					@Override
					public void run() {
						InitNET initNet = new InitNET(mContext);
						initNet.init(sysConfig);
						// myHandler was created on the main thread, so dismissDialog runs there
						// even though this message is sent from the worker thread.
						myHandler.sendEmptyMessage(1000000);
					}
				}).start();
			}
		}
	}

	private void _initView() {
		setTitle(R.string.home_title);
		if (!BaseUtil.isSpace(sysConfig.getToken())) {
			// Only users with a non-blank token get the repeating notice.
			new RemindAlarmUtil(mContext).setLoopNotice(0, 1, 0, "1,2,3,4,5,6,7", "");

		}
		r_bottom = (RelativeLayout) findViewById(R.id.r_bottom);
		r_bg = (RelativeLayout) findViewById(R.id.r_bg);
		l_home = (LinearLayout) findViewById(R.id.l_home);
		l_friend = (LinearLayout) findViewById(R.id.l_friend);
		l_my = (LinearLayout) findViewById(R.id.l_my);
		l_mess = (LinearLayout) findViewById(R.id.l_mess);
		img_home = (ImageView) findViewById(R.id.img_home);
		img_friend = (ImageView) findViewById(R.id.img_friend);
		img_my = (ImageView) findViewById(R.id.img_my);
		img_mess = (ImageView) findViewById(R.id.img_mess);
		img_red = (ImageView) findViewById(R.id.img_red);
		tv_home = (TextView) findViewById(R.id.tv_home);
		tv_friend = (TextView) findViewById(R.id.tv_friend);
		tv_my = (TextView) findViewById(R.id.tv_my);
		tv_mess = (TextView) findViewById(R.id.tv_mess);

		l_home.setOnClickListener(listener);
		l_friend.setOnClickListener(listener);
		l_my.setOnClickListener(listener);
		l_mess.setOnClickListener(listener);

		cl_permission_info = findViewById(R.id.permission_info);
		tv_permission_info = findViewById(R.id.tv_permission_info);

		sysConfig.getScreenWidth();

		sysConfig.getCustomConfig("user_name", "");

		bllUsrHaResult
				.getUsrHaResultValue(userSysID, 75);
		// The bottom-bar views are found above, so changeFragment and its _init and setRed calls
		// can set their icons, colors and red dot.
		changeFragment(1);
		if (!BaseUtil.isSpace(sysConfig.getToken())) {

			setRed();
			Intent intent = new Intent(this, TodayStepService.class);
			LogUtil.e("intent", String.valueOf(intent));

			// Starting the service as well as binding it keeps it running on its own, not just
			// while this activity is bound.
			this.startService(intent);
			//绑定后台计步服务
			this.bindService(intent, new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					LogUtil.e("name", String.valueOf(name));
					LogUtil.e("service", String.valueOf(service));
					// asInterface wraps the raw binder in the ISportStepInterface proxy that the
					// poll in myHandler calls.
					iSportStepInterface = ISportStepInterface.Stub.asInterface(service);

					LogUtil.e("iSportStepInterfacecc", String.valueOf(iSportStepInterface));
					try {
						LogUtil.e("mStepSum", String.valueOf(iSportStepInterface.getCurrentTimeSportStep()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The first poll runs one TIME_INTERVAL_REFRESH after connecting. Each poll
					// then schedules the next.
					myHandler.sendEmptyMessageDelayed(1000001, BaseConstant.TIME_INTERVAL_REFRESH);

				}

				@Override
				public void onServiceDisconnected(ComponentName name) {

				}
			}, Context.BIND_AUTO_CREATE);
		}

		LinearLayout _llllai = findViewById(R.id._llllai);
		_llllai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When userInfo returns false it has already opened a setup screen and closed this
				// activity, so nothing else is needed here.
				if (home.userInfo()) {
					AppInfoUtil.saveAccessTracking(mContext,"AI_CHAT");
					Intent it = new Intent(mContext, AiChatActivity.class);
					startActivity(it);
				}
			}
		});

	}


	@Override
	protected void onResume() {
		super.onResume();
		if (!BaseUtil.isSpace(sysConfig.getToken())){
			// Runs on every resume while a token is present, not only on the first one.
			UMConfigure.init(mContext, 1, "");
		}

		LogUtil.e("showonResume", "home");
		String token1 = sysConfig.getToken();
		// Prints only whether a token exists; the value itself is masked as ***.
		System.out.println("token=" + (BaseUtil.isSpace(token1) ? "" : "***"));

		String pwdCheck = sysConfig.getCustomConfig("config_password_check",
				"0");
		// The flag shows the toast once and is reset to "0" right away, so later resumes stay
		// silent until it is set again.
		if (pwdCheck.equals("1")) {
			BaseUtil.showToast(mContext, R.string.i_password_check);
			sysConfig.setCustomConfig("config_password_check", "0");
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.e("home", "资源回收");
		if (imageLoader != null) {
			imageLoader.stop();
		}
		LogUtil.e("home", "资源回收完毕");

		// Matches the registration in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcast);
		// Step polling reschedules itself, so its next poll is dropped here.
		myHandler.removeMessages(1000001);
		super.onDestroy();
	}



	/**
	 * 1000000 ends the init dialog. 1000001 polls the step service and, until onDestroy, always
	 * schedules its next poll, even when the service is unbound or the call fails.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 线程初始化完毕
				case 1000000:
					dismissDialog();
					break;

				case 1000001: {
					//定时获取计步服务中的当前步数
					if (iSportStepInterface != null) {
						int step = 0;
						try {
							// A RemoteException leaves step at 0, and the check below never lowers
							// the sum.
							step = iSportStepInterface.getCurrentTimeSportStep();
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						// Only increases count: with mStepSum 120, a read of 150 stores 150 and
						// calls updateStepCount, while a read of 0 or 110 changes nothing.
						if (mStepSum < step) {
							mStepSum = step;
							updateStepCount();
						}
					}
						myHandler.sendEmptyMessageDelayed(1000001, BaseConstant.TIME_INTERVAL_REFRESH);
					break;
				}
				default:
					break;
			}
		}
	};

	private void updateStepCount() {
		// Currently the new total is only logged.
		LogUtil.e("mStepSum", mStepSum+"步");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit confirmation instead of leaving at once. Other keys pass through
		// with false, which reports them as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
		}
		return false;
	}

	private void showDialog() {
		DialogDouble dialog = new DialogDouble(mContext, new DialogDouble.DoubleDialogClick() {
			@Override
			public void dialogSubmit() {
				// Runs only when the user confirms with 是 ("yes"); 否 ("no") leaves the activity
				// open.
				close();
			}
		}, "您确定要退出国珍健康吗？", "是", "否");
		dialog.show();
	}

	/**
	 * Pages 1, 2, 4 and 5 map to home, friend, discover and my. Any other value, such as 3, shows
	 * home.
	 */
	public void changeFragment(int page) {
		Fragment newFragment = null;
		// 橙色图标
		ColorMode ONE_COLOR = new ColorMode(R.mipmap.tab_shouye_select,
				R.mipmap.tab_huoban_select,
				R.mipmap.tab_faxian_select,
				R.mipmap.tab_wode_select
		);
		// 绿色图标
		ColorMode GREEN_COLOR = new ColorMode(R.drawable.tab_shouye_select_green,
				R.mipmap.tab_huoban_select_green,
				R.mipmap.tab_faxian_select_green,
				R.mipmap.tab_wode_select_green
		);
		ColorMode currentColorMode = ONE_COLOR;
		// 读取颜色模式
		String mode=sysConfig.getCustomConfig("colorMode", "");
		// "GREEN" chooses the green icon set, any other value the orange one. Index 0 is home, 1
		// friend, 2 discover and 3 my.
		if (mode.equals("ORANGE")){
			currentColorMode = ONE_COLOR;
		}else if (mode.equals("GREEN")){
			currentColorMode = GREEN_COLOR;
		}
		// For example, mode "GREEN" with page 4 gives img_mess the green discover icon from index
		// 2.
		Log.i("swong","颜色模式为"+mode);
		// The reset runs before the login checks, so a page that fails userInfo has still reset
		// all tabs and updated status.
		_init(page);
		switch (page){
			case 1:
				newFragment = new A1_HomeFragment();
				setTitle(R.string.home_title);
				img_home.setImageResource(currentColorMode.getVariables()[0]);
				tv_home.setTextColor(getResources().getColor(R.color.black_high));
				break;
			case 2:
				// Friend and my need a complete profile; when userInfo fails, it has opened a
				// setup screen and closed this activity, so no fragment is shown.
				if (!userInfo()){
					return;
				}
				AppInfoUtil.saveAccessTracking(mContext, "FRIEND_HOME");
				newFragment = new FriendHomeFragment();
				setTitle(R.string.friend_title);
				img_friend.setImageResource(currentColorMode.getVariables()[1]);
				tv_friend.setTextColor(getResources().getColor(R.color.black_high));
				break;
			case 4:
				AppInfoUtil.saveAccessTracking(mContext, "HOME_MY");
				newFragment = new NewsFragment();
				setTitle("发现");
				img_mess.setImageResource(currentColorMode.getVariables()[2]);
				tv_mess.setTextColor(getResources().getColor(R.color.black_high));
				break;
			case 5:
				if (!userInfo()){
					return;
				}
				AppInfoUtil.saveAccessTracking(mContext, "HOME_MY");
				newFragment = new PersonalFragment();
				setTitle(R.string.my_title);
				img_my.setImageResource(currentColorMode.getVariables()[3]);
				tv_my.setTextColor(getResources().getColor(R.color.black_high));
				break;
			default:
				newFragment = new A1_HomeFragment();
				setTitle(R.string.home_title);
				img_home.setImageResource(currentColorMode.getVariables()[0]);
				tv_home.setTextColor(getResources().getColor(R.color.black_high));
				break;
		}
		Fragment finalFragment = newFragment;
		if (finalFragment.isAdded()){
			return;
		}
		// The replace is posted to the main looper, so it runs after the current call, such as a
		// click handler, has returned.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				if (!finalFragment.isAdded()){
					transaction.replace(R.id.fl_content,finalFragment);
					// commitAllowingStateLoss lets the replace go ahead even after the activity
					// state has been saved, instead of throwing.
					transaction.commitAllowingStateLoss();
				}
			}
		});
	}

	// 将底部菜单归为正常状态
	private void _init(int page) {
		// Every tab goes back to its normal icon and light text color before changeFragment
		// highlights the chosen one.
		status = page;

		img_home.setImageResource(R.mipmap.tab_shouye_normal);
		img_friend.setImageResource(R.mipmap.tab_huoban_normal);
		img_mess.setImageResource(R.mipmap.tab_faxian_normal);
		img_my.setImageResource(R.mipmap.tab_wode_normal);
		tv_home.setTextColor(getResources().getColor(R.color.black_light));
		tv_friend.setTextColor(getResources().getColor(R.color.black_light));
		tv_my.setTextColor(getResources().getColor(R.color.black_light));
		tv_mess.setTextColor(getResources().getColor(R.color.black_light));
		setRed();
	}

	public void setRed(){
		// The dot is hidden first, so it only stays visible when the checks below pass.
		img_red.setVisibility(View.GONE);
		if (BaseUtil.isSpace(sysConfig.getToken())) return;
		// For example, a server version of 12 against an app version of 11 shows the dot, and
		// equal versions keep it hidden.
		if (sysConfig.getSerAppVesion()>sysConfig.getAppVesion()){
			img_red.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The checks run in order: token, phone, user name, then the value read with code 75. The
	 * first blank one starts its setup screen, closes this activity and returns false. True means
	 * all four are present.
	 */
	public boolean userInfo() {
		if (BaseUtil.isSpace(sysConfig.getToken())) {
			startActivity(new Intent(mContext, LoginActivity.class));
			close();
			return false;
		}
		if (BaseUtil.isSpace(sysConfig.getPhone())) {
			startActivity(new Intent(mContext, LoginSetPhoneActivity.class));
			close();
			return false;
		}
		if (BaseUtil.isSpace(sysConfig.getCustomConfig("user_name", ""))) {
			startActivity(new Intent(mContext, H1_UserInfoActivity.class));
			close();
			return false;
		}
		String weight = bllUsrHaResult.getUsrHaResultValue(userSysID,
				75);
		if (BaseUtil.isSpace(weight)) {
			startActivity(new Intent(mContext, H1_UserWeightActivity.class));
			close();
			return false;
		}

		return true;
	}

	private long lastClickTime=0;
	private boolean isFastClick(){
		long time=System.currentTimeMillis();
		// One timestamp is shared by all tabs, and a blocked click does not update it. For
		// example, a click at 1000 ms passes, one at 1300 ms is dropped (300 < 500), and one at
		// 1550 ms passes.
		if (time-lastClickTime<MIN_CLICK_INTERVAL){
			return true;
		}
		lastClickTime=time;
		return false;
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isFastClick()){
				return;
			}
			switch (v.getId()) {
				case R.id.l_home:
					changeFragment(1);
					break;
				case R.id.l_friend:
					changeFragment(2);
					break;
				case R.id.l_mess:
					changeFragment(4);
					break;
				case R.id.l_my:
					changeFragment(5);
					break;

				// Any unmatched view id falls back to the home tab.
				default:
					changeFragment(1);
					break;
			}
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		System.out.println("a1Activity权限回调");
		// Passes the result on to whichever fragment is in fl_content. The result is dropped if no
		// fragment has been committed yet.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
		if (fragment != null){
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Filled with "show_permission_info" in onCreate before the receiver is registered.
	 */
	IntentFilter intentFilter = new IntentFilter();
	MyBroadcast myBroadcast = new MyBroadcast();
	public class MyBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action){
				case "show_permission_info":
					try {
						// The banner appears one second after the broadcast is delivered.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					String permission = intent.getStringExtra("info");
					// The text is always replaced. The banner is only made visible for non-empty
					// info, and it is never hidden here.
					tv_permission_info.setText(permission);
					if (!"".equals(permission)){
						cl_permission_info.setVisibility(View.VISIBLE);
					}
					break;
			}

		}


	}

}
