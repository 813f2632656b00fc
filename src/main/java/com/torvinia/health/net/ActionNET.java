/*
 * Keeps the local action-template table in step with the server, using the token and user ID held
 * in SysConfig. init and initlast download action lists and insert only entries whose ID is not
 * already stored. change uploads the actions the DAO selects for the user against the
 * "LastActionSyncTime" setting. Both init and change move that setting to the current time, so a
 * download or a successful upload changes what the next change call sends. getActionNum and
 * getFriendAction are single requests that fall back to an empty list or an empty string.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrActionDao;
import com.torvinia.health.entity.UsrAction;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//动作模板
public class  ActionNET{
	/**
	 * DAO wrapper over the OrmLite UsrAction table, built once in the constructor and shared by
	 * every sync method.
	 */
	private final UsrActionDao usrActionDao;
	private final Context context;
	/**
	 * Looks up the shared DataHelper for this context and wraps its UsrAction DAO; the same
	 * context is passed to every WebUtil request.
	 */
	public ActionNET(Context context) {
		this.context=context;
		DataHelper dh = DataHelper.getDataHelper(context);
		Dao<UsrAction, Integer> dao = dh.getUsrActionDao();
	 	usrActionDao = new UsrActionDao(dao);
	}
	
		
	/**
	 * Downloads the full action list; exceptions are caught and printed, so a failed request
	 * leaves the table and the sync time unchanged.
	 */
	public void init(SysConfig sysConfig){
		try {  				
			Map<String, String> param=new HashMap<String, String>();
			param.put("token", sysConfig.getToken());
			param.put("from", "android");
			
			String url="xsd/api/action/mobgetactionlist.jspx";
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, param,context, null);
			LogUtil.e("resultJSONVO.getCode()="+resultJSONVO.getCode());
			// Only a response whose code is "100" is parsed; any other code skips the save.
			if(resultJSONVO!=null&&resultJSONVO.getCode().equals("100")){
				try {				
					List<UsrAction> voList = JSONToListUtil.getJSONUsrAction(sysConfig.getUserID_(), resultJSONVO.getData());
					
					for (UsrAction usrAction: voList) {
						UsrAction dbres=usrActionDao.getUsrAction(usrAction.getId());
						// Existing rows are not updated, so an action whose ID is already stored
						// keeps its local version.
						if(dbres==null){
							usrActionDao.save(usrAction);
						}
						// Written inside the loop, so the sync time only moves when the server
						// returned at least one action.
						sysConfig.setCustomConfig("LastActionSyncTime", DateUtil.getNow());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Falls back to DateUtil.getStartDateStr() when the setting has never been written.
	 */
	public void change(SysConfig sysConfig){
		String lastSync=sysConfig.getCustomConfig("LastActionSyncTime", DateUtil.getStartDateStr());
		
		System.out.println("lastSync="+lastSync);
		
		// The stored text is parsed with the "yyyy-MM-dd HH:mm:ss" pattern before the DAO query,
		// so the setting must keep that format.
		List<UsrAction> haList=usrActionDao.getUsrActionNew(sysConfig.getUserID_(), DateUtil.getDate("yyyy-MM-dd HH:mm:ss", lastSync));
		
		System.out.println("haList="+haList);
		// Nothing was selected, so no request is sent and the sync time stays as it is.
		if( BaseUtil.isSpace(haList)){
			return ;
		}
		
		String listStr=ListToJSONUtil.getJSONUsrActionVo(haList);
		
		try{
		 
			Map<String, String> param=new HashMap<String, String>();
			param.put("token", sysConfig.getToken());
			param.put("from", "android");
			param.put("list", listStr);
			
			String url="xsd/api/action/mobchangeaction.jspx";
			ResultVo resultVO=WebUtil.getResultVoFile(url, param,context, null);
		
			LogUtil.e("resultVO.getCode()="+(resultVO==null?null:resultVO.getCode()));
			if(resultVO!=null&&resultVO.getCode().equals("100")){
				
				// The sync time only advances after a "100" response, so after a failed upload the
				// next call selects against the same time.
				sysConfig.setCustomConfig("LastActionSyncTime", DateUtil.getNow());
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Sends the given actions as link objects and returns the key-value pairs from the response;
	 * an empty input, a non-"100" code or any exception gives an empty list.
	 */
	public List<KeyValueVo> getActionNum(SysConfig sysConfig,List<UsrAction> haList){
  		 
  		List<KeyValueVo> resultList=new ArrayList<KeyValueVo>();
		System.out.println("haList="+haList);
		if( BaseUtil.isSpace(haList)){
			return resultList;
		}
		
		String listStr=ListToJSONUtil.getJSONUsrActionLinkVo(haList);
	  
		try{
		 
			Map<String, String> param=new HashMap<String, String>();
			param.put("token", sysConfig.getToken());
			param.put("from", "android");
			param.put("list", listStr);
			
			String url="xsd/api/action/mobgetactionnum.jspx";
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, param,context, null);
		
			LogUtil.e("resultJSONVO.getCode()="+(resultJSONVO==null?null:resultJSONVO.getCode()));
			if(resultJSONVO!=null&&resultJSONVO.getCode().equals("100")){
				
				resultList= JSONToListUtil.getJSONKeyValue(resultJSONVO.getData());
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultList; 
	} 
	


	//从网络获取好友动作
	public String getFriendAction(SysConfig sysConfig){
		// Returns the raw data string of the response, or "" on a non-"100" code, a null response
		// or an exception.
		try{
		 
			Map<String, String> param=new HashMap<String, String>();
			param.put("token", sysConfig.getToken());
			param.put("from", "android");

			String url="xsd/api/action/mobgetfriendaction.jspx";
			ResultVo resultVO=WebUtil.getResultVoFile(url, param,context, null);
		
			LogUtil.e("resultVO.getCode()="+(resultVO==null?null:resultVO.getCode()));
			if(resultVO!=null&&resultVO.getCode().equals("100")){
				return resultVO.getData();
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}

	
	//增量获取
	public void initlast(SysConfig sysConfig){
		// Same insert-if-absent merge as init but from the incremental endpoint, and it leaves
		// LastActionSyncTime untouched.
		try {  				
			Map<String, String> param=new HashMap<String, String>();
			param.put("token", sysConfig.getToken());
			param.put("from", "android");
			
			String url="xsd/api/action/mobgetlastactionlist.jspx";
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, param,context, null);
			LogUtil.e("resultJSONVO.getCode()="+(resultJSONVO==null?null:resultJSONVO.getCode()));
			if(resultJSONVO!=null&&resultJSONVO.getCode().equals("100")){
				try {				
					List<UsrAction> voList = JSONToListUtil.getJSONUsrAction(sysConfig.getUserID_(), resultJSONVO.getData());
					
					for (UsrAction usrAction: voList) {
						UsrAction dbres=usrActionDao.getUsrAction(usrAction.getId());
						if(dbres==null){
							usrActionDao.save(usrAction);
						}
					}
 					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
