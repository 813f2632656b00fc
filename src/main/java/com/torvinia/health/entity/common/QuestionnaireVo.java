/*
 * Describes one questionnaire with nine string fields: id, title, subtitle, explanation, two
 * pictures, answer time, item count and literature. The class only stores and returns them and
 * does no parsing, so counts and times stay text and an unset field reads as null.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class QuestionnaireVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The answer time is kept exactly as set, with no unit or format fixed by this class.
	 */
	private String questionnaireAnswerTime;
	private String questionnaireExplain;
	/**
	 * The home picture and the plain picture are separate fields, and setting one leaves the other
	 * untouched.
	 */
	private String questionnaireHomePicture;
	/**
	 * The id ends in a capital ID, so the property derived from getQuestionnaireID is
	 * questionnaireID, matching the field name exactly.
	 */
	private String questionnaireID;
	/**
	 * The item count is a string; parse it before using it as a loop bound or size, and guard
	 * against null or non-numeric text.
	 */
	private String questionnaireItemCount;
	private String questionnaireLiterature;
	private String questionnairePicture;
	private String questionnaireSubTitle;
	private String questionnaireTitle;

	public String getQuestionnaireAnswerTime() {
		return questionnaireAnswerTime;
	}

	public void setQuestionnaireAnswerTime(String questionnaireAnswerTime) {
		this.questionnaireAnswerTime = questionnaireAnswerTime;
	}

	public String getQuestionnaireExplain() {
		return questionnaireExplain;
	}

	public void setQuestionnaireExplain(String questionnaireExplain) {
		this.questionnaireExplain = questionnaireExplain;
	}

	public String getQuestionnaireHomePicture() {
		return questionnaireHomePicture;
	}

	public void setQuestionnaireHomePicture(String questionnaireHomePicture) {
		this.questionnaireHomePicture = questionnaireHomePicture;
	}

	public String getQuestionnaireID() {
		return questionnaireID;
	}

	public void setQuestionnaireID(String questionnaireID) {
		this.questionnaireID = questionnaireID;
	}

	public String getQuestionnaireItemCount() {
		return questionnaireItemCount;
	}

	public void setQuestionnaireItemCount(String questionnaireItemCount) {
		this.questionnaireItemCount = questionnaireItemCount;
	}

	public String getQuestionnaireLiterature() {
		return questionnaireLiterature;
	}

	public void setQuestionnaireLiterature(String questionnaireLiterature) {
		this.questionnaireLiterature = questionnaireLiterature;
	}

	public String getQuestionnairePicture() {
		return questionnairePicture;
	}

	public void setQuestionnairePicture(String questionnairePicture) {
		this.questionnairePicture = questionnairePicture;
	}

	public String getQuestionnaireSubTitle() {
		return questionnaireSubTitle;
	}

	public void setQuestionnaireSubTitle(String questionnaireSubTitle) {
		this.questionnaireSubTitle = questionnaireSubTitle;
	}

	public String getQuestionnaireTitle() {
		return questionnaireTitle;
	}

	public void setQuestionnaireTitle(String questionnaireTitle) {
		this.questionnaireTitle = questionnaireTitle;
	}
}
