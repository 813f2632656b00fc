/*
 * Sends feedback requests with the shared token and platform parameters, and treats result code
 * "100" as success. The type list is written to SysConfig for later reading, the user's feedback
 * list is returned directly, and a submission reports only true or false. All errors are caught
 * and result in no change, an empty list or false.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.FeedbackVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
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
 * 意见反馈：反馈类别、我的反馈列表、提交反馈
 */
public class DataFeedbackNET {

	private final Context context;

	public DataFeedbackNET(Context context) {
		this.context = context;
	}

	private Map<String, String> params(SysConfig sysConfig) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", sysConfig.getToken());
		map.put("from", "android");
		return map;
	}

	/** 取反馈类别存入缓存（FeedbackActivity 从缓存读） */
	public void getAdviceType(SysConfig sysConfig) {
		try {
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(NetConstant.MOBGETADVICETYPE, params(sysConfig), context, null);
			if (resultJSONVO != null && "100".equals(resultJSONVO.getCode())) {
				// The parse serves only as a check: a payload that makes the parser throw jumps to
				// the catch, so nothing is written to the cache.
				JSONToListUtil.getJSONAdviceType(resultJSONVO.getData());
				sysConfig.setCustomConfig(ConfigConstant.CONFIG_ADVICE_TYPE, resultJSONVO.getData().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 我的反馈列表 */
	public List<FeedbackVo> getFeedbacklist(SysConfig sysConfig) {
		List<FeedbackVo> list = new ArrayList<FeedbackVo>();
		try {
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(NetConstant.MOBGETFEEDBACKLIST, params(sysConfig), context, null);
			if (resultJSONVO != null && "100".equals(resultJSONVO.getCode())) {
				// Not cached, so each call asks the server again.
				list = JSONToListUtil.getJSONFeedback(resultJSONVO.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 提交反馈；成功返回 true */
	public boolean sendFeedback(String typeID, String content, String name, SysConfig sysConfig) {
		try {
			Map<String, String> map = params(sysConfig);
			map.put("typeID", typeID);
			map.put("content", content);
			map.put("name", name);
			ResultVo resultVo = WebUtil.getResultVoFile(NetConstant.MOBSAVEADVICEFEEDBACK, map, context, null);
			// Only the code is read; any code other than "100", a null result or an exception
			// gives false.
			return resultVo != null && "100".equals(resultVo.getCode());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
