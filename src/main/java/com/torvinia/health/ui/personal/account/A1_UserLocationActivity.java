/*
 * Edits the core profile on one screen: name, sex, birth date and home location, all kept in
 * sysConfig settings. Picking a sex saves it immediately and moves the check icon and green text
 * to that option. The birth date comes from a year-month-day picker, and the location from
 * ActivitySelectCity, whose result sets user_location. The next button runs checkData, which
 * requires name, birth and location, saves them and starts _sendData. A worker thread then sends
 * the profile through LoginNET and posts a message that makes myHandler close the screen on the UI
 * thread.
 */
package com.torvinia.health.ui.personal.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.personal.ActivitySelectCity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.tordarex.timerpicker.ItemPickerDialog;
import com.tordarex.timerpicker.TimePickerDialog;
import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.listener.OnDateSetListener;

import java.util.Date;

public class A1_UserLocationActivity extends BaseActivity implements OnDateSetListener {
	Context mContext;
    private TextView userbirth,username,location,tv_next;
    private LinearLayout l_nan,l_nv;
    private ImageView img_nan,img_nv;
    private TextView tv_nan,tv_nv;
    /**
     * Picker start position until showData loads a saved date.
     */
    private Date birthDate=DateUtil.getDate("yyyy-MM-dd", "1988-08-08");
    /**
     * 1 while the picker is open; onDateSet ignores callbacks unless it is 1, and resets it after
     * each one.
     */
    private int type = 0;
    private String cityName;
    private TimePickerDialog mDialogYearMonthDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.a1_userlocation);
        setTitle("常住地址");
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
    	location=(TextView) findViewById(R.id.location);
    	userbirth=(TextView) findViewById(R.id.userbirth);
    	username=(TextView) findViewById(R.id.username);
    	tv_next=(TextView) findViewById(R.id.tv_next);
    	tv_nan=(TextView) findViewById(R.id.tv_nan);
    	tv_nv=(TextView) findViewById(R.id.tv_nv);
    	
    	img_nan=(ImageView) findViewById(R.id.img_nan);
    	img_nv=(ImageView) findViewById(R.id.img_nv);
    	l_nan=(LinearLayout) findViewById(R.id.l_nan);
    	l_nv=(LinearLayout) findViewById(R.id.l_nv);

    	// Each option's label and its surrounding layout select the same value: tv_nan and l_nan
    	// select 1, tv_nv and l_nv select 2.
    	tv_nan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setsex("1");
			}
		});
    	tv_nv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setsex("2");
			}
		});
    	l_nan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setsex("1");
			}
		});
    	l_nv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setsex("2");
			}
		});
		userbirth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  // The picker spans the last 120 years. The (long) cast keeps
				  // 120*365*24*60*60*1000 = 3,784,320,000,000 ms clear of int overflow.
				  mDialogYearMonthDay = new TimePickerDialog.Builder()
                          .setType(Type.YEAR_MONTH_DAY)
                          .setCallBack(A1_UserLocationActivity.this)
                          .setMaxMillseconds(System.currentTimeMillis())
                          .setMinMillseconds(System.currentTimeMillis() - ((long)120 * 365 * 24 * 60 * 60 * 1000))
                          .setCurrentMillseconds(birthDate.getTime())
                          .build();
                  mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
                  type =1;
			}
		});
		location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            // Request code 99. The handler below updates the location only when the returned
	            // result code is 99 and data is present; it does not check the request code.
	            startActivityForResult(new Intent(A1_UserLocationActivity.this, ActivitySelectCity.class), 99); 
			}
		});
		 // Runs after all views are found, because setsex changes the icons and text colours
		 // looked up above.
		 showData();
    }
    /**
     * Saves the choice first, then shows the check on one option and greens its text. Any value
     * other than 1 shows the second option as chosen.
     */
    public void setsex(String sex){
    	sysConfig.setCustomConfig("user_sex", sex);
    	if(sex.equals("1")){
    		img_nan.setVisibility(View.VISIBLE);
    		img_nv.setVisibility(View.GONE);
    		tv_nan.setTextColor(getResources().getColor(R.color.text_green));
    		tv_nv.setTextColor(getResources().getColor(R.color.black_light));
    	}else{
    		img_nan.setVisibility(View.GONE);
    		img_nv.setVisibility(View.VISIBLE);
    		tv_nan.setTextColor(getResources().getColor(R.color.black_light));
    		tv_nv.setTextColor(getResources().getColor(R.color.text_green));
    	}
    }
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {  
        super.onActivityResult(requestCode, resultCode, intent);  
        // Only a result code of 99 with an intent counts, so a cancelled pick keeps the old
        // location. The city is saved at once, before checkData runs.
        if (resultCode == 99  && null != intent) {  
            cityName = intent.getStringExtra("lngCityName");  
            location.setText(cityName);
            sysConfig.setCustomConfig("user_location", cityName);
        }  
    }  
    public void onDateSet(ItemPickerDialog dialog, String values) {

    }
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
		// Choosing a date only saves and shows it; nothing is sent until next is pressed.
		if(type ==1 ){
			String text = getYearToString(millseconds);
			userbirth.setText(text);
			sysConfig.setCustomConfig("user_birth", text);
			System.out.println("year="+text);
		}
        type =0;
    }
    /**
     * Joins the separately formatted year, month and day with hyphens to match the yyyy-MM-dd
     * pattern that showData parses. It also moves birthDate to the chosen day for the next picker.
     */
    public String getYearToString(long millseconds) {
    	Date date=new Date(millseconds);
    	String time=DateUtil.getFormatDate("yyyy", date)+"-"+
    	DateUtil.getFormatDate("MM", date)+"-"+DateUtil.getFormatDate("dd", date);
    	birthDate=date;
    	return time;
    }
    /**
     * Sex defaults to 1 when unset, so the first option is highlighted on a new profile. An
     * unparsable birth string falls back to the default picker date.
     */
    public void showData(){
    	String name= sysConfig.getCustomConfig("user_name", "");
    	String sex=sysConfig.getCustomConfig("user_sex", "1");
    	String location=sysConfig.getCustomConfig("user_location", "");
    	String svalue= sysConfig.getCustomConfig("user_birth", "");
    	username.setText(name);
    	userbirth.setText(svalue);
    	setsex(sex);
    	birthDate=DateUtil.getDate("yyyy-MM-dd", svalue);
    	if(birthDate == null)
    		birthDate=DateUtil.getDate("yyyy-MM-dd", "1988-08-08");
    	// The field is reached through this because the local variable location shadows it.
    	this.location.setText(location);
    }
    
    public void goNext() {
		close();
    }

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
	 * Sex is read from the setting with an empty default. It is not validated and is saved back
	 * unchanged.
	 */
	public boolean checkData(){
		String name= username.getText().toString();
		String birth=userbirth.getText().toString();
		String location=this.location.getText().toString();
		String sex=sysConfig.getCustomConfig("user_sex", "");
		if(BaseUtil.isSpace(name)){
			BaseUtil.showToast(getApplicationContext(), R.string.e_info_name);
			return false;
		}
		if(BaseUtil.isSpace(birth)){
			BaseUtil.showToast(getApplicationContext(), R.string.e_info_birth);
			return false;
		}
		if(BaseUtil.isSpace(location)){
			BaseUtil.showToast(getApplicationContext(), R.string.e_info_home);
			return false;
		}
		sysConfig.setCustomConfig("user_name", name);
		sysConfig.setCustomConfig("user_birth", birth);
		sysConfig.setCustomConfig("user_location", location);
		sysConfig.setCustomConfig("user_sex", sex);
		_sendData();
		return true;
	}
	public void _sendData() {
		showWaitDialog("提交数据...", false, null);
		new Thread(
			new Runnable() {
				public void run() {
					// user_location is not among the fields sent; province and city come from
					// their own settings.
					String name=sysConfig.getCustomConfig("user_name", "");
					String sex=sysConfig.getCustomConfig("user_sex", "1");
					String province=sysConfig.getCustomConfig("user_province", "");
					String citys=sysConfig.getCustomConfig("user_citys", "");
					String birth=sysConfig.getCustomConfig("user_birth", "");
					// user_name is blanked during the upload and restored only if sendInfo returns
					// true. A failed upload therefore leaves the name empty in sysConfig, and the
					// screen closes either way.
					sysConfig.setCustomConfig("user_name", "");
					LoginNET loginNET =new LoginNET(mContext);
					if(loginNET.sendInfo(sysConfig,name,sex,birth,province,citys))
						sysConfig.setCustomConfig("user_name", name);
					myHandler.sendEmptyMessage(1000001);
				}
			}
		).start();
	}
}
