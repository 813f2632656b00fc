package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class WeightCheck implements Serializable {
	private static final long serialVersionUID = 1L;

	/** yyyy-MM-dd */
	private String diaryDate;
	/** "1": the plan of that day was carried out */
	private String checkResult;

	public String getDiaryDate() {
		return diaryDate;
	}

	public String getCheckResult() {
		return checkResult;
	}
}
