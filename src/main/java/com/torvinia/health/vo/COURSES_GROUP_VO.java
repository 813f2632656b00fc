/*
 * Carries twenty-one required String values plus a mutable isSelected flag, with value semantics
 * over all twenty-two fields. copy builds a fresh instance purely from its arguments. The static
 * copy$default instead takes a bit mask telling which arguments to replace with the source's
 * current values before delegating to copy. A second constructor applies the same masking idea to
 * default isSelected to false. Because setSelected can change isSelected after construction, and
 * that flag takes part in equals and hashCode, toggling selection changes how an instance compares
 * and hashes.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The class is final, so equals never has to reconcile itself with a subclass.
 */
public final class COURSES_GROUP_VO {
    public static final int $stable = 8;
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
     * The only non-String field. It is a primitive, so it needs no null check. It is also the only
     * field shown with a setter.
     */
    private boolean isSelected;

    // Default-argument constructor: isSelected falls back to false when its mask bit is set
    public COURSES_GROUP_VO(String groupID, String groupLeaderAvatar, String groupName, String groupQRCode, String groupRank, String groupScore, String hasInvitationCode, String invitationCode, String managementDay, String managementID, String managementPic, String managementSurplusDay, String managementTitle, String member, String startDate, String status, String userName, String userPicture, String userRank, String userScore, String userSysID, boolean isSelected, int mask, DefaultConstructorMarker marker) {
        // 0x200000 is 1<<21, the bit for isSelected as the twenty-second parameter counting from
        // zero, and it is the same bit copy$default uses for it (2097152). No other mask bit is
        // read here, so every string still passes the main constructor's null checks. For example,
        // mask 0x200000 with isSelected true produces an unselected instance.
        this(groupID, groupLeaderAvatar, groupName, groupQRCode, groupRank, groupScore, hasInvitationCode, invitationCode, managementDay, managementID, managementPic, managementSurplusDay, managementTitle, member, startDate, status, userName, userPicture, userRank, userScore, userSysID, (mask & 0x200000) != 0 ? false : isSelected);
    }

    /**
     * Checks all twenty-one strings before assigning anything, so a null throws and leaves nothing
     * half-built. Parameter order here fixes the bit positions used by the mask-taking methods.
     */
    public COURSES_GROUP_VO(String groupID, String groupLeaderAvatar, String groupName, String groupQRCode, String groupRank, String groupScore, String hasInvitationCode, String invitationCode, String managementDay, String managementID, String managementPic, String managementSurplusDay, String managementTitle, String member, String startDate, String status, String userName, String userPicture, String userRank, String userScore, String userSysID, boolean isSelected) {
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
        this.isSelected = isSelected;
    }

    /**
     * Bit i of mask, counting from zero in parameter order, means the source's field is used
     * instead of argument i. Bit 0 (1) is groupID, bit 20 (1048576) is userSysID and bit 21
     * (2097152) is isSelected. For example, mask 2097153 = 2097152 + 1 keeps groupID and
     * isSelected from the source and takes the other twenty values from the arguments, so those
     * twenty must be non-null or copy throws.
     */
    public static /* synthetic */ COURSES_GROUP_VO copy$default(COURSES_GROUP_VO source, String groupID, String groupLeaderAvatar, String groupName, String groupQRCode, String groupRank, String groupScore, String hasInvitationCode, String invitationCode, String managementDay, String managementID, String managementPic, String managementSurplusDay, String managementTitle, String member, String startDate, String status, String userName, String userPicture, String userRank, String userScore, String userSysID, boolean isSelected, int mask, Object marker) {
        // source is the receiver of copy whatever the mask, so it must be non-null even when no
        // bit is set. Unmasked arguments pass through unchanged.
        return source.copy((mask & 1) != 0 ? source.groupID : groupID, (mask & 2) != 0 ? source.groupLeaderAvatar : groupLeaderAvatar, (mask & 4) != 0 ? source.groupName : groupName, (mask & 8) != 0 ? source.groupQRCode : groupQRCode, (mask & 16) != 0 ? source.groupRank : groupRank, (mask & 32) != 0 ? source.groupScore : groupScore, (mask & 64) != 0 ? source.hasInvitationCode : hasInvitationCode, (mask & 128) != 0 ? source.invitationCode : invitationCode, (mask & 256) != 0 ? source.managementDay : managementDay, (mask & 512) != 0 ? source.managementID : managementID, (mask & 1024) != 0 ? source.managementPic : managementPic, (mask & 2048) != 0 ? source.managementSurplusDay : managementSurplusDay, (mask & 4096) != 0 ? source.managementTitle : managementTitle, (mask & 8192) != 0 ? source.member : member, (mask & 16384) != 0 ? source.startDate : startDate, (mask & 32768) != 0 ? source.status : status, (mask & 65536) != 0 ? source.userName : userName, (mask & 131072) != 0 ? source.userPicture : userPicture, (mask & 262144) != 0 ? source.userRank : userRank, (mask & 524288) != 0 ? source.userScore : userScore, (mask & 1048576) != 0 ? source.userSysID : userSysID, (mask & 2097152) != 0 ? source.isSelected : isSelected);
    }

