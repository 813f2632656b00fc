/*
 * Serializable holder of two int positions and a boolean flag, with plain accessors and no checks.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class TRAN_FRAG_VO implements Serializable {
    public static final int $stable = 8;
    /**
     * Keep the name as spelled. It must match getChilderIndex and setChilderIndex, and Java
     * serialization stores fields by name.
     */
    private int childerIndex;
    /**
     * Defaults to 0, so an unset object points at position 0 rather than at a "none" value.
     */
    private int index;
    private boolean state;

    public final int getChilderIndex() {
        return this.childerIndex;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean getState() {
        return this.state;
    }

    public final void setChilderIndex(int childerIndex) {
        this.childerIndex = childerIndex;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setState(boolean state) {
        this.state = state;
    }
}
