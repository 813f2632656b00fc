/*
 * Forwards a short message to BaseUtil.showToast and adds nothing of its own.
 */
package com.torvinia.health.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		BaseUtil.showToast(context, text);
	}
}
