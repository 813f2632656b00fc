/*
 * Loads test questionnaire content from the server for a given user. init returns the raw
 * questionnaire page text, while getQuestion and getQuestion28 return TizhiQuestion lists parsed
 * from ResultJSONVo replies. Each request carries the token, from=android and friendUserID, and
 * nothing is cached.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.TizhiQuestion;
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
 * 连接网络请求数据
 *
 */
public class DataTizhiNET {

    /**
     * Passed to WebUtil on each request and set once in the constructor.
     */
    private  final Context context;

    public DataTizhiNET(Context context){
        this.context=context;
    }

    /**
     * 从服务端获取问卷页面内容
     * @param config 系统配置
     * @param type   测试类型
     * @return
     */
    public String init(SysConfig config,int type,String careforUserId){

        try{
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", config.getToken());
            params.put("from", "android");
            // careforUserId is sent as friendUserID, and type is sent as the id parameter in
            // decimal text; for example, type 3 becomes "3".
            params.put("friendUserID", careforUserId);
            params.put("id",type+"");
            // Unlike the other requests here, this one uses a full URL with WebUtil.getString, so
            // the body comes back as plain text rather than a ResultJSONVo.
            final String hostname="https://www.assessment-host.example/xsd/assessment/wenjuan.jspx";
            String value= WebUtil.getString(hostname,params,this.context,null);
            LogUtil.e("value="+value);
            return  value;
        }catch (Exception e){
            e.printStackTrace();
        }

        // An empty string tells the caller no page was obtained; a request that threw arrives here
        // after its stack trace is printed.
        return "";
    }

    /**
     * 从网络去拿测试的问题
     * @param config
     * @param careforUserId
     * @return
     */
    public List<TizhiQuestion> getQuestion(SysConfig config,String careforUserId){
        // An empty list is returned when the response is null, its code is not "100", or parsing
        // throws.
        List<TizhiQuestion> list=new ArrayList<TizhiQuestion>();
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", config.getToken());
            params.put("friendUserID", careforUserId);
            params.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/tizhi/gettizhiquestionlist.jspx",params,this.context,null);
            if(resultJSONVO!=null){
                if (resultJSONVO.getCode().equals("100")){
                    try{

                        JSONObject qjd = resultJSONVO.getData();
                        list= JSONToListUtil.getJSONTizhiQuestion(qjd);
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
     * 从网络连接去拿28题问题
     * @param config
     * @param careforUserId
     * @return
     */
    public List<TizhiQuestion> getQuestion28(SysConfig config,String careforUserId){
        List<TizhiQuestion> list=new ArrayList<TizhiQuestion>();
        try {
            Map<String,String> params=new HashMap<String, String>();
            params.put("token", config.getToken());
            params.put("friendUserID", careforUserId);
            params.put("from", "android");
            // Same flow as getQuestion against a different endpoint; the items are parsed by the
            // same TizhiQuestion converter.
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/tizhi/gettizhi28questionlist.jspx",params,this.context,null);
            if(resultJSONVO!=null){
                if (resultJSONVO.getCode().equals("100")){
                    try{

                        JSONObject qjd = resultJSONVO.getData();
                        list= JSONToListUtil.getJSONTizhiQuestion(qjd);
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
}
