/*
 * Groups one server result: two fangan strings, a result text with five numbered variants, a score
 * text with five numbered variants, a KeyValueVo list and three string lists. Every accessor reads
 * or writes its field directly, with no checks, conversions or defaults, so any field can be null
 * until set. The numbered fields are not linked to each other in code, so setting one never
 * changes another.
 */
package com.torvinia.health.entity;

import com.torvinia.health.entity.common.KeyValueVo;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class SkinQuestionResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fangan1;
	private String fangan2;
	private String result;
	private String result1;
	private String result2;
	private String result3;
	private String result4;
	private String result5;
	/**
	 * score and score1 to score5 are Strings, so any caller that needs a number must parse them
	 * and handle null or malformed text.
	 */
	private String score;
	private String score1;
	private String score2;
	private String score3;
	private String score4;
	private String score5;
	/**
	 * Holds KeyValueVo pairs in whatever order the list has; duplicate keys are kept as they are,
	 * since nothing here looks entries up.
	 */
	private List<KeyValueVo> xiguanList;
	private List<String> yangyan1List;
	private List<String> yangyan2List;
	private List<String> yangyan3List;

	public String getFangan1() {
		return fangan1;
	}

	public void setFangan1(String fangan1) {
		this.fangan1 = fangan1;
	}

	public String getFangan2() {
		return fangan2;
	}

	public void setFangan2(String fangan2) {
		this.fangan2 = fangan2;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult1() {
		return result1;
	}

	public void setResult1(String result1) {
		this.result1 = result1;
	}

	public String getResult2() {
		return result2;
	}

	public void setResult2(String result2) {
		this.result2 = result2;
	}

	public String getResult3() {
		return result3;
	}

	public void setResult3(String result3) {
		this.result3 = result3;
	}

	public String getResult4() {
		return result4;
	}

	public void setResult4(String result4) {
		this.result4 = result4;
	}

	public String getResult5() {
		return result5;
	}

	public void setResult5(String result5) {
		this.result5 = result5;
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

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this object.
	 */
	public List<KeyValueVo> getXiguanList() {
		return xiguanList;
	}

	public void setXiguanList(List<KeyValueVo> xiguanList) {
		this.xiguanList = xiguanList;
	}

	/**
	 * Like the other list getters, this is null until set and returns the live list.
	 */
	public List<String> getYangyan1List() {
		return yangyan1List;
	}

	public void setYangyan1List(List<String> yangyan1List) {
		this.yangyan1List = yangyan1List;
	}

	public List<String> getYangyan2List() {
		return yangyan2List;
	}

	public void setYangyan2List(List<String> yangyan2List) {
		this.yangyan2List = yangyan2List;
	}

	public List<String> getYangyan3List() {
		return yangyan3List;
	}

	public void setYangyan3List(List<String> yangyan3List) {
		this.yangyan3List = yangyan3List;
	}
}
