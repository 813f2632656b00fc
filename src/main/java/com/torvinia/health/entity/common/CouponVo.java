/*
 * Holds couponCode, name, rule, validStartTime and validEndTime as text, plus three ints: isValid,
 * mjBase and mjDeduction.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class CouponVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String couponCode;
	/**
	 * An int, not a boolean, so any value is accepted; unset reads 0.
	 */
	private int isValid;
	private int mjBase;
	private int mjDeduction;
	private String name;
	private String rule;
	/**
	 * Both validity bounds are text; nothing here parses them or checks that the start precedes
	 * the end.
	 */
	private String validEndTime;
	private String validStartTime;

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public int getMjBase() {
		return mjBase;
	}

	public void setMjBase(int mjBase) {
		this.mjBase = mjBase;
	}

	public int getMjDeduction() {
		return mjDeduction;
	}

	public void setMjDeduction(int mjDeduction) {
		this.mjDeduction = mjDeduction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getValidEndTime() {
		return validEndTime;
	}

	public void setValidEndTime(String validEndTime) {
		this.validEndTime = validEndTime;
	}

	public String getValidStartTime() {
		return validStartTime;
	}

	public void setValidStartTime(String validStartTime) {
		this.validStartTime = validStartTime;
	}
}
