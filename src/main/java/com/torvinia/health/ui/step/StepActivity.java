/*
 * Shows today's walking progress against a step target, a chart of recent daily steps, and a
 * top-three friend ranking. onCreate binds the views through _initView, then fills the progress
 * ring, time, distance, calorie and tip fields from today's count in sysConfig. When a token
 * exists, getStep uploads and refreshes steps on a worker thread, and myHandler redraws the
 * ranking on the main thread. Picking a new target in the wheel dialog sends it on another worker
 * thread; on success _setTarget saves it and redraws the ring. The stored target may carry a
 * trailing 步, so readers strip it before parsing.
 */
package com.torvinia.health.ui.step;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrDiaryStep;
import com.torvinia.health.entity.UsrDiaryStep;
import com.torvinia.health.entity.common.FriendStepVo;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.net.StepNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogWheel;
import com.torvinia.health.ui.step.component.Step_Friend_Item;
import com.torvinia.health.ui.test.chart.F003_SportDiagram;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.widget.CompletedView;

import java.util.ArrayList;
import java.util.List;

public class StepActivity extends BaseActivity {

	private CompletedView mTasksView;
	private TextView f003_time_detail;
	private TextView f003_distance_detail;// 里程
	private TextView f003_calories_detail;// 热量
	private F003_SportDiagram m_chart;// 历史七天走路数据
	private RelativeLayout r_rank;// 好友排名
	private RelativeLayout r_target;// 走路目标
	private LinearLayout l_list;// 好友走路列表
	private LinearLayout l_rank;// 好友

	private LinearLayout l_history;// 历史数据，没有历史数据时不显示

	private TextView tv_tips;// 提示语

	private BLLUsrDiaryStep bllUsrDiaryStep;

	private final StepNET stepNET = new StepNET(mContext);
	/**
	 * The wheel dialog's choices; filled once in _initView.
	 */
	private final List<String> steplist = new ArrayList<String>();

