/*
 * Groups the data for the exclusive home page into one object: a banner list, a course list and a
 * watch time record, each passed in and handed back as the same reference.
 */
package com.torvinia.health.news.v6.vo;

import java.util.List;

/**
 * 专属首页
 */

public final class EXCLUSIVE_FOCUS_VO {
    private List<ROOL_VO> bannerList;

    private List<COURSE_TWO_VO> courseList;

    /**
     * Null until setWatchTime is called.
     */
    private STUDENT_TIME_VO watchTime;

    public List<ROOL_VO> getBannerList() {
        return bannerList;
    }

    public List<COURSE_TWO_VO> getCourseList() {
        return courseList;
    }

    public STUDENT_TIME_VO getWatchTime() {
        return watchTime;
    }

    public void setBannerList(List<ROOL_VO> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCourseList(List<COURSE_TWO_VO> courseList) {
        this.courseList = courseList;
    }

    public void setWatchTime(STUDENT_TIME_VO watchTime) {
        this.watchTime = watchTime;
    }
}
