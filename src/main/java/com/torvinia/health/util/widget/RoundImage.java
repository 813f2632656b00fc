/*
 * Subclass of RoundImageView that only forwards its constructors, so it clips to the same rounded
 * corners.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片（同 RoundImageView）
 */
public class RoundImage extends RoundImageView {

	public RoundImage(Context context) {
		super(context);
	}

	public RoundImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
