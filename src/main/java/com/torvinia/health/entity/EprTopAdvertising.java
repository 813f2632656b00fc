/*
 * Maps rows of the epr_top_advertising table through ORMLite annotations, with each @DatabaseField
 * member stored as one column. id, marked id = true, is the primary key ORMLite uses for updates,
 * deletes and lookups by id. A record carries start and end dates, a head picture, title, subtitle
 * and link, three text and picture pairs, a String isDel, a reserve column and an update
 * timestamp. ORMLite needs the no-argument constructor to build instances from query rows, while
 * the full constructor fills all seventeen columns.
 */
package com.torvinia.health.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName="epr_top_advertising")
public class EprTopAdvertising implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id = true means the key is not generated, so the caller must assign a unique id before
	 * create; an unset long is stored as 0.
	 */
	@DatabaseField(id = true)
	long id;
	@DatabaseField
	long chainCode;
	/**
	 * startDate and endDate are stored as Date columns, and nothing in this class checks that
	 * startDate comes before endDate.
	 */
	@DatabaseField
	Date startDate;
	@DatabaseField
	Date endDate;
	@DatabaseField
	String headPic;

	@DatabaseField
	String title;
	@DatabaseField
	String subTitle;
	@DatabaseField
	String webLink;

	@DatabaseField
	String mainText1;
	@DatabaseField
	String text1Pic;
	
	@DatabaseField
	String mainText2;
	@DatabaseField
	String text2Pic;
	
	@DatabaseField
	String mainText3;
	@DatabaseField
	String text3Pic;
	
	/**
	 * isDel is a String, not a boolean, so its accepted values are set by whatever writes the
	 * rows, not by this class.
	 */
	@DatabaseField
	String isDel;
	@DatabaseField
	String reserve;
	@DatabaseField
	Date updateDateTime;
	
	public EprTopAdvertising() {
	}
	/**
	 * Parameters follow the field declaration order, so each argument lands in the field of the
	 * same name, with isDel and reserve just before updateDateTime.
	 */
	public EprTopAdvertising(long id, long chainCode, Date startDate,Date endDate,String headPic, String title, String subTitle,
			String webLink, String mainText1, String text1Pic, String mainText2, String text2Pic,
			String mainText3, String text3Pic, String isDel,String reserve,Date updateDateTime) {
		super();
		this.id = id;
		this.chainCode = chainCode;
		this.startDate = startDate;
		this.endDate = endDate;
		this.headPic = headPic;
		this.title = title;
		this.subTitle = subTitle;
		this.webLink = webLink;
		this.mainText1 = mainText1;
		this.text1Pic = text1Pic;
		this.mainText2 = mainText2;
		this.text2Pic = text2Pic;
		this.mainText3 = mainText3;
		this.text3Pic = text3Pic;
		this.isDel = isDel;
		this.reserve = reserve;
		this.updateDateTime = updateDateTime;
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}

	public long getChainCode() {
		return chainCode;
	}

	public void setChainCode(long chainCode) {
		this.chainCode = chainCode;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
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

	public String getWebLink() {
		return webLink;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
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

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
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
