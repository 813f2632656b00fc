/*
 * Loads questionnaire lists, per-user result lists, result details and tizhi results from the
 * server, caching the JSON replies in SysConfig, and also submits answers and loads programme
 * lists. The list-level readers init and initResult(config, friendUserID) only read the cache,
 * while the refresh methods fetch from the server and rewrite it. refreshResult(config,
 * friendUserID) starts a cascade: after fetching the result list it calls initResult for each
 * questionnaire, whose cache miss triggers refreshResult for that questionnaire, which in turn
 * warms the detail caches through getResult and getTizhiResult. Replies count only with code
 * "100", and exceptions are printed and swallowed. Several methods share a name with different
 * parameter lists, so the overload chosen decides which cache layer is touched.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.entity.common.QuestionnaireResultAVo;
import com.torvinia.health.entity.common.QuestionnaireResultVo;
import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.entity.common.SysHaAction;
import com.torvinia.health.entity.common.UserVo;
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

public class DataQuestionnaireNET {
    /**
     * Context passed to every WebUtil request; cached data lives in the SysConfig argument, not in
     * this object.
     */
    private final Context context;

    public DataQuestionnaireNET(Context context) {
        this.context = context;
    }

    //初始化问卷列表
    public List<QuestionnaireVo> init(SysConfig config) {
        // Reads only the cached questionnaire list and never calls the server, so it returns an
        // empty list until refresh has stored one under config_questionnaire_list_info.
        List<QuestionnaireVo> resultList = new ArrayList<QuestionnaireVo>();
        try {
            String resultStr = config.getCustomConfig("config_questionnaire_list_info", "");
            if (BaseUtil.isSpace(resultStr)) {
                return resultList;
            }
            // Malformed cached text throws here and is caught, giving an empty list while the
            // entry stays unchanged.
            JSONObject resultJSON = new JSONObject(resultStr);
            resultList = JSONToListUtil.getJSONQuestionnaire(resultJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Fetches the full questionnaire list and overwrites the cache entry init reads; the store
     * follows a successful parse, so an unparseable reply leaves the previous cache in place.
     */
    public List<QuestionnaireVo> refresh(SysConfig config) {
        List<QuestionnaireVo> resultList = new ArrayList<QuestionnaireVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/questionnaire/questionnairelist.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    resultList = JSONToListUtil.getJSONQuestionnaire(resultJSONVO.getData());
                    config.setCustomConfig("config_questionnaire_list_info", resultJSONVO.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    //初始化问卷列表
    public List<QuestionnaireVo> initResult(SysConfig config, String friendUserID) {
        // Cached per-user result list keyed as "config_questionnaire_result_info&&" plus
        // friendUserID; like init it has no network fallback, so a blank entry gives an empty
        // list.
        List<QuestionnaireVo> resultList = new ArrayList<QuestionnaireVo>();
        try {
            String resultStr = config.getCustomConfig("config_questionnaire_result_info&&" + friendUserID, "");
            if (BaseUtil.isSpace(resultStr)) {
                return resultList;
            }
            JSONObject resultJSON = new JSONObject(resultStr);
            resultList = JSONToListUtil.getJSONQuestionnaire(resultJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    //刷新问卷列表
    public List<QuestionnaireVo> refreshResult(SysConfig config, String friendUserID) {
        // Fetches the list of questionnaires that friendUserID has results for, caches it
        // conditionally and then prefetches each questionnaire's result data.
        List<QuestionnaireVo> resultList = new ArrayList<QuestionnaireVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("friendUserID", friendUserID);
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/questionnaire/questionnaireresultlist.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    resultList = JSONToListUtil.getJSONQuestionnaire(resultJSONVO.getData());
                    // The list is stored only when friendUserID is not in the cached friend list,
                    // so for a friend initResult(config, friendUserID) keeps returning whatever
                    // was cached earlier, or nothing; the freshly fetched list is still returned
                    // to the caller.
                    if (!isFriend(config, friendUserID)) {
                        config.setCustomConfig("config_questionnaire_result_info&&" + friendUserID, resultJSONVO.getData().toString());
                    }
                    // Each call resolves to the three-argument initResult and its return value is
                    // discarded, so it runs only for its cache effect. A questionnaire whose item
                    // cache is blank triggers refreshResult for that questionnaire and then one
                    // detail lookup per result, so a long list can cost many sequential requests
                    // on the calling thread.
                    for (QuestionnaireVo vo : resultList) {
                        initResult(config, friendUserID, vo.getQuestionnaireID());
                    }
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
     * Reports whether friendUserID appears in the cached config_friend_user list by comparing each
     * UserVo's userID; a blank cache, unparseable JSON or any exception during the loop gives
     * false, and the server is not consulted.
     */
    public boolean isFriend(SysConfig config, String friendUserID) {
        String resultStr = config.getCustomConfig("config_friend_user", "");
        if (!BaseUtil.isSpace(resultStr)) {
            try {
                JSONObject searchResultJSON = new JSONObject(resultStr);
                List<UserVo> searchResultList = JSONToListUtil.getJSONUser(searchResultJSON);
                for (UserVo vo : searchResultList) {
                    if (vo.getUserID().equals(friendUserID)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //初始化问卷结果列表
    public List<QuestionnaireResultAVo> initResult(SysConfig config, String friendUserID, String questionnaireID) {
        // Unlike the two-argument overload, a blank item cache here falls through to
        // refreshResult, so this call can reach the server; the key is
        // "config_questionnaire_item_result_info&&" plus friendUserID, "&&" and questionnaireID.
        List<QuestionnaireResultAVo> resultList = new ArrayList<QuestionnaireResultAVo>();
        try {
            String resultStr = config.getCustomConfig("config_questionnaire_item_result_info&&" + friendUserID + "&&" + questionnaireID, "");
            if (BaseUtil.isSpace(resultStr)) {
                return refreshResult(config, friendUserID, questionnaireID);

            }
            JSONObject resultJSON = new JSONObject(resultStr);
            resultList = JSONToListUtil.getJSONQuestionnaireResultA(resultJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    //刷新问卷结果列表
    public List<QuestionnaireResultAVo> refreshResult(SysConfig config, String friendUserID,
                                                      String questionnaireID) {
        // Fetches the result entries of one questionnaire for friendUserID and caches them
        // unconditionally, without the friend check used by the two-argument refreshResult, then
        // warms the detail caches for every entry.
        List<QuestionnaireResultAVo> resultList = new ArrayList<QuestionnaireResultAVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("friendUserID", friendUserID);
            map.put("questionnaireID", questionnaireID);
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/questionnaire/questionnaireresult.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    resultList = JSONToListUtil.getJSONQuestionnaireResultA(resultJSONVO.getData());
                    config.setCustomConfig("config_questionnaire_item_result_info&&" + friendUserID + "&&" + questionnaireID, resultJSONVO.getData().toString());
                    // getResult and getTizhiResult contact the server only when their entry is
                    // blank, so details already cached are not refetched by this loop and stay as
                    // first stored.
                    for (QuestionnaireResultAVo vo : resultList) {
                        // Entries whose questionnaire ID equals "0" are routed to the tizhi cache
                        // keyed by date-time alone; for example an entry with date-time "d" fills
                        // "config_tizhi_result_detail_info&&u1&&d", while any other ID fills the
                        // wenjuan detail key that also includes the ID.
                        if (vo.getQuestionnaireID().equals("0")) {
                            getTizhiResult(vo.getQuestionnaireDateTime(), friendUserID, config);
                        } else {
                            getResult(vo.getQuestionnaireID(), vo.getQuestionnaireDateTime(), friendUserID, config);
                        }
                    }
                    // These two calls pass an empty createDateTime, producing keys such as
                    // "config_wenjuan_result_detail_info&&u1&&&&q" and
                    // "config_tizhi_result_detail_info&&u1&&"; they run after the loop inside the
                    // inner try, so an exception thrown in the loop skips them.
                    getResult(questionnaireID, "", friendUserID, config);
                    getTizhiResult("", friendUserID, config);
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
     * Fetches the questions of one questionnaire from the questionnaireitem endpoint with no
     * caching; an empty list is returned on any failure.
     */
    public List<QuestionnaireItemVo> initItem(String questionnaireID, SysConfig config) {
        List<QuestionnaireItemVo> resultList = new ArrayList<QuestionnaireItemVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("from", "android");
            map.put("questionnaireID", questionnaireID);
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/questionnaire/questionnaireitem.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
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
     * Submits answers for friendUserID and reads the reply as a ResultJSONVo, unlike the tizhi
     * submissions below that use ResultVo; no cached list or detail entry is updated, so the new
     * result shows in cached lists only after a refresh method rewrites them.
     */
    public boolean sendResult(String questionnaireID, String friendUserID,
                              String result, SysConfig config) {
        List<String> resultList = new ArrayList<String>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", config.getToken());
            map.put("from", "android");
            map.put("questionnaireID", questionnaireID);
            map.put("friendUserID", friendUserID);
            map.put("result", result);
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/questionnaire/savequestionnaireresult.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            // returns true only when the response code is "100"
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Saves a tizhi result for friendUserID; true only for reply code "100". Cached tizhi details
     * are left untouched.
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
     * Identical to sendTizhiResult except that it posts to the savetizhi28result endpoint.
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
     * Cache-first read of one result detail using the same key format as
     * DataManagementQuestionNET.getResult, so both classes share entries when handed the same
     * SysConfig; a blank entry delegates to the four-argument refreshResult.
     */
    public List<QuestionnaireResultVo> getResult(String questionnaireID, String createDateTime,
                                                 String friendUserID, SysConfig config) {
        List<QuestionnaireResultVo> resultList = new ArrayList<QuestionnaireResultVo>();
        try {
            String resultStr = config.getCustomConfig("config_wenjuan_result_detail_info&&" + friendUserID + "&&" + createDateTime + "&&" + questionnaireID, "");
            if (BaseUtil.isSpace(resultStr)) {
                return refreshResult(questionnaireID, createDateTime, friendUserID, config);

            }
            // A corrupt cached string throws here and yields an empty list; the entry is not
            // rewritten.
            JSONObject resultJSON = new JSONObject(resultStr);
            resultList = JSONToListUtil.getJSONQuestionnaireResult(resultJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Fetches one result detail and stores it under the key getResult reads; the store follows the
     * parse, so a reply that fails to parse is not cached.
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
     * Returns the cached tizhi result string unparsed, or fetches it through refreshTizhiResult
     * when the entry for friendUserID and createDateTime is blank.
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
     * Fetches a tizhi result, caches the data's string form under the key getTizhiResult reads,
     * and returns that string; "" when the request fails, throws or the code is not "100".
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
     * Loads the programme list for programmeType directly from the server with no caching;
     * failures give an empty list.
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
