/*
 * Drives the walking home tab: a progress ring of today's steps against a configurable target,
 * derived time, distance and calories, an optional tip, weather lines, a chart of recent step
 * records, a top-three friend ranking and a news list. onActivityCreated binds views and draws
 * current data, then getStep starts a background upload and refresh whose completion message makes
 * myHandler redraw the friend and news lists. A new target goes through a wheel dialog, a
 * background server call and a handler message, and only a success message writes it to SysConfig.
 * Worker threads touch no views.
 */
package com.torvinia.health.ui.step;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrDiaryStep;
import com.torvinia.health.entity.UsrDiaryStep;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.FriendStepVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.net.StepNET;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.dialog.DialogWheel;
import com.torvinia.health.ui.dialog.DialogWheel.WheelClick;
import com.torvinia.health.ui.front.NewslistActivity;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.ui.step.component.Step_Friend_Item;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LineChartManager;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.CompletedView;

import java.util.ArrayList;
import java.util.List;

public class StepFragment extends BaseFragment {

	private Context mContext;
	private SysConfig sysConfig;
	private final StepNET stepNET = new StepNET(mContext);
	private CompletedView mTasksView;
	private TextView tv_tips;
	private LinearLayout l_list;
	private TextView tv_step;
	private TextView tv_target;
	private LinearLayout l_history;
	private RelativeLayout r_target;
	private RelativeLayout r_rank;
	private final List<String> steplist = new ArrayList<String>();
	private TextView tv_live20;
	private TextView tv_live26;
	private RelativeLayout r_tips;
	private LinearLayout l_rank;

	private BLLUsrDiaryStep bllUsrDiaryStep;

	private TextView f003_time_detail;
	private TextView f003_distance_detail;
	private TextView f003_calories_detail;
	LineChart lineChart1;

	/**
	 * Holds the latest friend ranking; getStep checks it to decide whether a wait dialog is
	 * needed.
	 */
	private List<FriendStepVo> beanList = new ArrayList<FriendStepVo>();

	private RelativeLayout r_zixun;
	private LinearLayout l_zx_list;
	/**
	 * Channel id used when refreshing and reading the top news and when opening the full news
	 * list.
	 */
	private String showchannel = "37";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.stephome, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		sysConfig = SysConfig.getConfig(mContext);
		bllUsrDiaryStep = new BLLUsrDiaryStep(mContext);
		_initView();
		// Current friend and news data are drawn first; getStep then refreshes them in the
		// background and triggers a redraw.
		_reInitData();
		getStep();

