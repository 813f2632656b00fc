/*
 * Runs the risk questionnaire: loads the questions on a background thread, shows one RiskTestItem
 * per question, and records each answer into qList through a callback. When the user submits, it
 * sends all answers as JSON and then moves to RiskActivity. Background threads report back through
 * myHandler with 1000001 (questions loaded) and 1000000 (submission done), so view updates happen
 * on the handler's thread. qList is the state shared by loading, answering and submitting.
 */
package com.torvinia.health.ui.risk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.Lists;
import com.torvinia.health.entity.common.RiskQuestion;
import com.torvinia.health.net.RiskNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.risk.component.RiskTestItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class RiskTestActivity extends BaseActivity {

	private TextView tv_edit;
	private LinearLayout l_content1;

	/**
	 * Replaced by the list from RiskNET.getQuestion once loading finishes; answers are then
	 * written into its elements.
	 */
	List<RiskQuestion> qList = new ArrayList<RiskQuestion>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView2Base(R.layout.risk_test);
		this.setToolBarLeftButton();
		setTitle(R.string.risk_title);
		this.initView();
		this.getData();
	}

	private void initView() {
		l_content1 = (LinearLayout) this.findViewById(R.id.l_content1);

		tv_edit = (TextView) this.findViewById(R.id.tv_edit);
		tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendData();
			}
		});
	}

	private void getData() {
		showWaitDialog("刷新中...", false, null);
		new Thread(new Runnable() {
			public void run() {
				RiskNET net = new RiskNET(mContext);
				qList = net.getQuestion(sysConfig);
				// The handler responds by calling showData and closing the wait dialog.
				myHandler.sendEmptyMessage(1000001);// fresh
			}
		}).start();
	}

	private void sendData() {
		// Submission stops at the first question whose result is blank; an empty qList passes this
		// check and is submitted as is.
		for (RiskQuestion q : qList) {
			if (BaseUtil.isSpace(q.getResult())) {
				BaseUtil.showToast(getApplicationContext(), "请回答所有问题！");
				return;
			}
		}

		showWaitDialog("提交数据...", false, null);
		new Thread(new Runnable() {
			public void run() {
				RiskNET net = new RiskNET(mContext);
				// The questions are wrapped in a Lists object before Gson turns them into the JSON
				// string passed to saveQuestion.
				Lists array = new Lists();
				array.setList(qList);
				Gson gson = new Gson();
				String json = gson.toJson(array);

				net.saveQuestion(sysConfig, json);
				// The handler responds with goNext and then closes the wait dialog.
				myHandler.sendEmptyMessage(1000000);
			}
		}).start();
	}

	private void showData() {
		l_content1.removeAllViews();
		// Items are numbered from 1 in list order.
		int index = 1;
		for (RiskQuestion question : qList) {
			RiskTestItem item = new RiskTestItem(mContext, index, question,
					new RiskTestItem.ActionClick() {

						@Override
						public void actionSubmit(String draTypeCode,
								String questionNo, String result) {
							checkResult(draTypeCode, questionNo, result);
						}
					});
			l_content1.addView(item);
			index++;
		}
	}

	private void checkResult(String draTypeCode, String questionNo,
			String result) {
		// A match needs both draTypeCode and questionNo, and only the first match is updated; an
		// answer that matches no question changes nothing.
		for (int i = 0; i < qList.size(); i++) {
			RiskQuestion question = qList.get(i);
			if (question.getDraTypeCode().equals(draTypeCode)
					&& question.getQuestionNo().equals(questionNo)) {
				question.setResult(result);
				qList.set(i, question);
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000000: {// 提交完成
				goNext();
				dismissDialog();
			}
				break;
			case 1000001: {// fresh:
				showData();
				dismissDialog();
			}
				break;
			}
		};
	};

	private void goNext() {
		Intent intent = new Intent(mContext, RiskActivity.class);
		startActivity(intent);
		close();
	}
}
