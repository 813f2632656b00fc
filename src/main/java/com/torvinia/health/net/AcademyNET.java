/*
 * Wraps the course endpoints behind methods that each build the same base parameters, call the
 * server through a shared fetch, and hand the returned data object to a JSONToListUtil parser.
 * Lists that have a get/refresh pair are cached in SysConfig under a key. refresh stores the raw
 * data text only after parsing succeeds, and get rebuilds the list from that text without any
 * network access, so get returns an empty list until a refresh has succeeded once. Content and
 * detail lists are not cached, and complete reports only success or failure. Every public method
 * catches its errors and falls back to an empty list or false.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.entity.common.SysAcademyCategoryVo;
import com.torvinia.health.entity.common.SysAcademyContentDetailVo;
import com.torvinia.health.entity.common.SysAcademyContentVo;
import com.torvinia.health.entity.common.SysAcademyItemVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.torvinia.health.util.constant.ConfigConstant;
import com.torvinia.health.util.constant.NetConstant;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科普课程：首页课程、分类、课程列表、内容与详情、学习完成。
 * get* 读缓存，refresh* 从服务器取并写缓存（解析成功后才写）。
 */
public class AcademyNET {

	/**
	 * Passed to WebUtil on every request and kept for the life of this object.
	 */
	private final Context context;

	public AcademyNET(Context context) {
		this.context = context;
	}

	/**
	 * A new mutable map is built on each call, so callers can add their own keys such as
	 * categoryID, itemID or contentID without affecting other requests.
	 */
	private Map<String, String> params(SysConfig sysConfig) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", sysConfig.getToken());
		map.put("from", "android");
		return map;
	}

	/** 请求成功时返回 data，否则返回 null */
	private JSONObject fetch(String url, Map<String, String> map) {
		// Only code "100" counts as success; any other code, or a null result, yields null, which
		// every caller treats as nothing to show and so skips the cache write.
		ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(url, map, context, null);
		if (resultJSONVO != null && "100".equals(resultJSONVO.getCode())) {
			return resultJSONVO.getData();
		}
		return null;
	}

	private String cache(SysConfig sysConfig, String key) {
		// A missing key reads as the empty string, which the get methods treat as no cache.
		return sysConfig.getCustomConfig(key, "");
	}

	/** 首页课程（缓存） */
	public List<SysAcademyItemVo> getHomeSysAcademyItem(SysConfig sysConfig) {
		try {
			String json = cache(sysConfig, ConfigConstant.CONFIG_HOME_ACADEMY);
			if (!BaseUtil.isSpace(json)) {
				// Cached text that no longer parses falls into the catch and yields an empty list
				// rather than an error.
				return JSONToListUtil.getJSONSysAcademyItem(new JSONObject(json));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<SysAcademyItemVo>();
	}

	public List<SysAcademyItemVo> refreshHomeSysAcademyItem(SysConfig sysConfig) {
		List<SysAcademyItemVo> list = new ArrayList<SysAcademyItemVo>();
		try {
			JSONObject data = fetch(NetConstant.MOBCTGETHOMEACADEMYITEMLIST, params(sysConfig));
			if (data != null) {
				list = JSONToListUtil.getJSONSysAcademyItem(data);
				// The write happens after parsing, so a response that makes the parser throw
				// leaves the previous cache in place.
				sysConfig.setCustomConfig(ConfigConstant.CONFIG_HOME_ACADEMY, data.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 课程分类（缓存） */
	public List<SysAcademyCategoryVo> getSysAcademyCategory(SysConfig sysConfig) {
		try {
			String json = cache(sysConfig, ConfigConstant.CONFIG_ACADEMY_CATEGORY);
			if (!BaseUtil.isSpace(json)) {
				return JSONToListUtil.getJSONSysAcademyCategory(new JSONObject(json));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<SysAcademyCategoryVo>();
	}

	public List<SysAcademyCategoryVo> refreshSysAcademyCategory(SysConfig sysConfig) {
		List<SysAcademyCategoryVo> list = new ArrayList<SysAcademyCategoryVo>();
		try {
			JSONObject data = fetch(NetConstant.MOBCTGETACADEMYCONTENTCATEGORYLIST, params(sysConfig));
			if (data != null) {
				list = JSONToListUtil.getJSONSysAcademyCategory(data);
				sysConfig.setCustomConfig(ConfigConstant.CONFIG_ACADEMY_CATEGORY, data.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 某分类下的课程（缓存） */
	public List<SysAcademyItemVo> getSysAcademyItemList(SysConfig sysConfig, String categoryID) {
		try {
			// The category ID is appended to the key so each category has its own entry; for
			// example, ID 7 reads CONFIG_ACADEMY_LIST followed by "7". A null ID appends the text
			// "null".
			String json = cache(sysConfig, ConfigConstant.CONFIG_ACADEMY_LIST + categoryID);
			if (!BaseUtil.isSpace(json)) {
				return JSONToListUtil.getJSONSysAcademyItem(new JSONObject(json));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<SysAcademyItemVo>();
	}

	public List<SysAcademyItemVo> refreshSysAcademyItemList(SysConfig sysConfig, String categoryID) {
		List<SysAcademyItemVo> list = new ArrayList<SysAcademyItemVo>();
		try {
			Map<String, String> map = params(sysConfig);
			map.put("categoryID", categoryID);
			JSONObject data = fetch(NetConstant.MOBCTGETACADEMYITEMLIST, map);
			if (data != null) {
				list = JSONToListUtil.getJSONSysAcademyItem(data);
				// This suffix must match the one getSysAcademyItemList reads, or the cached list
				// will never be found.
				sysConfig.setCustomConfig(ConfigConstant.CONFIG_ACADEMY_LIST + categoryID, data.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 课程的内容列表；showFlag 选择显示的内容 */
	public List<SysAcademyContentVo> refreshSysAcademyContentList(SysConfig sysConfig, String itemID, String showFlag) {
		List<SysAcademyContentVo> list = new ArrayList<SysAcademyContentVo>();
		try {
			Map<String, String> map = params(sysConfig);
			map.put("itemID", itemID);
			map.put("showFlag", showFlag);
			// The result is parsed but not cached, so each call goes to the server.
			JSONObject data = fetch(NetConstant.MOBCTGETACADEMYCONTENTLIST, map);
			if (data != null) {
				list = JSONToListUtil.getJSONSysAcademyContent(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 内容的详情列表 */
	public List<SysAcademyContentDetailVo> refreshSysAcademyContentDetailList(SysConfig sysConfig, String contentID) {
		List<SysAcademyContentDetailVo> list = new ArrayList<SysAcademyContentDetailVo>();
		try {
			Map<String, String> map = params(sysConfig);
			map.put("contentID", contentID);
			JSONObject data = fetch(NetConstant.MOBCTGETACADEMYCONTENTDETAILLIST, map);
			if (data != null) {
				list = JSONToListUtil.getJSONSysAcademyContentDetail(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 上报内容已学完；成功返回 true */
	public boolean complete(SysConfig sysConfig, String contentID) {
		try {
			Map<String, String> map = params(sysConfig);
			map.put("contentID", contentID);
			// Uses the plain result form because only the code matters here; no data is parsed.
			ResultVo resultVo = WebUtil.getResultVoFile(NetConstant.MOBCTGETACADEMYCOMPLETE, map, context, null);
			return resultVo != null && "100".equals(resultVo.getCode());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
