/*
 * Overrides pointerColor(), which RulerView's constructor reads once for the pointer paint;
 * nothing else changes.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 红色指针的刻度尺，用法同 RulerView。
 */
public class RulerRedView extends RulerView {

	public RulerRedView(Context context) {
		super(context);
	}

	public RulerRedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int pointerColor() {
		return Color.rgb(0xE5, 0x39, 0x35);
	}
}
