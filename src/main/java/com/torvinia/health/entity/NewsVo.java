/*
 * Holds one news entry as String fields: id, title, subtitle, large and small image, publish date,
 * read count and explanation. Each field has a plain getter and setter with no checks. The class
 * is Serializable and has no ORMLite mapping.
 */
package com.torvinia.health.entity;

import java.io.Serializable;

public class NewsVo implements Serializable {
	private String contentID;//id
	private String contentTitle;//标题
	private String contentSubTitle;//副标题
	private String contentImg;//图片
	private String contentImgSmall;
	private String contentDate;//发布时间
	/**
	 * Held as a String, so comparing two counts as text puts "9" after "10"; parse the value
	 * before comparing or adding.
	 */
	private String contentCount;//阅读量
	private String contentExplain;//健康干预

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public String getContentSubTitle() {
		return contentSubTitle;
	}

	public void setContentSubTitle(String contentSubTitle) {
		this.contentSubTitle = contentSubTitle;
	}

	public String getContentImg() {
		return contentImg;
	}

	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}

	public String getContentDate() {
		return contentDate;
	}

	public void setContentDate(String contentDate) {
		this.contentDate = contentDate;
	}

	public String getContentCount() {
		return contentCount;
	}

	public void setContentCount(String contentCount) {
		this.contentCount = contentCount;
	}

	public String getContentExplain() {
		return contentExplain;
	}

	public void setContentExplain(String contentExplain) {
		this.contentExplain = contentExplain;
	}

	public String getContentImgSmall() {
		return contentImgSmall;
	}

	public void setContentImgSmall(String contentImgSmall) {
		this.contentImgSmall = contentImgSmall;
	}
}
