/*
 * Polygon5View drawn with a red fill: overriding areaColor is its only change, and the two
 * constructors just pass through.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 红色的五维雷达图，用法同 PolygonView。
 */
public class Polygon5RedView extends Polygon5View {

	public Polygon5RedView(Context context) {
		super(context);
	}

	public Polygon5RedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int areaColor() {
		// Alpha 0x88 is 136 of 255, so the red fill is a little over half opaque.
		return Color.argb(0x88, 0xE5, 0x39, 0x35);
	}
}
