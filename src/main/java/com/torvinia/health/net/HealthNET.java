/*
 * Fetches health score and status values into SysConfig, and loads and submits the consultation
 * result choices. getHealthScore and getHealthStatus return nothing: their outcome is the
 * key/value pairs they write into SysConfig, which other code reads after the call finishes.
 * getHealthResult returns the parsed list, and saveHealthResult reports whether the server
 * answered with code "100". Every method catches and prints exceptions, so a failure shows up only
 * as unchanged config entries, an empty list or false.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthNET {
    private final Context context;


    public HealthNET(Context context) {
        this.context = context;
    }

    /**
     * 获取健康分数
     *
     * @param sysConfig
     */
    public void getHealthScore(SysConfig sysConfig) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/health/mobgethealthscore.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                List<KeyValueVo> keyValueVoList = JSONToListUtil.getJSONKeyValue(resultJSONVO.getData());
                // Pairs are written only when BaseUtil.isSpace rejects the list. Otherwise, and
                // for any key missing from the response, the earlier stored values are left
                // untouched.
                if (!BaseUtil.isSpace(keyValueVoList)) {
                    for (KeyValueVo keyValueVo : keyValueVoList) {
                        // Each key gets the prefix congig_health_score, so a pair with key 3 is
                        // stored as congig_health_score3. Readers must use the same prefix
                        // spelling.
                        sysConfig.setCustomConfig("congig_health_score" + keyValueVo.getKey(), keyValueVo.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取健康状态详细
     *
     * @param sysConfig
     */
    public void getHealthStatus(SysConfig sysConfig) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/health/mobgethealthstatusnew.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                List<KeyValueVo> keyValueVoList = JSONToListUtil.getJSONKeyValue(resultJSONVO.getData());
                if (!BaseUtil.isSpace(keyValueVoList)) {
                    for (KeyValueVo keyValueVo : keyValueVoList) {
                        // Here the server's keys are used unchanged as config names. They share
                        // SysConfig's namespace and replace any existing entry with the same name.
                        sysConfig.setCustomConfig(keyValueVo.getKey(), keyValueVo.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取咨询结果的选择列表
     *
     * @param sysConfig
     * @param type
     * @return
     */
    public List<KeyValueVo> getHealthResult(SysConfig sysConfig, int type) {
        List<KeyValueVo> keyValueVoList = new ArrayList<KeyValueVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            // type is sent as its decimal text; for example, 2 becomes "2".
            map.put("type", "" + type);
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/healthresult/mobgethealthresultlist.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // A parse failure is printed and leaves the empty list in place.
                    keyValueVoList = JSONToListUtil.getJSONKeyValue(resultJSONVO.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyValueVoList;
    }


    /**
     * 提交咨询结果
     *
     * @param sysConfig
     * @param type
     * @param resultID
     */
    public boolean saveHealthResult(SysConfig sysConfig, int type, int resultID) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("type", "" + type);
            // Both ints are sent as decimal strings alongside the token.
            map.put("resultID", "" + resultID);
            map.put("from", "android");
            ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/healthresult/mobsavehealthresultlist.jspx", map, context, null);
            LogUtil.e("resultVO.getCode()=" + resultVO.getCode());
            // Returns true only for code "100". A null result, any other code or any exception
            // gives false.
            if (resultVO != null && resultVO.getCode().equals("100")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
