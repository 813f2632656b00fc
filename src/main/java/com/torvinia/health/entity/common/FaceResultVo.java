/*
 * Pairs a result text with a list of KeyValueVo entries; the list getter returns the stored
 * reference, so edits through it change this object.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class FaceResultVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String result;
	private List<KeyValueVo> resultList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<KeyValueVo> getResultList() {
		return resultList;
	}

	public void setResultList(List<KeyValueVo> resultList) {
		this.resultList = resultList;
	}
}
