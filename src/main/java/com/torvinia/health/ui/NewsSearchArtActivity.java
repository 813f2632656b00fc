/*
 * Lists the articles found for a keyword search. The keyword comes from the launching intent. Each
 * onResume starts a worker thread that stores the raw search result in searchResult and posts
 * message 1000001 to myHandler. On the main thread, the handler parses that result, rebuilds
 * l_content with one A1_HomeNewsItem per entry whose video flag is 0, and dismisses the wait
 * dialog. Tapping tv_title2 opens the video results for the same keyword and closes this screen,
 * while r_left only closes it.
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

public class NewsSearchArtActivity extends BaseFragmentNoTopActivity {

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
		setContentView2Base(R.layout.activ_news_search_art);
		init();
	}

	private void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras bundle must carry "keyword". It is read once here and reused by every fetch
		// and by the switch to the video screen.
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

		// switch to the video search results
		tv_title2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same keyword is passed on so the video screen repeats this search rather
				// than starting empty.
				Intent intent = new Intent(mContext, NewsSearchVidActivity.class);
				intent.putExtra("keyword", keyword);
				startActivity(intent);
				close();
			}
		});

	}

	/**
	 * Runs on the main thread from myHandler, after the worker has filled searchResult. It
	 * replaces beanList with the parsed entries and rebuilds the list from scratch.
	 */
	private void _reInitData() {
		DataContentNET dataBank = new DataContentNET(mContext);
		beanList = dataBank.getSearchNews(searchResult);

		// Views are cleared and hidden first, so a repeat call never doubles rows. The list
		// becomes visible again only when BaseUtil.isSpace returns false for beanList.
		l_content.removeAllViews();
		l_content.setVisibility(View.GONE);
		if (BaseUtil.isSpace(beanList)) {
			return;
		} else {
			l_content.setVisibility(View.VISIBLE);
		}
		// index counts only the rows actually added, not positions in beanList. For example, flags
		// [1, 0, 0] give the second and third entries indices 0 and 1.
		int index = 0;
		// only articles (non-video entries) are listed here
		for (int i = 0; i < beanList.size(); i++) {
			ContentVo bean = beanList.get(i);
			if (bean.getVideoFlag()==0) {
				l_content.addView(new A1_HomeNewsItem(mContext, index,
						bean.getContentTitle(), bean.getContentSubTitle(), bean.getContentExplain(), bean.getContentCount(),
						bean.getContentImg(), bean.getContentID(), bean.getContentDate()));
				index++;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the results each time the screen returns
		// to the foreground.
		_getData();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only the code posted by the worker in _getData is handled; any other message is
			// ignored.
			case 1000001:
				_reInitData();
				dismissDialog();
				break;
			}
		}
	};

	public void _getData() {
		searchResult = "";
		// The dialog stays up until the handler has rebuilt the list.
		showWaitDialog("刷新中...", false, null);
		new Thread(new Runnable() {
			public void run() {
				DataContentNET dc = new DataContentNET(mContext);
				// The network search runs off the main thread, and its result is handed back
				// through the shared searchResult field.
				searchResult = dc.searchNews(sysConfig, keyword);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

}
