/*
 * Holds nine text values for one item: contentCal, contentDetail, contentExUnit, contentImg,
 * contentTitle, contentUnit, danbaizhi, tanshui and zhifang. Each accessor stores or returns its
 * field directly, with no defaults.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class WeightContentDetailVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All nine fields are kept as Strings and none is converted, so a caller needing a number must
	 * parse it and handle null or malformed text.
	 */
	private String contentCal;
	private String contentDetail;
	/**
	 * contentExUnit and contentUnit are separate fields; nothing here relates one to the other.
	 */
	private String contentExUnit;
	private String contentImg;
	private String contentTitle;
	private String contentUnit;
	private String danbaizhi;
	private String tanshui;
	private String zhifang;

	public String getContentCal() {
		return contentCal;
	}

	public void setContentCal(String contentCal) {
		this.contentCal = contentCal;
	}

	public String getContentDetail() {
		return contentDetail;
	}

	public void setContentDetail(String contentDetail) {
		this.contentDetail = contentDetail;
	}

	public String getContentExUnit() {
		return contentExUnit;
	}

	public void setContentExUnit(String contentExUnit) {
		this.contentExUnit = contentExUnit;
	}

	public String getContentImg() {
		return contentImg;
	}

	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public String getContentUnit() {
		return contentUnit;
	}

	public void setContentUnit(String contentUnit) {
		this.contentUnit = contentUnit;
	}

	public String getDanbaizhi() {
		return danbaizhi;
	}

	public void setDanbaizhi(String danbaizhi) {
		this.danbaizhi = danbaizhi;
	}

	public String getTanshui() {
		return tanshui;
	}

	public void setTanshui(String tanshui) {
		this.tanshui = tanshui;
	}

	public String getZhifang() {
		return zhifang;
	}

	public void setZhifang(String zhifang) {
		this.zhifang = zhifang;
	}
}
