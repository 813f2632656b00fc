/*
 * Collects a user's first height, weight, waist and body-fat entries, checks them, stores them in
 * the app config and then requests a target weight before moving on to WeightTargetActivity. Each
 * row opens a bottom-aligned number picker whose submit callback updates both the shown text and a
 * string field, and those fields are what checkData validates and saves. Starting values come from
 * the saved "first*" config keys or, when no height was ever saved, from the assessment results.
 * Network work runs on plain threads that report back through myHandler, whose message codes
 * decide whether to go on, show the constitution dialog or refresh its label.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.HealthNET;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogFloatNumber;
import com.torvinia.health.ui.dialog.DialogHealth;
import com.torvinia.health.ui.dialog.DialogNumber;
import com.torvinia.health.ui.dialog.DialogWaist;
import com.torvinia.health.ui.tizhi.TizhiTestActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:第一次记录体重页面
 */
public class WeightFirstActivity extends BaseActivity {

	private TextView tv_repeat, userheight, userweight, userwaist, usertizhi, tv_name;
	private RelativeLayout r_weight, r_height, r_waist, r_tizhi, r_fat;
	/**
	 * Current entries kept as text exactly as the pickers returned them; an empty string means
	 * nothing has been entered yet.
	 */
	private String height = "", weight = "", waist = "", fat = "";
	private CircleImageView im_firstPhoto;	/* 头像 */
	/**
	 * Written by the background thread in _getTizhiData and only read on the main thread once
	 * message 1000002 arrives, so it is filled before the dialog uses it.
	 */
	private List<KeyValueVo> kvList = new ArrayList<KeyValueVo>();
	private TextView userfat;	/* 体脂率 */
	private BLLUsrHaResult bllUsrHaResult;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		bllUsrHaResult = new BLLUsrHaResult(this);

