/*
 * Shared picker constants: the default first year, how many years are offered, a two-digit
 * zero-padded format (5 becomes "05") and fixed bounds for month, hour, minute and day.
 */
package com.tordarex.timerpicker.utils;

public class PickerContants {

    /**
     * 最小年份
     */
    public static final int DEFAULT_MIN_YEAR = 2015;

    /**
     * 可选的年份数量
     */
    public static final int YEAR_COUNT       = 50;

    /**
     * 格式
     */
    public static final String FORMAT  = "%02d";

    /**
     * 月的开始，结束；小时的开始，结束；分钟的开始，结束；天的最小值
     */
    public static final int MIN_MONTH=1, MAX_MONTH=12, MIN_HOUR=0, MAX_HOUR=23, MIN_MINUTE=0, MAX_MINUTE=59, MIN_DAY=1;
}
