/*
 * Holds one activity entry for the activity home page: the activity id, a coupon code, a gift
 * list, push state with a failure reason, expiry, creation and update times, and the user system
 * id. Each field is read and written through one accessor pair with no checks.
 */
package com.torvinia.health.news.v6.vo;

import java.util.List;

/**
 * 活动首页方案数据源vo
 */
public final class HOME_ACTI_SING_GRUOP_VO {

    /**
     * The gift list is kept as the reference passed to setActivityGiftList, so later edits to that
     * list show here too.
     */
    private List<ACTI_COUPON_VO> activityGiftList;

    private int activityId;

    private String couponCode;

    private String createDateTime;

    private String expireDateTime;

    /**
     * isExpire is a String, not a boolean, so callers compare its text. It is read with isExpire()
     * and written with setExpire().
     */
    private String isExpire;

    private int id;

    /**
     * isPush is an int read with isPush() and set with setPush(), so any test on it is a number
     * comparison.
     */
    private int isPush;

    private String pushFailReason;

    private String updateDateTime;

    /**
     * userSysId is a long, wider than the int ids above, so narrowing it to int can lose digits.
     */
    private long userSysId;


    public List<ACTI_COUPON_VO> getActivityGiftList() {
        return activityGiftList;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getExpireDateTime() {
        return expireDateTime;
    }

    public int getId() {
        return id;
    }

    public String getPushFailReason() {
        return pushFailReason;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public long getUserSysId() {
        return userSysId;
    }

    public String isExpire() {
        return isExpire;
    }

    public int isPush() {
        return isPush;
    }

    public void setActivityGiftList(List<ACTI_COUPON_VO> activityGiftList) {
        this.activityGiftList = activityGiftList;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setExpire(String expire) {
        isExpire = expire;
    }

    public void setExpireDateTime(String expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPush(int push) {
        isPush = push;
    }

    public void setPushFailReason(String pushFailReason) {
        this.pushFailReason = pushFailReason;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setUserSysId(long userSysId) {
        this.userSysId = userSysId;
    }
}
