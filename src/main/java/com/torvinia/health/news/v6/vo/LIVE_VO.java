/*
 * Holds a title string and a primitive int type. The type reads 0 until setType is called, so an
 * unset type cannot be told apart from a type of 0.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * 直播间
 */
public final class LIVE_VO implements Serializable {
    public static final int $stable = 8;

    /**
     * 标题
     */
    private String title;
    /**
     * 直播类型
     */
    private int type;

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
