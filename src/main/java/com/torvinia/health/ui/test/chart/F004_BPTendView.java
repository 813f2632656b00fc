/*
 * Draws a two-series trend chart inside the frame painted by the base class. Each series,
 * clear7NumHigh in red and clear7NumLow in green, becomes a polyline with hollow dots and a
 * vertical line from every dot down to the box bottom, with "high/low" labels under the box.
 * pushValues swaps in new arrays and triggers a redraw. onDraw then recomputes w, h, box_h and
 * unit, and setUnit must run before any getPointY call because it fills the minValue and maxValue
 * that getPointY reads. Both arrays are read at the same index, so the low array needs at least as
 * many entries as the high one.
 */
package com.torvinia.health.ui.test.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class F004_BPTendView extends F0_CharBaseView {


    /**
     * Shared by drawFoldLine and drawCirle, so the colour, style and the stroke width 2 set in
     * drawFoldLine carry over to the dots drawn after it.
     */
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔

    private float maxValue;
    private float minValue;
    private float[] clear7NumHigh = {130f, 140f, 133f};// 近7次收缩压结果
    private float[] clear7NumLow = {80f, 60f, 70f};// 近7次舒张压结果

    private final float goldHigh = 130f;// 标准收缩压值
    private final float goldLow = 80f;// 标准舒张压值

    /**
     * The first point sits at EDG + PAD_LEFT = 27 px; getSpaceX subtracts PAD_LEFT on both sides,
     * so the last point lands no further right than w - 27.
     */
    private final static int PAD_LEFT = 25;
    private final static int PAD_RIGHT = 22;
    private final static int COLOR_SHADOW = Color.argb(110, 123, 200, 22);
    private final static int COLOR_GREEN = Color.rgb(46, 150, 61);
    private final static int COLOR_RED = Color.rgb(233, 100, 111);
    private final static int COLOR_ORANGE = Color.rgb(255, 102, 0);
    /**
     * Gap kept between the lowest value and the box bottom: with the unit from setUnit, the
     * minimum maps to box_h - 40 and the maximum to MAX_TOP (20).
     */
    private static final int MIN_BOTTOM = 40;

    private final Path path = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int w;
    int h;
    int box_h;
    float unit;

    public F004_BPTendView(Context context) {
        super(context);
        init(context);
    }

    public F004_BPTendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Runs after the base constructor has set 58, so both the base frame and box_h use 60 for
        // this chart.
        BOX_BOTTOM = 60;
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        w = getWidth();
        h = getHeight();

        // Same y as the bottom line drawn by the base class (height - EDG - BOX_BOTTOM), so the
        // vertical lines end on it and the labels are placed below it.
        box_h = h - EDG - BOX_BOTTOM;
        unit = setUnit();

        // getSpaceX divides by length - 1, which is an integer zero for one reading, so the
        // single-reading case must stay out of the line-drawing branch.
        if (clear7NumHigh.length == 1) { //当只有一个数据时，描绘点，不描绘线
            fontPaint.setColor(COLOR_FONT);
            fontPaint.setTextAlign(Paint.Align.CENTER);

            // Both dots sit at the horizontal centre, and the label is shifted 15 px left of
            // centre under the box.
            drawCirle(canvas, clear7NumHigh[0], w / 2, getPointY(clear7NumHigh[0]), COLOR_RED);
            drawCirle(canvas, clear7NumHigh[0], w / 2, getPointY(clear7NumLow[0]), COLOR_GREEN);
            canvas.drawText(((int) clear7NumHigh[0]) + "/" + (int) clear7NumLow[0], w / 2 - 15, (box_h + fontSize + 5), fontPaint);
        } else {
            // Lines are drawn first so that the white-filled dots drawn next cover the line ends.
            drawFoldLine(canvas, clear7NumHigh, COLOR_RED);
            drawFoldLine(canvas, clear7NumLow, COLOR_GREEN);

            drawCircles(canvas, clear7NumHigh, COLOR_RED);
            drawCircles(canvas, clear7NumLow, COLOR_GREEN);

            drawWords(canvas);
        }
    }

    float getPointY(float value) {
        float p = box_h - (value - minValue) * unit - MIN_BOTTOM;
        return p;
    }

    float getSpaceX() {
        // Integer arithmetic truncates: with w = 600 and three readings, (600 - 4 - 50) / 2 = 273
        // px between points.
        return (w - EDG * 2 - PAD_LEFT * 2) / (clear7NumHigh.length - 1);
    }

    /**
     * 画数据点到底框的竖线
     *
     * @param canvas
     */
    void drawDotted(Canvas canvas, float x, float y) {
        // The path field is reused for every vertical line, so it is cleared before each one.
        path.reset();
        path.moveTo(x, y);
        path.lineTo(x, box_h);
        canvas.drawPath(path, linePaint);
    }

    /**
     * 画数值文字
     *
     * @param canvas
     */

    void drawWords(Canvas canvas) {
        float x = EDG + PAD_LEFT;
        float dx = getSpaceX();
        for (int i = 0; i < clear7NumHigh.length; i++) {
            // The (int) casts truncate, so 120.7 prints as 120; the low value goes on a second row
            // fontSize + 3 px lower, prefixed with a slash.
            canvas.drawText("" + (int) clear7NumHigh[i], x, (box_h + fontSize + 5), fontPaint);
            canvas.drawText("/" + (int) clear7NumLow[i], x, (box_h + fontSize + 5 + fontSize + 3), fontPaint);
            x += dx;
        }
    }

    /**
     * 画数据点
     *
     * @param canvas
     */
    void drawCircles(Canvas canvas, float[] arr, int color) {
        float x = EDG + PAD_LEFT;
        float dx = getSpaceX();
        for (float data : arr) {
            drawCirle(canvas, data, x, getPointY(data), color);
            x += dx;
        }
    }

    /**
     * 画一个点
     *
     * @param canvas
     */
    void drawCirle(Canvas canvas, float data, float x, float y, int color) {
        // A white fill followed by a coloured outline of radius 4 gives a hollow dot that hides
        // the line passing under it.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, 4, paint);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, 4, paint);
    }

    /**
     * 画折线
     *
     * @param canvas
     */
    void drawFoldLine(Canvas canvas, float[] valueArray, int color) {

        float dx = getSpaceX();
        float x0 = EDG + PAD_LEFT;
        float y0 = getPointY(valueArray[0]);
        paint.setColor(color);
        paint.setStrokeWidth(2);
        drawDotted(canvas, x0, y0);

        for (int i = 1; i < valueArray.length; i++) {
            float x1 = x0 + dx;
            float y1 = getPointY(valueArray[i]);
            canvas.drawLine(x0, y0, x1, y1, paint); //连线
            drawDotted(canvas, x1, y1);
            x0 = x1;
            y0 = y1;
        }
    }

    private float setUnit() {
        // Seeds both extremes from index 0, then checks both arrays at every index, so the range
        // spans the two series together.
        maxValue = clear7NumHigh[0];
        minValue = clear7NumLow[0];
        for (int i = 0; i < clear7NumHigh.length; i++) {
            if (clear7NumHigh[i] > maxValue) {
                maxValue = clear7NumHigh[i];
            }
            if (clear7NumLow[i] > maxValue) {
                maxValue = clear7NumLow[i];
            }
            if (clear7NumLow[i] < minValue) {
                minValue = clear7NumLow[i];
            }
            if (clear7NumHigh[i] < minValue) {
                minValue = clear7NumHigh[i];
            }
        }
        //当血压值都相同时，线段应该位于顶端，且单位长度求不出，根据除数不能为零推出
        if (minValue == maxValue) {
            // Example: with every reading at 120, min becomes 0, unit = (box_h - 60) / 120, and
            // every point lands at y = 20.
            minValue = 0;
        }
        // With the default arrays, max is 140 and min is 60, so unit = (box_h - 60) / 80 pixels
        // per unit of value.
        return (box_h - MIN_BOTTOM - MAX_TOP) / (maxValue - minValue);
    }


    /**
     * 传值
     *
     * @param clear7NumHigh
     * @param clear7NumLow
     */
    public void pushValues(float[] clear7NumHigh, float[] clear7NumLow) {
        // The arrays are kept as passed, not copied, so later changes by the caller show up on the
        // next draw.
        this.clear7NumHigh = clear7NumHigh;
        this.clear7NumLow = clear7NumLow;
        invalidate();//刷新view
    }
}
