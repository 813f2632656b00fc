/*
 * Holds one item as five text values, item, itemNo, itemResult, itemType and value, each stored
 * and returned unchanged by its accessors.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class WeightRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	private String item;
	private String itemNo;
	private String itemResult;
	private String itemType;
	/**
	 * value is text; nothing here ties its format to itemType.
	 */
	private String value;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public String getItemResult() {
		return itemResult;
	}

	public void setItemResult(String itemResult) {
		this.itemResult = itemResult;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
