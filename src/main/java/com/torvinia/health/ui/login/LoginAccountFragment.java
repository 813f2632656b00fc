/*
 * Account-and-password login tab: it checks that the agreement box is ticked and both fields are
 * filled, runs the network login on a worker thread, and hands the outcome back to the UI thread
 * through a Handler as a message code. On success it runs an initialisation call and then routes
 * to the first missing setup step, or to the main screen. The agreement tick lives both in a field
 * and in the shared config key "agree", which the hosting login activity also reads for its WeChat
 * button.
 */
package com.torvinia.health.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torvinia.health.MainActivity;
import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.net.InitNET;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.butler.CommonWebViewActivity;
import com.torvinia.health.ui.personal.health.H1_UserInfoActivity;
import com.torvinia.health.ui.personal.health.H1_UserWeightActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.umeng.analytics.MobclickAgent;

public class LoginAccountFragment extends BaseFragment {
	/**
	 * Set in onActivityCreated and null before it; the click listeners and the login runnable all
	 * use it.
	 */
	Context mContext;
	private EditText useraccount,userpassword;
	private TextView tv_getpwd,t_yhxy,t_ysxy;
	private LinearLayout tv_login;
	/**
	 * Filled by login() on the UI thread just before the worker starts, then read by the login
	 * runnable, so they hold the last submitted values.
	 */
	private String account,password;
	private TextView tv_agree;
	/**
	 * Starts at 0 for every new instance, which matches the "agree"=0 the activity writes on every
	 * tab swap.
	 */
	private int agree=0;// 是否同意用户协议
	SysConfig sysConfig;
	int yincang=1;//0明文 1暗文
	private ImageView img_eye;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// A null container means there is no parent to attach to, so no view is created.
		if (container == null) {
			return null;
		}
		return inflater.inflate(R.layout.login_account, container, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		sysConfig=SysConfig.getConfig(mContext);
		// Logs only whether a token exists (empty text or a mask), never the token itself.
		LogUtil.e("token=="+(BaseUtil.isSpace(sysConfig.getToken()) ? "" : "***"));
		// Widgets are looked up through the activity; this works because the fragment's view is
		// attached by the time onActivityCreated runs.
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page timing is keyed by class name and must be paired: start and resume here, end and
		// pause in onPause.
		MobclickAgent.onPageStart(this.getClass().getName()); 
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(getActivity()); 
	}



	private void initView() {
		tv_agree=(TextView)getActivity().findViewById(R.id.tv_agree);
		t_yhxy=(TextView)getActivity().findViewById(R.id.t_yhxy);
		t_ysxy=(TextView)getActivity().findViewById(R.id.t_ysxy);
		tv_login=(LinearLayout)getActivity().findViewById(R.id.tv_login);
		useraccount=(EditText)getActivity().findViewById(R.id.useraccount);
		userpassword=(EditText)getActivity().findViewById(R.id.userpassword);
		tv_getpwd=(TextView)getActivity().findViewById(R.id.tv_getpwd);
		t_yhxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		t_ysxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );

