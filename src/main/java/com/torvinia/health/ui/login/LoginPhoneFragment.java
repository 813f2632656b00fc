/*
 * Handles phone-number login in a fragment whose views live in the host activity's layout. The
 * user must tick the agreement toggle, request a verification code and enter it. getVerify() and
 * login() run on the UI thread and undo their own button and dialog changes when input is
 * rejected; otherwise they start a thread that calls the matching Runnable through LoginNET.
 * Results come back to myHandler: 20000 drives the countdown, 10000 closes the dialog, and 30000
 * runs InitNET and then picks the next screen from stored user data.
 */
package com.torvinia.health.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * 类描述：登录-手机号登录
 */
public class LoginPhoneFragment extends BaseFragment{
	private TextView tv_agree;
	private LinearLayout tv_login;
	private EditText et_phonenum;
    private EditText et_phonecode;
	private TextView tv_sendcode,t_yhxy,t_ysxy;
	
	private String verifyCode,phoneID;
	Context mContext;
	SysConfig sysConfig;
	int timeNum = 60;//获取验证码倒计时
	private int agree = 0;//用户协议选择（0-不同意 1-同意）
	
    /**
     * Runs on a background thread; view updates go through myHandler. Unlike the activity screens,
     * the countdown starts only after the request succeeds. On failure the send button, disabled
     * in getVerify(), is enabled again. Either way 10000 closes the dialog.
     */
    Runnable getVerify = new  Thread(new  Runnable() {  
	         public  void  run() {
	        	 LoginNET mLoginNET = new LoginNET(mContext);
	        	 System.out.println("tv_sendcode:::start5");
	        	 if(mLoginNET.getVerify(phoneID)){
					 myHandler.sendEmptyMessage(20000);
				 }else{
	        		myHandler.post(new Runnable() {
	        			public void run() {
	        				tv_sendcode.setEnabled(true);
	        			}
	        		});
	        	}
	        	 System.out.println("tv_sendcode:::start6");
	 			Message mMessage = myHandler.obtainMessage();
	    		mMessage.what = 10000;
	    		myHandler.sendMessage(mMessage);
               }  
    }); 
    
