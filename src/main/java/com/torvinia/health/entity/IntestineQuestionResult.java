/*
 * Serializable bean holding text for the result, nutrition and six scores, plus a list of
 * QuestionnaireResultVo. The list's getter and setter hand over the same List object, so changes
 * through either show in the other. Serializing this bean needs the list and its elements to be
 * serializable.
 */
package com.torvinia.health.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class IntestineQuestionResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nutrition;
	private String result;
	/**
	 * Null until set, and null differs from an empty list, so a reader has to handle both.
	 */
	private List<QuestionnaireResultVo> resultList;
	/**
	 * Scores are strings, so they compare as text: "10" sorts before "9" unless converted first.
	 */
	private String score;
	private String score1;
	private String score2;
	private String score3;
	private String score4;
	private String score5;

	public String getNutrition() {
		return nutrition;
	}

	public void setNutrition(String nutrition) {
		this.nutrition = nutrition;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<QuestionnaireResultVo> getResultList() {
		return resultList;
	}

	public void setResultList(List<QuestionnaireResultVo> resultList) {
		this.resultList = resultList;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore1() {
		return score1;
	}

	public void setScore1(String score1) {
		this.score1 = score1;
	}

	public String getScore2() {
		return score2;
	}

	public void setScore2(String score2) {
		this.score2 = score2;
	}

	public String getScore3() {
		return score3;
	}

	public void setScore3(String score3) {
		this.score3 = score3;
	}

	public String getScore4() {
		return score4;
	}

	public void setScore4(String score4) {
		this.score4 = score4;
	}

	public String getScore5() {
		return score5;
	}

	public void setScore5(String score5) {
		this.score5 = score5;
	}
}
