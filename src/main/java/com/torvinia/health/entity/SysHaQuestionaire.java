/*
 * Maps one row of the sys_ha_questionaire table, a health assessment question, through ORMLite
 * annotations. Each question is keyed by its own number and placed by category, sub-group and sort
 * order, and it carries its text and an explanatory note.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
*  健康评估问卷表
*/
@DatabaseTable(tableName = "sys_ha_questionaire")
public class SysHaQuestionaire implements Serializable {
	private static final long serialVersionUID = 1L;

	// 问题编号
	@DatabaseField(id = true)
	int questionNo;

	// 题目分类
	@DatabaseField
	int category;

	
	// 子分组
	@DatabaseField
	int subCategory;

	// 排列顺序
	@DatabaseField
	int sortNo;

	// 问题题目
	@DatabaseField
	String question;

	// 问题备注
	@DatabaseField
	String questionExplan;

	/**
	 * ORMLite builds objects for rows read from the table through this no-argument constructor,
	 * then fills the annotated fields itself.
	 */
	public SysHaQuestionaire() {
		// 带空参数的构造函数
	}

	/**
	 * Because questionNo is marked id rather than generatedId, the caller must supply a unique
	 * question number here; the database does not assign one.
	 */
	public SysHaQuestionaire(int questionNo, int category, int subCategory, int sortNo, String question,
			String questionExplan) {
		super();
		this.questionNo = questionNo;
		this.category = category;
		this.subCategory = subCategory;
		this.sortNo = sortNo;
		this.question = question;
		this.questionExplan = questionExplan;
	}

	public int getQuestionNo() {
		return questionNo;
	}

	public void setQuestionNo(int questionNo) {
		this.questionNo = questionNo;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionExplan() {
		return questionExplan;
	}

	public void setQuestionExplan(String questionExplan) {
		this.questionExplan = questionExplan;
	}

	public int getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(int subCategory) {
		this.subCategory = subCategory;
	}

}
