/*
 * Shows the user's submitted feedback as a list, with an empty-state view when there is none. init
 * wires the views and starts _getData, which fetches on a worker thread into mList and posts
 * 1000001. myHandler then calls _showData on the main thread to build one FeedbackItem per entry
 * and closes the wait dialog. l_content stays hidden from init until that render decides whether
 * it or l_kong is shown.
 */
package com.torvinia.health.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.FeedbackVo;
import com.torvinia.health.net.DataFeedbackNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.personal.component.FeedbackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackListActivity extends BaseFragmentNoTopActivity {
	private TextView tv_title1;
	private TextView tv_line1;
	private TextView tv_title2;
	private TextView tv_line2;
	private LinearLayout l_content;
	private LinearLayout l_kong;
	private RelativeLayout r_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.feedbacklist);

		this.setTitle(R.string.feedback_title);

		init();
	}

	private void init() {
		l_content = (LinearLayout) findViewById(R.id.l_content);
		l_kong = (LinearLayout) findViewById(R.id.l_kong);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);

		r_left = (RelativeLayout) findViewById(R.id.r_left);
		r_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});

		_getData();

		// Header tab back to the submit form; it closes this screen, so the two activities swap
		// rather than stack.
		tv_title1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, FeedbackActivity.class);
				startActivity(intent);
				close();
			}
		});

		l_content.setVisibility(View.GONE);
	}

	List<FeedbackVo> mList = new ArrayList<FeedbackVo>();

	public void _getData() {
		showWaitDialog("刷新中...", false, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataFeedbackNET nf = new DataFeedbackNET(mContext);
				// mList is replaced, not appended to, so each load shows only the latest list from
				// the server.
				mList = nf.getFeedbacklist(sysConfig);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000001:
				_showData();
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};

	public void _showData() {

		l_content.removeAllViews();
		// i both numbers the items (0, 1, 2 …) passed to FeedbackItem and counts them; e.g. three
		// entries leave i at 3 and show the list, while zero entries show l_kong instead.
		int i = 0;
		for (FeedbackVo vo : mList) {

			FeedbackItem fi = new FeedbackItem(mContext, vo, i);
			l_content.addView(fi);
			i++;
		}
		if (i > 0) {
			l_content.setVisibility(View.VISIBLE);
			l_kong.setVisibility(View.GONE);
		} else {
			l_content.setVisibility(View.GONE);
			l_kong.setVisibility(View.VISIBLE);
		}
	}

}
