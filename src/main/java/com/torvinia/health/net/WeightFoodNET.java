/*
 * Loads the user's food records for the day, searches foods, fetches food detail and the weight
 * programme list, and saves or deletes food records. Only the user's daily food list is cached.
 * Its key appends DateUtil.getToday(), so each day has its own entry; the refresh writes it on
 * code "100" and blanks it on "204". Detail and programme responses are mapped by Gson straight
 * into entity classes, while lists go through JSONToListUtil. saveUserWeightFood has no try block,
 * so exceptions from it reach the caller; the other methods print them.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.google.gson.Gson;
import com.torvinia.health.entity.WeightContentDetailVo;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.entity.WeightProgrammeListVo;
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
 * 体重食物网络请求
 */
public class WeightFoodNET {
    /**
     * Held for the object's lifetime and passed to WebUtil and NetUtil.
     */
    private final Context context;


    public WeightFoodNET(Context context) {
        this.context = context;
    }

    /**
     * 获取缓存中的体重食物
     */
    public List<WeightContentVo> getUserWeightFood(SysConfig sysConfig) {
        List<WeightContentVo> list = new ArrayList<WeightContentVo>();
        try {
            // Keyed by today's value from DateUtil.getToday(), so an entry written on one day is
            // not read on the next.
            String jsonData = sysConfig.getCustomConfig("weight_Foods_user" + DateUtil.getToday(), "");
            BaseUtil.isSpace(jsonData);
            // A blank cache string makes the JSONObject constructor throw; the catch then leaves
            // the list empty.
            JSONObject jsonObject = new JSONObject(jsonData);
            list = JSONToListUtil.getJSONWeightContentVo(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 刷新用户体重食物
     */
    public List<WeightContentVo> refreshUserWeightFood(SysConfig sysConfig) {
        List<WeightContentVo> list = new ArrayList<WeightContentVo>();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightfood/getuserweightfood.jspx", params, this.context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null) {
                // Parsing runs before storing, so a parse failure leaves today's cache as it was.
                if (resultJSONVO.getCode().equals("100")) {
                    try {
                        list = JSONToListUtil.getJSONWeightContentVo(resultJSONVO.getData());
                        //存储
                        sysConfig.setCustomConfig("weight_Foods_user" + DateUtil.getToday(), resultJSONVO.getData().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for any non-null response. Only "204" blanks today's entry; other failure
                // codes keep the old cache.
                try {
                    // 无数据时清空缓存
                    if (resultJSONVO.getCode().equals("204")) {
                        sysConfig.setCustomConfig("weight_Foods_user" + DateUtil.getToday(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 刷新用户体重食物详述
     */
    public WeightContentDetailVo refreshUserWeightFoodDetail(SysConfig sysConfig, String foodCode) {
        // Stays null unless a "100" response is parsed, so null means failure.
        WeightContentDetailVo programmeListVo = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            params.put("foodCode", foodCode);
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightcontent/getweightfoodcontentdetail.jspx", params, this.context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // Gson maps the data's JSON text onto WeightContentDetailVo by field name; a
                    // Gson failure is caught and null is returned.
                    return new Gson().fromJson(resultJSONVO.getData().toString(), WeightContentDetailVo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return programmeListVo;
    }

    /**
     * 刷新体重方案列表
     */
    public WeightProgrammeListVo refreshWeightProgrammeList(SysConfig sysConfig) {
        // Null is returned unless a "100" response parses.
        WeightProgrammeListVo programmeListVo = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightcontent/getweightprogrammelist.jspx", params, this.context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // Gson fills WeightProgrammeListVo from the data's JSON text; nothing is
                    // cached.
                    return new Gson().fromJson(resultJSONVO.getData().toString(), WeightProgrammeListVo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return programmeListVo;
    }

    /**
     * 获取体重食物列表
     */
    public List<WeightContentVo> refreshWeightFoodList(SysConfig sysConfig, String search) {
        // Search results are never cached; each call asks the server again.
        List<WeightContentVo> list = new ArrayList<WeightContentVo>();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("search", search);
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightfood/getweightfoodlist.jspx", params, this.context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    list = JSONToListUtil.getJSONWeightContentVo(resultJSONVO.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存用户体重食物
     */
    public boolean saveUserWeightFood(SysConfig sysConfig, String foodId, String foodValue, String foodChannel) {
        NetUtil.isNetworkConnected(this.context);
        boolean isSave = false;
        // Built outside any try block, like the request below.
        Map<String, String> params = new HashMap<String, String>();
        params.put("foodID", foodId);
        params.put("value", foodValue);
        params.put("foodChannel", foodChannel);
        params.put("token", sysConfig.getToken());
        params.put("from", "android");
        // An exception from WebUtil or from reading the response propagates to the caller instead
        // of returning false.
        ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/weightfood/saveuserweightfood.jspx", params, this.context, null);
        // Only code "100" counts as saved. This method does not touch the cached daily list, so
        // refreshUserWeightFood has to run to show the new entry.
        if (resultVO != null && resultVO.getCode().equals("100")) {
            isSave = true;
        }
        return isSave;
    }

    /**
     * 删除用户体重食物
     */
    public boolean delUserWeightFood(SysConfig sysConfig, String foodId, String contentDateTime) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("foodID", foodId);
            params.put("contentDateTime", contentDateTime);
            params.put("from", "android");
            // The cached daily list is not updated here either; a later refresh reflects the
            // deletion.
            ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/weightfood/deluserweightfood.jspx", params, this.context, null);
            LogUtil.e("resultVO.getCode()=" + resultVO.getCode());
            if (resultVO != null && resultVO.getCode().equals("100")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any non-"100" code, a null response or a caught exception ends here as false.
        return false;
    }
}
