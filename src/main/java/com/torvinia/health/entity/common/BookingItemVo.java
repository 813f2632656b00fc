/*
 * Holds four text values, description, item, itemID and picture, each copied in and out by its
 * accessors with no checks, so any may be null.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class BookingItemVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String description;
	private String item;
	/**
	 * itemID is text, not a number, so matching it against other IDs is a string comparison.
	 */
	private String itemID;
	private String picture;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