    /**
     * Runs on a worker thread. A true isVerifyCode sends 30000; otherwise tv_login is re-enabled
     * through a post and 10000 closes the dialog. On success the dialog stays up until initData()
     * closes it.
     */
    Runnable login = new  Thread(new  Runnable() {  
	         public  void  run() {
	        	LoginNET mLoginNET = new LoginNET(mContext);
	  			if(mLoginNET.isVerifyCode(phoneID, verifyCode)){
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When there is no parent container, no view is created.
		if (container == null) {
			return null;
		}
        return inflater.inflate(R.layout.login_phone, container, false);
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        sysConfig = SysConfig.getConfig(mContext);
        // Logs only whether a token is stored: empty when isSpace holds, *** otherwise, never the
        // token itself.
        LogUtil.e("token=="+(BaseUtil.isSpace(sysConfig.getToken()) ? "" : "***"));
        initView();
	}

	private void initView(){
		// These lookups go through the host activity, so they need the fragment's layout attached
		// to it; onActivityCreated runs after onCreateView, when that holds.
		tv_agree = (TextView)getActivity().findViewById(R.id.tv_agree);
		t_yhxy = (TextView)getActivity().findViewById(R.id.t_yhxy);
		t_ysxy = (TextView)getActivity().findViewById(R.id.t_ysxy);
		tv_login = (LinearLayout)getActivity().findViewById(R.id.tv_login);
		et_phonenum = (EditText)getActivity().findViewById(R.id.et_phonenum);
		et_phonecode = (EditText)getActivity().findViewById(R.id.et_phonecode);
		tv_sendcode = (TextView)getActivity().findViewById(R.id.tv_sendcode);
		t_yhxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
		t_ysxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
		tv_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
        });

		t_yhxy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommonWebViewActivity.class); 
				intent.putExtra("weblink", "http://www.agreements.example/xsd/agreement/useragreementnew.jspx"); 
				intent.putExtra("webtitle", "用户协议");
				startActivity(intent); 
			}
		});

		tv_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between 0 and 1, saves the new value under agree in the config and swaps
				// the tick image. The field starts at 0 on each new fragment, and login() checks
				// only the field.
				if(agree == 0){
					agree = 1;
					sysConfig.setCustomConfig("agree", agree+"");
					tv_agree.setBackgroundResource(R.mipmap.check_circle_xuanzhong);
				}else{
					agree = 0;
					sysConfig.setCustomConfig("agree", agree+"");
					tv_agree.setBackgroundResource(R.mipmap.check_circle_weixuanzhong);
				}
			}
		});

		t_ysxy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommonWebViewActivity.class);
				intent.putExtra("weblink", "http://www.agreements.example/xsd/agreement/privacynew.jspx");
				intent.putExtra("webtitle", "隐私协议");
				startActivity(intent);
			}
		});

		tv_sendcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("tv_sendcode:::start");
				getVerify();
				System.out.println("tv_sendcode:::end");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(getActivity());
	}
	
	/** 获取验证码 */
	private boolean getVerify() {
		System.out.println("tv_sendcode:::start1");
		// The dialog and the disabled button come first; a rejected number undoes both before
		// returning.
		showWaitDialog(getActivity(),"获取验证码...",true,null);
		tv_sendcode.setEnabled(false);
		phoneID = et_phonenum.getText().toString();
		System.out.println("tv_sendcode:::start2");
		if(!BaseUtil.isMobileNO(phoneID)){
			tv_sendcode.setEnabled(true);
			dismissDialog();
			System.out.println("tv_sendcode:::start3");
			BaseUtil.showToast(getActivity(), R.string.e_login_inputphone);
			return false;
		}
		System.out.println("tv_sendcode:::start4");
		
		// The request runs on a background thread about one second after the tap.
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

	/** 登录，先检查验证码 */
	private boolean login() {
		// The agreement is checked before anything changes on screen, so a refusal needs no undo.
		if(agree == 0){
			BaseUtil.showToast(mContext, "请确认用户服务协议和隐私保护协议！");
			return false;
		}
		showWaitDialog(getActivity(),"登录中...",true,null);
		tv_login.setEnabled(false);

		phoneID = et_phonenum.getText().toString().trim();
		verifyCode = et_phonecode.getText().toString();
		// Each rejected field re-enables the button and closes the dialog before the toast,
		// leaving the form ready for another try.
		if(!BaseUtil.isMobileNO(phoneID)){
			tv_login.setEnabled(true);
			dismissDialog();
			BaseUtil.showToast(getActivity(), R.string.e_login_inputphone);
			return false;
		}
		if (!BaseUtil.isNumber(verifyCode)) {
			tv_login.setEnabled(true);
			dismissDialog();
			BaseUtil.showToast(getActivity(), R.string.e_login_inputverifycode);
			return false;
		}
		new Thread() {  
		    public void run() {  
		        login.run();
		    }
		}.start();
		return false;
	}

	private void setTextSend() {
		// Once the fragment is detached the ticks stop: timeNum is left as is and no next 20000 is
		// queued.
		if (getActivity() == null) {
			return;
		}
		// Example: after a successful request, timeNum goes from 60 to 59 and the button shows 59s
		// in black_little. On the 60th call it reaches 0, returns to 60, and the text_green 获取验证码
		// label is restored.
		timeNum--;
		if (timeNum <= 0) {
			timeNum = 60;
			tv_sendcode.setEnabled(true);
			tv_sendcode.setText("获取验证码");
			tv_sendcode.setTextColor(getActivity().getResources().getColor(R.color.text_green));
		} else {
			tv_sendcode.setEnabled(false);
			tv_sendcode.setText(timeNum+"s");
			tv_sendcode.setTextColor(getActivity().getResources().getColor(R.color.black_little));
			myHandler.sendEmptyMessageDelayed(20000, 1000);
		}
	}

	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20000:// 验证码倒计时
				setTextSend();
				break;
			case 30000:
				initData();
				break;
			case 10000:// 关闭等待框
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Any exception from InitNET is swallowed, so the user still leaves the login screen; this
	 * runs on the UI thread from the handler.
	 */
	private void initData(){
		try{
			new InitNET(mContext).init(sysConfig);
		}catch(Exception e){
			
		}
		dismissDialog();
		showNext();
	}

	/** 显示下一个界面 */
	private void showNext() {
		// Clears pending countdown ticks before leaving, so setTextSend() is not called after the
		// screen closes.
		if(myHandler != null){
			myHandler.removeCallbacksAndMessages(null);
		}
		// The first missing item decides: if isSpace holds for user_name, H1_UserInfoActivity
		// opens. Otherwise, if it holds for getUsrHaResultValue for the current user with 75,
		// H1_UserWeightActivity opens. MainActivity opens only when both are set. Each branch
		// finishes the host login activity.
		String name = sysConfig.getCustomConfig("user_name", "");
		if(BaseUtil.isSpace(name)){
			startActivity(new Intent(mContext, H1_UserInfoActivity.class));
			getActivity().finish();//关闭当前Activity，（login）
			return;
		}

		String weight  = new BLLUsrHaResult(mContext).getUsrHaResultValue(sysConfig.getUserID_(), 75);
		if(BaseUtil.isSpace(weight)){
			startActivity(new Intent(mContext, H1_UserWeightActivity.class));
			getActivity().finish();//关闭当前Activity，（login）
			return;
		}
		startActivity(new Intent(mContext, MainActivity.class));
		getActivity().finish();//关闭当前Activity，（login）
	}

}
