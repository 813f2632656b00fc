/*
 * Wraps a single conversation_id text, read and written through one getter and one setter; it is
 * null until set.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class AiChatVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String conversation_id;

	public String getConversation_id() {
		return conversation_id;
	}

	public void setConversation_id(String conversation_id) {
		this.conversation_id = conversation_id;
	}
}
