package com.tordarex.timerpicker.data;

/**
 * Each constant selects a picker layout, from full date and time down to year only.
 */
public enum Type {
    /**
     * DateTimePicker
     */
    ALL,

    /**
     * DatePicker
     */
    YEAR_MONTH_DAY,

    /**
     * TimePicker
     */
    HOURS_MINS,

    /**
     * MonthDayHourMinPicker
     */
    MONTH_DAY_HOUR_MIN,

    /**
     * YearMonthPicker
     */
    YEAR_MONTH,

    /**
     * YearPicker
     */
    YEAR,

    /**
     * DayHourMinPicker (ItemPickerDialog: one item a day between the min and max)
     */
    DAY_HOUR_MIN
}
