/*
 * Holds one weather record as plain text: every field is a String read and written through its own
 * getter and setter, with no parsing, checking or defaults. Each value therefore stays exactly as
 * the JSON gave it, and any key missing from the response leaves its field null. Because the class
 * implements Serializable, a filled instance can be passed around or stored as one serialized
 * object.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class WeatherInfo implements Serializable {
	/**
	 * The ID is fixed at 1, so an instance serialized before a field was added or removed still
	 * reads back; fields absent from the stream come back null instead of failing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every value is a String, even where it looks numeric, such as pm25; callers that compute
	 * with a value must parse it and handle null or non-numeric text themselves.
	 */
	private String condition;
	private String humidity;
	private String icon;
	private String live12;
	private String live18;
	private String live20;
	private String live21;
	private String live26;
	private String live32;
	private String live7;
	private String pm25;
	private String showDate;
	private String tempDay;
	private String tempNight;
	private String tips;
	/**
	 * tishi1 to tishi4 are four separate fields rather than an indexed array, so adding a fifth
	 * means a new field with its own accessors.
	 */
	private String tishi1;
	private String tishi2;
	private String tishi3;
	private String tishi4;
	private String tishiguoming;
	private String tishihuazhuang;
	private String tishiziwaixian;
	private String week;
	private String windDir;
	private String yestempDay;
	private String yestempNight;

	/**
	 * Getters return the stored reference as is: null until the matching setter runs, with no
	 * trimming or conversion.
	 */
	public String getCondition() {
		return condition;
	}

	/**
	 * Setters accept any value, including null or empty text, and overwrite the previous one; no
	 * field depends on another, so a partial update leaves the rest untouched.
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLive12() {
		return live12;
	}

	public void setLive12(String live12) {
		this.live12 = live12;
	}

	public String getLive18() {
		return live18;
	}

	public void setLive18(String live18) {
		this.live18 = live18;
	}

	public String getLive20() {
		return live20;
	}

	public void setLive20(String live20) {
		this.live20 = live20;
	}

	public String getLive21() {
		return live21;
	}

	public void setLive21(String live21) {
		this.live21 = live21;
	}

	public String getLive26() {
		return live26;
	}

	public void setLive26(String live26) {
		this.live26 = live26;
	}

	public String getLive32() {
		return live32;
	}

	public void setLive32(String live32) {
		this.live32 = live32;
	}

	public String getLive7() {
		return live7;
	}

	public void setLive7(String live7) {
		this.live7 = live7;
	}

	public String getPm25() {
		return pm25;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	/**
	 * showDate is kept as raw text with no date parsing, so any format check belongs to whoever
	 * reads it.
	 */
	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public String getTempDay() {
		return tempDay;
	}

	public void setTempDay(String tempDay) {
		this.tempDay = tempDay;
	}

	public String getTempNight() {
		return tempNight;
	}

	public void setTempNight(String tempNight) {
		this.tempNight = tempNight;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getTishi1() {
		return tishi1;
	}

	public void setTishi1(String tishi1) {
		this.tishi1 = tishi1;
	}

	public String getTishi2() {
		return tishi2;
	}

	public void setTishi2(String tishi2) {
		this.tishi2 = tishi2;
	}

	public String getTishi3() {
		return tishi3;
	}

	public void setTishi3(String tishi3) {
		this.tishi3 = tishi3;
	}

	public String getTishi4() {
		return tishi4;
	}

	public void setTishi4(String tishi4) {
		this.tishi4 = tishi4;
	}

	public String getTishiguoming() {
		return tishiguoming;
	}

	public void setTishiguoming(String tishiguoming) {
		this.tishiguoming = tishiguoming;
	}

	public String getTishihuazhuang() {
		return tishihuazhuang;
	}

	public void setTishihuazhuang(String tishihuazhuang) {
		this.tishihuazhuang = tishihuazhuang;
	}

	public String getTishiziwaixian() {
		return tishiziwaixian;
	}

	public void setTishiziwaixian(String tishiziwaixian) {
		this.tishiziwaixian = tishiziwaixian;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWindDir() {
		return windDir;
	}

	public void setWindDir(String windDir) {
		this.windDir = windDir;
	}

	public String getYestempDay() {
		return yestempDay;
	}

	public void setYestempDay(String yestempDay) {
		this.yestempDay = yestempDay;
	}

	public String getYestempNight() {
		return yestempNight;
	}

	public void setYestempNight(String yestempNight) {
		this.yestempNight = yestempNight;
	}
}
