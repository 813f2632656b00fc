/*
 * Collects the user's name, sex, birth date and home city, and keeps each one in sysConfig under a
 * user_* key. showData fills the views from those keys at creation, and the sex buttons, the date
 * picker and the city screen each write their choice straight back. The next button runs
 * checkData, which validates and saves the fields and then calls _sendData. _sendData uploads on a
 * worker thread and posts to myHandler, which opens H1_UserWeightActivity on the main thread.
 */
package com.torvinia.health.ui.personal.health;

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
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.personal.ActivitySelectCity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;
import com.tordarex.timerpicker.ItemPickerDialog;
import com.tordarex.timerpicker.TimePickerDialog;
import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.listener.OnDateSetListener;

import java.util.Date;

public class H1_UserInfoActivity extends BaseActivity implements OnDateSetListener {
	private TextView tv_next;
	private TextView username;
	private TextView userbirth;
	private TextView location;
	private ImageView img_nan;
	private ImageView img_nv;
	private LinearLayout l_nan;
	private LinearLayout l_nv;
	private TextView tv_nan;
	private TextView tv_nv;
	private String cityName;
	private TimePickerDialog mDialogYearMonthDay;
	/**
	 * Start date for the birth picker. showData replaces it with the stored birth, and
	 * getYearToString replaces it with each picked date, so reopening the picker begins at the
	 * last value.
	 */
	private Date birthDate = DateUtil.getDate("yyyy-MM-dd", "1988-08-08");
	/**
	 * Marks which picker is open. The birth click sets it to 1, and onDateSet acts only on 1 and
	 * then resets it to 0, so a date callback not preceded by that click changes nothing.
	 */
	private int type = 0;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView2Base(R.layout.h1_userinfo);
		setTitle("基础信息");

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

	@Override
    public void onResume() {
        super.onResume();
        LogUtil.e("定位开始");
    }

