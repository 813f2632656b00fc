/*
 * Maps one test result for a user, a row of usr_test_result, through ORMLite. Each row ties a user
 * id and an item number to a test date, a type and a category. It also holds a float value, two
 * note fields and an update time. itemNo, testDate and category are stored as text.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "usr_test_result")
public class UsrTestResult implements Serializable {
	private static final long serialVersionUID = 1L;

	// 检查编号
	@DatabaseField(generatedId = true)
	long id;

	/**
	 * userSysID ties the result to a user; nothing in this class checks that the user exists.
	 */
	@DatabaseField
	int userSysID;

	// 检查编号
	@DatabaseField
	String itemNo;

	// 检查日期
	@DatabaseField
	String testDate;

	// 检查类别
	@DatabaseField
	String testType;

	// 检查分类
	@DatabaseField
	String category;

	// 检查数值
	@DatabaseField
	float testValue;

	// 备注
	@DatabaseField
	String memo;

	// 检查备注
	@DatabaseField
	String testMemo;

	// 预留
	@DatabaseField
	String reserve;

	// 更新时间
	@DatabaseField
	Date updateDateTime;

	/**
	 * ORMLite needs this no-argument constructor to build objects from query results.
	 */
	public UsrTestResult() {
		// 带空参数的构造函数
	}

	/**
	 * The parameter named type fills testType, and UserSysID fills userSysID. Because id is
	 * generatedId, the database assigns it when the row is created.
	 */
	public UsrTestResult(long id, int UserSysID, String itemNo, String testDate, String type, String category,
			float testValue, String memo, String testMemo, String reserve, Date updateDateTime) {
		super();
		this.id = id;
		this.userSysID = UserSysID;
		this.itemNo = itemNo;
		this.testDate = testDate;
		this.testType = type;
		this.category = category;
		this.testValue = testValue;
		this.memo = memo;
		this.testMemo = testMemo;
		this.reserve = reserve;
		this.updateDateTime = updateDateTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUserSysID() {
		return userSysID;
	}

	public void setUserSysID(int userSysID) {
		this.userSysID = userSysID;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	/**
	 * testDate is plain text, so its format is whatever the caller stores; unlike a Date field, it
	 * is never parsed here.
	 */
	public String getTestDate() {
		return testDate;
	}

	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * testValue is a primitive float, so it reads 0 until it is set.
	 */
	public float getTestValue() {
		return testValue;
	}

	public void setTestValue(float testValue) {
		this.testValue = testValue;
	}

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Date getUpdateDateTime() {
		return updateDateTime;
	}

	public void setUpdateDateTime(Date updateDateTime) {
		this.updateDateTime = updateDateTime;
	}

	public String getTestMemo() {
		return testMemo;
	}

	public void setTestMemo(String testMemo) {
		this.testMemo = testMemo;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

}
