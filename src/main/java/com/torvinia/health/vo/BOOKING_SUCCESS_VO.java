/*
 * Describes a confirmed booking as thirteen non-null strings: booking id, dates, code, status, the
 * booked item with its id and picture, the venue with its id, the address and the booker's name.
 * The constructor null-checks every argument and there are no setters, so the values stay as
 * given. Seven fields have getters, while equals, hashCode and toString use all thirteen.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

/**
 * 预约成功实体
 */
public final class BOOKING_SUCCESS_VO {
    // 地址
    private String address;
    // 预约日期
    private String bookingDate;
    // 预约时间(完整时间)
    private String bookingDateTime;
    // 预约单号
    private String bookingID;
    // 编码
    private String code;
    // 创建时间
    private String createDateTime;
    // 预约项目名称
    private String item;
    // 预约项目id
    private String itemID;
    // 预约项目图片
    private String itemPicture;
    // 预约场馆名称
    private String pavilion;
    // 预约场馆id
    private String pavilionID;
    // 状态
    private String status;
    // 预约人姓名
    private String userName;

    /**
     * Checks all thirteen arguments in parameter order before assigning any, so the first null
     * found decides which parameter name the thrown exception reports.
     */
    public BOOKING_SUCCESS_VO(String address, String bookingDate, String bookingDateTime, String bookingID, String code, String createDateTime, String item, String itemID, String itemPicture, String pavilion, String pavilionID, String status, String userName) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(bookingDate, "bookingDate");
        Intrinsics.checkNotNullParameter(bookingDateTime, "bookingDateTime");
        Intrinsics.checkNotNullParameter(bookingID, "bookingID");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(createDateTime, "createDateTime");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(itemID, "itemID");
        Intrinsics.checkNotNullParameter(itemPicture, "itemPicture");
        Intrinsics.checkNotNullParameter(pavilion, "pavilion");
        Intrinsics.checkNotNullParameter(pavilionID, "pavilionID");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(userName, "userName");
        this.address = address;
        this.bookingDate = bookingDate;
        this.bookingDateTime = bookingDateTime;
        this.bookingID = bookingID;
        this.code = code;
        this.createDateTime = createDateTime;
        this.item = item;
        this.itemID = itemID;
        this.itemPicture = itemPicture;
        this.pavilion = pavilion;
        this.pavilionID = pavilionID;
        this.status = status;
        this.userName = userName;
    }

    public final String getAddress() {
        return this.address;
    }

    /**
     * Returns the full date-time string as supplied. bookingDate is a separate field with no
     * getter, and nothing here checks that the two agree.
     */
    public final String getBookingDateTime() {
        return this.bookingDateTime;
    }

    /**
     * The code is kept and returned as a string, unlike the int code held by the assessment
     * question type.
     */
    public final String getCode() {
        return this.code;
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final String getItem() {
        return this.item;
    }

    /**
     * Checks fields in declaration order and returns false at the first difference. Because
     * bookingID is only one of thirteen compared fields, two objects with the same booking id but
     * a different status are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BOOKING_SUCCESS_VO)) {
            return false;
        }
        BOOKING_SUCCESS_VO vo = (BOOKING_SUCCESS_VO) other;
        if (!Intrinsics.areEqual(this.address, vo.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookingDate, vo.bookingDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookingDateTime, vo.bookingDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookingID, vo.bookingID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, vo.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createDateTime, vo.createDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.item, vo.item)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemID, vo.itemID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemPicture, vo.itemPicture)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pavilion, vo.pavilion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pavilionID, vo.pavilionID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, vo.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, vo.userName)) {
            return false;
        }
        return true;
    }

    public final String getPavilion() {
        return this.pavilion;
    }

    public final String getUserName() {
        return this.userName;
    }

    @Override
    public int hashCode() {
        // Folds the thirteen string hashes as h = h * 31 + next, in the same order equals uses, so
        // objects that are equal always hash alike. The address hash ends up scaled by 31 to the
        // twelfth power, wrapped to int.
        return (((((((((((((((((((((((this.address.hashCode() * 31) + this.bookingDate.hashCode()) * 31) + this.bookingDateTime.hashCode()) * 31) + this.bookingID.hashCode()) * 31) + this.code.hashCode()) * 31) + this.createDateTime.hashCode()) * 31) + this.item.hashCode()) * 31) + this.itemID.hashCode()) * 31) + this.itemPicture.hashCode()) * 31) + this.pavilion.hashCode()) * 31) + this.pavilionID.hashCode()) * 31) + this.status.hashCode()) * 31) + this.userName.hashCode();
    }

    @Override
    public String toString() {
        // Lists every field, including the booker's name and address, so logging this string
        // writes those values out.
        return "BOOKING_SUCCESS_VO(address=" + this.address + ", bookingDate=" + this.bookingDate + ", bookingDateTime=" + this.bookingDateTime + ", bookingID=" + this.bookingID + ", code=" + this.code + ", createDateTime=" + this.createDateTime + ", item=" + this.item + ", itemID=" + this.itemID + ", itemPicture=" + this.itemPicture + ", pavilion=" + this.pavilion + ", pavilionID=" + this.pavilionID + ", status=" + this.status + ", userName=" + this.userName + ')';
    }

    public static final int $stable = 8;
}