    /**
     * Reads nothing from the receiver: every value comes from the arguments, so keeping current
     * values happens only through copy$default. The receiver is left unchanged, and the result is
     * a separate object whose isSelected can be toggled independently.
     */
    public final COURSES_GROUP_VO copy(String groupID, String groupLeaderAvatar, String groupName, String groupQRCode, String groupRank, String groupScore, String hasInvitationCode, String invitationCode, String managementDay, String managementID, String managementPic, String managementSurplusDay, String managementTitle, String member, String startDate, String status, String userName, String userPicture, String userRank, String userScore, String userSysID, boolean isSelected) {
        // The same per-argument calls run again inside the constructor this returns through, so
        // each argument passes through Intrinsics.checkNotNullParameter twice on this path.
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
        return new COURSES_GROUP_VO(groupID, groupLeaderAvatar, groupName, groupQRCode, groupRank, groupScore, hasInvitationCode, invitationCode, managementDay, managementID, managementPic, managementSurplusDay, managementTitle, member, startDate, status, userName, userPicture, userRank, userScore, userSysID, isSelected);
    }

    public final String getGroupID() {
        return this.groupID;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    /**
     * Returns text, not a boolean, so callers decide which contents count as yes.
     */
    public final String getHasInvitationCode() {
        return this.hasInvitationCode;
    }

    /**
     * The identity shortcut comes first. The instanceof test then returns false for null and for
     * any other class, including classes with the same string fields.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof COURSES_GROUP_VO)) {
            return false;
        }
        COURSES_GROUP_VO vo = (COURSES_GROUP_VO) obj;
        // The strings are compared in declaration order with a null-tolerant exact equals,
        // returning false at the first mismatch.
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
        // isSelected decides only once every string matched, so two instances differing only in
        // selection are unequal. For example, a copy of a selected item made with isSelected false
        // does not equal its source.
        if (Intrinsics.areEqual(this.userSysID, vo.userSysID)) {
            return this.isSelected == vo.isSelected;
        }
        return false;
    }

    public final String getMember() {
        return this.member;
    }

    public final String getUserPicture() {
        return this.userPicture;
    }

    /**
     * Reads the mutable flag, so two calls can return different answers if setSelected runs
     * between them.
     */
    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Uses the same h = h*31 + nextHash fold over the twenty-one strings as equals' field order,
     * then multiplies once more by 31 and adds the flag. For a string part H, the result is H*31 +
     * 1 when selected and H*31 when not, so selection always changes the hash by exactly one.
     */
    @Override
    public final int hashCode() {
        int result = ((((((((((((((((((((groupID.hashCode() * 31 + groupLeaderAvatar.hashCode()) * 31 + groupName.hashCode())
                * 31 + groupQRCode.hashCode()) * 31 + groupRank.hashCode()) * 31 + groupScore.hashCode()) * 31
                + hasInvitationCode.hashCode()) * 31 + invitationCode.hashCode()) * 31 + managementDay.hashCode()) * 31
                + managementID.hashCode()) * 31 + managementPic.hashCode()) * 31 + managementSurplusDay.hashCode()) * 31
                + managementTitle.hashCode()) * 31 + member.hashCode()) * 31 + startDate.hashCode()) * 31
                + status.hashCode()) * 31 + userName.hashCode()) * 31 + userPicture.hashCode()) * 31
                + userRank.hashCode()) * 31 + userScore.hashCode()) * 31 + userSysID.hashCode()) * 31;
        // Maps true to 1 and false to 0 so the boolean can join the int sum.
        int selected = this.isSelected ? 1 : 0;
        return result + selected;
    }

    /**
     * Because isSelected feeds equals and hashCode, calling this on an instance held in a
     * hash-based set, or used as a map key, leaves it filed under its old hash, and lookups for it
     * will miss.
     */
    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Follows the same name=value format as the string fields and ends with isSelected, so the
     * selection state shows up in logs.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("COURSES_GROUP_VO(groupID=");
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
        // StringBuilder.append(boolean) writes the literal text true or false.
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(')');
        return sb.toString();
    }
}
