/*
 * Fetches a plan for categoryID and testResult on a worker thread, then _showData renders it into
 * two tab panes. The l_wuzang pane is filled through l_content, and the l_suishen pane through
 * l_content1 to l_content3; tapping tv_title1 or tv_title2 switches between them. Every row is a
 * ManagementContentItem ("1" rows carry text, "2" rows an image) that shares one MediaPlayer,
 * which is released in onDestroy. Video players are released on pause, and the back key is offered
 * to JZVideoPlayer first.
 */
package com.torvinia.health.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.CustomManagementVo;
import com.torvinia.health.entity.common.ManagementTuliVo;
import com.torvinia.health.net.VideoWuzangNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.management.component.ManagementContentItem;

public class WuzangDetailActivity extends BaseFragmentNoTopActivity {
	
	private LinearLayout l_content,l_content1,l_content2,l_content3,l_wuzang,l_suishen;
	private TextView tv_line1,tv_line2,tv_title1,tv_title2;
	private String categoryID,testResult;
	private CustomManagementVo bean;
	private RelativeLayout r_left;
	private TextView tv_color;
	
	Context mContext;
	private String TAG = "VideoDetailActivity";
	/**
	 * A single player is shared by every content row and released in onDestroy.
	 */
	private MediaPlayer mPlayer = new MediaPlayer();
	
	@SuppressLint("HandlerLeak")
	private final Handler myHandler = new Handler() {
		@Override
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videowuzangdetail);
		mContext = this;
		initView();
	}
	
	private void initView() {
		if(getIntent().getExtras() !=null){
			categoryID=getIntent().getExtras().getString("categoryID");
			testResult=getIntent().getExtras().getString("testResult");
		}
		
		tv_color=findViewById(R.id.tv_color);
		
		tv_title1=findViewById(R.id.tv_title1);
		tv_line1=findViewById(R.id.tv_line1);
		tv_title2=findViewById(R.id.tv_title2);
		tv_line2=findViewById(R.id.tv_line2);
		r_left=findViewById(R.id.r_left);
		l_wuzang=findViewById(R.id.l_wuzang);
		l_suishen=findViewById(R.id.l_suishen);
		l_content=findViewById(R.id.l_content);
		
		l_content1=findViewById(R.id.l_content1);
		l_content2=findViewById(R.id.l_content2);
		l_content3=findViewById(R.id.l_content3);
		
		r_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				close();
			}});
		
		// A tab switch changes three things together: which underline shows, which title is dark
		// and which pane is visible. tv_title1 mirrors this.
		tv_title2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				tv_line2.setVisibility(View.VISIBLE);
				tv_line1.setVisibility(View.GONE);
				
				tv_title2.setTextColor(getResources().getColor(R.color.black_high));
				tv_title1.setTextColor(getResources().getColor(R.color.black_light));
				
				l_wuzang.setVisibility(View.GONE);
				l_suishen.setVisibility(View.VISIBLE);
			}});
		
		tv_title1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				tv_line1.setVisibility(View.VISIBLE);
				tv_line2.setVisibility(View.GONE);
				
				tv_title1.setTextColor(getResources().getColor(R.color.black_high));
				tv_title2.setTextColor(getResources().getColor(R.color.black_light));
				
				l_suishen.setVisibility(View.GONE);
				l_wuzang.setVisibility(View.VISIBLE);
			}});
		
		// The screen opens on the wuzang tab.
		l_suishen.setVisibility(View.GONE);
		
		_getData();
	}
	
	public void _showData() {
		// When the fetch returned nothing or has no wuzang part, nothing is drawn, though the
		// handler still dismisses the dialog.
		if(bean==null){
			return;
		}
		if(bean.getWuzang()==null){
			return;
		}
		
		tv_color.setText(bean.getWuzang().getColor());
		l_content.removeAllViews();
		l_content1.removeAllViews();
		l_content2.removeAllViews();
		l_content3.removeAllViews();
		
		// Text rows carry "1" and pass the string as the first argument; image rows below carry
		// "2" and pass the URL as the second.
		for(String str:bean.getWuzang().getCaozuo()){
			l_content.addView(new ManagementContentItem(mContext, str, "", "", "1", mPlayer));
		}
		
		for(String str:bean.getWuzang().getImglist()){
			l_content.addView(new ManagementContentItem(mContext, "", str, "", "2", mPlayer));
		}
		
		for(String str:bean.getSuishen().getFangan()){
			l_content1.addView(new ManagementContentItem(mContext, str, "", "", "1", mPlayer));
		}
		
		for(String str:bean.getSuishen().getFangfa()){
			l_content2.addView(new ManagementContentItem(mContext, str, "", "", "1", mPlayer));
		}
		
		// Each tuli entry expands to its acupoint name (highlighted), its content, a fixed
		// heading, one row per caozuo step, its image and a blank spacer. An entry with two steps
		// therefore adds seven rows.
		for(ManagementTuliVo man:bean.getSuishen().getTuli()){
			ManagementContentItem item=new ManagementContentItem(mContext, man.getXuewei(), "", "", "1", mPlayer);
			l_content3.addView(item);
			item.setHigh();
			l_content3.addView(new ManagementContentItem(mContext, man.getContent(), "", "", "1", mPlayer));
			l_content3.addView(new ManagementContentItem(mContext, "快速取穴", "", "", "1", mPlayer));
			
			for(String str:man.getCaozuo()){
				l_content3.addView(new ManagementContentItem(mContext, str, "", "", "1", mPlayer));
			}
			
			l_content3.addView(new ManagementContentItem(mContext, "", man.getImg(), "", "2", mPlayer));
			l_content3.addView(new ManagementContentItem(mContext, " ", "", "", "1", mPlayer));
		}
	}
	
	public void _getData() {
		// The wait dialog appears only while no plan has been loaded yet.
		if(bean==null){
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			public void run(){
				// bean is written on the worker thread and read by _showData only after message
				// 1000001 reaches the main thread.
				bean =new VideoWuzangNET(mContext).refreshWuzangDetail(sysConfig, categoryID, testResult);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// When JZVideoPlayer reports true, it has consumed the press, and the activity stays open.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops every JZVideoPlayer video whenever the screen leaves the foreground.
		JZVideoPlayer.releaseAllVideos();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mPlayer!=null){
			mPlayer.release();
		}
		// Nulling the field after release keeps the null check above from releasing the player
		// twice.
		mPlayer=null;
	}
}
