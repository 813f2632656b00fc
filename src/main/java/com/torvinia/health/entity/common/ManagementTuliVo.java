/*
 * Holds a caozuo list of strings plus content, img and xuewei texts, each stored and returned
 * directly by its accessors.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class ManagementTuliVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> caozuo;
	private String content;
	private String img;
	private String xuewei;

	/**
	 * Returns the stored list itself rather than a copy; it is null until setCaozuo is called.
	 */
	public List<String> getCaozuo() {
		return caozuo;
	}

	public void setCaozuo(List<String> caozuo) {
		this.caozuo = caozuo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getXuewei() {
		return xuewei;
	}

	public void setXuewei(String xuewei) {
		this.xuewei = xuewei;
	}
}