		setContentView2Base(R.layout.pro_weight_first);
		setTitle("体重记录");
		setToolBarLeftButton();
		init();
		r_waist.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The empty check below overrides any parse result, so a blank waist always opens
				// the picker at 80 cm.
				int w = DoNumberUtil.intNullDowith(waist);
				if (BaseUtil.isSpace(waist))
				{
					w = 80;
				}
				DialogWaist dialogAge = new DialogWaist(mContext, 50, 150, w, "cm", new DialogWaist.NumberClick() {
					@Override
					public void numberSubmit(String number)
					{
						int w2 = DoNumberUtil.intNullDowith(number);
						// The centimetre value is divided by 33.3333 to give the 尺 figure, for
						// example 80 cm gives 2.40.
						userwaist.setText(w2 + "厘米," + "约" + String.format("%1.2f", w2 / 33.3333f) + "尺");
						waist = number;
					}
				});
				dialogAge.getWindow().setGravity(Gravity.BOTTOM);
				dialogAge.show();
			}
		});
		r_height.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int w = DoNumberUtil.intNullDowith(height);
				if (BaseUtil.isSpace(height))
				{
					w = 170;
				}
				DialogNumber dialogAge = new DialogNumber(mContext, 100, 230, w, "cm", new DialogNumber.NumberClick() {
					@Override
					public void numberSubmit(String ageNumber)
					{
						userheight.setText(ageNumber + "厘米");
						height = ageNumber;
					}
				});
				dialogAge.getWindow().setGravity(Gravity.BOTTOM);
				dialogAge.show();
			}
		});
		r_weight.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Weight is handed to the picker times ten, so the 60.5 default becomes 605,
				// inside the 300 to 3000 range.
				float height2 = 60.5f;
				if (!BaseUtil.isSpace(weight))
				{
					height2 = DoNumberUtil.floatNullDowith(weight);
				}

				int w = (int) (height2 * 10f);
				DialogFloatNumber dialogAge = new DialogFloatNumber(mContext, 300, 3000, w, "kg", false,
					new DialogFloatNumber.FloatNumberClick() {
						@Override
						public void numberSubmit(String sv)
						{
							userweight.setText(sv + "公斤");
							weight = sv;
						}

						@Override
						public void numberChange(String sv)
						{
						}
					});
				dialogAge.getWindow().setGravity(Gravity.BOTTOM);
				dialogAge.show();

			}
		});
		r_fat.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The start value is picked in rising priority: this default, then the
				// config_weight_bodyFat setting, then any fat value already entered here; 29.5 is
				// passed on as 295 within 50 to 900.
				float height2 = 29.5f;	/* 缺省体脂率 */

				String bodyFat = sysConfig.getCustomConfig("config_weight_bodyFat", "");
				if (!BaseUtil.isSpace(bodyFat))
				{
					height2 = DoNumberUtil.floatNullDowith(bodyFat);
				}
				if (!BaseUtil.isSpace(fat))
				{
					height2 = DoNumberUtil.floatNullDowith(fat);
				}
				int w = (int) (height2 * 10f);	/* 定标 */
				DialogFloatNumber dialogAge = new DialogFloatNumber(mContext, 50, 900, w, "%", false,
					new DialogFloatNumber.FloatNumberClick() {
						@Override
						public void numberSubmit(String sv)
						{
							userfat.setText(sv + "%");
							fat = sv;
						}

						@Override
						public void numberChange(String sv)
						{
						}
					});
				dialogAge.getWindow().setGravity(Gravity.BOTTOM);
				dialogAge.show();

			}
		});
		r_tizhi.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_getTizhiData();
			}
		});
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		tv_repeat.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				checkData();
			}
		});
	}

	/**
	 * Binds the views, shows the avatar and greeting, then fills the four fields and their labels.
	 */
	private void init()
	{
		im_firstPhoto = (CircleImageView) this.findViewById(R.id.im_firstPhoto);

		r_height = (RelativeLayout) this.findViewById(R.id.r_height);
		r_weight = (RelativeLayout) this.findViewById(R.id.r_weight);

		userheight = (TextView) this.findViewById(R.id.userheight);
		userweight = (TextView) this.findViewById(R.id.userweight);

		r_waist = (RelativeLayout) this.findViewById(R.id.r_waist);
		userwaist = (TextView) this.findViewById(R.id.userwaist);

		tv_repeat = (TextView) this.findViewById(R.id.tv_repeat);

		r_fat = (RelativeLayout) this.findViewById(R.id.r_fat);
		userfat = (TextView) this.findViewById(R.id.userfat);

		r_tizhi = (RelativeLayout) this.findViewById(R.id.r_tizhi);
		usertizhi = (TextView) this.findViewById(R.id.usertizhi);

		tv_name = (TextView) this.findViewById(R.id.tv_name);

		String sname = sysConfig.getCustomConfig("user_photo", "");
		if (!BaseUtil.isSpace(sname))
		{
			imageLoader.displayImage(sname, im_firstPhoto, optionsPhoto);
		}

		String name = sysConfig.getCustomConfig("user_name", "");
		tv_name.setText("Hi，" + name);

		String firstheight = sysConfig.getCustomConfig("firstheight", "");
		String firstwaist = sysConfig.getCustomConfig("firstwaist", "");
		String firstweight = sysConfig.getCustomConfig("firstweight", "");
		String firstfat = sysConfig.getCustomConfig("firstfat", "");

		// Only firstheight is tested, and fat is not set on this branch, so it stays empty unless
		// it was saved earlier.
		if (BaseUtil.isSpace(firstheight))
		{	/* 未保存过时取评估结果中的数据 */
			height = bllUsrHaResult.getUsrHaResultValue(userSysID, 75);
			weight = bllUsrHaResult.getUsrHaResultValue(userSysID, 76);
			waist = bllUsrHaResult.getUsrHaResultValue(userSysID, 117);
		}
		else
		{
			height = firstheight;
			weight = firstweight;
			waist = firstwaist;
			fat = firstfat;
		}

		// Height and weight are always written, even when empty, while waist and fat labels are
		// only filled when a value exists.
		userheight.setText(height + "厘米");
		userweight.setText(weight + "公斤");
		if (!BaseUtil.isSpace(waist))
		{
			userwaist.setText(waist + "厘米," + "约" + String.format("%1.2f", DoNumberUtil.intNullDowith(waist) / 33.3333f) + "尺");
		}
		if (!BaseUtil.isSpace(fat))
		{
			userfat.setText(fat + "%");
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Shows the saved constitution name, and runs again after a constitution result has been
		// saved so the label stays current.
		String sname = sysConfig.getCustomConfig("health_tizhi", "");
		try
		{
			// A combined name is cut at the first 兼 and given the 体质 suffix, so "A兼B" is shown as
			// "A体质"; any failure leaves the text as read.
			if (sname.contains("兼"))
			{
				sname = sname.substring(0, sname.indexOf("兼"));
				sname = sname + "体质";
			}
		}
		catch (Exception e)
		{
		}

		usertizhi.setText(sname);
	}

	/**
	 * Checks stop at the first failure and show that field's message: weight must parse and lie
	 * between 5 and 500, height between 50 and 300, and waist must be non-empty. Fat is not
	 * checked and may be saved empty. Returns true only after the values are saved and the request
	 * has started.
	 */
	public boolean checkData()
	{
		if (BaseUtil.isSpace(weight) || !BaseUtil.isFloatNumber(weight))
		{
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_weight);
			return false;
		}
		float w = DoNumberUtil.floatNullDowith(weight);
		if (w < 5 || w > 500)
		{
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_weight);
			return false;
		}

		if (BaseUtil.isSpace(height) || !BaseUtil.isFloatNumber(height))
		{
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_height);
			return false;
		}
		float h = DoNumberUtil.floatNullDowith(height);
		if (h < 50 || h > 300)
		{
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_height);
			return false;
		}

		if (BaseUtil.isSpace(waist))
		{
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_waist);
			return false;
		}

		/* 保存基本数据 */
		sysConfig.setCustomConfig("firstheight", height);
		sysConfig.setCustomConfig("firstwaist", waist);
		sysConfig.setCustomConfig("firstweight", weight);
		sysConfig.setCustomConfig("firstfat", fat);

		// The config is written before the request starts, so the entries are prefilled on the
		// next visit whatever the request does.
		_sendData();
		return true;
	}

	/* 保存数据 */
	public void _sendData()
	{
		// The wait dialog stays up until message 1000001 is handled, where goNext runs before the
		// dialog is dismissed.
		showWaitDialog("提交数据...", false, null);
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				// Only height goes to the request, and message 1000001 is sent once the call
				// returns, whatever it returned.
				new WeightNET(mContext).getTargetWeight(sysConfig, height);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	//////////////////////////////////////////////////////////
	///////////////////////刷新体质/////////////////////////////
	public void _getTizhiData()
	{
		showWaitDialog("刷新中...", false, null);
		// kvList is replaced before the thread starts, so the dialog never sees an earlier result
		// list.
		kvList = new ArrayList<KeyValueVo>();
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				HealthNET hn = new HealthNET(mContext);
				kvList = hn.getHealthResult(sysConfig, 1);
				myHandler.sendEmptyMessage(1000002);
			}
		}).start();
	}

	public void _showTizhiData()
	{
		/* 显示数据+提交数据 */
		DialogHealth dh = new DialogHealth(mContext, 1, kvList, new DialogHealth.HealthClick() {

			@Override
			public void dialogSubmit(int firstid, int tresultID)
			{
				_sendTizhiData(firstid, tresultID);
			}
		});
		dh.show();
	}

	public void _sendTizhiData(int firesID, final int tresultID)
	{
		// A result ID of 0 means no stored result, so the questionnaire opens for the current user
		// and nothing is saved.
		if (tresultID == 0)
		{	/* ==0 跳入调查问卷 */
			Intent i = new Intent(mContext, TizhiTestActivity.class);
			i.putExtra("friendUserID", SysConfig.getConfig(mContext).getUserID());
			mContext.startActivity(i);
			return;
		}

		kvList = new ArrayList<KeyValueVo>();
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				// Save, score and status run in that order on one thread, and only then does
				// message 1000003 refresh the label; no wait dialog is shown for this path.
				HealthNET hn = new HealthNET(mContext);
				hn.saveHealthResult(sysConfig, 1, tresultID);
				hn.getHealthScore(sysConfig);
				hn.getHealthStatus(sysConfig);
				myHandler.sendEmptyMessage(1000003);
			}
		}).start();
	}

	/**
	 * Runs on the main thread and maps each code sent by the worker threads to its UI step;
	 * unknown codes are ignored.
	 */
	private final Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1000001:
					goNext();
					dismissDialog();
					break;

				case 1000002:
					_showTizhiData();
					dismissDialog();
					break;

				case 1000003:
					onResume();
					break;
			}
		}
	};

	/**
	 * Closes this screen after starting the target screen, so going back does not return here.
	 */
	public void goNext()
	{
		BaseUtil.showToast(getApplicationContext(), "获取目标体重范围");
		Intent i = new Intent(mContext, WeightTargetActivity.class);
		startActivity(i);
		close();
	}
}