		img_eye=(ImageView)getActivity().findViewById(R.id.img_eye);
		img_eye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From hidden (1), dropping the password variation shows plain text; from shown
				// (0), adding TYPE_TEXT_VARIATION_PASSWORD masks it again.
				if(yincang==1){
					yincang=0;
					img_eye.setImageResource(R.mipmap.xianshi);
					userpassword.setInputType(InputType.TYPE_CLASS_TEXT);
				}else {
					yincang=1;
					img_eye.setImageResource(R.mipmap.yincang);
					userpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}

			}
		});
		tv_getpwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LoginGetPWDActivity.class);
				mContext.startActivity(intent);
			}
		});
		tv_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the field, the shared "agree" config and the checkbox image
				// together, so the activity sees the same state as this fragment.
				if(agree==0){
					agree=1;
					sysConfig.setCustomConfig("agree","1");
					tv_agree.setBackgroundResource(R.mipmap.check_circle_xuanzhong);
				}else{
					agree=0;
					sysConfig.setCustomConfig("agree","0");
					tv_agree.setBackgroundResource(R.mipmap.check_circle_weixuanzhong);
				}

			}


		});

		tv_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				login();


			}
		});
		t_yhxy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, CommonWebViewActivity.class);
				intent.putExtra("weblink","http://www.appvendor.example/xsd/agreement/useragreementnew.jspx");
				intent.putExtra("webtitle","用户协议");
				startActivity(intent);
			}
		});
		t_ysxy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, CommonWebViewActivity.class);
				intent.putExtra("weblink","http://www.appvendor.example/xsd/agreement/privacynew.jspx");
				intent.putExtra("webtitle","隐私协议");
				startActivity(intent);
			}
		});
	}



	/**
	 * Validates in order: agreement, then the trimmed account, then the untrimmed password (spaces
	 * in a password are kept). Any failure shows a toast and stops before the network call. The
	 * real outcome arrives later through myHandler.
	 */
	private boolean login() {
		if(agree==0){
			BaseUtil.showToast(mContext, "请确认用户服务协议和隐私保护协议！");
			return false;
		}
		account = useraccount.getText().toString().trim();
		password = userpassword.getText().toString();
		if (BaseUtil.isSpace(account)) {
			BaseUtil.showToast(getActivity(), R.string.e_login_inputaccount);
			return false;
		}if (BaseUtil.isSpace(password)) {
			BaseUtil.showToast(getActivity(), R.string.e_login_inputpassword);
			return false;
		}
		// The wait dialog and the disabled button block a second submission. The failure message
		// restores both; on success initData dismisses the dialog.
		showWaitDialog(getActivity(), "登录中...", true, null);
		tv_login.setEnabled(false);
		// The network login has to run off the UI thread; the runnable only posts a message code
		// back.
		new Thread() {
			@Override
			public void run() {
				login.run();
			}
		}.start();

		return false;
	}
	
	/**
	 * Runs on the worker thread: it posts 30000 when LoginNET.login returns true and 10000
	 * otherwise, leaving all view work to the Handler.
	 */
	Runnable login = new Thread(new Runnable(){
		public void run() {
				LoginNET loginNET = new LoginNET(mContext);
				if (loginNET.login(account, password)) {
					Message message = myHandler.obtainMessage();
					message.what = 30000;
					myHandler.sendMessage(message);
				} else {
					Message message = myHandler.obtainMessage();
					message.what = 10000;
					myHandler.sendMessage(message);
				}
		}
	});
	/**
	 * The no-argument constructor binds it to the looper of the thread that builds the fragment.
	 * That is the UI thread in changeFragment, so handleMessage may touch views.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			case 30000:
				initData();
				break;
			case 10000:
				// Failure re-enables the button so the user can retry. Success leaves it disabled
				// because showNext finishes the activity.
				tv_login.setEnabled(true);
				dismissDialog();


				break;
			default:
				break;
			}
		}
	};
	
	private void initData() {
		
		// An exception from the init call is ignored, so the dialog is still dismissed and routing
		// still runs.
		try {
			new InitNET(mContext).init(sysConfig);
		} catch (Exception e) {

		}
		dismissDialog();
		showNext();
	}
	private void showNext(){
		// Checks in this order: stored phone, stored user name, then the user's result value with
		// id 75, else the main screen. Each branch finishes the activity exactly once: the middle
		// two finish and return, and the others reach the final finish.
		if (BaseUtil.isSpace(sysConfig.getPhone())){
			startActivity(new Intent(mContext, LoginSetPhoneActivity.class));
		}else if(BaseUtil.isSpace(sysConfig.getCustomConfig("user_name",""))){
			startActivity(new Intent(mContext, H1_UserInfoActivity.class));
			getActivity().finish();
			return;
		}else if(BaseUtil.isSpace(new BLLUsrHaResult(mContext).getUsrHaResultValue(sysConfig.getUserID_(), 75))){
			startActivity(new Intent(mContext, H1_UserWeightActivity.class));
			getActivity().finish();
			return;
		}else{
			startActivity(new Intent(mContext, MainActivity.class));
		}
		getActivity().finish();
	}
}
