/*
 * Lists the videos found for a keyword search, mirroring the article screen with the filter
 * inverted. The keyword arrives in the intent extras. Every onResume runs the search on a worker
 * thread, which saves the raw result in searchResult and posts message 1000001. myHandler then
 * rebuilds l_content on the main thread with one NewsVideoItem per entry whose video flag is
 * nonzero, and closes the wait dialog. Tapping tv_title1 switches to the article results for the
 * same keyword and closes this screen.
 */
package com.torvinia.health.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.util.BaseUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchVidActivity extends BaseFragmentNoTopActivity {

	private RelativeLayout r_left;

	private TextView tv_average_score;

	private ImageView iv_avatar_leader, iv_avatar_me;
	private TextView tv_leader_name, tv_name_me, tv_score_me, tv_rank_me;

	private LinearLayout l_content;

	private List<ContentVo> beanList = new ArrayList<ContentVo>();

	private RoundedImageView iv_image;
	private TextView tv_rank_number, tv_name, tv_score, tv_title1, tv_line1,
			tv_title2, tv_line2, tv_kong;
	private String searchResult;
	private String groupID, managementID, keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.activ_news_search_vid);
		init();
	}

	private void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// "keyword" must be present in the extras. It drives every fetch and is forwarded when
		// switching to articles.
		keyword = bundle.getString("keyword");
		tv_kong = (TextView) findViewById(R.id.tv_kong);

		l_content = (LinearLayout) findViewById(R.id.l_content);

		iv_image = (RoundedImageView) findViewById(R.id.iv_image);
		tv_rank_number = (TextView) findViewById(R.id.tv_rank_number);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		r_left = (RelativeLayout) findViewById(R.id.r_left);

		tv_average_score = (TextView) findViewById(R.id.tv_average_score);

		tv_leader_name = (TextView) findViewById(R.id.tv_leader_name);

		iv_avatar_leader = (ImageView) findViewById(R.id.iv_avatar_leader);
		iv_avatar_me = (ImageView) findViewById(R.id.iv_avatar_me);
		tv_name_me = (TextView) findViewById(R.id.tv_name_me);
		tv_score_me = (TextView) findViewById(R.id.tv_score_me);
		tv_rank_me = (TextView) findViewById(R.id.tv_rank_me);

		r_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

		// switch to the article search results
		tv_title1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword is forwarded so the article screen repeats the identical search.
				Intent intent = new Intent(mContext, NewsSearchArtActivity.class);
				intent.putExtra("keyword", keyword);
				startActivity(intent);
				close();
			}
		});

	}

	/**
	 * Called on the main thread once the worker has stored searchResult. It parses the result into
	 * beanList and rebuilds the rows.
	 */
	private void _reInitData() {
		DataContentNET dataBank = new DataContentNET(mContext);
		beanList = dataBank.getSearchNews(searchResult);

		// Clearing before re-adding keeps repeated resumes from stacking duplicate rows. An empty
		// parse leaves the list hidden.
		l_content.removeAllViews();
		l_content.setVisibility(View.GONE);
		if (BaseUtil.isSpace(beanList)) {
			return;
		} else {
			l_content.setVisibility(View.VISIBLE);
		}
		// NewsVideoItem hides its separator only for index 0, so index counts added videos, not
		// raw list positions. With flags [0, 1, 1], the two videos get 0 and 1.
		int index = 0;
		// only video entries are listed here
		for (int i = 0; i < beanList.size(); i++) {
			ContentVo bean = beanList.get(i);
			if (bean.getVideoFlag()!=0){
				l_content.addView(new NewsVideoItem(mContext, index, bean));
				index++;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The search reruns on every resume, not just on first creation.
		_getData();
	}

	/**
	 * Bound to the main thread's looper because it is built during activity construction, so UI
	 * updates in handleMessage are allowed.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Matches the code that the worker thread posts after the search finishes.
			case 1000001:
				_reInitData();
				dismissDialog();
				break;
			}
		}
	};

	public void _getData() {
		searchResult = "";
		// The dialog is dismissed by the handler after the rebuild.
		showWaitDialog("刷新中...", false, null);
		new Thread(new Runnable() {
			public void run() {
				DataContentNET dc = new DataContentNET(mContext);
				// Blocking network call on the background thread. Its result reaches the main
				// thread through searchResult, followed by the message below.
				searchResult = dc.searchNews(sysConfig, keyword);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

}
