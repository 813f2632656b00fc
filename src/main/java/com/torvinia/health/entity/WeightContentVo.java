/*
 * Carries one content entry as plain strings: an id, title, image, value, calorie figure, unit,
 * memo, date-time, extra unit, flag and recommendation. Every field is a String, so any numeric or
 * date meaning is left to the code that fills and reads it, and nothing here parses or checks
 * values. It is not an ORMLite entity, only a serializable holder.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

public class WeightContentVo implements Serializable {
    private String contentID;
    private String contentTitle;
    private String contentImg;
    private String contentValue;
    /**
     * contentCal and contentValue are separate strings; this class never computes one from the
     * other.
     */
    private String contentCal;
    private String contentUnit;
    private String contentMemo;
    /**
     * contentDateTime is held as a string, and no pattern is enforced here.
     */
    private String contentDateTime;
    private String contentExUnit;
    /**
     * contentFlag is free text; this class does not limit the values it may take.
     */
    private String contentFlag;
    private String contentRecommend;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public String getContentValue() {
        return contentValue;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }

    public String getContentCal() {
        return contentCal;
    }

    public void setContentCal(String contentCal) {
        this.contentCal = contentCal;
    }

    public String getContentUnit() {
        return contentUnit;
    }

    public void setContentUnit(String contentUnit) {
        this.contentUnit = contentUnit;
    }

    public String getContentMemo() {
        return contentMemo;
    }

    public void setContentMemo(String contentMemo) {
        this.contentMemo = contentMemo;
    }

    public String getContentDateTime() {
        return contentDateTime;
    }

    public void setContentDateTime(String contentDateTime) {
        this.contentDateTime = contentDateTime;
    }

    public String getContentExUnit() {
        return contentExUnit;
    }

    public void setContentExUnit(String contentExUnit) {
        this.contentExUnit = contentExUnit;
    }

    public String getContentFlag() {
        return contentFlag;
    }

    public void setContentFlag(String contentFlag) {
        this.contentFlag = contentFlag;
    }

    public String getContentRecommend() {
        return contentRecommend;
    }

    public void setContentRecommend(String contentRecommend) {
        this.contentRecommend = contentRecommend;
    }
}
