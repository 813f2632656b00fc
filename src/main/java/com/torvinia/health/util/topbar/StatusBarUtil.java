/*
 * Static helpers for drawing content under the status bar. One makes the bar transparent and
 * extends the layout beneath it, and one toggles dark bar icons. Another lets the content root
 * reserve the bar's space again, and the last reads the bar height so layouts can pad themselves.
 */
package com.torvinia.health.util.topbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：透明状态栏、深色字体、内容是否让出状态栏
 */
public class StatusBarUtil {

	/** 内容根布局是否为状态栏留出位置 */
	public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		if (content != null && content.getChildCount() > 0) {
			// Only the first child of the content frame, which is the inflated layout root, is
			// changed. If no layout has been set yet, nothing happens.
			content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
		}
	}

	/** 透明状态栏，内容延伸到状态栏下 */
	public static void setTranslucentStatus(Activity activity) {
		Window window = activity.getWindow();
		// The translucent flag would override the plain color set below, so it is cleared.
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because setStatusBarColor needs it to take
		// effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		View decor = window.getDecorView();
		// The new flags are OR'ed into the current ones so that other visibility settings survive.
		decor.setSystemUiVisibility(decor.getSystemUiVisibility()
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	/** dark 为 true 时状态栏文字与图标为深色；系统不支持时返回 false */
	public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M) onward.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			return false;
		}
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		// Only the light-status-bar bit changes; all other bits are kept as they were.
		flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		decor.setSystemUiVisibility(flags);
		return true;
	}

	/** 状态栏高度，单位像素 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Falls back to 0 when the platform defines no such dimen.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
