/*
 * Groups a points history into an income list and an expenditure list of INTEGRAL_DETAILS_ITEM_VO
 * rows, plus a total held as an Integer. The total is stored as given and is not computed from the
 * lists, so the two can disagree.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 积分详情
 */
public final class INTEGRAL_DETAILS_VO implements Serializable {
    public static final int $stable = 8;

    /**
     * 积分收入列表集合
     */
    private List<INTEGRAL_DETAILS_ITEM_VO> pointIncomeList;
    /**
     * 积分支出列表集合
     */
    private List<INTEGRAL_DETAILS_ITEM_VO> pointExpenditureList;
    /**
     * 积分总额
     */
    private Integer pointUserTotal;

    public final List<INTEGRAL_DETAILS_ITEM_VO> getPointExpenditureList() {
        return this.pointExpenditureList;
    }

    public final List<INTEGRAL_DETAILS_ITEM_VO> getPointIncomeList() {
        return this.pointIncomeList;
    }

    public final Integer getPointUserTotal() {
        return this.pointUserTotal;
    }

    /**
     * The list reference is stored as passed, not copied, so later changes by the caller show
     * through getPointExpenditureList(). A null list stays null, and the income setter behaves the
     * same way.
     */
    public final void setPointExpenditureList(List<INTEGRAL_DETAILS_ITEM_VO> pointExpenditureList) {
        this.pointExpenditureList = pointExpenditureList;
    }

    public final void setPointIncomeList(List<INTEGRAL_DETAILS_ITEM_VO> pointIncomeList) {
        this.pointIncomeList = pointIncomeList;
    }

    public final void setPointUserTotal(Integer pointUserTotal) {
        this.pointUserTotal = pointUserTotal;
    }
}
