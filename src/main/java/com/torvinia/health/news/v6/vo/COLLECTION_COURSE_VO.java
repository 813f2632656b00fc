/*
 * Holds two course lists side by side, healthCourseList and teacherCourseList, each of
 * COURSE_TWO_VO. Both are null until set and are stored by reference without copying. Unlike most
 * records here, it does not implement Serializable.
 */
package com.torvinia.health.news.v6.vo;

import java.util.List;

public final class COLLECTION_COURSE_VO {

    public static final int $stable = 8;

    private List<COURSE_TWO_VO> healthCourseList;

    private List<COURSE_TWO_VO> teacherCourseList;

    public final List<COURSE_TWO_VO> getHealthCourseList() {
        return healthCourseList;
    }

    public final void setHealthCourseList(List<COURSE_TWO_VO> healthCourseList) {
        this.healthCourseList = healthCourseList;
    }

    public final List<COURSE_TWO_VO> getTeacherCourseList() {
        return teacherCourseList;
    }

    public final void setTeacherCourseList(List<COURSE_TWO_VO> teacherCourseList) {
        this.teacherCourseList = teacherCourseList;
    }
}
