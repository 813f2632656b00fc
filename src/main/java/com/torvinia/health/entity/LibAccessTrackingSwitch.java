/*
 * Maps rows of lib_access_tracking_switch through ORMLite, keyed by the String operationID. Each
 * row also holds a String flag, summary, description, spare value, updateID and updateDateTime.
 * The no-argument constructor serves ORMLite when it loads rows, the seven-argument one fills
 * every column, and the accessors read and write fields without checks.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName="lib_access_tracking_switch")
public class LibAccessTrackingSwitch implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A String primary key with id = true is never generated, so it must be set before the row is
	 * created; two records with the same operationID address one row.
	 */
	@DatabaseField(id = true)
	String operationID;
	@DatabaseField
	String flag;
	@DatabaseField
	String summary;
	@DatabaseField
	String description;
	@DatabaseField
	String spare;
	@DatabaseField
	String updateID;
	@DatabaseField
	Date updateDateTime;
	
	
	public LibAccessTrackingSwitch() {
	}


	public LibAccessTrackingSwitch(String operationID, String flag, String summary, String description,
			String spare, String updateID, Date updateDateTime) {
		super();
		this.operationID = operationID;
		this.flag = flag;
		this.summary = summary;
		this.description = description;
		this.spare = spare;
		this.updateID = updateID;
		this.updateDateTime = updateDateTime;
	}


	public String getOperationID() {
		return operationID;
	}


	public void setOperationID(String operationID) {
		this.operationID = operationID;
	}


	public String getFlag() {
		return flag;
	}


	public void setFlag(String flag) {
		this.flag = flag;
	}


	public String getSummary() {
		return summary;
	}


	public void setSummary(String summary) {
		this.summary = summary;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getSpare() {
		return spare;
	}


	public void setSpare(String spare) {
		this.spare = spare;
	}


	public String getUpdateID() {
		return updateID;
	}


	public void setUpdateID(String updateID) {
		this.updateID = updateID;
	}


	public Date getUpdateDateTime() {
		return updateDateTime;
	}


	public void setUpdateDateTime(Date updateDateTime) {
		this.updateDateTime = updateDateTime;
	}


	/**
	 * Static accessor that returns the constant serialVersionUID and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	
}
