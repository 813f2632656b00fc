/*
 * Maps one day's step record for a user, a row of usr_diary_step, through ORMLite. The date is
 * kept as yyyy-MM-dd text but is exposed as a Date through DateUtil. isValid tells whether a
 * record holds real activity, and copy moves the measured counts from one record into another.
 */
package com.torvinia.health.entity;

import com.torvinia.health.util.DateUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "usr_diary_step")
public class UsrDiaryStep implements Serializable {
	private static final long serialVersionUID = 1L;

	// 日记ID
	@DatabaseField(generatedId = true)
	long ID; 

	//用户的系统ID
	@DatabaseField
	int userSysID;
	
	// 日记日期
	@DatabaseField
	String diaryDate;

	// 步长
	@DatabaseField(defaultValue ="0")
	int stride;

	// 卡路里
	@DatabaseField(defaultValue ="0")
	int calorie;

	// 总步数
	@DatabaseField(defaultValue ="0")
	int steps;

	// 距离
	@DatabaseField(defaultValue ="0")
	int distance;

	/**
	 * fastSteps and slowSteps, like the other counters, default to 0 in the column definition;
	 * nothing here checks that they add up to steps.
	 */
	@DatabaseField(defaultValue ="0")
	int fastSteps;

	@DatabaseField(defaultValue ="0")
	int slowSteps;

	//步行时间
	@DatabaseField(defaultValue ="0")
	int minutes;

	//运动周期总时间
	@DatabaseField(defaultValue ="0")
	int exercise;

	
	// 更新日期
	@DatabaseField
	Date updateDate;

	
	/**
	 * ORMLite needs this no-argument constructor to build objects from query results.
	 */
	public UsrDiaryStep() {
		
		
	}
	
	/**
	 * diaryDate goes straight into the String field here, so the caller must pass it already in
	 * yyyy-MM-dd form to match what setDiaryDate writes and getDiaryDate parses.
	 */
	public UsrDiaryStep(long iD, int userSysID, String diaryDate, int stride, int calorie, int steps, int distance,
			int fastSteps, int slowSteps, int minutes, int exercise, Date updateDate) {
		super();
		ID = iD;
		this.userSysID = userSysID;
		this.diaryDate = diaryDate;
		this.stride = stride;
		this.calorie = calorie;
		this.steps = steps;
		this.distance = distance;
		this.fastSteps = fastSteps;
		this.slowSteps = slowSteps;
		this.minutes = minutes;
		this.exercise = exercise;
		this.updateDate = updateDate;
	}

	/**
	 * A record counts as valid only when minutes, steps and calorie are each above zero. For
	 * example, steps 500, minutes 10 and calorie 0 give false. distance, stride and exercise are
	 * not checked.
	 */
	public boolean isValid() {
		return (minutes>0 && steps >0 && calorie>0);
	}
	/**
	 * 复制
	 * 
	 * @param before
	 * @param after
	 */
	
	public static void copy(UsrDiaryStep before, UsrDiaryStep after) {
		// Data flows from after into before, so before is the object changed. ID, userSysID,
		// diaryDate, exercise and updateDate are left untouched, so the target keeps its own
		// identity and date.
		before.setCalorie(after.getCalorie());
		before.setDistance(after.getDistance());
		before.setSlowSteps(after.getSlowSteps());
		before.setStride(after.getStride());
		before.setFastSteps(after.getFastSteps());
		before.setMinutes(after.getMinutes());
		before.setSteps(after.getSteps());
	}
	
	
	public long getID() {
		return ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public int getUserSysID() {
		return userSysID;
	}

	public void setUserSysID(int userSysID) {
		this.userSysID = userSysID;
	}

	/**
	 * Parses the stored text with the yyyy-MM-dd pattern through DateUtil, so any time of day
	 * given to setDiaryDate is dropped on the round trip.
	 */
	public Date getDiaryDate() {
		return DateUtil.getDate("yyyy-MM-dd",this.diaryDate);
	}

	public void setDiaryDate(Date diaryDate) {
		this.diaryDate = DateUtil.getFormatDate("yyyy-MM-dd",diaryDate);
	}

	public int getStride() {
		return stride;
	}

	public void setStride(int stride) {
		this.stride = stride;
	}

	public int getCalorie() {
		return calorie;
	}

	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getFastSteps() {
		return fastSteps;
	}

	public void setFastSteps(int fastSteps) {
		this.fastSteps = fastSteps;
	}

	public int getSlowSteps() {
		return slowSteps;
	}

	public void setSlowSteps(int slowSteps) {
		this.slowSteps = slowSteps;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getExercise() {
		return exercise;
	}

	public void setExercise(int exercise) {
		this.exercise = exercise;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	} 

	
}
