/*
 * Groups seven lists: brand entries, devices, manuals, schemes and three separate lists of
 * COURSE_TWO_VO. Unlike COURSE_TWO_VO, which it contains, it does not implement Serializable.
 */
package com.torvinia.health.news.v6.vo;

import java.util.List;

public final class EXCLUSIVE_FIND_VO {
    public static final int $stable = 8;
    /**
     * Every list is null until its setter runs, and each setter keeps the caller's list by
     * reference.
     */
    private List<BRAND_VO> brandPromotion;
    /**
     * course, mergeCourseList and teacherCourseList share the element type COURSE_TWO_VO but are
     * separate lists; nothing here merges or copies between them.
     */
    private List<COURSE_TWO_VO> course;
    private List<DEVICE_VO> deviceOperation;
    private List<COURSE_TWO_VO> mergeCourseList;
    private List<MANUAL_VO> productManual;
    private List<SCHEME_VO> solutionInfo;
    private List<COURSE_TWO_VO> teacherCourseList;

    public final List<BRAND_VO> getBrandPromotion() {
        return this.brandPromotion;
    }

    public final List<COURSE_TWO_VO> getCourse() {
        return this.course;
    }

    public final List<DEVICE_VO> getDeviceOperation() {
        return this.deviceOperation;
    }

    public final List<COURSE_TWO_VO> getMergeCourseList() {
        return this.mergeCourseList;
    }

    public final List<MANUAL_VO> getProductManual() {
        return this.productManual;
    }

    public final List<SCHEME_VO> getSolutionInfo() {
        return this.solutionInfo;
    }

    public final List<COURSE_TWO_VO> getTeacherCourseList() {
        return this.teacherCourseList;
    }

    public final void setBrandPromotion(List<BRAND_VO> list) {
        this.brandPromotion = list;
    }

    public final void setCourse(List<COURSE_TWO_VO> list) {
        this.course = list;
    }

    public final void setDeviceOperation(List<DEVICE_VO> list) {
        this.deviceOperation = list;
    }

    public final void setMergeCourseList(List<COURSE_TWO_VO> list) {
        this.mergeCourseList = list;
    }

    public final void setProductManual(List<MANUAL_VO> list) {
        this.productManual = list;
    }

    public final void setSolutionInfo(List<SCHEME_VO> list) {
        this.solutionInfo = list;
    }

    public final void setTeacherCourseList(List<COURSE_TWO_VO> list) {
        this.teacherCourseList = list;
    }
}
