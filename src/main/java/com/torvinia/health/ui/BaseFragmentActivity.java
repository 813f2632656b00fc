/*
 * Base activity that wraps each screen in a shared title-bar layout and gives subclasses helpers
 * for the bar, the background, a single dialog and the status-bar height. onCreate must run first.
 * It inflates the base layout, looks up the bar views and the content frame, hides both bar
 * buttons and wires them to leftButtonClick and rightButtonClick, then loads the user id and sex
 * from SysConfig. Subclasses then place their own view into the frame through setContentView2Base
 * and show the buttons they need.
 */
package com.torvinia.health.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torvinia.health.R;
import app.health.tag.ActivityLifecycleHelper;
import com.torvinia.health.util.DialogMaker;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

//此类封装了系统的TitleBar，以及返回按钮
public class BaseFragmentActivity extends FragmentActivity implements
		DialogMaker.DialogCallBack {
	protected Context mContext;

	protected ImageView b_left, b_right;
	protected TextView titleText;
	protected RelativeLayout r_left, r_right;
	protected LayoutInflater mInflater;
	protected SysConfig sysConfig;
	protected FrameLayout mainLayout;

	protected int userSysID = 0;
	// 性别
	protected String sex = "1";

	protected int eDay = 0;

	/**
	 * One dialog slot is shared by showAlertDialog and showWaitDialog, so only one of them is
	 * tracked at a time; dismissDialog and onDestroy close whatever it holds.
	 */
	protected Dialog dialog;
	
	// 缓存相关
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 100x100 image takes 20,000
	 * bytes rather than 40,000 and has no alpha.
	 */
	public DisplayImageOptions options =
			new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.mipmap.quesheng2)
			.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.mipmap.quesheng2)
			.cacheInMemory(true).cacheOnDisc(true)
			.build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//白色状态栏，深色状态栏图标
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			// setStatusBarColor only takes effect when the window draws system bar backgrounds and
			// translucent status is off, so both flags are set first; the light-status-bar flag
			// then makes the icons dark so they stay visible on white.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.white));
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// This must come before the findViewById calls below, which look up views inside this base
		// layout.
		setContentView(R.layout.base);

		sysConfig = SysConfig.getConfig(this);
		mContext = this;
		// listed with the other open screens, so ActivityCollecor.finishAll closes this one too
		ActivityLifecycleHelper.register(this);

		mInflater = LayoutInflater.from(this);

		mainLayout = (FrameLayout) findViewById(R.id.main_layout);

		b_left = (ImageView) findViewById(R.id.b_left);
		titleText = (TextView) findViewById(R.id.tv_head_title);
		b_right = (ImageView) findViewById(R.id.b_right);

		r_left = (RelativeLayout) findViewById(R.id.r_left);
		r_right = (RelativeLayout) findViewById(R.id.r_right);

		r_left.setVisibility(View.GONE);
		r_right.setVisibility(View.GONE);

		// The container and the image share one listener per side, so a tap on either runs the
		// same handler.
		r_left.setOnClickListener(btnClickLeft);
		r_right.setOnClickListener(btnClickRight);

		b_left.setOnClickListener(btnClickLeft);
		b_right.setOnClickListener(btnClickRight);
		userSysID = sysConfig.getUserID_();
		sex = sysConfig.getUserSex();

	}

	/**
	 * This needs onCreate to have run, since mInflater and mainLayout are set there. Inflating
	 * with a null parent means the root's layout_* attributes are not applied. Calling it twice
	 * stacks both views in the frame.
	 */
	public View setContentView2Base(int layoutResID) {
		View v = mInflater.inflate(layoutResID, null);
		mainLayout.addView(v);
		return v;
	}

	public void setContentView2Base(View v) {
		mainLayout.addView(v);
	}

	/**
	 * 改变背景颜色
	 * 
	 * @param color
	 */
	public void setBackGroundColor(int color) {
		mainLayout.setBackgroundColor(color);
	}

	/**
	 * 改变背景图片
	 * 
	 * @param resId
	 */
	public void setBackGroundDrawable(int resId) {
		mainLayout.setBackgroundResource(resId);
	}

	/**
	 * 改变背景图片
	 * 
	 * @param drawable
	 */
	@SuppressWarnings("deprecation")
	public void setBackGroundDrawable(Drawable drawable) {
		mainLayout.setBackgroundDrawable(drawable);
	}

	/**
	 * 设置工具栏标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// A String argument picks this overload, which only sets the bar text and not the window
		// title that Activity.setTitle(CharSequence) would set.
		titleText.setText(title);
	}

	/**
	 * 设置工具栏标题
	 * 
	 * @param resid
	 */
	@Override
	public void setTitle(int resid) {
		titleText.setText(resid);
	}

	/**
	 * 改写修改字体大小的方法
	 */
	@Override
	public Resources getResources() {
		// Each call resets the shared Resources to a default Configuration, whose fontScale is 1,
		// so sp sizes ignore the system font-size setting; every getResources call, including the
		// status-bar lookups, pays for this update.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * 按钮点击事件处理
	 */
	private final View.OnClickListener btnClickLeft = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 响应左侧按钮
			leftButtonClick();
		}
	};
	private final View.OnClickListener btnClickRight = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 响应右侧按钮
			rightButtonClick();
		}
	};

	/**
	 * 显示左侧按钮
	 */
	public void setToolBarLeftButton() {
		r_left.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示右侧按钮
	 */
	public void setToolBarRightButton() {
		r_right.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏左侧图片
	 */
	public void setToolBarLeftButtonGone() {
		r_left.setVisibility(View.GONE);
	}

	/**
	 * 隐藏右侧图片
	 */
	public void setToolBarRightButtonGone() {
		r_right.setVisibility(View.GONE);
	}

	/**
	 * 子类重写此方法，这里一般为关闭退出
	 */
	public void leftButtonClick() {
		// 关闭
		finish();
	}

	/**
	 * 右侧按钮点击事件，没有实现
	 */
	public void rightButtonClick() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This reports the screen's resume and pause to the MobclickAgent analytics library,
		// paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	protected void close() {
		finish();
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @return
	 */
	public int getStatusBarHeight() {
		int result = 0;
		// This asks the platform for its own status_bar_height dimension; getIdentifier returns 0
		// for an unknown name, and the method then returns 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 显示普通AlertDialog
	 * <p/>
	 *
	 * @param title
	 * @param msg
	 * @param reason
	 * @param isCancelable
	 * @param data
	 * @return
	 */
	public Dialog showAlertDialog(String title, String msg, String[] reason,
                                  boolean isCancelable, boolean isCanceledOnTouchOutside, Object data) {
		// A new dialog is built only when none is tracked or the tracked one is hidden. While one
		// is showing, the call returns it and drops the new title, message and data; for example,
		// if a wait dialog is up, this returns the wait dialog.
		if (dialog == null || !dialog.isShowing())
			dialog = DialogMaker.showCommonAlertDialog(this, title, msg, reason, this, isCancelable, isCanceledOnTouchOutside, data);
		return dialog;
	}

	/**
	 * 显示一个等待对话框
	 * <p/>
	 *
	 * @param msg
	 * @param isCancelable
	 * @param data
	 * @return
	 */
	public Dialog showWaitDialog(String msg, boolean isCancelable,
                                 Object data) {
		if (dialog == null || !dialog.isShowing())
			dialog = DialogMaker.showCommenWaitDialog(this, msg, this, isCancelable,
					data);
		return dialog;
	}


	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		// The field stays set after dismiss, and the show methods then replace it because
		// isShowing is false.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	//继承父类必须实现的方法
	@Override
	public void onCancelDialog(Dialog dialog, Object data) {

	}

	/**
	 * This activity is passed to DialogMaker as the callback, and both hooks do nothing here. A
	 * subclass overrides them to act on a cancel or a button position, along with the data object
	 * given to the show method.
	 */
	@Override
	public void onButtonClicked(Dialog dialog, int position, Object data) {

	}



	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is not left attached to a
		// finished activity; unregister then undoes the register call made in onCreate.
		dismissDialog();
		super.onDestroy();
		ActivityLifecycleHelper.unregister(this);
	}
}
