/*
 * Maps a row of usr_ha_result via ORMLite, tying a user ID and an option ID to an answer, a result
 * ID, result text, result detail and a creation time.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 健康评估答案，每个用户的每个 optionID 一条
 */
@DatabaseTable(tableName = "usr_ha_result")
public class UsrHaResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the database on create and separate from optionID, which the caller sets.
	 */
	@DatabaseField(generatedId = true)
	long id;

	@DatabaseField
	int userID;

	@DatabaseField
	int optionID;

	@DatabaseField
	String answer;

	/**
	 * Text, unlike the int optionID; nothing here converts or checks it.
	 */
	@DatabaseField
	String resultID;

	@DatabaseField
	String result;

	@DatabaseField
	String resultDetail;

	/**
	 * Set by whoever builds the row; ORMLite does not fill it in.
	 */
	@DatabaseField
	Date createDateTime;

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

	public int getOptionID() {
		return optionID;
	}

	public void setOptionID(int optionID) {
		this.optionID = optionID;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getResultID() {
		return resultID;
	}

	public void setResultID(String resultID) {
		this.resultID = resultID;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultDetail() {
		return resultDetail;
	}

	public void setResultDetail(String resultDetail) {
		this.resultDetail = resultDetail;
	}

	public Date getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(Date createDateTime) {
		this.createDateTime = createDateTime;
	}
}
