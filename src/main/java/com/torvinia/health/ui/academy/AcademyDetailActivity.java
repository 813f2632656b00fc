/*
 * Shows the detail rows of one content entry, identified by the contentID extra. After the title
 * is set, a background thread fetches the rows, and the handler then builds one AcademyDetailItem
 * per row. Every row gets the same MediaPlayer. The lifecycle hooks let the video library handle
 * back presses, stop all videos on pause, and release the player on destroy.
 */
package com.torvinia.health.ui.academy;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysAcademyContentDetailVo;
import com.torvinia.health.net.AcademyNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.academy.component.AcademyDetailItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AcademyDetailActivity extends BaseActivity {
	private static final String TAG = "AcademyDetailActivity";
	
	private String itemID;
	private String contentID;
	private String contentTitle;

	/**
	 * One player is passed to every row so only it needs releasing in onDestroy.
	 */
	private MediaPlayer mPlayer = new MediaPlayer();
	
	private List<SysAcademyContentDetailVo> beanList = new ArrayList<SysAcademyContentDetailVo>();
	private LinearLayout l_content;
	private TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView2Base(R.layout.academy_detail);//业务布局文件
		
		itemID = getIntent().getExtras().getString("itemID");
		contentID = getIntent().getExtras().getString("contentID");
		contentTitle = getIntent().getExtras().getString("contentTitle");
		
		this.setTitle("课程内容详情");
		this.setToolBarLeftButton();
		
		initView();
	}
	
	private void initView() {
		l_content = (LinearLayout) findViewById(R.id.l_content);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		// The title is shown at once while the list is still empty, and _getData then fetches the
		// rows.
		_showData();
		
		_getData();
	}

	public void _showData(){		
		tv_title.setText(contentTitle);
		
		l_content.removeAllViews();

		LogUtil.e(TAG,"beanList=" + beanList);
		if (BaseUtil.isSpace(beanList)) return;
		for (int i = 0; i < beanList.size(); i++){
			SysAcademyContentDetailVo vo = beanList.get(i);
			
			// contentID and the content type are turned into strings by concatenation, and every
			// row receives the single shared mPlayer.
			AcademyDetailItem item = new AcademyDetailItem(mContext, 
					"" + contentID, contentTitle, 
					vo.getContentDetail(), vo.getContentUrl(), vo.getContentFirstImg(), 
					"" + vo.getContentType(), mPlayer);
			
			l_content.addView(item);
		}
	}
	
	private final Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000001){
				// mPlayer is set to null only in onDestroy, so this check skips building views for
				// a screen that has already been destroyed.
				if (mPlayer == null) return;
				_showData();
				dismissDialog();
			}
		};
	};
	/**
	 * Shows a wait dialog, loads the rows for contentID on a new thread, and hands them to the
	 * main thread through myHandler.
	 */
	public void _getData(){
		showWaitDialog("刷新中...", false, null);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				AcademyNET net = new AcademyNET(mContext);
				beanList = net.refreshSysAcademyContentDetailList(sysConfig, contentID);
				
				myHandler.sendEmptyMessage(1000001);	
			}
		}).start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onBackPressed() {
		// When the video library consumes the back press, the activity stays open.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops all playback whenever the screen leaves the foreground.
		JZVideoPlayer.releaseAllVideos();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending fetch message so that _showData does not run after destruction.
		myHandler.removeCallbacksAndMessages(null);
		
		if (mPlayer != null){
			mPlayer.release();
		}
		// Nulled after releasing so the field no longer holds the player.
		mPlayer = null;
	}
}
