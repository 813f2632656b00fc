/*
 * Reads the app's version, builds a launcher intent, and records access events unless the switch
 * for that operation turns them off.
 */
package com.torvinia.health.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torvinia.health.bll.BLLLibAccessTrackingSwitch;
import com.torvinia.health.bll.BLLUsrAccessTracking;
import com.torvinia.health.entity.LibAccessTrackingSwitch;

/**
 * 应用信息与访问跟踪
 */
public class AppInfoUtil {
	private static final String PACKAGE = "com.torvinia.health";

	/**
	 * 记录一次访问（operationID 如 HOME_NEWS）；服务器下发的跟踪开关 flag 为 "0" 时不记录
	 */
	public static void saveAccessTracking(Context context, String operationID) {
		// A null context or a blank ID records nothing.
		if (context == null || BaseUtil.isSpace(operationID)) {
			return;
		}
		try {
			LibAccessTrackingSwitch trackingSwitch = new BLLLibAccessTrackingSwitch(context)
					.getLibAccessTrackingSwitch(operationID);
			// Only an explicit flag of "0" blocks recording; a missing switch still records.
			if (trackingSwitch != null && "0".equals(trackingSwitch.getFlag())) {
				return;
			}
			new BLLUsrAccessTracking(context).saveUsrAccessTracking(SysConfig.getConfig(context).getUserID_(), operationID);
		} catch (Exception e) {
			LogUtil.e("saveAccessTracking", e.toString());
		}
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		// Returns "" when the package info or its version name is missing.
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		// Returns 0 when the package info is missing.
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 点通知打开应用 */
	public static Intent getOnlyIntent() {
		// Matches only the launcher entry of this package. NEW_TASK is needed when starting from a
		// context that is not an activity.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/** 点通知打开应用 */
	public static Intent getCaoIntent() {
		// Gives the same intent as getOnlyIntent.
		return getOnlyIntent();
	}
}
