/*
 * Changes the account phone number after SMS verification. Requesting a code checks the number,
 * starts a 60-second countdown on the send button through delayed Handler messages, and calls
 * LoginNET on a worker thread. Submitting checks both fields, verifies the code on a worker thread
 * and finishes the activity on success. timeNum is shared between the UI countdown and the worker,
 * which sets it to 0 when sending fails.
 */
package com.torvinia.health.ui.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;

/**
 * 
 * <p>
 * Title:PerChangePhoneActivity
 * </p>
 * <p>
 * Description:修改手机号
 * </p>
 * 
 */
public class PerChangePhoneActivity extends BaseActivity {
	Context mContext;
	/**
	 * Seconds left on the countdown; reset to 60 when it reaches zero.
	 */
	int timeNum = 60;
	private LinearLayout tv_login;
	private EditText et_phonenum;
	private EditText et_phonecode;
	private TextView tv_sendcode;
	private String phoneID;
	private String verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.per_change_phone);
		setToolBarLeftButton();
		mContext = this;
		initView();
	}

	private void initView() {
		setTitle(R.string.per_changephone_title);
		tv_login = (LinearLayout) findViewById(R.id.tv_login);
		et_phonenum = (EditText) findViewById(R.id.et_phonenum);
		et_phonecode = (EditText) findViewById(R.id.et_phonecode);
		tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);
		tv_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
		tv_sendcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getVerify();
			}
		});
	}

	private boolean getVerify() {
		phoneID = et_phonenum.getText().toString();
		if (!BaseUtil.isMobileNO(phoneID)) {
			BaseUtil.showToast(this, R.string.e_login_inputphone);
			return false;
		}
		showWaitDialog("获取验证码...", false, null);
		// Starting the countdown first disables the button at once, so no second request can start
		// during the one-second wait.
		setTextSend();
		new Thread() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Only run is called, so the request executes on this worker thread and the
				// wrapping Thread object is never started.
				getVerify.run();
			}
		}.start();
		return true;
	}

	Runnable getVerify = new Thread(new Runnable() {
		public void run() {
			LoginNET net = new LoginNET(mContext);
			// On failure the next tick decrements 0 to -1, which resets the button to enabled.
			if (!net.getVerifySetPhone(phoneID))
				timeNum = 0;
			Message msg = myHandler.obtainMessage();
			msg.what = 10000;
			myHandler.sendMessage(msg);
		}
	});
	/**
	 * 10000 closes the wait dialog, 20000 advances the countdown, 30000 ends the screen.
	 */
	private final Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				dismissDialog();
				break;
			case 20000:
				setTextSend();
				break;
			case 30000:
				showNext();
				break;
			}
		}

	};

	/**
	 * For example, the first call turns 60 into 59, shows 59 and schedules another tick in one
	 * second; the call that turns 1 into 0 restores 60 and enables the button.
	 */
	private void setTextSend() {
		timeNum--;
		if (timeNum <= 0) {
			timeNum = 60;
			tv_sendcode.setEnabled(true);
			tv_sendcode.setText("获取验证码");
		} else {
			tv_sendcode.setEnabled(false);
			tv_sendcode.setText(timeNum + "秒重发");
			myHandler.sendEmptyMessageDelayed(20000, 1000);
		}
	}

	private boolean login() {
		// Only the phone number is trimmed; the code must pass isNumber as typed.
		phoneID = et_phonenum.getText().toString().trim();
		verifyCode = et_phonecode.getText().toString();
		if (!BaseUtil.isMobileNO(phoneID)) {
			BaseUtil.showToast(this, R.string.e_login_inputphone);
			return false;
		}
		if (!BaseUtil.isNumber(verifyCode)) {
			BaseUtil.showToast(this, R.string.e_login_inputverifycode);
			return false;
		}
		showWaitDialog("校验中...", true, null);
		// Disabled to block duplicate submits; re-enabled only when verification fails.
		tv_login.setEnabled(false);
		new Thread() {

			@Override
			public void run() {
				login.run();
			}
		}.start();
		return false;
	}

	Runnable login = new Thread(new Runnable() {
		public void run() {
			boolean b = false;
			LoginNET net = new LoginNET(mContext);
			b = net.isVerifyCodeSetPhone(phoneID, verifyCode);
			if (b) {
				Message msg = myHandler.obtainMessage();
				msg.what = 30000;
				myHandler.sendMessage(msg);
			} else {
				// Posted so the view is touched on the UI thread, not this worker.
				myHandler.post(new Runnable() {
					public void run() {
						tv_login.setEnabled(true);
					}
				});
				Message msg = myHandler.obtainMessage();
				msg.what = 10000;
				myHandler.sendMessage(msg);
			}
		}
	});

	private void showNext() {
		finish();
	}
}
