/*
 * A history row for one WeightHistory record that shows reduced weight, current and target weight,
 * recorded days, and start and last dates as text, plus a score drawn on a CompletedPreView.
 * Tapping it opens WeightHistoryDetailActivity with the start date, recorded days and reduced
 * weight as extras.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightHistory;
import com.torvinia.health.ui.programme.WeightHistoryDetailActivity;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.widget.CompletedPreView;

public class WeightHistoryItem extends LinearLayout {

	private LinearLayout l_content;
	private Context mContext;
	private final WeightHistory bean;
	private CompletedPreView mTasksView;
	private TextView tv_jianzhong;
	private TextView tv_tizhong;
	private TextView tv_jieshu;
	private TextView tv_mubiao;
	private TextView tv_jianchi;
	private TextView tv_kaishi;
	

	public WeightHistoryItem(Context context, final WeightHistory weightHistory) {
		super(context);
		// init runs before the fields are filled because it inflates the layout and looks up every
		// view used below.
		init(context);

		this.bean = weightHistory;
		// "" + value turns each field into text; a null reference would show as "null".
		tv_jianzhong.setText("" + bean.getReduceWeight());
		tv_tizhong.setText("" + bean.getWeight());
		tv_mubiao.setText("" + bean.getTargetweight());
		tv_jianchi.setText("" + bean.getRecordDay());
		tv_kaishi.setText("" + bean.getStartDate());
		tv_jieshu.setText("" + bean.getLastDate());
		
		int score = DoNumberUtil.intNullDowith(bean.getScore());
		// The same score is passed for both progress values, with an empty label.
		mTasksView.setProgress(score, score, "");
		
		l_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WeightHistoryDetailActivity.class);
				// The start date is sent under the key "createDate", which the detail screen
				// reads.
				intent.putExtra("createDate", bean.getStartDate());
				intent.putExtra("activeDay", bean.getRecordDay());
				intent.putExtra("reduceWeight", bean.getReduceWeight());
				mContext.startActivity(intent);

			}
		});

	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.pro_weight_history_item, this, true);
		mTasksView = (CompletedPreView) findViewById(R.id.tasks_view);
		l_content = (LinearLayout) findViewById(R.id.l_content);

		tv_jianzhong = (TextView) findViewById(R.id.tv_jianzhong);
		tv_tizhong = (TextView) findViewById(R.id.tv_tizhong);
		tv_jieshu = (TextView) findViewById(R.id.tv_jieshu);
		tv_mubiao = (TextView) findViewById(R.id.tv_mubiao);
		tv_jianchi = (TextView) findViewById(R.id.tv_jianchi);
		tv_kaishi = (TextView) findViewById(R.id.tv_kaishi);

	

	}

}
