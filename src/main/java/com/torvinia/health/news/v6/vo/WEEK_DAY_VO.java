/*
 * Describes one calendar day as four separate strings (date, day, month and week) plus a selection
 * flag.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class WEEK_DAY_VO implements Serializable {
    public static final int $stable = 8;
    /**
     * Nothing links date to day, mon and week. Each is stored exactly as given, with no parsing.
     */
    private String date;
    private String day;
    /**
     * Defaults to false. It is read through isSelect() and written through setSelect(), so the
     * accessor names drop the field's is prefix only on the setter.
     */
    private boolean isSelect;
    private String mon;
    private String week;

    public final String getDate() {
        return this.date;
    }

    public final String getDay() {
        return this.day;
    }

    public final String getMon() {
        return this.mon;
    }

    public final String getWeek() {
        return this.week;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDay(String day) {
        this.day = day;
    }

    public final void setMon(String mon) {
        this.mon = mon;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setWeek(String week) {
        this.week = week;
    }
}
