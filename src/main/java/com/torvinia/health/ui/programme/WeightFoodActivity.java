/*
 * Shows a calorie ring plus food and exercise lists, rebuilt by _reInitData from the entries
 * WeightFoodNET and WeightSportsNET return. _reInitData runs on create, on each meal-tab click,
 * and through myHandler message 1000001 after every background refresh or delete. onResume calls
 * _getData, so coming back from the add or share screens reloads both lists on a worker thread
 * before the redraw. showchannel picks which food entries get views and which tab is highlighted.
 * delcode and delDateTime carry the clicked entry from the confirm dialog to the delete thread.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.net.WeightFoodNET;
import com.torvinia.health.net.WeightSportsNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.ui.programme.component.WeightFoodItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.widget.CompletedFoodView;

import java.util.List;

public class WeightFoodActivity extends BaseActivity {


	private String TAG = "WeightFoodActivity";

	// 圆环view
	private CompletedFoodView mTasksView;
	// 消耗、摄入总量
	private TextView tv_xiaohao, tv_sheru;

	// 消耗、摄入说明
	private TextView tv_xiaohao2, tv_sheru2;

	// 添加食物、运动
	private TextView tv_add_sports, tv_add_food;

	private LinearLayout l_list_food, l_list_sports;

	private LinearLayout l_top;
	
	
	
	private RelativeLayout r_share;//分享按钮

	private TextView l_text1, l_text2, l_text3, l_text4;

	private TextView l_textmemo;

	/**
	 * Current meal tab, 1 to 4. Its string form is compared with each food entry's content flag
	 * and sent as the extra to the food list screen, and 1 selects the first tab at start.
	 */
	private int showchannel = 1;

	private Bitmap bitmap;
	private String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.pro_weight_food);
		setToolBarLeftButton();
		setTitle("饮食、运动记录");
		_initView();
		// This first render uses whatever the net classes return before any refresh. onResume runs
		// next and triggers a reload, which redraws again.
		_reInitData();
	}

	private void _initView() {
		mTasksView = (CompletedFoodView) findViewById(R.id.tasks_view);
		tv_xiaohao = (TextView) findViewById(R.id.tv_xiaohao);
		tv_sheru = (TextView) findViewById(R.id.tv_sheru);
		tv_xiaohao2 = (TextView) findViewById(R.id.tv_xiaohao2);
		tv_sheru2 = (TextView) findViewById(R.id.tv_sheru2);

		tv_add_sports = (TextView) findViewById(R.id.tv_add_sports);
		tv_add_food = (TextView) findViewById(R.id.tv_add_food);

		l_top = (LinearLayout) findViewById(R.id.l_top);
	
		l_list_food = (LinearLayout) findViewById(R.id.l_list_food);
		l_list_sports = (LinearLayout) findViewById(R.id.l_list_sports);
		
		r_share=(RelativeLayout)findViewById(R.id.r_share);

		tv_add_food.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						WeightFoodListActivity.class);
				// Sent as a string, the same form _reInitData compares against content flags.
				intent.putExtra("showchannel", showchannel + "");
				startActivity(intent);

			}
		});

		tv_add_sports.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,
						WeightSportsListActivity.class);
				startActivity(intent);

			}
		});

		l_text1 = (TextView) findViewById(R.id.l_text1);
		l_text2 = (TextView) findViewById(R.id.l_text2);
		l_text3 = (TextView) findViewById(R.id.l_text3);
		l_text4 = (TextView) findViewById(R.id.l_text4);

		l_textmemo = (TextView) findViewById(R.id.l_textmemo);

		l_text1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tab click only changes showchannel and redraws from the loaded lists. No
				// network refresh happens.
				showchannel = 1;
				_reInitData();

			}
		});
		l_text2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showchannel = 2;
				_reInitData();

			}
		});
		l_text3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showchannel = 3;
				_reInitData();

			}
		});
		l_text4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showchannel = 4;
				_reInitData();

			}
		});
		
		//点击分享功能
		r_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,WeightFoodShareActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Rebuilds views, so it must run on the main thread. The worker threads reach it only through
	 * myHandler.
	 */
	private void _reInitData() {

		// balance is the configured budget string parsed as a float and rounded to a whole number
		// by "%.0f". For example "1750.6" becomes 1751.
		int calBalance = 0;

		// 实际摄入余额=sport-food balance

		int balance = DoNumberUtil.intNullDowith(String.format("%.0f",
				DoNumberUtil.floatNullDowith(sysConfig.getCustomConfig(
						"config_weight_calValue", ""))));

		calBalance = balance - 0;
		// Each setProgress call divides by balance in integer arithmetic, so a zero balance is
		// handled separately. This first call shows progress 0 with the whole budget
		// left, so the ring has a value before the lists are read.
		mTasksView.setProgress(balance == 0 ? 0 : 100 * (balance - calBalance) / balance, calBalance, "还可摄入",
				"摄入预算：" + balance, getResources()
						.getColor(R.color.text_green));

		WeightFoodNET net = new WeightFoodNET(mContext);
		WeightSportsNET netsports = new WeightSportsNET(mContext);

		// sheru adds calories from food entries in every channel, while sumcal adds only the
		// selected channel. So tv_sheru and the ring use all food, but tv_sheru2 shows one meal.
		int sheru = 0;
		List<WeightContentVo> lstprd = null;

		lstprd = net.getUserWeightFood(sysConfig);

		l_list_food.removeAllViews();
		int sumcal = 0;// 本渠道的总热量

		if (!BaseUtil.isSpace(lstprd)) {

			for (WeightContentVo contentvo : lstprd) {

				// Entries from other channels still count toward sheru but get no view.
				if (!contentvo.getContentFlag().equals(showchannel + "")) {

					// 如果不是这个渠道的就跳过

					sheru += DoNumberUtil.intNullDowith(contentvo
							.getContentCal());

					continue;
				}

				// 如果显示在我的视图当中

				WeightFoodItem item = new WeightFoodItem(mContext, contentvo, 1,
						true, new WeightFoodItem.ItemClick() {

							@Override
							public void itemSubmit(String code, String datatime) {
								
								// The delete target is kept in fields that _delFood or _delSports
								// read later. Only the most recent item click is kept.
								delcode = code;
								delDateTime = datatime;

								new DialogDouble(mContext,
										new DialogDouble.DoubleDialogClick() {

											@Override
											public void dialogSubmit() {

												_delFood();

											}
										}, "是否要删除这一条饮食记录", "确定", "取消").show();

							}
						});

				l_list_food.addView(item);

				sheru += DoNumberUtil.intNullDowith(contentvo.getContentCal());

				sumcal += DoNumberUtil.intNullDowith(contentvo.getContentCal());

			}

		}

		// 运动的情况
		l_list_sports.removeAllViews();
		int xiaohao = 0;
		List<WeightContentVo> lstsports = netsports
				.getUserWeightSports(sysConfig);

		if (!BaseUtil.isSpace(lstsports)) {

			for (WeightContentVo contentvo : lstsports) {

				// Exercise entries are not filtered by channel. Every one is listed and summed
				// into xiaohao.
				WeightFoodItem item = new WeightFoodItem(mContext, contentvo, 2,
						true, new WeightFoodItem.ItemClick() {

							@Override
							public void itemSubmit(String code, String datatime) {
								
								delcode = code;
								delDateTime = datatime;

								new DialogDouble(mContext,
										new DialogDouble.DoubleDialogClick() {

											@Override
											public void dialogSubmit() {

												_delSports();

											}
										}, "是否要删除这一条运动记录", "确定", "取消").show();

							}
						});

				l_list_sports.addView(item);

				xiaohao += DoNumberUtil.intNullDowith(contentvo.getContentCal());

			}

		}

		tv_sheru.setText(sheru + "");
		tv_sheru2.setText("已摄入" + sumcal + "千卡");

		tv_xiaohao.setText(xiaohao + "");
		tv_xiaohao2.setText("已消耗" + xiaohao + "千卡");

		// 已经刷新完毕 开始计算数据

		int leftcal = balance + xiaohao - sheru;

		// leftcal is the budget plus exercise minus all intake. For example, balance 1800, xiaohao
		// 300 and sheru 2200 give -100, so this branch turns the ring red and shows 100 over.
		if (leftcal < 0) {

			// 如果剩余的是负值 红色 多摄入

			mTasksView.setProgress(balance == 0 ? 100 : 100 * balance / balance, 0 - leftcal, "多摄入",
					"摄入预算：" + balance, getResources()
							.getColor(R.color.red_top));

		} else if (leftcal >= balance) {

			// Reached when exercise is at least the total intake, including a zero budget with a
			// non-negative leftcal. The ring shows no progress.
			mTasksView.setProgress(balance == 0 ? 0 : 100 * 0 / balance, leftcal, "还可摄入",
					"摄入预算：" + balance, getResources()
							.getColor(R.color.text_green));

		} else {

			// Here 0 <= leftcal < balance, so balance is positive and the division is defined. For
			// example, balance 1800 and leftcal 600 give 100*1200/1800 = 66 by integer division.
			mTasksView.setProgress(100 * (balance - leftcal) / balance,
					leftcal, "还可摄入", "摄入预算：" + balance, getResources()
							.getColor(R.color.text_green));
		}

		// 刷新完毕 设置颜色和默认记录的选项 早午晚
		l_text1.setTextColor(mContext.getResources()
				.getColor(R.color.black_little));
		l_text2.setTextColor(mContext.getResources()
				.getColor(R.color.black_little));
		l_text3.setTextColor(mContext.getResources()
				.getColor(R.color.black_little));
		l_text4.setTextColor(mContext.getResources()
				.getColor(R.color.black_little));

		l_text1.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);
		l_text2.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);
		l_text3.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);
		l_text4.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);

		// The selected tab gets the green text and border. The memo shows that meal's suggested
		// limit from its config key, which defaults to "150".
		if (showchannel == 1) {
			l_text1.setTextColor(mContext.getResources().getColor(
					R.color.text_green));
			l_text1.setBackgroundResource(R.drawable.border_18b681_all_18);
			l_text1.getText();
			l_textmemo.setText("建议不超过"
					+ sysConfig.getCustomConfig("config_weight_breakfast_cal",
							"150") + "千卡");
		}

		if (showchannel == 2) {

			l_text2.setTextColor(mContext.getResources().getColor(
					R.color.text_green));
			l_text2.setBackgroundResource(R.drawable.border_18b681_all_18);
			l_text2.getText();
			l_textmemo.setText("建议不超过"
					+ sysConfig.getCustomConfig("config_weight_lunch_cal",
							"150") + "千卡");

		}
		if (showchannel == 3) {

			l_text3.setTextColor(mContext.getResources().getColor(
					R.color.text_green));
			l_text3.setBackgroundResource(R.drawable.border_18b681_all_18);
			l_text2.getText();
			l_text3.getText();
			l_textmemo.setText("建议不超过"
					+ sysConfig.getCustomConfig("config_weight_dinner_cal",
							"150") + "千卡");
		}
		if (showchannel == 4) {

			l_text4.setTextColor(mContext.getResources().getColor(
					R.color.text_green));
			l_text4.setBackgroundResource(R.drawable.border_18b681_all_18);
			l_text2.getText();
			l_text4.getText();
			l_textmemo.setText("建议不超过"
					+ sysConfig.getCustomConfig("config_weight_extrameal_cal",
							"150") + "千卡");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		_getData();
	}

	public void _getData() {
		// The wait dialog closes only when message 1000001 arrives, after both refreshes have
		// returned.
		showWaitDialog("刷新中...", false, null);

		// The refresh calls run off the main thread. The thread reports back through myHandler
		// instead of touching views.
		new Thread(new Runnable() {

			public void run() {
				WeightFoodNET netFood = new WeightFoodNET(mContext);
				netFood.refreshUserWeightFood(sysConfig);

				WeightSportsNET netsports = new WeightSportsNET(mContext);
				netsports.refreshUserWeightSports(sysConfig);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	private String delcode;
	private String delDateTime;

	/**
	 * Deletes the food entry named by delcode and delDateTime, then refreshes the food list so the
	 * redraw after message 1000001 no longer shows it.
	 */
	public void _delFood() {
		showWaitDialog("提交数据...", false, null);

		new Thread(new Runnable() {

			public void run() {

				WeightFoodNET netfood = new WeightFoodNET(mContext);
				netfood.delUserWeightFood(sysConfig, delcode, delDateTime);
				netfood.refreshUserWeightFood(sysConfig);

				myHandler.sendEmptyMessage(1000001);
			}
		}).start();

	}

	/**
	 * Does the same as _delFood for exercise entries, using WeightSportsNET and the same two
	 * shared fields.
	 */
	public void _delSports() {
		showWaitDialog("提交数据...", false, null);

		new Thread(new Runnable() {

			public void run() {

				WeightSportsNET netfood = new WeightSportsNET(mContext);
				netfood.delUserWeightSports(sysConfig, delcode, delDateTime);
				netfood.refreshUserWeightSports(sysConfig);

				myHandler.sendEmptyMessage(1000001);
			}
		}).start();

	}

	/**
	 * A Handler built without a Looper binds to the creating thread's looper. Here that is the
	 * main thread that creates the activity, so handleMessage may update views.
	 */
	private final Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Closes the dialog without redrawing.
			case 1000000:

				dismissDialog();
				break;
			// Redraws before closing the dialog, so the refreshed lists are in place when the wait
			// dialog disappears.
			case 1000001:
				_reInitData();
				dismissDialog();
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void onDestroy() {
		LogUtil.e("home", "资源回收");
		// imageLoader comes from the base class. It is stopped only when present, before
		// super.onDestroy runs.
		if (imageLoader != null) {
			imageLoader.stop();
		}
		LogUtil.e("home", "资源回收完毕");
		super.onDestroy();
	}
}
