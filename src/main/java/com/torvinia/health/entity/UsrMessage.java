/*
 * Maps a row of usr_message via ORMLite: a caller-supplied key, user, category and link ints,
 * message and title text, a showFalg text, and creation and update times.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息，id 由服务器下发；showFalg 为 "1" 表示已读
 */
@DatabaseTable(tableName = "usr_message")
public class UsrMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * id = true means no generation: the caller sets the key, so two objects with the same id
	 * describe the same row, and an unset id is 0.
	 */
	@DatabaseField(id = true)
	long id;

	@DatabaseField
	int userID;

	@DatabaseField
	int category;

	@DatabaseField
	int linkID;

	@DatabaseField
	String message;

	@DatabaseField
	String messageTitle;

	/**
	 * Compared as text, so callers must match the exact string, and null is distinct from every
	 * flag value.
	 */
	@DatabaseField
	String showFalg;

	@DatabaseField
	Date createDateTime;

	/**
	 * Neither this nor createDateTime is filled in automatically on save.
	 */
	@DatabaseField
	Date updateDateTime;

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

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getLinkID() {
		return linkID;
	}

	public void setLinkID(int linkID) {
		this.linkID = linkID;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getShowFalg() {
		return showFalg;
	}

	public void setShowFalg(String showFalg) {
		this.showFalg = showFalg;
	}

	public Date getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(Date createDateTime) {
		this.createDateTime = createDateTime;
	}

	public Date getUpdateDateTime() {
		return updateDateTime;
	}

	public void setUpdateDateTime(Date updateDateTime) {
		this.updateDateTime = updateDateTime;
	}
}
