/*
 * Holds five required strings for one member entry, all set once by the constructor and read
 * through getters. equals, hashCode and toString cover the same five fields in the same order, so
 * equal instances hash alike and can serve as keys in hash-based collections. score is a String,
 * so compareTo orders it as text, for example putting "9" after "10".
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class COURSE_GROUP_MEMBER_VO {
    public static final int $stable = 8;

    private String createDateTime;

    private String score;

    private String userName;

    private String userPicture;

    private String userSysID;

    public COURSE_GROUP_MEMBER_VO(String createDateTime, String score, String userName, String userPicture, String userSysID) {
        Intrinsics.checkNotNullParameter(createDateTime, "createDateTime");
        Intrinsics.checkNotNullParameter(score, "score");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(userPicture, "userPicture");
        Intrinsics.checkNotNullParameter(userSysID, "userSysID");
        this.createDateTime = createDateTime;
        this.score = score;
        this.userName = userName;
        this.userPicture = userPicture;
        this.userSysID = userSysID;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof COURSE_GROUP_MEMBER_VO)) {
            return false;
        }
        COURSE_GROUP_MEMBER_VO vo = (COURSE_GROUP_MEMBER_VO) obj;
        if (!Intrinsics.areEqual(this.createDateTime, vo.createDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.score, vo.score)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, vo.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userPicture, vo.userPicture)) {
            return false;
        }
        return Intrinsics.areEqual(this.userSysID, vo.userSysID);
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final String getScore() {
        return this.score;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getUserPicture() {
        return this.userPicture;
    }

    public final String getUserSysID() {
        return this.userSysID;
    }

    @Override
    public int hashCode() {
        // A five-step fold h = h * 31 + fieldHash from createDateTime to userSysID, wrapping on
        // overflow. hashCode is called on each field directly because the constructor rejects null
        // and nothing reassigns the fields.
        return (((((((this.createDateTime.hashCode() * 31) + this.score.hashCode()) * 31) + this.userName.hashCode()) * 31) + this.userPicture.hashCode()) * 31) + this.userSysID.hashCode();
    }

    @Override
    public String toString() {
        return "COURSE_GROUP_MEMBER_VO(createDateTime=" + this.createDateTime + ", score=" + this.score + ", userName=" + this.userName + ", userPicture=" + this.userPicture + ", userSysID=" + this.userSysID + ")";
    }
}
