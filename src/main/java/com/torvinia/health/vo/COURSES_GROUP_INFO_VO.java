/*
 * Holds twenty-one required String values as a single value object and gives it value semantics.
 * The constructor rejects a null in any of the twenty-one before storing anything. After that,
 * equals, hashCode and toString each walk every field in declaration order, so instances built
 * from equal strings compare equal, hash alike and print alike. The getters hand back the stored
 * references as they are. Every value, including ones whose names suggest numbers, dates or yes/no
 * flags, is plain text, and any numeric or boolean meaning is left to the caller.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

/**
 * The class is final, so the instanceof test in equals cannot meet a subclass with its own idea of
 * equality, and the comparison stays symmetric.
 */
public final class COURSES_GROUP_INFO_VO {
    public static final int $stable = 8;
    /**
     * Each field below is set once in the constructor from a parameter checked non-null. That is
     * why hashCode can call hashCode() on each field without a null guard.
     */
    private String groupID;
    private String groupLeaderAvatar;
    private String groupName;
    private String groupQRCode;
    private String groupRank;
    private String groupScore;
    private String hasInvitationCode;
    private String invitationCode;
    private String managementDay;
    private String managementID;
    private String managementPic;
    private String managementSurplusDay;
    private String managementTitle;
    private String member;
    private String startDate;
    private String status;
    private String userName;
    private String userPicture;
    private String userRank;
    private String userScore;
    private String userSysID;

    /**
     * Parameters come in field declaration order, and since all are Strings a swapped pair at a
     * call site still compiles. All twenty-one checks run before the first assignment, so a null
     * anywhere throws and the constructor returns nothing. The name string passed with each check
     * is what the thrown exception reports, which points to the offending parameter.
     */
    public COURSES_GROUP_INFO_VO(String groupID, String groupLeaderAvatar, String groupName, String groupQRCode, String groupRank, String groupScore, String hasInvitationCode, String invitationCode, String managementDay, String managementID, String managementPic, String managementSurplusDay, String managementTitle, String member, String startDate, String status, String userName, String userPicture, String userRank, String userScore, String userSysID) {
        Intrinsics.checkNotNullParameter(groupID, "groupID");
        Intrinsics.checkNotNullParameter(groupLeaderAvatar, "groupLeaderAvatar");
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(groupQRCode, "groupQRCode");
        Intrinsics.checkNotNullParameter(groupRank, "groupRank");
        Intrinsics.checkNotNullParameter(groupScore, "groupScore");
        Intrinsics.checkNotNullParameter(hasInvitationCode, "hasInvitationCode");
        Intrinsics.checkNotNullParameter(invitationCode, "invitationCode");
        Intrinsics.checkNotNullParameter(managementDay, "managementDay");
        Intrinsics.checkNotNullParameter(managementID, "managementID");
        Intrinsics.checkNotNullParameter(managementPic, "managementPic");
        Intrinsics.checkNotNullParameter(managementSurplusDay, "managementSurplusDay");
        Intrinsics.checkNotNullParameter(managementTitle, "managementTitle");
        Intrinsics.checkNotNullParameter(member, "member");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(userPicture, "userPicture");
        Intrinsics.checkNotNullParameter(userRank, "userRank");
        Intrinsics.checkNotNullParameter(userScore, "userScore");
        Intrinsics.checkNotNullParameter(userSysID, "userSysID");
        // Only references are stored, which is enough because Java strings are immutable, so the
        // caller cannot later change what this object holds.
        this.groupID = groupID;
        this.groupLeaderAvatar = groupLeaderAvatar;
        this.groupName = groupName;
        this.groupQRCode = groupQRCode;
        this.groupRank = groupRank;
        this.groupScore = groupScore;
        this.hasInvitationCode = hasInvitationCode;
        this.invitationCode = invitationCode;
        this.managementDay = managementDay;
        this.managementID = managementID;
        this.managementPic = managementPic;
        this.managementSurplusDay = managementSurplusDay;
        this.managementTitle = managementTitle;
        this.member = member;
        this.startDate = startDate;
        this.status = status;
        this.userName = userName;
        this.userPicture = userPicture;
        this.userRank = userRank;
        this.userScore = userScore;
        this.userSysID = userSysID;
    }

