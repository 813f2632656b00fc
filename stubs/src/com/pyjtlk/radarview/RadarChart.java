// Stand-in for RadarView (com.pyjtlk.radarview), which no reachable registry serves: a radar chart with one axis
// for each attribute; each attribute is a level from 0 to 4, drawn as a filled polygon over four rings.
package com.pyjtlk.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RadarChart extends View {
    /** The highest level an attribute can have. */
    public static final int MAX_LEVEL = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] attributes = new int[0];

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets every attribute at once; the number of values is the number of axes. */
    public void setAttributes(int[] values) {
        attributes = values == null ? new int[0] : values.clone();
        invalidate();
    }

    /** Sets the level of the attribute at index; an index outside the attributes changes nothing. */
    public void setAttribute(int index, int value) {
        if (index < 0 || index >= attributes.length) return;
        attributes[index] = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = attributes.length;
        if (n < 3) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.LTGRAY);
        for (int level = 1; level <= MAX_LEVEL; level++) {
            canvas.drawPath(polygon(n, cx, cy, radius * level / MAX_LEVEL, null), paint);
        }
        for (int i = 0; i < n; i++) {
            double a = angle(i, n);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), paint);
        }
        Path values = polygon(n, cx, cy, radius, attributes);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(110, 64, 160, 255));
        canvas.drawPath(values, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(64, 160, 255));
        canvas.drawPath(values, paint);
    }

    private static double angle(int i, int n) {
        return -Math.PI / 2 + 2 * Math.PI * i / n;
    }

    private static Path polygon(int n, float cx, float cy, float radius, int[] levels) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float r = levels == null ? radius
                    : radius * Math.max(0, Math.min(MAX_LEVEL, levels[i])) / MAX_LEVEL;
            double a = angle(i, n);
            float x = cx + (float) (r * Math.cos(a));
            float y = cy + (float) (r * Math.sin(a));
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        return path;
    }
}
