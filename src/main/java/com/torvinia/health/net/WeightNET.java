/*
 * Fetches weight-plan data from server endpoints and keeps the results as strings in SysConfig
 * custom settings, so screens can read them later without a new request. Each request carries the
 * session token from SysConfig plus from=android, and a response is acted on only when its code
 * equals "100". Lists use a read-through pattern: each getX method parses the string stored under
 * its key and, when that string is blank, calls its refreshX partner, which requests the list,
 * converts it and writes the raw JSON text back under the same key. Most methods catch and print
 * exceptions, so callers get an empty list or no change instead of an error.
 */
package com.torvinia.health.net;

import android.content.Context;
import android.os.Handler;

import com.torvinia.health.entity.WeightHistory;
import com.torvinia.health.entity.WeightRecord;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.BaseUtil;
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

public class WeightNET {
    /**
     * Passed to WebUtil on every request and to NetUtil in the save methods; held for the object's
     * whole lifetime.
     */
    private final Context context;

    public WeightNET(Context context) {
        this.context = context;
    }

    /**
     * Refreshes the locally stored snapshot of the current plan by copying each field of the
     * response data into its own config_weight_* setting. It returns nothing, so callers read
     * those settings after it finishes.
     */
    public void getNewWeight(SysConfig sysConfig) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightplan/getnewweight.jspx",
                    params, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // getString throws when a field is absent, so storing stops at the first
                    // missing field: settings written before it already hold new values, while the
                    // ones after it keep whatever they held before.
                    sysConfig.setCustomConfig("config_weight_height", resultJSONVO.getData().getString("height"));
                    sysConfig.setCustomConfig("config_weight_weight", resultJSONVO.getData().getString("weight"));
                    sysConfig.setCustomConfig("config_weight_bmi", resultJSONVO.getData().getString("bmi"));
                    sysConfig.setCustomConfig("config_weight_bmiType", resultJSONVO.getData().getString("bmiType"));
                    sysConfig.setCustomConfig("config_weight_weightType", resultJSONVO.getData().getString("weightType"));
                    sysConfig.setCustomConfig("config_weight_bodyFat", resultJSONVO.getData().getString("bodyFat"));
                    sysConfig.setCustomConfig("config_weight_weightChange", resultJSONVO.getData().getString("weightChange"));
                    sysConfig.setCustomConfig("config_weight_calValue", resultJSONVO.getData().getString("calValue"));
                    sysConfig.setCustomConfig("config_weight_diaryDate", resultJSONVO.getData().getString("diaryDate"));
                    sysConfig.setCustomConfig("config_weight_recordDay", resultJSONVO.getData().getString("recordDay"));
                    sysConfig.setCustomConfig("config_weight_activeDay", resultJSONVO.getData().getString("activeDay"));

