/*
 * Fetches home-page quick-access entries, sign-in days and shared content, and caches some
 * responses in SysConfig so screens can show them without a request. On a "100" response, each
 * refresh method stores the response data as a JSON string under a config key. The matching get
 * method reads that key back and parses it, returning an empty list when the value is blank or
 * cannot be parsed. A get call therefore only sees data after a successful refresh has run. The
 * sign-in and people-all-see methods use the same endpoints and keys as those in AiChatNET.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.DailyNoteVo;
import com.torvinia.health.entity.common.ItemPeopleAllSeeVo;
import com.torvinia.health.entity.common.QuickAccessContainerVo;
import com.torvinia.health.entity.common.QuickAccessVo;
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

public class BaiduTTSNET {  
	private final Context context;
 
	public BaiduTTSNET(Context context) {
		this.context=context;
	}

	/**
	 * Stores the response before parsing it, so the cache is updated even when parsing then fails
	 * and the returned list is empty.
	 */
	public List<QuickAccessVo> refreshQuickAccessForMainFrag(SysConfig sysConfig){
		List<QuickAccessVo> voList=new ArrayList<QuickAccessVo>();
		try {  				
				Map<String, String> param=new HashMap<String, String>();
				param.put("token", sysConfig.getToken());
				param.put("from", "android");
				
				
				String url="xsd/api/home/selectJigangList_new.jspx";
				ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, param,context, null);
				
				if(resultJSONVO!=null&&resultJSONVO.getCode().equals("100")){
					try {
						//保存为json，便于下次读取
						sysConfig.setCustomConfig("config_quick_access_for_main_frag", resultJSONVO.getData().toString());
						voList=JSONToListUtil.getJSONContentFromQuickAccess(resultJSONVO.getData());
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
	 * Sends no request; because it uses the same getJSONContentFromQuickAccess parser, it gives
	 * the entries that the last successful refresh returned.
	 */
	public List<QuickAccessVo> getQuickAccessForMainFrag(SysConfig sysConfig){
		List<QuickAccessVo> voList=new ArrayList<QuickAccessVo>();
		try {  				
			String strInfo=sysConfig.getCustomConfig("config_quick_access_for_main_frag", "");
			if(BaseUtil.isSpace(strInfo)){
				return voList;
			}
			final JSONObject	jsonRes =new JSONObject(strInfo);
			voList=JSONToListUtil.getJSONContentFromQuickAccess(jsonRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return voList;
	}
 	
	/**
	 * Only caches the response under "config_quick_access_for_activ"; the returned list is never
	 * filled, so callers read the entries through getQuickAccessForActiv afterwards.
	 */
	public List<QuickAccessContainerVo> refreshQuickAccessForActiv(SysConfig sysConfig){
		final List<QuickAccessContainerVo> voList=new ArrayList<QuickAccessContainerVo>();
		try {  				
				Map<String, String> param=new HashMap<String, String>();
				param.put("token", sysConfig.getToken());
				param.put("from", "android");
				
				
				String url="xsd/api/home/selectMoreJigangList_new.jspx";
				ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, param,context, null);
				
				if(resultJSONVO!=null&&resultJSONVO.getCode().equals("100")){
					try {
						//保存为json，便于下次读取
						sysConfig.setCustomConfig("config_quick_access_for_activ", resultJSONVO.getData().toString());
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
	 * Parses the cached container JSON; a call before any successful refresh finds an empty value
	 * and returns an empty list.
	 */
	public List<QuickAccessContainerVo> getQuickAccessForActiv(SysConfig sysConfig){
		List<QuickAccessContainerVo> voList=new ArrayList<QuickAccessContainerVo>();
		try {  				
			String strInfo=sysConfig.getCustomConfig("config_quick_access_for_activ", "");
			if(BaseUtil.isSpace(strInfo)){
				return voList;
			}
			final JSONObject	jsonRes =new JSONObject(strInfo);
			voList=JSONToListUtil.getJSONContentFromQuickAccessContainer(jsonRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return voList;
	}
	
	
	/**
	 * The user ID goes in the query string and no token is sent; each "list" element is converted
	 * from its string form to an Integer, and a bad element ends the loop with the earlier entries
	 * kept.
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
	 * True only when the server answers with code "100"; a non-"100" code, a null response or an
	 * exception returns false.
	 */
	public boolean postSignInData(SysConfig sysConfig){
		boolean bool=false;
		try {  				
			Map<String, String> param=new HashMap<String, String>();
			param.put("from", "android"); 
			
			String url="xsd/api/home/everyDaySignIn.jspx?userID="+sysConfig.getUserID_();

			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, param,context, null);
			
			if(resultJSONVO!=null&&resultJSONVO.getCode().equals("100")){
				bool=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}
	
	
	public List<ItemPeopleAllSeeVo> getPeopleAllSee(SysConfig sysConfig){
		List<ItemPeopleAllSeeVo> voList=new ArrayList<ItemPeopleAllSeeVo>();
		try {  				
			// Reads only the cached value under this key; a blank value returns the empty list
			// before any JSON parsing.
			String strInfo=sysConfig.getCustomConfig("config_people_all_see_content", "");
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
	 * Loads content for the given channel and parses it with the daily-note parser; a parse error
	 * leaves the returned list empty.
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
						voList=JSONToListUtil.getJSONContentFromDailyNote(resultJSONVO.getData());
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
