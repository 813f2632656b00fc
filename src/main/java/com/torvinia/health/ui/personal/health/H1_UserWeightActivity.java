/*
 * Collects height, weight and waist through three number-picker dialogs, each starting from values
 * stored in bllUsrHaResult for this user. Each dialog's submit writes the chosen string into a
 * field and its label. checkData validates those fields, computes BMI, saves four results and
 * calls _sendData. The upload runs on a worker thread and posts 1000001 to myHandler, which opens
 * MainActivity and closes this screen; the back button returns to H1_UserInfoActivity.
 */
package com.torvinia.health.ui.personal.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.MainActivity;
import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.DataHaResultNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogFloatNumber;
import com.torvinia.health.ui.dialog.DialogNumber;
import com.torvinia.health.ui.dialog.DialogWaist;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;

import java.util.ArrayList;
import java.util.List;

public class H1_UserWeightActivity extends BaseActivity {
	private TextView tv_next;
	private RelativeLayout r_height, r_weight;
	private TextView userheight, userweight, userwaist;
	private BLLUsrHaResult bllUsrHaResult;
	/**
	 * Raw strings shared by the dialogs, init and checkData; an empty string means no value has
	 * been chosen yet.
	 */
	private String height = "", weight = "", waist = "";
	private RelativeLayout r_waist;

	private List<KeyValueVo> kvList = new ArrayList<KeyValueVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bllUsrHaResult = new BLLUsrHaResult(this);

		setContentView2Base(R.layout.h1_userweight);
		setTitle("身高体重");

		setToolBarLeftButton();

		init();
		r_waist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no waist yet, the dialog starts at 80, inside its 50 to 150 range.
				int userSelect = DoNumberUtil.intNullDowith(waist);
				if (BaseUtil.isSpace(waist))
					userSelect = 80;

				DialogWaist d = new DialogWaist(mContext, 50, 150, userSelect,
						"cm", new DialogWaist.NumberClick() {

							@Override
							public void numberSubmit(String param) {
								int wc = DoNumberUtil.intNullDowith(param);
								// The waist is also shown in chi at 33.3333 cm each, so 80 cm
								// gives 80 / 33.3333 = 2.40.
								userwaist.setText(wc + "厘米,约"
										+ String.format("%1.2f", (float) wc / 33.3333F) + "尺");
								waist = param;
							}
						});
				d.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
				d.show();
			}
		});
		r_height.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Starts at 170 when no height is stored; the dialog offers 100 to 230.
				int userSelect = DoNumberUtil.intNullDowith(height);
				if (BaseUtil.isSpace(height))
					userSelect = 170;

				DialogNumber d = new DialogNumber(mContext, 100, 230,
						userSelect, "cm", new DialogNumber.NumberClick() {

							@Override
							public void numberSubmit(String number) {
								String str = number;
								userheight.setText(str + "厘米");
								height = number;
							}
						});
				d.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
				d.show();
			}
		});
		r_weight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is given ten times the weight, so the 60.5 default becomes 605, which
				// lies between the 300 and 3000 bounds passed with it.
				float f = 0.0f;
				String strF = weight;
				if (BaseUtil.isSpace(strF))
					f = 60.5f;
				else
					f = DoNumberUtil.floatNullDowith(strF);
				DialogFloatNumber d = new DialogFloatNumber(mContext, 300,
						3000, (int) (f * 10), "kg", false,
						new DialogFloatNumber.FloatNumberClick() {

							@Override
							public void numberSubmit(String number) {
								String str = number;
								userweight.setText(str + "公斤");
								weight = number;
							}

							@Override
							public void numberChange(String number) {
							}
						});
				d.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
				d.show();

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

	}

	private void init() {
		tv_next = (TextView) findViewById(R.id.tv_next);
		r_height = (RelativeLayout) findViewById(R.id.r_height);
		r_weight = (RelativeLayout) findViewById(R.id.r_weight);
		userheight = (TextView) findViewById(R.id.userheight);
		userweight = (TextView) findViewById(R.id.userweight);
		r_waist = (RelativeLayout) findViewById(R.id.r_waist);
		userwaist = (TextView) findViewById(R.id.userwaist);
		
		
		
		// checkData writes to the same keys 75, 76 and 117, so these reads show the last saved
		// values.
		height = bllUsrHaResult.getUsrHaResultValue(userSysID, 75);
		weight = bllUsrHaResult.getUsrHaResultValue(userSysID, 76);
		waist = bllUsrHaResult.getUsrHaResultValue(userSysID, 117);
		// The labels are filled only when a height is stored. Weight is then shown without its own
		// check, and waist only if present.
		if (!BaseUtil.isSpace(height)) {
			userheight.setText(height + "厘米");
			userweight.setText(weight + "公斤");
			if (!BaseUtil.isSpace(waist))
				userwaist.setText(waist + "厘米,约"
						+ String.format("%1.2f", DoNumberUtil.intNullDowith(waist)/33.3333F) + "尺");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public boolean checkData() {

		// Weight and height must each be non-blank and numeric before their range tests: weight 5
		// to 500, height 50 to 300. Waist only has to be non-blank. The first failure shows a
		// toast and returns false with nothing saved.
		if (BaseUtil.isSpace(weight) || !BaseUtil.isFloatNumber(weight)) {
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_weight);
			return false;
		}
		float fWeight = DoNumberUtil.floatNullDowith(weight);
		if (fWeight < 5 || fWeight > 500) {
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_weight);
			return false;
		}

		if (BaseUtil.isSpace(height) || !BaseUtil.isFloatNumber(height)) {
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_height);
			return false;
		}
		float fHeight = DoNumberUtil.floatNullDowith(height);
		if (fHeight < 50 || fHeight > 300) {
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_height);
			return false;
		}
		
		if (BaseUtil.isSpace(waist)) {
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_waist);
			return false;
		}

		float BMI = BaseUtil.getBMI(fWeight, fHeight);
		String sID = "";
		// BMI takes the band code of the highest threshold it reaches. For example, 22.9 is below
		// 24 but at least 18.5, so it gets the third branch.
		if (BMI >= 27) {
			sID = "040103";
		} else if (BMI >= 24) {
			sID = "040102";
		} else if (BMI >= 18.5) {
			sID = "040101";
		} else {
			sID = "040104";
		}
		// BMI is saved under its own key together with the band code, beside the three raw values.
		bllUsrHaResult.edit(userSysID, 75, height, "");
		bllUsrHaResult.edit(userSysID, 76, weight, "");
		bllUsrHaResult.edit(userSysID, 77, DoNumberUtil.FloatToStr(BMI), sID);
		bllUsrHaResult.edit(userSysID, 117, waist, "");

		_sendData();
		return true;

	}

	public void _sendData() {
		showWaitDialog("提交数据...", false, null);

		new Thread(new Runnable() {

			@Override
			public void run() {

			DataHaResultNET _dataHaResultNET =new DataHaResultNET(mContext);
			_dataHaResultNET.save(sysConfig);

				// Posted once save returns, so the user moves on to MainActivity after the upload
				// attempt.
				myHandler.sendEmptyMessage(1000001);

			}
		}).start();

	}

	// UI updates after the background request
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
		startActivity(new Intent(mContext,MainActivity.class));
		close();
	
	}

	@Override
	public void leftButtonClick() {
		startActivity(new Intent(mContext,H1_UserInfoActivity.class));
		close();
	}

}
