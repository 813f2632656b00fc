/*
 * Describes one questionnaire item: its number, an identifier, the question text, the category it
 * counts toward and five per-answer weights held as text. Unlike most value objects in this
 * package it is not Serializable. Its fields start as 0, null or false.
 */
package com.torvinia.health.entity.common;

public class TizhiQuestion {
	private int number;//题号
	private int code;//题号标示符
	private String question;//题目
	private String category;//归属项目：阳虚、气虚、阴虚......
	private String weight5;//权重
	private String weight4;//权重
	private String weight3;//权重
	private String weight2;//权重
	private String weight1;//权重
	/**
	 * This defaults to false, so a question built without setType reads as the ascending 1 2 3 4 5
	 * order. The weight fields are stored the same way whichever order applies.
	 */
	private boolean type;// true: 5 4 3 2 1; false: 1 2 3 4 5
	
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getWeight5() {
		return weight5;
	}
	public void setWeight5(String weight5) {
		this.weight5 = weight5;
	}
	public String getWeight4() {
		return weight4;
	}
	public void setWeight4(String weight4) {
		this.weight4 = weight4;
	}
	public String getWeight3() {
		return weight3;
	}
	public void setWeight3(String weight3) {
		this.weight3 = weight3;
	}
	public String getWeight2() {
		return weight2;
	}
	public void setWeight2(String weight2) {
		this.weight2 = weight2;
	}
	public String getWeight1() {
		return weight1;
	}
	public void setWeight1(String weight1) {
		this.weight1 = weight1;
	}
	public boolean isType() {
		return type;
	}
	public void setType(boolean type) {
		this.type = type;
	}
	
	

}
