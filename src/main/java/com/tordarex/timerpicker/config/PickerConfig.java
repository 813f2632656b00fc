/*
 * Holds a picker's settings, starting from defaults: the range starts at DEFAULT_MIN_YEAR and the
 * first value is the construction time. Each setter stores the milliseconds and a WheelCalendar
 * split from them together. Writing the public fields directly breaks that pairing.
 */
package com.tordarex.timerpicker.config;

import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.data.WheelCalendar;
import com.tordarex.timerpicker.listener.OnDateSetListener;
import com.tordarex.timerpicker.utils.PickerContants;

import java.util.Calendar;

/**
 * What a picker dialog was built with: its wheels, its range, its first value and its callback.
 * Without a range it spans the YEAR_COUNT years from DEFAULT_MIN_YEAR.
 */
public class PickerConfig {

    public Type mType = Type.ALL;
    public OnDateSetListener mCallBack;
    public WheelCalendar mMinCalendar;
    public WheelCalendar mMaxCalendar;
    public WheelCalendar mCurrentCalendar;
    public long mMinMillseconds;
    public long mMaxMillseconds;
    public long mCurrentMillseconds;

    public PickerConfig() {
        setMinMillseconds(yearStart(PickerContants.DEFAULT_MIN_YEAR));
        // Subtracting 1 makes the maximum the last millisecond of the final year, 31 December
        // 23:59:59.999 of DEFAULT_MIN_YEAR + YEAR_COUNT - 1, rather than midnight of the next
        // year.
        setMaxMillseconds(yearStart(PickerContants.DEFAULT_MIN_YEAR + PickerContants.YEAR_COUNT) - 1);
        setCurrentMillseconds(System.currentTimeMillis());
    }

    private static long yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour-to-millisecond fields that getInstance filled from the current
        // time, so the result is exactly local midnight.
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar.getTimeInMillis();
    }

    public void setMinMillseconds(long millseconds) {
        mMinMillseconds = millseconds;
        mMinCalendar = new WheelCalendar(millseconds);
    }

    public void setMaxMillseconds(long millseconds) {
        mMaxMillseconds = millseconds;
        mMaxCalendar = new WheelCalendar(millseconds);
    }

    public void setCurrentMillseconds(long millseconds) {
        mCurrentMillseconds = millseconds;
        mCurrentCalendar = new WheelCalendar(millseconds);
    }
}
