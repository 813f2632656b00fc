/*
 * Holds a question with a numeric id and index, a label, a list of option strings and a flag for
 * multiple choice.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class Question implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The int fields and the boolean default to 0 and false, so an unset id or index cannot be
	 * told apart from a real 0.
	 */
	private int id;
	private int index;
	private String label;
	private List<String> options;
	private boolean multiple;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<String> getOptions() {
		return options;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}
}
