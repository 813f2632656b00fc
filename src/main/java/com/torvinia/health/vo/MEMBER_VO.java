/*
 * Holds one member's profile as ten non-null strings and implements Parcelable so it can be packed
 * into an Android Parcel. writeToParcel writes the ten fields in constructor order, and
 * Creator.createFromParcel reads them back in that same order straight into the constructor. The
 * two lists must stay aligned. equals, hashCode and toString also walk the ten fields in
 * constructor order, which differs from the field declarations.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class MEMBER_VO implements Parcelable {
    public static final int $stable = 8;
    /**
     * Android's Parcel machinery finds this field by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<MEMBER_VO> CREATOR = new Creator();
    private String isFriend;
    private String userBirth;
    private String userHeight;
    private String userID;
    private String userName;
    private String userPhone;
    private String userPhoto;
    private String userSex;
    private String userWaist;
    private String userWeight;

    public static final class Creator implements Parcelable.Creator<MEMBER_VO> {
        @Override
        public final MEMBER_VO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so each readString() takes the next string
            // in the order writeToParcel wrote them. A null read, such as from a parcel not
            // written that way, makes the constructor's null check throw.
            return new MEMBER_VO(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final MEMBER_VO[] newArray(int i) {
            // Allocates an array of i null slots for Parcel to fill when reading arrays of this
            // type; a negative i throws NegativeArraySizeException.
            return new MEMBER_VO[i];
        }
    }

    /**
     * This parameter order defines the parcel order. All ten arguments are null-checked before any
     * field is set.
     */
    public MEMBER_VO(String isFriend, String userID, String userName, String userPhoto, String userPhone, String userSex, String userBirth, String userHeight, String userWeight, String userWaist) {
        Intrinsics.checkNotNullParameter(isFriend, "isFriend");
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(userPhoto, "userPhoto");
        Intrinsics.checkNotNullParameter(userPhone, "userPhone");
        Intrinsics.checkNotNullParameter(userSex, "userSex");
        Intrinsics.checkNotNullParameter(userBirth, "userBirth");
        Intrinsics.checkNotNullParameter(userHeight, "userHeight");
        Intrinsics.checkNotNullParameter(userWeight, "userWeight");
        Intrinsics.checkNotNullParameter(userWaist, "userWaist");
        this.isFriend = isFriend;
        this.userID = userID;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.userPhone = userPhone;
        this.userSex = userSex;
        this.userBirth = userBirth;
        this.userHeight = userHeight;
        this.userWeight = userWeight;
        this.userWaist = userWaist;
    }

    public final String getUserWaist() {
        return this.userWaist;
    }

    public final String getUserWeight() {
        return this.userWeight;
    }

    public final String getIsFriend() {
        return this.isFriend;
    }

    public final String getUserBirth() {
        return this.userBirth;
    }

    public final String getUserHeight() {
        return this.userHeight;
    }

    public final String getUserID() {
        return this.userID;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MEMBER_VO)) {
            return false;
        }
        MEMBER_VO vo = (MEMBER_VO) other;
        // Every field is compared through Intrinsics.areEqual in constructor order, returning
        // false at the first difference.
        if (!Intrinsics.areEqual(this.isFriend, vo.isFriend)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userID, vo.userID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, vo.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userPhoto, vo.userPhoto)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userPhone, vo.userPhone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userSex, vo.userSex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userBirth, vo.userBirth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userHeight, vo.userHeight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userWeight, vo.userWeight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userWaist, vo.userWaist)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the ten field hashes with multiplier 31 in constructor order, wrapping on
        // overflow. If only userWaist changes from "a" (97) to "b" (98), the result rises by
        // exactly 1, because userWaist is added last with weight 1.
        return (((((((((((((((((this.isFriend.hashCode() * 31) + this.userID.hashCode()) * 31) + this.userName.hashCode()) * 31) + this.userPhoto.hashCode()) * 31) + this.userPhone.hashCode()) * 31) + this.userSex.hashCode()) * 31) + this.userBirth.hashCode()) * 31) + this.userHeight.hashCode()) * 31) + this.userWeight.hashCode()) * 31) + this.userWaist.hashCode();
    }

    public final String getUserName() {
        return this.userName;
    }

    @Override
    public String toString() {
        // Prints all ten fields in constructor order; for example, when isFriend holds 1 the
        // output starts MEMBER_VO(isFriend=1.
        return "MEMBER_VO(isFriend=" + this.isFriend + ", userID=" + this.userID + ", userName=" + this.userName + ", userPhoto=" + this.userPhoto + ", userPhone=" + this.userPhone + ", userSex=" + this.userSex + ", userBirth=" + this.userBirth + ", userHeight=" + this.userHeight + ", userWeight=" + this.userWeight + ", userWaist=" + this.userWaist + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This write order must match the readString order in createFromParcel. Adding, removing
        // or reordering a line here without the same change there shifts every later value into
        // the wrong field.
        out.writeString(this.isFriend);
        out.writeString(this.userID);
        out.writeString(this.userName);
        out.writeString(this.userPhoto);
        out.writeString(this.userPhone);
        out.writeString(this.userSex);
        out.writeString(this.userBirth);
        out.writeString(this.userHeight);
        out.writeString(this.userWeight);
        out.writeString(this.userWaist);
    }

    public final String getUserPhone() {
        return this.userPhone;
    }

    public final String getUserPhoto() {
        return this.userPhoto;
    }

    public final String getUserSex() {
        return this.userSex;
    }
}
