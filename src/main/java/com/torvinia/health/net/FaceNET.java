/*
 * Uploads face and tongue photos, fetches and submits the questionnaires tied to a faceID, and
 * loads the AI report list over HTTP. Each request method builds a string map of form fields
 * around the SysConfig token and the fixed field from=android. It hands that map and an endpoint
 * path to WebPicUtil or WebUtil, then checks the returned code. Exceptions are caught and printed,
 * so callers get null, an empty string or the list created before the request instead of an
 * exception. refreshAiReport stores the downloaded report JSON in SysConfig under
 * config_ai_result_info_new, and getAiReport only reads that stored copy, so it finds nothing
 * until a refresh has succeeded.
 */
package com.torvinia.health.net;

import android.content.Context;
import android.os.Build;

import com.torvinia.health.entity.common.AiReport;
import com.torvinia.health.entity.common.HealthQuestion;
import com.torvinia.health.entity.common.Question;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebPicUtil;
import com.torvinia.health.util.WebUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FaceNET {
    /**
     * Handed to the web helpers with each request.
     */
    private final Context context;


    public FaceNET(Context context) {
        this.context = context;
    }

    /**
     * 上传面部图片
     *
     * @param sysConfig
     * @param file
     * @param faceID
     * @return
     */
    public ResultVo sendFace(SysConfig sysConfig, File file, int faceID) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            // A null file returns null before sysConfig is touched, so the caller cannot tell it
            // apart from a failed upload.
            if(file == null){
                return null;
            }
            String deviceName = Build.MANUFACTURER;
            // The manufacturer is read first and the model is then put in front of it, so
            // deviceName is the model string followed directly by the manufacturer string, with no
            // separator.
            deviceName = Build.MODEL + deviceName;
            String versionName = Build.VERSION.RELEASE;
            map.put("token", sysConfig.getToken());
            map.put("faceID", faceID+"");
            map.put("deviceName", deviceName);
            map.put("versionName", versionName);
            map.put("from", "android");
            // The photo goes through WebPicUtil together with the file. Any non-null result is
            // returned whatever its code, so checking the code is left to the caller.
            ResultVo resultVO = WebPicUtil.getResultVoFile("xsd/api/face/mobuploadfacepicture.jspx", map, context, file);
            if (resultVO != null) {
                return resultVO;
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the helper returns null or when any exception was caught above.
        return null;
    }

    /**
     * 上传舌部图片
     *
     * @param sysConfig
     * @param file
     * @param faceID
     * @return
     */
    public ResultVo sendTongue(SysConfig sysConfig, File file, int faceID) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            if(file == null){
                return null;
            }
            String deviceName = Build.MANUFACTURER;
            // deviceName is built the same way as in sendFace: model first, then manufacturer,
            // with no separator.
            deviceName = Build.MODEL + deviceName;
            String versionName = Build.VERSION.RELEASE;
            map.put("token", sysConfig.getToken());
            map.put("faceID", faceID+"");
            map.put("deviceName", deviceName);
            map.put("versionName", versionName);
            map.put("from", "android");
            // Same fields and flow as sendFace, including faceID under the same field name; only
            // the endpoint differs.
            ResultVo resultVO = WebPicUtil.getResultVoFile("xsd/api/face/mobuploadtonguepicture.jspx", map, context, file);
            if (resultVO != null) {
                return resultVO;
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取面部信息问题
     *
     * @param sysConfig
     * @param faceID
     */
    public List<Question> getQuestion(SysConfig sysConfig, int faceID) {
        // Starts as an empty list, so a null response, a code other than "100" or a thrown
        // exception all return this empty list rather than null.
        List<Question> resultVoList = new ArrayList<Question>();
        try {
            Map<String,String> map=new HashMap<String,String>();
            map.put("token", sysConfig.getToken());
            map.put("faceID", faceID+"");
            map.put("from", "android");
            // Only token, faceID and from are sent here; the device fields used by the uploads are
            // not included.
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/face/mobgetquestion.jspx", map, context, null);
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // The inner catch keeps a parse failure local: it is printed and the empty
                    // list is returned.
                    resultVoList = JSONToListUtil.getJSONQuestion(resultJSONVO.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultVoList;
    }

    /**
     * 提交面部信息
     *
     * @param sysConfig
     * @param faceID
     * @param result
     * @return
     */
    public String saveQuestion(SysConfig sysConfig, int faceID, String result) {
        // The raw answer string is logged before the request is built.
        LogUtil.e("result", result);
        try {
            Map<String,String> map=new HashMap<String,String>();
            map.put("token", sysConfig.getToken());
            String deviceName = Build.MANUFACTURER;
            deviceName = Build.MODEL + deviceName;
            String versionName = Build.VERSION.RELEASE;
            map.put("deviceName", deviceName);
            map.put("versionName", versionName);
            map.put("faceID", faceID+"");
            map.put("result", result);
            map.put("from", "android");
            // Sends the device fields along with faceID and the caller's answer string exactly as
            // given.
            ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/face/mobsavequestion.jspx", map, context, null);
            if (resultVO != null && resultVO.getCode().equals("100")) {
                // On code "100" the server's data string is returned unchanged. Any other outcome,
                // including an exception, falls through to the empty string, so callers should
                // test for empty rather than null.
                return resultVO.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 提交健康问题
     *
     * @param sysConfig
     * @param faceID
     * @param result
     * @return
     */
    public String saveDisease(SysConfig sysConfig, int faceID, String result) {
        try {
            Map<String,String> map=new HashMap<String,String>();
            String deviceName = Build.MANUFACTURER;
            deviceName = Build.MODEL + deviceName;
            String versionName = Build.VERSION.RELEASE;
            map.put("deviceName", deviceName);
            map.put("versionName", versionName);
            map.put("token", sysConfig.getToken());
            map.put("faceID", faceID+"");
            map.put("result",result);
            map.put("from", "android");
            // Same request shape as saveQuestion, sent to the disease endpoint, with the same
            // return rule: the data string on code "100", otherwise an empty string.
            ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/face/mobsavedisease.jspx", map, context, null);
            if (resultVO != null && resultVO.getCode().equals("100")) {
                return resultVO.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取问题
     *
     * @param sysConfig
     * @param faceID
     * @return
     */
    public List<HealthQuestion> getHealthQuestion(SysConfig sysConfig, int faceID) {
        List<HealthQuestion> resultVoList = new ArrayList<HealthQuestion>();
        try {
            Map<String,String> map=new HashMap<String,String>();
            map.put("token", sysConfig.getToken());
            map.put("faceID", faceID+"");
            map.put("from", "android");
            // Same flow as getQuestion, but the data is parsed into HealthQuestion items from the
            // disease endpoint.
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/face/mobgetdisease.jspx", map, context, null);
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    resultVoList = JSONToListUtil.getJSONHealthQuestion(resultJSONVO.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultVoList;
    }

    /**
     * 获取AI判断的结果
     *
     * @param sysConfig
     * @return
     */
    public List<AiReport> getAiReport(SysConfig sysConfig) {
        List<AiReport> userList = new ArrayList<AiReport>();
        try {
            // No request is made here; only the copy that refreshAiReport last stored is read.
            String data = sysConfig.getCustomConfig("config_ai_result_info_new", "");
            // A blank entry returns the empty list. A stored value that fails to parse as a
            // JSONObject is caught and also yields the empty list.
            if (BaseUtil.isSpace(data)) {
                return userList;
            }
            userList = JSONToListUtil.getJSONAiReport(new JSONObject(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * 获取AI判断的结果
     *
     * @param sysConfig
     * @return
     */
    public List<AiReport> refreshAiReport(SysConfig sysConfig) {
        List<AiReport> userList = new ArrayList<AiReport>();
        try {
            Map<String,String> map=new HashMap<String,String>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/face/mobgetaireport.jspx", map,context,null);
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // Parsing comes before saving, so a response that fails to parse is never
                    // stored and the previous cached copy stays in place for getAiReport.
                    userList = JSONToListUtil.getJSONAiReport(resultJSONVO.getData());
                    sysConfig.setCustomConfig("config_ai_result_info_new", resultJSONVO.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }
}
