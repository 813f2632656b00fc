/*
 * Serializable bean of four text properties, each null until its setter runs. contentFlag, like
 * the rest, is a string rather than a boolean or enum.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class IntestineCheckVo implements Serializable {
	/**
	 * Keeping serialVersionUID at 1L lets stored copies still deserialize after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private String contentFlag;
	/**
	 * contentID is text, so compare values with equals.
	 */
	private String contentID;
	private String contentResult;
	private String contentTitle;

	public String getContentFlag() {
		return contentFlag;
	}

	public void setContentFlag(String contentFlag) {
		this.contentFlag = contentFlag;
	}

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getContentResult() {
		return contentResult;
	}

	public void setContentResult(String contentResult) {
		this.contentResult = contentResult;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}
}
