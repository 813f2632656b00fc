/*
 * Carries one bookable item: a description, the item name, its id and a picture string, all
 * non-null and fixed once built. As a Parcelable, writeToParcel flattens it as four strings in
 * field order, and the nested Creator rebuilds it by reading them back in that same order.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约信息实体
 */
public final class BOOKING_VO implements Parcelable {
    public static final Parcelable.Creator<BOOKING_VO> CREATOR = new Creator();
    // 预约的描述
    private String description;
    // 预约的项目名称
    private String item;
    // 预约的项目id
    private String itemID;
    // 预约的项目图片
    private String picture;

    /**
     * Null arguments throw. This also applies when unparcelling, where a null string read from the
     * parcel reaches this constructor.
     */
    public BOOKING_VO(String description, String item, String itemID, String picture) {
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(itemID, "itemID");
        Intrinsics.checkNotNullParameter(picture, "picture");
        this.description = description;
        this.item = item;
        this.itemID = itemID;
        this.picture = picture;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getItem() {
        return this.item;
    }

    public final String getItemID() {
        return this.itemID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BOOKING_VO)) {
            return false;
        }
        BOOKING_VO vo = (BOOKING_VO) other;
        if (!Intrinsics.areEqual(this.description, vo.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.item, vo.item)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemID, vo.itemID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.picture, vo.picture)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the four string hashes in the order description, item, itemID, picture, multiplying
        // the running value by 31 before adding each one, which keeps it in step with equals.
        return (((((this.description.hashCode() * 31) + this.item.hashCode()) * 31) + this.itemID.hashCode()) * 31) + this.picture.hashCode();
    }

    public final String getPicture() {
        return this.picture;
    }

    @Override
    public String toString() {
        return "BOOKING_VO(description=" + this.description + ", item=" + this.item + ", itemID=" + this.itemID + ", picture=" + this.picture + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // createFromParcel expects the order description, item, itemID, picture. Since all four
        // are strings, swapping two here would not fail but would silently exchange their values
        // on the reading side.
        out.writeString(this.description);
        out.writeString(this.item);
        out.writeString(this.itemID);
        out.writeString(this.picture);
    }

    public static final int $stable = 8;

    public static final class Creator implements Parcelable.Creator<BOOKING_VO> {
        @Override
        public final BOOKING_VO createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // The four readString calls run left to right, matching the write order exactly.
            return new BOOKING_VO(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final BOOKING_VO[] newArray(int size) {
            return new BOOKING_VO[size];
        }
    }
}
