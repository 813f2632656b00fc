/*
 * Lists videos for one of four channel tabs, with codes 1, 3, 4 and 5, and opens ShowVideoActivity
 * when an item is tapped. showChannel restyles the tabs, sets showflag, then draws the data from
 * getSysVideo with _showData and starts a background refresh with _getData. The worker thread
 * calls refreshSysVideo and posts 1000001 to myHandler, which reruns _showData on the UI thread.
 * The refreshed list is not kept, so that second draw reads the data again through getSysVideo for
 * the current showflag.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.net.VideoNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.video.component.Video_Item;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表界面
 */
public class VideoActivity extends BaseActivity {

	Context mContext;
	ScrollView scrollView;
	
	private List<SysVideoVo> thList = new ArrayList<SysVideoVo>();
	private boolean tuijian = true;
	/**
	 * showchannel is the selected tab code and showflag the code passed to VideoNET; showChannel
	 * sets both to the same value.
	 */
	private int showchannel = 1, showflag = 1;
	private List<SysVideoVo> pList = new ArrayList<SysVideoVo>();

	private LinearLayout l_menu, l_channel1, l_channel2, l_channel3, l_channel4, l_content;
	private TextView tv_channel1, tv_channel2, tv_channel3, tv_channel4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.videolist);
		setToolBarLeftButton();
		setTitle(R.string.video_title);
		hideTopLine();
		
		mContext = this;
		initView();
	}

	private void initView() {
		if (getIntent().getExtras() != null) {
			// If extras exist but hold no showchannel int, getInt gives 0; with no extras the
			// default 1 is kept.
			showflag = getIntent().getExtras().getInt("showchannel");
			System.out.println("showflag=" +showflag);
		}

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
		l_menu = (LinearLayout) findViewById(R.id.l_menu);
		
		tv_channel1 = (TextView) findViewById(R.id.tv_channel1);
		tv_channel2 = (TextView) findViewById(R.id.tv_channel2);
		tv_channel3 = (TextView) findViewById(R.id.tv_channel3);
		tv_channel4 = (TextView) findViewById(R.id.tv_channel4);
		
		l_channel1 = (LinearLayout) findViewById(R.id.l_channel1);
		l_channel2 = (LinearLayout) findViewById(R.id.l_channel2);
		l_channel3 = (LinearLayout) findViewById(R.id.l_channel3);
		l_channel4 = (LinearLayout) findViewById(R.id.l_channel4);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		
		tv_channel1.setOnClickListener(listener);
		tv_channel2.setOnClickListener(listener);
		tv_channel3.setOnClickListener(listener);
		tv_channel4.setOnClickListener(listener);

		if (getIntent().getExtras() != null) {
			showchannel = getIntent().getExtras().getInt("showchannel");
		}
		
		showChannel(showchannel);
	}

	/**
	 * 点击频道切换
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tabs map to channel codes: tab 1 to 1, tab 2 to 3, tab 3 to 4, tab 4 to 5.
			switch (v.getId()) {

			case R.id.tv_channel1:
				showChannel(1);
				tuijian = true;
				break;
			case R.id.tv_channel2:
				showChannel(3);
				tuijian = false;
				break;
			case R.id.tv_channel3:
				showChannel(4);
				tuijian = false;
				break;
			case R.id.tv_channel4:
				showChannel(5);
				tuijian = false;
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 展示选中的频道
	 *
	 * @param showchannel
	 */
	public void showChannel(int showchannel) {
		this.showchannel = showchannel;

		l_content.removeAllViews();

		// All four tabs are reset to the plain style first, so only the tab whose code matches
		// ends up highlighted; an unmatched code, such as 0, leaves all four plain.
		tv_channel1.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel2.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel3.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel4.setTextColor(getResources().getColor(R.color.black_light));
		
		tv_channel1.setBackgroundResource(R.drawable.bg_ffffff_all_18);
		tv_channel2.setBackgroundResource(R.drawable.bg_ffffff_all_18);
		tv_channel3.setBackgroundResource(R.drawable.bg_ffffff_all_18);
		tv_channel4.setBackgroundResource(R.drawable.bg_ffffff_all_18);

		showflag = showchannel;
		switch (showchannel) {
		case 1:
			tv_channel1.setTextColor(getResources().getColor(R.color.text_green));
			tv_channel1.setBackgroundResource(R.drawable.border_18b681_all_18);
			break;
		case 3:
			tv_channel2.setTextColor(getResources().getColor(R.color.text_green));
			tv_channel2.setBackgroundResource(R.drawable.border_18b681_all_18);
			break;
		case 4:
			tv_channel3.setTextColor(getResources().getColor(R.color.text_green));
			tv_channel3.setBackgroundResource(R.drawable.border_18b681_all_18);
			break;
		case 5:
			tv_channel4.setTextColor(getResources().getColor(R.color.text_green));
			tv_channel4.setBackgroundResource(R.drawable.border_18b681_all_18);
			break;

		default:
			break;
		}

		// Each call starts a new worker thread, so quick tab switches each end in a redraw, and
		// every redraw uses whichever showflag is current when its message arrives.
		_showData();
		_getData();
	}
	
	/**
	 * 显示课程(先本地展示，然后后台更新)
	 */
	public void _showData() {
		pList = new VideoNET(mContext).getSysVideo(sysConfig, showflag, false);

		// The list stays hidden and empty when pList is empty by BaseUtil.isSpace, so a channel
		// with no data shows no rows instead of the previous channel's rows.
		l_content.setVisibility(View.GONE);
		l_content.removeAllViews();

		if(BaseUtil.isSpace(pList)) return;

		l_content.setVisibility(View.VISIBLE);

		thList = new ArrayList<SysVideoVo>();
		int i = 0;
		for (SysVideoVo sysVideo : pList) {
			// Each Video_Item gets its position i, counting from 0, and a callback that forwards
			// its two strings as the showchannel and videoID extras that ShowVideoActivity reads
			// in init.
			l_content.addView(new Video_Item(mContext, i, sysVideo.getContentTitle(), sysVideo.getContentExplain(), sysVideo.getContentImg(), sysVideo.getVideoID(), sysVideo.getCategoryID(), new Video_Item.VideoClick() {
				@Override
				public void videoSubmit(String videoID, String showchannel) {
					Intent intent = new Intent(mContext, ShowVideoActivity.class);
					intent.putExtra("showchannel", showchannel);
					intent.putExtra("videoID", videoID);
					mContext.startActivity(intent);
				}
			}));
			i++;
		}
	}

	/**
	 * 后台刷新视频列表，完成后通知界面更新
	 */
	public void _getData() {
		// The wait dialog only opens when the first read drew nothing.
		if (BaseUtil.isSpace(pList)) {
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The returned list is not stored; the screen picks up the refresh only through
				// the getSysVideo call in the _showData that myHandler triggers.
				new VideoNET(mContext).refreshSysVideo(sysConfig, showflag, false);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor during activity construction, so it is bound to the
	 * main looper and _showData runs on the UI thread.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what==1000001){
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
