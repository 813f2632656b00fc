/*
 * Describes one content item with an id, title, subtitle, first image, URL, a completion marker
 * and a numeric type, behind plain accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class SysAcademyContentVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String contentFirstImg;
	private String contentID;
	private String contentSubTitle;
	private String contentTitle;
	/**
	 * Unlike the other fields, the type is an int, so an unset value reads as 0 rather than null,
	 * and code that switches on it must allow for 0 meaning never set.
	 */
	private int contentType;
	private String contentUrl;
	/**
	 * The completion marker is a string rather than a boolean, and the class does not fix which
	 * text means done.
	 */
	private String isComplete;

	public String getContentFirstImg() {
		return contentFirstImg;
	}

	public void setContentFirstImg(String contentFirstImg) {
		this.contentFirstImg = contentFirstImg;
	}

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getContentSubTitle() {
		return contentSubTitle;
	}

	public void setContentSubTitle(String contentSubTitle) {
		this.contentSubTitle = contentSubTitle;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(String isComplete) {
		this.isComplete = isComplete;
	}
}
