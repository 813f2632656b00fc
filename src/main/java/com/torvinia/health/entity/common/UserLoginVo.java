/*
 * Holds a user's profile together with a token and two open-id strings, as sixteen string fields
 * covering identity, contact, location, photo and step target. The class only stores them and
 * checks nothing, so flags and numbers stay text, and any field may be null.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * 服务器返回的数据（JSON 的键与字段同名）
 */
public class UserLoginVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * hasAccount is a string, not a boolean, so a caller must compare its text, and this class
	 * fixes no value for yes or no.
	 */
	private String hasAccount;
	/**
	 * qqopenid and wxopenid stay lowercase after their first letter, so the JavaBeans property
	 * names derived from their accessors are qqopenid and wxopenid, matching the fields.
	 */
	private String qqopenid;
	private String userBirth;
	private String userCard;
	private String userCity;
	private String userFirstEstimate;
	private String userHome;
	/**
	 * userID is a string, so compare ids with equals rather than ==.
	 */
	private String userID;
	private String userName;
	private String userPhone;
	private String userPhoto;
	private String userProvince;
	private String userSex;
	/**
	 * The step target is text; parse it before comparing it with a step count.
	 */
	private String userStepTarget;
	/**
	 * The token is not marked transient, so it is written out whenever an instance is serialized.
	 */
	private String userToken;
	private String wxopenid;

	public String getHasAccount() {
		return hasAccount;
	}

	public void setHasAccount(String hasAccount) {
		this.hasAccount = hasAccount;
	}

	public String getQqopenid() {
		return qqopenid;
	}

	public void setQqopenid(String qqopenid) {
		this.qqopenid = qqopenid;
	}

	public String getUserBirth() {
		return userBirth;
	}

	public void setUserBirth(String userBirth) {
		this.userBirth = userBirth;
	}

	public String getUserCard() {
		return userCard;
	}

	public void setUserCard(String userCard) {
		this.userCard = userCard;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserFirstEstimate() {
		return userFirstEstimate;
	}

	public void setUserFirstEstimate(String userFirstEstimate) {
		this.userFirstEstimate = userFirstEstimate;
	}

	public String getUserHome() {
		return userHome;
	}

	public void setUserHome(String userHome) {
		this.userHome = userHome;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getUserProvince() {
		return userProvince;
	}

	public void setUserProvince(String userProvince) {
		this.userProvince = userProvince;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserStepTarget() {
		return userStepTarget;
	}

	public void setUserStepTarget(String userStepTarget) {
		this.userStepTarget = userStepTarget;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getWxopenid() {
		return wxopenid;
	}

	public void setWxopenid(String wxopenid) {
		this.wxopenid = wxopenid;
	}
}