		int steps = DoNumberUtil.intNullDowith(sysConfig.getSteps(DateUtil
				.getToday()));
		int target = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig(
				"config_steps_target", "5000").replace("步", ""));
		// Integer percent of target: for example, 3000 steps against 5000 gives 60. The stored
		// target text has its step suffix removed before parsing.
		mTasksView.setProgress(steps * 100 / target, steps, "目标" + target + "步");
		tv_step.setText(steps + "");
		tv_target.setText(target + "");

		int time = BaseUtil._calculateTime(steps);
		int dis = BaseUtil._calculateDistanceMi(steps);
		int cal = BaseUtil._calculateCalorie(dis);
		f003_time_detail.setText(time / 7 + "");
		// Distance is in meters and shown as kilometers with one decimal, so 2400 becomes 2.4.
		String km = String.format("%.1f", dis / 1000f);
		f003_distance_detail.setText(km);
		f003_calories_detail.setText(cal + "");

		String customConfig = sysConfig.getCustomConfig("tips_xing", "");
		// The tip row appears only when a non-blank tip is configured, after ToDBC conversion.
		if (!BaseUtil.isSpace(customConfig)) {
			tv_tips.setText(BaseUtil.ToDBC(customConfig));
			tv_tips.setVisibility(View.VISIBLE);
			r_tips.setVisibility(View.VISIBLE);
		} else {
			tv_tips.setVisibility(View.GONE);
			r_tips.setVisibility(View.GONE);
		}

		WeatherInfo todayWeatherInfo = WeatherUtil.getTodayWeatherInfo(mContext);
		// Without today's weather info, the two lines keep their layout text.
		if (todayWeatherInfo != null) {
			tv_live20.setText(todayWeatherInfo.getLive20());
			tv_live26.setText(todayWeatherInfo.getLive26());
		}
	}

	/**
	 * Runs on the main thread only after the server accepted the new target. It saves showtarget,
	 * marks the target as changed and redraws the progress ring from the saved value.
	 */
	private void _setTarget() {
		sysConfig.setCustomConfig("config_steps_target", showtarget);
		sysConfig.setCustomConfig("config_steps_target_change", "1");
		int steps = DoNumberUtil.intNullDowith(sysConfig.getSteps(DateUtil
				.getToday()));
		int target = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig(
				"config_steps_target", "5000"));
		mTasksView.setProgress(steps * 100 / target, steps, "目标" + target + "步");
		BaseUtil.showToast(getActivity(), "走路目标设置成功");
	}

	/**
	 * Target last picked in the dialog, without its suffix. _changeTarget writes it, and both the
	 * worker thread and _setTarget read it, so a second pick before the first reply overwrites it.
	 */
	private String showtarget;

	/**
	 * Shows a wait dialog and sends the target from a worker thread, which posts 1000000 on
	 * success or 9000000 on failure. Either handler branch closes the dialog.
	 */
	public void _changeTarget(String target) {
		showtarget = target.replace("步", "");

		showWaitDialog(getActivity(), "提交数据...", false, null);

		new Thread(new Runnable() {
			@Override
			public void run() {

				LoginNET loginNET = new LoginNET(mContext);
				boolean set = loginNET.setTarget(sysConfig, showtarget);
				if (set) {
					myHandler.sendEmptyMessage(1000000);
				} else {
					myHandler.sendEmptyMessage(9000000);
				}

			}
		}).start();
	}

	private void _initView() {

		// Views are looked up through the activity, so these ids must be unique in its whole view
		// hierarchy.
		l_zx_list = (LinearLayout) getActivity().findViewById(R.id.l_zx_list);
		r_zixun = (RelativeLayout) getActivity().findViewById(R.id.r_zixun);
		r_tips = (RelativeLayout) getActivity().findViewById(R.id.r_tips);

		mTasksView = (CompletedView) getActivity()
				.findViewById(R.id.tasks_view);
		f003_time_detail = (TextView) getActivity().findViewById(
				R.id.f003_calories_jianzhong);
		f003_distance_detail = (TextView) getActivity().findViewById(
				R.id.f003_distance_detail);
		f003_calories_detail = (TextView) getActivity().findViewById(
				R.id.f003_calories_detail);

		lineChart1 = (LineChart) getActivity().findViewById(R.id.lineChart1);
		lineChart1.setNoDataText("数据加载中...");

		l_list = (LinearLayout) getActivity().findViewById(R.id.l_list);
		r_rank = (RelativeLayout) getActivity().findViewById(R.id.r_rank);
		r_target = (RelativeLayout) getActivity().findViewById(R.id.r_target);
		tv_step = (TextView) getActivity().findViewById(R.id.tv_step);
		tv_target = (TextView) getActivity().findViewById(R.id.tv_target);
		l_history = (LinearLayout) getActivity().findViewById(R.id.l_history);
		l_rank = (LinearLayout) getActivity().findViewById(R.id.l_rank);
		tv_tips = (TextView) getActivity().findViewById(R.id.tv_tips);
		tv_live20 = (TextView) getActivity().findViewById(R.id.tv_live20);
		tv_live26 = (TextView) getActivity().findViewById(R.id.tv_live26);
		r_tips.setVisibility(View.VISIBLE);

		r_rank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, StepFriendActivity.class);
				startActivity(intent);

			}
		});

		// Builds 26 wheel options from 5000 to 30000 in steps of 1000, each with the step suffix,
		// such as 5000步.
		for (int i = 5; i <= 30; i++) {
			steplist.add((i * 1000) + "步");
		}

		r_target.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target row and the target text open the same wheel, preselected to the saved
				// target with the suffix added back so it matches a list entry.
				int target = DoNumberUtil.intNullDowith(sysConfig
						.getCustomConfig("config_steps_target", "5000").replace(
								"步", ""));
				DialogWheel da = new DialogWheel(mContext, steplist, target
						+ "步", "请设置走路目标", new WheelClick() {

					@Override
					public void wheelSubmit(int id, String targetStep) {
						_changeTarget(targetStep);
					}
				});
				da.getWindow().setGravity(Gravity.BOTTOM);
				da.show();
			}
		});

		tv_target.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int target = DoNumberUtil.intNullDowith(sysConfig
						.getCustomConfig("config_steps_target", "5000").replace(
								"步", ""));
				DialogWheel da = new DialogWheel(mContext, steplist, target
						+ "步", "请设置走路目标", new WheelClick() {

					@Override
					public void wheelSubmit(int id, String targetStep) {
						_changeTarget(targetStep);
					}
				});
				da.getWindow().setGravity(Gravity.BOTTOM);
				da.show();
			}
		});

		r_zixun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the access before opening the news list for showchannel.
				AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
				Intent intent = new Intent(mContext, NewslistActivity.class);
				intent.putExtra("showchannel", showchannel);
				mContext.startActivity(intent);

			}
		});

		List<UsrDiaryStep> udsList = bllUsrDiaryStep.getByNumDateLast(sysConfig.getUserID_());
		LogUtil.e("udsList=", udsList);
		LogUtil.e("udsList=", udsList.size());
		// With no records, the whole history section is hidden and the chart is never set up.
		if (BaseUtil.isSpace(udsList)) {
			l_history.setVisibility(View.GONE);
		} else {
			String[] clear7num = new String[udsList.size()];
			float[] clear7score = new float[udsList.size()];
			// filled in reverse so the chart runs oldest to newest
			for (int i = 0; i < udsList.size(); i++) {
				UsrDiaryStep uds = udsList.get(i);
				// Positions are mirrored: with 7 records, index 0 goes to slot 6 and index 6 to
				// slot 0.
				clear7num[udsList.size() - 1 - i] = DateUtil.getFormatDate(
						"MM/dd", uds.getDiaryDate());
				clear7score[udsList.size() - 1 - i] = uds.getSteps();
			}
			LogUtil.e("clear7num=", clear7num.toString());
			LineData lineData = LineChartManager.initSingleLineChart(
					getActivity(), lineChart1, udsList.size(),
					clear7num, clear7score);
			// Point labels show whole step counts, so 4321.0 is shown as 4321.
			lineData.setValueFormatter(new IValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					return String.format("%.0f", value);
				}
			});
			LineChartManager.initDataStyle(lineChart1, lineData, getActivity());
			LineChartManager.setLineName("最近7次");
			l_history.setVisibility(View.VISIBLE);
		}
		// The ranking stays hidden here; _reInitData shows it only when friend data is present.
		l_rank.setVisibility(View.GONE);
	}

	/**
	 * Runs on the main thread at setup and again after each background refresh, rebuilding the
	 * friend ranking and the news list from what the network helpers return.
	 */
	private void _reInitData() {
		beanList = stepNET.getFriendStep(sysConfig);
		if (BaseUtil.isSpace(beanList)) {
			l_list.setVisibility(View.GONE);
		} else {
			l_rank.setVisibility(View.VISIBLE);
			l_list.setVisibility(View.VISIBLE);
			l_list.removeAllViews();
			// only the top three friends are shown
			int i = 1;
			for (final FriendStepVo bean : beanList) {
				if (i > 3) {
					break;
				}
				// Ranks start at 1, and every row receives the first entry's step count alongside
				// its own count.
				l_list.addView(new Step_Friend_Item(mContext, i + "", bean
						.getUserName(),
						DoNumberUtil.floatNullDowith(beanList.get(0).getUserSteps()),
						bean.getUserPhoto(), bean.getUserSteps()));
				if (bean.getUserSysID().equals(sysConfig.getUserID())) {

				}
				i++;
			}
		}

		// The news list is cleared before reading, so an empty result leaves it empty.
		l_zx_list.removeAllViews();
		int i = 0;

		List<ContentVo> infoList = new DataContentNET(mContext)
				.gettopchannelnews(sysConfig, showchannel);
		LogUtil.e("infoList", infoList);
		LogUtil.e("infoListshowchannel", showchannel);
		if (BaseUtil.isSpace(infoList)) {
			return;
		}
		for (ContentVo bean : infoList) {
			l_zx_list.addView(new A1_HomeNewsItem(mContext, i, bean
					.getContentTitle(), bean.getContentSubTitle(), bean
					.getContentExplain(), bean.getContentCount(), bean
					.getContentImg(), bean.getContentID(), bean.getContentDate()));
			i++;
		}

	}

	/**
	 * The wait dialog appears only when no friend data has been drawn yet. The worker calls upload
	 * before refreshStep and the news refresh, then posts 1000001 so the lists are rebuilt on the
	 * main thread.
	 */
	private void getStep() {
		if (BaseUtil.isSpace(beanList)) {
			showWaitDialog(mContext, "更新中...", true, null);
		}
		new Thread() {
			@Override
			public void run() {

				stepNET.upload(sysConfig);
				stepNET.refreshStep(sysConfig);
				new DataContentNET(mContext).refreshtopchannelnews(sysConfig,
						showchannel);
				myHandler.sendEmptyMessage(1000001);
			}
		}.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment. Each
	 * message code maps to one outcome of a background task.
	 */
	private final Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000000:
				_setTarget();
				dismissDialog();
				break;
			case 1000001:
				// The user may switch tabs before the refresh comes back; a fragment no longer in
				// its activity has nothing to draw on, so only the wait dialog is closed.
				if (isAdded()) {
					_reInitData();
					l_list.setVisibility(View.VISIBLE);
				}
				dismissDialog();
				break;
			case 9000000:
				BaseUtil.showToast(mContext, "走路目标设置失败，请检查网络");
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		LogUtil.e("home", "资源回收");
		// Stops the image loader only when one exists, before the base class teardown.
		if (imageLoader != null) {
			imageLoader.stop();
		}
		LogUtil.e("home", "资源回收完毕");
		super.onDestroy();
	}

}
