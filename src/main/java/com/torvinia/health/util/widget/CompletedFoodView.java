/*
 * Subclass of CompletedView that only forwards the two constructors, so it draws exactly the same
 * ring progress.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 饮食摄入的环形进度（同 CompletedView）
 */
public class CompletedFoodView extends CompletedView {

	public CompletedFoodView(Context context) {
		super(context);
	}

	public CompletedFoodView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
