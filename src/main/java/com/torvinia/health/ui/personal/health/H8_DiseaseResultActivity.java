/*
 * Shows stored result text for question set 2 once a result sync has finished. On each onResume, a
 * worker thread runs DataHaResultNET.save and then posts to myHandler. On the main thread, the
 * handler calls _showData and closes the wait dialog. A PerHealthResultItem is added only for
 * questions whose stored result is non-blank, and if none are, the screen jumps to
 * H9_FamilyActivity.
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
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.net.DataHaResultNET;
import com.torvinia.health.ui.personal.component.PerHealthResultItem;
import com.torvinia.health.util.BaseUtil;

import java.util.List;

public class H8_DiseaseResultActivity extends HBasePage {

	Context mContext;

	private LinearLayout l_content;

	private BLLSysHaQuestionaire bllsSysHaQuestionaire;
	private BLLUsrHaResult bllUsrHaResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.h8_disease_result);
		mContext = this;
		bllsSysHaQuestionaire = new BLLSysHaQuestionaire(this);
		bllUsrHaResult = new BLLUsrHaResult(this);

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
				Intent intent = new Intent(mContext, H9_FamilyActivity.class);
				startActivity(intent);
				close();
			}
		});

		tv_repeat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				repeat();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Because this runs on each resume, not just on creation, every return to the screen
		// resyncs and redraws.
		_getData();

	}

	private void initView() {
		changeTop();
		l_content = (LinearLayout) findViewById(R.id.l_content);
		l_content.removeAllViews();
	}

	/**
	 * Bound to the main thread by being built with the activity, so _showData may update views
	 * here; only the code sent by _getData is handled.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 10000006) {
				_showData();
				dismissDialog();
			}
		}
	};

	public void _getData() {
		showWaitDialog("刷新中...", false, null);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The sync is kept off the main thread, and the redraw message goes out only after
				// save has returned.
				new DataHaResultNET(mContext).save(sysConfig);
				myHandler.sendEmptyMessage(10000006);
			}
		}).start();
	}

	public void _showData() {
		// _showData is called again on every resume, so old rows must be removed first or they
		// would be shown twice.
		l_content.removeAllViews();
		boolean none = true;
		List<SysHaQuestionaire> list = bllsSysHaQuestionaire
				.getSysHaQuestionaire(2);
		for (SysHaQuestionaire sys : list) {
			UsrHaResult result = bllUsrHaResult.getUsrHaResult(userSysID,
					sys.getQuestionNo());
			if (result != null && !BaseUtil.isSpace(result.getResult())) {
				none = false;
				PerHealthResultItem phi = new PerHealthResultItem(mContext,
						result.getResult(), result.getResultDetail());
				l_content.addView(phi);
			}
		}
		// If no question had a non-blank result, or the list was empty, there is nothing to
		// display and the sequence continues to the family page.
		if (none) {
			startActivity(new Intent(mContext, H9_FamilyActivity.class));
			close();
		}
	}

}
