/*
 * Draws a line chart of float values with a threshold colour rule. pushValues stores the values
 * and the threshold, then asks for a redraw. Each onDraw recomputes the plot height and scale
 * through setUnit, which also sets minValue and maxValue, and only then maps values to y. With no
 * values it prints a placeholder, and with one value it draws a single centred point. Otherwise it
 * paints the shaded area first, then the line with dotted drop lines, then circles and labels on
 * top, all sharing one Path and one Paint.
 */
package com.torvinia.health.ui.health.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.torvinia.health.ui.test.chart.F0_CharBaseView;

/**
 * 数值折线图
 */
public class ActionValueTendView extends F0_CharBaseView{
	private static final int COLOR_SHADOW = Color.rgb(137, 216, 246);
	private static final int COLOR_GREEN = Color.rgb(46, 150, 61);
	private static final int COLOR_ORANGE = Color.rgb(255, 102, 0);

	private static final int PAD_LEFT = 25;
	private static final int PAD_RIGHT = 25;
	private static final int MIN_BOTTOM = 20; // 最小值，距离坐标轴的高度
	/**
	 * Pixels per value unit, set by setUnit on every draw; getPointY reads it, so it is only valid
	 * after setUnit has run in the same onDraw.
	 */
	float unit; // 坐标系中的一个单位

	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Empty until pushValues is called, so the view shows the "没有记录" text until then.
	 */
	private float[] clear7Num = new float[]{};
	private float maxValue;
	private float minValue;
	/**
	 * Values at or below this threshold get green circles and values above it get orange; 48
	 * applies until pushValues replaces it.
	 */
	private float gold = 48;
	private final Path path = new Path();
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * box_h is the baseline of the plot in pixels: the view height minus the inherited EDG and
	 * BOX_BOTTOM margins.
	 */
	int box_h, width, height;
	public ActionValueTendView(Context context) {
		super(context);
		init(context);
	}

	public ActionValueTendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		DashPathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5 },
				1);
		linePaint.setPathEffect(effect);
		linePaint.setStrokeWidth(1);
		linePaint.setColor(COLOR_GREEN);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = getWidth();
		height = getHeight();
		if (clear7Num.length == 0) {
			canvas.drawText("没有记录", width / 2, height / 2, this.fontPaint);
			return;
		}
		box_h = height - EDG - BOX_BOTTOM;
		// setUnit must run before any getPointY call, because it fills in minValue and unit for
		// this pass.
		unit = setUnit();
		if (clear7Num.length == 1) {
			drawDotted(canvas, width / 2, getPointY(clear7Num[0]));
			drawCirle(canvas, clear7Num[0], width / 2, getPointY(clear7Num[0]));
			canvas.drawText("" + clear7Num[0], width / 2, box_h + fontSize + 5, fontPaint);
			return;
		}
		// The shadow is painted first so the fold line and the circles drawn after it stay visible
		// on top.
		drawShadow(canvas);
		drawFoldLine(canvas);


		float x = EDG + PAD_LEFT;
		float space = getSpaceX();
		for (float val : clear7Num) {
			float y = getPointY(val);
			drawCirle(canvas, val, x, y);
			// The regex strips only a trailing ".0", so 12.0 is labelled "12" while 12.5 stays
			// "12.5".
			canvas.drawText(("" + val).replaceAll("\\.0$", ""), x, box_h + fontSize + 5, fontPaint);
			x += space;
		}
	}


	/**
	 * Canvas y grows downward, so larger values get smaller y; minValue sits MIN_BOTTOM px above
	 * box_h, and with values 10 and 30, 10 maps to box_h - 20 and 30 maps to MAX_TOP.
	 */
	float getPointY(float val) {
		//设置折线起点
		return box_h - (val - minValue) * unit - MIN_BOTTOM;
	}

	//获取X点间的距离
	float getSpaceX(){
		// A 200 px span over 6 gaps gives 33.33, so the last point meets the right padding edge. It
		// is only called with two or more values.
		return (float) (width - EDG* 2 - PAD_LEFT - PAD_RIGHT) / (clear7Num.length - 1);
	}


	// 画折点的点线
	void drawDotted(Canvas canvas, float x, float y) {
		// The path is shared with drawShadow, so it is reset before each dotted segment is built.
		path.reset();
		path.moveTo(x, y);
		path.lineTo(x, box_h);
		canvas.drawPath(path, linePaint);
	}

	// 画折点
	void drawCirle(Canvas canvas, float val, float x, float y) {
		// A white fill with radius 4 goes down before the coloured outline so the line under the
		// point is hidden; e.g. with gold 48, 48 is green and 48.5 is orange.
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(x, y, 4, paint);
		paint.setColor(val <= gold ? COLOR_GREEN : COLOR_ORANGE);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(x, y, 4, paint);
	}

	// 画阴影部分
	void drawShadow(Canvas canvas) {

		float space = getSpaceX();
		float x = EDG + PAD_LEFT;
		path.reset();
		path.moveTo(x, box_h);
		for (float val : clear7Num) {
			float y = getPointY(val);
			path.lineTo(x, y);
			x += space;
		}
		// This x equals the last point's x, because getSpaceX spreads the points exactly up to the
		// right padding, so the closed shape drops straight down to the baseline.
		path.lineTo(width- EDG - PAD_RIGHT, box_h);
		path.close();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(COLOR_SHADOW);
		canvas.drawPath(path, paint);
	}

	// 画折线
	void drawFoldLine(Canvas canvas) {
		float space = getSpaceX();
		float x = EDG + PAD_LEFT;
		float y = getPointY(clear7Num[0]);
		// This stroke width stays on the shared paint, so the circle outlines drawn afterwards use
		// it too.
		paint.setStrokeWidth(2);
		paint.setColor(COLOR_GREEN);
		drawDotted(canvas, x, y);
		for (int i = 1; i < clear7Num.length; i++) {
			float preX = x;
			float preY = y;
			x += space;
			y = getPointY(clear7Num[i]);
			canvas.drawLine(preX, preY, x, y, paint);
			drawDotted(canvas, x, y);
		}
	}

	//设置Y坐标最小点到最大点间的距离
	private float setUnit() {

		maxValue = clear7Num[0];
		minValue = clear7Num[0];
		for (float value : clear7Num) {
			if (value > maxValue)
				maxValue = value;
			if (value < minValue)
				minValue = value;
		}

		// When all values are equal, minValue becomes 0 so they plot at the top (e.g. all 50 gives
		// unit = span/50 and y = MAX_TOP); all zeros return 0 and sit on the lowest line.
		if (minValue == maxValue) {
			if (maxValue == 0)
				return 0;
			minValue = 0;
		}

		return (box_h - MIN_BOTTOM - MAX_TOP) / (maxValue - minValue);
	}

	/**
	 * The array is kept by reference and must not be null, since onDraw reads its length.
	 */
	public void pushValues(float[] val, float gold) {
		this.gold = gold;
		this.clear7Num = val;
		invalidate();
	}
}
