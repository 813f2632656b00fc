/*
 * Holds one health measurement record as ten non-null strings, including category, item number,
 * test date, type and value, memo fields, an update timestamp and a user system ID. The
 * constructor rejects null for every field. equals and hashCode compare all ten fields, so two
 * records differing only in updateDateTime or memo count as different.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class HEALTH_DATA_VO {
    public static final int $stable = 8;
    private String category;
    private String itemNo;
    private String memo;
    private String reserve;
    private String testDate;
    private String testMemo;
    private String testType;
    private String testValue;
    private String updateDateTime;
    private String userSysID;

    /**
     * Every parameter is a string, including dates and values, so no parsing or range checking
     * happens here. Any non-null text, even a non-numeric testValue, is accepted as-is.
     */
    public HEALTH_DATA_VO(String category, String itemNo, String memo, String reserve,
            String testDate, String testMemo, String testType, String testValue,
            String updateDateTime, String userSysID) {
        super();
        // The ten null checks all run before any assignment, so a single null argument throws and
        // no partial record is built.
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(itemNo, "itemNo");
        Intrinsics.checkNotNullParameter(memo, "memo");
        Intrinsics.checkNotNullParameter(reserve, "reserve");
        Intrinsics.checkNotNullParameter(testDate, "testDate");
        Intrinsics.checkNotNullParameter(testMemo, "testMemo");
        Intrinsics.checkNotNullParameter(testType, "testType");
        Intrinsics.checkNotNullParameter(testValue, "testValue");
        Intrinsics.checkNotNullParameter(updateDateTime, "updateDateTime");
        Intrinsics.checkNotNullParameter(userSysID, "userSysID");
        this.category = category;
        this.itemNo = itemNo;
        this.memo = memo;
        this.reserve = reserve;
        this.testDate = testDate;
        this.testMemo = testMemo;
        this.testType = testType;
        this.testValue = testValue;
        this.updateDateTime = updateDateTime;
        this.userSysID = userSysID;
    }

    public final String getItemNo() {
        return this.itemNo;
    }

    public final String getTestMemo() {
        return this.testMemo;
    }

    public final String getTestValue() {
        return this.testValue;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    /**
     * Checks the ten fields in declaration order and returns false at the first difference. Null
     * and other classes never match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HEALTH_DATA_VO)) {
            return false;
        }
        HEALTH_DATA_VO vo = (HEALTH_DATA_VO) other;
        if (!Intrinsics.areEqual(this.category, vo.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemNo, vo.itemNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.memo, vo.memo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reserve, vo.reserve)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.testDate, vo.testDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.testMemo, vo.testMemo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.testType, vo.testType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.testValue, vo.testValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateDateTime, vo.updateDateTime)) {
            return false;
        }
        return Intrinsics.areEqual(this.userSysID, vo.userSysID);
    }

    @Override
    public int hashCode() {
        // Combines the ten field hashes as total * 31 + next in the same order equals uses, so
        // equal records share a hash. Overflow wraps. If category and itemNo hash to 97 and 98,
        // the value after two steps is 3105. Each field is dereferenced directly, relying on the
        // constructor's null checks.
        return (((((((((((((((((this.category.hashCode() * 31) + this.itemNo.hashCode()) * 31) + this.memo.hashCode()) * 31) + this.reserve.hashCode()) * 31) + this.testDate.hashCode()) * 31) + this.testMemo.hashCode()) * 31) + this.testType.hashCode()) * 31) + this.testValue.hashCode()) * 31) + this.updateDateTime.hashCode()) * 31) + this.userSysID.hashCode();
    }

    @Override
    public String toString() {
        // Prints all ten fields by name in declaration order.
        return "HEALTH_DATA_VO(category=" + this.category + ", itemNo=" + this.itemNo + ", memo=" + this.memo + ", reserve=" + this.reserve + ", testDate=" + this.testDate + ", testMemo=" + this.testMemo + ", testType=" + this.testType + ", testValue=" + this.testValue + ", updateDateTime=" + this.updateDateTime + ", userSysID=" + this.userSysID + ")";
    }
}
