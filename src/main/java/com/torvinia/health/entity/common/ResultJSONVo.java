/*
 * Holds a response's code, name, memo and an org.json JSONObject payload; unlike every other
 * holder in this package, it does not implement Serializable.
 */
package com.torvinia.health.entity.common;

import org.json.JSONObject;

/**
 * 服务器返回的结果：code、name、memo 与 data（data 为 JSON 对象）
 */
public class ResultJSONVo {
	private String code;// 返回码，100 为成功
	private String name;
	private String memo;
	/**
	 * The getter returns the stored JSONObject itself, so edits made to it change this result.
	 */
	private JSONObject data;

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

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}
}
