/*
 * Shows the last questionnaire page, question set 3, as PerHealthItem rows. Back returns to
 * H8_DiseaseActivity. Confirm starts a worker thread that calls DataHaResultNET.save and then
 * LoginNET.endFirstEstimate, in that order, and then messages myHandler. The handler opens
 * A1_HomeActivity and closes the wait dialog.
 */
package com.torvinia.health.ui.personal.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLSysHaQuestionaire;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.net.DataHaResultNET;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.personal.component.PerHealthItem;

import java.util.List;

public class H9_FamilyActivity extends HBasePage {

	Context mContext;

	private LinearLayout l_content;

	private BLLSysHaQuestionaire bllsSysHaQuestionaire;
	private BLLUsrHaResult bllUsrHaResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.h9_family);
		mContext = this;
		bllsSysHaQuestionaire = new BLLSysHaQuestionaire(this);
		bllUsrHaResult = new BLLUsrHaResult(this);

		// Must precede the listener setup, since changeTop inside initView assigns the tv_ fields.
		initView();

		tv_last.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, H8_DiseaseActivity.class);
				startActivity(intent);
				close();
			}
		});

		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm does not navigate itself; leaving the screen waits for the upload thread
				// to finish.
				_sendData();
			}
		});

		tv_repeat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				repeat();
			}
		});

	}

	private void initView() {
		changeTop();
		l_content = (LinearLayout) findViewById(R.id.l_content);
		l_content.removeAllViews();
		List<SysHaQuestionaire> list = bllsSysHaQuestionaire
				.getSysHaQuestionaire(3);
		for (SysHaQuestionaire sys : list) {
			PerHealthItem phi = new PerHealthItem(mContext, userSysID, sys,
					bllUsrHaResult);
			l_content.addView(phi);
		}
	}

	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Matches only the code _sendData sends, which is a different value from the one the
			// result screens use.
			if (msg.what == 1000001) {
				goNext();
				dismissDialog();
			}
		}

	};

	/**
	 * Replaces this screen with the home screen, ending the step sequence.
	 */
	private void goNext() {
		startActivity(new Intent(mContext, A1_HomeActivity.class));
		close();
	}

	public void _sendData() {
		showWaitDialog("提交数据...", false, null);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Both calls run one after another on this worker thread, so endFirstEstimate
				// starts only after save returns and the home screen opens only after both.
				new DataHaResultNET(mContext).save(sysConfig);
				new LoginNET(mContext).endFirstEstimate(sysConfig);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

}