	private void initView() {
		location = (TextView) findViewById(R.id.location);
		userbirth = (TextView) findViewById(R.id.userbirth);
		username = (TextView) findViewById(R.id.username);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_nan = (TextView) findViewById(R.id.tv_nan);
		tv_nv = (TextView) findViewById(R.id.tv_nv);
		img_nan = (ImageView) findViewById(R.id.img_nan);
		img_nv = (ImageView) findViewById(R.id.img_nv);
		l_nan = (LinearLayout) findViewById(R.id.l_nan);
		l_nv = (LinearLayout) findViewById(R.id.l_nv);

		tv_nan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setsex("1");
			}
		});

		tv_nv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setsex("2");
			}
		});

		l_nan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setsex("1");
			}
		});

		l_nv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setsex("2");
			}
		});

		userbirth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The lower bound is 120 years of 365 days before now. The 120L keeps the product
				// in long, since 120*365*24*3600*1000 is 3,784,320,000,000 and would overflow an
				// int.
				mDialogYearMonthDay = new TimePickerDialog.Builder()
						.setType(Type.YEAR_MONTH_DAY)
						.setCallBack(H1_UserInfoActivity.this)
						.setMaxMillseconds(System.currentTimeMillis())
						.setMinMillseconds(
								System.currentTimeMillis() - 120L * 365
										* 24 * 3600 * 1000)
						.setCurrentMillseconds(birthDate.getTime()).build();

				mDialogYearMonthDay.show(getSupportFragmentManager(),
						"year_month_day");
				type = 1;
			}
		});

		location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(H1_UserInfoActivity.this,
						ActivitySelectCity.class);
				startActivityForResult(intent, 99);

			}
		});
		showData();

	}

	/**
	 * Stores the choice before updating the views, so checkData can later read it from sysConfig.
	 * "1" selects the nan views; any other value, "2" included, takes the nv branch.
	 */
	public void setsex(String sex) {
		sysConfig.setCustomConfig("user_sex", sex);
		if (sex.equals("1")) {
			img_nan.setVisibility(View.VISIBLE);
			img_nv.setVisibility(View.GONE);
			tv_nan.setTextColor(getResources().getColor(R.color.text_green));
			tv_nv.setTextColor(getResources().getColor(R.color.black_light));
		} else {
			img_nan.setVisibility(View.GONE);
			img_nv.setVisibility(View.VISIBLE);
			tv_nan.setTextColor(getResources().getColor(R.color.black_light));
			tv_nv.setTextColor(getResources().getColor(R.color.text_green));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A city is taken only when the result code is 99 and an Intent came back. Any other
		// outcome leaves both the label and the stored location as they were.
		if (resultCode == 99) {
			if (data != null) {
				cityName = data.getStringExtra("lngCityName");
				location.setText(cityName);
				sysConfig.setCustomConfig("user_location", cityName);
			}

		}
	}
	@Override
    public void onDateSet(ItemPickerDialog timePickerView, String timeMillis) {
    }


	@Override
	public void onDateSet(TimePickerDialog timePickerView, long timeMillis) {
		switch (type) {
		case 1:
			String year = getYearToString(timeMillis);
			userbirth.setText(year);
			sysConfig.setCustomConfig("user_birth", year);
			System.out.println("year=" + year);
			break;
		}
		type = 0;

	}

	/**
	 * Despite its name, it returns the full day as year-month-day, so a picked 5 March 1990 gives
	 * "1990-03-05". It also moves birthDate, so the next picker opens on that day.
	 */
	public String getYearToString(long time) {
		Date date = new Date(time);
		String syear = DateUtil.getFormatDate("yyyy", date);
		String smonth = DateUtil.getFormatDate("MM", date);
		String sday = DateUtil.getFormatDate("dd", date);
		String sdata = syear + "-" + smonth + "-" + sday;
		birthDate = date;

		return sdata;
	}

	public void showData() {

		String name = sysConfig.getCustomConfig("user_name", "");
		// Sex defaults to "1" and setsex writes it back, so the key holds a value before checkData
		// reads it.
		String sex = sysConfig.getCustomConfig("user_sex", "1");
		setsex(sex);
		String myaddress = sysConfig.getCustomConfig("user_location", "");
		String birth = sysConfig.getCustomConfig("user_birth", "");

		username.setText(name);
		userbirth.setText(birth);
		// When the stored birth cannot be parsed and getDate returns null, the picker falls back
		// to the same default the field starts with.
		birthDate = DateUtil.getDate("yyyy-MM-dd", birth);
		if (birthDate == null)
			birthDate = DateUtil.getDate("yyyy-MM-dd", "1988-08-08");
		location.setText(myaddress);
		
	}

	public void goNext() {
		startActivity(new Intent(mContext,H1_UserWeightActivity.class));
		close();
	
	}

	public void showlocation() {
		String myaddress = sysConfig.getCustomConfig("user_location", "");
		location.setText(myaddress);
	}

	@Override
	public void leftButtonClick() {
		startActivity(new Intent(mContext,A1_HomeActivity.class));
		close();
	}


	/**
	 * Checks name, birth and city in that order, and the first blank one shows its toast and
	 * returns false with nothing saved. Only when all three pass are the values written to
	 * sysConfig and the upload started.
	 */
	public boolean checkData() {
		String name = username.getText().toString();
		String birth = userbirth.getText().toString();
		String myaddress = location.getText().toString();
		String sex=sysConfig.getCustomConfig("user_sex", "");

		if (BaseUtil.isSpace(name)) {
			BaseUtil.showToast(getApplicationContext(), R.string.e_info_name);
			return false;
		}
		
		if (BaseUtil.isSpace(birth)) {
			BaseUtil.showToast(getApplicationContext(), R.string.e_info_birth);
			return false;
		}

		if (BaseUtil.isSpace(myaddress)) {
			BaseUtil.showToast(getApplicationContext(), R.string.e_info_home);
			return false;
		}

		sysConfig.setCustomConfig("user_name", name);
		sysConfig.setCustomConfig("user_birth", birth);
		sysConfig.setCustomConfig("user_location", myaddress);
		sysConfig.setCustomConfig("user_sex", sex);

		_sendData();
		
		return true;
	}

	public void _sendData() {
		// The wait dialog stays up until myHandler handles message 1000001 and dismisses it.
		showWaitDialog("提交数据...", false, null);

		new Thread(new Runnable() {

			@Override
			public void run() {

				// The worker reads the values back from sysConfig, where checkData has just
				// written them. Province and city come from their own keys and are empty if never
				// set.
				String name = sysConfig.getCustomConfig("user_name", "");
				String sex = sysConfig.getCustomConfig("user_sex", "1");
				String province = sysConfig.getCustomConfig("user_province", "");
				String citys = sysConfig.getCustomConfig("user_citys", "");
				String birth = sysConfig.getCustomConfig("user_birth", "");

				// the name is kept locally only once the server accepted the info
				sysConfig.setCustomConfig("user_name", "");

				LoginNET loginNet = new LoginNET(mContext);
				boolean iResult = loginNet.sendInfo(sysConfig,
						name,sex,birth, province,citys );
				if (iResult) {
					sysConfig.setCustomConfig("user_name", name);
				}
				// Posted whether or not sendInfo succeeded, so the user moves on to the weight
				// screen either way; a failed upload only leaves user_name empty.
				myHandler.sendEmptyMessage(1000001);

			}
		}).start();

	}

	/**
	 * Requests location data for the stored city code on a worker thread, then posts 1000002 so
	 * the location label is reloaded from sysConfig.
	 */
	public void _sendLocation() {
		showWaitDialog("刷新地址信息...", false, null);

		new Thread(new Runnable() {

			@Override
			public void run() {

				String bCityCode = sysConfig.getCustomConfig("user_citycode", "");
				LoginNET loginNet = new LoginNET(mContext);
				loginNet.getLocation(bCityCode);
				myHandler.sendEmptyMessage(1000002);

			}
		}).start();

	}

	// UI updates after the background requests
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The Handler is created while the activity is built on the main thread, so these view
			// changes and screen switches run there, not on the worker threads.
			switch (msg.what) {
			case 1000001:
				goNext();
				dismissDialog();
				break;
			case 1000002:
				showlocation();
				dismissDialog();
				break;

			}
		}
	};

}
