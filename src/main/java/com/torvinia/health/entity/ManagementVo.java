/*
 * Carries one management item between layers as plain String fields. The fields hold identifiers,
 * name, picture and checked state, the chosen day and cycle, and content title, explanation,
 * image, rule, start and end dates, detail, group and user. The class has no ORMLite annotations,
 * so it is not mapped to a table, and it implements Serializable for use with Java serialization.
 * Dates and the checked state are held as text in whatever form the producer writes, and the
 * accessors neither parse nor validate them.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * @ClassName: ManagementVo
 * @Description: 管理项目
 */
public class ManagementVo implements Serializable {
	/**
	 * No constructor or initializer sets defaults, so every field starts null and reading an unset
	 * one returns null.
	 */
	private String managementInfoID;// id
	private String managementID;
	private String management;
	private String managementPic;
	/**
	 * A String rather than a boolean, so tests on it must compare against the text values chosen
	 * by the code that fills it.
	 */
	private String isChecked;
	/**
	 * Kept as text alongside managementCycle; neither field is parsed here, so their format
	 * depends on the code that sets them.
	 */
	private String managementDay; //选中日期
    private String managementCycle; //周期设置
	private String contentTitle;// 标题

	private String contentExplain;// 健康干预
	private String contentImg;// 图片
	private String contentRule;// 干预效果
	/**
	 * startDate and endDate are Strings, so any ordering or range check needs parsing by the
	 * caller; as text, "2" sorts after "10".
	 */
	private String startDate;// 干预开始时间
	private String endDate;// 干预结束时间
	private String contentDetail;
    private String groupID;
    private String managementUser;

	public String getManagementID() {
		return managementID;
	}

	public void setManagementID(String managementID) {
		this.managementID = managementID;
	}

	public String getManagement() {
		return management;
	}

	public void setManagement(String management) {
		this.management = management;
	}

	public String getManagementPic() {
		return managementPic;
	}

	public void setManagementPic(String managementPic) {
		this.managementPic = managementPic;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getManagementCycle() {
		return managementCycle;
	}

	public void setManagementCycle(String managementCycle) {
		this.managementCycle = managementCycle;
	}

	public String getManagementDay() {
		return managementDay;
	}

	public void setManagementDay(String managementDay) {
		this.managementDay = managementDay;
	}

	public String getManagementInfoID() {
		return managementInfoID;
	}

	public void setManagementInfoID(String managementInfoID) {
		this.managementInfoID = managementInfoID;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public String getContentExplain() {
		return contentExplain;
	}

	public void setContentExplain(String contentExplain) {
		this.contentExplain = contentExplain;
	}

	public String getContentImg() {
		return contentImg;
	}

	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}

	public String getContentRule() {
		return contentRule;
	}

	public void setContentRule(String contentRule) {
		this.contentRule = contentRule;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getContentDetail() {
		return contentDetail;
	}

	public void setContentDetail(String contentDetail) {
		this.contentDetail = contentDetail;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getManagementUser() {
		return managementUser;
	}

	public void setManagementUser(String managementUser) {
		this.managementUser = managementUser;
	}
}
