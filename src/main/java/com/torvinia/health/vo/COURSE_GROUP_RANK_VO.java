/*
 * Holds thirteen required strings for one ranking row. isPraise and praiseCount can be replaced
 * afterward through their setters, while the other eleven stay as constructed. The full
 * constructor null-checks all thirteen, and the mask constructor may swap in "-" for praiseCount
 * before delegating to it. equals, hashCode and toString all read the same thirteen fields, the
 * two mutable ones included, so a setter call changes the object's equality and hash.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class COURSE_GROUP_RANK_VO {
    public static final int $stable = 8;

    private String avgScore;

    private String groupID;

    private String groupName;

    private String isPraise;

    private String managementDay;

    private String member;

    private String praiseCount;

    private String score;

    private String startDate;

    private String status;

    private String userName;

    private String userPicture;

    private String userSysID;

    // Bit 0x20 of the mask selects the default "-" for praiseCount; the marker is unused.
    public COURSE_GROUP_RANK_VO(String score, String userName, String userPicture, String userSysID, String isPraise, String praiseCount, String avgScore, String groupID, String groupName, String managementDay, String member, String startDate, String status, int mask, DefaultConstructorMarker marker) {
        // With mask 32, or any mask carrying that bit such as 33, the praiseCount argument is
        // replaced by "-" before any null check, so even null is accepted there. With mask 0 the
        // argument passes through and must be non-null. No other bit is read, so the other twelve
        // strings always pass through and are checked.
        this(score, userName, userPicture, userSysID, isPraise, (mask & 32) != 0 ? "-" : praiseCount, avgScore, groupID, groupName, managementDay, member, startDate, status);
    }

    /**
     * Every argument is checked before any field is assigned, and each failure names its
     * parameter.
     */
    public COURSE_GROUP_RANK_VO(String score, String userName, String userPicture, String userSysID, String isPraise, String praiseCount, String avgScore, String groupID, String groupName, String managementDay, String member, String startDate, String status) {
        Intrinsics.checkNotNullParameter(score, "score");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(userPicture, "userPicture");
        Intrinsics.checkNotNullParameter(userSysID, "userSysID");
        Intrinsics.checkNotNullParameter(isPraise, "isPraise");
        Intrinsics.checkNotNullParameter(praiseCount, "praiseCount");
        Intrinsics.checkNotNullParameter(avgScore, "avgScore");
        Intrinsics.checkNotNullParameter(groupID, "groupID");
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(managementDay, "managementDay");
        Intrinsics.checkNotNullParameter(member, "member");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(status, "status");
        this.score = score;
        this.userName = userName;
        this.userPicture = userPicture;
        this.userSysID = userSysID;
        this.isPraise = isPraise;
        this.praiseCount = praiseCount;
        this.avgScore = avgScore;
        this.groupID = groupID;
        this.groupName = groupName;
        this.managementDay = managementDay;
        this.member = member;
        this.startDate = startDate;
        this.status = status;
    }

    public final String getAvgScore() {
        return this.avgScore;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final String getPraiseCount() {
        return this.praiseCount;
    }

    public final String getScore() {
        return this.score;
    }

    public final String getUserName() {
        return this.userName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof COURSE_GROUP_RANK_VO)) {
            return false;
        }
        COURSE_GROUP_RANK_VO vo = (COURSE_GROUP_RANK_VO) obj;
        if (!Intrinsics.areEqual(this.score, vo.score)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, vo.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userPicture, vo.userPicture)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userSysID, vo.userSysID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isPraise, vo.isPraise)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.praiseCount, vo.praiseCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avgScore, vo.avgScore)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupID, vo.groupID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupName, vo.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.managementDay, vo.managementDay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.member, vo.member)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, vo.startDate)) {
            return false;
        }
        return Intrinsics.areEqual(this.status, vo.status);
    }

    public final String getUserPicture() {
        return this.userPicture;
    }

    public final String getUserSysID() {
        return this.userSysID;
    }

    /**
     * Returns the String held for isPraise, not a boolean, so callers must test its text.
     */
    public final String isPraise() {
        return this.isPraise;
    }

    @Override
    public int hashCode() {
        // A thirteen-step fold h = h * 31 + fieldHash in constructor order, wrapping on overflow.
        // Since it covers isPraise and praiseCount, an instance whose setter runs while it sits in
        // a HashSet or as a HashMap key stays filed under its old hash, and lookups by the new
        // value miss it.
        return (((((((((((((((((((((((this.score.hashCode() * 31) + this.userName.hashCode()) * 31) + this.userPicture.hashCode()) * 31) + this.userSysID.hashCode()) * 31) + this.isPraise.hashCode()) * 31) + this.praiseCount.hashCode()) * 31) + this.avgScore.hashCode()) * 31) + this.groupID.hashCode()) * 31) + this.groupName.hashCode()) * 31) + this.managementDay.hashCode()) * 31) + this.member.hashCode()) * 31) + this.startDate.hashCode()) * 31) + this.status.hashCode();
    }

    /**
     * Rejects null, with the failure naming the parameter "<set-?>", then replaces the value in
     * place. This keeps the non-null rule that hashCode relies on.
     */
    public final void setIsPraise(String isPraise) {
        Intrinsics.checkNotNullParameter(isPraise, "<set-?>");
        this.isPraise = isPraise;
    }

    /**
     * Follows the same null rule as setIsPraise. A value set here overrides any "-" the mask
     * constructor put in, and shows up at once in equals, hashCode and toString.
     */
    public final void setPraiseCount(String praiseCount) {
        Intrinsics.checkNotNullParameter(praiseCount, "<set-?>");
        this.praiseCount = praiseCount;
    }

    @Override
    public String toString() {
        return "COURSE_GROUP_RANK_VO(score=" + this.score + ", userName=" + this.userName + ", userPicture=" + this.userPicture + ", userSysID=" + this.userSysID + ", isPraise=" + this.isPraise + ", praiseCount=" + this.praiseCount + ", avgScore=" + this.avgScore + ", groupID=" + this.groupID + ", groupName=" + this.groupName + ", managementDay=" + this.managementDay + ", member=" + this.member + ", startDate=" + this.startDate + ", status=" + this.status + ")";
    }
}
