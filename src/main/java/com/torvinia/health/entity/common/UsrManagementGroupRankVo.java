/*
 * Describes one group's ranking entry with its name, a picture, a score and an average score, all
 * strings with plain accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class UsrManagementGroupRankVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The average is stored, not computed here, so it does not change when score is set; both are
	 * text and need parsing.
	 */
	private String avgScore;
	private String groupName;
	private String score;
	private String userPicture;

	public String getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getUserPicture() {
		return userPicture;
	}

	public void setUserPicture(String userPicture) {
		this.userPicture = userPicture;
	}
}
