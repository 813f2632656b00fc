/*
 * Serializable bean of seven text properties. Dates such as diaryDate stay strings, and nothing
 * here parses or checks them.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class IntestineCheck implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes,
	 * unlike a derived one that changes with the class.
	 */
	private static final long serialVersionUID = 1L;

	private String checkResult;
	private String checkType;
	private String content;
	private String diaryDate;
	private String image;
	/**
	 * linkID is a String, not a number, so ids compare with equals, not ==.
	 */
	private String linkID;
	private String title;

	public String getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDiaryDate() {
		return diaryDate;
	}

	public void setDiaryDate(String diaryDate) {
		this.diaryDate = diaryDate;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLinkID() {
		return linkID;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
