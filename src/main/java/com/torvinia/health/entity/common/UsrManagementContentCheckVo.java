/*
 * Describes one check item with an ID, title, type, content, result and result URL, plus two
 * yes-no markers and a score, all nine held as strings.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class UsrManagementContentCheckVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String checkContent;
	private String checkResult;
	private String checkResultUrl;
	private String checkTitle;
	private String checkType;
	/**
	 * The field is named ID in capitals, and getID yields the JavaBeans property ID, so both stay
	 * upper-case.
	 */
	private String ID;
	/**
	 * isChecked and isNecessary are strings, not booleans, and their accessors use get rather than
	 * is; the class fixes no text for true or false.
	 */
	private String isChecked;
	private String isNecessary;
	/**
	 * The score is text, so parse it before summing several items, and treat null as unset.
	 */
	private String score;

	public String getCheckContent() {
		return checkContent;
	}

	public void setCheckContent(String checkContent) {
		this.checkContent = checkContent;
	}

	public String getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public String getCheckResultUrl() {
		return checkResultUrl;
	}

	public void setCheckResultUrl(String checkResultUrl) {
		this.checkResultUrl = checkResultUrl;
	}

	public String getCheckTitle() {
		return checkTitle;
	}

	public void setCheckTitle(String checkTitle) {
		this.checkTitle = checkTitle;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getIsNecessary() {
		return isNecessary;
	}

	public void setIsNecessary(String isNecessary) {
		this.isNecessary = isNecessary;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
