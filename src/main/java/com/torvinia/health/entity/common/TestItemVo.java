/*
 * Holds one test result, with its item number, name, category, value, unit and a reference, each a
 * string with plain accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class TestItemVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String testRefer;
	private String testCategory;
	private String testItemNo;
	private String testName;
	/**
	 * The unit is a separate string, and setting a new value does not touch it, so a caller that
	 * changes units must set both.
	 */
	private String testUnit;
	/**
	 * This class never compares the value with the reference; any in-range check must parse both
	 * in the caller and handle null or non-numeric text.
	 */
	private String testValue;

	public String getTestRefer() {
		return testRefer;
	}

	public void setTestRefer(String testRefer) {
		this.testRefer = testRefer;
	}

	public String getTestCategory() {
		return testCategory;
	}

	public void setTestCategory(String testCategory) {
		this.testCategory = testCategory;
	}

	public String getTestItemNo() {
		return testItemNo;
	}

	public void setTestItemNo(String testItemNo) {
		this.testItemNo = testItemNo;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getTestUnit() {
		return testUnit;
	}

	public void setTestUnit(String testUnit) {
		this.testUnit = testUnit;
	}

	public String getTestValue() {
		return testValue;
	}

	public void setTestValue(String testValue) {
		this.testValue = testValue;
	}
}
