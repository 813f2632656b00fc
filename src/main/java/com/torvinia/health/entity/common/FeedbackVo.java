/*
 * Holds adviceType, content and time texts with getters only, so code outside the class can read
 * but not set them.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class FeedbackVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String adviceType;
	private String content;
	private String time;

	public String getAdviceType() {
		return adviceType;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
