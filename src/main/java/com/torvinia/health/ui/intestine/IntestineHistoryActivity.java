/*
 * Lists the user's intestine-management history records as rows, with header links to the home and
 * report screens. Each onResume calls _getData, which shows a wait dialog and runs
 * refreshIntestineHistory on a worker thread. The thread then posts DATA_RESULT to myHandler,
 * which belongs to the main thread because it is built when the activity is constructed. The
 * handler calls _reInitData to rebuild the rows from getIntestineHistory and then dismisses the
 * dialog. The empty-state panel and the row container are changed only along that handler path.
 */
package com.torvinia.health.ui.intestine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.IntestineHistory;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.intestine.component.IntestineHistoryItem;
import com.torvinia.health.util.BaseUtil;

import java.util.List;

/**
 * 肠道管理记录
 *
 */
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class IntestineHistoryActivity extends BaseFragmentNoTopActivity {

	/**
	 * 关闭窗口
	 */
	private RelativeLayout r_left;
	// Empty-state panel, made visible only when BaseUtil.isSpace reports the fetched history list
	// as blank.
	private LinearLayout l_kong;
	private LinearLayout l_content;
	private TextView tv_title1;
	private TextView tv_line1;
	private TextView tv_channel1;
	private TextView tv_title2;
	private TextView tv_line2;
	private TextView tv_channel2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.intestine_history);

		setTitle("肠道管理记录");

		init();

	}

	/**
	 * 初始化数据
	 */
	private void init() {

		l_kong = (LinearLayout) findViewById(R.id.l_kong);
		tv_channel1 = (TextView) findViewById(R.id.tv_channel1);
		tv_channel2 = (TextView) findViewById(R.id.tv_channel2);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		r_left = (RelativeLayout) findViewById(R.id.r_left);
		r_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});


		tv_title1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, IntestineHomeActivity.class);
				mContext.startActivity(intent);
				close();
			}
		});

		// Starts a fresh copy of this same activity and closes the current one, so the new
		// instance reloads the history in its own onResume.
		tv_channel1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, IntestineHistoryActivity.class);
				startActivity(intent);
				close();
			}
		});
		tv_channel2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, IntestineReportActivity.class);
				startActivity(intent);
				close();
			}
		});


	}


	/**
	 * 重新加载数据
	 */
	private void _reInitData() {
		DataIntestineNET net = new DataIntestineNET(mContext);
		List<IntestineHistory> list = net.getIntestineHistory(sysConfig);
		// Rows are cleared first so that repeated resumes do not pile up duplicates; a list of n
		// records always ends as exactly n rows.
		l_content.removeAllViews();
		if (!BaseUtil.isSpace(list)) {
			l_kong.setVisibility(View.GONE);
			for(IntestineHistory item:list){
				l_content.addView(new IntestineHistoryItem(mContext, item));
			}
		}else{
			l_kong.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		_getData();

	}

	public void _getData() {

		showWaitDialog("刷新中...", false, null);

		new Thread(new Runnable() {

			@Override
			public void run() {
				DataIntestineNET net = new DataIntestineNET(mContext);
				// No view work happens on this thread; the result is handed to myHandler because
				// _reInitData changes l_content and l_kong.
				net.refreshIntestineHistory(sysConfig);

				myHandler.sendEmptyMessage(DATA_RESULT);
			}
		}).start();
	}

	private final static int DATA_RESULT = 1000001;
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATA_RESULT:
				// The rows are rebuilt before dismissDialog, so the wait dialog stays up while
				// they are added.
				_reInitData();
				dismissDialog();
				break;
			}
		}
	};
}
