/*
 * Holds three text values, contentID, contentImg and contentTitle, each stored and returned
 * unchanged by its getter and setter pair; nothing is validated, so any of them may be null.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class SearchVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String contentID;
	private String contentImg;
	private String contentTitle;

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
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
}
