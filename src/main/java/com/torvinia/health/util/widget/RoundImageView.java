/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view. The corner
 * radii come from radii(), which subclasses override to change the shape.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：四个角按 8dp 裁圆
 */
public class RoundImageView extends AppCompatImageView {
	private final Path clip = new Path();
	private final RectF rect = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** 左上、右上、右下、左下四个角的半径（像素） */
	protected float[] radii() {
		float r = 8 * getResources().getDisplayMetrics().density;
		// The array holds eight values, an x and a y radius for each corner in Path.addRoundRect
		// order. At density 3, each value is 24 px.
		return new float[]{r, r, r, r, r, r, r, r};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		rect.set(0, 0, getWidth(), getHeight());
		clip.addRoundRect(rect, radii(), Path.Direction.CW);
		// The clip is rebuilt on each draw and undone by restore, so it never carries over to
		// later drawing.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
