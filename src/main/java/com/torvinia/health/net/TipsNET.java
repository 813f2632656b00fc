/*
 * Fetches tips from the server and keeps the raw JSON under "refresh_tip" in sysConfig. getTip
 * reads only that cache and never makes a request, so refreshTip has to succeed at least once
 * before getTip returns anything.
 */
package com.torvinia.health.net;

import android.content.Context;
import android.os.Handler;

import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.TipVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Function: 小秘笈NET
 */
public class TipsNET {
	
	public static final int MSG_FRONT_GET_TIPS_SUCCESS = 30000001;
	/** 上下文对象 */
	private final Context context;

	/**
	 * Constructor 构造方法
	 * @param context
	 */
	public TipsNET(Context context) {
		this.context = context;
	}
	
	public void init(final SysConfig sysConfig,final Handler handler){
	}
	
	/***
	 * 从服务器拉取小秘笈最新内容
	 * @param sysConfig
	 * @param days
	 */
	public void refreshTip(SysConfig sysConfig,int days){
		String UserSysId = sysConfig.getUserID();
		try {
			Map<String, String> params=new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			
			// The user id and day count go in the query string, while the token and "from" travel
			// as params.
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile("xsd/api/home/selectTip.jspx?UserSysId="+UserSysId+"&Days="+days, params, context, null);
			if (resultJSONVO!=null&&resultJSONVO.getCode().equals("100")) {
				try {
					// The previous tips are replaced only on code "100"; a failed request leaves
					// the older cache readable.
					sysConfig.setCustomConfig("refresh_tip", resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从本地缓存取小秘笈
	 * @param sysConfig
	 * @return
	 */
	public List<TipVo> getTip(SysConfig sysConfig) {
		List<TipVo> tipsList = new ArrayList<TipVo>();
		try {
			String storageTip = sysConfig.getCustomConfig("refresh_tip", "");
			if(BaseUtil.isSpace(storageTip)){
				// With no cache, an empty list is returned at once.
				return tipsList;
			}else{
				tipsList = JSONToListUtil.getJSONContentFromTipVo(new JSONObject(storageTip));//json格式的tips
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tipsList;
	}
}
