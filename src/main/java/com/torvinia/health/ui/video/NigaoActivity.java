/*
 * Shows a header image and a one-row-per-video list for video channel 11. The list is drawn at
 * once from getSysVideo, then drawn again after refreshSysVideo finishes on a worker thread. The
 * worker posts message 1000001 to myHandler, which redraws the list and closes the wait dialog;
 * pList1 is written by both paths.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.net.VideoNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.ItemInformation;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class NigaoActivity extends BaseActivity {
	private String TAG = "NigaoActivity";

	Context mContext;

	private LinearLayout l_content1, l_content2;
	private List<SysVideoVo> thList1 = new ArrayList<SysVideoVo>();
	private List<SysVideoVo> pList1 = new ArrayList<SysVideoVo>();
	
	private ImageView imageTop;
	
	private String categoryID, contentID, category;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.videonigao);

		setToolBarLeftButton();
		setTitle("松姜泥膏");

		mContext = this;
		initView();
	}

	private void initView() {
		l_content1 = (LinearLayout) findViewById(R.id.l_content1);
		l_content2 = (LinearLayout) findViewById(R.id.l_content2);
		imageTop = (ImageView) findViewById(R.id.imageTop);
		
		imageLoader.displayImage("https://www.healthvideo.example/upload/u/cms/www/syspic/songjiangcaobennigao_top_xiaochengxu.png", imageTop, options);

		// _showData runs before _getData so pList1 is already filled when _getData checks it; the
		// wait dialog only opens when that first read is empty by BaseUtil.isSpace.
		_showData();
		_getData();
	}

	/**
	 * 显示课程(先本地展示，然后后台更新)
	 */
	public void _showData() {
		pList1 = new VideoNET(mContext).getSysVideo(sysConfig, 11, false);

		// Old rows are dropped first because _showData runs twice per start, once here and once
		// from myHandler, and each run would otherwise add every item again.
		l_content1.removeAllViews();

		thList1 = new ArrayList<SysVideoVo>();
		for (SysVideoVo sysVideo : pList1) {
			l_content1.addView(new ItemInformation(mContext, sysVideo
					.getContentImg(), sysVideo.getContentTitle(), sysVideo.getCategoryID(), sysVideo.getVideoID(), sysVideo
					.getContentUrl()));
		}
	}

	/**
	 * 后台刷新视频列表，完成后通知界面更新
	 */
	public void _getData() {
		if (BaseUtil.isSpace(pList1)) {
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread, so it only stores the list and posts a message; the
				// views are touched only in myHandler.
				pList1 = new VideoNET(mContext).refreshSysVideo(sysConfig, 11, false);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it is
	 * bound to the main looper and handleMessage runs on the UI thread, where _showData may change
	 * views.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1000001) {
				_showData();
				dismissDialog();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
