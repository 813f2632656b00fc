/*
 * Maps a row of usr_clock via ORMLite: a generated key plus user, remind, enable and status ints
 * and type, clock_time and title strings. Column names follow the field names, so the underscores
 * here also appear in the table.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 提醒闹钟；id 同时是闹钟的 ALARM_ID
 */
@DatabaseTable(tableName = "usr_clock")
public class UsrClock implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the database on create, so it is 0 on an object not yet stored; anything that uses it
	 * must wait until after the create.
	 */
	@DatabaseField(generatedId = true)
	long id;

	@DatabaseField
	int user_id;

	@DatabaseField
	int remind_id;

	@DatabaseField
	int enable;

	@DatabaseField
	int status;

	@DatabaseField
	String type;

	/**
	 * Stored as free text; nothing here parses or checks its format.
	 */
	@DatabaseField
	String clock_time;

	@DatabaseField
	String title;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getRemind_id() {
		return remind_id;
	}

	public void setRemind_id(int remind_id) {
		this.remind_id = remind_id;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClock_time() {
		return clock_time;
	}

	public void setClock_time(String clock_time) {
		this.clock_time = clock_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
