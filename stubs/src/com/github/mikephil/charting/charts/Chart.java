// Stand-in for MPAndroidChart 3.0.x: a chart view that keeps its data, description and legend, shows a
// text while it has no data, animates in, and draws itself plainly on a Canvas.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected Description description = new Description();
    protected final Legend legend = new Legend();
    protected String noDataText = "No chart data available.";
    protected boolean touchEnabled = true;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final float pad = ComponentBase.dp(5f);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /** Null hides the description. */
    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Only the flag is kept, because this stub handles no touch at all, unlike MPAndroidChart,
     * where this switches the chart's touch gestures and value highlighting on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animatePhase(durationMillis, easing, true);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animatePhase(durationMillis, easing, false);
    }

    private void animatePhase(int durationMillis, Easing.EasingOption easing, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null) animator.setInterpolator(easing.interpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (x) phaseX = phase; else phaseY = phase;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(ComponentBase.dp(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float legendHeight = legendHeight();
        RectF content = new RectF(getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad - legendHeight);
        drawChart(canvas, content);
        drawLegend(canvas, content.bottom + legendHeight);
        drawDescription(canvas);
    }

    /** Draws the data inside the area left after the legend; subclasses take their own axis room from it. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** One (colour, label) pair for each legend item. */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels);

    private float legendHeight() {
        if (!legend.isEnabled() || legend.getForm() == Legend.LegendForm.NONE) return 0f;
        return Math.max(legend.getFormSize(), legend.getTextSize()) + pad;
    }

    private void drawLegend(Canvas canvas, float baseline) {
        if (legendHeight() == 0f) return;
        List<Integer> colors = new java.util.ArrayList<>();
        List<String> labels = new java.util.ArrayList<>();
        collectLegend(colors, labels);
        float x = getPaddingLeft() + pad;
        float size = legend.getFormSize();
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextSize(legend.getTextSize());
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < colors.size(); i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.get(i));
            float top = baseline - size;
            switch (legend.getForm()) {
                case CIRCLE:
                    canvas.drawCircle(x + size / 2f, top + size / 2f, size / 2f, paint);
                    break;
                case LINE:
                    paint.setStrokeWidth(ComponentBase.dp(3f));
                    canvas.drawLine(x, top + size / 2f, x + size, top + size / 2f, paint);
                    break;
                case EMPTY:
                    break;
                default:
                    canvas.drawRect(x, top, x + size, baseline, paint);
            }
            x += size + pad / 2f;
            String label = labels.get(i);
            if (label != null && label.length() > 0) {
                canvas.drawText(label, x, baseline, textPaint);
                x += textPaint.measureText(label);
            }
            x += pad * 2f;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || !description.isEnabled()) return;
        String text = description.getText();
        if (text == null || text.length() == 0) return;
        textPaint.setColor(description.getTextColor());
        textPaint.setTextSize(description.getTextSize());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad, textPaint);
    }
}
