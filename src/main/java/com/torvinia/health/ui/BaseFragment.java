/*
 * Gives fragments one shared wait dialog and two image-loading option sets. showWaitDialog builds
 * a dialog through DialogMaker only when none is on screen and keeps it in the dialog field, and
 * dismissDialog closes that same dialog. The fragment passes itself as the dialog callback, and
 * both of its handlers are empty here. Both option sets decode as RGB_565, scale exactly, and
 * cache in memory and on disc. optionsPhoto uses one drawable for loading, empty and failed
 * images.
 */
package com.torvinia.health.ui;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.torvinia.health.R;
import com.torvinia.health.util.DialogMaker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

//Fragment的基类：等待框，以及图片加载
public class BaseFragment extends Fragment implements DialogMaker.DialogCallBack {

	/**
	 * Holds the dialog last returned by showWaitDialog and stays set after dismissal, so checks
	 * use isShowing as well as null.
	 */
	protected Dialog dialog;

	// 缓存相关
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options =
			new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
					.showImageForEmptyUri(R.mipmap.quesheng2)
					.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnFail(R.mipmap.quesheng2)
					.cacheInMemory(true).cacheOnDisc(true)
					.build();
	public DisplayImageOptions optionsPhoto =
			new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.touxiang_weishangchuan)
					.showImageForEmptyUri(R.mipmap.touxiang_weishangchuan)
					.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnFail(R.mipmap.touxiang_weishangchuan)
					.cacheInMemory(true).cacheOnDisc(true)
					.build();

	/**
	 * 显示一个等待对话框；已有对话框显示时返回它
	 */
	public Dialog showWaitDialog(Context context, String msg, boolean isCancelable, Object data) {
		// A dialog already on screen is returned as it is, so repeated calls never stack dialogs,
		// and that call's msg and data are not used.
		if (dialog == null || !dialog.isShowing())
			dialog = DialogMaker.showCommenWaitDialog(context, msg, this, isCancelable, data);
		return dialog;
	}

	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		// Calling this before any dialog exists, or twice in a row, does nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onCancelDialog(Dialog dialog, Object data) {

	}

	@Override
	public void onButtonClicked(Dialog dialog, int position, Object data) {

	}
}
