/*
 * Holds one health summary as thirty separate string fields with plain getters and setters, and
 * nothing links one field to another. Numbers such as age, height, weight and the nine scores stay
 * text, so a caller must parse them and handle null or non-numeric values. Several values come
 * paired with a matching status field, which the class never derives from the value or checks
 * against it.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class MyHealthVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Age, like height and weight below, is a string; a value such as "35" must be parsed before
	 * any comparison, and an unset field is null rather than 0.
	 */
	private String age;
	private String anxiety;
	private String anxietyStatus;
	private String content;
	private String healthH;
	private String height;
	private String name;
	/**
	 * The underscore stays in both the field and the accessor names, so the JavaBeans property
	 * read from getRisk_details is risk_details, matching the field.
	 */
	private String risk_details;
	private String risk_simple;
	/**
	 * The nine scores are separate fields, not an array, so code that walks all of them has to
	 * call score1 through score9 one by one; a tenth score would need a new field and its pair of
	 * accessors.
	 */
	private String score1;
	private String score2;
	private String score3;
	private String score4;
	private String score5;
	private String score6;
	private String score7;
	private String score8;
	private String score9;
	private String sex;
	/**
	 * This value, like anxiety, xt, xy and xz, has a twin ending in Status; setting one never
	 * changes the other, so a caller that updates a value must also set its status if the two are
	 * to agree.
	 */
	private String sleep;
	private String sleepStatus;
	private String solution;
	private String tizhiName;
	private String weight;
	private String xt;
	private String xtStatus;
	private String xy;
	private String xyStatus;
	private String xz;
	private String xzStatus;

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAnxiety() {
		return anxiety;
	}

	public void setAnxiety(String anxiety) {
		this.anxiety = anxiety;
	}

	public String getAnxietyStatus() {
		return anxietyStatus;
	}

	public void setAnxietyStatus(String anxietyStatus) {
		this.anxietyStatus = anxietyStatus;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHealthH() {
		return healthH;
	}

	public void setHealthH(String healthH) {
		this.healthH = healthH;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRisk_details() {
		return risk_details;
	}

	public void setRisk_details(String risk_details) {
		this.risk_details = risk_details;
	}

	public String getRisk_simple() {
		return risk_simple;
	}

	public void setRisk_simple(String risk_simple) {
		this.risk_simple = risk_simple;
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

	public String getScore6() {
		return score6;
	}

	public void setScore6(String score6) {
		this.score6 = score6;
	}

	public String getScore7() {
		return score7;
	}

	public void setScore7(String score7) {
		this.score7 = score7;
	}

	public String getScore8() {
		return score8;
	}

	public void setScore8(String score8) {
		this.score8 = score8;
	}

	public String getScore9() {
		return score9;
	}

	public void setScore9(String score9) {
		this.score9 = score9;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSleep() {
		return sleep;
	}

	public void setSleep(String sleep) {
		this.sleep = sleep;
	}

	public String getSleepStatus() {
		return sleepStatus;
	}

	public void setSleepStatus(String sleepStatus) {
		this.sleepStatus = sleepStatus;
	}

	public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public String getTizhiName() {
		return tizhiName;
	}

	public void setTizhiName(String tizhiName) {
		this.tizhiName = tizhiName;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getXt() {
		return xt;
	}

	public void setXt(String xt) {
		this.xt = xt;
	}

	public String getXtStatus() {
		return xtStatus;
	}

	public void setXtStatus(String xtStatus) {
		this.xtStatus = xtStatus;
	}

	public String getXy() {
		return xy;
	}

	public void setXy(String xy) {
		this.xy = xy;
	}

	public String getXyStatus() {
		return xyStatus;
	}

	public void setXyStatus(String xyStatus) {
		this.xyStatus = xyStatus;
	}

	public String getXz() {
		return xz;
	}

	public void setXz(String xz) {
		this.xz = xz;
	}

	public String getXzStatus() {
		return xzStatus;
	}

	public void setXzStatus(String xzStatus) {
		this.xzStatus = xzStatus;
	}
}
