/*
 * Holds two watch-time amounts in seconds, one overall and one for the week, as mutable longs.
 */
package com.torvinia.health.news.v6.vo;

public final class STUDENT_TIME_VO {
    public static final int $stable = 8;
    /**
     * Both values default to 0. The setters accept any long, including negatives, and nothing ties
     * the two values together.
     */
    private long totalWatchedSeconds;
    private long weekWatchedSeconds;

    public final long getTotalWatchedSeconds() {
        return this.totalWatchedSeconds;
    }

    public final long getWeekWatchedSeconds() {
        return this.weekWatchedSeconds;
    }

    public final void setTotalWatchedSeconds(long totalWatchedSeconds) {
        this.totalWatchedSeconds = totalWatchedSeconds;
    }

    public final void setWeekWatchedSeconds(long weekWatchedSeconds) {
        this.weekWatchedSeconds = weekWatchedSeconds;
    }
}
