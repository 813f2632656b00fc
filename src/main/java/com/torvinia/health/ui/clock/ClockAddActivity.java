/*
 * Creates a new alarm clock from a title, a picked hour and minute, and a set of repeat weekdays.
 * The time row opens a TimePickerDialog whose result comes back through onDateSet; it is formatted
 * as HH:mm into tv_time and remembered in birthDate to seed the next picker. The repeat row opens
 * DialogWeek, whose result string replaces select and the weekday label. The add button runs
 * checkData, which requires a non-blank title and time before it saves through BLLUsrClock with
 * the user ID and closes the screen.
 */
package com.torvinia.health.ui.clock;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrClock;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogWeek;
import com.torvinia.health.ui.dialog.DialogWeek.WeekClick;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.tordarex.timerpicker.ItemPickerDialog;
import com.tordarex.timerpicker.TimePickerDialog;
import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.listener.OnDateSetListener;

import java.util.Date;

/**
 * 闹钟添加界面
 * 
 */

public class ClockAddActivity extends BaseActivity implements OnDateSetListener {
	private TextView tv_add, tv_time, tv_type;
	private EditText et_title;

	/**
	 * Weekday selection string returned by DialogWeek. It stays empty until the user submits days,
	 * and it is saved as is.
	 */
	private String select = "";

	Context mContext;

	private TimePickerDialog mDialogYearMonthDay;// 时分选择器

	private BLLUsrClock bllUsrClock = null;

	private RelativeLayout ly_time, ly_type;// 选择类型
	/**
	 * Last picked time; it starts at the current moment and seeds the picker each time the picker
	 * opens.
	 */
	private Date birthDate = new Date();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.clock_add);
		mContext = this;
		bllUsrClock = new BLLUsrClock(this);
		setTitle(R.string.clock_title);
		setToolBarLeftButton();
		initView();
		tv_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkData();
			}
		});
		// The label is built from the empty starting selection before any dialog has opened.
		tv_type.setText(BaseUtil.getWeek(select));
		ly_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty string is passed as the dialog's starting value; on submit the returned
				// string becomes both the label source and the value that is later saved.
				DialogWeek dialogWeek = new DialogWeek(mContext, "",
						new WeekClick() {

							@Override
							public void weekSubmit(String hashstr) {
								tv_type.setText(BaseUtil.getWeek(hashstr));
								select = hashstr;
							}
						});
				dialogWeek.getWindow().setGravity(Gravity.BOTTOM);
				dialogWeek.show();
			}
		});
	}

	private void initView() {
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_type = (TextView) findViewById(R.id.tv_type);
		ly_time = (RelativeLayout) findViewById(R.id.ly_time);
		ly_type = (RelativeLayout) findViewById(R.id.ly_type);

		et_title = (EditText) findViewById(R.id.et_title);
		ly_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bounds lie 3784320000000 ms on either side of now, which is 120 × 365 ×
				// 86,400,000 ms; the picker shows only hours and minutes.
				mDialogYearMonthDay = new TimePickerDialog.Builder()
						.setType(Type.HOURS_MINS)
						.setCallBack(ClockAddActivity.this)
						.setMaxMillseconds(System.currentTimeMillis() + 3784320000000L)
						// 最早可选到120年（每年365天）之前
						.setMinMillseconds(System.currentTimeMillis() - 3784320000000L)
						.setCurrentMillseconds(birthDate.getTime()).build();
				mDialogYearMonthDay.show(getSupportFragmentManager(),
						"hour_minute");
			}
		});

	}

	@Override
	public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
		String year = getYearToString(millseconds);
		tv_time.setText(year);

	}

	/**
	 * Returns the hour and minute, not a year; for example 7:05 am becomes "07:05". As a side
	 * effect it stores the date in birthDate.
	 */
	public String getYearToString(long milliseconds) {
		String hour = null;
		String min = null;
		Date date = new Date(milliseconds);
		hour = DateUtil.getFormatDate("HH", date);
		min = DateUtil.getFormatDate("mm", date);
		String hour_min = hour + ":" + min;
		//保存原始时间格式
		birthDate = date;
		return hour_min;
	}

	/**
	 * Required by OnDateSetListener; no item picker is opened from this screen.
	 */
	@Override
	public void onDateSet(ItemPickerDialog pickerDialog, String item) {

	}

	public void goNext() {
		close();
	}

	/**
	 * Shows a toast and returns false when the title or the time is blank. Otherwise it saves,
	 * closes the screen and returns true.
	 */
	public boolean checkData() {
		boolean result = false;//
		String title = et_title.getText().toString();
		String time = tv_time.getText().toString();
		if (BaseUtil.isSpace(title)) {
			BaseUtil.showToast(getApplicationContext(), R.string.e_clock_title);
			return result;
		}
		if (BaseUtil.isSpace(time))

		{
			BaseUtil.showToast(getApplicationContext(), R.string.e_clock_time);
			return result;
		}

		bllUsrClock.save(userSysID, select, title, time);
		close();
		return true;
	}
}
