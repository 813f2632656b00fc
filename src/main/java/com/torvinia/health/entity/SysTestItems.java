/*
 * Maps one row of the sys_test_items table through ORMLite. Each row is a test item with a number,
 * a category, full and short names, a unit, two pairs of float bounds, reference text and notes,
 * clinical text, a memo and an update time. No field is marked as the table key, and every field
 * is a plain column.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "sys_test_items")
public class SysTestItems implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@DatabaseField
	String itemNo;
	
	@DatabaseField
	String category;
	
	@DatabaseField
	String itemName;
	
	@DatabaseField
	String itemShortName;
	
	@DatabaseField
	String itemUnit;
	
	/**
	 * normalUp and normalDown form one pair of float bounds, and femaleUp and femaleDown form a
	 * second; being primitives, each starts at 0 in an object built with the no-argument
	 * constructor.
	 */
	@DatabaseField
	float normalUp;
	
	@DatabaseField
	float normalDown;
	
	@DatabaseField
	float femaleUp;
	
	@DatabaseField
	float femaleDown;
	
	/**
	 * reference and referenceMemo are text columns kept beside the numeric bounds; nothing in this
	 * class derives one from the other or from the bounds.
	 */
	@DatabaseField
	String reference;
	
	@DatabaseField
	String referenceMemo;
	
	@DatabaseField
	String clinical;
	
	@DatabaseField
	String memo;
	
	/**
	 * updateDateTime is stored exactly as given; this class never sets it on its own.
	 */
	@DatabaseField
	Date updateDateTime;
	
	/**
	 * ORMLite creates objects from query results through this no-argument constructor and then
	 * fills each annotated field.
	 */
	public SysTestItems() {
		// 带空参数的构造函数
	}

	/**
	 * Arguments follow field order, so swapping two adjacent float arguments such as normalUp and
	 * normalDown still compiles but stores the bounds reversed.
	 */
	public SysTestItems(String itemNo, String category, String itemName, String itemShortName, String itemUnit,
			float normalUp, float normalDown, float femaleUp, float femaleDown, String reference, String referenceMemo,
			String clinical, String memo, Date updateDateTime) {
		super();
		this.itemNo = itemNo;
		this.category = category;
		this.itemName = itemName;
		this.itemShortName = itemShortName;
		this.itemUnit = itemUnit;
		this.normalUp = normalUp;
		this.normalDown = normalDown;
		this.femaleUp = femaleUp;
		this.femaleDown = femaleDown;
		this.reference = reference;
		this.referenceMemo = referenceMemo;
		this.clinical = clinical;
		this.memo = memo;
		this.updateDateTime = updateDateTime;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemShortName() {
		return itemShortName;
	}

	public void setItemShortName(String itemShortName) {
		this.itemShortName = itemShortName;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public float getNormalUp() {
		return normalUp;
	}

	public void setNormalUp(float normalUp) {
		this.normalUp = normalUp;
	}

	public float getNormalDown() {
		return normalDown;
	}

	public void setNormalDown(float normalDown) {
		this.normalDown = normalDown;
	}

	public float getFemaleUp() {
		return femaleUp;
	}

	public void setFemaleUp(float femaleUp) {
		this.femaleUp = femaleUp;
	}

	public float getFemaleDown() {
		return femaleDown;
	}

	public void setFemaleDown(float femaleDown) {
		this.femaleDown = femaleDown;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getReferenceMemo() {
		return referenceMemo;
	}

	public void setReferenceMemo(String referenceMemo) {
		this.referenceMemo = referenceMemo;
	}

	public String getClinical() {
		return clinical;
	}

	public void setClinical(String clinical) {
		this.clinical = clinical;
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
}
