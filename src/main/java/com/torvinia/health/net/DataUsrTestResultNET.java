/*
 * Synchronises the user's test results with the server. upload sends local results newer than the
 * last sync time, and init downloads the user's result list and saves each entry locally. Both
 * write the single CONFIG_LAST_SYNC_USER_TEST_TIME setting, so they move one shared cutoff.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUsrTestResultNET {

    private Context context;

    /**
     * Supplies the results to upload and saves the downloaded ones.
     */
    private BLLUsrTestResult bllUsrTestResult;
    public DataUsrTestResultNET(Context in_context){
        context=in_context;
        bllUsrTestResult =new BLLUsrTestResult(context);

    }

    /**
     * 上传功能
     * @param sysConfig 系统配置
     */
    public void upload(SysConfig sysConfig){
        //查询时间
        String aDateStr=sysConfig.getCustomConfig("CONFIG_LAST_SYNC_USER_TEST_TIME", DateUtil.getStartDateStr());
        // The stored or default value is parsed with yyyy-MM-dd HH:mm:ss, so writes to this key
        // must keep that pattern.
        Date aDate= DateUtil.getDate("yyyy-MM-dd HH:mm:ss", aDateStr);

        // Results are filtered by the current user ID and the cutoff. Nothing is sent when the
        // list is empty.
        List<UsrTestResult> udsList=bllUsrTestResult.getUsrTestResultAll(sysConfig.getUserID_(), aDate);
        if(udsList.size()>0){
            Map<String,String> d=new HashMap<String, String>();
            d.put("list",ListToJSONUtil.getJSONUsrTestResult(udsList));

            d.put("token",sysConfig.getToken());
            d.put("from","android");


            ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/testresult/mobsavetestresult.jspx",d,this.context,null);
            if(resultVO!=null){
                // Only a "100" reply moves the cutoff to now. Any other code leaves it in place,
                // so the same results are sent again on the next call.
                if(resultVO.getCode().equals("100")){
                    //更改上传时间状态

                    sysConfig.setCustomConfig("CONFIG_LAST_SYNC_USER_TEST_TIME",DateUtil.getNow());
                }
                if(resultVO.getCode().equals("201")){
                }
            }

        }
    }

    /**
     * Sends only the token and from, with no time filter, and passes each parsed result to
     * BLLUsrTestResult.save.
     */
    public void init(SysConfig sysConfig){
        Map<String,String> d=new HashMap<String, String>();
        d.put("token",sysConfig.getToken());
        d.put("from","android");


        ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/testresult/mobgettestresultlist.jspx",d,this.context,null);
        if(resultJSONVO!=null){
            if(resultJSONVO.getCode().equals("100")){
                //更改上传时间状态
                try {
                    // The data object holds the results as a string under list, which the
                    // converter parses for the current user. A missing key throws and is caught
                    // below.
                    List<UsrTestResult> usrTestResultPoList= JSONToListUtil.getJSONUsrTestResult(sysConfig.getUserID_(), resultJSONVO.getData().getString("list"));
                    if(usrTestResultPoList.size()>0){
                        for(UsrTestResult utrPo:usrTestResultPoList){
                            LogUtil.e("utrPo",utrPo);
                            bllUsrTestResult.save(utrPo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the cutoff moves to now on any "100" reply, even
                // when parsing or saving failed. Later uploads then consider only results dated
                // after this moment.
                sysConfig.setCustomConfig("CONFIG_LAST_SYNC_USER_TEST_TIME",DateUtil.getNow());
            }
            if(resultJSONVO.getCode().equals("201")){
            }
        }
    }

}
