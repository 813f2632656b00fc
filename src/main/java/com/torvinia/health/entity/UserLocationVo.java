/*
 * Holds three location text values, userCity, userHome and userProvince; the accessors pass
 * references in and out with no checks, so any of them may be null.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class UserLocationVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userCity;
	private String userHome;
	private String userProvince;

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserHome() {
		return userHome;
	}

	public void setUserHome(String userHome) {
		this.userHome = userHome;
	}

	public String getUserProvince() {
		return userProvince;
	}

	public void setUserProvince(String userProvince) {
		this.userProvince = userProvince;
	}
}
