/*
 * Holds the result of one action as two flags and two payloads: a coupon flag with a
 * HOME_ACTI_SING_GRUOP_VO, and a badge flag with a MEDAL_VO. Nothing here ties a flag to its
 * payload, so a true flag can sit beside a null object. Callers should test the object itself
 * before using it.
 */
package com.torvinia.health.news.v6.vo;

/**
 * 签到
 */
public final class HOME_ACTI_SING_VO {
    public static final int $stable = 8;

    /**
     * 是否抽到券
     */
    private boolean isGetCoupon;
    /**
     * 是否抽到勋章
     */
    private boolean isGetBadge;
    /**
     * 券信息
     */
    private HOME_ACTI_SING_GRUOP_VO activityCoupon;
    /**
     * 勋章
     */
    private MEDAL_VO badge;

    public final HOME_ACTI_SING_GRUOP_VO getActivityCoupon() {
        return this.activityCoupon;
    }

    public final MEDAL_VO getBadge() {
        return this.badge;
    }

    public final boolean isGetBadge() {
        return this.isGetBadge;
    }

    public final boolean isGetCoupon() {
        return this.isGetCoupon;
    }

    public final void setActivityCoupon(HOME_ACTI_SING_GRUOP_VO activityCoupon) {
        this.activityCoupon = activityCoupon;
    }

    public final void setBadge(MEDAL_VO badge) {
        this.badge = badge;
    }

    /**
     * The badge property pairs isGetBadge() with setGetBadge(), following the JavaBeans rule that
     * a boolean getter may start with is; the coupon flag uses the same pairing.
     */
    public final void setGetBadge(boolean isGetBadge) {
        this.isGetBadge = isGetBadge;
    }

    public final void setGetCoupon(boolean isGetCoupon) {
        this.isGetCoupon = isGetCoupon;
    }
}
