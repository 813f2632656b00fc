/*
 * Fetches home-page content for the current user from the server and turns the JSON responses into
 * view objects. Each request builds a parameter map marked as coming from android, calls WebUtil,
 * and uses the response only when its code is "100". Any other code, a null response or an
 * exception yields an empty list or false instead of an error. getPeopleAllSee sends no request
 * and parses the JSON cached in SysConfig under "config_people_all_see_content", which no method
 * in this class writes.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.DailyNoteVo;
import com.torvinia.health.entity.common.ItemPeopleAllSeeVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//聊天互动
public class AiChatNET {
	private final Context context; 

	public AiChatNET(Context context) { 
		this.context=context; 
	}

	/**
	 * The day number goes into the query string rather than the parameter map; a parse failure
	 * still returns the empty list.
	 */
	public List<DailyNoteVo> refreshDailyNoteByDate(SysConfig sysConfig,int day){
		List<DailyNoteVo> voList=new ArrayList<DailyNoteVo>();
		try {  				
				Map<String, String> param=new HashMap<String, String>();
				param.put("token", sysConfig.getToken());
				param.put("from", "android");
				
				
				String url="xsd/api/home/selectEveryTipsByDay.jspx?day="+day;
				ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, param,context, null);
				
				if(resultJSONVO!=null&&resultJSONVO.getCode().equals("100")){
					try {
						voList =JSONToListUtil.getJSONContentFromDailyNote(resultJSONVO.getData());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return voList;
	}
	
	/**
	 * Sends no token; the user ID goes in the query string. Each element of the "list" array is
	 * converted through its string form, so 3 and "3" both give 3. A non-numeric element stops the
	 * loop, and the entries added before it are still returned.
	 */
	public List<Integer> refreshSignInData(SysConfig sysConfig){
		final List<Integer> voList=new ArrayList<Integer>();
		try {
			Map<String, String> param=new HashMap<String, String>();
			param.put("from", "android"); 
			
			String url="xsd/api/home/selectSignInDaysByUserID.jspx?userID="+sysConfig.getUserID_();

			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, param,context, null);
						
			if(resultJSONVO!=null&&resultJSONVO.getCode().equals("100")){
				for (int i = 0; i < resultJSONVO.getData().getJSONArray("list").length(); i++) {
					voList.add(Integer.parseInt(String.valueOf(resultJSONVO.getData().getJSONArray("list").get(i))));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return voList;
	}
	
	/**
	 * Returns true only for a "100" response; the user is identified only by the ID in the URL.
	 */
	public boolean postSignInData(SysConfig sysConfig){
		boolean result=false;
		try {
			Map<String, String> param=new HashMap<String, String>();
			param.put("from", "android"); 
			
			String url="xsd/api/home/everyDaySignIn.jspx?userID="+sysConfig.getUserID_();

			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, param,context, null);
						
			if(resultJSONVO!=null&&resultJSONVO.getCode().equals("100")){
				
				result= true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	public List<ItemPeopleAllSeeVo> getPeopleAllSee(SysConfig sysConfig){
		List<ItemPeopleAllSeeVo> voList=new ArrayList<ItemPeopleAllSeeVo>();
		try {  				
			String strInfo=sysConfig.getCustomConfig("config_people_all_see_content", "");
			// A blank or missing cached value returns the empty list before any JSON parsing.
			if(BaseUtil.isSpace(strInfo)){
				return voList;
			}
			final JSONObject	jsonRes =new JSONObject(strInfo);
 			voList=JSONToListUtil.getJSONContentFromPeopleAllSee(jsonRes);
		} catch (Exception e) {
			e.printStackTrace();
			}
		return voList;
	}
	
	/**
	 * Loads content for the given channel and parses it with the same daily-note parser as the
	 * daily tips.
	 */
	public List<DailyNoteVo> refreshPeopleAllSee(SysConfig sysConfig,String channel){
		List<DailyNoteVo> voList=new ArrayList<DailyNoteVo>();
		try {  				
				Map<String, String> param=new HashMap<String, String>();
				param.put("token", sysConfig.getToken());
				param.put("from", "android"); 
				param.put("channel", channel); 
				
				
				String url="xsd/api/found/selectAllLoveContent.jspx";
				ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, param,context, null);
				LogUtil.e("resultJSONVO.getCode()="+resultJSONVO.getCode());
				if(resultJSONVO!=null&&resultJSONVO.getCode().equals("100")){
					try {
						voList =JSONToListUtil.getJSONContentFromDailyNote(resultJSONVO.getData());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return voList;
	}
	
	

}
