/*
 * Creates, updates, deletes, lists and fetches "temp users" on the server. Each write posts its
 * form fields with the token and "from", and on code "100" calls refreshTempUserList, so the list
 * cached under "config_temp_user" is refetched after every successful write. getTempUserList reads
 * that cache and goes to the network only when the cache is blank. getTempUser always asks the
 * server and caches nothing.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.google.gson.Gson;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.entity.common.TempUserVo;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.NetUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Function: 虚拟用户TempUserNET
 * 
 */
public class TempUserNET {
	/** 上下文对象 */
	private final Context context;
	
	/**
	 * Constructor 构造方法
	 * @param context
	 */
	public TempUserNET(Context context) {
		this.context = context;
	}
	
	/***
	 * 保存一个虚拟用户
	 * @param sysConfig
	 * @param userName
	 * @param userSex
	 * @param userBirth
	 * @param phone
	 * @param height
	 * @param weight
	 * @param waist
	 * @return
	 */
	public boolean saveTempUser(SysConfig sysConfig, String userName, String userSex,String userBirth, String phone,String height,String weight,String waist){
		// Stays false unless the server answers "100".
		boolean isSuccess = false;
		NetUtil.isNetworkConnected(context);
		String url="xsd/api/tempuser/mobsavetempuser.jspx";
		Map<String, String> params=new HashMap<String, String>();
		params.put("userName", userName);
		params.put("userSex", userSex);
		params.put("userBirth", userBirth);
		params.put("phone", phone);
		params.put("height", height);
		params.put("weight", weight);
		params.put("waist", waist);
		params.put("token", sysConfig.getToken());
		params.put("from", "android");
		// The fields are sent exactly as given; this method does not check them for null or
		// format.
		ResultVo resultVO=WebUtil.getResultVoFile(url, params, context, null);
		if (resultVO!=null&&resultVO.getCode().equals("100")) {
			isSuccess = true;
			// The list refresh runs on the caller's thread before returning, so a successful save
			// costs two requests; if the refresh fails, true is still returned.
			refreshTempUserList(sysConfig);
		}
		return isSuccess;
	}
	
	/***
	 * 修改一个虚拟用户
	 * @param sysConfig
	 * @param tempUserID
	 * @param userName
	 * @param userSex
	 * @param userBirth
	 * @param phone
	 * @param height
	 * @param weight
	 * @param waist
	 * @return
	 */
	public boolean updateTempUser(SysConfig sysConfig, String tempUserID, String userName, String userSex,String userBirth, String phone,String height,String weight,String waist){
		boolean isSuccess = false;
		NetUtil.isNetworkConnected(context);
		String url="xsd/api/tempuser/mobupdatetempuser.jspx";
		Map<String, String> params=new HashMap<String, String>();
		// tempUserID picks the record to change; the remaining fields match saveTempUser.
		params.put("tempUserID", tempUserID);
		params.put("userName", userName);
		params.put("userSex", userSex);
		params.put("userBirth", userBirth);
		params.put("phone", phone);
		params.put("height", height);
		params.put("weight", weight);
		params.put("waist", waist);
		params.put("token", sysConfig.getToken());
		params.put("from", "android");
		ResultVo resultVO=WebUtil.getResultVoFile(url, params, context, null);
		if (resultVO!=null&&resultVO.getCode().equals("100")) {
			isSuccess = true;
			refreshTempUserList(sysConfig);
		}
		return isSuccess;
	}
	
	/***
	 * 从服务端删除这个虚拟用户
	 * @param sysConfig
	 * @param tempUserID
	 * @return
	 */
	public boolean deleteTempUser(SysConfig sysConfig, String tempUserID){
		boolean isSuccess = false;
		NetUtil.isNetworkConnected(context);
		String url="xsd/api/tempuser/mobdeletetempuser.jspx";
		Map<String, String> params=new HashMap<String, String>();
		params.put("tempUserID", tempUserID);
		params.put("token", sysConfig.getToken());
		params.put("from", "android");
		ResultVo resultVO=WebUtil.getResultVoFile(url, params, context, null);
		if (resultVO!=null&&resultVO.getCode().equals("100")) {
			isSuccess = true;
			// Refetching after the delete drops the removed user from the cached list.
			refreshTempUserList(sysConfig);
		}
		return isSuccess;
	}
	
	/**
	 * 取得虚拟用户列表，本地没有缓存时从服务端取
	 * @param sysConfig 
	 * @return
	 */
	public List<UserVo>  getTempUserList(SysConfig sysConfig) {
		List<UserVo>  userNETList = new ArrayList<UserVo>();
		try {
			String config_temp_user = sysConfig.getCustomConfig("config_temp_user", "");
			// A blank cache goes to the server, and refreshTempUserList also fills the cache for
			// later calls.
			if(BaseUtil.isSpace(config_temp_user)){
				userNETList = refreshTempUserList(sysConfig);
			}else{
				// If the cached JSON fails to parse, the list comes back empty and the cache is
				// kept, so later calls give the same result until refreshTempUserList overwrites
				// it.
				userNETList = JSONToListUtil.getJSONUser(new JSONObject(config_temp_user));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userNETList;
	}
	
	/**
	 * 从服务端取得虚拟用户列表并缓存
	 * 
	 * @param sysConfig 
	 * @return
	 */
	public List<UserVo> refreshTempUserList(SysConfig sysConfig) {
		List<UserVo> userNETList = new ArrayList<UserVo>();
		try {
			String url="xsd/api/tempuser/mobgettempuserlist.jspx";
			Map<String, String> params=new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, params, context, null);
			// The log line checks for null itself, so a failed request logs null instead of
			// throwing.
			LogUtil.e("resultJSONVO.getCode()="+(resultJSONVO!=null?resultJSONVO.getCode():null));
			if (resultJSONVO!=null&&resultJSONVO.getCode().equals("100")) {
				try {
					//缓存用户信息列表
					userNETList = JSONToListUtil.getJSONUser(resultJSONVO.getData());
					// The raw data is cached only after getJSONUser has parsed it, because a parse
					// exception skips this line.
					sysConfig.setCustomConfig("config_temp_user", resultJSONVO.getData().toString());//保管
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return userNETList;
	}
	
	/**
	 * 根据 虚拟用户对象的sysID  取得对象
	 * @param sysConfig 
	 * @param tempUserID 虚拟用户的sysID
	 * @return
	 */
	public TempUserVo getTempUser(SysConfig sysConfig,String tempUserID) {
		TempUserVo tempUserVO = null;
		try {
			String url="xsd/api/tempuser/mobgettempuser.jspx";
			Map<String, String> params=new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("tempUserID", tempUserID);
			params.put("from", "android");
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, params, context, null);
			LogUtil.e("resultJSONVO.getCode()="+(resultJSONVO!=null?resultJSONVO.getCode():null));
			if (resultJSONVO!=null&&resultJSONVO.getCode().equals("100")) {
				try {
					Gson gson=new Gson();
					// Gson maps the fields of the data object onto TempUserVo; on a non-"100" code
					// or a parse failure the method returns null.
					tempUserVO=gson.fromJson(resultJSONVO.getData().toString(), TempUserVo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return tempUserVO;
	}
	
}
