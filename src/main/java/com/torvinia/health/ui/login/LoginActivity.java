/*
 * Login screen that swaps a phone-login fragment and an account-login fragment in one content
 * frame, and also offers WeChat and QQ sign-in. Each tab swap resets the shared "agree" config to
 * 0, so the agreement has to be ticked again before the WeChat button goes on. QQ results come
 * back through onActivityResult to a listener that stores the open id and calls the backend QQ
 * login. That call posts 20000 (go home) or 30000 (bind a phone) to a Handler. The screen closes
 * on resume once a token is stored, and back leads to the home activity.
 */
package com.torvinia.health.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvinia.health.R;
import com.torvinia.health.net.OpenLoginNET;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import net.sourceforge.gallarel.WXLoginActivity;

import org.json.JSONObject;

public class LoginActivity extends BaseFragmentNoTopActivity {
	private TextView tv_phone, img_phone, tv_account, img_account;
	private TextView tv_login;
	private LinearLayout l_account, l_phone, l_wx, l_qq;
	private RelativeLayout r_back;
	/**
	 * 1 is the phone tab and 2 is the account tab; the toggle link reads it to pick the other tab.
	 */
	private int showid = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		mContext = this;
		initView();
	}
	private void initView() {
		r_back = (RelativeLayout) findViewById(R.id.r_back);
		l_phone = (LinearLayout) findViewById(R.id.l_phone);
		l_account = (LinearLayout) findViewById(R.id.l_account);
		l_wx = (LinearLayout) findViewById(R.id.l_wx);
		l_qq = (LinearLayout) findViewById(R.id.l_qq);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		img_phone = (TextView) findViewById(R.id.img_phone);
		tv_account = (TextView) findViewById(R.id.tv_account);
		img_account = (TextView) findViewById(R.id.img_account);
		tv_login = (TextView) findViewById(R.id.tv_login);
		l_phone.setOnClickListener(listener);
		l_account.setOnClickListener(listener);
		// The phone tab is shown first, and this also resets the agreement config.
		changeFragment(1);
		l_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the flag the account fragment writes to config; the default "0" blocks
				// when the flag was never set.
				if(sysConfig.getCustomConfig("agree","0").equals("0")){
					BaseUtil.showToast(mContext, "请确认用户服务协议和隐私保护协议！");
					return;
				}
				Intent intent = new Intent(mContext, WXLoginActivity.class);
				startActivity(intent);
			}
		});
		l_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new SDK instance is made on each tap and kept in the static field that
				// initOpenidAndToken later uses for token, open id and union-id calls.
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
				mTencent.login(LoginActivity.this, "all", loginListener);

			}
		});
		tv_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips to whichever tab is not showing.
				if (showid == 1) {
					changeFragment(2);
				} else {
					changeFragment(1);
				}
			}
		});
		r_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, A1_HomeActivity.class);
				startActivity(intent);
				close();
			}
		});
	}
	/**
	 * Treats a null response or an empty JSON object as failure; only a non-empty one reaches
	 * doComplete, which subclasses override.
	 */
	private class BaseUiListener implements IUiListener {
		public void onComplete(Object response) {
			if (response == null) {
				BaseUtil.showToast(mContext, "登录失败");
				return;
			}
			// A non-null response is cast to JSONObject, so a response of another type throws
			// here.
			JSONObject jsonResponse = (JSONObject) response;
			if (jsonResponse != null && jsonResponse.length() == 0) {
				BaseUtil.showToast(mContext, "登录失败");
				return;
			}
			BaseUtil.showToast(mContext, "登录成功");
			doComplete((JSONObject) response);
		}
		protected void doComplete(JSONObject values) {

		}
		@Override
		public void onError(UiError e) {
			BaseUtil.showToast(mContext, "登录失败");
		}
		@Override
		public void onCancel() {
			BaseUtil.showToast(mContext, "用户取消");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forward QQ login results to the Tencent SDK
		if (requestCode == Constants.REQUEST_LOGIN ||
				requestCode == Constants.REQUEST_APPBAR) {
			Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
		}
		// The super call runs for every request code, including the ones forwarded to the SDK.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Static so the QQ callbacks can reach a context; onDestroy clears it only while it still
	 * points at this instance.
	 */
	static Context mContext;
	/**
	 * openId comes from the QQ login response and is passed to the phone-binding screen; unionid
	 * is filled only by the asynchronous union-id callback.
	 */
	static String openId = "";
	static String unionid = "";
	public static Tencent mTencent;
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			LogUtil.e("SDKQQAgentPrefAuthorSwitch_SDK:", SystemClock.elapsedRealtime());
			initOpenidAndToken(values);
		}
	};
	/**
	 * Reads token, expiry and open id (a missing key throws and shows the failure toast), gives
	 * the token and open id to the SDK, asks for the union id, then calls the backend QQ login.
	 */
	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString(Constants.PARAM_ACCESS_TOKEN);
			String expires = jsonObject.getString(Constants.PARAM_EXPIRES_IN);
			openId = jsonObject.getString(Constants.PARAM_OPEN_ID);

			LogUtil.e("openId",openId);
			LogUtil.e("unionid",unionid);
			mTencent.setAccessToken(token, expires);
			mTencent.setOpenId(openId);
			IUiListener listener = new IUiListener() {
				@Override
				public void onComplete(Object response) {
					if (null != response) {
						JSONObject json = (JSONObject) response;
						try {
							unionid = json.getString("unionid");
						} catch (Exception e) {

						}
					}
				}
				@Override
				public void onCancel() {
				}
				@Override
				public void onError(UiError error) {
				}
			};
			// The callback sets unionid later; the lines below do not wait for it.
			UnionInfo unionInfo =new UnionInfo(mContext, mTencent.getQQToken());
			unionInfo.getUnionId(listener);
			LogUtil.e("openId",openId);
			LogUtil.e("unionid",unionid);
			// Called with an empty first argument and the open id: true posts 20000, false posts
			// 30000.
			if (new OpenLoginNET(mContext).qqlogin("",openId)) {
				Message message = myHandler.obtainMessage();
				message.what = 20000;
				myHandler.sendMessage(message);
			} else {
				Message message = myHandler.obtainMessage();
				message.what = 30000;
				myHandler.sendMessage(message);
			}
		} catch (Exception e) {
			BaseUtil.showToast(mContext, "登录失败");
		}
	}
	/**
	 * 20000 opens home, 30000 opens phone binding, and other codes are ignored.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 20000:
					gonext();
					break;
				case 30000:
					gologin();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Shared tab listener; an unknown id falls back to the phone tab.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.l_phone:
					changeFragment(1);
					break;
				case R.id.l_account:
					changeFragment(2);
					break;
				default:
					changeFragment(1);
			}
		}
	};


	/**
	 * Resets both tab labels to the inactive colour and hides both indicators, so changeFragment
	 * only has to highlight the chosen one.
	 */
	private void _init(int id) {
		this.tv_phone.setTextColor(this.getResources().getColor(R.color.black_light));
		this.tv_account.setTextColor(this.getResources().getColor(R.color.black_light));
		this.img_phone.setVisibility(View.GONE);
		this.img_account.setVisibility(View.GONE);

	}
	/**
	 * Sets showid, restyles the tabs, picks the fragment, title and link text for the id (anything
	 * but 2 gets the phone fragment) and writes "agree"=0 so each tab starts unticked.
	 */
	private void changeFragment(int id) {
		this.showid = id;
		_init(id);
		BaseFragment fragment;
		switch (id) {
			case 1:
				fragment = new LoginPhoneFragment();
				sysConfig.setCustomConfig("agree","0");
				setTitle(R.string.login_phone_title);
				this.tv_phone.setTextColor(this.getResources().getColor(R.color.text_green));
				this.img_phone.setVisibility(View.VISIBLE);
				tv_login.setText("使用账号密码登录");
				break;
			case 2:
				fragment = new LoginAccountFragment();
				sysConfig.setCustomConfig("agree","0");
				setTitle(R.string.login_account_title);
				this.tv_account.setTextColor(this.getResources().getColor(R.color.text_green));
				this.img_account.setVisibility(View.VISIBLE);
				tv_login.setText("使用手机号登录");
				break;
			default:
				fragment = new LoginPhoneFragment();
				sysConfig.setCustomConfig("agree","0");
				setTitle(R.string.login_phone_title);
				this.tv_phone.setTextColor(this.getResources().getColor(R.color.text_green));
				this.img_phone.setVisibility(View.VISIBLE);
				tv_login.setText("使用手机号登录");
		}
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		// The tab's fragment looks its views up in the whole activity: the other tab's views go first.
		if (fragmentManager.findFragmentById(R.id.fl_content) != null) fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(R.id.fl_content)).commitNow();
		// The old fragment is already gone synchronously; this replace is committed
		// asynchronously.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fl_content, fragment);

		transaction.commit();

	}
	@Override
	public void leftButtonClick() {
		startActivity(new Intent(mContext, A1_HomeActivity.class));
		close();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen and closes this one instead of just leaving.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.leftButtonClick();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A stored token means the user is logged in, so the screen closes whenever it comes back
		// to the front.
		if(!BaseUtil.isSpace(sysConfig.getToken()))
			close();

	}
	@Override
	protected void onDestroy() {
		// The static context is cleared only if no newer instance has replaced it.
		if (mContext == this) {
			mContext = null;
		}
		super.onDestroy();
	}
	private void gonext() {
		LogUtil.e( "调用新页面:");
		Intent intent = new Intent(this, A1_HomeActivity.class);
		startActivity(intent);
		LogUtil.e( "调用新页面:");
		finish();
	}
	/**
	 * Opens phone binding with only the QQ open id filled; the WeChat open id and union id extras
	 * are sent empty.
	 */
	private void gologin() {
		LogUtil.e( "调用新页面:");
		BaseUtil.showToast(this, "绑定手机号");
		Intent intent = new Intent(mContext, LoginOpenPhoneActivity.class);
		intent .putExtra("wxopenid", "");
		intent .putExtra("unionid", "");
		intent .putExtra("qqopenid", openId);
		startActivity(intent);
		LogUtil.e( "调用新页面:");
		finish();
	}
}
