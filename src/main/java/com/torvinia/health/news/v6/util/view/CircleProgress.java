/*
 * Draws a progress ring. onDraw fits an oval inside the padding, paints the full track, then
 * paints an arc whose sweep is the share of value in maxValue. setValue clamps and requests a
 * redraw, and setMaxValue re-clamps the current value through setValue, so lowering the maximum
 * also lowers value.
 */
package com.torvinia.health.news.v6.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top in proportion to value / maxValue (maxValue 100 unless
 * set), over a light track.
 */
public class CircleProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float value;
    private float maxValue = 100f;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6dp in pixels, so density 2.0 gives 12px. Both paints share it, so the arc
        // lies exactly over the track.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E6ECF5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2F7BF6"));
    }

    public void setValue(float value) {
        // With maxValue 100, setValue(130) stores 100 and setValue(-5) stores 0. With a negative
        // maxValue, min returns that maximum and max then gives 0.
        this.value = Math.max(0f, Math.min(value, maxValue));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke because a stroke is centred on its path. Without
        // the inset, the outer half of the ring would be cut off at the padding edge.
        float half = trackPaint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        if (maxValue > 0 && value > 0) {
            // The sweep starts at -90 degrees, which is twelve o'clock. A value of 25 out of 100
            // sweeps 360 * 0.25 = 90 degrees clockwise.
            canvas.drawArc(arcRect, -90, 360 * value / maxValue, false, progressPaint);
        }
    }
}
