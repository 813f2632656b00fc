/*
 * Collects a user's name, phone, sex, birth date and body measures as seven strings, with no
 * validation in any setter.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class TempUserVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The birth date is text in whatever form it was set, so computing an age from it needs
	 * parsing first.
	 */
	private String userBirth;
	/**
	 * Height, waist and weight carry no unit here; they are strings, so parse them before any
	 * arithmetic and expect null when unset.
	 */
	private String userHeight;
	private String userName;
	private String userPhone;
	private String userSex;
	private String userWaist;
	private String userWeight;

	public String getUserBirth() {
		return userBirth;
	}

	public void setUserBirth(String userBirth) {
		this.userBirth = userBirth;
	}

	public String getUserHeight() {
		return userHeight;
	}

	public void setUserHeight(String userHeight) {
		this.userHeight = userHeight;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserWaist() {
		return userWaist;
	}

	public void setUserWaist(String userWaist) {
		this.userWaist = userWaist;
	}

	public String getUserWeight() {
		return userWeight;
	}

	public void setUserWeight(String userWeight) {
		this.userWeight = userWeight;
	}
}
