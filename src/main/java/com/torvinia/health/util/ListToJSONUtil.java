/*
 * Turns lists of health-app entities into one JSON text of the form {"list":[...]}, with one
 * object per list element. Each public method copies the fields it needs from an entity into a
 * HashMap of strings, turning numbers into text through DoNumberUtil and dates into text through
 * DateUtil patterns. It then lets org.json's JSONObject serialise that map. The serialised objects
 * are joined with commas and wrapped in the list envelope by plain string concatenation. Every
 * value comes out as a JSON string, numbers included, and an empty input list gives {"list":[]}.
 */
package com.torvinia.health.util;

import com.torvinia.health.entity.PostErrorLog;
import com.torvinia.health.entity.UsrAccessTracking;
import com.torvinia.health.entity.UsrAction;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.entity.UsrDiaryStep;
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.entity.common.KeyValueVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ListToJSONUtil {

	
	/** 
	 * 健康评估项目 
	 */
	public static String getJSONUsrTestResult(List<UsrTestResult> userTestResultVoList){
		// Holds the serialised objects of all earlier elements; it stays empty until the first
		// element is added, and the separator check below relies on that.
		String itemString ="";
		String itemList ="";
		for (UsrTestResult resultVo : userTestResultVoList) {
			// A fresh map is made for each element, so no field carries over from one result to
			// the next; because it is a HashMap, the key order in each JSON object does not follow
			// the order of the put calls.
			Map<String,String> itemMap = new HashMap<String, String>();
			itemMap.put("userSysID", DoNumberUtil.IntToStr(resultVo.getUserSysID()));
			itemMap.put("itemNo", resultVo.getItemNo());
			itemMap.put("testDate", resultVo.getTestDate());
			itemMap.put("category", resultVo.getCategory());
			// The float goes through DoNumberUtil.FloatToStr, so the client receives it as text
			// rather than as a JSON number.
			itemMap.put("testValue", DoNumberUtil.FloatToStr(resultVo.getTestValue()));
			itemMap.put("memo", resultVo.getMemo());
			itemMap.put("testMemo", resultVo.getTestMemo());
			itemMap.put("reserve", resultVo.getReserve());
			itemMap.put("testType", resultVo.getTestType());
			// Timestamps use the pattern yyyy-MM-dd HH:mm:ss, while diaryDate further down keeps
			// only yyyy-MM-dd.
			itemMap.put("updateDateTime", DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss",resultVo.getUpdateDateTime()));
			JSONObject item = new JSONObject(itemMap); 
			// Keeps the escapes written by org.json, so quotes and control characters in values
			// stay valid JSON.
			String tem = item.toString();
			// The first object is appended bare and every later one gets a leading comma; for two
			// results A and B the accumulator becomes A, then A,B.
			if (BaseUtil.isSpace(itemString)) {
				itemString += tem;
			}else {
				itemString += ","+tem;
			}
		}
		// The envelope is built by concatenation around the escaped objects above.
		itemList = "{\"list\":["+itemString+"]}";
		return itemList;
	}
	
	/**
	 * 其他非评估项目
	 */
	public static String getJSONKeyValueVo(List<KeyValueVo> keyValueVoList){
		// Builds the same way as the test-result method, but copies only the key and value strings
		// of each entry.
		String itemString ="";
		String itemList ="";
		for (KeyValueVo vo : keyValueVoList) {
			Map<String,String> itemMap = new HashMap<String, String>();
			itemMap.put("key", vo.getKey());
			itemMap.put("value", vo.getValue());
			
			JSONObject item = new JSONObject(itemMap); 
			String tem = item.toString();
			if (BaseUtil.isSpace(itemString)) {
				itemString += tem;
			}else {
				itemString += ","+tem;
			}
		}
		itemList = "{\"list\":["+itemString+"]}";
		return itemList;
	}
	
	public static String getJSONUsrDiaryStep(List<UsrDiaryStep> list){
		String itemString ="";
		String itemList ="";
		for (UsrDiaryStep vo : list) {
			Map<String,String> itemMap = new HashMap<String, String>();
			// The long ID goes through LonToStr and the counters through IntToStr, so every step
			// figure ends up as a string field.
			itemMap.put("id", DoNumberUtil.LonToStr(vo.getID()));
			itemMap.put("userSysID", DoNumberUtil.IntToStr(vo.getUserSysID()));
			// Only the calendar day is kept for diaryDate; updateDate below keeps the full time to
			// the second.
			itemMap.put("diaryDate", DateUtil.getFormatDate("yyyy-MM-dd", vo.getDiaryDate()));
			itemMap.put("stride", DoNumberUtil.IntToStr(vo.getStride()));
			itemMap.put("calorie", DoNumberUtil.IntToStr(vo.getCalorie()));
			itemMap.put("steps", DoNumberUtil.IntToStr(vo.getSteps()));
			itemMap.put("distance", DoNumberUtil.IntToStr(vo.getDistance()));
			itemMap.put("fastSteps", DoNumberUtil.IntToStr(vo.getFastSteps()));
			itemMap.put("slowSteps", DoNumberUtil.IntToStr(vo.getSlowSteps()));
			itemMap.put("minutes", DoNumberUtil.IntToStr(vo.getMinutes()));
			itemMap.put("exercise", DoNumberUtil.IntToStr(vo.getExercise()));
			itemMap.put("updateDate", DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss", vo.getUpdateDate()));
			
			JSONObject item = new JSONObject(itemMap); 
			String tem = item.toString();
			if (BaseUtil.isSpace(itemString)) {
				itemString += tem;
			}else {
				itemString += ","+tem;
			}
		}
		itemList = "{\"list\":["+itemString+"]}";
		return itemList;
	}
	
	public static String getJSONHsComPostErrorLog(List<PostErrorLog> postErrorLogVoList){
		String itemString ="";
		String itemList ="";
		for (PostErrorLog vo : postErrorLogVoList) {
			Map<String,String> itemMap = new HashMap<String, String>();
			itemMap.put("id", DoNumberUtil.LonToStr(vo.getId()));
			itemMap.put("userID", DoNumberUtil.IntToStr(vo.getUserID()));
			itemMap.put("content", vo.getContent());
			itemMap.put("deviceFrom", vo.getDeviceFrom());
			itemMap.put("device", vo.getDevice());
			itemMap.put("reserve", vo.getReserve());
			// The entity's update date is published under the key updateDateTime, so the JSON key
			// differs from the getter name.
			itemMap.put("updateDateTime", DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss", vo.getUpdateDate()));
			
			JSONObject item = new JSONObject(itemMap); 
			String tem = item.toString();
			if (BaseUtil.isSpace(itemString)) {
				itemString += tem;
			}else {
				itemString += ","+tem;
			}
		}
		itemList = "{\"list\":["+itemString+"]}";
		return itemList;
	}
	
	public static String getJSONUsrHaResultVo(List<UsrHaResult> usrHaResultVoList){
		String itemString ="";
		String itemList ="";
		for (UsrHaResult vo : usrHaResultVoList) {
			Map<String,String> itemMap = new HashMap<String, String>();
			itemMap.put("userID", DoNumberUtil.IntToStr(vo.getUserID()));
			itemMap.put("optionID", DoNumberUtil.IntToStr(vo.getOptionID()));
			itemMap.put("answer", vo.getAnswer());
			itemMap.put("resultID", vo.getResultID());
			itemMap.put("result", vo.getResult());
			itemMap.put("resultDetail", vo.getResultDetail());
			// Results carry their creation time, formatted with the same second-precision pattern
			// as the other timestamps.
			itemMap.put("createDateTime", DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss", vo.getCreateDateTime()));
			
			JSONObject item = new JSONObject(itemMap); 
			String tem = item.toString();
			if (BaseUtil.isSpace(itemString)) {
				itemString += tem;
			}else {
				itemString += ","+tem;
			}
		}
		itemList = "{\"list\":["+itemString+"]}";
		return itemList;
	}
	public static String getJSONUsrClockVo(List<UsrClock> usrClockVoList){
		String itemString ="";
		String itemList ="";
		for (UsrClock vo : usrClockVoList) {
			Map<String,String> itemMap = new HashMap<String, String>();
			// Keys such as remind_id and clock_time are kept as they are, and clock_time and type
			// are copied as strings without any formatting.
			itemMap.put("enable", DoNumberUtil.IntToStr(vo.getEnable()));
			itemMap.put("remind_id", DoNumberUtil.IntToStr(vo.getRemind_id()));
			itemMap.put("status", DoNumberUtil.IntToStr(vo.getStatus()));
			itemMap.put("type", vo.getType());
			itemMap.put("user_id", DoNumberUtil.IntToStr(vo.getUser_id()));
			itemMap.put("id", DoNumberUtil.LonToStr(vo.getId()));
			itemMap.put("clock_time", vo.getClock_time());
			itemMap.put("title", vo.getTitle());
			
			JSONObject item = new JSONObject(itemMap); 
			String tem = item.toString();
			if (BaseUtil.isSpace(itemString)) {
				itemString += tem;
			}else {
				itemString += ","+tem;
			}
		}
		itemList = "{\"list\":["+itemString+"]}";
		return itemList;
	}
	public static String getJSONUsrActionVo(List<UsrAction> usrActionVoList){
		String itemString ="";
		String itemList ="";
		for (UsrAction vo : usrActionVoList) {
			Map<String,String> itemMap = new HashMap<String, String>();
			// The key is the action's own long id; getJSONUsrActionLinkVo below builds the same
			// key/value pairs from the int link id instead.
			itemMap.put("key", DoNumberUtil.LonToStr(vo.getId()));
			itemMap.put("value", vo.getIsChecked());
			
			JSONObject item = new JSONObject(itemMap); 
			String tem = item.toString();
			if (BaseUtil.isSpace(itemString)) {
				itemString += tem;
			}else {
				itemString += ","+tem;
			}
		}
		itemList = "{\"list\":["+itemString+"]}";
		return itemList;
	}
	public static String getJSONUsrActionLinkVo(List<UsrAction> usrActionVoList){
		String itemString ="";
		String itemList ="";
		for (UsrAction vo : usrActionVoList) {
			Map<String,String> itemMap = new HashMap<String, String>();
			// Uses the link id as the key, so two actions that share a link id produce two objects
			// with the same key value.
			itemMap.put("key", DoNumberUtil.IntToStr(vo.getLinkID()));
			itemMap.put("value", vo.getIsChecked());
			
			JSONObject item = new JSONObject(itemMap); 
			String tem = item.toString();
			if (BaseUtil.isSpace(itemString)) {
				itemString += tem;
			}else {
				itemString += ","+tem;
			}
		}
		itemList = "{\"list\":["+itemString+"]}";
		return itemList;
	}
	
	public static String getJSONUsrAccessTracking(List<UsrAccessTracking> usrAccessTrackingVoList){
		String itemString ="";
		String itemList ="";
		for (UsrAccessTracking vo : usrAccessTrackingVoList) {
			Map<String,String> itemMap = new HashMap<String, String>();
			itemMap.put("id", DoNumberUtil.LonToStr(vo.getId()));
			itemMap.put("userID", DoNumberUtil.IntToStr(vo.getUserID()));
			itemMap.put("operationID", vo.getOperationID());
			// Only operationTime is formatted; the device fields are copied as they are.
			itemMap.put("operationTime", DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss", vo.getOperationTime()));
			itemMap.put("spare", vo.getSpare());
			itemMap.put("deviceFrom", vo.getDeviceFrom());
			itemMap.put("deviceID", vo.getDeviceID());
			itemMap.put("device", vo.getDevice());
			itemMap.put("deviceVersion", vo.getDeviceVersion());
			
			
			JSONObject item = new JSONObject(itemMap); 
			String tem = item.toString();
			if (BaseUtil.isSpace(itemString)) {
				itemString += tem;
			}else {
				itemString += ","+tem;
			}
		}
		itemList = "{\"list\":["+itemString+"]}";
		return itemList;
	}

}
