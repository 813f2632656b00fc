/*
 * Sends wuzang questionnaire, face-result, management and history requests to the server through
 * WebUtil, and caches each successful JSON response in SysConfig custom config. Most data kinds
 * come as a pair. A get method only reads the cached JSON string and parses it with
 * JSONToListUtil. A refresh method posts the token, "from"=android and any ids, parses the
 * returned data and overwrites the cache. A get therefore returns data only after a refresh with
 * the same key parts has succeeded. Both save methods chain into saveManagement with the id the
 * server returns. Every method catches and prints exceptions and hands back an empty list, an
 * empty string, null or an empty object instead.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.CustomManagementVo;
import com.torvinia.health.entity.common.FaceResultVo;
import com.torvinia.health.entity.common.QuestionVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.entity.common.UsrCustomManagementVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 五脏网络请求
 */
public class VideoWuzangNET {

    /**
     * Held for the object's lifetime and passed to every WebUtil call.
     */
    private final Context context;

    public VideoWuzangNET(Context context) {
        this.context = context;
    }

    /**
     * 获取缓存中的问题
     */
    public List<QuestionVo> getWuzangQuestion(SysConfig sysConfig, String managementId) {
        // Starts empty, so a missing cache or a parse failure still returns a list, never null.
        List<QuestionVo> list = new ArrayList<QuestionVo>();
        try {
            // Each management has its own cache entry under the prefix plus managementId; for
            // example, id "12" reads "config_wuzang_question12". The default "" stands for a
            // missing entry.
            String jsonData = sysConfig.getCustomConfig("config_wuzang_question" + managementId, "");
            // Returning early here avoids building a JSONObject from a blank string, which would
            // throw.
            if (BaseUtil.isSpace(jsonData)) {
                return list;
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            // If parsing throws, the catch leaves the empty list from above in place.
            list = JSONToListUtil.getJSONWuzangQuestion(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 刷新问题
     */
    public List<QuestionVo> refreshWuzangQuestion(SysConfig sysConfig, String managementId) {
        List<QuestionVo> list = new ArrayList<QuestionVo>();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("managementID", managementId);
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/customwuzang/getquestionList.jspx", params, this.context, null);
            // Only code "100" counts as success. A null response or any other code leaves the list
            // empty and the cache untouched.
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // Parsing runs before the store line, so a response that cannot be parsed
                    // never replaces the cached questions.
                    list = JSONToListUtil.getJSONWuzangQuestion(resultJSONVO.getData());
                    //存储
                    sysConfig.setCustomConfig("config_wuzang_question" + managementId, resultJSONVO.getData().toString());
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
     * 保存五脏问卷结果
     */
    public String saveQuestion(SysConfig sysConfig, String wuzangFaceResultVOListStr, String managementId, String resultFlag) {
        // Callers treat "" as failure; it is also kept when the follow-up saveManagement call
        // fails.
        String resultId = "";
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            // The answer list arrives already serialized and is forwarded unchanged.
            params.put("list", wuzangFaceResultVOListStr);
            params.put("managementID", managementId);
            params.put("from", "android");
            ResultVo resultVo = WebUtil.getResultVoFile("xsd/api/customwuzang/savewuzangresult.jspx", params, this.context, null);
            if (resultVo != null && resultVo.getCode().equals("100")) {
                try {
                    // The server's data is the new result id, which is passed straight to
                    // saveManagement. That call's return value is ignored, so this method's result
                    // depends only on this request.
                    resultId = resultVo.getData();
                    saveManagement(sysConfig, managementId, resultFlag, resultVo.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultId;
    }
    /**
     * 保存五脏结果
     */
    public String saveFaceResult(SysConfig sysConfig, String wuzangFaceResultVOListStr, String managementId, String physique) {
        String resultId = "";
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", sysConfig.getToken());
            // Unlike saveQuestion, the string argument is sent under "resultID" rather than
            // "list".
            params.put("resultID", wuzangFaceResultVOListStr);
            params.put("managementID", managementId);
            params.put("from", "android");
            ResultVo resultVo = WebUtil.getResultVoFile("xsd/api/customwuzang/savewuzangfaceresultList.jspx", params, this.context, null);
            if (resultVo != null && resultVo.getCode().equals("100")) {
                try {
                    resultId = resultVo.getData();
                    // The physique argument is passed in the wuzangId slot of saveManagement, so
                    // it is sent as "resultFlag".
                    saveManagement(sysConfig, managementId, physique, resultVo.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultId;
    }

    /**
     * Attaches a saved result to the user's management record, using customSysID from
     * sysConfig.getUserID(). It returns the server's data, or "" on a null response, a non-"100"
     * code or an exception.
     */
    public String saveManagement(SysConfig sysConfig, String managementId, String wuzangId, String resultId) {
        String returnStr = "";
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("customSysID", sysConfig.getUserID());
            params.put("managementID", managementId);
            // wuzangId is sent as "resultFlag" and resultId as "physique"; callers fill these in
            // that order.
            params.put("resultFlag", wuzangId);
            params.put("physique", resultId);
            params.put("from", "android");
            ResultVo resultVo = WebUtil.getResultVoFile("xsd/api/custom/savecustommanagement.jspx", params, this.context, null);
            if (resultVo != null && resultVo.getCode().equals("100")) {
                try {
                    returnStr = resultVo.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }
    /**
     * 五脏历史
     */
    public List<UsrCustomManagementVo> getWuzangHistory(SysConfig sysConfig) {
        List<UsrCustomManagementVo> list = new ArrayList<UsrCustomManagementVo>();
        try {
            // History has a single cache key with no id suffix, so it holds only the last
            // refreshed history.
            String jsonData = sysConfig.getCustomConfig("config_wuzang_history", "");
            if (BaseUtil.isSpace(jsonData)) {
                return list;
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            list = JSONToListUtil.getJSONUsrCustomManagement(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 刷新五脏历史
     */
    public List<UsrCustomManagementVo> refreshWuzangHistory(SysConfig sysConfig) {
        List<UsrCustomManagementVo> list = new ArrayList<UsrCustomManagementVo>();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("customSysID", sysConfig.getUserID());
            params.put("from", "android");
            // The user is identified by customSysID, in addition to the token.
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/custom/getcustommanagementhistory.jspx", params, this.context, null);
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    list = JSONToListUtil.getJSONUsrCustomManagement(resultJSONVO.getData());
                    //存储
                    sysConfig.setCustomConfig("config_wuzang_history", resultJSONVO.getData().toString());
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
     * 获取缓存中的五脏详情
     */
    public CustomManagementVo getWuzangDetail(SysConfig sysConfig, String managementId, String resultFlag) {
        try {
            // The key joins managementId and resultFlag with no separator; for example, "12" and
            // "3" give "config_wuzang_detail123". refreshWuzangDetail writes it from manageId and
            // physique, so the same values must be passed here.
            String jsonData = sysConfig.getCustomConfig("config_wuzang_detail" + managementId + resultFlag, "");
            if (BaseUtil.isSpace(jsonData)) {
                // Returns null on a missing cache, whereas the refresh returns an empty object on
                // failure; callers must handle both.
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            return JSONToListUtil.getJSONCustomManagement(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 刷新五脏详情
     */
    public CustomManagementVo refreshWuzangDetail(SysConfig sysConfig, String manageId, String physique) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("managementID", manageId);
            params.put("physique", physique);
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/custom/getcustommanagement.jspx", params, this.context, null);
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    //存储
                    sysConfig.setCustomConfig("config_wuzang_detail" + manageId + physique, resultJSONVO.getData().toString());
                    return JSONToListUtil.getJSONCustomManagement(resultJSONVO.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failure yields a new empty CustomManagementVo rather than null.
        return new CustomManagementVo();
    }

    /**
     * 获取缓存中的五脏结果
     */
    public List<FaceResultVo> getWuzangFaceResult(SysConfig sysConfig) {
        List<FaceResultVo> list = new ArrayList<FaceResultVo>();
        try {
            // One shared key without ids, matching the refresh below, which sends only the token.
            String jsonData = sysConfig.getCustomConfig("config_wuzang_face_result", "");
            if (BaseUtil.isSpace(jsonData)) {
                return list;
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            list = JSONToListUtil.getJSONFaceResult(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 刷新五脏测试结果
     */
    public List<FaceResultVo> refreshWuzangFaceResult(SysConfig sysConfig) {
        List<FaceResultVo> list = new ArrayList<FaceResultVo>();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile("xsd/api/customwuzang/getwuzangfaceresultList.jspx", params, this.context, null);
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {
                try {
                    // Parsing runs first, so a parse failure skips the store and the old cache
                    // stays.
                    list = JSONToListUtil.getJSONFaceResult(resultJSONVo.getData());
                    //存储
                    sysConfig.setCustomConfig("config_wuzang_face_result", resultJSONVo.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
