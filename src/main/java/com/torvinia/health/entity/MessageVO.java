/*
 * Carries a server reply as one text field and one int code, each read and written through
 * unchecked accessors.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class MessageVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String messgage;
	private int type;

	public String getMessgage() {
		return messgage;
	}

	public void setMessgage(String messgage) {
		this.messgage = messgage;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
