/*
 * Lets the user enter one value for the test item passed in the intent as tsVo and save it.
 * Tapping r_test opens a bottom number picker whose bounds depend on the item; the picked value is
 * shown in tv_test and kept in test. Tapping tv_repeat validates that value, saves it for the
 * current user and today, then closes the screen.
 */
package com.torvinia.health.ui.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogFloatNumber;
import com.torvinia.health.ui.dialog.DialogNumber;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;

import java.util.Date;

public class T3_TestAddActivity extends BaseActivity {
	private TestShowVo tsVo;
	private RelativeLayout r_test;
	private TextView tv_test, tv_time, tv_name;
	private TextView tv_repeat;
	private String test = "";
	private int low = 0, pos = 100, high = 100;

	private final BLLUsrTestResult bllUsrTestResult = new BLLUsrTestResult(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.t3_testadd);
		if (getIntent().getExtras() != null) {
			tsVo = (TestShowVo) getIntent().getExtras().get("tsVo");
		}
		setTitle(tsVo.getTestName());
		setToolBarLeftButton();
		init();
		r_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Item 0403 uses the whole-number picker with low 10, high 2000 and pos 300; every
				// other item uses the decimal picker.
				if(tsVo.getTestItemNo().equals("0403")){
					low = 10;
					high = 2000;
					pos = 300;
					DialogNumber number = new DialogNumber(mContext, low, high, pos,
							tsVo.getTestUnit(), new DialogNumber.NumberClick(){
						@Override
						public void numberSubmit(String h1) {
							tv_test.setText(h1);
							// test is what checkData validates and what gets saved; tv_test only
							// displays it.
							test = h1;
						}
					});
					number.getWindow().setGravity(Gravity.BOTTOM);
					number.show();
				}else{
					// Example: item 0601 passes low 10, high 400 and pos 50 to the picker; an item
					// matched by none of these checks keeps the field defaults 0, 100 and 100.
					if(tsVo.getTestItemNo().equals("0601")){
						low = 10;
						high = 400;
						pos = 50;
					}
					if(tsVo.getTestItemNo().equals("0501")){
						low = 5;
						high = 400;
						pos = 40;
					}
					if(tsVo.getTestItemNo().equals("0502")){
						low = 1;
						high = 400;
						pos = 10;
					}
					DialogFloatNumber number = new DialogFloatNumber(mContext, low, high, pos,
							tsVo.getTestUnit(),false, new DialogFloatNumber.FloatNumberClick() {
						@Override
						public void numberSubmit(String h1) {
							tv_test.setText(h1);
							test = h1;
						}

						@Override
						public void numberChange(String h1) {

						}
					});
					number.getWindow().setGravity(Gravity.BOTTOM);
					number.show();
				}
			}
		});


		// 设置空的 VmPolicy，关闭文件 URI 暴露检测
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		tv_repeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkData();
			}
		});
		// The shown time is the current moment to the minute, while the saved record uses
		// DateUtil.getToday().
		tv_time.setText(DateUtil.getFormatDate("yyyy-MM-dd HH:mm", new Date()));
		String x = tsVo.getTestName();
		// Example: a unit of mg/dL turns the label into the name followed by （mg/dL）; a blank unit
		// leaves the bare name.
		if (!BaseUtil.isSpace(tsVo.getTestUnit())) {
			x += "（" + tsVo.getTestUnit() + "）";
		}
		tv_name.setText(x);
	}

	private void init() {
		r_test = (RelativeLayout) findViewById(R.id.r_test);
		tv_test = (TextView) findViewById(R.id.tv_test);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_repeat = (TextView) findViewById(R.id.tv_repeat);
	}

	public boolean checkData() {
		CharSequence EMS = getString(R.string.e_test_value,
				tsVo.getTestName());
		// A blank value shows the e_test_value message with the item name and returns false
		// without saving.
		if (BaseUtil.isSpace(test)) {
			BaseUtil.showToast(mContext, EMS.toString());
			return false;
		}
		_sendData();
		return true;
	}

	public void _sendData() {
		showWaitDialog("提交数据...", false, null);
		// Saved with today's date, then goNext closes the activity through close().
		bllUsrTestResult.saveUsrTestResult(userSysID,
				test, tsVo.getTestItemNo(), DateUtil.getToday());
		goNext();
	}

	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000001:
				goNext();
				dismissDialog();
				break;
			}
		}
	};

	public void goNext() {
			close();
	}

}