                    sysConfig.setCustomConfig("config_weight_firstWeight", resultJSONVO.getData().getString("firstWeight"));
                    sysConfig.setCustomConfig("config_weight_targetWeight", resultJSONVO.getData().getString("targetWeight"));
                    sysConfig.setCustomConfig("config_weight_weightScore", resultJSONVO.getData().getString("weightScore"));
                    // Setting keys do not always match response field names, e.g. createDate is
                    // stored as config_weight_createdate and weightReduce as
                    // config_weight_reduceWeight, so readers must use the setting key.
                    sysConfig.setCustomConfig("config_weight_createdate", resultJSONVO.getData().getString("createDate"));
                    sysConfig.setCustomConfig("config_weight_activedatenow", resultJSONVO.getData().getString("activeDayNow"));
                    sysConfig.setCustomConfig("config_weight_reduceWeight", resultJSONVO.getData().getString("weightReduce"));
                    sysConfig.setCustomConfig("config_weight_reduceWeight_now", resultJSONVO.getData().getString("weightReduceNow"));
                    sysConfig.setCustomConfig("config_weight_breakfast_cal", resultJSONVO.getData().getString("breakfastCal"));
                    sysConfig.setCustomConfig("config_weight_lunch_cal", resultJSONVO.getData().getString("lunchCal"));
                    sysConfig.setCustomConfig("config_weight_dinner_cal", resultJSONVO.getData().getString("dinnerCal"));
                    sysConfig.setCustomConfig("config_weight_extrameal_cal", resultJSONVO.getData().getString("extramealCal"));
                    sysConfig.setCustomConfig("config_weight_isrestday", resultJSONVO.getData().getString("isRestDay"));
                    sysConfig.setCustomConfig("config_weight_resdaymemo", resultJSONVO.getData().getString("resDayMemo"));
                    sysConfig.setCustomConfig("config_weight_weightchangememo", resultJSONVO.getData().getString("weightChangeMemo"));
                    sysConfig.setCustomConfig("config_weight_weightreducememo", resultJSONVO.getData().getString("weightReduceMemo"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the server to close the user's plan. The response code is only logged, and no local
     * setting is touched, so the stored config_weight_* values keep their current contents.
     */
    public void closeWeightProgramme(SysConfig sysConfig) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/weightplan/closeweightprogramme.jspx",
                    params, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultVO.getCode());
            if (resultVO != null && resultVO.getCode().equals("100")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the target weight range that matches the given height and stores it twice, once as
     * a display string and once as separate lower and upper bounds.
     */
    public void getTargetWeight(SysConfig sysConfig, String height) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            params.put("height", height);
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightplan/gettargetweightarea.jspx",
                    params, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // The display string joins both bounds with units, e.g. lowWeight "52.0" and
                    // highWeight "65.0" give "52.0kg~65.0kg", while the next two lines keep the
                    // raw numbers for calculations.
                    sysConfig.setCustomConfig("config_weight_weight_mubiao", resultJSONVO.getData().getString("lowWeight") + "kg~" + resultJSONVO.getData().getString("highWeight") + "kg");
                    sysConfig.setCustomConfig("config_weight_weight_mubiaolowWeight", resultJSONVO.getData().getString("lowWeight"));
                    sysConfig.setCustomConfig("config_weight_weight_mubiaohighWeight", resultJSONVO.getData().getString("highWeight"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one weight entry and returns true only when a response arrives with code "100". It has
     * no try/catch of its own, so any exception raised while building or sending the request
     * reaches the caller. A false result leaves every local setting unchanged.
     */
    public boolean saveWeight(SysConfig sysConfig, String height, String weight, String fat) {
        boolean isvalidated = NetUtil.isNetworkConnected(context);
        Map<String, String> params = new HashMap<>();
        params.put("height", height);
        params.put("weight", weight);
        params.put("fat", fat);
        params.put("token", sysConfig.getToken());
        params.put("from", "android");
        ResultVo valid = WebUtil.getResultVoFile("xsd/api/weightplan/saveweight.jspx", params, context, null);
        // The null test comes first, so getCode is never called on a missing response.
        return valid != null && valid.getCode().equals("100");
    }

    /**
     * Sends the first measurements, including waist and target. On code "100" it blanks the
     * firstheight, firstwaist, firstweight and firstfat settings and returns true; on any other
     * outcome it keeps them and returns false.
     */
    public boolean saveFirstWeight(SysConfig sysConfig, String height, String weight, String fat, String waist, String target) {
        boolean isvalidated = NetUtil.isNetworkConnected(context);
        Map<String, String> params = new HashMap<>();
        params.put("height", height);
        params.put("weight", weight);
        params.put("fat", fat);
        params.put("waist", waist);
        params.put("target", target);
        params.put("token", sysConfig.getToken());
        params.put("from", "android");
        ResultVo valid = WebUtil.getResultVoFile("xsd/api/weightplan/savefirstweight.jspx", params, context, null);
        if (valid != null && valid.getCode().equals("100")) {
            // The four settings are set to empty strings rather than removed, so later reads of
            // these keys return "".
            sysConfig.setCustomConfig("firstheight", "");
            sysConfig.setCustomConfig("firstwaist", "");
            sysConfig.setCustomConfig("firstweight", "");
            sysConfig.setCustomConfig("firstfat", "");
            return true;
        }
        return false;
    }

    /**
     * Sends height, weight and fat to the same saveweight endpoint with the same parameters as
     * saveWeight, and returns true only for code "100".
     */
    public boolean getTargt(SysConfig sysConfig, String height, String weight, String fat) {
        boolean isvalidated = NetUtil.isNetworkConnected(context);
        Map<String, String> params = new HashMap<>();
        params.put("height", height);
        params.put("weight", weight);
        params.put("fat", fat);
        params.put("token", sysConfig.getToken());
        params.put("from", "android");
        ResultVo valid = WebUtil.getResultVoFile("xsd/api/weightplan/saveweight.jspx", params, context, null);
        return valid != null && valid.getCode().equals("100");
    }

    /**
     * Returns the weight list from the config_more_weight setting. It calls refreshMoreWeight only
     * when that setting is blank; a non-blank value that cannot be parsed yields an empty list and
     * is not fetched again.
     */
    public List<KeyValueVo> getMoreWeight(SysConfig sysConfig) {
        List<KeyValueVo> result = new ArrayList<>();
        try {
            String resultStr = sysConfig.getCustomConfig(
                    "config_more_weight", "");
            // isSpace decides between the stored copy and the network, so any blank stored value
            // triggers a request.
            if (BaseUtil.isSpace(resultStr)) {
                return refreshMoreWeight(sysConfig);
            }
            JSONObject jsonObject = new JSONObject(resultStr);
            result = JSONToListUtil.getJSONKeyValue(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Always requests the list and converts the data object before storing its JSON text. If the
     * conversion throws, the old stored copy is kept and an empty list is returned.
     */
    public List<KeyValueVo> refreshMoreWeight(SysConfig sysConfig) {
        List<KeyValueVo> result = new ArrayList<>();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightplan/getweightlist.jspx",
                    params, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    result = JSONToListUtil.getJSONKeyValue(resultJSONVO.getData());
                    // The raw data text is stored, not the converted list, so getMoreWeight can
                    // rebuild the same list with the same converter.
                    sysConfig.setCustomConfig("config_more_weight", resultJSONVO.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same read-through scheme as getMoreWeight, using the config_more_weight_fat setting and
     * refreshMoreWeightFat.
     */
    public List<KeyValueVo> getMoreWeightFat(SysConfig sysConfig) {
        List<KeyValueVo> result = new ArrayList<>();
        try {
            String resultStr = sysConfig.getCustomConfig(
                    "config_more_weight_fat", "");
            if (BaseUtil.isSpace(resultStr)) {
                return refreshMoreWeightFat(sysConfig);
            }
            JSONObject jsonObject = new JSONObject(resultStr);
            result = JSONToListUtil.getJSONKeyValue(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests the weight-and-fat list and stores it under config_more_weight_fat only after
     * getJSONKeyValue succeeds, so data that fails conversion is never stored.
     */
    public List<KeyValueVo> refreshMoreWeightFat(SysConfig sysConfig) {
        List<KeyValueVo> result = new ArrayList<>();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightplan/getweightfatlist.jspx",
                    params, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    result = JSONToListUtil.getJSONKeyValue(resultJSONVO.getData());
                    sysConfig.setCustomConfig("config_more_weight_fat", resultJSONVO.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Read-through access to the record list in config_more_weight_record; the stored text is
     * converted with getJSONWeightRecord rather than getJSONKeyValue.
     */
    public List<WeightRecord> getMoreWeightRecord(SysConfig sysConfig) {
        List<WeightRecord> result = new ArrayList<>();
        try {
            String resultStr = sysConfig.getCustomConfig(
                    "config_more_weight_record", "");
            if (BaseUtil.isSpace(resultStr)) {
                return refreshMoreWeightRecord(sysConfig);
            }
            JSONObject jsonObject = new JSONObject(resultStr);
            result = JSONToListUtil.getJSONWeightRecord(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests the record list, converts it with getJSONWeightRecord and then stores its JSON text
     * for getMoreWeightRecord. A failed conversion leaves the previous stored copy in place.
     */
    public List<WeightRecord> refreshMoreWeightRecord(SysConfig sysConfig) {
        List<WeightRecord> result = new ArrayList<>();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightplan/getweightrecordlist.jspx",
                    params, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    result = JSONToListUtil.getJSONWeightRecord(resultJSONVO.getData());
                    sysConfig.setCustomConfig("config_more_weight_record", resultJSONVO.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Downloads the food content and stores the data object's JSON text under weight_Foods_Content
     * without parsing it. Nothing is returned, so results reach callers only through that setting.
     */
    public void initfoods(SysConfig sysConfig, Handler ihandler) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightcontent/getweightfoodcontent.jspx",
                    params, context, null);
            LogUtil.e("resultJSONVOfood=" + resultJSONVO);
            if (resultJSONVO != null) {
                LogUtil.e("resultJSONVOfood.getCode()=" + resultJSONVO);
                if (resultJSONVO.getCode().equals("100")) {
                    try {
                        // toString on the data object gives its JSON text, the form later read
                        // from the setting.
                        sysConfig.setCustomConfig("weight_Foods_Content", resultJSONVO.getData().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the sports content and stores its JSON text, unparsed, under
     * weight_Sports_Content; as with initfoods, the outcome is visible only through that setting.
     */
    public void initsports(SysConfig sysConfig, Handler ihandler) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightcontent/getweightsportscontent.jspx",
                    params, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    sysConfig.setCustomConfig("weight_Sports_Content", resultJSONVO.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-through access to the user's weight history in config_weight_history, converted with
     * getJSONWeightHistory. A blank setting triggers refreshWeightHistory.
     */
    public List<WeightHistory> getWeightHistory(SysConfig sysConfig) {
        List<WeightHistory> result = new ArrayList<>();
        try {
            String resultStr = sysConfig.getCustomConfig(
                    "config_weight_history", "");
            if (BaseUtil.isSpace(resultStr)) {
                return refreshWeightHistory(sysConfig);
            }
            JSONObject jsonObject = new JSONObject(resultStr);
            result = JSONToListUtil.getJSONWeightHistory(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests the user's weight history, converts it and only then stores its JSON text, so the
     * setting and the returned list come from the same response.
     */
    public List<WeightHistory> refreshWeightHistory(SysConfig sysConfig) {
        List<WeightHistory> result = new ArrayList<>();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightplan/getuserweighthistory.jspx",
                    params, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    result = JSONToListUtil.getJSONWeightHistory(resultJSONVO.getData());
                    sysConfig.setCustomConfig("config_weight_history", resultJSONVO.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
