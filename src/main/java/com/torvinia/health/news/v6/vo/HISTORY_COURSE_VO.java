/*
 * Splits a course history into two lists of HEALTH_VO, startList and endList, each stored and
 * returned as the same reference and null until set.
 */
package com.torvinia.health.news.v6.vo;

import java.util.List;

/**
 * 专属课程-学习历程，
 */
public final class HISTORY_COURSE_VO {
    private List<HEALTH_VO> endList;

    private List<HEALTH_VO> startList;

    public List<HEALTH_VO> getEndList() {
        return endList;
    }

    public List<HEALTH_VO> getStartList() {
        return startList;
    }

    public void setEndList(List<HEALTH_VO> endList) {
        this.endList = endList;
    }

    public void setStartList(List<HEALTH_VO> startList) {
        this.startList = startList;
    }
}
