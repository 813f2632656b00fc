/*
 * Holds one release's version number and code, description, download URL, update date and an
 * isCompel flag, as six strings with plain accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class Version implements Serializable {
	private static final long serialVersionUID = 1L;

	private String description;
	private String downloadUrl;
	/**
	 * isCompel is text rather than a boolean, and this class fixes no value for yes or no.
	 */
	private String isCompel;
	private String updateDate;
	/**
	 * versionCode is a string, so compare codes numerically after parsing; as text, "10" would
	 * sort before "9".
	 */
	private String versionCode;
	private String versionNo;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getIsCompel() {
		return isCompel;
	}

	public void setIsCompel(String isCompel) {
		this.isCompel = isCompel;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
}
