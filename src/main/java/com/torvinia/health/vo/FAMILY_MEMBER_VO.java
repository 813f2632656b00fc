/*
 * Holds thirteen non-null strings for one family member entry: a friend name, two groups of four
 * numbered auth values, and user ID, name, phone and photo. The constructor rejects null for every
 * one of them. equals and hashCode both span all thirteen fields, so two entries match only when
 * every value, auth values included, is identical. Getters expose only some of the fields.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class FAMILY_MEMBER_VO {
    public static final int $stable = 8;
    private String friendName;
    private String hisAuth1;
    private String hisAuth2;
    private String hisAuth3;
    private String hisAuth4;
    private String myAuth1;
    private String myAuth2;
    private String myAuth3;
    private String myAuth4;
    private String userID;
    private String userName;
    private String userPhone;
    private String userPhoto;

    /**
     * Arguments are checked in parameter order and all checks finish before any field is set. A
     * single null among the thirteen therefore aborts construction without leaving a half-filled
     * object.
     */
    public FAMILY_MEMBER_VO(String friendName, String hisAuth1, String hisAuth2, String hisAuth3,
            String hisAuth4, String myAuth1, String myAuth2, String myAuth3, String myAuth4,
            String userID, String userName, String userPhone, String userPhoto) {
        super();
        Intrinsics.checkNotNullParameter(friendName, "friendName");
        Intrinsics.checkNotNullParameter(hisAuth1, "hisAuth1");
        Intrinsics.checkNotNullParameter(hisAuth2, "hisAuth2");
        Intrinsics.checkNotNullParameter(hisAuth3, "hisAuth3");
        Intrinsics.checkNotNullParameter(hisAuth4, "hisAuth4");
        Intrinsics.checkNotNullParameter(myAuth1, "myAuth1");
        Intrinsics.checkNotNullParameter(myAuth2, "myAuth2");
        Intrinsics.checkNotNullParameter(myAuth3, "myAuth3");
        Intrinsics.checkNotNullParameter(myAuth4, "myAuth4");
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(userPhone, "userPhone");
        Intrinsics.checkNotNullParameter(userPhoto, "userPhoto");
        this.friendName = friendName;
        this.hisAuth1 = hisAuth1;
        this.hisAuth2 = hisAuth2;
        this.hisAuth3 = hisAuth3;
        this.hisAuth4 = hisAuth4;
        this.myAuth1 = myAuth1;
        this.myAuth2 = myAuth2;
        this.myAuth3 = myAuth3;
        this.myAuth4 = myAuth4;
        this.userID = userID;
        this.userName = userName;
        this.userPhone = userPhone;
        this.userPhoto = userPhoto;
    }

    public final String getFriendName() {
        return this.friendName;
    }

    public final String getHisAuth1() {
        return this.hisAuth1;
    }

    public final String getHisAuth2() {
        return this.hisAuth2;
    }

    public final String getHisAuth3() {
        return this.hisAuth3;
    }

    public final String getMyAuth1() {
        return this.myAuth1;
    }

    /**
     * Walks the thirteen fields in declaration order and returns false on the first mismatch. This
     * means two entries with the same userID but, say, a different myAuth2 are not equal. Null and
     * objects of other classes never match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FAMILY_MEMBER_VO)) {
            return false;
        }
        FAMILY_MEMBER_VO vo = (FAMILY_MEMBER_VO) other;
        if (!Intrinsics.areEqual(this.friendName, vo.friendName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hisAuth1, vo.hisAuth1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hisAuth2, vo.hisAuth2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hisAuth3, vo.hisAuth3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hisAuth4, vo.hisAuth4)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myAuth1, vo.myAuth1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myAuth2, vo.myAuth2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myAuth3, vo.myAuth3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myAuth4, vo.myAuth4)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userID, vo.userID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, vo.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userPhone, vo.userPhone)) {
            return false;
        }
        return Intrinsics.areEqual(this.userPhoto, vo.userPhoto);
    }

    public final String getMyAuth2() {
        return this.myAuth2;
    }

    public final String getMyAuth3() {
        return this.myAuth3;
    }

    public final String getUserName() {
        return this.userName;
    }

    @Override
    public int hashCode() {
        // Combines the thirteen field hashes as total * 31 + next in the same order as equals,
        // which keeps equal objects on equal hashes. With thirteen steps the total overflows int
        // for most inputs and wraps, and that wrapping is part of the result. For example, if
        // friendName and hisAuth1 hash to 97 and 98, the value after two steps is 3105. Each field
        // is dereferenced directly, relying on the constructor's null checks.
        return (((((((((((((((((((((((this.friendName.hashCode() * 31) + this.hisAuth1.hashCode()) * 31) + this.hisAuth2.hashCode()) * 31) + this.hisAuth3.hashCode()) * 31) + this.hisAuth4.hashCode()) * 31) + this.myAuth1.hashCode()) * 31) + this.myAuth2.hashCode()) * 31) + this.myAuth3.hashCode()) * 31) + this.myAuth4.hashCode()) * 31) + this.userID.hashCode()) * 31) + this.userName.hashCode()) * 31) + this.userPhone.hashCode()) * 31) + this.userPhoto.hashCode();
    }

    public final String getUserPhone() {
        return this.userPhone;
    }

    public final String getUserPhoto() {
        return this.userPhoto;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields by name, including userPhone, in declaration order.
        return "FAMILY_MEMBER_VO(friendName=" + this.friendName + ", hisAuth1=" + this.hisAuth1 + ", hisAuth2=" + this.hisAuth2 + ", hisAuth3=" + this.hisAuth3 + ", hisAuth4=" + this.hisAuth4 + ", myAuth1=" + this.myAuth1 + ", myAuth2=" + this.myAuth2 + ", myAuth3=" + this.myAuth3 + ", myAuth4=" + this.myAuth4 + ", userID=" + this.userID + ", userName=" + this.userName + ", userPhone=" + this.userPhone + ", userPhoto=" + this.userPhoto + ")";
    }
}
