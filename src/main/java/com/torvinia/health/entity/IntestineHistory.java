/*
 * Serializable bean of three text properties. lastDate, startDate and recordDay are stored as
 * given, never parsed or checked.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class IntestineHistory implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized copies readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String lastDate;
	private String recordDay;
	private String startDate;

	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	public String getRecordDay() {
		return recordDay;
	}

	public void setRecordDay(String recordDay) {
		this.recordDay = recordDay;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
