package com.tordarex.timerpicker.config;

import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.data.WheelCalendar;
import com.tordarex.timerpicker.listener.OnDateSetListener;

/**
 * What a picker dialog was built with: its wheels, its range, its first value and its callback.
 */
public class PickerConfig {

    public Type mType = Type.ALL;
    public OnDateSetListener mCallBack;
    public WheelCalendar mMinCalendar;
    public WheelCalendar mMaxCalendar;
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
    public long mMinMillseconds;
    public long mMaxMillseconds;
    public long mCurrentMillseconds = System.currentTimeMillis();

    public PickerConfig() {
        setMinMillseconds(new WheelCalendar(System.currentTimeMillis()).year
                - 1970 < 0 ? 0 : yearStart(com.tordarex.timerpicker.utils.PickerContants.DEFAULT_MIN_YEAR));
        setMaxMillseconds(yearStart(com.tordarex.timerpicker.utils.PickerContants.DEFAULT_MIN_YEAR
                + com.tordarex.timerpicker.utils.PickerContants.YEAR_COUNT) - 1);
    }

    private static long yearStart(int year) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c.getTimeInMillis();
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
