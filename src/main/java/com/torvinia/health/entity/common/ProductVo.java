/*
 * Holds one product's category, cover image, name, description text and sale price as independent
 * strings, with plain accessors and no rules between them.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class ProductVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String category;
	private String coverImg;
	private String name;
	private String productText;
	/**
	 * The price is text, not a number; parse it, for example with BigDecimal, before any
	 * arithmetic, and expect null when it was never set.
	 */
	private String salePrice;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProductText() {
		return productText;
	}

	public void setProductText(String productText) {
		this.productText = productText;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
}
