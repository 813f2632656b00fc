// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): date wheels and time wheels side by side; the
// range bounds the date, any time of day can be chosen.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;

public class DatimeWheelLayout extends LinearLayout {
    private final DateWheelLayout dateWheelLayout;
    private final TimeWheelLayout timeWheelLayout;

    public DatimeWheelLayout(Context context) {
        this(context, null);
    }

    public DatimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dateWheelLayout = new DateWheelLayout(context);
        timeWheelLayout = new TimeWheelLayout(context);
        addView(dateWheelLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f));
        addView(timeWheelLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
    }

    public void setDateMode(int mode) {
        dateWheelLayout.setDateMode(mode);
    }

    public void setTimeMode(int mode) {
        timeWheelLayout.setTimeMode(mode);
    }

    /** The dates that can be chosen; the selection starts at the range's start. */
    public void setRange(DatimeEntity startValue, DatimeEntity endValue) {
        if (startValue == null) startValue = DatimeEntity.now();
        if (endValue == null) endValue = DatimeEntity.yearOnFuture(10);
        dateWheelLayout.setRange(startValue.getDate(), endValue.getDate());
        setDefaultValue(startValue);
    }

    public void setDefaultValue(DatimeEntity value) {
        if (value == null) value = DatimeEntity.now();
        dateWheelLayout.setDefaultValue(value.getDate());
        timeWheelLayout.setDefaultValue(value.getTime());
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        dateWheelLayout.setDateLabel(year, month, day);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        timeWheelLayout.setTimeLabel(hour, minute, second);
    }

    public void setResetWhenLinkage(boolean dateResetWhenLinkage, boolean timeResetWhenLinkage) {
        dateWheelLayout.setResetWhenLinkage(dateResetWhenLinkage);
        timeWheelLayout.setResetWhenLinkage(timeResetWhenLinkage);
    }

    public DateWheelLayout getDateWheelLayout() {
        return dateWheelLayout;
    }

    public TimeWheelLayout getTimeWheelLayout() {
        return timeWheelLayout;
    }
}
