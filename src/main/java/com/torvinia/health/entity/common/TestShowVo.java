/*
 * Holds one indicator row of a test report as plain strings, passed between layers through its
 * getters and setters and serializable for transport. Every field starts as an empty string, so a
 * newly built object returns "" rather than null from each getter. Only a setter called with null
 * brings null back. No field is parsed or checked, so values, flags and dates keep whatever text
 * format the producer wrote.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 
 * 检测报告中数据的对象
 */
public class TestShowVo implements Serializable{
  /**
   * The empty-string defaults let callers concatenate or display fields without null checks, as
   * long as no setter has stored null.
   */
  private String testName = "";//检测指标名称
	private String testItemNo = "";//编号
	private String testValue = "";//检测指标值
	/**
	 * testFlag below carries the same description, and the two are independent, so setting one
	 * never updates the other.
	 */
	private String testValueFlag = "";//检测指标异常标志
	/**
	 * testLastValue and testLastFlag sit beside testValue and testValueFlag. Nothing here links or
	 * compares the current and previous readings.
	 */
	private String testLastValue = "";//上次检测值
	private String testLastFlag = "";//上次检测值异常标志
	private String testFlag = "";//检测指标异常标志
	private String testDate = "";//检测时间
	private String testUnit = "";//检测单位
	private String testShortName = "";//检测指标简写
	private String testRefer = "";//检测指标参考值简写
	private String testReferMemo = "";//检测指标参考值
	private String clinical = "";//临床意义
	private String updateDateTime = "";//上传时间

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getTestItemNo() {
		return testItemNo;
	}

	public void setTestItemNo(String testItemNo) {
		this.testItemNo = testItemNo;
	}

	public String getTestValue() {
		return testValue;
	}

	public void setTestValue(String testValue) {
		this.testValue = testValue;
	}

	public String getTestValueFlag() {
		return testValueFlag;
	}

	public void setTestValueFlag(String testValueFlag) {
		this.testValueFlag = testValueFlag;
	}

	public String getTestLastValue() {
		return testLastValue;
	}

	public void setTestLastValue(String testLastValue) {
		this.testLastValue = testLastValue;
	}

	public String getTestLastFlag() {
		return testLastFlag;
	}

	public void setTestLastFlag(String testLastFlag) {
		this.testLastFlag = testLastFlag;
	}

	public String getTestFlag() {
		return testFlag;
	}

	public void setTestFlag(String testFlag) {
		this.testFlag = testFlag;
	}

	public String getTestDate() {
		return testDate;
	}

	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}

	public String getTestUnit() {
		return testUnit;
	}

	public void setTestUnit(String testUnit) {
		this.testUnit = testUnit;
	}

	public String getTestRefer() {
		return testRefer;
	}

	public void setTestRefer(String testRefer) {
		this.testRefer = testRefer;
	}

	public String getClinical() {
		return clinical;
	}

	public void setClinical(String clinical) {
		this.clinical = clinical;
	}

	public String getTestShortName() {
		return testShortName;
	}

	public void setTestShortName(String testShortName) {
		this.testShortName = testShortName;
	}

	public String getTestReferMemo() {
		return testReferMemo;
	}

	public void setTestReferMemo(String testReferMemo) {
		this.testReferMemo = testReferMemo;
	}

	public String getUpdateDateTime() {
		return updateDateTime;
	}

	public void setUpdateDateTime(String updateDateTime) {
		this.updateDateTime = updateDateTime;
	}

}
