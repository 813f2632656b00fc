/*
 * Calls the server's weight-sports endpoints to delete and save a user's sports entries, fetch the
 * user's recommended list and video list, and search the full sports list. Every request sends the
 * SysConfig token and from=android, and only result code "100" counts as success. The two get
 * methods read a cached JSON string from SysConfig first and fall back to the matching refresh
 * method, which fetches from the server and writes the cache. Caught failures end in false or an
 * empty list, so callers cannot tell an error from having no data.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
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
 * 主要功能：体重相关运动读取和更新
 */
public class WeightSportsNET {

    /**
     * Passed to every WebUtil call as the request context.
     */
    private final Context context;

    public WeightSportsNET(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the server answers with code "100"; any other code, a null result or
     * a thrown exception gives false.
     */
    public boolean delUserWeightSports(SysConfig sysConfig, String sportsID, String contentDateTime) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("sportsID", sportsID);
            map.put("contentDateTime", contentDateTime);
            map.put("from", "android");
            ResultVo resultVo = WebUtil.getResultVoFile(
                    "xsd/api/weightsports/deluserweightsports.jspx", map, context, null);
            LogUtil.e("resultVO.getCode()=" + resultVo.getCode());
            // The string literal is compared against the code, so a reply with the expected code
            // is the only way to reach true.
            if (resultVo != null && resultVo.getCode().equals("100")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends one sports entry with its values, already formatted by the caller, as "value". There
     * is no try/catch here, unlike the delete call, so any exception raised inside reaches the
     * caller.
     */
    public boolean saveUserWeightSports(SysConfig sysConfig, String sportsID, String params) {

        NetUtil.isNetworkConnected(context);
        Map<String, String> map = new HashMap<>();
        map.put("sportsID", sportsID);
        map.put("value", params);
        map.put("token", sysConfig.getToken());
        map.put("from", "android");
        ResultVo resultVo = WebUtil.getResultVoFile(
                "xsd/api/weightsports/saveuserweightsports.jspx", map, context, null);
        if (resultVo != null && resultVo.getCode().equals("100")) {
            return true;
        }
        return false;
    }


    /**
     * Cache-first read of the user's recommended sports. The cache key carries today's date, so
     * the first call on a new day finds nothing and goes to the network.
     */
    public List<WeightContentVo> getUserWeightSports(SysConfig sysConfig) {
        List<WeightContentVo> wcVoList = new ArrayList<>();
        try {
            // For example, if getToday returns D, the key is "weight_Sports_user" followed by D,
            // and yesterday's entry is never read again.
            String config = sysConfig.getCustomConfig("weight_Sports_user" + DateUtil.getToday(), "");
            if (BaseUtil.isSpace(config)) {
                // A blank cache also happens after refreshUserWeightSports stored "" on a code
                // "204", so each later call that day asks the server again.
                wcVoList = refreshUserWeightSports(sysConfig);
            } else {
                JSONObject newValue = new JSONObject(config);
                wcVoList = JSONToListUtil.getJSONWeightContentVo(newValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wcVoList;
    }

    /**
     * 从网络更新用户体重推荐运动数据
     */
    public List<WeightContentVo> refreshUserWeightSports(SysConfig sysConfig) {
        // Starts empty so that any failure below still returns a usable list.
        List<WeightContentVo> wcVoList = new ArrayList<>();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile(
                    "xsd/api/weightsports/getuserweightsports.jspx",
                    map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVo.getCode());
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {
                try {
                    wcVoList = JSONToListUtil.getJSONWeightContentVo(resultJSONVo
                            .getData());
                    // Stored only after parsing succeeds, because the parse line above comes first
                    // and a throw there skips the write.
                    sysConfig.setCustomConfig("weight_Sports_user" + DateUtil.getToday(), resultJSONVo
                            .getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Code "204" blanks today's entry so that stale data from an earlier fetch that day is
            // not shown; the list returned stays empty.
            if (resultJSONVo.getCode().equals("204"))// 无数据时清空当天缓存
            {
                try {
                    sysConfig.setCustomConfig("weight_Sports_user" + DateUtil.getToday(), "");
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wcVoList;
    }

    // 刷新体重运动列表
    public List<WeightContentVo> refreshWeightSportsList(SysConfig sysConfig, String search) {
        // Search results are passed straight through from the server and never cached; search is
        // sent as given.
        List<WeightContentVo> wcVoList = new ArrayList<>();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("search", search);
            map.put("from", "android");
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile(
                    "xsd/api/weightsports/getweightsportslist.jspx",
                    map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVo.getCode());
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {
                try {
                    wcVoList = JSONToListUtil.getJSONWeightContentVo(resultJSONVo
                            .getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wcVoList;
    }

    /**
     * Same cache-first pattern as getUserWeightSports, but the key has no date, so cached videos
     * stay until a refresh overwrites them.
     */
    public List<WeightContentVo> getUserWeightSportsVideo(SysConfig sysConfig) {
        List<WeightContentVo> wcVoList = new ArrayList<>();
        try {
            String config = sysConfig.getCustomConfig("weight_Sports_video", "");
            if (BaseUtil.isSpace(config)) {
                wcVoList = refreshUserWeightSportsVideo(sysConfig);// 没有数据就从网上更新
            } else {
                JSONObject newValue = new JSONObject(config);
                wcVoList = JSONToListUtil.getJSONWeightContentVo(newValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wcVoList;

    }

    /**
     * Fetches the video list from the weightcontent path rather than weightsports and replaces the
     * fixed "weight_Sports_video" cache on success.
     */
    public List<WeightContentVo> refreshUserWeightSportsVideo(SysConfig sysConfig) {
        List<WeightContentVo> wcVoList = new ArrayList<>();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile(
                    "xsd/api/weightcontent/getweightsportsvideo.jspx", map,
                    context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVo.getCode());
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {
                try {
                    wcVoList = JSONToListUtil.getJSONWeightContentVo(resultJSONVo
                            .getData());
                    // The cache holds the raw data JSON, which getUserWeightSportsVideo parses
                    // back with the same JSONToListUtil method.
                    sysConfig.setCustomConfig("weight_Sports_video", resultJSONVo
                            .getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wcVoList;
    }
}
