/*
 * Holds one risk question: a number, a title, a type code, four answer strings and a result, all
 * strings with plain accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class RiskQuestion implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * There are exactly four answer slots, each a separate field; a question with fewer answers
	 * leaves the rest null, and one with more has nowhere to put the extra ones.
	 */
	private String answer1;
	private String answer2;
	private String answer3;
	private String answer4;
	private String draTypeCode;
	private String questionNo;
	/**
	 * The result is stored independently of the answers, and nothing here checks that it matches
	 * one of answer1 to answer4.
	 */
	private String result;
	private String title;

	public String getAnswer1() {
		return answer1;
	}

	public void setAnswer1(String answer1) {
		this.answer1 = answer1;
	}

	public String getAnswer2() {
		return answer2;
	}

	public void setAnswer2(String answer2) {
		this.answer2 = answer2;
	}

	public String getAnswer3() {
		return answer3;
	}

	public void setAnswer3(String answer3) {
		this.answer3 = answer3;
	}

	public String getAnswer4() {
		return answer4;
	}

	public void setAnswer4(String answer4) {
		this.answer4 = answer4;
	}

	public String getDraTypeCode() {
		return draTypeCode;
	}

	public void setDraTypeCode(String draTypeCode) {
		this.draTypeCode = draTypeCode;
	}

	public String getQuestionNo() {
		return questionNo;
	}

	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
