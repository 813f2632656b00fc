/*
 * Fetches health data, health status and health results for the signed-in user, and saves a chosen
 * result. Every method except getHealthData posts the token with "from" set to "android" and
 * treats code "100" as success. getHealthData instead puts the user ID into the path, sends no
 * parameters and expects code "2000". Failures are printed and give null, an empty list, false or
 * no change.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.MyHealthVO;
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

import org.json.JSONObject;

public class MyHealthNET {
    final private Context context;
    public MyHealthNET(Context context){
        this.context = context;
    }

    /**
     * Returns null rather than an empty object when the call fails or the code differs, so callers
     * must check for null.
     */
    public MyHealthVO getHealthData(SysConfig sysConfig){
        MyHealthVO returnData = null;
        try {
            ResultJSONVo result = WebUtil.getResultJSONVoFile("aixsd/api/v5/myHealth/" + sysConfig.getUserID(), null, context, null);
            if (result != null && result.getCode().equals("2000")) {
                // The data is turned into a string and parsed again into a new JSONObject before
                // it is mapped.
                JSONObject jsonObject = new JSONObject(result.getData().toString());
                returnData = JSONToListUtil.getMyHealthVO(jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return returnData;
    }
    /**
     * Returns nothing. Each key/value pair in the reply is written straight into the config under
     * the key the server sends, overwriting any value already stored under that key.
     */
    public void getHealthStatus(SysConfig sysConfig){
        try{
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("from","android");

            ResultJSONVo listVO = WebUtil.getResultJSONVoFile("xsd/api/health/mobgethealthstatusnew.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()="+(listVO != null ? listVO.getCode() : null));
            if (listVO != null && listVO.getCode().equals("100")){
                List<KeyValueVo> keyValueVos = JSONToListUtil.getJSONKeyValue(listVO.getData());
                // Skips the loop when BaseUtil.isSpace treats the parsed list as blank.
                if(!BaseUtil.isSpace(keyValueVos)){
                    for (KeyValueVo keyValueVo: keyValueVos){
                        sysConfig.setCustomConfig(keyValueVo.getKey(),keyValueVo.getValue());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * type is sent as a decimal string, so 3 becomes "3". Returns the parsed pairs, or an empty
     * list on any failure.
     */
    public List<KeyValueVo> getHealthResult(SysConfig sysConfig,int type){
        List<KeyValueVo> returnData = new ArrayList<>();
        try{
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("type", type+"");
            map.put("from","android");

            ResultJSONVo listVO = WebUtil.getResultJSONVoFile("xsd/api/healthresult/mobgethealthresultlist.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()="+(listVO != null ? listVO.getCode() : null));
            if (listVO != null && listVO.getCode().equals("100")){
                try {
                    returnData = JSONToListUtil.getJSONKeyValue(listVO.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return returnData;
    }
    /**
     * Both ints are sent as strings; returns true only when the reply code is "100".
     */
    public boolean saveHealthResult(SysConfig sysConfig,int type,int resultID){
        try{
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("type", type+"");
            map.put("resultID", resultID+"");
            map.put("from","android");
            ResultVo result = WebUtil.getResultVoFile("xsd/api/healthresult/mobsavehealthresultlist.jspx", map, context, null);
            LogUtil.e("resultVO.getCode()="+(result != null ? result.getCode() : null));
            if (result != null && result.getCode().equals("100")){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
