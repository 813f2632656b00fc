/*
 * Plots decimal readings as a line chart. pushValues stores the values and a colour threshold,
 * then invalidates. onDraw measures the view and derives the scale in setUnit from the smallest
 * and largest value. It then lays down a filled area, a polyline with dashed drop lines, and
 * ringed points with labels. Every helper reads w, box_h, minValue and unit from that pass and
 * shares one Path and one Paint.
 */
package com.torvinia.health.ui.test.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.torvinia.health.util.LogUtil;

public class F002_WeightTendView extends F0_CharBaseView {
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private static final int MIN_BOTTOM = 20;
	private float[] clear7Num = new float[0];
	int w, h;
	private static final int PAD_LEFT = 25;
	private static final int PAD_RIGHT = 25;
	private static final int COLOR_SHADOW = Color.rgb(137, 216, 246);
	private static final int COLOR_GREEN = Color.rgb(46, 150, 61);
	private static final int COLOR_ORANGE = Color.rgb(255, 102, 0);
	float unit;
	private float maxValue;
	private float minValue;
	/**
	 * Values at or below this are ringed green, and larger values orange. pushValues overwrites
	 * it.
	 */
	private float gold = 48;
	int box_h;
	private final Path path = new Path();

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public F002_WeightTendView(Context context) {
		super(context);
		init(context);
	}

	public F002_WeightTendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 5, 5,
				5, 5 }, 1);
		linePaint.setPathEffect(dashPathEffect);
		linePaint.setStrokeWidth(1);
		linePaint.setColor(COLOR_GREEN);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		w = getWidth();
		h = getHeight();
		if (clear7Num.length == 0) {
			canvas.drawText("没有记录", w / 2, h / 2, fontPaint);
		}

		// Baseline for the plot. The labels are drawn fontSize + 5 px below it.
		box_h = h - EDG - BOX_BOTTOM;
		// Sets minValue and unit, which getPointY needs, so it has to precede all point
		// calculations.
		unit = setUnit();

		// With one value there are no gaps to divide, so the point, drop line and label are
		// centred horizontally.
		if (clear7Num.length == 1) {
			drawDotted(canvas, w / 2, getPointY(clear7Num[0]));
			drawCirle(canvas, clear7Num[0], w / 2, getPointY(clear7Num[0]));
			canvas.drawText(clear7Num[0] + "", w / 2, box_h + fontSize + 5, fontPaint);
			return;
		}

		float x;

		// The area goes first so later strokes cover it.
		drawShadow(canvas);

		drawFoldLine(canvas);

		x = EDG + PAD_LEFT;
		float spaceX = getSpaceX();

		for (float num : clear7Num) {
			float pointY = getPointY(num);
			drawCirle(canvas, num, x, pointY);
			// Float concatenation always prints a decimal part, so 65 shows as "65.0" and 65.5
			// shows as "65.5".
			canvas.drawText(num + "", x, box_h + fontSize + 5, fontPaint);
			x += spaceX;
		}

	}

	float getPointY(float pm) {
		// Example: with box_h 300, minValue 60 and unit 5, a value of 64.5 maps to 300 - 22.5 - 20
		// = 257.5. The minimum sits 20 px above the baseline.
		return box_h - (pm - minValue) * unit - MIN_BOTTOM;
	}

	float getSpaceX() {
		// The gap between neighbouring points. For example, 240 px of plotting width over 5 values
		// gives 60 px.
		return (float) (w - EDG * 2 - PAD_LEFT - PAD_RIGHT) / (clear7Num.length - 1);
	}

	void drawDotted(Canvas canvas, float x, float y) {
		if (clear7Num.length == 0) {
			return;
		}
		path.reset();
		path.moveTo(x, y);
		path.lineTo(x, box_h);
		canvas.drawPath(path, linePaint);
	}

	void drawCirle(Canvas canvas, float num, float x, float y) {
		if (clear7Num.length == 0) {
			return;
		}
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// A filled white disc first hides the polyline behind the point, then an outline of the
		// same radius is drawn in the threshold colour.
		canvas.drawCircle(x, y, 4, paint);
		paint.setColor(num <= gold ? COLOR_GREEN : COLOR_ORANGE);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(x, y, 4, paint);
	}

	void drawShadow(Canvas canvas) {
		if (clear7Num.length == 0) {
			return;
		}
		float x, y;

		float spaceX = getSpaceX();

		x = EDG + PAD_LEFT;
		path.reset();
		// The path begins on the baseline, passes through each point and returns to the baseline
		// at the right edge. Closing it yields the shaded region.
		path.moveTo(x, box_h);

		for (float num : clear7Num) {
			y = getPointY(num);
			path.lineTo(x, y);
			x += spaceX;
		}
		path.lineTo(w - EDG - PAD_RIGHT, box_h);
		path.close();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(COLOR_SHADOW);
		canvas.drawPath(path, paint);
	}

	void drawFoldLine(Canvas canvas) {
		if (clear7Num.length == 0) {
			return;
		}
		float spaceX = getSpaceX();
		float x = EDG + PAD_LEFT;
		float y = getPointY(clear7Num[0]);
		paint.setStrokeWidth(2);
		paint.setColor(COLOR_GREEN);

		drawDotted(canvas, x, y);
		float newX, newY;
		// Walks consecutive pairs, drawing a solid segment and then the dashed drop line for the
		// right-hand point.
		for (int i = 1; i < clear7Num.length; i++) {
			newX = x + spaceX;
			newY = getPointY(clear7Num[i]);

			canvas.drawLine(x, y, newX, newY, paint);
			drawDotted(canvas, newX, newY);

			x = newX;
			y = newY;
		}

	}

	private float setUnit() {
		if (clear7Num.length == 0) {
			return (box_h - MIN_BOTTOM - MAX_TOP) / (maxValue - minValue);
		}

		LogUtil.e("clear7Num", clear7Num);
		maxValue = clear7Num[0];
		minValue = clear7Num[0];

		for (float num : clear7Num) {
			if (num > maxValue) {
				maxValue = num;
			}
			if (num < minValue) {
				minValue = num;
			}
		}

		// Equal values would make a zero range, so the scale is measured from 0 instead, placing
		// them at the top. All zeros return a unit of 0, which leaves the points on one flat line.
		if (minValue == maxValue) {
			minValue = 0;
			if (maxValue == 0) {
				return 0;
			}
		}

		// Example: 180 px of usable height with values from 60 to 69 gives 20 px per unit.
		return (box_h - MIN_BOTTOM - MAX_TOP) / (maxValue - minValue);
	}

	public void pushValues(float[] values, float gold) {
		this.gold = gold;
		LogUtil.e("values", values);
		this.clear7Num = values;
		// Triggers a redraw, and setUnit recomputes the scale for the new array.
		invalidate();
	}

}
