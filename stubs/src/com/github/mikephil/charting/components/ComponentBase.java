// Stand-in for MPAndroidChart 3.0.x: what every chart component (axis, legend, description) holds.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = dp(10f);

    /** Sizes are given in dp, as the library takes them; the chart draws in pixels. */
    public static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        textSize = dp(size);
    }

    public float getTextSize() {
        return textSize;
    }
}
