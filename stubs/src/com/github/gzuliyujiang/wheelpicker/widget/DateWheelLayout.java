// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): year, month and day wheels with their labels,
// kept within a range; the months and days offered follow the chosen year and month. Unless a range is set, dates
// from 1900-01-01 to thirty years ahead can be chosen, and today is selected.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateWheelLayout extends LinearLayout {
    /** Date modes: no date wheels, or year, month and day. */
    public static final int MODE_NONE = -1;
    public static final int MODE_YEAR_MONTH_DAY = 0;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;
    private DateEntity start = DateEntity.target(1900, 1, 1);
    private DateEntity end = DateEntity.yearOnFuture(30);
    private int year;
    private int month;
    private int day;
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel(context);
        yearLabel = addLabel(context, "年");
        monthWheel = addWheel(context);
        monthLabel = addLabel(context, "月");
        dayWheel = addWheel(context);
        dayLabel = addLabel(context, "日");
        DateEntity today = DateEntity.today();
        year = today.getYear();
        month = today.getMonth();
        day = today.getDay();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = start.getYear() + newVal;
                if (resetWhenLinkage) {
                    month = 1;
                    day = 1;
                }
                refill();
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = monthLow() + newVal;
                if (resetWhenLinkage) day = 1;
                refill();
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day = dayLow() + newVal;
            }
        });
        refill();
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView addLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    /** Shows the date wheels for MODE_YEAR_MONTH_DAY and hides them for MODE_NONE. */
    public void setDateMode(int mode) {
        // Any mode other than MODE_NONE shows all three wheels in this stub, unlike AndroidPicker,
        // where MODE_YEAR_MONTH (1) hides the day wheel and MODE_MONTH_DAY (2) hides the year
        // wheel.
        int visibility = mode == MODE_NONE ? View.GONE : View.VISIBLE;
        yearWheel.setVisibility(visibility);
        monthWheel.setVisibility(visibility);
        dayWheel.setVisibility(visibility);
        yearLabel.setVisibility(visibility);
        monthLabel.setVisibility(visibility);
        dayLabel.setVisibility(visibility);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    /** The dates that can be chosen, both ends included; the selection is moved inside. */
    public void setRange(DateEntity startValue, DateEntity endValue) {
        if (startValue == null) startValue = DateEntity.today();
        if (endValue == null) endValue = DateEntity.yearOnFuture(30);
        if (endValue.compareTo(startValue) < 0) endValue = startValue;
        start = startValue;
        end = endValue;
        refill();
    }

    public void setDefaultValue(DateEntity value) {
        if (value == null) value = DateEntity.today();
        year = value.getYear();
        month = value.getMonth();
        day = value.getDay();
        refill();
    }

    /** Whether a new year or month moves the wheels below it back to their first item (else they keep their value). */
    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public int getSelectedYear() {
        return year;
    }

    public int getSelectedMonth() {
        return month;
    }

    public int getSelectedDay() {
        return day;
    }

    private int monthLow() {
        return year == start.getYear() ? start.getMonth() : 1;
    }

    private int monthHigh() {
        return year == end.getYear() ? end.getMonth() : 12;
    }

    private int dayLow() {
        return year == start.getYear() && month == start.getMonth() ? start.getDay() : 1;
    }

    private int dayHigh() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == end.getYear() && month == end.getMonth() ? Math.min(last, end.getDay()) : last;
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }

    /** Clamps the selection into the range and refills each wheel with the values it may offer. */
    private void refill() {
        year = clamp(year, start.getYear(), end.getYear());
        month = clamp(month, monthLow(), monthHigh());
        day = clamp(day, dayLow(), dayHigh());
        fill(yearWheel, start.getYear(), end.getYear(), year);
        fill(monthWheel, monthLow(), monthHigh(), month);
        fill(dayWheel, dayLow(), dayHigh(), day);
    }

    private static void fill(WheelView wheel, int low, int high, int selected) {
        List<Integer> values = new ArrayList<>();
        for (int v = low; v <= high; v++) values.add(v);
        wheel.setData(values);
        wheel.setDefaultPosition(selected - low);
    }
}
