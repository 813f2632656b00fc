package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * Section header row of the exclusive lists: type selects the section (its icon and target) and
 * name is the shown title.
 */
public final class TITLE_VO implements Serializable {
    private int type;
    private String name = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
