/*
 * Serializable bean of three text properties, stored as given with no parsing.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class IntestineQuestionResultA implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized copies readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String questionnaireDate;
	/**
	 * questionnaireDateTime sits beside questionnaireDate as a separate string, and nothing here
	 * keeps the two consistent.
	 */
	private String questionnaireDateTime;
	private String questionnaireTitle;

	public String getQuestionnaireDate() {
		return questionnaireDate;
	}

	public void setQuestionnaireDate(String questionnaireDate) {
		this.questionnaireDate = questionnaireDate;
	}

	public String getQuestionnaireDateTime() {
		return questionnaireDateTime;
	}

	public void setQuestionnaireDateTime(String questionnaireDateTime) {
		this.questionnaireDateTime = questionnaireDateTime;
	}

	public String getQuestionnaireTitle() {
		return questionnaireTitle;
	}

	public void setQuestionnaireTitle(String questionnaireTitle) {
		this.questionnaireTitle = questionnaireTitle;
	}
}
