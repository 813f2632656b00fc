/*
 * Links a phone number to a third-party sign-in. It takes the open IDs passed in the starting
 * intent, has the user request and enter a verification code, and submits phone, code and IDs
 * together through OpenLoginNET. Button taps validate on the UI thread and start a thread that
 * runs the getVerify or login Runnable; these report back to myHandler with 20000 (countdown
 * tick), 10000 (close dialog) or 30000 (open MainActivity). Leaving by the toolbar or the back key
 * goes to A1_HomeActivity.
 */
package com.torvinia.health.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.MainActivity;
import com.torvinia.health.R;
import com.torvinia.health.net.OpenLoginNET;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;

/**
 * 类描述：登录
 */
public class LoginOpenPhoneActivity extends BaseActivity{
	private TextView tv_login;
	private EditText et_phonenum;
    private EditText et_phonecode;
	private TextView tv_sendcode;
	private String verifyCode,phoneID,wxopenid,unionid,qqopenid;
	Context mContext;
	/**
	 * Resend countdown in seconds, 60 when idle; the request thread sets it to 0 on failure, so it
	 * is shared across threads.
	 */
	int timeNum = 60;
	
    /**
     * Run on a worker thread, where Thread.run() delegates to the wrapped Runnable. If the
     * request fails, timeNum is set to 0 so the next countdown tick resets it to 60
     * and re-enables sending.
     */
    Runnable getVerify = new  Thread(new  Runnable() {  
	         public  void  run() {
	        	 OpenLoginNET mLoginNET = new OpenLoginNET(mContext);
	        	 if(!mLoginNET.getVerify(phoneID)){
	        		timeNum = 0;
	        	}
	        	
	 			Message mMessage = myHandler.obtainMessage();
	    		mMessage.what = 10000;
	    		myHandler.sendMessage(mMessage);
               }  
    }); 
    
    /**
     * Also runs on a worker thread, so tv_login is re-enabled through myHandler. The open IDs go
     * to the check as they are, even if null.
     */
    Runnable login = new  Thread(new  Runnable() {  
	         public  void  run() {
	        	OpenLoginNET mLoginNET = new OpenLoginNET(mContext);
	  			if(mLoginNET.isVerifyCode(phoneID, verifyCode,unionid,wxopenid,qqopenid)){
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
		setContentView2Base(R.layout.login_open_phone);
		setToolBarLeftButton();
		mContext = this;
		initView();
	}
	
	private void initView(){
		// Without extras, all three IDs stay null. Any extra that is present must hold a String,
		// or the cast throws.
		if(getIntent().getExtras() != null){
			wxopenid = (String) getIntent().getExtras().get("wxopenid");
			unionid = (String) getIntent().getExtras().get("unionid");
			qqopenid = (String) getIntent().getExtras().get("qqopenid");
        }

		setTitle(R.string.login_setphone_title);
		tv_login = (TextView)findViewById(R.id.tv_login);
		et_phonenum = (EditText)findViewById(R.id.et_phonenum);
		et_phonecode = (EditText)findViewById(R.id.et_phonecode);
		tv_sendcode = (TextView)findViewById(R.id.tv_sendcode);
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
	
	/** 获取验证码 */
	private boolean getVerify() {
		phoneID = et_phonenum.getText().toString();
		if(!BaseUtil.isMobileNO(phoneID)){
			BaseUtil.showToast(this, R.string.e_login_inputphone);
			return false;
		}
		showWaitDialog("获取验证码...",true,null);
		// The countdown starts before the request: the button shows 59秒重发 now, and the request
		// runs on a thread after a one-second sleep.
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
	 * Example: a failed request leaves timeNum at 0, the pending tick decrements it to -1, and the
	 * <= 0 branch restores 60 and re-enables sending with no further tick queued. Otherwise each
	 * call shows the new value and schedules the next 20000 one second out.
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
		// Stays disabled until the login Runnable fails; on success it stays disabled and the
		// screen is finished.
		tv_login.setEnabled(false);
		new Thread() {  
		    public void run() {  
		        login.run();
		    }  
		}.start();
		return false;
	}

	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20000:// 验证码倒计时
				setTextSend();
				break;
			case 10000:// 关闭等待框
				dismissDialog();
				break;
			case 30000:
				showNext();
				break;
			default:
				break;
			}
		}
	};

	/** 显示下一个界面 */
	private void showNext() {
		// finish() drops this screen, so back from MainActivity does not return to the phone form.
		startActivity(new Intent(mContext, MainActivity.class));
		finish();
	}
	
	@Override
	public void leftButtonClick() {
		startActivity(new Intent(mContext, A1_HomeActivity.class));
		close();
    }
	
	/**
	 * Back runs the same path as the toolbar button. False is returned for every key, reporting
	 * the event as not consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			leftButtonClick();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Clears queued ticks and result messages so none reach the views of a destroyed activity.
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
