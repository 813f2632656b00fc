/*
 * Carries one friend entry for a user: the friend's name, the user's profile data and two sets of
 * four permission strings, hisAuth for the friend's grants and myAuth for the current user's. It
 * is serializable and only stores fields. Every field starts null, and the setters accept any
 * value, null included.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

public class UserFriendVo implements Serializable{
  private String friendName;//朋友名
	private String userName;//用户名
	private String userPhoto;//用户头像
	private String userID;//用户唯一标识符
	private String hisAuth1;//他的授权  是否可以查看个人健康数据
	private String hisAuth2;//他的授权  是否可以查看饮食记录
	private String hisAuth3;//他的授权  是否可以查看运动记录
	/**
	 * Only the hisAuth fields say what each number covers, with the fourth one about the phone.
	 * The myAuth fields carry no such note, and no code here ties myAuthN to hisAuthN.
	 */
	private String hisAuth4;//他的授权  手机
	private String myAuth1;//我的授权
	private String myAuth2;//我的授权
	private String myAuth3;//我的授权
	private String myAuth4;//我的授权
	/**
	 * userPhone is stored independently of hisAuth4. The class applies no permission to its
	 * getters, so any gating happens in the code that fills or reads it.
	 */
	private String userPhone;//手机
	public String getFriendName() {
		return friendName;
	}
	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getHisAuth1() {
		return hisAuth1;
	}
	public void setHisAuth1(String hisAuth1) {
		this.hisAuth1 = hisAuth1;
	}
	public String getHisAuth2() {
		return hisAuth2;
	}
	public void setHisAuth2(String hisAuth2) {
		this.hisAuth2 = hisAuth2;
	}
	public String getHisAuth3() {
		return hisAuth3;
	}
	public void setHisAuth3(String hisAuth3) {
		this.hisAuth3 = hisAuth3;
	}
	public String getHisAuth4() {
		return hisAuth4;
	}
	public void setHisAuth4(String hisAuth4) {
		this.hisAuth4 = hisAuth4;
	}
	public String getMyAuth1() {
		return myAuth1;
	}
	public void setMyAuth1(String myAuth1) {
		this.myAuth1 = myAuth1;
	}
	public String getMyAuth2() {
		return myAuth2;
	}
	public void setMyAuth2(String myAuth2) {
		this.myAuth2 = myAuth2;
	}
	public String getMyAuth3() {
		return myAuth3;
	}
	public void setMyAuth3(String myAuth3) {
		this.myAuth3 = myAuth3;
	}
	public String getMyAuth4() {
		return myAuth4;
	}
	public void setMyAuth4(String myAuth4) {
		this.myAuth4 = myAuth4;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
}
