// Stand-in for MPAndroidChart 3.0.x: a line chart with an x axis, a left and a right y axis, and plain
// drawing of its lines, point circles, value labels, grid and borders.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawBorders = false;
    private boolean drawGridBackground = false;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom = false;
    private boolean doubleTapToZoom = true;
    private float visibleXRangeMinimum = 0f;
    private float visibleXRangeMaximum = Float.NaN;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /**
     * This and the next three setters only store a flag, because the stub has no touch handling,
     * unlike MPAndroidChart, where they enable dragging, scaling, pinch zoom and double-tap zoom.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** At most maxXRange of the x axis is shown, starting from the first entry. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMinimum = minXRange;
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** The shown x range never gets narrower than this (the chart is not zoomed in below it). */
    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
        invalidate();
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        for (LineDataSet set : mData.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        // x window: the data range, cut to the visible maximum and widened to the visible minimum
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        if (!Float.isNaN(visibleXRangeMaximum) && visibleXRangeMaximum > 0 && xMax - xMin > visibleXRangeMaximum) {
            xMax = xMin + visibleXRangeMaximum;
        }
        if (xMax - xMin < visibleXRangeMinimum && visibleXRangeMinimum > 0) {
            xMax = xMin + visibleXRangeMinimum;
        }
        if (xMax == xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        // Both axes span the range of all data sets, and drawSet scales every set to the left
        // axis. In MPAndroidChart, each set is plotted against the axis it depends on, and each
        // axis takes its range from its own sets.
        float[] left = yRange(axisLeft);
        float[] right = yRange(axisRight);

        float xStep = step(xMax - xMin, xAxis);
        float[] leftLabels = yLabels(axisLeft, left);
        float[] rightLabels = yLabels(axisRight, right);

        RectF content = new RectF(area);
        content.left += labelWidth(axisLeft, leftLabels, left);
        content.right -= labelWidth(axisRight, rightLabels, right);
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? xAxis.getTextSize() + pad : 0f;
        // Only TOP puts the x labels above the content here, and every other position puts them
        // below. MPAndroidChart also draws BOTH_SIDED and the inside positions in their own way.
        if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) content.top += xLabelHeight;
        else content.bottom -= xLabelHeight;
        viewPortHandler.setContentRect(content.left, content.top, content.right, content.bottom);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, content, axisLeft, left, leftLabels, true);
        drawYAxis(canvas, content, axisRight, right, rightLabels, false);
        drawXAxis(canvas, content, xMin, xMax, xStep);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(xAxis.getAxisLineWidth());
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }

        canvas.save();
        canvas.clipRect(content.left - pad, content.top - pad, content.right + pad, content.bottom + pad);
        List<LineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            drawSet(canvas, content, sets.get(i), i, xMin, xMax, left);
        }
        canvas.restore();
    }

    /** The y range an axis spans: its fixed bounds, or the data's with a tenth of room on each side. */
    private float[] yRange(YAxis axis) {
        float min = mData.getYMin();
        float max = mData.getYMax();
        float space = (max - min) * 0.1f;
        if (space == 0f) space = Math.max(1f, Math.abs(max) * 0.1f);
        float lo = Float.isNaN(axis.getCustomMin()) ? min - space : axis.getCustomMin();
        float hi = Float.isNaN(axis.getCustomMax()) ? max + space : axis.getCustomMax();
        if (hi <= lo) hi = lo + 1f;
        return new float[]{lo, hi};
    }

    /** A round step that gives about labelCount labels over range, never below the axis granularity. */
    private static float step(float range, AxisBase axis) {
        double raw = range / Math.max(1, axis.getLabelCount() - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double nice = norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10;
        double result = nice * magnitude;
        if (axis.getGranularity() > 0) result = Math.max(result, axis.getGranularity());
        return (float) result;
    }

    private static float[] yLabels(YAxis axis, float[] range) {
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) values[i] = range[0] + i * (range[1] - range[0]) / (count - 1);
            return values;
        }
        float s = step(range[1] - range[0], axis);
        List<Float> list = new ArrayList<>();
        for (double v = Math.ceil(range[0] / s) * s; v <= range[1] + s * 1e-3; v += s) list.add((float) v);
        float[] values = new float[list.size()];
        for (int i = 0; i < values.length; i++) values[i] = list.get(i);
        return values;
    }

    private float labelStep(float[] labels, float[] range) {
        return labels.length > 1 ? labels[1] - labels[0] : range[1] - range[0];
    }

    private float labelWidth(YAxis axis, float[] labels, float[] range) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        textPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float v : labels) width = Math.max(width, textPaint.measureText(axis.format(v, labelStep(labels, range))));
        return width + pad;
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, float[] range, float[] labels, boolean leftSide) {
        if (!axis.isEnabled()) return;
        float x = leftSide ? content.left : content.right;
        paint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(axis.getGridColor());
            paint.setStrokeWidth(ComponentBase.dp(1f) / 2f);
            for (float v : labels) {
                float y = yPixel(v, range, content);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(axis.getAxisLineWidth());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (axis.isDrawLabelsEnabled()) {
            textPaint.setColor(axis.getTextColor());
            textPaint.setTextSize(axis.getTextSize());
            textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float s = labelStep(labels, range);
            for (float v : labels) {
                float y = yPixel(v, range, content) + axis.getTextSize() / 3f;
                canvas.drawText(axis.format(v, s), leftSide ? x - pad / 2f : x + pad / 2f, y, textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, RectF content, float xMin, float xMax, float s) {
        if (!xAxis.isEnabled()) return;
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = top ? content.top : content.bottom;
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth());
            canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        }
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextSize(xAxis.getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xAxis.getGridColor());
        paint.setStrokeWidth(ComponentBase.dp(1f) / 2f);
        for (double v = Math.ceil(xMin / s) * s; v <= xMax + s * 1e-3; v += s) {
            float x = xPixel((float) v, xMin, xMax, content);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (xAxis.isDrawLabelsEnabled()) {
                float y = top ? content.top - pad / 2f : content.bottom + xAxis.getTextSize() + pad / 2f;
                canvas.drawText(xAxis.format((float) v, s), x, y, textPaint);
            }
        }
    }

    private static float xPixel(float x, float xMin, float xMax, RectF content) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float yPixel(float y, float[] range, RectF content) {
        return content.bottom - (y * phaseY - range[0]) / (range[1] - range[0]) * content.height();
    }

    private void drawSet(Canvas canvas, RectF content, LineDataSet set, int index, float xMin, float xMax, float[] range) {
        int count = (int) Math.ceil(set.getEntryCount() * phaseX);
        if (count == 0) return;
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = xPixel(e.getX(), xMin, xMax, content);
            ys[i] = content.bottom - (e.getY() * phaseY - range[0]) / (range[1] - range[0]) * content.height();
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < count; i++) {
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(xs[i], ys[i - 1]);
                    path.lineTo(xs[i], ys[i]);
                    break;
                // Both bezier modes draw the same curve in this stub, with control points halfway
                // along x at the heights of the two ends, as HORIZONTAL_BEZIER does in
                // MPAndroidChart. In MPAndroidChart, CUBIC_BEZIER instead bends by the set's cubic
                // intensity and uses the slope between neighbouring points.
                case CUBIC_BEZIER:
                case HORIZONTAL_BEZIER:
                    float mid = (xs[i] - xs[i - 1]) / 2f;
                    path.cubicTo(xs[i - 1] + mid, ys[i - 1], xs[i] - mid, ys[i], xs[i], ys[i]);
                    break;
                default:
                    path.lineTo(xs[i], ys[i]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth());
        // The whole line takes the set's first colour, unlike MPAndroidChart, which colours each
        // segment separately when a set has several colours.
        paint.setColor(set.getColor(0));
        canvas.drawPath(path, paint);

        float r = set.getCircleRadius();
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextSize(set.getValueTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Circles and their holes are always drawn here, and each hole is half the circle radius.
        // MPAndroidChart draws them only when the set has circle drawing and hole drawing turned
        // on, and it uses the set's own hole radius.
        for (int i = 0; i < count; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(xs[i], ys[i], r, paint);
            paint.setColor(set.getCircleColorHole());
            canvas.drawCircle(xs[i], ys[i], r / 2f, paint);
            if (set.isDrawValuesEnabled()) {
                Entry e = set.getEntryForIndex(i);
                String label = set.formatValue(e.getY(), e, index, viewPortHandler);
                if (label != null && label.length() > 0) canvas.drawText(label, xs[i], ys[i] - r - pad / 2f, textPaint);
            }
        }
    }
}
