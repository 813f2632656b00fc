/*
 * Holds one content entry: ten text values (category, count, date, explain, ID, image, picture,
 * subtitle, title and video URL) and an int videoFlag. The accessors store and return each value
 * directly.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class ContentVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String category;
	/**
	 * contentCount is text, so a caller wanting a number must parse it and handle null.
	 */
	private String contentCount;
	private String contentDate;
	private String contentExplain;
	private String contentID;
	/**
	 * contentImg and contentPicture are separate fields; nothing here makes one fall back to the
	 * other.
	 */
	private String contentImg;
	private String contentPicture;
	private String contentSubTitle;
	private String contentTitle;
	/**
	 * An int that reads 0 when unset; nothing here checks it against videoUrl, so the flag may be
	 * set while the URL is null.
	 */
	private int videoFlag;
	private String videoUrl;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getContentCount() {
		return contentCount;
	}

	public void setContentCount(String contentCount) {
		this.contentCount = contentCount;
	}

	public String getContentDate() {
		return contentDate;
	}

	public void setContentDate(String contentDate) {
		this.contentDate = contentDate;
	}

	public String getContentExplain() {
		return contentExplain;
	}

	public void setContentExplain(String contentExplain) {
		this.contentExplain = contentExplain;
	}

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getContentImg() {
		return contentImg;
	}

	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}

	public String getContentPicture() {
		return contentPicture;
	}

	public void setContentPicture(String contentPicture) {
		this.contentPicture = contentPicture;
	}

	public String getContentSubTitle() {
		return contentSubTitle;
	}

	public void setContentSubTitle(String contentSubTitle) {
		this.contentSubTitle = contentSubTitle;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public int getVideoFlag() {
		return videoFlag;
	}

	public void setVideoFlag(int videoFlag) {
		this.videoFlag = videoFlag;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
