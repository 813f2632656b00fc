/*
 * Subclass of CompletedView that only forwards the two constructors, so it draws exactly the same
 * ring progress.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 肠道任务完成度的环形进度（同 CompletedView）
 */
public class CompletedIntView extends CompletedView {

	public CompletedIntView(Context context) {
		super(context);
	}

	public CompletedIntView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
