/*
 * Draws a line chart of integer readings. onDraw measures the view and calls setUnit to fix the
 * vertical scale. It then paints a shaded area, a solid polyline with dashed drop lines, and a
 * ring with a value label at each point, in that order. The helpers share w, box_h, unit and
 * minValue, which onDraw sets first, and they reuse one Path and one Paint.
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

public class F002_PMTendView extends F0_CharBaseView {
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private static final int MIN_BOTTOM = 20;
	private int[] clear7Num = new int[0];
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
	 * Threshold for drawCirle: a value at or below it gets a green ring, and a value above it gets
	 * an orange ring. pushValues replaces it.
	 */
	private float gold = 48;
	int box_h;
	private final Path path = new Path();

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public F002_PMTendView(Context context) {
		super(context);
		init(context);
	}

	public F002_PMTendView(Context context, AttributeSet attrs) {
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

		// box_h is the chart baseline, and the value labels sit fontSize + 5 px below it.
		box_h = h - EDG - BOX_BOTTOM;
		// This must run before any getPointY call, because it sets minValue and unit from the
		// current data.
		unit = setUnit();

		// A single value cannot be spaced by getSpaceX, whose divisor would be zero, so the point
		// is centred at w / 2.
		if (clear7Num.length == 1) {
			drawDotted(canvas, w / 2, getPointY(clear7Num[0]));
			drawCirle(canvas, clear7Num[0], w / 2, getPointY(clear7Num[0]));
			canvas.drawText(clear7Num[0] + "", w / 2, box_h + fontSize + 5, fontPaint);
			return;
		}

		float x;

		// The shadow is painted first so the line, drop lines and rings are drawn over it.
		drawShadow(canvas);

		drawFoldLine(canvas);

		x = EDG + PAD_LEFT;
		float spaceX = getSpaceX();

		for (int num : clear7Num) {
			float pointY = getPointY(num);
			drawCirle(canvas, num, x, pointY);
			LogUtil.e("num", num);
			canvas.drawText(num + "", x, box_h + fontSize + 5, fontPaint);
			x += spaceX;
		}

	}

	float getPointY(float pm) {
		// Example: with box_h 200, minValue 10 and unit 2, a value of 30 gives 200 - 40 - 20 =
		// 140. The smallest value therefore sits MIN_BOTTOM px above the baseline.
		return box_h - (pm - minValue) * unit - MIN_BOTTOM;
	}

	float getSpaceX() {
		// Splits the width between the left and right padding into length - 1 equal gaps. For
		// example, 300 px and 7 values give 50 px per gap.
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
		// The white fill hides the line under the point before the coloured outline is drawn at
		// the same 4 px radius. The outline uses whatever stroke width the shared paint last had,
		// which is 2 after drawFoldLine.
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
		// The polygon starts on the baseline, rises through every point, drops back to the
		// baseline at the right padding, and closes into the filled area.
		path.moveTo(x, box_h);

		for (int num : clear7Num) {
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
		// Each pass joins the previous point to the next and drops a dashed line from the new
		// point to the baseline. Only the first point's drop line is drawn before the loop.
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
		LogUtil.e("clear7Num[0]", clear7Num[0]);
		maxValue = clear7Num[0];
		minValue = clear7Num[0];

		for (int num : clear7Num) {
			if (num > maxValue) {
				maxValue = num;
			}
			if (num < minValue) {
				minValue = num;
			}
		}

		// When all values are equal the range would be zero, so the floor becomes 0 and the shared
		// value lands at the top of the usable height. If every value is 0, a unit of 0 puts all
		// points MIN_BOTTOM above the baseline.
		if (minValue == maxValue) {
			minValue = 0;
			if (maxValue == 0) {
				return 0;
			}
		}

		// Example: 160 px of usable height and values from 20 to 60 give 4 px per unit.
		return (box_h - MIN_BOTTOM - MAX_TOP) / (maxValue - minValue);
	}

	/**
	 * Stores the given array reference. invalidate schedules a new onDraw, which rescans the
	 * values and rescales the chart.
	 */
	public void pushValues(int[] values, float gold) {
		this.gold = gold;
		LogUtil.e("values", values);
		this.clear7Num = values;
		invalidate();
	}

}
