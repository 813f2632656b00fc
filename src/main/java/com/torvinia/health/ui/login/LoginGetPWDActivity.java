/*
 * Requests a verification code for a phone number and checks it before opening
 * LoginSetPWDActivity. Button taps validate input on the UI thread, store phoneID and verifyCode
 * in fields, and start a thread that runs the getVerify or login Runnable. Results return to
 * myHandler as codes: 20000 ticks the resend countdown, 10000 closes the wait dialog and 30000
 * opens the next screen. A second link calls or dials the configured customer-service number.
 */
package com.torvinia.health.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
 * 类描述：登录获取验证码
 */
public class LoginGetPWDActivity extends BaseActivity{
	private LinearLayout tv_login;
	private EditText et_phonenum;
    private EditText et_phonecode;
	private TextView tv_sendcode,tv_kefu;
	private String verifyCode,phoneID,rexian;
	Context mContext;
	/**
	 * Seconds left on the resend countdown; 60 means idle. setTextSend() decrements before
	 * showing, so the first visible value is 59. The request thread also writes it, so it is
	 * shared across threads.
	 */
	int timeNum = 60;
	
    /**
     * This is never started; a background thread calls run(), which just calls the
     * wrapped Runnable off the UI thread. A failed request zeroes timeNum so the pending countdown
     * tick re-enables the send button.
     */
    Runnable getVerify = new  Thread(new  Runnable() {  
	         public  void  run() {
	        	LoginNET mLoginNET = new LoginNET(mContext);
	        	if(!mLoginNET.getVerifyPwd(phoneID)){
	        		timeNum = 0;
	        	}
	        	Message mMessage = myHandler.obtainMessage();
	    		mMessage.what = 10000;
	    		myHandler.sendMessage(mMessage);
               }  
    }); 
    
    /**
     * Also runs on a background thread, so it re-enables tv_login through myHandler.
     * Success sends 30000 to open the next screen; failure re-enables login and sends
     * 10000 to close the dialog.
     */
    Runnable login = new  Thread(new  Runnable() {  
	         public  void  run() {
	        	LoginNET mLoginNET = new LoginNET(mContext);
	  			if(mLoginNET.isVerifyCodePwd(phoneID, verifyCode)){
	  				Message mMessage = myHandler.obtainMessage();
	  	    		mMessage.what = 30000;
	  	    		myHandler.sendMessage(mMessage);
	  			}else{
	  				myHandler.post(new Runnable() {
	  					public void run() {
	  						tv_login.setEnabled(true);
	  					}
	  				});
	  				Message mMessage = myHandler.obtainMessage();
	  	    		mMessage.what = 10000;
	  	    		myHandler.sendMessage(mMessage);
	  			}
               }  
    }); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.login_get_pwd);
		setToolBarLeftButton();
		mContext = this;
		initView();
	}
	
	private void initView(){
		setTitle(R.string.login_getpwd_title);
		tv_login = (LinearLayout)findViewById(R.id.tv_login);
		tv_kefu = (TextView)findViewById(R.id.tv_kefu);
		et_phonenum = (EditText)findViewById(R.id.et_phonenum);
		et_phonecode = (EditText)findViewById(R.id.et_phonecode);
		tv_sendcode = (TextView)findViewById(R.id.tv_sendcode);
		tv_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
        });
		
	    // Hotline number from the custom config, falling back to the fixed default when none is
	    // stored; it is both dialled and appended to the help text.
	    rexian = sysConfig.getCustomConfig("config_rexian", "4000000000");
		tv_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL);
				Uri data = Uri.parse("tel:"+rexian);
				intent.setData(data);
				// ACTION_CALL places the call directly and throws SecurityException when the app
				// lacks call permission; ACTION_DIAL then only opens the dialer with the number
				// filled in.
				try {
					startActivity(intent);
				} catch (SecurityException e) {
					intent.setAction(Intent.ACTION_DIAL);
					startActivity(intent);
				}
			}
		});
		tv_kefu.setText("若您未绑定手机号，请联系客服"+rexian);
		
		tv_sendcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getVerify();
			}
		});
	}
	
	/** 获取验证码 */
	private boolean getVerify() {
		phoneID = et_phonenum.getText().toString();
		if(!BaseUtil.isMobileNO(phoneID)){
			BaseUtil.showToast(this, R.string.e_login_inputphone);
			return false;
		}
		showWaitDialog("获取验证码...",true,null);
		// The countdown starts before the request is sent. The request follows about one second
		// later on a background thread.
		setTextSend();
		
		new Thread() {  
		    public void run() {  
		        try {  
		        	Thread.sleep(1000);  
		        } catch (InterruptedException e) {  
		            e.printStackTrace();  
		        }  
		        getVerify.run();
		    }  
		}.start();
		return true; 
	}
	
	/**
	 * Called once from getVerify() and then once per 20000 message. Example: 60 becomes 59, the
	 * button shows 59秒重发 and the next tick is queued one second out. When a tick brings timeNum to
	 * 0 or below, it resets to 60 and re-enables the button without queueing another tick.
	 */
	private void setTextSend() {
		timeNum--;
		if (timeNum <= 0) {
			timeNum = 60;
			tv_sendcode.setEnabled(true);
			tv_sendcode.setText("获取验证码");
		} else {
			tv_sendcode.setEnabled(false);
			tv_sendcode.setText(timeNum+"秒重发");
			myHandler.sendEmptyMessageDelayed(20000, 1000);
		}
	}

	/** 登录，先检查验证码 */
	private boolean login() {
		phoneID = et_phonenum.getText().toString().trim();
		verifyCode = et_phonecode.getText().toString();
		if(!BaseUtil.isMobileNO(phoneID)){
			BaseUtil.showToast(this, R.string.e_login_inputphone);
			return false;
		}
		if (!BaseUtil.isNumber(verifyCode)) {
			BaseUtil.showToast(this, R.string.e_login_inputverifycode);
			return false;
		}
		showWaitDialog("校验中...",true,null);
		// Blocks a second submit while the request runs; the login Runnable re-enables it on
		// failure, and success finishes the screen.
		tv_login.setEnabled(false);
		new Thread() {  
		    public void run() {  
		        login.run();
		    }  
		}.start();
		return false;
	}

	/**
	 * Created while the activity is constructed, so it handles messages on the UI thread; the
	 * worker Runnables send codes or post view changes here instead of touching views.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20000:// 验证码倒计时
				setTextSend();
				break;
			case 30000:
				showNext();
				break;
			case 10000:// 关闭等待框
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};

	/** 显示下一个界面 */
	private void showNext() {
		startActivity(new Intent(mContext, LoginSetPWDActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops queued countdown ticks and result messages so none run setTextSend(), showNext()
		// or dismissDialog() after the activity is gone.
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
