/*
 * Describes one group member in a ranking, with system id, name, picture, score and praise data,
 * all as strings behind plain accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class UsrManagementGroupMemberRankVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * isPraise is a string marker, not a boolean, and is kept apart from praiseCount; changing one
	 * does not update the other.
	 */
	private String isPraise;
	private String praiseCount;
	/**
	 * Score and praise count are text, so ranking members by them needs numeric parsing; comparing
	 * the strings directly would put "10" before "9".
	 */
	private String score;
	private String userName;
	private String userPicture;
	private String userSysID;

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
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

	public String getUserSysID() {
		return userSysID;
	}

	public void setUserSysID(String userSysID) {
		this.userSysID = userSysID;
	}
}
