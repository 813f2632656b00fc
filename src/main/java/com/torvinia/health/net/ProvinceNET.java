/*
 * Fetches province and city lists as key-value pairs. Both public methods build the shared token
 * and platform parameters and go through one private get, which checks for code "100" and parses
 * the data. Nothing is cached, so every call is a network request, and a failure gives an empty
 * list.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.torvinia.health.util.constant.NetConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省与市列表（key 为编号，value 为名称）
 */
public class ProvinceNET {

	private final Context context;

	public ProvinceNET(Context context) {
		this.context = context;
	}

	/**
	 * Catches all errors, so callers cannot tell a failed request from an empty list.
	 */
	private List<KeyValueVo> get(String url, Map<String, String> map) {
		List<KeyValueVo> list = new ArrayList<KeyValueVo>();
		try {
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(url, map, context, null);
			if (resultJSONVO != null && "100".equals(resultJSONVO.getCode())) {
				list = JSONToListUtil.getJSONKeyValue(resultJSONVO.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	private Map<String, String> params(SysConfig sysConfig) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", sysConfig.getToken());
		map.put("from", "android");
		return map;
	}

	/** 省列表 */
	public List<KeyValueVo> init(SysConfig sysConfig) {
		return get(NetConstant.MOBCTGETPROVINCELIST, params(sysConfig));
	}

	/** 某省的市列表 */
	public List<KeyValueVo> initCitys(SysConfig sysConfig, String provinceId) {
		Map<String, String> map = params(sysConfig);
		// The province key from the list that init returns is the value to send here.
		map.put("provinceID", provinceId);
		return get(NetConstant.MOBCTGETCITYSLIST, map);
	}
}
