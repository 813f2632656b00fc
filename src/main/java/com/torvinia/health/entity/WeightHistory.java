/*
 * Holds seven text values, lastDate, recordDay, reduceWeight, score, startDate, targetweight and
 * weight, each set and read with no conversion.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class WeightHistory implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Dates are kept as text, so no format is checked and comparing two of them compares strings,
	 * not times.
	 */
	private String lastDate;
	private String recordDay;
	private String reduceWeight;
	private String score;
	private String startDate;
	/**
	 * The lower-case w in targetweight carries into the getter and setter names as well.
	 */
	private String targetweight;
	private String weight;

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

	public String getReduceWeight() {
		return reduceWeight;
	}

	public void setReduceWeight(String reduceWeight) {
		this.reduceWeight = reduceWeight;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTargetweight() {
		return targetweight;
	}

	public void setTargetweight(String targetweight) {
		this.targetweight = targetweight;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
