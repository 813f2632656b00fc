// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang.wheelview), which no reachable registry serves:
// a wheel over a list of items, built on the platform NumberPicker, whose selected row can be sized apart.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {
    private List<?> data = new ArrayList<>();
    private OnValueChangeListener changeListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        super.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (changeListener != null) changeListener.onValueChange(picker, oldVal, newVal);
            }
        });
    }

    @Override
    public void setOnValueChangedListener(OnValueChangeListener listener) {
        changeListener = listener;
    }

    /** Shows the items (their toString) and keeps the selected position where it still fits. */
    public void setData(List<?> items) {
        int position = getCurrentPosition();
        data = items == null ? new ArrayList<>() : items;
        String[] labels = new String[Math.max(1, data.size())];
        labels[0] = "";
        for (int i = 0; i < data.size(); i++) labels[i] = String.valueOf(data.get(i));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(Math.max(0, Math.min(position, labels.length - 1)));
    }

    public void setDefaultPosition(int position) {
        setValue(Math.max(0, Math.min(position, getMaxValue())));
    }

    public int getCurrentPosition() {
        return getValue();
    }

    /** The selected item, or null when the wheel has none. */
    public Object getCurrentItem() {
        int position = getValue();
        return position < data.size() ? data.get(position) : null;
    }

    /** Size, in pixels, of the rows around the selected one. */
    @Override
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= 29) super.setTextSize(size);
    }

    /** Size, in pixels, of the selected row. */
    public void setSelectedTextSize(float size) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
