/*
 * Lets the user pick a height in centimetres, validates it, and stores it together with a derived
 * BMI through BLLUsrHaResult before uploading. A number dialog opens on entry and whenever the
 * height row is tapped. Submitting a value updates the text and the height field and runs
 * checkData, which the next button also runs. checkData rejects blank, non-numeric or out-of-range
 * values; otherwise it writes the records, and _sendData saves them on a worker thread before
 * myHandler closes the screen.
 */
package com.torvinia.health.ui.personal.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.net.DataHaResultNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogNumber;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;

public class A1_UserHeightActivity extends BaseActivity {
	private TextView userheight,tv_next;
	/**
	 * Raw height string as last loaded or picked, without the unit; checkData validates this
	 * field, not the text view.
	 */
	private String height = "";
	private BLLUsrHaResult bllUsrHaResult;
	private RelativeLayout r_height;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bllUsrHaResult =new BLLUsrHaResult(this);
		setContentView2Base(R.layout.a1_userheight);
		setTitle("身高");
		setToolBarLeftButton();
		init();
		r_height.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog starts on the current height, or on 170 when none is stored, and is
				// given bounds of 100 to 230 cm.
				int num = DoNumberUtil.intNullDowith(height);
				if (BaseUtil.isSpace(height))
					num = 170;
				DialogNumber dialog = new DialogNumber(mContext, 100,
						230, num, "cm", new DialogNumber.NumberClick() {

							@Override
							public void numberSubmit(String number) {
								userheight.setText(number + "厘米");
								height = number;
								checkData();
							}

						});
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.show();

			}
		});
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());    
		builder.detectFileUriExposure();
		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkData();
			}
		});
		int num = DoNumberUtil.intNullDowith(height);
		if (BaseUtil.isSpace(height))
			num = 170;
		DialogNumber dialog = new DialogNumber(mContext, 100,
				230, num, "cm", new DialogNumber.NumberClick() {

					@Override
					public void numberSubmit(String number) {
						userheight.setText(number + "厘米");
						height = number;
						checkData();
					}

				});
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();

	}

	private void init() {
		tv_next = (TextView) findViewById(R.id.tv_next);
		r_height = (RelativeLayout) findViewById(R.id.r_height);
		userheight = (TextView) findViewById(R.id.userheight);
		 // Record 75 holds the height string; it is read here and written back in checkData.
		 height=bllUsrHaResult.getUsrHaResultValue(userSysID, 75);
		if(!BaseUtil.isSpace(height))
			userheight.setText(height+"厘米");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public boolean checkData(){
		String height2 =height;
		if(BaseUtil.isSpace(height2) || !BaseUtil.isFloatNumber(height2)){
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_height);
			return false;
		}
		float sheight = DoNumberUtil.floatNullDowith(height2);
		// Accepts 50 to 300 inclusive, a wider range than the bounds given to the dialog.
		if(sheight<50||sheight>300){
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_height);
			return false;
		}
		 // BMI is computed from stored record 76, read into weight, and the new height. The code
		 // is chosen by descending thresholds: a BMI of 25 fails >=27, passes >=24 and gets
		 // 040102, while anything below 18.5 keeps 040104.
		 String weight=bllUsrHaResult.getUsrHaResultValue(userSysID, 76);
		 float bmi=BaseUtil.getBMI(DoNumberUtil.floatNullDowith(weight), DoNumberUtil.floatNullDowith(height2));
		 String bmicode="040104";
		 if(bmi>=27)
			 bmicode="040103";
		 else if(bmi>=24)
			 bmicode="040102";
		 else if(bmi>=18.5)
			 bmicode="040101";
		 // Both records are written before _sendData so haResultNET.save can send them; record 77
		 // gets the formatted BMI plus its code.
		 bllUsrHaResult.edit(userSysID, 75, height2, "");
		 bllUsrHaResult.edit(userSysID, 77, DoNumberUtil.FloatToStr(bmi), bmicode);
		_sendData();
		return true;
	}
	/**
	 * Bound to the UI thread, where the activity is created, so the worker's 1000001 message
	 * closes the screen and the wait dialog there.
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
	public void _sendData() {
		showWaitDialog("提交数据...", false, null);
		new Thread(
			new Runnable() {
				public void run() {
					DataHaResultNET haResultNET=new DataHaResultNET(mContext);
					// The save result is not checked; the done message is sent either way.
					haResultNET.save(sysConfig);
					myHandler.sendEmptyMessage(1000001);
				}
			}
		).start();
	}

	public void goNext() {
		close();
	}
}
