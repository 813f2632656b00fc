/*
 * Carries one report's id, code, title, picture and creation time as strings through plain
 * accessors, with no check between the fields.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class ReportVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The creation time stays a string in whatever form it was set, so ordering reports by it
	 * needs parsing unless that text format happens to sort the same way as time.
	 */
	private String createDateTime;
	private String reportCode;
	private String reportID;
	private String reportPicture;
	private String reportTitle;

	public String getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}

	public String getReportCode() {
		return reportCode;
	}

	public void setReportCode(String reportCode) {
		this.reportCode = reportCode;
	}

	public String getReportID() {
		return reportID;
	}

	public void setReportID(String reportID) {
		this.reportID = reportID;
	}

	public String getReportPicture() {
		return reportPicture;
	}

	public void setReportPicture(String reportPicture) {
		this.reportPicture = reportPicture;
	}

	public String getReportTitle() {
		return reportTitle;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}
}
