// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no reachable registry serves:
// the easing options the code passes to Chart.animateX/animateY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

public class Easing {

    public enum EasingOption {
        Linear;

        /** The interpolator the chart's animation runs with. */
        public TimeInterpolator interpolator() {
            return new LinearInterpolator();
        }
    }
}
