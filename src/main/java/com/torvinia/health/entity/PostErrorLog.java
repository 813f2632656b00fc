/*
 * Maps rows of post_error_log through ORMLite: a generated long id, the int userID, content text,
 * deviceFrom and device strings, a reserve column and an updateDate. A record is filled through
 * the setters or the constructor, then passed to an ORMLite Dao, and the database assigns id on
 * create.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName="post_error_log")
public class PostErrorLog implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * generatedId = true lets the database assign the key when the row is created, and ORMLite
	 * then writes the value back into id.
	 */
	@DatabaseField(generatedId = true)
	long id;
	@DatabaseField
	int userID;
	@DatabaseField
	String content;
	
	@DatabaseField
	String deviceFrom;
	@DatabaseField
	String device;
	
	@DatabaseField
	String reserve;
	@DatabaseField
	Date updateDate;
	
	
	public PostErrorLog() {
	}


	/**
	 * Arguments do not follow the field order: updateDate is the sixth parameter and reserve the
	 * last, so swapping them by position will not compile.
	 */
	public PostErrorLog(long id, int userID, String content, String deviceFrom, String device,Date updateDate,
			String reserve) {
		super();
		this.id = id;
		this.userID = userID;
		this.content = content;
		this.deviceFrom = deviceFrom;
		this.device = device;
		this.reserve = reserve;
		this.updateDate =updateDate;
	}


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


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public String getDeviceFrom() {
		return deviceFrom;
	}


	public void setDeviceFrom(String deviceFrom) {
		this.deviceFrom = deviceFrom;
	}


	public String getDevice() {
		return device;
	}


	public void setDevice(String device) {
		this.device = device;
	}


	public String getReserve() {
		return reserve;
	}


	public Date getUpdateDate() {
		return updateDate;
	}


	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}


	public void setReserve(String reserve) {
		this.reserve = reserve;
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
