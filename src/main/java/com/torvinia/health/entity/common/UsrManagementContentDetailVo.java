/*
 * Holds one content detail, with its text, first image, URL and type, as four strings with plain
 * accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class UsrManagementContentDetailVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String contentDetail;
	private String contentFirstImg;
	/**
	 * Here the content type is a string, while SysAcademyContentVo keeps its type as an int, so
	 * moving a value between them needs conversion.
	 */
	private String contentType;
	private String contentUrl;

	public String getContentDetail() {
		return contentDetail;
	}

	public void setContentDetail(String contentDetail) {
		this.contentDetail = contentDetail;
	}

	public String getContentFirstImg() {
		return contentFirstImg;
	}

	public void setContentFirstImg(String contentFirstImg) {
		this.contentFirstImg = contentFirstImg;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
