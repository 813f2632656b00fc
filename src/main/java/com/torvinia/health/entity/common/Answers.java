/*
 * Wraps a list of Answer objects; the getter returns that same list, not a copy, and it is null
 * until set.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class Answers implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Answer> answers;

	public List<Answer> getAnswers() {
		return answers;
	}

	public void setAnswers(List<Answer> answers) {
		this.answers = answers;
	}
}
