/*
 * Lists recent step records, one row per record, with their average daily steps under a header
 * whose height follows the screen width. onActivityCreated reads the config, binds views in init,
 * then fills rows in addItemView. init must come first, since addItemView uses the views and
 * data-access object it sets.
 */
package com.torvinia.health.ui.step;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrDiaryStep;
import com.torvinia.health.entity.UsrDiaryStep;
import com.torvinia.health.ui.step.component.MotionRecordItem;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.Date;
import java.util.List;

public class MyMotionRecordFragment extends Fragment {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.step_motion_record, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mContext = getActivity();
		config = SysConfig.getConfig(mContext);
		init();
		initData();
	}

	private void initData() {
		addItemView();
	}

	private SysConfig config;
	private RelativeLayout rl_mysport;
	private LinearLayout my_sport_item;
	private Context mContext;
	private BLLUsrDiaryStep bllUsrDiaryStep;
	private TextView tv_stepavg;

	public void init() {

		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		this.rl_mysport = (RelativeLayout) getView().findViewById(
				R.id.rl_mysport);
		this.my_sport_item = (LinearLayout) getView().findViewById(
				R.id.my_sport_item);
		this.tv_stepavg = (TextView) getView().findViewById(R.id.tv_stepavg);
		this.bllUsrDiaryStep = new BLLUsrDiaryStep(mContext);

		// height scaled from a 640x300 design size to the screen width
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_mysport
				.getLayoutParams();
		// For a 1080 px wide screen, 1080 / 640 * 300 = 506.25, stored as 506. The cast requires
		// rl_mysport to sit inside a LinearLayout.
		layoutParams.height = (int) (config.getScreenWidth() / 640f * 300);
		rl_mysport.setLayoutParams(layoutParams);
	}

	public void addItemView() {

		List<UsrDiaryStep> list = bllUsrDiaryStep.getTenList(config.getUserID_());
		LogUtil.e("list", list + "");
		// Existing children are cleared only when records exist, so an empty result leaves
		// whatever the layout already held.
		if (list.size() > 0) {
			my_sport_item.removeAllViews();
		}

		int avgStep = 0;
		int avgStepNum = 0;
		// Starts at index 1, so the entry at index 0 is neither listed nor counted in the average.
		for (int i = 1; i < list.size(); i++) {
			UsrDiaryStep usrDiary = list.get(i);
			int calories = usrDiary.getCalorie();
			Date diaryDate = usrDiary.getDiaryDate();
			int distance = usrDiary.getDistance();
			int steps = usrDiary.getSteps();
			my_sport_item.addView(new MotionRecordItem(mContext, diaryDate,steps,
					calories, distance, config));
			avgStep+=steps;
			avgStepNum++;
		}
		// Integer average: for example, 3000, 4000 and 4000 steps give 11000 / 3 = 3666. With no
		// counted rows the label is emptied instead of dividing by zero.
		if(avgStepNum>0){
			this.tv_stepavg.setText("平均每天" + (avgStep/avgStepNum)
					+ "步");
		}else
			this.tv_stepavg.setText("");
	}

}
