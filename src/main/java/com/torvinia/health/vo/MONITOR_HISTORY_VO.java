/*
 * Holds one history record: an int faceID and three strings, reportDate, reportName and reportUrl.
 * The constructor rejects null strings, and the class has no setters. equals, hashCode and
 * toString all cover the same four fields, so two instances built from equal arguments compare
 * equal and hash alike.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class MONITOR_HISTORY_VO {
    public static final int $stable = 8;
    private int faceID;
    private String reportDate;
    private String reportName;
    private String reportUrl;

    /**
     * Each string is passed to Intrinsics.checkNotNullParameter before any field is set, so a null
     * throws before the object holds partial data; faceID is a primitive and needs no check.
     */
    public MONITOR_HISTORY_VO(int faceID, String reportDate, String reportName, String reportUrl) {
        Intrinsics.checkNotNullParameter(reportDate, "reportDate");
        Intrinsics.checkNotNullParameter(reportName, "reportName");
        Intrinsics.checkNotNullParameter(reportUrl, "reportUrl");
        this.faceID = faceID;
        this.reportDate = reportDate;
        this.reportName = reportName;
        this.reportUrl = reportUrl;
    }

    public final int getFaceID() {
        return this.faceID;
    }

    public final String getReportDate() {
        return this.reportDate;
    }

    public final String getReportName() {
        return this.reportName;
    }

    /**
     * Starts from Integer.hashCode(faceID), which is faceID itself, and folds in each string with
     * the multiplier 31. For example, faceID 1 and all strings "a" (hash 97) give
     * ((1*31+97)*31+97)*31+97 = 126,112; int overflow wraps silently.
     */
    public int hashCode() {
        return (((((Integer.hashCode(this.faceID) * 31) + this.reportDate.hashCode()) * 31) + this.reportName.hashCode()) * 31) + this.reportUrl.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MONITOR_HISTORY_VO)) {
            return false;
        }
        MONITOR_HISTORY_VO vo = (MONITOR_HISTORY_VO) obj;
        // Compares faceID first, then the strings with the null-safe Intrinsics.areEqual; any
        // field added here must also go into hashCode to keep the two consistent.
        return this.faceID == vo.faceID && Intrinsics.areEqual(this.reportDate, vo.reportDate) && Intrinsics.areEqual(this.reportName, vo.reportName) && Intrinsics.areEqual(this.reportUrl, vo.reportUrl);
    }

    public String toString() {
        return "MONITOR_HISTORY_VO(faceID=" + this.faceID + ", reportDate=" + this.reportDate + ", reportName=" + this.reportName + ", reportUrl=" + this.reportUrl + ")";
    }
}
