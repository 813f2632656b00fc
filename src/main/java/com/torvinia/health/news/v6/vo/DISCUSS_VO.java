/*
 * Holds one discussion entry: its text, a course grading, a creation time, a photo reference and
 * the poster's registration id, each reached by a plain getter and setter. Unlike several other
 * beans in this package, it does not implement Serializable.
 */
package com.torvinia.health.news.v6.vo;

public final class DISCUSS_VO {
    private String content;
    /**
     * Boxed, so a grading may be null when none was set.
     */
    private Integer courseGrading;
    private String createDateTime;
    private String photo;
    private String userRegId;

    public String getContent() {
        return content;
    }

    public Integer getCourseGrading() {
        return courseGrading;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUserRegId() {
        return userRegId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseGrading(Integer courseGrading) {
        this.courseGrading = courseGrading;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUserRegId(String userRegId) {
        this.userRegId = userRegId;
    }
}
