/*
 * Splits epoch milliseconds into the wheel fields once, using the default time zone and locale at
 * construction.
 */
package com.tordarex.timerpicker.data;

import java.util.Calendar;

/**
 * One moment split into the fields the wheels show (month 1-12).
 */
public class WheelCalendar {

    public int year, month, day, hour, minute;

    public WheelCalendar(long millseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March is 2 there and becomes 3 here.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }
}
