/*
 * Maps one row of the usr_access_tracking table through ORMLite, whose annotations make each
 * marked field a column named after that field. The row holds a user ID, an operation ID and time,
 * a spare text and four device texts, all set through plain accessors. Renaming a field therefore
 * renames its column.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 访问跟踪记录，本地生成，按 operationTime 上传
 */
@DatabaseTable(tableName = "usr_access_tracking")
public class UsrAccessTracking implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * generatedId makes the database assign this key when the row is created, so leave it unset on
	 * new objects; after the create it holds the new key.
	 */
	@DatabaseField(generatedId = true)
	long id;

	/**
	 * An int, so a row saved without a user stores and reads back 0, not null.
	 */
	@DatabaseField
	int userID;

	@DatabaseField
	String operationID;

	@DatabaseField
	Date operationTime;

	@DatabaseField
	String spare;

	@DatabaseField
	String deviceFrom;

	@DatabaseField
	String deviceID;

	@DatabaseField
	String device;

	@DatabaseField
	String deviceVersion;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getOperationID() {
		return operationID;
	}

	public void setOperationID(String operationID) {
		this.operationID = operationID;
	}

	public Date getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(Date operationTime) {
		this.operationTime = operationTime;
	}

	public String getSpare() {
		return spare;
	}

	public void setSpare(String spare) {
		this.spare = spare;
	}

	public String getDeviceFrom() {
		return deviceFrom;
	}

	public void setDeviceFrom(String deviceFrom) {
		this.deviceFrom = deviceFrom;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}
}
