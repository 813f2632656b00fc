// Stand-in for MPAndroidChart 3.0.x: a labelled list of entries with the colours and value labels it is drawn with.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> values;
    protected final String label;
    protected List<Integer> colors = new ArrayList<>();
    protected int valueTextColor = Color.BLACK;
    protected float valueTextSize = ComponentBase.dp(17f);
    protected boolean drawValues = true;
    protected IValueFormatter valueFormatter;
    protected boolean highlightEnabled = true;
    protected int highLightColor = Color.rgb(255, 187, 115);

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        // A null or empty list keeps the current colours. MPAndroidChart stores the list as given,
        // so an empty list there would fail in getColor.
        this.colors = colors == null || colors.isEmpty() ? this.colors : colors;
    }

    /** Colours repeat when there are fewer colours than entries. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float size) {
        valueTextSize = ComponentBase.dp(size);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label drawn for one value: the formatter's, or the number with one decimal. */
    public String formatValue(float value, Entry entry, int dataSetIndex,
                              com.github.mikephil.charting.utils.ViewPortHandler handler) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, entry, dataSetIndex, handler);
        }
        // Without a formatter this always shows one decimal. MPAndroidChart's default value
        // formatter takes its number of decimals from the chart data's range.
        return new DecimalFormat("###,###,##0.0").format(value);
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : values) min = Math.min(min, e.getY());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : values) max = Math.max(max, e.getY());
        return max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : values) min = Math.min(min, e.getX());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : values) max = Math.max(max, e.getX());
        return max;
    }
}
