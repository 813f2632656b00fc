/*
 * Carries one session record: three int fields (id, userSysId, isDelete) and seven strings, each
 * of which must be non-null at construction. Dates arrive as strings and are stored as given, with
 * no parsing or format check. Only createDateStr, sessionId and title have getters here, and no
 * member changes a field after construction. equals, hashCode and toString cover all ten fields in
 * constructor order.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class AI_SESSION_VO {
    public static final int $stable = 8;
    private String createDate;
    private String createDateStr;
    private String createDateTime;
    private int id;
    private int isDelete;
    private String modelType;
    private String sessionId;
    private String title;
    private String updateDateTime;
    private int userSysId;

    public AI_SESSION_VO(int id, int userSysId, String sessionId, String title, int isDelete, String createDate, String createDateTime, String updateDateTime, String modelType, String createDateStr) {
        // Each check throws as soon as its string is null, so construction stops at the first null
        // in this order, before any field is assigned.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(createDate, "createDate");
        Intrinsics.checkNotNullParameter(createDateTime, "createDateTime");
        Intrinsics.checkNotNullParameter(updateDateTime, "updateDateTime");
        Intrinsics.checkNotNullParameter(modelType, "modelType");
        Intrinsics.checkNotNullParameter(createDateStr, "createDateStr");
        this.id = id;
        this.userSysId = userSysId;
        this.sessionId = sessionId;
        this.title = title;
        this.isDelete = isDelete;
        this.createDate = createDate;
        this.createDateTime = createDateTime;
        this.updateDateTime = updateDateTime;
        this.modelType = modelType;
        this.createDateStr = createDateStr;
    }

    public final String getCreateDateStr() {
        return this.createDateStr;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AI_SESSION_VO)) {
            return false;
        }
        AI_SESSION_VO vo = (AI_SESSION_VO) other;
        // Two records are equal only when all ten fields match, so the same sessionId with a
        // different title or updateDateTime counts as a different value.
        if (this.id != vo.id || this.userSysId != vo.userSysId || !Intrinsics.areEqual(this.sessionId, vo.sessionId) || !Intrinsics.areEqual(this.title, vo.title) || this.isDelete != vo.isDelete || !Intrinsics.areEqual(this.createDate, vo.createDate) || !Intrinsics.areEqual(this.createDateTime, vo.createDateTime) || !Intrinsics.areEqual(this.updateDateTime, vo.updateDateTime) || !Intrinsics.areEqual(this.modelType, vo.modelType) || !Intrinsics.areEqual(this.createDateStr, vo.createDateStr)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The strings are hashed directly, with no null branches, because the constructor already
        // refused null for each of them. The result folds all ten fields with multiplier 31 in
        // constructor order.
        return (((((((((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.userSysId)) * 31) + this.sessionId.hashCode()) * 31) + this.title.hashCode()) * 31) + Integer.hashCode(this.isDelete)) * 31) + this.createDate.hashCode()) * 31) + this.createDateTime.hashCode()) * 31) + this.updateDateTime.hashCode()) * 31) + this.modelType.hashCode()) * 31) + this.createDateStr.hashCode();
    }

    public String toString() {
        return "AI_SESSION_VO(id=" + this.id + ", userSysId=" + this.userSysId + ", sessionId=" + this.sessionId + ", title=" + this.title + ", isDelete=" + this.isDelete + ", createDate=" + this.createDate + ", createDateTime=" + this.createDateTime + ", updateDateTime=" + this.updateDateTime + ", modelType=" + this.modelType + ", createDateStr=" + this.createDateStr + ")";
    }
}
