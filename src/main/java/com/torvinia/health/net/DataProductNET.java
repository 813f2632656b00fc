/*
 * Requests product data with the shared token and platform parameters. init returns the products
 * of one channel straight from the server without caching, while initChannel only fills the
 * SysConfig channel cache. A non-"100" code or any exception leaves init with an empty list and
 * leaves the old channel cache in place.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.ProductVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.torvinia.health.util.constant.ConfigConstant;
import com.torvinia.health.util.constant.NetConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品：产品分类与分类下的产品
 */
public class DataProductNET {

	private final Context context;

	public DataProductNET(Context context) {
		this.context = context;
	}

	private Map<String, String> params(SysConfig sysConfig) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", sysConfig.getToken());
		map.put("from", "android");
		return map;
	}

	/** 某分类下的产品 */
	public List<ProductVo> init(SysConfig sysConfig, String channelID) {
		List<ProductVo> list = new ArrayList<ProductVo>();
		try {
			Map<String, String> map = params(sysConfig);
			// The channel ID is put into the map as given, including null.
			map.put("channelID", channelID);
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(NetConstant.MOBGETPRODUCTLIST, map, context, null);
			if (resultJSONVO != null && "100".equals(resultJSONVO.getCode())) {
				list = JSONToListUtil.getJSONProduct(resultJSONVO.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 取产品分类存入缓存 Product_channel_content（ProductFragment 从缓存读） */
	public void initChannel(SysConfig sysConfig) {
		try {
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(NetConstant.MOBCTGETPRODUCTCHANNELLIST, params(sysConfig), context, null);
			if (resultJSONVO != null && "100".equals(resultJSONVO.getCode())) {
				// The parsed result is discarded; the call only checks that the data parses,
				// because a throw skips the cache write below.
				JSONToListUtil.getJSONIdName(resultJSONVO.getData());
				sysConfig.setCustomConfig(ConfigConstant.CONFIG_PRODUCT_CHANNEL_CONTENT, resultJSONVO.getData().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
