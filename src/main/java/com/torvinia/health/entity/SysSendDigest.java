/*
 * Maps one row of the sys_send_digest table, a pushed digest article, through ORMLite annotations.
 * The article holds a header picture, title, subtitle, reprint note and label. It then holds up to
 * three body paragraphs, each paired with its own picture field, plus a show date and an update
 * date. The class only stores values and does no validation or formatting.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 推送文摘表
 */
@DatabaseTable(tableName = "sys_send_digest")
public class SysSendDigest implements Serializable {
	private static final long serialVersionUID = 1L;

	// 文摘ID
	@DatabaseField(generatedId = true)
	long id;

	// 显示日期
	@DatabaseField
	Date digestShow;

	// 头部图片
	@DatabaseField
	String headPic;

	// 文摘标题
	@DatabaseField
	String title;

	// 文摘描述
	@DatabaseField
	String subTitle;

	// 转载
	@DatabaseField
	String reprinted;

	// 标签
	@DatabaseField
	String lable;

	// 段落1
	@DatabaseField
	String mainText1;

	// 段落1图片
	@DatabaseField
	String text1Pic;

	// 段落2
	@DatabaseField
	String mainText2;

	// 段落2图片
	@DatabaseField
	String text2Pic;

	// 段落3
	@DatabaseField
	String mainText3;

	// 段落3图片
	@DatabaseField
	String text3Pic;

	// 预留
	@DatabaseField
	String reserve;

	// 更新日期
	@DatabaseField
	Date updateDateTime;

	/**
	 * ORMLite needs this no-argument constructor to create objects from query results before it
	 * sets each annotated field.
	 */
	public SysSendDigest() {
		// 带空参数的构造函数

	}

	/**
	 * Because id is a generatedId field, the database assigns the key when the row is created, and
	 * ORMLite stores it back into id. Paragraph fields pair by number: mainText1 with text1Pic,
	 * mainText2 with text2Pic, and mainText3 with text3Pic.
	 */
	public SysSendDigest(long id, Date digestShow, String headPic, String title, String subTitle, String reprinted,
			String lable, String mainText1, String text1Pic, String mainText2, String text2Pic, String mainText3,
			String text3Pic, String reserve, Date updateDateTime) {
		super();
		this.id = id;
		this.digestShow = digestShow;
		this.headPic = headPic;
		this.title = title;
		this.subTitle = subTitle;
		this.reprinted = reprinted;
		this.lable = lable;
		this.mainText1 = mainText1;
		this.text1Pic = text1Pic;
		this.mainText2 = mainText2;
		this.text2Pic = text2Pic;
		this.mainText3 = mainText3;
		this.text3Pic = text3Pic;
		this.reserve = reserve;
		this.updateDateTime = updateDateTime;
	}

	/**
	 * Returns 0 for an object built with the no-argument constructor until ORMLite writes the
	 * database key into it.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * digestShow holds the date the digest is meant to be shown and is kept apart from
	 * updateDateTime; setting one never changes the other.
	 */
	public Date getDigestShow() {
		return digestShow;
	}

	public void setDigestShow(Date digestShow) {
		this.digestShow = digestShow;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getReprinted() {
		return reprinted;
	}

	public void setReprinted(String reprinted) {
		this.reprinted = reprinted;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public String getMainText1() {
		return mainText1;
	}

	public void setMainText1(String mainText1) {
		this.mainText1 = mainText1;
	}

	public String getText1Pic() {
		return text1Pic;
	}

	public void setText1Pic(String text1Pic) {
		this.text1Pic = text1Pic;
	}

	public String getMainText2() {
		return mainText2;
	}

	public void setMainText2(String mainText2) {
		this.mainText2 = mainText2;
	}

	public String getText2Pic() {
		return text2Pic;
	}

	public void setText2Pic(String text2Pic) {
		this.text2Pic = text2Pic;
	}

	public String getMainText3() {
		return mainText3;
	}

	public void setMainText3(String mainText3) {
		this.mainText3 = mainText3;
	}

	public String getText3Pic() {
		return text3Pic;
	}

	public void setText3Pic(String text3Pic) {
		this.text3Pic = text3Pic;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	public Date getUpdateDateTime() {
		return updateDateTime;
	}

	public void setUpdateDateTime(Date updateDateTime) {
		this.updateDateTime = updateDateTime;
	}

}
