/*
 * Shows a screen of nine fixed category tiles, a grid of videos and an optional history list, all
 * rebuilt from scratch by _showData. The first build happens synchronously in initView. Each
 * onResume starts a worker thread that calls the refresh methods and then posts message 1000001,
 * so the handler rebuilds the views on the main thread. Tapping a tile stores its name and code in
 * category and categoryID, and _getDetail passes them to WuzangCheckActivity.
 */
package com.torvinia.health.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.entity.common.UsrCustomManagementVo;
import com.torvinia.health.net.VideoNET;
import com.torvinia.health.net.VideoWuzangNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.video.component.VideoCategory_Item3;
import com.torvinia.health.ui.video.component.VideoHistoryItem;
import com.torvinia.health.ui.video.component.VideoTwo_Item2;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WuzangActivity extends BaseActivity {

	private String TAG="WuzangActivity";
		
	private RelativeLayout r_history;
	private ImageView imageTop;
	private LinearLayout l_content1,l_content2,l_content3;
	/**
	 * Set only by a category tile's click callback, right before _getDetail reads it; category
	 * works the same way.
	 */
	private String categoryID;
	private String category;
	private String contentID;
	
	/**
	 * thList and thList1 are scratch row buffers: thList collects up to three categories and
	 * thList1 up to two videos before each row view is created.
	 */
	private List<SysVideoVo> thList=new ArrayList<SysVideoVo>();
	private List<SysVideoVo> pList=new ArrayList<SysVideoVo>();
	private List<SysVideoVo> thList1=new ArrayList<SysVideoVo>();
	private List<SysVideoVo> pList1=new ArrayList<SysVideoVo>();
	private List<SysVideoVo> contentList=new ArrayList<SysVideoVo>();
	/**
	 * History entries as returned by getWuzangHistory; the history section is shown only when this
	 * list is non-empty.
	 */
	private List<UsrCustomManagementVo> pList3=new ArrayList<>();
		
	Context mContext;
	
	/**
	 * Created during construction on the main thread, so its messages run there, where views may
	 * be touched. 1000001 rebuilds the screen and 1000002 runs _goDetail; both cases then dismiss
	 * the wait dialog.
	 */
	@SuppressLint("HandlerLeak")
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
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.videowuzang);
		setToolBarLeftButton();
		setTitle("五藏灸");
		
		mContext=this;
		
		initView();
	}
	
	private void initView(){
		r_history=(RelativeLayout) findViewById(R.id.r_history);
	    l_content1=findViewById(R.id.l_content1);
	    l_content2=findViewById(R.id.l_content2);
	    l_content3=findViewById(R.id.l_content3);
		
		// The history header and list stay hidden until _showData finds at least one entry.
		r_history.setVisibility(View.GONE);
		l_content3.setVisibility(View.GONE);
		imageTop=(ImageView) findViewById(R.id.imageTop);
		imageLoader.displayImage("https://www.health-app.example/u/cms/www/yanshizhuliao/dingtu-1.png", imageTop, options);
		// First paint, before any refresh thread from onResume has finished.
		_showData();
	}
	
	public void _goDetail(){
		if(BaseUtil.isSpace(contentList)){
			return;
		}
	}
	
	public void _showData(){
		// pList is rebuilt on every call, so repeated refreshes replace the nine categories rather
		// than appending to them.
		pList=new ArrayList<SysVideoVo>();
		
		SysVideoVo one=new SysVideoVo();
		one.setCategoryID("1");
		one.setCategory("心血管调理");
		pList.add(one);
		
		SysVideoVo two=new SysVideoVo();
		two.setCategoryID("2");
		two.setCategory("肩颈调理");
		pList.add(two);
		
		SysVideoVo three=new SysVideoVo();
		three.setCategoryID("3");
		three.setCategory("腰背调理");
		pList.add(three);
		
		SysVideoVo four=new SysVideoVo();
		four.setCategoryID("4");
		four.setCategory("体重调理");
		pList.add(four);
		
		SysVideoVo five=new SysVideoVo();
		five.setCategoryID("5");
		five.setCategory("睡眠调理");
		pList.add(five);
		
		SysVideoVo six=new SysVideoVo();
		six.setCategoryID("6");
		six.setCategory("男性调理");
		pList.add(six);
		
		SysVideoVo seven=new SysVideoVo();
		seven.setCategoryID("7");
		seven.setCategory("女性调理");
		pList.add(seven);
		
		SysVideoVo eight=new SysVideoVo();
		eight.setCategoryID("8");
		eight.setCategory("脾胃调理");
		pList.add(eight);
		
		SysVideoVo nine=new SysVideoVo();
		nine.setCategoryID("9");
		nine.setCategory("免疫力调理");
		pList.add(nine);
		
		// Both lists are read through the get calls; the list that _getData's thread stores in
		// pList1 is overwritten here.
		pList1=new VideoNET(mContext).getSysVideo(sysConfig, 10, false);
		pList3=new VideoWuzangNET(mContext).getWuzangHistory(sysConfig);
		
		// Clearing all three containers makes each call replace the previous layout instead of
		// stacking a second copy below it.
		l_content1.removeAllViews();
		l_content2.removeAllViews();
		l_content3.removeAllViews();
		// i counts the categories consumed so far and is passed to each row; with nine categories
		// the three rows receive 3, 6 and 9.
		int i=0;
		
		LogUtil.d(TAG, ""+pList);
		
		// categories are laid out three per row
		thList=new ArrayList<SysVideoVo>();
		for(SysVideoVo uvv:pList){
			i++;
			thList.add(uvv);
			LogUtil.d(TAG, "thList.size()="+thList.size());
			// A row is flushed as soon as three tiles are buffered, then a fresh buffer is started
			// so the row keeps its own list.
			if(thList.size()==3){
				l_content2.addView(new VideoCategory_Item3(mContext, i, thList, new VideoCategory_Item3.VideoClick() {


					@Override
					public void videoSubmit(String categoryName, String categoryCode) {
						categoryID=categoryCode;
						category=categoryName;
						_getDetail();
					}}));
				thList=new ArrayList<SysVideoVo>();
			}
		}
		
		// Emits a final short row when the count isn't a multiple of three; nine categories leave
		// nothing here, but eight would give a last row of two.
		if(thList.size()>0){
			l_content2.addView(new VideoCategory_Item3(mContext, i, thList, new VideoCategory_Item3.VideoClick() {
				@Override
				public void videoSubmit(String categoryName, String categoryCode) {
					categoryID=categoryCode;
					category=categoryName;
					_getDetail();
				}}));
			thList=new ArrayList<SysVideoVo>();
		}
		
		// videos are laid out two per row
		thList1=new ArrayList<SysVideoVo>();
		for(SysVideoVo uvv:pList1){
			thList1.add(uvv);
			LogUtil.d(TAG, "thList1.size()="+thList1.size());
			// Videos are paired. For example, five videos give two full rows in the loop plus a
			// one-video row from the check below.
			if(thList1.size()==2){
				l_content1.addView(new VideoTwo_Item2(mContext,  thList1));
				thList1=new ArrayList<SysVideoVo>();
			}
		}
		
		if(thList1.size()>0){
			l_content1.addView(new VideoTwo_Item2(mContext,  thList1));
			thList1=new ArrayList<SysVideoVo>();
		}
		
		if(pList3.size()>0){
			r_history.setVisibility(View.VISIBLE);
			l_content3.setVisibility(View.VISIBLE);
			
			for(UsrCustomManagementVo ucm:pList3){
				// Each history entry becomes one row built from its management ID, physique and
				// creation time, with 0 as the second argument.
				l_content3.addView(new VideoHistoryItem(mContext, 0, ucm.getManagementID(), ucm.getPhysique(), ucm.getCreateDateTime()));
			}
		}
	}
	
	public void _getData(){
		// The wait dialog appears only when BaseUtil.isSpace judges pList blank; the handler
		// dismisses it after 1000001 arrives.
		if(BaseUtil.isSpace(pList)){
			showWaitDialog("刷新中...", false, null);
		}
		new  Thread (new Runnable() {
			@Override
			public void run() {
				// Network refreshes run off the main thread, and the result is handed back only
				// through the handler message below.
				pList1=new VideoNET(mContext).refreshSysVideo(sysConfig, 10, false);
				new VideoWuzangNET(mContext).refreshWuzangHistory(sysConfig);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}
	
	public void _getDetail(){
		// The "title" and "categoryID" extras are the keys WuzangCheckActivity.initView reads.
		Intent wuzangActivity=new Intent(mContext,WuzangCheckActivity.class);
		wuzangActivity.putExtra("title", category);
		wuzangActivity.putExtra("categoryID", categoryID);
		mContext.startActivity(wuzangActivity);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including right after onCreate, so the screen is
		// redrawn twice on first launch.
		_getData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
