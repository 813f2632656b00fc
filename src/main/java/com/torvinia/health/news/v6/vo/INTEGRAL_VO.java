/*
 * Describes one points task through plain getters and setters: identifiers, reward values, display
 * fields, completion state and time strings. Every numeric field is a boxed Integer that starts as
 * null. The display flag isVisDiv is the exception and starts as true, so a new instance reads as
 * visible but has no sort value or completion state. Timestamps are kept as strings and are not
 * parsed here.
 */
package com.torvinia.health.news.v6.vo;

/**
 * 积分列表
 */
public final class INTEGRAL_VO {
    public static final int $stable = 8;

    /**
     * 积分类型
     */
    private Integer id;
    /**
     * 父分类ID
     */
    private Integer categoryId;
    /**
     * 名字
     */
    private String name;
    /**
     * 描述
     */
    private String description;
    /**
     * 固定/不固定
     */
    private String limitPeriod;
    /**
     * 触发事件
     */
    private String triggerEvent;
    /**
     * 奖励限制
     */
    private Integer rewardLimit;
    /**
     * 积分
     */
    private Integer rewardPoints;
    /**
     * app展示状态
     */
    private Integer appIsShow;
    /**
     * Boxed and null until setAppSort is called, so code that unboxes it, for example to compare
     * two entries by this value, throws NullPointerException on any instance where it was never
     * set.
     */
    private Integer appSort;
    /**
     * APP标题
     */
    private String appTitle;
    /**
     * APP详情
     */
    private String appDetail;
    /**
     * APP已完成详情
     */
    private String finishedDetail;
    /**
     * 是否已完成
     */
    private Integer isFinished;

    /**
     * 创建时间
     */
    private String createDateTime;

    /**
     * 更新的时间
     */
    private String updateDateTime;

    /**
     * 显示隐藏
     */
    private boolean isVisDiv = true;

    public final String getAppDetail() {
        return this.appDetail;
    }

    public final Integer getAppIsShow() {
        return this.appIsShow;
    }

    public final Integer getAppSort() {
        return this.appSort;
    }

    public final String getAppTitle() {
        return this.appTitle;
    }

    public final Integer getCategoryId() {
        return this.categoryId;
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getFinishedDetail() {
        return this.finishedDetail;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getLimitPeriod() {
        return this.limitPeriod;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Both reward values are stored exactly as given; nothing here keeps them non-negative or
     * relates rewardPoints to rewardLimit.
     */
    public final Integer getRewardLimit() {
        return this.rewardLimit;
    }

    public final Integer getRewardPoints() {
        return this.rewardPoints;
    }

    public final String getTriggerEvent() {
        return this.triggerEvent;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    /**
     * Returns the boxed completion value, not a boolean, so it can be null. Comparing it with an
     * int unboxes it and throws NullPointerException when it is null, so check for null first or
     * compare with equals.
     */
    public final Integer isFinished() {
        return this.isFinished;
    }

    /**
     * Unlike the Integer fields, this is a primitive boolean that starts as true, so it is never
     * null and reads true until setVisDiv(false) is called.
     */
    public final boolean isVisDiv() {
        return this.isVisDiv;
    }

    public final void setAppDetail(String appDetail) {
        this.appDetail = appDetail;
    }

    public final void setAppIsShow(Integer appIsShow) {
        this.appIsShow = appIsShow;
    }

    public final void setAppSort(Integer appSort) {
        this.appSort = appSort;
    }

    public final void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public final void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Pairs with isFinished(). The setter drops the is prefix, so the setter name and the field
     * name differ even though both act on isFinished.
     */
    public final void setFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

    public final void setFinishedDetail(String finishedDetail) {
        this.finishedDetail = finishedDetail;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setLimitPeriod(String limitPeriod) {
        this.limitPeriod = limitPeriod;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRewardLimit(Integer rewardLimit) {
        this.rewardLimit = rewardLimit;
    }

    public final void setRewardPoints(Integer rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public final void setTriggerEvent(String triggerEvent) {
        this.triggerEvent = triggerEvent;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public final void setVisDiv(boolean isVisDiv) {
        this.isVisDiv = isVisDiv;
    }
}
