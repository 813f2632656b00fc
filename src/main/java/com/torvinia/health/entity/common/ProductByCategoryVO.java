/*
 * Keeps a product's id, name and small image reference as strings behind plain accessors, with no
 * validation, so any field may be null or empty when read.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class ProductByCategoryVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String productName;
	private String smallImg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}
}
