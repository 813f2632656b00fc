/*
 * Holds an id text and a list of answer strings; the getter hands back the stored list itself, so
 * callers share it.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class Answer implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> answer;
	private String id;

	public List<String> getAnswer() {
		return answer;
	}

	public void setAnswer(List<String> answer) {
		this.answer = answer;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
