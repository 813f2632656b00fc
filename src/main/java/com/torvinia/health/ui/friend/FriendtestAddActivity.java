/*
 * Collects a test user's name, phone, birth date, sex, height, weight and waist through picker
 * dialogs, checks them and submits them in the background. onCreate builds the option lists and
 * wires each row to a dialog. Each dialog callback writes both the visible label and a backing
 * field (height, weight, waist, userSex), and the date picker callback fills the birth label and
 * birthDate. Tapping add runs checkData, which reads those values and stops at the first bad one
 * with a toast. On success _sendData saves on a worker thread and posts a message that myHandler
 * turns into closing the screen.
 */
package com.torvinia.health.ui.friend;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogFloatNumber;
import com.torvinia.health.ui.dialog.DialogNumber;
import com.torvinia.health.ui.dialog.DialogWaist;
import com.torvinia.health.ui.dialog.DialogWheel;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoArrayUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.tordarex.timerpicker.ItemPickerDialog;
import com.tordarex.timerpicker.TimePickerDialog;
import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 测试用户添加
 */
public class FriendtestAddActivity extends BaseActivity implements
		OnDateSetListener {
	Context mContext;
	private TextView tv_add, userphone, userbirth, username,
			userheight, userweight, tv_userSex, userwaist;
	/**
	 * Sex code kept as a string: "1" for the first entry of sexlist, "2" for the second; only
	 * setsex writes it.
	 */
	String userSex = "1";
	private RelativeLayout ly_birth, ly_height, ly_weight, ly_sex;
	/**
	 * Raw values from the dialogs, empty until chosen; checkData and _sendData read these rather
	 * than the labels, which carry unit text.
	 */
	private String height = "", weight = "", waist = "";
	private final List<String> heightlist = new ArrayList<>(),
			weightlist = new ArrayList<>(), waistlist = new ArrayList<>();
	private TimePickerDialog mDialogYearMonthDay;
	/**
	 * Starting position of the birth picker, replaced by each picked date in getYearToString; the
	 * birth label itself stays empty until a date is picked.
	 */
	private Date birthDate = DateUtil.getDate("yyyy-MM-dd",
			"1988-08-08");
	/**
	 * Set to 1 when the birth picker opens so onDateSet knows the callback belongs to it; reset to
	 * 0 after every callback.
	 */
	private int type = 0;
	private TextView tv_nan, tv_nv;
	/**
	 * Index into sexlist; the sex code is this index plus one.
	 */
	private int sexSelect = 0;
	private List<String> sexlist = new ArrayList<>();
	private RelativeLayout r_waist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.friend_test_add);
		mContext = this;
		setTitle(R.string.test_user);
		setToolBarLeftButton();
		initView();

		for (int i = 100; i <= 220; i++) {
			heightlist.add(i + "厘米");
		}
		for (int i = 30; i <= 150; i++) {
			weightlist.add(i + "公斤");
		}

		// Each waist entry shows centimetres and the chi value from dividing by 33.3333, e.g. 80
		// gives "80厘米,约2.40尺".
		for (int i = 50; i <= 150; i++) {
			waistlist.add(i + "厘米,约"
					+ String.format("%1.2f", (i / 33.3333F)) + "尺");
		}

		sexlist.add("男");
		sexlist.add("女");

		// Index 0 gives code "1" and the first list label, so the screen opens with that sex
		// selected.
		setsex("" + (sexSelect + 1));
		tv_userSex.setText(sexlist.get(sexSelect));
		ly_sex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseUtil.isSpace(sexlist)) {
					return;
				}
				DialogWheel dialog = new DialogWheel(mContext, sexlist,
						sexlist.get(sexSelect), "请选择性别",
						new DialogWheel.WheelClick() {
							@Override
							public void wheelSubmit(int key, String value) {
								System.out.println("key=" + key);
								System.out.println("value=" + value);
								tv_userSex.setText(value);

								// The chosen label's position in sexlist becomes the new index, so
								// picking the second entry yields code "2".
								sexSelect = DoArrayUtil.indexInList(value,
										sexlist);
								setsex("" + (sexSelect + 1));

							}
						});
				dialog.getWindow().setGravity(Gravity.BOTTOM);

				dialog.show();
			}
		});

		ly_height.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens at the stored height, or at 170 when none was picked yet; the dialog
				// allows 100 to 230.
				int yh = DoNumberUtil.intNullDowith(height);
				if (BaseUtil.isSpace(height)) {
					yh = 170;
				}

				DialogNumber dialog = new DialogNumber(mContext, 100, 230, yh,
						"cm", new DialogNumber.NumberClick() {

							@Override
							public void numberSubmit(String value) {
								userheight.setText(value + "厘米");
								height = value;

							}
						});

				dialog.getWindow().setGravity(Gravity.BOTTOM);

				dialog.show();
			}
		});

		r_waist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern as height, with a default of 80 and a range of 50 to 150.
				int yh = DoNumberUtil.intNullDowith(waist);
				if (BaseUtil.isSpace(waist)) {
					yh = 80;
				}

				DialogWaist dialog = new DialogWaist(mContext, 50, 150, yh,
						"cm", new DialogWaist.NumberClick() {

							@Override
							public void numberSubmit(String value) {
								// The label is rebuilt with the same centimetre-to-chi formula as
								// the waist list, while waist keeps the raw string from the
								// dialog.
								int yh = DoNumberUtil.intNullDowith(value);
								userwaist.setText(yh
										+ "厘米,约"
										+ String.format("%1.2f",
												(yh / 33.3333F)) + "尺");
								waist = value;

							}
						});

				dialog.getWindow().setGravity(Gravity.BOTTOM);

				dialog.show();
			}
		});

		ly_weight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Default 60.5 kg when nothing is stored; scaled by 10 it becomes 605, inside the
				// 300..3000 range, which spans 30.0 to 300.0 kg.
				float yh = 60.5F;
				if (!BaseUtil.isSpace(weight))
					yh = DoNumberUtil.floatNullDowith(weight);

				// the dialog works in tenths of a kilogram
				DialogFloatNumber dialog = new DialogFloatNumber(mContext, 300,
						3000, (int) (yh * 10), "kg", false,
						new DialogFloatNumber.FloatNumberClick() {

							@Override
							public void numberSubmit(String value) {
								userweight.setText(value + "公斤");
								weight = value;

							}

							@Override
							public void numberChange(String value) {

							}
						});

				dialog.getWindow().setGravity(Gravity.BOTTOM);

				dialog.show();
			}
		});

		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkData();
			}
		});
	}

	private void initView() {
		tv_add = (TextView) findViewById(R.id.tv_add);
		userphone = (TextView) findViewById(R.id.userphone);
		userbirth = (TextView) findViewById(R.id.userbirth);
		ly_birth = (RelativeLayout) findViewById(R.id.ly_birth);
		username = (TextView) findViewById(R.id.username);
		ly_height = (RelativeLayout) findViewById(R.id.ly_height);
		ly_weight = (RelativeLayout) findViewById(R.id.ly_weight);
		ly_sex = (RelativeLayout) findViewById(R.id.ly_sex);
		userheight = (TextView) findViewById(R.id.userheight);
		userweight = (TextView) findViewById(R.id.userweight);
		tv_userSex = (TextView) findViewById(R.id.usersex);
		r_waist = (RelativeLayout) findViewById(R.id.r_waist);
		userwaist = (TextView) findViewById(R.id.userwaist);
		tv_nan = (TextView) findViewById(R.id.tv_nan);
		tv_nv = (TextView) findViewById(R.id.tv_nv);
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

		ly_birth.setOnClickListener(new View.OnClickListener() {
			// The lower bound is computed in long arithmetic (120L), so the millisecond count
			// cannot overflow int; it uses 365-day years, so leap days are not counted.
			@Override
			public void onClick(View v) {
				// selectable range: the last 120 years up to today
				mDialogYearMonthDay = new TimePickerDialog.Builder()
						.setType(Type.YEAR_MONTH_DAY)
						.setCallBack(FriendtestAddActivity.this)
						.setMaxMillseconds(System.currentTimeMillis())
						.setMinMillseconds(
								System.currentTimeMillis() - 120L * 365 * 24
										* 60 * 60 * 1000)
								.setCurrentMillseconds(
										birthDate.getTime())
						.build();

				mDialogYearMonthDay.show(getSupportFragmentManager(),
						"year_month_day");
				// Marks the pending callback as the birth picker's, so the shared onDateSet writes
				// its result into the birth field.
				type = 1;
			}
		});

		// Applies the current sex code to the two toggle buttons once they have been found.
		showData();
	}

	/**
	 * Stores the code and sets the backgrounds of both toggles; "1" selects one pair of drawables
	 * and any other value the other, so an unexpected code shows like "2".
	 */
	public void setsex(String userSex2) {
		userSex = userSex2;
		if (userSex2.equals("1")) {
			tv_nan.setBackgroundResource(R.drawable.torvinia_icon19);
			tv_nv.setBackgroundResource(R.drawable.torvinia_icon22);
		} else {
			tv_nan.setBackgroundResource(R.drawable.torvinia_icon20);
			tv_nv.setBackgroundResource(R.drawable.torvinia_icon21);
		}
	}

	@Override
	public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
		// Only a picker opened from the birth row updates the label; the flag is cleared either
		// way, so a stale value cannot carry over.
		if (type == 1) {
			String yearString = getYearToString(millseconds);
			userbirth.setText(yearString);
			System.out.println("year=" + yearString);
		}

		type = 0;
	}

	/**
	 * Formats the date as yyyy-MM-dd in three pieces and also stores it in birthDate, so the
	 * picker reopens on the chosen day.
	 */
	public String getYearToString(long millseconds) {
		Date date2 = new Date(millseconds);
		String year = DateUtil.getFormatDate("yyyy", date2) + "-"
				+ DateUtil.getFormatDate("MM", date2) + "-"
				+ DateUtil.getFormatDate("dd", date2);
		birthDate = date2;
		return year;
	}

	public void showData() {

		setsex(userSex);
	}

	public void goNext() {
		close();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there; 1000001 is the
	 * value posted by the worker in _sendData, and it closes the screen and then dismisses the
	 * wait dialog.
	 */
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

	Runnable sendData = new Thread(new Runnable() {
		@Override
		public void run() {
		}
	});

	/**
	 * The listener's overload for item pickers; this screen only opens the date picker, so it does
	 * nothing.
	 */
	@Override
	public void onDateSet(ItemPickerDialog dialog, String item) {

	}

	/**
	 * Checks in a fixed order (name, phone, birth, height, weight, waist), toasting and returning
	 * false at the first failure; a phone must be numeric and exactly 11 characters long.
	 */
	public boolean checkData() {
		// 获取用户信息
		String username = this.username.getText().toString();
		String userphone = this.userphone.getText().toString();
		String userbrith = this.userbirth.getText().toString();
		String userheight = this.height;
		String userweight = this.weight;


		// 信息整理
		if (BaseUtil.isSpace(username)) {
			BaseUtil.showToast(mContext, R.string.e_info_name);
			return false;
		}
		if (BaseUtil.isSpace(userphone)
				|| !BaseUtil.isNumber(userphone)
				|| userphone.length() != 11) {
			BaseUtil.showToast(getApplicationContext(),
					R.string.e_login_inputphone);
			return false;
		}


		if (BaseUtil.isSpace(userbrith)) {
			BaseUtil.showToast(getApplicationContext(), R.string.e_info_birth);
			return false;
		}

		if (BaseUtil.isSpace(userheight)
				|| !BaseUtil.isFloatNumber(userheight)) {
			BaseUtil.showToast(getApplicationContext(),
					R.string.e_weight_height);
			return false;
		}

		if (BaseUtil.isSpace(userweight)
				|| !BaseUtil.isFloatNumber(userweight)) {
			BaseUtil.showToast(getApplicationContext(),
					R.string.e_weight_weight);
			return false;
		}

		if (BaseUtil.isSpace(waist) || !BaseUtil.isFloatNumber(waist)) {
			BaseUtil.showToast(getApplicationContext(),
					R.string.e_weight_waist);
			return false;
		}



		// Range checks on the parsed values, bounds inclusive: height must lie in 50..300 and
		// weight in 5..500, so a height of 170 passes while a weight of 4.9 fails.
		if (!BaseUtil.isSpace(userheight)) {
			if (!BaseUtil.isFloatNumber(userheight)) {
				BaseUtil.showToast(mContext, R.string.e_weight_height);
				return false;
			}
			float kg = DoNumberUtil.floatNullDowith(userheight);
			if (kg < 50 || kg > 300) {
				BaseUtil.showToast(getApplicationContext(),
						R.string.e_weight_height);
				return false;
			}
		}

		if (!BaseUtil.isSpace(userweight)) {
			if (!BaseUtil.isFloatNumber(userweight)) {
				BaseUtil.showToast(getApplicationContext(),
						R.string.e_weight_weight);
				return false;
			}
			float kg = DoNumberUtil.floatNullDowith(userweight);
			if (kg < 5 || kg > 500) {
				BaseUtil.showToast(getApplicationContext(),
						R.string.e_weight_weight);
				return false;
			}
		}



		// Submission runs asynchronously, so true means it was started, not that the data was
		// saved.
		_sendData();
		return true;
	}

	/**
	 * Shows a wait dialog, then on a new thread reads the form again and saves it through
	 * TempUserNET with the inherited sysConfig.
	 */
	public void _sendData() {
		showWaitDialog("提交数据...", false, null);
		new Thread(new Runnable() {
			@Override
			public void run() {

				String username = FriendtestAddActivity.this.username.getText()
						.toString();
				String userphone = FriendtestAddActivity.this.userphone
						.getText().toString();
				String userbrith = FriendtestAddActivity.this.userbirth
						.getText().toString();
				String userheight = height;
				String userweight = weight;

				TempUserNET temp = new TempUserNET(mContext);
				temp.saveTempUser(sysConfig, username, userSex, userbrith,
						userphone, userheight, userweight, waist);

				// Sent once saveTempUser returns, whatever its outcome; myHandler receives it on
				// the main thread and finishes the screen.
				myHandler.sendEmptyMessage(1000001);

			}
		}).start();
	}
}
