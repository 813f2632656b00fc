/*
 * Pairs a category name with its id as strings; the class does not override equals, so two
 * instances with the same id still compare unequal.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class SysAcademyCategoryVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String category;
	private String categoryID;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
}
