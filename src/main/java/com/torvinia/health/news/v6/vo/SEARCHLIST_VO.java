/*
 * Groups search results into three lists of SEARCH_VO entries, one per content kind, with a getter
 * and setter for each. No list is initialised here.
 */
package com.torvinia.health.news.v6.vo;

import java.util.List;

public final class SEARCHLIST_VO {
    public static final int $stable = 8;

    /**
     * Null until setAcupointList runs. The getter returns this same stored list object, so changes
     * made through it affect the holder.
     */
    private List<SEARCH_VO> acupointList;

    private List<SEARCH_VO> foodList;

    private List<SEARCH_VO> newsList;

    public final List<SEARCH_VO> getAcupointList() {
        return this.acupointList;
    }

    public final List<SEARCH_VO> getFoodList() {
        return this.foodList;
    }

    public final List<SEARCH_VO> getNewsList() {
        return this.newsList;
    }

    public final void setAcupointList(List<SEARCH_VO> acupointList) {
        this.acupointList = acupointList;
    }

    public final void setFoodList(List<SEARCH_VO> foodList) {
        this.foodList = foodList;
    }

    public final void setNewsList(List<SEARCH_VO> newsList) {
        this.newsList = newsList;
    }
}
