/*
 * Shows the FUYA video list as rows of two cards. It draws first from the data VideoFuyaNET
 * already holds, then again after a background refresh. _getData and _getDetail each fetch on a
 * new thread, store results in the shared list fields, and post a message to myHandler so that
 * _showData or _goDetail runs on the main thread. _goDetail relies on _getDetail having filled
 * contentList; it opens that list's first item in VideoDetailActivity.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.net.VideoFuyaNET;
import com.torvinia.health.ui.video.VideoDetailActivity;
import com.torvinia.health.ui.video.component.VideoTwo_Item;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoItemPlayActivity extends BaseActivity {

	Context mContext;
	private TextView tv_title, tv_explain, tv_yuedu;
	private String TAG = "NewsVideoItemPlayActivity2";
	private String categoryID;
	private String contentID, category;
	private List<SysVideoVo> thList = new ArrayList<SysVideoVo>();
	private List<SysVideoVo> pList = new ArrayList<SysVideoVo>();
	private List<ContentVo> thList1 = new ArrayList<ContentVo>();
	private List<ContentVo> pList1 = new ArrayList<ContentVo>();
	private LinearLayout l_content1;
	private List<ContentVo> contentList = new ArrayList<ContentVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.activ_news_video_item_play);
		setToolBarLeftButton();
		mContext = this;
		initView();

	}

	private void initView() {
		l_content1 = (LinearLayout) findViewById(R.id.l_content1);

		// Cached data is drawn at once, so the screen has content while _getData refreshes it.
		_showData();
		_getData();
	}

	public void _goDetail() {
		// Returns without navigating when the fetch for categoryID gave no items.
		if (BaseUtil.isSpace(contentList)) {
			return;
		}
		contentID = contentList.get(0).getContentID();
		Intent intent1 = new Intent(mContext, VideoDetailActivity.class);
		intent1.putExtra("title", category);
		intent1.putExtra("contentFlag", "FUYA");
		intent1.putExtra("contentID", contentID);
		mContext.startActivity(intent1);
	}

	public void _showData() {
		VideoFuyaNET vt = new VideoFuyaNET(mContext);
		pList = vt.getFuyaCategory(sysConfig);
		pList1=vt.getFuyaList(sysConfig,"1");
		// Clearing first keeps the second call, made after the refresh, from adding a duplicate
		// set of rows.
		l_content1.removeAllViews();

		LogUtil.d(TAG, "" + pList);
		thList=new ArrayList<SysVideoVo>();

		for(SysVideoVo bean:pList) {
			if (bean.getCategoryID().equals("1")){
				continue;
			}
			thList.add(bean);
			LogUtil.d(TAG, "thList.size()=" + thList.size());

		}

		// lay the videos out two per row
		thList1=new ArrayList<ContentVo>();
		// Items fill thList1 one by one; each full pair becomes one VideoTwo_Item and a fresh list
		// starts, so 5 items give rows of 2, 2 and 1.
		for(ContentVo bean:pList1) {
			thList1.add(bean);
			LogUtil.d(TAG, "thList.size()=" + thList.size());
			if(thList1.size() == 2) {
				l_content1.addView(new VideoTwo_Item(mContext, thList1,"FUYA"));
				thList1=new ArrayList<ContentVo>();
			}
		}
		// An odd count leaves one item over, which gets a row of its own.
		if(thList1.size() > 0) {
			l_content1.addView(new VideoTwo_Item(mContext, thList1,"FUYA"));
			thList1=new ArrayList<ContentVo>();
		}

	}

	/**
	 * Built on the main thread during construction, so the worker threads' messages are handled
	 * there. 1000001 follows a list refresh and 1000002 a detail fetch.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1000001:
					_showData();
					dismissDialog();
					break;
				case 1000002:
					_goDetail();
					dismissDialog();
					break;

			}
		}
	};

	public void _getData() {
		// The wait dialog appears only when no cached categories exist; the handler dismisses it
		// in both cases.
		if (BaseUtil.isSpace(pList)) {
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			public void run() {
				VideoFuyaNET bank = new VideoFuyaNET(mContext);
				pList =bank.refreshFuyaCategory(sysConfig);
				pList1 =bank.refreshFuyaList(sysConfig,"1");

				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	public void _getDetail() {
		if (BaseUtil.isSpace(pList)) {
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			public void run() {
				VideoFuyaNET bank = new VideoFuyaNET(mContext);
				contentList =bank.refreshFuyaList(sysConfig,categoryID);
				myHandler.sendEmptyMessage(1000002);
			}
		}).start();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
