/*
 * Holds a user's id, name, phone and photo plus a friend marker, as five strings behind plain
 * accessors that do no checking.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class UserVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * isFriend is text, not a boolean, so a caller must test its string value, and null means it
	 * was never set; its accessor uses get rather than is.
	 */
	private String isFriend;
	private String userID;
	private String userName;
	private String userPhone;
	private String userPhoto;

	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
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

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
}
