/*
 * Describes a report as a node in a tree: six non-null strings (id, code, title, description,
 * picture, creation time) plus a list of child reports of the same type. Getters expose the
 * children, creation time, code, id and title; description and picture are read only by equals,
 * hashCode and toString. Those three methods descend into the child list, so each of them walks
 * the whole subtree.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class REPORTS_VO {
    public static final int $stable = 8;
    /**
     * Children nest the same type, so a report can carry sub-reports to any depth; since null is
     * rejected, a report without children needs an empty list. The tree must not loop back to an
     * ancestor, or equals, hashCode and toString would recurse until the stack overflows.
     */
    private List<REPORTS_VO> childrenList;
    private String createDateTime;
    private String description;
    private String reportCode;
    private String reportID;
    private String reportPicture;
    private String reportTitle;

    /**
     * Each argument is checked for null in declaration order, so the first null one is reported by
     * name; createDateTime is kept as an unparsed string.
     */
    public REPORTS_VO(List<REPORTS_VO> childrenList, String createDateTime, String description, String reportCode, String reportID, String reportPicture, String reportTitle) {
        Intrinsics.checkNotNullParameter(childrenList, "childrenList");
        Intrinsics.checkNotNullParameter(createDateTime, "createDateTime");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(reportCode, "reportCode");
        Intrinsics.checkNotNullParameter(reportID, "reportID");
        Intrinsics.checkNotNullParameter(reportPicture, "reportPicture");
        Intrinsics.checkNotNullParameter(reportTitle, "reportTitle");
        this.childrenList = childrenList;
        this.createDateTime = createDateTime;
        this.description = description;
        this.reportCode = reportCode;
        this.reportID = reportID;
        this.reportPicture = reportPicture;
        this.reportTitle = reportTitle;
    }

    public final List<REPORTS_VO> getChildrenList() {
        return this.childrenList;
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final String getReportCode() {
        return this.reportCode;
    }

    public final String getReportID() {
        return this.reportID;
    }

    public final String getReportTitle() {
        return this.reportTitle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof REPORTS_VO)) {
            return false;
        }
        REPORTS_VO vo = (REPORTS_VO) obj;
        // The child list is checked first, which compares the subtrees recursively before any
        // string field; two reports are equal only if all seven fields, children included, match.
        if (!Intrinsics.areEqual(this.childrenList, vo.childrenList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createDateTime, vo.createDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, vo.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reportCode, vo.reportCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reportID, vo.reportID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reportPicture, vo.reportPicture)) {
            return false;
        }
        return Intrinsics.areEqual(this.reportTitle, vo.reportTitle);
    }

    @Override
    public int hashCode() {
        // Folds the seven field hashes left to right with multiplier 31, as a*31+b would for two
        // fields, wrapping silently on int overflow; the childrenList term recurses through every
        // descendant, so cost grows with subtree size.
        return (((((((((((this.childrenList.hashCode() * 31) + this.createDateTime.hashCode()) * 31) + this.description.hashCode()) * 31) + this.reportCode.hashCode()) * 31) + this.reportID.hashCode()) * 31) + this.reportPicture.hashCode()) * 31) + this.reportTitle.hashCode();
    }

    @Override
    public String toString() {
        // Children are printed through List.toString, which calls each child's toString, so the
        // text contains the full subtree.
        return "REPORTS_VO(childrenList=" + this.childrenList + ", createDateTime=" + this.createDateTime + ", description=" + this.description + ", reportCode=" + this.reportCode + ", reportID=" + this.reportID + ", reportPicture=" + this.reportPicture + ", reportTitle=" + this.reportTitle + ")";
    }
}
