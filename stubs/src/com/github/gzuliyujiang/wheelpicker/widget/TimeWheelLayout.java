// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): hour, minute and second wheels of a 24-hour day.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TimeWheelLayout extends LinearLayout {
    /** Time modes: no time wheels, hours and minutes, or hours, minutes and seconds (the 12-hour modes 2 and 3 show as 0 and 1). */
    public static final int MODE_NONE = -1;
    public static final int MODE_HOUR_24_NO_SECOND = 0;
    public static final int MODE_HOUR_24_HAS_SECOND = 1;

    private final WheelView[] wheels = new WheelView[3];
    private final TextView[] labels = new TextView[3];
    private final int[] values = new int[3];
    private int mode = MODE_HOUR_24_NO_SECOND;
    private boolean resetWhenLinkage = true;

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        String[] texts = {"时", "分", "秒"};
        // Each wheel always offers the whole day here (0 to 23 hours, 0 to 59 minutes and
        // seconds), unlike AndroidPicker's TimeWheelLayout, which can also be limited to a start
        // and end time through setRange.
        int[] highs = {23, 59, 59};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            wheels[i] = new WheelView(context);
            List<Integer> items = new ArrayList<>();
            for (int v = 0; v <= highs[i]; v++) items.add(v);
            wheels[i].setData(items);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[index] = newVal;
                    if (resetWhenLinkage) {
                        for (int j = index + 1; j < 3; j++) {
                            values[j] = 0;
                            wheels[j].setDefaultPosition(0);
                        }
                    }
                }
            });
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            labels[i] = new TextView(context);
            labels[i].setText(texts[i]);
            addView(labels[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setDefaultValue(TimeEntity.now());
        setTimeMode(MODE_HOUR_24_NO_SECOND);
    }

    public void setTimeMode(int mode) {
        // The hour wheel stays at 0 to 23 for the 12-hour modes in this stub, unlike
        // AndroidPicker, which shows hours 1 to 12 with an extra AM/PM wheel in those modes.
        this.mode = mode == 2 ? MODE_HOUR_24_NO_SECOND : mode == 3 ? MODE_HOUR_24_HAS_SECOND : mode;
        for (int i = 0; i < 3; i++) {
            boolean shown = this.mode != MODE_NONE && (i < 2 || this.mode == MODE_HOUR_24_HAS_SECOND);
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            labels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        labels[0].setText(hour);
        labels[1].setText(minute);
        labels[2].setText(second);
    }

    public void setDefaultValue(TimeEntity time) {
        if (time == null) time = TimeEntity.now();
        values[0] = time.getHour();
        values[1] = time.getMinute();
        values[2] = time.getSecond();
        for (int i = 0; i < 3; i++) wheels[i].setDefaultPosition(values[i]);
    }

    /** Whether a new hour or minute moves the wheels after it back to zero. */
    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public int getSelectedHour() {
        return mode == MODE_NONE ? 0 : values[0];
    }

    public int getSelectedMinute() {
        return mode == MODE_NONE ? 0 : values[1];
    }

    /** Zero when the seconds wheel is not shown. */
    public int getSelectedSecond() {
        return mode == MODE_HOUR_24_HAS_SECOND ? values[2] : 0;
    }
}
