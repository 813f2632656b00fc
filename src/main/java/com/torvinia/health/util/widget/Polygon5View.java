/*
 * Adds only PolygonView's two constructors, so it draws exactly as PolygonView does and is the
 * type Polygon5RedView extends.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 五个维度的雷达图，用法同 PolygonView。
 */
public class Polygon5View extends PolygonView {

	public Polygon5View(Context context) {
		super(context);
	}

	public Polygon5View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
