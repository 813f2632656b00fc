/*
 * Links a customer to a management plan, recording a status flag, a physique value and the
 * creation time, all as strings.
 */
package com.torvinia.health.entity.common;

public class UsrCustomManagementVo {
	private String ID;//数据主键
	private String customSysID;//客户唯一标识
	private String managementID;//方案id 对应表 tbl_managecontent 中的managementID
	/**
	 * Flag values are digit strings, so compare them with equals, for example
	 * "2".equals(getResultFlag()), not as numbers.
	 */
	private String resultFlag;//结果标示 0 用户尚未注册 1 注册成功方案未开始 2 正在进行方案 3正在进行方案但已结束
	private String physique;
	private String createDateTime;
	public String getID() {
		return ID;
	}
	/**
	 * The parameter iD writes the field ID. It needs no "this." prefix because the two names
	 * differ in case.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getCustomSysID() {
		return customSysID;
	}
	public void setCustomSysID(String customSysID) {
		this.customSysID = customSysID;
	}
	public String getManagementID() {
		return managementID;
	}
	public void setManagementID(String managementID) {
		this.managementID = managementID;
	}
	public String getResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(String resultFlag) {
		this.resultFlag = resultFlag;
	}
	public String getPhysique() {
		return physique;
	}
	public void setPhysique(String physique) {
		this.physique = physique;
	}
	public String getCreateDateTime() {
		return createDateTime;
	}
	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}
}
