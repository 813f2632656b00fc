/*
 * Rounds only the top two corners, 4dp each, by overriding radii(). The bottom corner pairs are
 * zero.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有上边两个圆角的图片（卡片顶部的图）
 */
public class RoundTopImageminiView extends RoundImageView {

	public RoundTopImageminiView(Context context) {
		super(context);
	}

	public RoundTopImageminiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundTopImageminiView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected float[] radii() {
		float r = 4 * getResources().getDisplayMetrics().density;
		// At density 2, the top radii come to 8 px.
		return new float[]{r, r, r, r, 0, 0, 0, 0};
	}
}
