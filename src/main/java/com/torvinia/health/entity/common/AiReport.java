/*
 * Holds an int faceID and three report texts, reportDate, reportName and reportUrl, with plain
 * accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class AiReport implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so an unset faceID reads 0 and can't be told apart from a real 0.
	 */
	private int faceID;
	private String reportDate;
	private String reportName;
	private String reportUrl;

	public int getFaceID() {
		return faceID;
	}

	public void setFaceID(int faceID) {
		this.faceID = faceID;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}
}
