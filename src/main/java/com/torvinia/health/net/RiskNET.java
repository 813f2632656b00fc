/*
 * Drives the risk questionnaire: questions are fetched fresh on each call, while saving answers
 * and loading the last result both pass the server's data through store. store checks that the
 * data parses and then writes the two risk cache keys. A failed request, a non-"100" code or
 * unparsable data returns an empty list or false and leaves the caches unchanged.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.RiskQuestion;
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
 * 疾病风险评估：问题、提交答案、风险结果。
 * 结果 data 的 result 为风险等级文字，存入 config_risk_info；data 整体（list 为各项风险）存入 config_risk_list_info。
 */
public class RiskNET {

	private final Context context;

	public RiskNET(Context context) {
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
		ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(url, map, context, null);
		if (resultJSONVO != null && "100".equals(resultJSONVO.getCode())) {
			return resultJSONVO.getData();
		}
		return null;
	}

	/** 风险问卷的问题 */
	public List<RiskQuestion> getQuestion(SysConfig sysConfig) {
		List<RiskQuestion> list = new ArrayList<RiskQuestion>();
		try {
			JSONObject data = fetch(NetConstant.MOBGETRISKQUESTIONLIST, params(sysConfig));
			if (data != null) {
				list = JSONToListUtil.getJSONRiskQuestion(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 提交答案（json 的 list 为各题的答案），保存服务器返回的结果；成功返回 true */
	public boolean saveQuestion(SysConfig sysConfig, String json) {
		Map<String, String> map = params(sysConfig);
		try {
			// Only the list array is sent; if the text is not JSON or has no list array, the whole
			// input is sent unchanged instead.
			map.put("list", new JSONObject(json).getJSONArray("list").toString());
		} catch (Exception e) {
			map.put("list", json);
		}
		return store(sysConfig, fetch(NetConstant.MOBSAVERISKRESULT, map));
	}

	/** 取最近一次的风险结果存入缓存；成功返回 true */
	public boolean getResult(SysConfig sysConfig) {
		return store(sysConfig, fetch(NetConstant.MOBGETRISKRESULT, params(sysConfig)));
	}

	private boolean store(SysConfig sysConfig, JSONObject data) {
		if (data == null) {
			return false;
		}
		try {
			// The parse only validates the data; its result is dropped.
			JSONToListUtil.getJSONDraRiskVo(data);
		} catch (Exception e) {
			return false;
		}
		// optString gives an empty string when result is missing, so a successful store can still
		// write an empty risk level.
		sysConfig.setCustomConfig(ConfigConstant.CONFIG_RISK_INFO, data.optString("result"));
		sysConfig.setCustomConfig(ConfigConstant.CONFIG_RISK_LIST_INFO, data.toString());
		return true;
	}
}
