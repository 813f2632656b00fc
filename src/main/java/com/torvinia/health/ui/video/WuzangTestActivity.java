/*
 * Runs a questionnaire for one category. It loads the questions in the background, renders one
 * numbered row per question, and records answers as the rows report them. It then submits the
 * whole set and moves on to a detail screen. Both network steps run on plain threads and hand back
 * to myHandler, whose message code chooses between rendering (1000001) and navigation (1000000).
 * qList is the shared state: showData fills it, checkResult writes answers into it, and sendData
 * serializes it.
 */
package com.torvinia.health.ui.video;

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
import com.torvinia.health.entity.common.QuestionVo;
import com.torvinia.health.net.VideoWuzangNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.video.component.WuzangTestItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class WuzangTestActivity extends BaseActivity {

	private LinearLayout l_content1;
	private TextView tv_edit;
	/**
	 * Shared by the row callbacks and the submit thread, and replaced as a whole each time
	 * showData runs.
	 */
	List<QuestionVo> qList = new ArrayList<QuestionVo>();

	private String title;
	private String categoryID;
	/**
	 * Reply from saveQuestion; goNext treats a blank value as a failed submission.
	 */
	private String testResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.risk_test);
		setToolBarLeftButton();
		initView();
		// getData must follow initView, because the background request reads the categoryID taken
		// from the intent extras.
		getData();
	}

	private void initView() {
		if (getIntent().getExtras() != null) {
			title = getIntent().getExtras().getString("title");
			categoryID = getIntent().getExtras().getString("categoryID");
		}
		setTitle(title);

		l_content1 = (LinearLayout) findViewById(R.id.l_content1);

		tv_edit = (TextView) findViewById(R.id.tv_edit);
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
			@Override
			public void run() {
				VideoWuzangNET tNet = new VideoWuzangNET(mContext);
				tNet.refreshWuzangQuestion(sysConfig, categoryID);
				// Posting a message instead of calling showData here keeps the view changes on the
				// thread that created myHandler.
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	private void sendData() {
		// An empty qList passes this check, so submitting before any questions arrive sends an
		// empty list.
		for (QuestionVo qVo : qList) {
			if (BaseUtil.isSpace(qVo.getResult())) {
				BaseUtil.showToast(getApplicationContext(), "请回答所有问题！");
				return;
			}
		}

		showWaitDialog("提交数据...", false, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				VideoWuzangNET tNet = new VideoWuzangNET(mContext);
				// Gson serializes the Lists wrapper, so the payload is that object rather than the
				// bare list.
				Lists qlist = new Lists();
				qlist.setList(qList);
				Gson gson = new Gson();
				String qjson = gson.toJson(qlist);
				testResult = tNet.saveQuestion(sysConfig, qjson, categoryID, "1");
				myHandler.sendEmptyMessage(1000000);
			}
		}).start();
	}

	private void showData() {
		VideoWuzangNET tNet = new VideoWuzangNET(mContext);
		qList = tNet.getWuzangQuestion(sysConfig, categoryID);

		l_content1.removeAllViews();
		// Question numbers shown on the rows start at 1 and follow list order.
		int num = 1;
		for (QuestionVo qVo : qList) {
			WuzangTestItem cItem = new WuzangTestItem(mContext, num, qVo, new WuzangTestItem.ActionClick() {
				@Override
				public void actionSubmit(String qID, String result) {
					checkResult(qID, result);
				}
			});
			l_content1.addView(cItem);
			num++;
		}

	}

	private void checkResult(String qID, String result) {
		// Linear search by question ID; the first match receives the answer, and an unmatched ID
		// changes nothing.
		for (int i = 0; i < qList.size(); i++) {
			QuestionVo qVo = qList.get(i);
			if (qVo.getqId().equals(qID)) {
				qVo.setResult(result);
				qList.set(i, qVo);
				break;
			}
		}

	}

	private void goNext() {
		// A blank testResult keeps the user here with an error toast. Otherwise the category and
		// result travel to WuzangDetailActivity and this screen closes.
		if (BaseUtil.isSpace(testResult)) {
			BaseUtil.showToast(mContext, "服务器连接失败！");
			return;
		}
		Intent nextAction = new Intent(mContext, WuzangDetailActivity.class);
		nextAction.putExtra("categoryID", categoryID);
		nextAction.putExtra("testResult", testResult);
		startActivity(nextAction);
		close();
	}

	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1000001:
				showData();
				dismissDialog();
				break;

			case 1000000:
				goNext();
				dismissDialog();
				break;

			}
		}
	};

}
