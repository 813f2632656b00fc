/*
 * Draws a ring progress widget. setProgress stores a clamped percentage, the number and the
 * labels, then invalidates the view. onDraw lays everything out relative to the shorter side of
 * the view, and every size is proportional, so the widget scales with its bounds.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：圆环按百分比画出完成部分，中间是数值，下面是说明文字（可再加一行副标题）
 */
public class CompletedView extends View {
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private String value = "";
	private String label = "";
	private String subLabel = "";
	private int color = Color.parseColor("#18B681");

	public CompletedView(Context context) {
		this(context, null);
	}

	public CompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** percent 为完成百分比（0~100，超出按边界画），value 显示在中间，label 在下方 */
	public void setProgress(int percent, int value, String label) {
		// Clamping keeps the arc within one turn: 130 draws as 100, and -5 draws as 0.
		this.progress = Math.max(0, Math.min(100, percent));
		this.value = String.valueOf(value);
		this.label = label == null ? "" : label;
		invalidate();
	}

	/** 同上，再加副标题与圆环颜色 */
	public void setProgress(int percent, int value, String label, String subLabel, int color) {
		// The extra fields are set first because the three-argument call below is what triggers
		// the redraw.
		this.subLabel = subLabel == null ? "" : subLabel;
		this.color = color;
		setProgress(percent, value, label);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float stroke = 8 * density;
		float size = Math.min(getWidth(), getHeight());
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Insetting by the stroke width keeps the stroke's outer half inside the square.
		oval.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.parseColor("#E5E5E5"));
		// The full grey track is drawn first, and the colored arc is drawn on top of it.
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		ringPaint.setColor(color);
		// The arc starts at -90 degrees, which is the top, and sweeps clockwise; progress 25
		// sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
		textPaint.setColor(Color.parseColor("#333333"));
		textPaint.setTextSize(size / 6);
		// With size 300, the value text is 50 px high with its baseline 12.5 px below center. The
		// label is about 21 px high, with its baseline 50 px below center.
		canvas.drawText(value, cx, cy + size / 24, textPaint);
		textPaint.setColor(Color.parseColor("#888888"));
		textPaint.setTextSize(size / 14);
		canvas.drawText(label, cx, cy + size / 6, textPaint);
		if (subLabel.length() > 0) {
			// The sub-label is drawn above the value using the label's size and color, because
			// textPaint still carries them.
			canvas.drawText(subLabel, cx, cy - size / 8, textPaint);
		}
	}
}
