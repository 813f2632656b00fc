/*
 * Holds thirteen text values for one booking record: address, booking date and date-time, booking
 * ID, code, creation time, item with its ID and picture, pavilion with its ID, status and user
 * name. Every field is a String set and read by a plain getter and setter pair, with no parsing or
 * validation, so any may be null.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class BookingVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String address;
	/**
	 * bookingDate and bookingDateTime are independent fields; nothing here derives one from the
	 * other or keeps them in step.
	 */
	private String bookingDate;
	private String bookingDateTime;
	private String bookingID;
	private String code;
	/**
	 * Text rather than a Date, so sorting by it as a string gives time order only when every value
	 * uses one fixed-width format.
	 */
	private String createDateTime;
	private String item;
	private String itemID;
	private String itemPicture;
	private String pavilion;
	private String pavilionID;
	/**
	 * Free text; no set of allowed values is enforced here.
	 */
	private String status;
	private String userName;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getBookingDateTime() {
		return bookingDateTime;
	}

	public void setBookingDateTime(String bookingDateTime) {
		this.bookingDateTime = bookingDateTime;
	}

	public String getBookingID() {
		return bookingID;
	}

	public void setBookingID(String bookingID) {
		this.bookingID = bookingID;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getItemPicture() {
		return itemPicture;
	}

	public void setItemPicture(String itemPicture) {
		this.itemPicture = itemPicture;
	}

	public String getPavilion() {
		return pavilion;
	}

	public void setPavilion(String pavilion) {
		this.pavilion = pavilion;
	}

	public String getPavilionID() {
		return pavilionID;
	}

	public void setPavilionID(String pavilionID) {
		this.pavilionID = pavilionID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
