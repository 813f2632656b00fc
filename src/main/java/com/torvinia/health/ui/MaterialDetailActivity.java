/*
 * Detail screen for one material, identified by the materialId extra of the launching intent.
 * onCreate binds the views in _initView, then _getData fetches a MaterialDetailVO on a worker
 * thread. The worker stores the result in a field and posts message 10012 to myHandler, which runs
 * _loadView on the main thread. _loadView sets the title and fills eight image slots from the VO.
 * It also makes slots 5 to 7 open NewsVideoItemPlayActivity with a video URL. _initView must run
 * before the data arrives, because _loadView writes into the views it looked up.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.MaterialDetailVO;
import com.torvinia.health.net.ProductNET;
import com.torvinia.health.ui.video.NewsVideoItemPlayActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.topbar.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MaterialDetailActivity extends AppCompatActivity {

	//基础数据
	SysConfig sysConfig;
	Context mContext;
	String userSysId;

	//接收数据
	String materialId="";
	/**
	 * Written by the worker thread in _getData and read by _loadView only after message 10012 is
	 * handled.
	 */
	MaterialDetailVO materialDetailVO=null;

	//页面元素
	ImageView _back; //返回
	TextView _title; //主题
	/**
	 * Slot order is fixed: index 0 is _header and indexes 1 to 7 are _img1 to _img7. _loadView
	 * maps each image getter to one index, and indexes 5, 6 and 7 also get video click handlers.
	 */
	ImageView[] _imgs=new ImageView[8]; //图片

	//对象
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * These options set no loading, empty or failure drawable, so a slot keeps the layout's own
	 * content until its image arrives.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build();

	//事件
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			//返回
			if (view.getId() == R.id._back) {
				finish();
			}
		}
	};

	/*************************
	 *	生命周期
	 **************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activ_material_detail);

		//基础数据
		sysConfig = SysConfig.getConfig(this);
		mContext = this;
		userSysId= sysConfig.getUserID();
		// Converts whatever object the sender stored under materialId to its string form.
		// MaterialListActivity puts the product's getId value here.
		materialId=getIntent().getExtras().get("materialId").toString();

		//加载表单视图
		_initView();

		//获取数据
		_getData();
	}

	/*************************
	 *	初始化页面和链接
	 **************************/
	private void _initView() {
		//沉浸式状态栏
		StatusBarUtil.setRootViewFitsSystemWindows(this, false);
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarDarkTheme(this, true);
		// The status bar is made translucent above, so content draws under it. The head bar's top
		// margin is set to the status bar height to push it below the bar.
		int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
		View _head_bar = this.findViewById(R.id._head_bar);
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) _head_bar.getLayoutParams();
		p.topMargin = statusBarHeight;
		_head_bar.setLayoutParams(p);

		//初始化控件属性
		_back = (ImageView) this.findViewById(R.id._back);
		_back.setOnClickListener(listener);
		_title = (TextView)this.findViewById(R.id._title);
		_imgs[0] = (ImageView)this.findViewById(R.id._header);
		_imgs[1] = (ImageView)this.findViewById(R.id._img1);
		_imgs[2] = (ImageView)this.findViewById(R.id._img2);
		_imgs[3] = (ImageView)this.findViewById(R.id._img3);
		_imgs[4] = (ImageView)this.findViewById(R.id._img4);
		_imgs[5] = (ImageView)this.findViewById(R.id._img5);
		_imgs[6] = (ImageView)this.findViewById(R.id._img6);
		_imgs[7] = (ImageView)this.findViewById(R.id._img7);
	}
	/*************************
	 *	获取数据
	 **************************/
	private void _getData(){
		// The ProductNET request runs off the main thread, because Android does not allow network
		// access on the main thread. Views are touched only after the handler receives the
		// message.
		new Thread(
							new Runnable() {
								public void run() {
									ProductNET productNET = new ProductNET(mContext);
									materialDetailVO = productNET.getMaterialDetail(sysConfig,materialId);
									// 10012 is the only code myHandler handles, and it triggers
									// _loadView.
									myHandler.sendEmptyMessage(10012);
								}
							}
		).start();
	}

	/***************************
	 *	处理主线程信息
	 *************************/
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10012: //加载数据
					_loadView();
					break;

			}
		}
	};
	/*************************
	 *	加载单据和页面元素
	 **************************/
	private void _loadView(){
		_title.setText(materialDetailVO.getProductName());

		// Each slot is loaded only when its URL string is non-empty; an empty string leaves that
		// slot untouched.
		if(!materialDetailVO.getDetailImg().isEmpty())
			imageLoader.displayImage(materialDetailVO.getDetailImg(), _imgs[0], options);

		if(!materialDetailVO.getYuanLiaoImg().isEmpty())
			imageLoader.displayImage(materialDetailVO.getYuanLiaoImg(), _imgs[1], options);

		if(!materialDetailVO.getYanFaImg().isEmpty())
			imageLoader.displayImage(materialDetailVO.getYanFaImg(), _imgs[2], options);

		if(!materialDetailVO.getShiYanImg().isEmpty())
			imageLoader.displayImage(materialDetailVO.getShiYanImg(), _imgs[3], options);

		if(!materialDetailVO.getZiZhiImg().isEmpty())
			imageLoader.displayImage(materialDetailVO.getZiZhiImg(), _imgs[4], options);

		if(!materialDetailVO.getOMIntroductionImg().isEmpty())
			imageLoader.displayImage(materialDetailVO.getOMIntroductionImg(), _imgs[5], options);

		if(!materialDetailVO.getTMIntroductionImg().isEmpty())
			imageLoader.displayImage(materialDetailVO.getTMIntroductionImg(), _imgs[6], options);

		if(!materialDetailVO.getShareImg().isEmpty())
			imageLoader.displayImage(materialDetailVO.getShareImg(), _imgs[7], options);

		// Replaces the earlier listener on _back; the effect is the same, closing the screen.
		_back.setOnClickListener(view -> finish());
		// The three video handlers differ only in the VO getter used for videoUrl. explain, yuedu,
		// title and thumbnailUrl are sent as empty strings, and each tap first saves a HOME_NEWS
		// tracking event.
		_imgs[5].setOnClickListener(view -> {
			AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
			Intent activity = new Intent(mContext, NewsVideoItemPlayActivity.class);
			activity.putExtra("explain", "");
			activity.putExtra("yuedu", "");
			activity.putExtra("title", "");
			activity.putExtra("videoUrl", materialDetailVO.getOMIntroductionVideo());
			activity.putExtra("thumbnailUrl", "");
			mContext.startActivity(activity);
		});
		_imgs[6].setOnClickListener(view -> {
			AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
			Intent activity = new Intent(mContext, NewsVideoItemPlayActivity.class);
			activity.putExtra("explain", "");
			activity.putExtra("yuedu", "");
			activity.putExtra("title", "");
			activity.putExtra("videoUrl", materialDetailVO.getTMIntroductionVideo());
			activity.putExtra("thumbnailUrl", "");
			mContext.startActivity(activity);
		});
		_imgs[7].setOnClickListener(view -> {
			AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
			Intent activity = new Intent(mContext, NewsVideoItemPlayActivity.class);
			activity.putExtra("explain", "");
			activity.putExtra("yuedu", "");
			activity.putExtra("title", "");
			activity.putExtra("videoUrl", materialDetailVO.getShareVideo());
			activity.putExtra("thumbnailUrl", "");
			mContext.startActivity(activity);
		});


	}

}
