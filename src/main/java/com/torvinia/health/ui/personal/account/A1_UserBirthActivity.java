/*
 * Collects the user's birth date with a year-month-day picker, stores it in the user_birth setting
 * and submits the whole profile. The picker opens as soon as the screen is built, and again when
 * the date text is tapped. Choosing a date fills the text, saves it and runs checkData at once;
 * the next button runs checkData too. checkData refuses an empty date; otherwise _sendData sends
 * the profile through LoginNET on a worker thread and signals myHandler, which closes the screen
 * on the UI thread.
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
import com.torvinia.health.util.DateUtil;
import com.tordarex.timerpicker.ItemPickerDialog;
import com.tordarex.timerpicker.TimePickerDialog;
import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.listener.OnDateSetListener;

import java.util.Date;

public class A1_UserBirthActivity extends BaseActivity implements OnDateSetListener {
    Context mContext;
    private TextView userbirth,tv_next;
    /**
     * Fallback start position for the picker; showData replaces it with the saved user_birth date
     * when that parses.
     */
    private Date birthDate=DateUtil.getDate("yyyy-MM-dd", "1988-08-08");
    /**
     * Set to 1 whenever the picker is shown; onDateSet acts only while it is 1 and then resets it
     * to 0, so a callback arriving with 0 is ignored.
     */
    private int type = 0;
    private TimePickerDialog mDialogYearMonthDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.a1_userbirth);
        setTitle("出生日期");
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
    	userbirth=(TextView) findViewById(R.id.userbirth);
    	tv_next=(TextView) findViewById(R.id.tv_next);
		userbirth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  // Limits the choice to the last 120 years up to now. The (long) cast keeps
				  // 120*365*24*60*60*1000 = 3,784,320,000,000 ms from overflowing int arithmetic,
				  // whose maximum is about 2.1 billion. The picker starts on birthDate, the last
				  // saved or chosen date.
				  mDialogYearMonthDay = new TimePickerDialog.Builder()
                          .setType(Type.YEAR_MONTH_DAY)
                          .setCallBack(A1_UserBirthActivity.this)
                          .setMaxMillseconds(System.currentTimeMillis())
                          .setMinMillseconds(System.currentTimeMillis() - ((long)120 * 365 * 24 * 60 * 60 * 1000))
                          .setCurrentMillseconds(birthDate.getTime())
                          .build();
                  mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
                  type =1;
			}
		});
		// showData must run before the dialog below is built, so that the picker starts on the
		// saved date rather than the default seed.
		showData();
		    // Opens the picker straight away on entry, with the same bounds as the click handler.
		    mDialogYearMonthDay = new TimePickerDialog.Builder()
            .setType(Type.YEAR_MONTH_DAY)
            .setCallBack(A1_UserBirthActivity.this)
            .setMaxMillseconds(System.currentTimeMillis())
            .setMinMillseconds(System.currentTimeMillis() - ((long)120 * 365 * 24 * 60 * 60 * 1000))
            .setCurrentMillseconds(birthDate.getTime())
            .build();
    mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    type =1;
    }

    /**
     * Left empty; only the time picker is created on this screen.
     */
    public void onDateSet(ItemPickerDialog dialog, String values){
    }
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
		// Choosing a date submits at once: the text is saved, then checkData sends the profile and
		// the screen closes.
		if(type ==1 ){
			String text = getYearToString(millseconds);
			userbirth.setText(text);
			sysConfig.setCustomConfig("user_birth", text);
			checkData();
		}
        type =0;
    }
    /**
     * Joins the separately formatted year, month and day with hyphens to match the yyyy-MM-dd
     * pattern that showData parses back. It also moves birthDate to the chosen day, so the next
     * picker opens there.
     */
    public String getYearToString(long millseconds) {
    	Date date=new Date(millseconds);
    	String time=DateUtil.getFormatDate("yyyy", date)+"-"+
    	DateUtil.getFormatDate("MM", date)+"-"+DateUtil.getFormatDate("dd", date);
        birthDate=date;
    	return time;
    }
    public void showData(){
    	String svalue= sysConfig.getCustomConfig("user_birth", "");
    	userbirth.setText(svalue);
    	// The null check below handles a blank or unparsable saved value by restoring the default
    	// seed.
    	birthDate=DateUtil.getDate("yyyy-MM-dd", svalue);
    	if(birthDate == null)
    		birthDate=DateUtil.getDate("yyyy-MM-dd", "1988-08-08");
    }
    public void goNext() {
		close();
    }

    /**
     * Created together with the activity on the UI thread, so messages sent from the worker thread
     * in _sendData are handled on the UI thread, where the screen can be closed and the dialog
     * dismissed.
     */
    private final Handler myHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        // 1000001 is the code _sendData sends after the upload returns. The sendInfo result is
	        // not checked, so the screen closes either way.
	        if (msg.what == 1000001) {
	        	goNext();
	        	dismissDialog();
	        }
	    }
	};
	/**
	 * Reads the date from the text view, not from birthDate. An empty text shows a toast and
	 * returns false. Otherwise the text is saved again and the upload starts; true is returned
	 * before the upload finishes.
	 */
	public boolean checkData(){
		String birth=userbirth.getText().toString();
		if(BaseUtil.isSpace(birth)){
			BaseUtil.showToast(getApplicationContext(), R.string.e_info_birth);
			return false;
		}
		sysConfig.setCustomConfig("user_birth", birth);
		_sendData();
		return true;
	}
	public void _sendData() {
		// Non-cancelable wait dialog that stays up until myHandler dismisses it.
		showWaitDialog("提交数据...", false, null);
		new Thread(
			new Runnable() {
				public void run() {
					// Each field is read back from sysConfig, so values saved by the other profile
					// screens are sent with the new birth date; sex defaults to 1 when unset.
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
