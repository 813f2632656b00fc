/*
 * Keeps user and app settings in the SharedPreferences file sys_parms_doctor. getConfig hands out
 * one shared instance and also stores the latest context in a static field. The static
 * getShareData, getIntShareData, putShareData and putIntShareData helpers use that context to
 * reopen the same file, so they need a getConfig call or a constructor call first. Each setter
 * writes through its own editor and commit, so a value is saved to storage as soon as it is set.
 */
package com.torvinia.health.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Date;
import java.util.Map;

/**
 * 配置类，保存用户信息<br>
 * 
 */
public class SysConfig {

	// 保存用户配置
	private static final String SYS_PARMS = "sys_parms_doctor";
	
	
	private final SharedPreferences config;// 配置
	private static SysConfig sysConfig;
	private  static Context mContext;

	public SysConfig(Context context) {
		mContext = context;
		config = context.getSharedPreferences(SYS_PARMS, Context.MODE_PRIVATE);
	}

	/**
	 * Each call replaces mContext, but the instance and its preferences are created only on the
	 * first call.
	 */
	public static SysConfig getConfig(Context context) {
		mContext = context;
		if (sysConfig == null) {
			sysConfig = new SysConfig(context);
		}
		return sysConfig;
	}
	/** 版本号 */
	public int getAppVesion() {
		return config.getInt("version", 0);
	}
	
	public void setAppVesion(int version) {
		config.edit().putInt("version", version).commit();
	}
	
	public int getSerAppVesion() {
		// Defaults to 1 while the local version defaults to 0, so before either is saved the
		// server version reads as the larger one.
		return config.getInt("serversion", 1);
	}
	
	public void setSerAppVesion(int version) {
		config.edit().putInt("serversion", version).commit();
	}
	
	
	/** 用户标示 */
	public String getToken() {
		return config.getString("token", "");
	}
	
	public void setToken(String token) {
		config.edit().putString("token", token).commit();
	}
	
	/** 第一次打开评估 */
	public String getFirstEstimate() {
		return config.getString("firstestimate", "");
	}
	
	public void setFirstEstimate(String firstestimate) {
		config.edit().putString("firstestimate", firstestimate).commit();
	}
	
	/** 用户手机*/
	public String getPhone() {
		return config.getString("phone", "");
	}
	
	public void setPhone(String Phone) {
		config.edit().putString("phone", Phone).commit();
	}
	
	
	/** 用户ID*/
	public String getUserID() {
		// Stored as text with a default of 0; getUserID_ below turns it into an int through
		// DoNumberUtil.intNullDowith.
		return config.getString("userID", "0");
	}
	
	public int getUserID_() {
		return DoNumberUtil.intNullDowith(getUserID());
	}
	
	public void setUserID(String userID) {
		config.edit().putString("userID", userID).commit();
	}
	
	/** 用户性别*/
	public String getUserSex() {
		return config.getString("user_sex", "1");
	}
	
	public void setUserSex(String userSex) {
		config.edit().putString("user_sex", userSex).commit();
	}
	
	
	
	
	
	/** 保存步数*/
	public String getSteps(String dateStr) {
		String steps = config.getString("ConfigSteps"+ dateStr, "");
		// With no saved entry, today's date yields 1 and any other day yields 0; setSteps stores
		// values through MD5Util.encodeUnburden and they are read back through decodeUnburden.
		if(BaseUtil.isSpace(steps)){
			if(dateStr.equals(DateUtil.getToday()))return "1";//第一次进来不为空
			return  "0";
		}
		
		return MD5Util.decodeUnburden(steps);
	}

	public void setSteps(String dateStr,String steps) {
		config.edit().putString("ConfigSteps" + dateStr, MD5Util.encodeUnburden(steps))
				.commit();
	}
	
	/** 屏幕尺寸*/
	public int getScreenWidth() {
		return config.getInt("screenWidth", 0);
	}
	
	public void setScreenWidth(int screenWidth) {
		config.edit().putInt("screenWidth", screenWidth).commit();
	}
	
	public int getScreenHeight() {
		return config.getInt("screenHeight", 0);
	}
	
	public void setScreenHeight(int screenHeight) {
		config.edit().putInt("screenHeight", screenHeight).commit();
	}
	/** 每天弹出一次 */
	public boolean isTodayShow(String key){
		String value = config.getString(key, "");
		String today = DateUtil.getToday();
		// The key holds the date of the last showing: the first call on a given day stores today
		// and returns false, and later calls that same day return true.
		if(today.equals(value)){
			return true;
		}else{
			config.edit().putString(key, today).commit();
			return false;
		}
	}
	
	/** 仅显示一次 */
	public boolean isOnceConfig(String key){
		boolean isShow = config.getBoolean(key, false);
		// Returns false once, recording true at the same time, and returns true on every later
		// call for that key.
		if(isShow == false){
			config.edit().putBoolean(key, true).commit();
		}
		return isShow;
	}
	
	
	/** 自定义 */
	public void setCustomConfig(String key,String value) {
		config.edit().putString(key, value).commit();
	}
	public String getCustomConfig(String key,String other) {
		
		String value =  config.getString(key, other);
		// A blank stored value, as judged by BaseUtil.isSpace, falls back to other in the same way
		// as a missing one.
		if(BaseUtil.isSpace(value)){
			return other;
		}else{
			return value;
		}
		
	}
	
	public String getCustomConfig(String key) {
		
		String value =  config.getString(key,"");
		return value;
		
	}
	public Date getCustomConfigDate(String key) {
		String value = config.getString(key,"");
		// The stored text is parsed with the pattern yyyy-MM-dd HH:mm:ss, so values written for
		// this key must use that format.
		return DateUtil.getDate("yyyy-MM-dd HH:mm:ss",value);
	}
	
	/** 清除除屏幕宽度和版本号外的所有配置 */
	public void clear(){
		
		Map<?, ?> maps=config.getAll();

		for(Object obj:maps.keySet()){
			String key = (String) obj;
			// Only screenWidth and version survive; screenHeight and serversion are removed along
			// with everything else.
			if(key.equals("screenWidth") || key.equals("version")){
				continue;
			}
			// In SharedPreferences, putString with null removes the key, whatever type its value
			// had.
			setCustomConfig(key, null);
		}
	}
	
	public void setCustomConfigInt(String key,int value) {
		config.edit().putInt(key, value).commit();
	}
	
	public void setCustomConfigLong(String key,long value) {
		config.edit().putLong(key, value).commit();
	}
	
	public long getCustomConfigLong(String key) {
		return config.getLong(key, 0);
	}
	
	/**读取*/
	public static String getShareData(String key){
		// Mode 0 is MODE_PRIVATE, the same file the instance methods use.
		SharedPreferences settings = mContext.getSharedPreferences(SYS_PARMS, 0);
		String result = settings.getString(key,"");
		return result;
	}
	public static int getIntShareData(String key,int value){
		SharedPreferences settings = mContext.getSharedPreferences(SYS_PARMS, 0);
		int result = settings.getInt(key, value);
		return result;
	}
	
	/**保存*/
	public static void putShareData(String key,String value){
		SharedPreferences settings = mContext.getSharedPreferences(SYS_PARMS, 0);
		Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void putIntShareData(String key,int value){
		SharedPreferences settings = mContext.getSharedPreferences(SYS_PARMS, 0);
		Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

}
