/*
 * Fetches friends' weight rankings and the user's diary check-ins from the usrweight endpoints and
 * keeps each response as JSON text in SysConfig settings. The three friend lists share one
 * converter and use the read-through scheme: a getFriend method reads its key and calls the
 * matching refresh method only when the value is blank. Check-in state is stored per check type
 * and per day by appending checkType and a date to a key prefix, while the check list is stored
 * per check type only. Every method catches and prints its exceptions instead of throwing.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.FriendWeigtResultVo;
import com.torvinia.health.entity.WeightCheck;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WeightRankNET {
    /**
     * Passed to WebUtil on every request for the lifetime of this object.
     */
    private final Context context;

    public WeightRankNET(Context context) {
        this.context = context;
    }

    /**
     * Returns friends' weight-change results from config_friend_reduce_weight. It calls
     * refreshReduceWeight only when that value is blank; unparsable stored text gives an empty
     * list without a new request.
     */
    public List<FriendWeigtResultVo> getFriendReduceWeight(SysConfig sysConfig) {
        List<FriendWeigtResultVo> result = new ArrayList<>();
        try {
            String resultStr = sysConfig.getCustomConfig(
                    "config_friend_reduce_weight", "");
            if (BaseUtil.isSpace(resultStr)) {
                return refreshReduceWeight(sysConfig);
            }
            JSONObject jsonObject = new JSONObject(resultStr);
            result = JSONToListUtil.getJSONFriendWeigtResult(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests friends' weight changes, converts them with getJSONFriendWeigtResult and stores the
     * JSON text only after conversion succeeds, so bad data never replaces the previous copy.
     */
    public List<FriendWeigtResultVo> refreshReduceWeight(SysConfig sysConfig) {
        List<FriendWeigtResultVo> result = new ArrayList<>();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/usrweight/getfriendweightchange.jspx",
                    params, context, null);
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    result = JSONToListUtil.getJSONFriendWeigtResult(resultJSONVO.getData());
                    sysConfig.setCustomConfig("config_friend_reduce_weight", resultJSONVO.getData().toString());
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
     * Same read-through scheme for the friends' record-day list, stored under
     * config_friend_active_weight.
     */
    public List<FriendWeigtResultVo> getFriendActiveWeight(SysConfig sysConfig) {
        List<FriendWeigtResultVo> result = new ArrayList<>();
        try {
            String resultStr = sysConfig.getCustomConfig(
                    "config_friend_active_weight", "");
            if (BaseUtil.isSpace(resultStr)) {
                return refreshActiveWeight(sysConfig);
            }
            JSONObject jsonObject = new JSONObject(resultStr);
            result = JSONToListUtil.getJSONFriendWeigtResult(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests friends' record-day counts and stores the text for getFriendActiveWeight. Any
     * response code other than "100" returns an empty list and leaves the stored value untouched.
     */
    public List<FriendWeigtResultVo> refreshActiveWeight(SysConfig sysConfig) {
        List<FriendWeigtResultVo> result = new ArrayList<>();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/usrweight/getfriendrecordday.jspx",
                    params, context, null);
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    result = JSONToListUtil.getJSONFriendWeigtResult(resultJSONVO.getData());
                    sysConfig.setCustomConfig("config_friend_active_weight", resultJSONVO.getData().toString());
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
     * Read-through access to friends' weight results in config_friend_user_weight, falling back to
     * refreshUserWeight when the value is blank.
     */
    public List<FriendWeigtResultVo> getFriendUserWeight(SysConfig sysConfig) {
        List<FriendWeigtResultVo> result = new ArrayList<>();
        try {
            String resultStr = sysConfig.getCustomConfig(
                    "config_friend_user_weight", "");
            if (BaseUtil.isSpace(resultStr)) {
                return refreshUserWeight(sysConfig);
            }
            JSONObject jsonObject = new JSONObject(resultStr);
            result = JSONToListUtil.getJSONFriendWeigtResult(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests friends' weight results and converts and stores them in the same order as the other
     * refresh methods.
     */
    public List<FriendWeigtResultVo> refreshUserWeight(SysConfig sysConfig) {
        List<FriendWeigtResultVo> result = new ArrayList<>();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/usrweight/getfriendweightresult.jspx",
                    params, context, null);
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    result = JSONToListUtil.getJSONFriendWeigtResult(resultJSONVO.getData());
                    sysConfig.setCustomConfig("config_friend_user_weight", resultJSONVO.getData().toString());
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
     * Stores today's check state for checkType under config_user_weight_check followed by
     * checkType and DateUtil.getToday(). Code "100" stores the server's isChecked value, any other
     * code stores the fixed value "9", and a null response stores nothing. For example, checkType
     * "2" writes to config_user_weight_check2 followed by today's string.
     */
    public void getDiaryCheck(SysConfig sysConfig, String checkType) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            params.put("checkType", checkType);
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/usrweight/getdiarycheck.jspx",
                    params, context, null);
            if (resultJSONVO != null) {
                if (resultJSONVO.getCode().equals("100")) {
                    sysConfig.setCustomConfig("config_user_weight_check" + checkType + DateUtil.getToday(), resultJSONVO.getData().getString("isChecked"));
                } else {
                    sysConfig.setCustomConfig("config_user_weight_check" + checkType + DateUtil.getToday(), "9");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a check result for the given date and writes it locally only on code "100", so a
     * failed save leaves the local state as it was. The key matches the one getDiaryCheck writes
     * only when date uses the same format as DateUtil.getToday().
     */
    public void saveDiaryCheck(SysConfig sysConfig, String date, String checkType, String isChecked) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            params.put("checkType", checkType);
            params.put("checkResult", isChecked);
            params.put("diaryDate", date);
            ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/usrweight/savediarycheck.jspx",
                    params, context, null);
            if (resultVO != null && resultVO.getCode().equals("100")) {
                sysConfig.setCustomConfig("config_user_weight_check" + checkType + date, isChecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the check list stored for this check type, so each type has its own copy and its own
     * request. A blank value is fetched through refreshWeightCheck.
     */
    public List<WeightCheck> getWeightCheck(SysConfig sysConfig, String checkType) {
        List<WeightCheck> result = new ArrayList<>();
        try {
            String resultStr = sysConfig.getCustomConfig("config_weight_check_list" + checkType, "");
            LogUtil.e("result=" + resultStr);
            if (BaseUtil.isSpace(resultStr)) {
                return refreshWeightCheck(sysConfig, checkType);
            }
            JSONObject jsonObject = new JSONObject(resultStr);
            result = JSONToListUtil.getJSONWeightCheck(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests the check list for checkType, converts it with getJSONWeightCheck and stores its
     * text under config_weight_check_list plus checkType. Failure at any step returns an empty
     * list and keeps the earlier stored copy.
     */
    public List<WeightCheck> refreshWeightCheck(SysConfig sysConfig, String checkType) {
        List<WeightCheck> result = new ArrayList<>();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            params.put("checkType", checkType);
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/usrweight/getdiarychecklist.jspx",
                    params, context, null);
            // The conditional logs null instead of calling getCode when no response arrives.
            LogUtil.e("resultJSONVO.getCode()=" + (resultJSONVO != null ? resultJSONVO.getCode() : null));
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    result = JSONToListUtil.getJSONWeightCheck(resultJSONVO.getData());
                    sysConfig.setCustomConfig("config_weight_check_list" + checkType, resultJSONVO.getData().toString());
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
