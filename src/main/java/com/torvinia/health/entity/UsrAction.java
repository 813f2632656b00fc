/*
 * Maps a row of usr_action via ORMLite, holding a link ID, category, title, score, an isChecked
 * text, a show date, a user ID and an update time.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 打卡事件，id 由服务器下发
 */
@DatabaseTable(tableName = "usr_action")
public class UsrAction implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * id = true marks a key the caller must supply; the database does not generate it, so two
	 * objects with the same id refer to one row, and an unset id is 0.
	 */
	@DatabaseField(id = true)
	long id;

	@DatabaseField
	int linkID;

	@DatabaseField
	int category;

	@DatabaseField
	String title;

	@DatabaseField
	int score;

	/**
	 * Kept as a String rather than a boolean; nothing here limits which values it may hold.
	 */
	@DatabaseField
	String isChecked;

	@DatabaseField
	Date showDate;

	@DatabaseField
	int userID;

	/**
	 * Not updated automatically on save; whoever changes the row must set it.
	 */
	@DatabaseField
	Date updateDateTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getLinkID() {
		return linkID;
	}

	public void setLinkID(int linkID) {
		this.linkID = linkID;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public Date getShowDate() {
		return showDate;
	}

	public void setShowDate(Date showDate) {
		this.showDate = showDate;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public Date getUpdateDateTime() {
		return updateDateTime;
	}

	public void setUpdateDateTime(Date updateDateTime) {
		this.updateDateTime = updateDateTime;
	}
}
