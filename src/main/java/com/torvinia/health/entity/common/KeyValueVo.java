/*
 * Holds one key text and one value text; nothing here checks keys, so a list of these may hold
 * duplicate keys.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class KeyValueVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
