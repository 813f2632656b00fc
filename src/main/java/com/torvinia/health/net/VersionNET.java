/*
 * Fetches the latest version information from the server and copies each field into its own
 * sysConfig key. The server version number is also stored through setSerAppVesion after it is
 * converted to an int. On failure the stored values are kept unchanged.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.google.gson.Gson;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.Version;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 版本记录NET
 * 
 */
public class VersionNET {
	
	/** 上下文对象 */
	private final Context context;

	/**
	 * Constructor 构造方法
	 * @param context
	 */
	public VersionNET(Context context) {
		this.context = context;
	}
	
	/***
	 * 用户版本记录信息
	 * @param sysConfig
	 */
	public Version init(SysConfig sysConfig){
		try {
			Map<String, String> params=new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile("xsd/api/version/mobgetversion.jspx", params, context, null);
			LogUtil.e("resultJSONVO.getCode()="+resultJSONVO.getCode());
			if (resultJSONVO!=null&&resultJSONVO.getCode().equals("100")) {
				try {
					//获取版本信息
					Gson gson=new Gson();
					// Gson maps the data object onto Version; a parse failure is caught below and
					// no sysConfig value is written.
					Version version =gson.fromJson(resultJSONVO.getData().toString(), Version.class);
					
					//sysConfig保存  
					//1。服务端版本号
					sysConfig.setSerAppVesion(DoNumberUtil.intNullDowith(version.getVersionNo()));
					//2。版本号 version_message_no
					sysConfig.setCustomConfig("version_message_no", version.getVersionNo());
					//3。更新版本号 version_message_versioncode
					sysConfig.setCustomConfig("version_message_versioncode", version.getVersionCode());
					//4。下载路径 version_message_downloadurl
					sysConfig.setCustomConfig("version_message_downloadurl", version.getDownloadUrl());					
					//5。版本说明 version_message_description
					sysConfig.setCustomConfig("version_message_description", version.getDescription());
					//6。更新日期version_message_updatedate
					sysConfig.setCustomConfig("version_message_updatedate", version.getUpdateDate());
					//7。是否强制更新  version_message_iscompel
					sysConfig.setCustomConfig("version_message_iscompel", version.getIsCompel());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The version reaches callers only through sysConfig; every path returns null.
		return null;
	}

}
