/*
 * Asks the launcher to pin a home-screen shortcut that reopens the calling activity, using the
 * AndroidX compat shortcut API.
 */
package com.torvinia.health.util;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * 桌面快捷方式：打开当前界面所在的应用
 */
public class ShortcutUtil {

	/** 请求在桌面放一个快捷方式；启动器不支持时什么也不做 */
	public static void createShortCut(Activity activity, int iconRes, int nameRes) {
		if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
			return;
		}
		// The intent names the caller's own class, so the shortcut opens whichever activity made
		// the request.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(activity, activity.getClass().getName());
		// The id depends only on the package, so every call requests the same shortcut id.
		ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, activity.getPackageName() + ".shortcut")
				.setIcon(IconCompat.createWithResource(activity, iconRes))
				.setShortLabel(activity.getString(nameRes))
				.setIntent(launch)
				.build();
		// No callback is passed, so the caller is not told whether the user accepted.
		ShortcutManagerCompat.requestPinShortcut(activity, info, null);
	}
}
