/*
 * Pairs a categoryName text with an int id; the id is primitive, so an unset one reads 0.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class CategoryVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String categoryName;
	private int id;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
