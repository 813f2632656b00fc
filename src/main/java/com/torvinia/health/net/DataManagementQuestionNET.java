/*
 * Sends management check questionnaire and tizhi requests to the server and turns the replies into
 * value objects or plain strings. Every request posts a map holding the session token, a from
 * value of "android" and call-specific fields through WebUtil, and a reply is used only when its
 * code equals "100"; otherwise the caller gets an empty list, "0", false or "". getResult and
 * getTizhiResult read a cached JSON string from SysConfig first and fall back to refreshResult or
 * refreshTizhiResult. Those fetch the same data and store it under the identical key, so the first
 * read fills the cache and later reads skip the network. Exceptions raised inside the methods are
 * printed and swallowed rather than passed to callers.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.entity.common.QuestionnaireResultVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.entity.common.SysHaAction;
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

public class DataManagementQuestionNET {
    /**
     * Passed to each WebUtil call; the class keeps no other state, so all caching goes through the
     * SysConfig argument.
     */
    private final Context context;

    public DataManagementQuestionNET(Context context) {
        this.context = context;
    }

    /**
     * Fetches the check items of one questionnaire straight from the server with no caching; a
     * missing reply, a code other than "100" or a parse failure leaves the empty list created here
     * as the result.
     */
    public List<QuestionnaireItemVo> initItem(String questionnaireID, SysConfig config) {
        List<QuestionnaireItemVo> resultList = new ArrayList<QuestionnaireItemVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("from", "android");
            map.put("questionnaireID", questionnaireID);
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/management/getmanagementcheckitem.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            // resultList is replaced only after getJSONQuestionnaireItem returns, so a parse error
            // caught by the inner try leaves the empty list in place.
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    resultList = JSONToListUtil.getJSONQuestionnaireItem(resultJSONVO.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Saves the answers of one questionnaire group and returns the reply's data string when the
     * code is "100"; any other code, a missing reply or an exception returns "0".
     */
    public String sendResult(String questionnaireID, String groupID, String result, SysConfig config) {
        List<String> resultList = new ArrayList<String>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("from", "android");
            map.put("questionnaireID", questionnaireID);
            map.put("groupID", groupID);
            map.put("result", result);
            ResultVo resultVO = null;
            resultVO = WebUtil.getResultVoFile("xsd/api/management/savemanagementcheckquestionnaire.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultVO.getCode());
            if (resultVO != null && resultVO.getCode().equals("100")) {
                return resultVO.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Saves a tizhi result for friendUserID; true only when the reply code is "100", false for
     * every other code or any exception.
     */
    public boolean sendTizhiResult(String friendUserID, String result, SysConfig config) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("from", "android");
            map.put("friendUserID", friendUserID);
            map.put("result", result);
            ResultVo resultVO = null;
            resultVO = WebUtil.getResultVoFile("xsd/api/tizhi/savetizhiresult.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultVO.getCode());
            if (resultVO != null && resultVO.getCode().equals("100")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same request shape as sendTizhiResult but posted to the savetizhi28result endpoint, so the
     * two differ only by URL.
     */
    public boolean sendTizhiResult28(String friendUserID, String result, SysConfig config) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("from", "android");
            map.put("friendUserID", friendUserID);
            map.put("result", result);
            ResultVo resultVO = null;
            resultVO = WebUtil.getResultVoFile("xsd/api/tizhi/savetizhi28result.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultVO.getCode());
            if (resultVO != null && resultVO.getCode().equals("100")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Cache-first read of one questionnaire result: with friendUserID "u1", createDateTime "t" and
     * questionnaireID "q" the key is "config_wenjuan_result_detail_info&&u1&&t&&q". When
     * BaseUtil.isSpace reports the stored string blank, the work is delegated to refreshResult,
     * which fills that same key.
     */
    public List<QuestionnaireResultVo> getResult(String questionnaireID, String createDateTime,
                                                 String friendUserID, SysConfig config) {
        List<QuestionnaireResultVo> resultList = new ArrayList<QuestionnaireResultVo>();
        try {
            String resultStr = config.getCustomConfig("config_wenjuan_result_detail_info&&" + friendUserID + "&&" + createDateTime + "&&" + questionnaireID, "");
            if (BaseUtil.isSpace(resultStr)) {
                return refreshResult(questionnaireID, createDateTime, friendUserID, config);

            }
            // Cached text is parsed on each call; if it is not a valid JSON object the exception
            // is caught and an empty list comes back, while the bad entry stays in the cache and
            // is not refreshed.
            JSONObject resultJSON = new JSONObject(resultStr);
            resultList = JSONToListUtil.getJSONQuestionnaireResult(resultJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Fetches one questionnaire result from the server and caches the reply under the same key
     * that getResult reads, so the two key expressions must stay identical for the cache to be
     * hit.
     */
    public List<QuestionnaireResultVo> refreshResult(String questionnaireID,
                                                     String createDateTime, String friendUserID, SysConfig config) {
        List<QuestionnaireResultVo> resultList = new ArrayList<QuestionnaireResultVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("from", "android");
            map.put("createDateTime", createDateTime);
            map.put("friendUserID", friendUserID);
            map.put("questionnaireID", questionnaireID);
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/questionnaire/getquestionnaireresult.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    resultList = JSONToListUtil.getJSONQuestionnaireResult(resultJSONVO.getData());
                    // Written after parsing succeeds, so a reply that getJSONQuestionnaireResult
                    // cannot parse is never cached and the next getResult goes to the server
                    // again.
                    config.setCustomConfig("config_wenjuan_result_detail_info&&" + friendUserID + "&&" + createDateTime + "&&" + questionnaireID, resultJSONVO.getData().toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Returns the cached tizhi result as a raw string without parsing; the key omits any
     * questionnaire ID, e.g. "config_tizhi_result_detail_info&&u1&&t", and a blank entry triggers
     * refreshTizhiResult.
     */
    public String getTizhiResult(String createDateTime, String friendUserID, SysConfig config) {
        try {
            String resultStr = config.getCustomConfig("config_tizhi_result_detail_info&&" + friendUserID + "&&" + createDateTime, "");
            if (BaseUtil.isSpace(resultStr)) {
                return refreshTizhiResult(createDateTime, friendUserID, config);

            }
            return resultStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Fetches a tizhi result, stores the data's string form under the key getTizhiResult reads and
     * returns that same string; returns "" when nothing was loaded.
     */
    public String refreshTizhiResult(String createDateTime, String friendUserID, SysConfig config) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("from", "android");
            map.put("createDateTime", createDateTime);
            map.put("friendUserID", friendUserID);
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/tizhi/gettizhiresult.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    String resultStr = resultJSONVO.getData().toString();
                    config.setCustomConfig("config_tizhi_result_detail_info&&" + friendUserID + "&&" + createDateTime, resultJSONVO.getData().toString());
                    return resultStr;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Loads the programme list for programmeType; not cached, so each call goes to the server, and
     * any failure yields an empty list.
     */
    public List<SysHaAction> getActionList(SysConfig config, String programmeType) {
        List<SysHaAction> resultList = new ArrayList<SysHaAction>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("programmeType", programmeType);
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/programme/mobgetprogrammelist.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    resultList = JSONToListUtil.getJSONSysHaAction(resultJSONVO.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

}
