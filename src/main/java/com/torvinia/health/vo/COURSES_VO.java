/*
 * Holds one record of sixteen values: thirteen strings, two lists and the int isJoin. The
 * constructor sets them and nothing in the class reassigns them afterward. Because the constructor
 * refuses null for all fifteen reference arguments, every field stays non-null, and hashCode
 * relies on that by calling hashCode on each field without a test. equals, hashCode and toString
 * walk the same sixteen fields in the same order, so any two instances that equals accepts also
 * hash alike. Callers read values through the final getters, and no setter is declared.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class COURSES_VO {
    public static final int $stable = 8;

    private String contentDetail;

    private String contentExplain;

    private String contentImg;

    private String contentMiniImg;

    private String contentRule;

    private String contentTitle;

    private String endDate;

    private String groupID;
    private int isJoin;

    private String managementDay;

    private String managementID;

    private String managementUser;

    private String startDate;

    /**
     * The element type is left open, so the only operations applied to this list here are its own
     * equals, hashCode and toString. Two instances match on this field only when the lists hold
     * equal elements in the same order.
     */
    private List<? extends Object> tabsIds;

    /**
     * Compared and hashed element by element through the List contract, so every COURSES_TAB_VO
     * inside takes part in this object's equality and hash.
     */
    private List<COURSES_TAB_VO> tabsList;

    private String updateDateTime;

    /**
     * Every reference argument goes through Intrinsics.checkNotNullParameter with its own name before any field is assigned.
     * isJoin is a primitive and is not passed to it.
     */
    public COURSES_VO(String contentDetail, String contentExplain, String contentImg, String contentMiniImg, String contentRule, String contentTitle, String endDate, String groupID, int isJoin, String managementDay, String managementID, String managementUser, String startDate, List<? extends Object> tabsIds, List<COURSES_TAB_VO> tabsList, String updateDateTime) {
        Intrinsics.checkNotNullParameter(contentDetail, "contentDetail");
        Intrinsics.checkNotNullParameter(contentExplain, "contentExplain");
        Intrinsics.checkNotNullParameter(contentImg, "contentImg");
        Intrinsics.checkNotNullParameter(contentMiniImg, "contentMiniImg");
        Intrinsics.checkNotNullParameter(contentRule, "contentRule");
        Intrinsics.checkNotNullParameter(contentTitle, "contentTitle");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        Intrinsics.checkNotNullParameter(groupID, "groupID");
        Intrinsics.checkNotNullParameter(managementDay, "managementDay");
        Intrinsics.checkNotNullParameter(managementID, "managementID");
        Intrinsics.checkNotNullParameter(managementUser, "managementUser");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(tabsIds, "tabsIds");
        Intrinsics.checkNotNullParameter(tabsList, "tabsList");
        Intrinsics.checkNotNullParameter(updateDateTime, "updateDateTime");
        this.contentDetail = contentDetail;
        this.contentExplain = contentExplain;
        this.contentImg = contentImg;
        this.contentMiniImg = contentMiniImg;
        this.contentRule = contentRule;
        this.contentTitle = contentTitle;
        this.endDate = endDate;
        this.groupID = groupID;
        this.isJoin = isJoin;
        this.managementDay = managementDay;
        this.managementID = managementID;
        this.managementUser = managementUser;
        this.startDate = startDate;
        this.tabsIds = tabsIds;
        this.tabsList = tabsList;
        this.updateDateTime = updateDateTime;
    }

    public final String getContentDetail() {
        return this.contentDetail;
    }

    public final String getContentExplain() {
        return this.contentExplain;
    }

    public final String getContentImg() {
        return this.contentImg;
    }

    public final String getContentMiniImg() {
        return this.contentMiniImg;
    }

    public final String getContentRule() {
        return this.contentRule;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof COURSES_VO)) {
            return false;
        }
        COURSES_VO vo = (COURSES_VO) obj;
        if (!Intrinsics.areEqual(this.contentDetail, vo.contentDetail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentExplain, vo.contentExplain)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentImg, vo.contentImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentMiniImg, vo.contentMiniImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentRule, vo.contentRule)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentTitle, vo.contentTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDate, vo.endDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupID, vo.groupID)) {
            return false;
        }
        // isJoin is the only primitive here, so it is compared with != rather than through Intrinsics.areEqual.
        if (this.isJoin != vo.isJoin) {
            return false;
        }
        if (!Intrinsics.areEqual(this.managementDay, vo.managementDay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.managementID, vo.managementID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.managementUser, vo.managementUser)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, vo.startDate)) {
            return false;
        }
        // List equality is positional: [a, b] and [b, a] do not match, so an otherwise identical
        // record with reordered ids is unequal.
        if (!Intrinsics.areEqual(this.tabsIds, vo.tabsIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tabsList, vo.tabsList)) {
            return false;
        }
        return Intrinsics.areEqual(this.updateDateTime, vo.updateDateTime);
    }

    public final String getContentTitle() {
        return this.contentTitle;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final String getGroupID() {
        return this.groupID;
    }

    public final String getManagementID() {
        return this.managementID;
    }

    public final String getManagementUser() {
        return this.managementUser;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final List<COURSES_TAB_VO> getTabsList() {
        return this.tabsList;
    }

    @Override
    public int hashCode() {
        // Folds the field hashes left to right as h = h * 31 + next, wrapping silently on int
        // overflow. With first three hashes 1, 2 and 3, the running value is (1 * 31 + 2) * 31 + 3
        // = 1026 before the fourth is folded in. Integer.hashCode(isJoin) equals isJoin itself. No
        // null test is needed because the constructor refuses null and nothing reassigns the
        // fields.
        return (((((((((((((((((((((((((((((this.contentDetail.hashCode() * 31) + this.contentExplain.hashCode()) * 31) + this.contentImg.hashCode()) * 31) + this.contentMiniImg.hashCode()) * 31) + this.contentRule.hashCode()) * 31) + this.contentTitle.hashCode()) * 31) + this.endDate.hashCode()) * 31) + this.groupID.hashCode()) * 31) + Integer.hashCode(this.isJoin)) * 31) + this.managementDay.hashCode()) * 31) + this.managementID.hashCode()) * 31) + this.managementUser.hashCode()) * 31) + this.startDate.hashCode()) * 31) + this.tabsIds.hashCode()) * 31) + this.tabsList.hashCode()) * 31) + this.updateDateTime.hashCode();
    }

    /**
     * Returns the raw int. The class sets no range on it, so any int passed to the constructor
     * comes back unchanged.
     */
    public final int isJoin() {
        return this.isJoin;
    }

    @Override
    public String toString() {
        // Renders every field as name=value in constructor order. The two lists print through
        // their own toString, so the length of the result grows with the tab and id counts.
        return "COURSES_VO(contentDetail=" + this.contentDetail + ", contentExplain=" + this.contentExplain + ", contentImg=" + this.contentImg + ", contentMiniImg=" + this.contentMiniImg + ", contentRule=" + this.contentRule + ", contentTitle=" + this.contentTitle + ", endDate=" + this.endDate + ", groupID=" + this.groupID + ", isJoin=" + this.isJoin + ", managementDay=" + this.managementDay + ", managementID=" + this.managementID + ", managementUser=" + this.managementUser + ", startDate=" + this.startDate + ", tabsIds=" + this.tabsIds + ", tabsList=" + this.tabsList + ", updateDateTime=" + this.updateDateTime + ")";
    }
}
