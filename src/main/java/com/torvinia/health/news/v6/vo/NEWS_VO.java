/*
 * Holds one news item as strings for its title, subtitle, body, image, date, link and video
 * fields, plus an Integer videoFlag. Counts and the sort number are strings too, so numeric use
 * needs parsing. Sorting on sortNo compares text: with the values 2 and 10, "10" sorts before "2".
 * Every field is null until set.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * 资讯
 */
public final class NEWS_VO implements Serializable {
    public static final int $stable = 8;

    /**
     * 内容标题
     */
    private String contentTitle;
    /**
     * 排序号
     */
    private String sortNo;
    /**
     * 评论量
     */
    private String contentCount;
    /**
     * 外链跳转类型
     */
    private String category;
    /**
     * 内容副标题
     */
    private String contentSubTitle;
    /**
     * 视频跳转类型
     */
    private String contentExplain;
    /**
     * 观看量
     */
    private String content;
    /**
     * 视频地址
     */
    private String videoUrl;
    /**
     * 内容id
     */
    private String contentID;
    /**
     * 发布时间
     */
    private String contentDate;
    /**
     * 外链地址
     */
    private String linkFlag;
    /**
     * 文章图片
     */
    private String contentImg;
    /**
     * 展示隐藏
     */
    private String isShow;
    /**
     * The only field that is not a string. As an Integer it is null until set, so a switch on it,
     * or a comparison with an int, throws NullPointerException before setVideoFlag is called.
     */
    private Integer videoFlag;

    public final String getCategory() {
        return this.category;
    }

    public final String getContent() {
        return this.content;
    }

    /**
     * Returns the count as stored text. Integer.parseInt throws NumberFormatException on a null or
     * non-numeric value, so callers have to handle that case.
     */
    public final String getContentCount() {
        return this.contentCount;
    }

    public final String getContentDate() {
        return this.contentDate;
    }

    public final String getContentExplain() {
        return this.contentExplain;
    }

    /**
     * The identifier is kept as text, so compare it with equals; == on two strings compares
     * references.
     */
    public final String getContentID() {
        return this.contentID;
    }

    public final String getContentImg() {
        return this.contentImg;
    }

    public final String getContentSubTitle() {
        return this.contentSubTitle;
    }

    public final String getContentTitle() {
        return this.contentTitle;
    }

    public final String getLinkFlag() {
        return this.linkFlag;
    }

    public final String getSortNo() {
        return this.sortNo;
    }

    public final Integer getVideoFlag() {
        return this.videoFlag;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Returns a String, not a boolean, so a visibility test has to compare the text. The matching
     * setter is setShow.
     */
    public final String isShow() {
        return this.isShow;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public final void setContentDate(String contentDate) {
        this.contentDate = contentDate;
    }

    public final void setContentExplain(String contentExplain) {
        this.contentExplain = contentExplain;
    }

    public final void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public final void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public final void setContentSubTitle(String contentSubTitle) {
        this.contentSubTitle = contentSubTitle;
    }

    public final void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public final void setLinkFlag(String linkFlag) {
        this.linkFlag = linkFlag;
    }

    public final void setShow(String isShow) {
        this.isShow = isShow;
    }

    public final void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public final void setVideoFlag(Integer videoFlag) {
        this.videoFlag = videoFlag;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
