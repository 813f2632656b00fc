// Stand-in for SpeedView (com.github.anastr.speedviewlib), which no reachable registry serves: a gauge that
// draws a half-circle scale from 0 to 100 and a needle at its speed (0 until set).
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpeedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float speed = 0f;

    public SpeedView(Context context) {
        super(context);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws only the three coloured arcs and the needle; the library's SpeedView also prints the
     * current speed with its unit text, which this stub never draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(4f, getWidth() / 20f);
        float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
        if (radius <= 0) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() - stroke / 2f;
        RectF arc = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        int[] colors = {Color.rgb(0, 180, 0), Color.rgb(255, 190, 0), Color.rgb(220, 40, 40)};
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(arc, 180f + i * 60f, 60f, false, paint);
        }
        double angle = Math.toRadians(180.0 + speed / 100.0 * 180.0);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(stroke / 2f);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * radius * 0.85),
                cy + (float) (Math.sin(angle) * radius * 0.85), paint);
    }
}
