/*
 * Serializable record for one course chapter and its viewing progress: video URL, cover image and
 * duration, seconds watched, last watch time, and finished and shown markers. Fields are set and
 * read one by one through plain accessors. None of them is derived from another, so keeping
 * watchedSeconds consistent with videoDuration is left to the callers.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class CHAPTERS_VO implements Serializable {

    public static final int $stable = 8;

    /**
     * Primitive int, so it reads 0 when never set, whereas id below is a boxed Integer that reads
     * null; code testing for a missing chapter id cannot test for null here.
     */
    private int chapterId;

    private String createDateTime;

    private Integer id;

    /**
     * isFinished and isShow hold Integer codes, not booleans, despite their is-prefixed accessors;
     * an unset value is null and must be checked before unboxing.
     */
    private Integer isFinished;

    private Integer isShow;

    private String lastWatchTime;

    private String title;

    private Integer videoDuration;

    private String videoImg;

    private String videoUrl;

    private Integer watchedSeconds;

    public final int getChapterId() {
        return chapterId;
    }

    public final void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public final String getCreateDateTime() {
        return createDateTime;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final Integer getId() {
        return id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final Integer isFinished() {
        return isFinished;
    }

    public final void setFinished(Integer finished) {
        isFinished = finished;
    }

    public final Integer isShow() {
        return isShow;
    }

    public final void setShow(Integer show) {
        isShow = show;
    }

    public final String getLastWatchTime() {
        return lastWatchTime;
    }

    public final void setLastWatchTime(String lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final Integer getVideoDuration() {
        return videoDuration;
    }

    public final void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    public final String getVideoImg() {
        return videoImg;
    }

    public final void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final Integer getWatchedSeconds() {
        return watchedSeconds;
    }

    public final void setWatchedSeconds(Integer watchedSeconds) {
        this.watchedSeconds = watchedSeconds;
    }

}
