/*
 * Holds a weight plan for display as plain serializable strings: a user name, a target weight, the
 * current stage and four stage notes.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 体重计划信息
 */
public class WeightProgrammeListVo implements Serializable {

	private String userName;
	
	/**
	 * targetWeight is a String, so no unit or number check happens here.
	 */
	private String targetWeight;
	/**
	 * stageMemo1 to stageMemo4 are four fixed slots; stage is a separate string, and this class
	 * does not tie it to them.
	 */
	private String stageMemo1;
	private String stageMemo2;
	private String stageMemo3;
	private String stageMemo4;
	private String stage;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getTargetWeight() {
		return targetWeight;
	}
	public void setTargetWeight(String targetWeight) {
		this.targetWeight = targetWeight;
	}
	public String getStageMemo1() {
		return stageMemo1;
	}
	public void setStageMemo1(String stageMemo1) {
		this.stageMemo1 = stageMemo1;
	}
	public String getStageMemo2() {
		return stageMemo2;
	}
	public void setStageMemo2(String stageMemo2) {
		this.stageMemo2 = stageMemo2;
	}
	public String getStageMemo3() {
		return stageMemo3;
	}
	public void setStageMemo3(String stageMemo3) {
		this.stageMemo3 = stageMemo3;
	}
	public String getStageMemo4() {
		return stageMemo4;
	}
	public void setStageMemo4(String stageMemo4) {
		this.stageMemo4 = stageMemo4;
	}
	public String getStage() {
		return stage;
	}
	public void setStage(String stage) {
		this.stage = stage;
	}
	
}
