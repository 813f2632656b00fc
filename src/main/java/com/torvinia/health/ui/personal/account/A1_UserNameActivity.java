/*
 * Edits the user's name. The text view starts with the user_name setting, and the next button runs
 * checkData, which rejects a blank name with a toast, saves it and calls _sendData. The worker
 * thread there sends the whole profile from sysConfig through LoginNET, then posts a message so
 * myHandler closes the screen and the wait dialog on the UI thread.
 */
package com.torvinia.health.ui.personal.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;

public class A1_UserNameActivity extends BaseActivity {
	Context mContext;
    private TextView username,tv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.a1_username);
        setTitle("姓名");
        setToolBarLeftButton();
        mContext = this;
        initView();
		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkData();
			}
		});
    }

    private void initView() {
    	username=(TextView) findViewById(R.id.username);
    	tv_next=(TextView) findViewById(R.id.tv_next);
		showData();
    }

    public void showData(){
    	String name= sysConfig.getCustomConfig("user_name", "");
    	username.setText(name);
    }
    public void goNext() {
		close();
    }

    /**
     * Bound to the UI thread, where the activity is created. It must receive the same 1000001 code
     * that _sendData sends.
     */
    private final Handler myHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        if (msg.what == 1000001) {
	        	goNext();
	        	dismissDialog();
	        }
	    }
	};
	/**
	 * Returns true once the upload has started, not once it has finished. The name is saved before
	 * sending because the worker reads it back from sysConfig.
	 */
	public boolean checkData(){
		String name= username.getText().toString();
		if(BaseUtil.isSpace(name)){
			BaseUtil.showToast(getApplicationContext(), R.string.e_info_name);
			return false;
		}
		sysConfig.setCustomConfig("user_name", name);
		_sendData();
		return true;
	}
	public void _sendData() {
		showWaitDialog("提交数据...", false, null);
		new Thread(
			new Runnable() {
				public void run() {
					// The sendInfo result is ignored, so the screen also closes after a failed
					// upload; sex falls back to 1 when unset.
					String name=sysConfig.getCustomConfig("user_name", "");
					String sex=sysConfig.getCustomConfig("user_sex", "1");
					String province=sysConfig.getCustomConfig("user_province", "");
					String citys=sysConfig.getCustomConfig("user_citys", "");
					String birth=sysConfig.getCustomConfig("user_birth", "");
					LoginNET loginNET =new LoginNET(mContext);
					loginNET.sendInfo(sysConfig,name,sex,birth,province,citys);
					myHandler.sendEmptyMessage(1000001);
				}
			}
		).start();
	}
}
