/*
 * Gathers what one user sees about a group in a lifestyle management plan: the plan, the group,
 * the user, points and rankings, the invitation code and the QR code. Every value, counts and
 * ranks included, is kept as a String, and every field starts null. It is serializable and does
 * nothing beyond storing and returning fields.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

public class UsrManagementGroupVo implements Serializable {

	private String managementID;// 生活方式管理编号 本用户在该方案历次开展的唯一标识

	/**
	 * The flag is a string, so check it with "0".equals(...) or "1".equals(...). A null flag
	 * matches neither and falls outside both documented cases.
	 */
	private String hasInvitationCode;// 是否生成专属邀请码 ‘0’代表未生成，需要生成，‘1’代表已生成

	private String groupName;// 小组名称

	/**
	 * member, groupScore, groupRank, userScore, userRank and managementSurplusDay are numeric in
	 * meaning but stored as text. Sorting or arithmetic needs parsing, and a null or non-numeric
	 * string makes Integer.parseInt throw NumberFormatException.
	 */
	private String member;// 人数

	private String startDate;// 方案开始日期

	private String userSysID;// 用户唯一标识符

	private String userName;// 用户名称

	/**
	 * Only "1" and "2" are documented. null, the initial value, matches neither state.
	 */
	private String status;// 处于方案的状态 1 正在进行 2 已结束

	/**
	 * managementDay and managementSurplusDay are set independently, and nothing here keeps their
	 * sum equal to the plan length.
	 */
	private String managementDay;// 第N天

	private String userPicture;// 用户头像

	private String managementSurplusDay;// 生活方式剩余天数

	private String groupScore;// 群积分

	private String groupRank;// 群排名

	private String userScore;// 个人积分

	private String userRank;// 个人排名

	private String managementTitle;// 生活方式管理方案名称

	private String managementPic;// 生活方式管理海报

	/**
	 * invitationCode and hasInvitationCode have separate setters, so setting a code does not
	 * switch the flag to "1". Callers must keep the two in step.
	 */
	private String invitationCode;// 本群专属邀请码

	private String groupQRCode;// 本群二维码

	/**
	 * This is the group owner's picture, distinct from userPicture, which belongs to the user in
	 * userSysID.
	 */
	private String groupLeaderAvatar;// 群组群主头像

	private String groupID;// 群组唯一编号

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getManagementID() {
		return managementID;
	}

	public void setManagementID(String managementID) {
		this.managementID = managementID;
	}

	public String getHasInvitationCode() {
		return hasInvitationCode;
	}

	public void setHasInvitationCode(String hasInvitationCode) {
		this.hasInvitationCode = hasInvitationCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getUserSysID() {
		return userSysID;
	}

	public void setUserSysID(String userSysID) {
		this.userSysID = userSysID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getManagementDay() {
		return managementDay;
	}

	public void setManagementDay(String managementDay) {
		this.managementDay = managementDay;
	}

	public String getUserPicture() {
		return userPicture;
	}

	public void setUserPicture(String userPicture) {
		this.userPicture = userPicture;
	}

	public String getManagementSurplusDay() {
		return managementSurplusDay;
	}

	public void setManagementSurplusDay(String managementSurplusDay) {
		this.managementSurplusDay = managementSurplusDay;
	}

	public String getGroupScore() {
		return groupScore;
	}

	public void setGroupScore(String groupScore) {
		this.groupScore = groupScore;
	}

	public String getGroupRank() {
		return groupRank;
	}

	public void setGroupRank(String groupRank) {
		this.groupRank = groupRank;
	}

	public String getUserScore() {
		return userScore;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

	public String getUserRank() {
		return userRank;
	}

	public void setUserRank(String userRank) {
		this.userRank = userRank;
	}

	public String getManagementTitle() {
		return managementTitle;
	}

	public void setManagementTitle(String managementTitle) {
		this.managementTitle = managementTitle;
	}

	public String getManagementPic() {
		return managementPic;
	}

	public void setManagementPic(String managementPic) {
		this.managementPic = managementPic;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public String getGroupQRCode() {
		return groupQRCode;
	}

	public void setGroupQRCode(String groupQRCode) {
		this.groupQRCode = groupQRCode;
	}

	public String getGroupLeaderAvatar() {
		return groupLeaderAvatar;
	}

	public void setGroupLeaderAvatar(String groupLeaderAvatar) {
		this.groupLeaderAvatar = groupLeaderAvatar;
	}

}
