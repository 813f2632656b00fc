// Stand-in for MPAndroidChart 3.0.x: the slices a PieChart shows.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet set) {
        super(set);
    }

    /**
     * An empty list gives null here, and getYValueSum then gives 0; MPAndroidChart's PieData reads
     * the first set without a check and throws.
     */
    public PieDataSet getDataSet() {
        return dataSets.isEmpty() ? null : dataSets.get(0);
    }

    public float getYValueSum() {
        float sum = 0f;
        PieDataSet set = getDataSet();
        if (set != null) for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getValue();
        return sum;
    }
}
