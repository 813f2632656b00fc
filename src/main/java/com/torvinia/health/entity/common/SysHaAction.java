/*
 * Holds a suggestion and its fuller suggestion content as two independent strings; setting one
 * never fills in the other, and both start as null.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class SysHaAction implements Serializable {
	private static final long serialVersionUID = 1L;

	private String suggestion;
	private String suggestionContent;

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getSuggestionContent() {
		return suggestionContent;
	}

	public void setSuggestionContent(String suggestionContent) {
		this.suggestionContent = suggestionContent;
	}
}