	/**
	 * Codes: 1000001 after getStep finishes, 1000000 when the server accepted a new target,
	 * 9000000 when it did not; each branch closes the wait dialog.
	 */
	private final Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000001:// 刷新
				_reInitData();
				l_list.setVisibility(View.VISIBLE);
				dismissDialog();
				break;
			case 1000000:
				_setTarget();
				dismissDialog();
				break;
			case 9000000:
				BaseUtil.showToast(mContext, "走路目标设置失败，请检查网络");
				dismissDialog();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.stephome);

		setTitle(R.string.step_rank_title);

		setToolBarLeftButton();

		bllUsrDiaryStep = new BLLUsrDiaryStep(mContext);
		this._initView();

		int todaysteps = DoNumberUtil.intNullDowith(sysConfig.getSteps(DateUtil.getToday()));

		// A stored value such as "8000步" becomes 8000 once the suffix is removed.
		int target = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("config_steps_target", "5000")
				.replace("步", ""));

		// Integer percent: 3200 steps against a 5000 target gives 320000 / 5000 = 64.
		mTasksView.setProgress(todaysteps * 100 / target, todaysteps, "目标" + target + "步");

		int time = BaseUtil._calculateTime(todaysteps);// 计算运动时长
		int distance_mi = BaseUtil._calculateDistanceMi(todaysteps);// 计算里程m
		int cal = BaseUtil._calculateCalorie(distance_mi);// 计算热量

		tv_tips = (TextView) this.findViewById(R.id.tv_tips);

		f003_time_detail.setText(time / 7 + "克");
		// Metres to kilometres with one decimal: 3456 m gives "3.5公里".
		String str = String.format("%.1f", (float) distance_mi / 1000f) + "公里";
		f003_distance_detail.setText(str);
		f003_calories_detail.setText(cal + "千卡");

		String xing = sysConfig.getCustomConfig("tips_xing", "");
		if (!BaseUtil.isSpace(xing)) {
			// The "贴士" prefix is two characters, so the span over 0..2 replaces exactly that
			// prefix with the icon.
			String tips = "贴士" + xing;
			SpannableString span = new SpannableString(tips);
			// 用图标替换前两个字
			span.setSpan(new ImageSpan(mContext, R.drawable.torvinia_icon691), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_tips.setText(span);
			tv_tips.setVisibility(View.VISIBLE);
		} else {
			tv_tips.setVisibility(View.GONE);
		}

	}

	/**
	 * Holds the target chosen in the dialog, already stripped of 步, from _changeTarget until the
	 * handler calls _setTarget.
	 */
	private String target;

	/**
	 * 修改走路目标
	 */
	private void _setTarget() {
		// Saved only after the server accepted it; the flag records that the user has set a
		// target.
		sysConfig.setCustomConfig("config_steps_target", target);
		sysConfig.setCustomConfig("config_steps_target_change", "1");// 已经设置过目标
		int todaysteps = DoNumberUtil.intNullDowith(this.sysConfig.getSteps(DateUtil.getToday()));
		// This local shadows the field and re-reads the value just saved; it has no 步 suffix, so
		// it parses without stripping.
		int target = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("config_steps_target", "5000"));
		mTasksView.setProgress(todaysteps * 100 / target, todaysteps, "目标" + target + "步");
		BaseUtil.showToast(getApplicationContext(), "走路目标设置成功");
	}

	public void _changeTarget(String target) {
		// For example "12000步" becomes "12000", the value both sent to the server and later saved.
		this.target = target.replace("步", "");
		showWaitDialog("提交数据...", false, null);

		new Thread(new Runnable() {
			@Override
			public void run() {
				LoginNET net = new LoginNET(mContext);
				// Reads the field set just above, since the worker runs inside an anonymous class.
				boolean b = net.setTarget(sysConfig, StepActivity.this.target);
				if (b) {
					myHandler.sendEmptyMessage(1000000);
				} else {
					myHandler.sendEmptyMessage(9000000);
				}
			}
		}).start();

	}

	private void _initView() {
		mTasksView = (CompletedView) findViewById(R.id.tasks_view);
		f003_time_detail = (TextView) findViewById(R.id.f003_calories_jianzhong);
		f003_distance_detail = (TextView) findViewById(R.id.f003_distance_detail);
		f003_calories_detail = (TextView) findViewById(R.id.f003_calories_detail);
		m_chart = (F003_SportDiagram) findViewById(R.id.m_chart);
		l_list = (LinearLayout) findViewById(R.id.l_list);
		r_rank = (RelativeLayout) findViewById(R.id.r_rank);
		r_target = (RelativeLayout) findViewById(R.id.r_target);
		l_history = (LinearLayout) findViewById(R.id.l_history);
		l_rank = (LinearLayout) findViewById(R.id.l_rank);

		r_rank.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(mContext, StepFriendActivity.class);
				startActivity(intent);
			}
		});

		// 设置步数列表
		for (int i = 5; i <= 30; i++) {
			// Gives 5000步 up to 30000步 in steps of 1000, 26 entries, in the same "N步" form the
			// wheel hands back.
			steplist.add(i * 1000 + "步");
		}
		// 走路目标设置
		r_target.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The current target, formatted as "N步", is passed so the wheel can start on the
				// matching entry.
				int config_steps_target_change = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig(
						"config_steps_target", "5000").replace("步", ""));

				DialogWheel dlg = new DialogWheel(mContext, steplist, config_steps_target_change + "步", "请设置走路目标",
						new DialogWheel.WheelClick() {

							@Override
							public void wheelSubmit(int selectedIndex, String str) {
								_changeTarget(str);
							}
						});

				Window win = dlg.getWindow();
				// Pins the dialog to the bottom of the screen.
				win.setGravity(Gravity.BOTTOM);
				dlg.show();

			}
		});

		// 获取历史走路数据，七天内数据
		List<UsrDiaryStep> udsList = bllUsrDiaryStep.getByNumDateLast(sysConfig.getUserID_());

		LogUtil.e("udsList=", udsList);
		LogUtil.e("udsList=", udsList.size());

		// With no history rows the whole history section is hidden.
		if (BaseUtil.isSpace(udsList)) {
			l_history.setVisibility(View.GONE);
		} else {

			// Copies each row's steps into the array at the same index; the loop direction does
			// not change the result.
			int[] clear7num = new int[udsList.size()];
			for (int i = udsList.size() - 1; i >= 0; i--) {
				clear7num[i] = udsList.get(i).getSteps();
			}
			LogUtil.e("clear7num=", clear7num.toString());

			m_chart.setData(clear7num, udsList.size());
			l_history.setVisibility(View.VISIBLE);
		}

		// The ranking header stays hidden until _reInitData receives a non-empty list.
		l_rank.setVisibility(View.GONE);

		// Without a token, target editing is hidden and no upload or ranking refresh runs.
		if (BaseUtil.isSpace(this.sysConfig.getToken())) {
			r_target.setVisibility(View.GONE);
		} else {
			r_target.setVisibility(View.VISIBLE);
			getStep();
		}

	}

	private void _reInitData() {

		// Runs on the main thread from the handler, after getStep's upload and refresh have
		// returned.
		List<FriendStepVo> mList = (List<FriendStepVo>) stepNET.getFriendStep(sysConfig);

		// An empty list hides the rows and leaves l_rank hidden as well.
		if (BaseUtil.isSpace(mList)) {
			l_list.setVisibility(View.GONE);
			return;
		}

		l_rank.setVisibility(View.VISIBLE);

		l_list.setVisibility(View.VISIBLE);
		l_list.removeAllViews();

		int i = 1;

		// 只显示前三名
		for (FriendStepVo item : mList) {
			// Stops after the third row, so at most three friends are shown.
			if (i > 3) {
				return;
			}
			// Each row gets its 1-based rank and its own steps, plus the first entry's step count,
			// passed the same to every row.
			Step_Friend_Item item2 = new Step_Friend_Item(mContext, i+"", item.getUserName(),
					DoNumberUtil.floatNullDowith(mList.get(0).getUserSteps()), item.getUserPhoto(),
					item.getUserSteps());

			l_list.addView(item2);

			item.getUserSysID().equals(sysConfig.getUserID());

			i++;

		}

	}

	private void getStep() {

		// Unlike the target dialog, this one can be cancelled by the user.
		showWaitDialog("排名更新中...", true, null);

		new Thread() {
			public void run() {

				// Upload runs before refresh, and the redraw message is sent only after both calls
				// return.
				stepNET.upload(sysConfig);// 上传走路步数

				stepNET.refreshStep(sysConfig);// 刷新走路数据

				myHandler.sendEmptyMessage(1000001);

			}
		}.start();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		LogUtil.e("home", "资源回收");
		// Stops the image loader, if one was created, before the base class tears down.
		if (imageLoader != null)
			imageLoader.stop();
		LogUtil.e("home", "资源回收完毕");
		super.onDestroy();
	}

}
