/*
 * Subclass of CompletedView that only forwards the two constructors, so it draws exactly the same
 * ring progress.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 减重计划得分的环形进度（同 CompletedView）
 */
public class CompletedPreView extends CompletedView {

	public CompletedPreView(Context context) {
		super(context);
	}

	public CompletedPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
