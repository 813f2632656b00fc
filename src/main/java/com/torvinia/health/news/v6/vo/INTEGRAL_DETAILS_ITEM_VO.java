/*
 * Keeps one row of a points history as three strings: a name, a points value and a time. Points
 * and time are stored as text, so any arithmetic or ordering on them needs parsing by the caller.
 * Every field is null until set.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * 积分详情
 */
public final class INTEGRAL_DETAILS_ITEM_VO implements Serializable {
    public static final int $stable = 8;

    /**
     * 积分获取名称
     */
    private String name;
    /**
     * 积分标记
     */
    private String points;
    /**
     * 时间
     */
    private String time;

    public final String getName() {
        return this.name;
    }

    public final String getPoints() {
        return this.points;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPoints(String points) {
        this.points = points;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
