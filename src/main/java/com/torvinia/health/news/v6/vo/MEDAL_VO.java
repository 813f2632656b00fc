/*
 * Describes one badge, with an id, a name, an image, rule and condition text, an obtained state
 * and an obtained time, each of them null until set. HOME_ACTI_SING_VO holds one of these as its
 * badge payload.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

// 勋章
public final class MEDAL_VO implements Serializable {
    public static final int $stable = 8;

    /**
     * 礼包id
     */
    private Integer id;
    /**
     * 规则
     */
    private String rule;
    /**
     * 礼包名称
     */
    private String name;
    /**
     * 礼包图片
     */
    private String photo;
    /**
     * Boxed obtained state, read through isObtain() and written through setObtain(). It starts as
     * null, so callers that unbox it must first rule out null.
     */
    private Integer isObtain;
    /**
     * 达成条件
     */
    private String condition;
    /**
     * 达成的时间
     */
    private String time;

    public final String getCondition() {
        return this.condition;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhoto() {
        return this.photo;
    }

    public final String getRule() {
        return this.rule;
    }

    /**
     * Returned exactly as stored. The string is not parsed, so its format is whatever the setter
     * received.
     */
    public final String getTime() {
        return this.time;
    }

    public final Integer isObtain() {
        return this.isObtain;
    }

    public final void setCondition(String condition) {
        this.condition = condition;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setObtain(Integer isObtain) {
        this.isObtain = isObtain;
    }

    public final void setPhoto(String photo) {
        this.photo = photo;
    }

    public final void setRule(String rule) {
        this.rule = rule;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
