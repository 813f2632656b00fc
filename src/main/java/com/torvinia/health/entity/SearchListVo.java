/*
 * Groups search results into three separate lists of SearchVo, one each for acupoints, foods and
 * news, so that a single serializable object can carry all three result sets together.
 */
package com.torvinia.health.entity;

import java.io.Serializable;
import java.util.List;

public  class SearchListVo implements Serializable {

	private List<SearchVo> acupointList;

	private List<SearchVo> foodList;

	private List<SearchVo> newsList;

	public List<SearchVo> getAcupointList() {
		return acupointList;
	}

	public void setAcupointList(List<SearchVo> acupointList) {
		this.acupointList = acupointList;
	}

	public List<SearchVo> getFoodList() {
		return foodList;
	}

	public void setFoodList(List<SearchVo> foodList) {
		this.foodList = foodList;
	}

	public List<SearchVo> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<SearchVo> newsList) {
		this.newsList = newsList;
	}

}
