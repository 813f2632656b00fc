/*
 * Carries a response's code, name, memo and data as four strings, and, unlike ResultJSONVo, it
 * implements Serializable.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的结果：code、name、memo 与 data（data 保持原文）
 */
public class ResultVo implements Serializable {
	private String code;// 返回码，100 为成功
	private String name;
	private String memo;
	/**
	 * A caller must parse this text into whatever shape it expects and must handle null when the
	 * field was never set.
	 */
	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
