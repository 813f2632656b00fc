/*
 * Loads pregnancy-care content from the server: a category list, a content list for each category,
 * and content details. The categories and each category's list are cached as raw JSON in
 * sysConfig, with one key per category. Details are fetched on every call and never cached.
 * getFuyaCategory reads only its cache, while getFuyaList falls back to the network when its cache
 * is blank.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.entity.common.UsrManagementContentDetailVo;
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
 * Function: 医院内容 VideoFuyaNET
 */
public class VideoFuyaNET {
	/** 上下文对象 */
	private final Context context;

	/**
	 * Constructor 构造方法
	 * @param context
	 */
	public VideoFuyaNET(Context context) {
		this.context = context;
	}
	
	/**
	 * 孕期保健：资讯大类目录
	 * @param sysConfig
	 * @return
	 */
	public List<SysVideoVo> getFuyaCategory(SysConfig sysConfig) {

		List<SysVideoVo> sysVideoList = new ArrayList<SysVideoVo>();
		try {
			String config_fuya_category = sysConfig.getCustomConfig("config_fuya_category", "");
			if(BaseUtil.isSpace(config_fuya_category)){
				// There is no network fallback here, so refreshFuyaCategory must succeed once
				// before this method returns any categories.
				return sysVideoList;
			}else{
				sysVideoList = JSONToListUtil.getJSONSysVideo(new JSONObject(config_fuya_category));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sysVideoList;
	}
	
	/**
	 * 孕期保健：刷新大类目录
	 * @param sysConfig
	 * @return
	 */
	public List<SysVideoVo> refreshFuyaCategory(SysConfig sysConfig) {

		List<SysVideoVo> sysVideoList = new ArrayList<SysVideoVo>();
		try {
			Map<String, String> params=new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile("xsd/api/fuya/mobctgetfuyacontentcategorylist.jspx", params, context, null);
			if (resultJSONVO!=null&&resultJSONVO.getCode().equals("100")) {
				try {
					sysVideoList = JSONToListUtil.getJSONSysVideo(resultJSONVO.getData());
					sysConfig.setCustomConfig("config_fuya_category", resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sysVideoList;
	}
	
	/**
	 * 内容：资讯列表
	 * @param sysConfig
	 * @return
	 */
	public List<ContentVo>  getFuyaList(SysConfig sysConfig,String contentCategory) {
		List<ContentVo> contentList = new ArrayList<ContentVo>();
		try {
			// Each category has its own key, e.g. category "3" reads "config_fuya_list3". A null
			// contentCategory makes the equals call below throw, and the catch turns that into an
			// empty list.
			String config_fuya_list = sysConfig.getCustomConfig("config_fuya_list"+contentCategory, "");
			if(BaseUtil.isSpace(config_fuya_list)){
				if(contentCategory.equals("1")){
					return contentList; // 第一个，没有相关信息
				}
				// The fallback fetch also fills this category's cache for later calls.
				return refreshFuyaList(sysConfig,contentCategory);
			}else{
				contentList = JSONToListUtil.getJSONContent(new JSONObject(config_fuya_list));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentList;
	}
	
	/**
	 * 内容：刷新资讯列表
	 * @param sysConfig
	 * @return
	 */
	public List<ContentVo>  refreshFuyaList(SysConfig sysConfig,String contentCategory) {
		List<ContentVo> contentList = new ArrayList<ContentVo>();
		try {
			Map<String, String> params=new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			params.put("contentCategory", contentCategory);
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile("xsd/api/fuya/mobctgetfuyacontentlist.jspx", params, context, null);
			if (resultJSONVO!=null&&resultJSONVO.getCode().equals("100")) {
				try {
					contentList = JSONToListUtil.getJSONContent(resultJSONVO.getData());
					// The data is cached only after it has parsed, so a reply that fails to parse
					// leaves the old cache for this category.
					sysConfig.setCustomConfig("config_fuya_list"+contentCategory, resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentList;
	}
	
	/**
	 * 内容：资讯详细
	 * @param sysConfig
	 * @return
	 */
	public List<UsrManagementContentDetailVo>  refreshFuyaDetail(SysConfig sysConfig,String contentID) {
		List<UsrManagementContentDetailVo> contentDetailList = new ArrayList<UsrManagementContentDetailVo>();
		try {
			Map<String, String> params=new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			params.put("contentID", contentID);
			// Details are never cached, so each call makes a request, and a failure returns an
			// empty list.
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile("xsd/api/fuya/mobctgetfuyacontentdetaillist.jspx", params, context, null);
			if (resultJSONVO!=null&&resultJSONVO.getCode().equals("100")) {
				try {
					contentDetailList = JSONToListUtil.getJSONContentDetail(resultJSONVO.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentDetailList;
	}
}
