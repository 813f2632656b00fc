/*
 * Keeps two string lists and one color string, each null until its setter runs, with no logic of
 * its own.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class ManagementWuzangVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> caozuo;
	private String color;
	private List<String> imglist;

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public List<String> getCaozuo() {
		return caozuo;
	}

	public void setCaozuo(List<String> caozuo) {
		this.caozuo = caozuo;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public List<String> getImglist() {
		return imglist;
	}

	public void setImglist(List<String> imglist) {
		this.imglist = imglist;
	}
}
