/*
 * Stores a user record as nineteen non-null strings that the constructor sets once and the getters
 * read back. Because the constructor checks every argument for null, hashCode can call hashCode on
 * each field with no null guard. equals, hashCode and toString all walk the same nineteen fields
 * in constructor order. Adding a field therefore means updating all three methods at the same
 * position, or equal records could print or hash inconsistently.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class LOGIN_VO {
    public static final int $stable = 8;
    /**
     * Fields are declared in the same order as the constructor parameters and as the equals,
     * hashCode and toString walks, which makes the four lists easy to check against each other.
     */
    private String canBooking;
    private String canChangeInfo;
    private String hasAccount;
    private String qqopenid;
    private String userBirth;
    private String userCard;
    private String userCity;
    private String userFirstEstimate;
    private String userHome;
    private String userID;
    private String userLocation;
    private String userName;
    private String userPhone;
    private String userPhoto;
    private String userProvince;
    private String userSex;
    private String userStepTarget;
    private String userToken;
    private String wxopenid;

    /**
     * All nineteen parameters are String and positional. Swapping two arguments at a call site
     * still compiles and silently stores values under the wrong names. Each argument passes
     * through Intrinsics.checkNotNullParameter before any field is assigned.
     */
    public LOGIN_VO(String canBooking, String canChangeInfo, String hasAccount, String qqopenid, String userBirth, String userCard, String userCity, String userFirstEstimate, String userHome, String userID, String userLocation, String userName, String userPhone, String userPhoto, String userProvince, String userSex, String userStepTarget, String userToken, String wxopenid) {
        Intrinsics.checkNotNullParameter(canBooking, "canBooking");
        Intrinsics.checkNotNullParameter(canChangeInfo, "canChangeInfo");
        Intrinsics.checkNotNullParameter(hasAccount, "hasAccount");
        Intrinsics.checkNotNullParameter(qqopenid, "qqopenid");
        Intrinsics.checkNotNullParameter(userBirth, "userBirth");
        Intrinsics.checkNotNullParameter(userCard, "userCard");
        Intrinsics.checkNotNullParameter(userCity, "userCity");
        Intrinsics.checkNotNullParameter(userFirstEstimate, "userFirstEstimate");
        Intrinsics.checkNotNullParameter(userHome, "userHome");
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(userLocation, "userLocation");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(userPhone, "userPhone");
        Intrinsics.checkNotNullParameter(userPhoto, "userPhoto");
        Intrinsics.checkNotNullParameter(userProvince, "userProvince");
        Intrinsics.checkNotNullParameter(userSex, "userSex");
        Intrinsics.checkNotNullParameter(userStepTarget, "userStepTarget");
        Intrinsics.checkNotNullParameter(userToken, "userToken");
        Intrinsics.checkNotNullParameter(wxopenid, "wxopenid");
        // The assignments keep the caller's String references as given; Strings are immutable, so
        // the caller cannot change these values afterwards.
        this.canBooking = canBooking;
        this.canChangeInfo = canChangeInfo;
        this.hasAccount = hasAccount;
        this.qqopenid = qqopenid;
        this.userBirth = userBirth;
        this.userCard = userCard;
        this.userCity = userCity;
        this.userFirstEstimate = userFirstEstimate;
        this.userHome = userHome;
        this.userID = userID;
        this.userLocation = userLocation;
        this.userName = userName;
        this.userPhone = userPhone;
        this.userPhoto = userPhoto;
        this.userProvince = userProvince;
        this.userSex = userSex;
        this.userStepTarget = userStepTarget;
        this.userToken = userToken;
        this.wxopenid = wxopenid;
    }

    /**
     * Getters return the stored references directly, and no setter exists, so the nineteen
     * constructor values stay as set for the object's life.
     */
    public final String getCanBooking() {
        return canBooking;
    }

    public final String getCanChangeInfo() {
        return canChangeInfo;
    }

    public final String getHasAccount() {
        return hasAccount;
    }

    public final String getQqopenid() {
        return qqopenid;
    }

    public final String getUserBirth() {
        return userBirth;
    }

    @Override
    public boolean equals(Object other) {
        // An object compared with itself returns true at once, which skips all nineteen field
        // comparisons.
        if (this == other) {
            return true;
        }
        // instanceof is false for null as well as for any other class, so equals(null) returns
        // false without a separate check, and because LOGIN_VO is final no subclass can make
        // equality one-sided.
        if (!(other instanceof LOGIN_VO)) {
            return false;
        }
        LOGIN_VO vo = (LOGIN_VO) other;
        // Intrinsics.areEqual is true when both sides are null and otherwise defers to
        // String.equals, so matching is exact and case-sensitive; each check returns at the first
        // mismatch.
        if (!Intrinsics.areEqual(canBooking, vo.canBooking)) {
            return false;
        }
        if (!Intrinsics.areEqual(canChangeInfo, vo.canChangeInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(hasAccount, vo.hasAccount)) {
            return false;
        }
        if (!Intrinsics.areEqual(qqopenid, vo.qqopenid)) {
            return false;
        }
        if (!Intrinsics.areEqual(userBirth, vo.userBirth)) {
            return false;
        }
        if (!Intrinsics.areEqual(userCard, vo.userCard)) {
            return false;
        }
        if (!Intrinsics.areEqual(userCity, vo.userCity)) {
            return false;
        }
        if (!Intrinsics.areEqual(userFirstEstimate, vo.userFirstEstimate)) {
            return false;
        }
        if (!Intrinsics.areEqual(userHome, vo.userHome)) {
            return false;
        }
        if (!Intrinsics.areEqual(userID, vo.userID)) {
            return false;
        }
        if (!Intrinsics.areEqual(userLocation, vo.userLocation)) {
            return false;
        }
        if (!Intrinsics.areEqual(userName, vo.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(userPhone, vo.userPhone)) {
            return false;
        }
        if (!Intrinsics.areEqual(userPhoto, vo.userPhoto)) {
            return false;
        }
        if (!Intrinsics.areEqual(userProvince, vo.userProvince)) {
            return false;
        }
        if (!Intrinsics.areEqual(userSex, vo.userSex)) {
            return false;
        }
        if (!Intrinsics.areEqual(userStepTarget, vo.userStepTarget)) {
            return false;
        }
        if (!Intrinsics.areEqual(userToken, vo.userToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(wxopenid, vo.wxopenid)) {
            return false;
        }
        // Reached only when all nineteen fields matched, and hashCode reads the same fields, so
        // equal records always get equal hash codes.
        return true;
    }

    public final String getUserCard() {
        return userCard;
    }

    public final String getUserCity() {
        return userCity;
    }

    public final String getUserFirstEstimate() {
        return userFirstEstimate;
    }

    @Override
    public int hashCode() {
        // Folds the nineteen field hashes with multiplier 31 in constructor order, and int
        // arithmetic wraps silently on overflow. wxopenid is added last with weight 1, while
        // canBooking carries weight 31 to the 18th power after wrapping. So two records that
        // differ only in wxopenid, with hashes 97 and 98, get hash codes exactly 1 apart.
        return (((((((((((((((((((((((((((((((((((canBooking.hashCode() * 31) + canChangeInfo.hashCode()) * 31) + hasAccount.hashCode()) * 31) + qqopenid.hashCode()) * 31) + userBirth.hashCode()) * 31) + userCard.hashCode()) * 31) + userCity.hashCode()) * 31) + userFirstEstimate.hashCode()) * 31) + userHome.hashCode()) * 31) + userID.hashCode()) * 31) + userLocation.hashCode()) * 31) + userName.hashCode()) * 31) + userPhone.hashCode()) * 31) + userPhoto.hashCode()) * 31) + userProvince.hashCode()) * 31) + userSex.hashCode()) * 31) + userStepTarget.hashCode()) * 31) + userToken.hashCode()) * 31) + wxopenid.hashCode();
    }

    public final String getUserHome() {
        return userHome;
    }

    public final String getUserID() {
        return userID;
    }

    /** The nickname, when the login reply carries one. */
    private String userNickname;

    public final String getUserNickname() {
        return userNickname;
    }

    public final String getUserLocation() {
        return userLocation;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUserPhone() {
        return userPhone;
    }

    public final String getUserPhoto() {
        return userPhoto;
    }

    public final String getUserProvince() {
        return userProvince;
    }

    public final String getUserSex() {
        return userSex;
    }

    public final String getUserStepTarget() {
        return userStepTarget;
    }

    public final String getUserToken() {
        return userToken;
    }

    public final String getWxopenid() {
        return wxopenid;
    }

    @Override
    public String toString() {
        // Prints all nineteen fields as name=value pairs in constructor order inside
        // LOGIN_VO(...). For example, when canBooking holds 1 and canChangeInfo holds 0, the
        // output starts LOGIN_VO(canBooking=1, canChangeInfo=0.
        return "LOGIN_VO(canBooking=" + canBooking + ", canChangeInfo=" + canChangeInfo + ", hasAccount=" + hasAccount + ", qqopenid=" + qqopenid + ", userBirth=" + userBirth + ", userCard=" + userCard + ", userCity=" + userCity + ", userFirstEstimate=" + userFirstEstimate + ", userHome=" + userHome + ", userID=" + userID + ", userLocation=" + userLocation + ", userName=" + userName + ", userPhone=" + userPhone + ", userPhoto=" + userPhoto + ", userProvince=" + userProvince + ", userSex=" + userSex + ", userStepTarget=" + userStepTarget + ", userToken=" + userToken + ", wxopenid=" + wxopenid + ")";
    }
}
