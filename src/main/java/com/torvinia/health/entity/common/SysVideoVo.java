/*
 * Describes one video with its id, title, explanation, image, URL and the category it belongs to,
 * all stored as strings with plain accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class SysVideoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each video carries its own category name and id rather than a reference to a category
	 * object, so a renamed category is not seen here until these fields are set again.
	 */
	private String category;
	private String categoryID;
	private String contentExplain;
	private String contentImg;
	private String contentTitle;
	private String contentUrl;
	/**
	 * The video id is text, so compare ids with equals, not ==.
	 */
	private String videoID;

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

	public String getContentExplain() {
		return contentExplain;
	}

	public void setContentExplain(String contentExplain) {
		this.contentExplain = contentExplain;
	}

	public String getContentImg() {
		return contentImg;
	}

	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getVideoID() {
		return videoID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}
}
