/*
 * Static helpers for wheel pickers: one compares a calendar's leading fields against up to four
 * given values, the other hides any number of views.
 */
package com.tordarex.timerpicker.utils;

import android.view.View;

import com.tordarex.timerpicker.data.WheelCalendar;

public class Utils {

    public static boolean isTimeEquals(WheelCalendar time, int... other) {
        boolean isEquals = false;
        // The count of values decides how many leading fields are compared, in the order year,
        // month, day, hour; for example (2024, 5) checks only year and month. Zero values or more
        // than four return false.
        switch (other.length) {
            case 1:
                isEquals = time.year == other[0];
                break;

            case 2:
                isEquals = time.year == other[0] && time.month == other[1];
                break;

            case 3:
                isEquals = time.year == other[0] && time.month == other[1] && time.day == other[2];
                break;

            case 4:
                isEquals = time.year == other[0] && time.month == other[1] && time.day == other[2] && time.hour == other[3];
                break;

            default:
                break;
        }
        return isEquals;
    }

    public static void hideViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            // GONE rather than INVISIBLE, so the hidden views also give up their layout space.
            views[i].setVisibility(View.GONE);
        }
    }
}
