/*
 * Pairs a question id and title with a list of option objects and a result string, all set and
 * read through plain accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class QuestionVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<QuestionOptionVo> opList;
	private String result;
	private String qId;
	private String qTitle;

	public List<QuestionOptionVo> getOpList() {
		return opList;
	}

	public void setOpList(List<QuestionOptionVo> opList) {
		this.opList = opList;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * The lowercase q keeps the JavaBeans property named qId; renaming the accessor to getQId
	 * would make the derived property QId instead.
	 */
	public String getqId() {
		return qId;
	}

	public void setqId(String qId) {
		this.qId = qId;
	}

	public String getqTitle() {
		return qTitle;
	}

	public void setqTitle(String qTitle) {
		this.qTitle = qTitle;
	}
}
