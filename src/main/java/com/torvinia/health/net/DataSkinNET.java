/*
 * Fetches skin-related data from the server and either caches it as JSON text in SysConfig custom
 * settings or returns it parsed. Every request goes through WebUtil.getResultJSONVoFile with the
 * user's token and from=android, and a response is used only when its code equals "100". The
 * get...List methods read a cached string first and call the matching refresh...List when it is
 * blank. The refresh methods parse the response and then write its data object back under the same
 * key, so the next get call is served from the cache. Exceptions are printed and swallowed, so
 * callers see an empty list or an unchanged setting rather than an error.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.IntestineQuestionResultA;
import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.entity.common.ResultJSONVo;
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

/**
 * Holds no state besides the context. Each method builds a fresh parameter map, makes one request
 * and touches SysConfig only through the keys named in its own body.
 */
public class DataSkinNET {
     /**
      * Passed to WebUtil on every request and set once in the constructor.
      */
     private  final Context context;

    public DataSkinNET(Context context){
        this.context=context;
    }

    /**
     * 请求皮肤状态 type
     * @param sysConfig
     */
    public void getNewSkin(SysConfig sysConfig){
        // Only the skinType field of the response data is kept, under config_skin_skintype. A
        // missing field makes getString throw inside the inner try, so the earlier stored value
        // stays in place.
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO= WebUtil.getResultJSONVoFile("xsd/api/skin/getnewskin.jspx",params,this.context,null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if(resultJSONVO!=null){
                if (resultJSONVO.getCode().equals("100")){
                    try{
                        sysConfig.setCustomConfig("config_skin_skintype", resultJSONVO.getData().getString("skinType"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求皮肤首页资讯
     * @param sysConfig
     */
    public void initskinnews(SysConfig sysConfig){
        // The whole data object is stored as text under Skin_Home_news_Content. That key differs
        // from Skin_news_Content, which getSkinNewsList and refreshSkinNewsList share, so this
        // call does not fill the news list cache.
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO= WebUtil.getResultJSONVoFile("xsd/api/skin/getskinnews.jspx",params,this.context,null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if(resultJSONVO!=null){
                if (resultJSONVO.getCode().equals("100")){
                    try{
                        sysConfig.setCustomConfig("Skin_Home_news_Content", resultJSONVO.getData().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从本地文件去拿皮肤资讯新闻资料
     *
     */
    public List<NewsVo> getSkinNewsList(SysConfig sysConfig){
        List<NewsVo> list=new ArrayList<NewsVo>();
        try{
            // The default is an empty string, so a key that was never written takes the same path
            // as a blank one.
            String listContent = sysConfig.getCustomConfig("Skin_news_Content", "");
            // On a blank entry the network result is returned directly, and refreshSkinNewsList
            // also seeds the cache for the next call.
            if(BaseUtil.isSpace(listContent)){
                return refreshSkinNewsList(sysConfig);
            }
            // The cached text is the data object saved by refreshSkinNewsList, so the same
            // converter parses it. If parsing throws, an empty list is returned and the unreadable
            // entry stays cached.
            JSONObject object = new JSONObject(listContent);
            list = JSONToListUtil.getJSONNewsVo(object);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 从Web服务端 刷新皮肤资讯新闻资料
     *
     */
    public List<NewsVo> refreshSkinNewsList(SysConfig sysConfig){
        List<NewsVo>  list=new ArrayList<NewsVo>();
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/skin/getskinnewslist.jspx",params,this.context,null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if(resultJSONVO!=null){
                if (resultJSONVO.getCode().equals("100")){
                    try{
                        // Parsing runs before the write. A payload the converter rejects is
                        // therefore never cached, and the next getSkinNewsList call goes back to
                        // the server.
                        list= JSONToListUtil.getJSONNewsVo(resultJSONVO.getData());
                        sysConfig.setCustomConfig("Skin_news_Content", resultJSONVO.getData().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 从本地文件去拿皮肤计划文件
     *
     */
    public List<NewsVo> getSkinPlanList(SysConfig sysConfig){
        List<NewsVo> list=new ArrayList<NewsVo>();
        try{
            // Same cache-first flow as getSkinNewsList, but keyed on Skin_Plan_Content. Plan
            // entries are parsed into NewsVo with the news converter.
            String listContent = sysConfig.getCustomConfig("Skin_Plan_Content", "");
            if(BaseUtil.isSpace(listContent)){
                return refreshSkinPlanList(sysConfig);
            }
            JSONObject object = new JSONObject(listContent);
            list = JSONToListUtil.getJSONNewsVo(object);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 从Web服务端 刷新皮肤计划资料
     *
     */
    public List<NewsVo> refreshSkinPlanList(SysConfig sysConfig){
        List<NewsVo> list=new ArrayList<NewsVo>();
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo skinresultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/skin/getskinplanlist.jspx",params,this.context,null);
            LogUtil.e("skinresultJSONVO.getCode()=" + skinresultJSONVO.getCode());
            if(skinresultJSONVO!=null){
                if (skinresultJSONVO.getCode().equals("100")){
                    try{
                        // As with the news list, the data is parsed before it is written to
                        // Skin_Plan_Content, so only parseable replies are cached.
                        list= JSONToListUtil.getJSONNewsVo(skinresultJSONVO.getData());
                        LogUtil.e("skinresultJSONVO.getData().toString()="+skinresultJSONVO.getData().toString());
                        sysConfig.setCustomConfig("Skin_Plan_Content", skinresultJSONVO.getData().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 第一次初始化皮肤问卷
     * @param questionnaireId
     * @param sysConfig
     */
    public List<QuestionnaireItemVo> initItem(String questionnaireId,SysConfig sysConfig){
        // Questionnaire items are never cached, so every call goes to the server. An empty list
        // comes back when the reply is not "100", when parsing fails, or when the server sends no
        // items.
        List<QuestionnaireItemVo> list=new ArrayList<QuestionnaireItemVo>();
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            // The caller's questionnaireId is sent under the questionnaireID parameter name.
            params.put("questionnaireID",questionnaireId);
            ResultJSONVo resultJSONVO= WebUtil.getResultJSONVoFile("xsd/api/skinquestion/questionnaireitem.jspx",params,this.context,null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if(resultJSONVO!=null){
                if (resultJSONVO.getCode().equals("100")){
                    try{
                        list= JSONToListUtil.getJSONQuestionnaireItem(resultJSONVO.getData());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 去拿皮肤问卷控制流程
     * @param  questionnaireId
     * @param sysConfig
     */
    public void getQuestion(String questionnaireId,SysConfig sysConfig){
        List<QuestionnaireItemVo> list=new ArrayList<QuestionnaireItemVo>();
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            params.put("questionnaireID", questionnaireId);
            ResultJSONVo resultJSONVO= WebUtil.getResultJSONVoFile("xsd/api/skinquestion/getquestion.jspx",params,this.context,null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
       if(resultJSONVO!=null){
           if (resultJSONVO.getCode().equals("100")){
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送作答结果
     * @param questionnaireId
     * @param friendUserId
     * @param result
     * @param sysConfig
     */
    public boolean sendResult(String questionnaireId,String friendUserId,String result,SysConfig sysConfig){
        List<QuestionnaireItemVo> list=new ArrayList<QuestionnaireItemVo>();
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            // questionnaireId and friendUserId go out as questionnaireID and friendUserID, and
            // result is sent as the caller built it.
            params.put("questionnaireID", questionnaireId);
            params.put("friendUserID", friendUserId);
            params.put("result",result);
            LogUtil.e("sendResultresult="+result);
           ResultJSONVo resultJSONVO= WebUtil.getResultJSONVoFile("xsd/api/skinquestion/savequestionnaireresult.jspx",params,this.context,null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if(resultJSONVO!=null){
                if (resultJSONVO.getCode().equals("100")){
                    try{
                        // Stored under the same Skin_Question_Result key that the two-argument
                        // getResult writes, so whichever of the two calls succeeds last leaves its
                        // data there.
                        sysConfig.setCustomConfig("Skin_Question_Result", resultJSONVO.getData().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * 去拿皮肤测评测试结果
     * @param questionnaireId
     * @param friendUserId
     * @param sysConfig
     */
    public boolean getResult(String questionnaireId, String friendUserId, SysConfig sysConfig){
        List<QuestionnaireItemVo> list=new ArrayList<>();
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            params.put("questionnaireID", questionnaireId);
            params.put("friendUserID", friendUserId);
            // Sends an empty createDateTime. The overload below passes a caller-supplied value
            // through the same endpoint.
            params.put("createDateTime", "");
           ResultJSONVo resultJSONVO= WebUtil.getResultJSONVoFile("xsd/api/skinquestion/getquestionnaireresult.jspx", params, this.context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if(resultJSONVO!=null){
                if (resultJSONVO.getCode().equals("100")){
                    try{
                        // Overwrites Skin_Question_Result with the latest reply data.
                        sysConfig.setCustomConfig("Skin_Question_Result", resultJSONVO.getData().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * 按作答时间去拿皮肤测评测试结果
     * @param questionnaireId
     * @param friendUserId
     * @param createDateTime
     * @param sysConfig
     * @return
     */
    public boolean getResult(String questionnaireId,String friendUserId,String createDateTime,SysConfig sysConfig){
        List<QuestionnaireItemVo> list=new ArrayList<>();
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            params.put("questionnaireID", questionnaireId);
            params.put("friendUserID", friendUserId);
            // The caller's createDateTime is forwarded unchanged and also becomes part of the
            // cache key below.
            params.put("createDateTime",createDateTime);
            ResultJSONVo resultJSONVO= WebUtil.getResultJSONVoFile("xsd/api/skinquestion/getquestionnaireresult.jspx", params, this.context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if(resultJSONVO!=null){
                if (resultJSONVO.getCode().equals("100")){
                    try{
                        // The key is suffixed with createDateTime, so replies for different answer
                        // times are kept side by side. For example, a createDateTime of T1 is
                        // stored under Skin_Question_ResultT1, while the two-argument overload
                        // uses the bare key.
                        sysConfig.setCustomConfig("Skin_Question_Result"+createDateTime, resultJSONVO.getData().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * Cache-first read of the questionnaire result list from Skin_Question_Result_List. It falls
     * back to refreshSkinQuestionResultAList when the entry is blank, and parses the entries into
     * IntestineQuestionResultA with the converter the refresh uses.
     */
    public List<IntestineQuestionResultA> getSkinQuestionResultAList(SysConfig sysConfig){
        List<IntestineQuestionResultA>  list=new ArrayList<IntestineQuestionResultA>();
        try{
            String listContent =sysConfig.getCustomConfig("Skin_Question_Result_List","");
            if(BaseUtil.isSpace(listContent)){
                return refreshSkinQuestionResultAList(sysConfig);
            }
            // If the cached text is not a valid JSON object, the constructor throws, the catch
            // prints it and an empty list is returned without contacting the server.
            JSONObject object = new JSONObject(listContent);
            list = JSONToListUtil.getJSONIntestineQuestionResultA(object);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  list;
    }

    public List<IntestineQuestionResultA> refreshSkinQuestionResultAList(SysConfig sysConfig){
        List<IntestineQuestionResultA>  list=new ArrayList<IntestineQuestionResultA>();
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/skinquestion/getquestionnaireresultlist.jspx",params,this.context,null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if(resultJSONVO!=null){
                if (resultJSONVO.getCode().equals("100")){
                    try{
                        // The data is parsed before it is written, so a reply the converter
                        // rejects never reaches Skin_Question_Result_List.
                        list= JSONToListUtil.getJSONIntestineQuestionResultA(resultJSONVO.getData());
                        sysConfig.setCustomConfig("Skin_Question_Result_List", resultJSONVO.getData().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  list;
    }


}
