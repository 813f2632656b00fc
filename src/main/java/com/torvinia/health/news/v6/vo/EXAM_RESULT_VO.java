/*
 * Holds an exam outcome: right answers, total questions, total points and an accuracy value.
 */
package com.torvinia.health.news.v6.vo;

/**
 * 考试结果
 */
public final class EXAM_RESULT_VO {
    /**
     * accuracy is a string set separately and is not worked out from rightCount and totalCount
     * here, so the values can disagree unless the caller sets them together.
     */
    private String accuracy;

    private int rightCount;

    private int totalCount;

    private int totalPoint;

    public String getAccuracy() {
        return accuracy;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }
}