    /**
     * Returns the stored reference, which is non-null for any instance built through the
     * constructor.
     */
    public final String getGroupID() {
        return this.groupID;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final String getGroupRank() {
        return this.groupRank;
    }

    public final String getGroupScore() {
        return this.groupScore;
    }

    /**
     * The value is a String, not a boolean, so callers decide for themselves which texts count as
     * yes.
     */
    public final String getHasInvitationCode() {
        return this.hasInvitationCode;
    }

    /**
     * The identity shortcut answers true at once for the same object. The instanceof test then
     * returns false for null and for any other class, including similarly shaped classes in this
     * package.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof COURSES_GROUP_INFO_VO)) {
            return false;
        }
        COURSES_GROUP_INFO_VO vo = (COURSES_GROUP_INFO_VO) obj;
        // Fields are compared in declaration order and the method returns false at the first
        // mismatch. Intrinsics.areEqual is a null-tolerant equals, so the match is exact and
        // case-sensitive, and a trailing space alone makes two instances unequal.
        if (!Intrinsics.areEqual(this.groupID, vo.groupID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupLeaderAvatar, vo.groupLeaderAvatar)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupName, vo.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupQRCode, vo.groupQRCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupRank, vo.groupRank)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupScore, vo.groupScore)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hasInvitationCode, vo.hasInvitationCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.invitationCode, vo.invitationCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.managementDay, vo.managementDay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.managementID, vo.managementID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.managementPic, vo.managementPic)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.managementSurplusDay, vo.managementSurplusDay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.managementTitle, vo.managementTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.member, vo.member)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, vo.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, vo.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, vo.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userPicture, vo.userPicture)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userRank, vo.userRank)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userScore, vo.userScore)) {
            return false;
        }
        // The last comparison is returned directly, so true comes back only when all twenty-one
        // fields matched.
        return Intrinsics.areEqual(this.userSysID, vo.userSysID);
    }

    public final String getInvitationCode() {
        return this.invitationCode;
    }

    public final String getManagementDay() {
        return this.managementDay;
    }

    public final String getManagementID() {
        return this.managementID;
    }

    /**
     * Folds the fields as h = h*31 + nextHash over the same fields equals compares, in the same
     * order, so equal objects always hash equally. The arithmetic is int and wraps silently on
     * overflow. For example, if the first two fields hash to 65 and 66, the first step gives 65*31
     * + 66 = 2081, and each further field multiplies the running total by 31 again.
     */
    @Override
    public final int hashCode() {
        return (((((((((((((((((((groupID.hashCode() * 31 + groupLeaderAvatar.hashCode()) * 31 + groupName.hashCode())
                * 31 + groupQRCode.hashCode()) * 31 + groupRank.hashCode()) * 31 + groupScore.hashCode()) * 31
                + hasInvitationCode.hashCode()) * 31 + invitationCode.hashCode()) * 31 + managementDay.hashCode()) * 31
                + managementID.hashCode()) * 31 + managementPic.hashCode()) * 31 + managementSurplusDay.hashCode()) * 31
                + managementTitle.hashCode()) * 31 + member.hashCode()) * 31 + startDate.hashCode()) * 31
                + status.hashCode()) * 31 + userName.hashCode()) * 31 + userPicture.hashCode()) * 31
                + userRank.hashCode()) * 31 + userScore.hashCode()) * 31 + userSysID.hashCode();
    }

    public final String getManagementPic() {
        return this.managementPic;
    }

    public final String getManagementTitle() {
        return this.managementTitle;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getUserPicture() {
        return this.userPicture;
    }

    public final String getUserRank() {
        return this.userRank;
    }

    public final String getUserScore() {
        return this.userScore;
    }

    public final String getUserSysID() {
        return this.userSysID;
    }

    /**
     * Builds the text COURSES_GROUP_INFO_VO(name=value, ...) with the fields in declaration order.
     * Values are appended without quoting or escaping, so the output is meant for reading, not for
     * parsing back.
     */
    @Override
    public final String toString() {
        // Starting the builder with the class name and the first label saves one append call and
        // fixes the prefix of every result.
        StringBuilder sb = new StringBuilder("COURSES_GROUP_INFO_VO(groupID=");
        sb.append(this.groupID);
        sb.append(", groupLeaderAvatar=");
        sb.append(this.groupLeaderAvatar);
        sb.append(", groupName=");
        sb.append(this.groupName);
        sb.append(", groupQRCode=");
        sb.append(this.groupQRCode);
        sb.append(", groupRank=");
        sb.append(this.groupRank);
        sb.append(", groupScore=");
        sb.append(this.groupScore);
        sb.append(", hasInvitationCode=");
        sb.append(this.hasInvitationCode);
        sb.append(", invitationCode=");
        sb.append(this.invitationCode);
        sb.append(", managementDay=");
        sb.append(this.managementDay);
        sb.append(", managementID=");
        sb.append(this.managementID);
        sb.append(", managementPic=");
        sb.append(this.managementPic);
        sb.append(", managementSurplusDay=");
        sb.append(this.managementSurplusDay);
        sb.append(", managementTitle=");
        sb.append(this.managementTitle);
        sb.append(", member=");
        sb.append(this.member);
        sb.append(", startDate=");
        sb.append(this.startDate);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", userName=");
        sb.append(this.userName);
        sb.append(", userPicture=");
        sb.append(this.userPicture);
        sb.append(", userRank=");
        sb.append(this.userRank);
        sb.append(", userScore=");
        sb.append(this.userScore);
        sb.append(", userSysID=");
        sb.append(this.userSysID);
        sb.append(')');
        return sb.toString();
    }
}
