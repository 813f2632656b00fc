// Stand-in for MPAndroidChart 3.0.x: a vertical axis, on the left or the right of the plot.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }

    /** True pins the lowest value at zero; false lets the data decide it again. */
    public void setStartAtZero(boolean startAtZero) {
        customMin = startAtZero ? 0f : Float.NaN;
    }
}
