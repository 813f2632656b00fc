/*
 * Base activity for screens without the shared title bar. onCreate loads the user id and sex from
 * SysConfig, registers the activity with ActivityLifecycleHelper and hands status-bar setup to
 * StatusBarUtil, after which the subclass sets its own content view. It keeps the same
 * single-dialog helpers, status-bar height lookup and font-scale reset as BaseFragmentActivity,
 * plus a second image option set for profile photos.
 */
package com.torvinia.health.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torvinia.health.R;
import app.health.tag.ActivityLifecycleHelper;
import com.torvinia.health.util.DialogMaker;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.topbar.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

//无Base的Activity
public class BaseFragmentNoTopActivity extends FragmentActivity implements
		DialogMaker.DialogCallBack {
	protected Context mContext;
	protected SysConfig sysConfig;
	protected int userSysID = 0;
	// 性别
	protected String sex = "1";

	protected Dialog dialog;

	// 缓存相关
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * RGB_565 halves bitmap memory compared with ARGB_8888, at the cost of alpha.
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
	/**
	 * The same picture is used while loading, for an empty URI and on failure, so a profile-photo
	 * slot shows one placeholder in all three cases.
	 */
	public DisplayImageOptions optionsPhoto =
			new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.touxiang_weishangchuan)
					.showImageForEmptyUri(R.mipmap.touxiang_weishangchuan)
					.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnFail(R.mipmap.touxiang_weishangchuan)
					.cacheInMemory(true).cacheOnDisc(true)
					.build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sysConfig = SysConfig.getConfig(this);
		mContext = this;
		// listed with the other open screens, so ActivityCollecor.finishAll closes this one too
		ActivityLifecycleHelper.register(this);
		userSysID = sysConfig.getUserID_();
		sex = sysConfig.getUserSex();
		// The status bar is set up through StatusBarUtil here rather than through window flags as
		// in BaseFragmentActivity.
		StatusBarUtil.setRootViewFitsSystemWindows(this, false);
		//设置状态栏透明
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarDarkTheme(this, true);
	}

	public void setContentView2Base(int layoutResID) {
		// Unlike the title-bar base, this replaces the whole content view, so calling it again
		// swaps out the earlier layout.
		setContentView(layoutResID);
	}


	/**
	 * 改写修改字体大小的方法
	 */
	@Override
	public Resources getResources() {
		// This resets Resources to a default Configuration, with fontScale 1, on every call, so sp
		// text ignores the system font size.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * 右侧按钮点击事件，没有实现
	 */
	public void rightButtonClick() {

	}

	/**
	 * 子类重写此方法，这里一般为关闭退出
	 */
	public void leftButtonClick() {
		// 关闭
		finish();
	}

	@Override
	protected void onResume() {
		// Unlike BaseFragmentActivity, resume and pause report nothing to analytics; both only
		// call super.
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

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
		// The method returns 0 when the platform has no status_bar_height dimension, since
		// getIdentifier gives 0 for an unknown name.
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
		// While the tracked dialog is showing, the existing one is returned and these arguments
		// are ignored.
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
		// The reference stays set after dismiss, and a later show call replaces it because
		// isShowing is then false.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	//继承父类必须实现的方法
	@Override
	public void onCancelDialog(Dialog dialog, Object data) {

	}

	/**
	 * DialogMaker receives this activity as its callback; both hooks are empty, so subclasses
	 * override them to react.
	 */
	@Override
	public void onButtonClicked(Dialog dialog, int position, Object data) {

	}


	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog window from staying attached to a
		// destroyed activity; unregister undoes the register call made in onCreate.
		dismissDialog();
		super.onDestroy();
		ActivityLifecycleHelper.unregister(this);
	}
}
