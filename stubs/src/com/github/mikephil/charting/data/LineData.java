// Stand-in for MPAndroidChart 3.0.x: the lines a LineChart shows.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... sets) {
        super(sets);
    }
}
