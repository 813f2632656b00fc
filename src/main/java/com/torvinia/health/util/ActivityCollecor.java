package com.torvinia.health.util;

import app.util.ActivityManager;

/**
 * The old name of the list of open screens. Every ui.BaseActivity registers itself in
 * app.util.ActivityManager, which keeps that list.
 */
public class ActivityCollecor {

	/** Finishes every listed activity and empties the list. */
	public static void finishAll() {
		ActivityManager.INSTANCE.finishActivitiesExcept();
	}
}
