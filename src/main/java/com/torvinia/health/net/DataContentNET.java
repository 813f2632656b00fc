/*
 * Loads article data from the server and keeps most of it in SysConfig as raw JSON text under
 * per-screen keys, through three access styles. initHome-based methods only fill the cache and may
 * post a Handler message so a screen can re-read it. Some get/refresh pairs read the cache and
 * fall back to a network request (weight news, channel list, channel articles), while others read
 * the cache only (all news, people-all-see). Search-style methods return results without caching.
 * All requests share params and fetch, and a failed request or parse leaves the cache as it was,
 * yielding an empty list, an empty string or no message.
 */
package com.torvinia.health.net;

import android.content.Context;
import android.os.Handler;

import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.IdNameVo;
import com.torvinia.health.entity.common.ItemPeopleAllSeeVo;
import com.torvinia.health.entity.common.ResultJSONVo;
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
 * 资讯内容：首页饮食与资讯、频道文章、减肥文章、全部文章与搜索、大家都在看。
 * get* 读缓存，refresh* 从服务器取并写缓存（解析成功后才写）。
 */
public class DataContentNET {

	private final Context context;

	public DataContentNET(Context context) {
		this.context = context;
	}

	private Map<String, String> params(SysConfig sysConfig) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", sysConfig.getToken());
		map.put("from", "android");
		return map;
	}

	/** 请求成功时返回 data，否则返回 null */
	private JSONObject fetch(String url, Map<String, String> map) {
		// Code "100" is the only success value; anything else becomes null, so callers skip both
		// parsing and caching.
		ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(url, map, context, null);
		if (resultJSONVO != null && "100".equals(resultJSONVO.getCode())) {
			return resultJSONVO.getData();
		}
		return null;
	}

	/** 取首页数据存入 key，成功后通知 handler（what 为 0 时不通知） */
	private void initHome(SysConfig sysConfig, Handler handler, String url, String key, int what) {
		try {
			JSONObject data = fetch(url, params(sysConfig));
			// The data is stored without parsing here; screens parse it when they read the key
			// later.
			if (data != null) {
				sysConfig.setCustomConfig(key, data.toString());
				// The message is sent only after the cache write, so a receiver that reads the key
				// sees the new data; what 0 means no message, as initweightnews passes.
				if (handler != null && what != 0) {
					handler.sendEmptyMessage(what);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 首页饮食 */
	public void initfoods(SysConfig sysConfig) {
		// Without a handler, the cache is filled but nothing is notified.
		initfoods(sysConfig, null);
	}

	public void initfoods(SysConfig sysConfig, Handler handler) {
		// Message 10000002 is used for the food data and initnews uses 10000003, so a single
		// Handler can tell the two apart.
		initHome(sysConfig, handler, NetConstant.MOBGETFOODCONTENT, ConfigConstant.CONFIG_HOME_FOODS_CONTENT, 10000002);
	}

	/** 首页资讯 */
	public void initnews(SysConfig sysConfig, Handler handler) {
		initHome(sysConfig, handler, NetConstant.MOBGETNEWSCONTENT, ConfigConstant.CONFIG_HOME_NEWS_CONTENT, 10000003);
	}

	/** 减肥首页资讯 */
	public void initweightnews(SysConfig sysConfig, Handler handler) {
		// Passing what 0 suppresses the message even when a handler is given.
		initHome(sysConfig, handler, NetConstant.MOBGETWEIGHTNEWS, ConfigConstant.CONFIG_WEIGHT_HOME_NEWS_CONTENT, 0);
	}

	/** 减肥文章列表（优先缓存） */
	public List<NewsVo> getWeightNewsList(SysConfig sysConfig) {
		try {
			String cache = sysConfig.getCustomConfig(ConfigConstant.CONFIG_WEIGHT_NEWS_CONTENT, "");
			if (!BaseUtil.isSpace(cache)) {
				return JSONToListUtil.getJSONNewsVo(new JSONObject(cache));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the cache is empty or no longer parses, so a bad cache triggers a network
		// reload instead of an empty result.
		return refreshWeightNewsList(sysConfig);
	}

	public List<NewsVo> refreshWeightNewsList(SysConfig sysConfig) {
		List<NewsVo> list = new ArrayList<NewsVo>();
		try {
			JSONObject data = fetch(NetConstant.MOBGETWEIGHTNEWSLIST, params(sysConfig));
			if (data != null) {
				list = JSONToListUtil.getJSONNewsVo(data);
				sysConfig.setCustomConfig(ConfigConstant.CONFIG_WEIGHT_NEWS_CONTENT, data.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 从缓存 key 读出文章；没有缓存时返回空列表 */
	private List<ContentVo> cachedContent(SysConfig sysConfig, String key) {
		try {
			String cache = sysConfig.getCustomConfig(key, "");
			if (!BaseUtil.isSpace(cache)) {
				return JSONToListUtil.getJSONContent(new JSONObject(cache));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<ContentVo>();
	}

	/** 请求文章列表；key 不为空时写入缓存 */
	private List<ContentVo> refreshContent(String url, Map<String, String> map, SysConfig sysConfig, String key) {
		List<ContentVo> list = new ArrayList<ContentVo>();
		try {
			JSONObject data = fetch(url, map);
			if (data != null) {
				list = JSONToListUtil.getJSONContent(data);
				// Passing a null key skips the write, which is how initchannelfoods and search
				// keep their results out of the cache.
				if (key != null) {
					sysConfig.setCustomConfig(key, data.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 频道置顶文章（优先缓存，没有缓存时请求） */
	public List<ContentVo> gettopchannelnews(SysConfig sysConfig, String channelID) {
		List<ContentVo> list = cachedContent(sysConfig, ConfigConstant.CONFIG_CHANNEL_CONTENT_TOP + channelID);
		// The cached list is returned unless BaseUtil.isSpace flags it; in that case
		// refreshtopchannelnews fetches the list and caches it.
		return BaseUtil.isSpace(list) ? refreshtopchannelnews(sysConfig, channelID) : list;
	}

	public List<ContentVo> refreshtopchannelnews(SysConfig sysConfig, String channelID) {
		Map<String, String> map = params(sysConfig);
		map.put("channelID", channelID);
		// The channel ID is appended to the key so each channel caches separately; it must match
		// the suffix gettopchannelnews reads.
		return refreshContent(NetConstant.MOBGETTOPNEWSCHANNELCONTENT, map, sysConfig,
				ConfigConstant.CONFIG_CHANNEL_CONTENT_TOP + channelID);
	}

	/** 频道文章（优先缓存，没有缓存时请求） */
	public List<ContentVo> getchannelnews(SysConfig sysConfig, String channelID) {
		List<ContentVo> list = cachedContent(sysConfig, ConfigConstant.CONFIG_CHANNEL_CONTENT + channelID);
		return BaseUtil.isSpace(list) ? refreshchannelnews(sysConfig, channelID) : list;
	}

	public List<ContentVo> refreshchannelnews(SysConfig sysConfig, String channelID) {
		Map<String, String> map = params(sysConfig);
		map.put("channelID", channelID);
		return refreshContent(NetConstant.MOBGETNEWSCHANNELCONTENT, map, sysConfig,
				ConfigConstant.CONFIG_CHANNEL_CONTENT + channelID);
	}

	/** 饮食频道文章 */
	public List<ContentVo> initchannelfoods(SysConfig sysConfig, String channelID) {
		Map<String, String> map = params(sysConfig);
		map.put("channelID", channelID);
		return refreshContent(NetConstant.MOBGETFOODSCHANNELCONTENT, map, sysConfig, null);
	}

	/** 搜索文章 */
	public List<ContentVo> search(SysConfig sysConfig, String search) {
		Map<String, String> map = params(sysConfig);
		map.put("search", search);
		return refreshContent(NetConstant.MOBGETCONTENTSEARCH, map, sysConfig, null);
	}

	/** 资讯频道（优先缓存，没有缓存时请求） */
	public List<IdNameVo> getContentChannelList(SysConfig sysConfig) {
		try {
			String cache = sysConfig.getCustomConfig(ConfigConstant.CONFIG_CHANNEL_LIST, "");
			if (!BaseUtil.isSpace(cache)) {
				return JSONToListUtil.getJSONIdName(new JSONObject(cache));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return refreshContentChannelList(sysConfig);
	}

	public List<IdNameVo> refreshContentChannelList(SysConfig sysConfig) {
		List<IdNameVo> list = new ArrayList<IdNameVo>();
		try {
			JSONObject data = fetch(NetConstant.MOBGETCHANNEL, params(sysConfig));
			if (data != null) {
				list = JSONToListUtil.getJSONIdName(data);
				sysConfig.setCustomConfig(ConfigConstant.CONFIG_CHANNEL_LIST, data.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 全部文章（缓存），category 为空时读全部 */
	public List<ContentVo> getNewsAll(SysConfig sysConfig, String category) {
		// The category text is appended to the key, but refreshNewsAll writes to the bare
		// CONFIG_NEWS_ALL key, so the two match only when category is empty; a null category reads
		// the key followed by "null".
		return cachedContent(sysConfig, ConfigConstant.CONFIG_NEWS_ALL + category);
	}

	/** 分页取全部文章，写入缓存 */
	public List<ContentVo> refreshNewsAll(SysConfig sysConfig, int pageNum, int pageSize, int isAll) {
		Map<String, String> map = params(sysConfig);
		// Page values are sent as decimal strings, so pageNum 2 and pageSize 20 become "2" and
		// "20". Every page overwrites the same cache key, so the cache holds only the last page
		// fetched.
		map.put("pageNum", String.valueOf(pageNum));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("isAll", String.valueOf(isAll));
		return refreshContent(NetConstant.GET_NEWS_ALL, map, sysConfig, ConfigConstant.CONFIG_NEWS_ALL);
	}

	/** 搜索文章，返回服务器的 data 原文；失败时返回空串 */
	public String searchNews(SysConfig sysConfig, String keyword) {
		Map<String, String> map = params(sysConfig);
		map.put("keyword", keyword);
		// Always sends isAll "1" and returns the raw data text, so the caller can keep it and
		// parse it later with getSearchNews.
		map.put("isAll", "1");
		JSONObject data = fetch(NetConstant.GET_NEWS_ALL, map);
		// Returns an empty string on failure, which getSearchNews turns into an empty list.
		return data == null ? "" : data.toString();
	}

	/** 解析 searchNews 的结果 */
	public List<ContentVo> getSearchNews(String searchResult) {
		try {
			if (!BaseUtil.isSpace(searchResult)) {
				// Text that is not valid JSON lands in the catch and gives an empty list.
				return JSONToListUtil.getJSONContent(new JSONObject(searchResult));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<ContentVo>();
	}

	/** 大家都在看（缓存） */
	public List<ItemPeopleAllSeeVo> getPeopleAllSee(SysConfig sysConfig) {
		try {
			String cache = sysConfig.getCustomConfig(ConfigConstant.CONFIG_PEOPLE_ALL_SEE_CONTENT, "");
			if (!BaseUtil.isSpace(cache)) {
				return JSONToListUtil.getJSONContentFromPeopleAllSee(new JSONObject(cache));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<ItemPeopleAllSeeVo>();
	}

	public List<ItemPeopleAllSeeVo> refreshPeopleAllSee(SysConfig sysConfig, String categoryID) {
		List<ItemPeopleAllSeeVo> list = new ArrayList<ItemPeopleAllSeeVo>();
		try {
			Map<String, String> map = params(sysConfig);
			map.put("categoryID", categoryID);
			JSONObject data = fetch(NetConstant.PEOPLE_ALL_SEE, map);
			if (data != null) {
				list = JSONToListUtil.getJSONContentFromPeopleAllSee(data);
				// The category ID is sent but is not part of the cache key, so each refresh
				// replaces the previous entry and getPeopleAllSee returns whichever category was
				// fetched last.
				sysConfig.setCustomConfig(ConfigConstant.CONFIG_PEOPLE_ALL_SEE_CONTENT, data.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
