/*
 * Pairs an adviceType text with a typeID text; both are plain references, so either may be null
 * until set.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class AdviceType implements Serializable {
	private static final long serialVersionUID = 1L;

	private String adviceType;
	private String typeID;

	public String getAdviceType() {
		return adviceType;
	}

	public void setAdviceType(String adviceType) {
		this.adviceType = adviceType;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}
}
