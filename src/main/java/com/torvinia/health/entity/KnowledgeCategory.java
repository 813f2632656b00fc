/*
 * Serializable bean of three text properties, each null until set, including categoryID, which is
 * a string.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class KnowledgeCategory implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized copies readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String category;
	/**
	 * Compare categoryID values with equals, since they are strings.
	 */
	private String categoryID;
	private String categoryImg;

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

	public String getCategoryImg() {
		return categoryImg;
	}

	public void setCategoryImg(String categoryImg) {
		this.categoryImg = categoryImg;
	}
}
