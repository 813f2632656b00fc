/*
 * Shows a header image and the channel 8 video list, the channel that ShowVideoActivity titles
 * 皮肤分析, laid out two videos per row. The list is drawn at once from getSysVideo; a worker thread
 * then calls refreshSysVideo and posts 1000001 to myHandler, which redraws and closes the wait
 * dialog.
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
import com.torvinia.health.ui.video.component.VideoTwo_Item2;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤分析视频列表
 */
public class PifuActivity extends BaseActivity {
	private String TAG = "FuyaActivity";

	Context mContext;

	private LinearLayout l_content1, l_content2;
	private List<SysVideoVo> thList1 = new ArrayList<SysVideoVo>();
	private List<SysVideoVo> pList1 = new ArrayList<SysVideoVo>();
	
	private ImageView imageTop;
	
	private String categoryID, contentID, category;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.videopifu);

		setToolBarLeftButton();
		setTitle("皮肤分析");

		mContext = this;
		initView();
	}

	private void initView() {
		l_content1 = (LinearLayout) findViewById(R.id.l_content1);
		l_content2 = (LinearLayout) findViewById(R.id.l_content2);
		imageTop = (ImageView) findViewById(R.id.imageTop);
		
		imageLoader.displayImage("https://www.healthvideo.example/u/cms/www/syspic/pifufenxiyi_top_xiaochengxu.jpg", imageTop, options);

		_showData();
		_getData();
	}

	/**
	 * 显示课程(先本地展示，然后后台更新)
	 */
	public void _showData() {
		pList1 = new VideoNET(mContext).getSysVideo(sysConfig, 8, false);

		// Old rows are dropped before drawing because this runs again from myHandler once the
		// refresh ends.
		l_content1.removeAllViews();

		thList1 = new ArrayList<SysVideoVo>();
		// 每两个视频一行
		for (SysVideoVo sysVideo : pList1) {
			thList1.add(sysVideo);
			LogUtil.d(TAG, "thList1.size()=" + thList1.size());
			// A row is added each time two videos are buffered, and a fresh buffer is started;
			// with 5 videos this adds rows of 2 and 2 here, and the leftover 1 becomes a third row
			// below.
			if (thList1.size() == 2) {
				l_content1.addView(new VideoTwo_Item2(mContext, thList1));
				thList1 = new ArrayList<SysVideoVo>();
			}
		}

		// Flushes an odd last video as a one-item row; with an empty list nothing is buffered and
		// no row is added.
		if (thList1.size() > 0) {
			l_content1.addView(new VideoTwo_Item2(mContext, thList1));
			thList1 = new ArrayList<SysVideoVo>();
		}
	}

	/**
	 * 后台刷新视频列表，完成后通知界面更新
	 */
	public void _getData() {
		// The wait dialog only opens when the first read came back empty by BaseUtil.isSpace.
		if (BaseUtil.isSpace(pList1)) {
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				pList1 = new VideoNET(mContext).refreshSysVideo(sysConfig, 8, false);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	/**
	 * Built with the no-argument constructor during activity construction, so it is bound to the
	 * main looper and the redraw runs on the UI thread.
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
