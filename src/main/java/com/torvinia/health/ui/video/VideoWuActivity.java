/*
 * Shows a two-column grid of video items for one of four channel tabs. Each tab click runs
 * showChannel, which highlights the tab, draws whatever getSysVideo returns for that channel at
 * once, then starts a background refresh through VideoNET. When the refresh thread finishes it
 * posts message 1000001 to myHandler, which redraws the grid from getSysVideo and closes the wait
 * dialog. The channel number lives in showflag, which both the draw and the refresh read at the
 * moment they run.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.net.VideoNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.video.component.FrontVideoItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主功能：视频列表
 * 
 */
public class VideoWuActivity extends BaseActivity {
	Context mContext;

	ScrollView scrollView;
	private LinearLayout l_menu,l_content;
	private TextView tv_channel1,tv_channel2,tv_channel3,tv_channel4,tv_line1,tv_line2,tv_line3,tv_line4;
	private RelativeLayout l_control;

	private List<SysVideoVo> thList = new ArrayList<SysVideoVo>();
	private boolean tuijian = true;
	private int showchannel = 1;
	private int showflag = 1;

	private List<SysVideoVo> pList = new ArrayList<SysVideoVo>();
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * handleMessage runs on the main thread, where changing l_content is allowed.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1000001) { //联网数据返回后刷新页面
				_showData();
				dismissDialog();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView2Base(R.layout.videowulist);//设置内容区域布局
		setToolBarLeftButton();
		this.setTitle("扶阳罐");

		mContext = this;

		initView();
	}

	private void initView(){
		if(getIntent().getExtras()!=null){
			// Read only when the intent carries extras, under the key "showchannel".
			showflag = getIntent().getExtras().getInt("showchannel");
			System.out.println("showflag="+showflag);
		}

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		l_menu = (LinearLayout) findViewById(R.id.l_menu);

		tv_channel1 = (TextView) findViewById(R.id.tv_channel1);
		tv_channel2 = (TextView) findViewById(R.id.tv_channel2);
		tv_channel3 = (TextView) findViewById(R.id.tv_channel3);
		tv_channel4 = (TextView) findViewById(R.id.tv_channel4);

		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		tv_line3 = (TextView) findViewById(R.id.tv_line3);
		tv_line4 = (TextView) findViewById(R.id.tv_line4);

		l_content = (LinearLayout) findViewById(R.id.l_content);

		l_control = (RelativeLayout) findViewById(R.id.l_control);

		tv_channel1.setOnClickListener(listener);
		tv_channel2.setOnClickListener(listener);
		tv_channel3.setOnClickListener(listener);
		tv_channel4.setOnClickListener(listener);
		tv_line1.setOnClickListener(listener);
		tv_line2.setOnClickListener(listener);
		tv_line3.setOnClickListener(listener);
		tv_line4.setOnClickListener(listener);

		// Flag 6 matches no case in showChannel, so every tab stays grey with no underline, and it
		// replaces any showflag read from the extras before the first load.
		showChannel(6);
	}

	/**
	 * Each tab text and its underline share a case; tabs one to four load channels 1, 3, 4 and 5,
	 * so channel 2 is never chosen here.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.tv_channel1:case R.id.tv_line1:
					showChannel(1);
					tuijian = true;
					break;
				case R.id.tv_channel2:case R.id.tv_line2:
					showChannel(3);
					tuijian = false;
					break;
				case R.id.tv_channel3:case R.id.tv_line3:
					showChannel(4);
					tuijian = false;
					break;
				case R.id.tv_channel4:case R.id.tv_line4:
					showChannel(5);
					tuijian = false;
					break;
			}
		}
	};

	/**
	 * 切换频道
	 * @param flag 1：推荐
	 */
	public void showChannel(int flag) {
		showchannel = flag;

		l_content.removeAllViews();

		tv_channel1.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel2.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel3.setTextColor(getResources().getColor(R.color.black_light));
		tv_channel4.setTextColor(getResources().getColor(R.color.black_light));

		tv_line1.setVisibility(View.GONE);
		tv_line2.setVisibility(View.GONE);
		tv_line3.setVisibility(View.GONE);
		tv_line4.setVisibility(View.GONE);

		showflag = flag;

		switch (flag){
			case 1:
				tv_channel1.setTextColor(getResources().getColor(R.color.green_normal));
				tv_line1.setVisibility(View.VISIBLE);
				break;
			case 3:
				tv_channel2.setTextColor(getResources().getColor(R.color.green_normal));
				tv_line2.setVisibility(View.VISIBLE);
				break;
			case 4:
				tv_channel3.setTextColor(getResources().getColor(R.color.green_normal));
				tv_line3.setVisibility(View.VISIBLE);
				break;
			case 5:
				tv_channel4.setTextColor(getResources().getColor(R.color.green_normal));
				tv_line4.setVisibility(View.VISIBLE);
				break;
		}

		// Drawing before refreshing shows the current content at once and sets pList, which
		// _getData checks to decide whether a wait dialog is needed.
		_showData();
		_getData();
	}

	/**
	 * Builds rows by collecting items in thList; each time it holds two, a FrontVideoItem row is
	 * added and a new list started. For example, five videos give rows of two, two and one, the
	 * last added after the loop.
	 */
	public void _showData(){
		pList = new VideoNET(mContext).getSysVideo(sysConfig,showflag,false);

		l_content.removeAllViews();
		// When isSpace reports the list empty, the grid stays cleared and no rows are built.
		if(BaseUtil.isSpace(pList)) return;

		thList = new ArrayList<SysVideoVo>();
		for(SysVideoVo tempPo : pList){
			thList.add(tempPo);

			if(thList.size()==2){//一行显示两个
				l_content.addView(new FrontVideoItem(mContext, thList));
				thList = new ArrayList<SysVideoVo>();
			}
		}

		//循环结束后，不足两个的一行
		if(!BaseUtil.isSpace(thList)){
			l_content.addView(new FrontVideoItem(mContext, thList));

			thList = new ArrayList<SysVideoVo>();
		}
	}

	public void _getData(){
		// The dialog appears only when nothing was drawn, so an already drawn list stays visible
		// during the refresh.
		if(BaseUtil.isSpace(pList)){
			showWaitDialog("刷新中...", false, null);
		}
		/**
		 * 联网获取列表数据
		 */
		Thread thread2 = new Thread(new Runnable() {
			public void run() {
				// showflag is read when the thread runs, not when it starts, so a quick tab switch
				// refreshes the newer channel.
				new VideoNET(mContext).refreshSysVideo(sysConfig,showflag,false);
				myHandler.sendEmptyMessage(1000001);
			}
		});
		thread2.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Activity销毁时执行
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
