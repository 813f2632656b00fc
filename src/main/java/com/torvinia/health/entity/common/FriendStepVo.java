/*
 * Holds four text values, userName, userPhoto, userSteps and userSysID, with plain accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class FriendStepVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String userPhoto;
	/**
	 * A String, so sorting or summing steps means parsing each value first and handling null.
	 */
	private String userSteps;
	private String userSysID;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getUserSteps() {
		return userSteps;
	}

	public void setUserSteps(String userSteps) {
		this.userSteps = userSteps;
	}

	public String getUserSysID() {
		return userSysID;
	}

	public void setUserSysID(String userSysID) {
		this.userSysID = userSysID;
	}
}
