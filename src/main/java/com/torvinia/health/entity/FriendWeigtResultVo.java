/*
 * Plain Serializable bean of four properties. userID, the only int, reads 0 when never set; the
 * others read null.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class FriendWeigtResultVo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes,
	 * unlike a derived one that changes with the class.
	 */
	private static final long serialVersionUID = 1L;

	private String reduceWeight;
	private int userID;
	private String userName;
	private String userPicture;

	public String getReduceWeight() {
		return reduceWeight;
	}

	public void setReduceWeight(String reduceWeight) {
		this.reduceWeight = reduceWeight;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPicture() {
		return userPicture;
	}

	public void setUserPicture(String userPicture) {
		this.userPicture = userPicture;
	}
}
