/*
 * Moves access-tracking data in both directions. upload pushes local access records updated since
 * the last successful upload, and init pulls tracking-switch entries changed since the last
 * library update into the local table. Each direction keeps its own timestamp in SysConfig and
 * moves it to the current time only after a "100" reply, so an unsuccessful round starts from the
 * same cutoff on the next call.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.bll.BLLUsrAccessTracking;
import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.LibAccessTrackingSwitchDao;
import com.torvinia.health.entity.LibAccessTrackingSwitch;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.j256.ormlite.dao.Dao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 访问跟踪上传与跟踪开关同步
 *
 */
public class DataUsrAccessTrackingNET {

    private  final Context context;
    /**
     * Source of the local access records that upload sends.
     */
    private final BLLUsrAccessTracking bllUsrAccessTracking;
    /**
     * DAO over the local tracking-switch table that init upserts into.
     */
    private final LibAccessTrackingSwitchDao libAccessTrackingSwitch;

    public DataUsrAccessTrackingNET(Context context){
        this.context=context;
        bllUsrAccessTracking=new BLLUsrAccessTracking(context);
        Dao<LibAccessTrackingSwitch,Integer> dao= DataHelper.getDataHelper(this.context).getLibAccessTrackingSwitchDao();

        libAccessTrackingSwitch=new LibAccessTrackingSwitchDao(dao);
    }


    /**
     * 上传功能
     * @param sysConfig
     */
    public void upload(SysConfig sysConfig){
        //查询时间
        String aDateStr=sysConfig.getCustomConfig("CONFIG_ACCESS_TRACKING_UPLOAD_TIME", DateUtil.getStartDateStr());
        LogUtil.e("date="+aDateStr);
        // The stored or default value is parsed with yyyy-MM-dd HH:mm:ss, so anything written to
        // this key has to follow that pattern.
        Date aDate= DateUtil.getDate("yyyy-MM-dd HH:mm:ss", aDateStr);

        // Records updated after the cutoff. When the list is empty, no request is made and the
        // timestamp is left unchanged.
        List udsList=bllUsrAccessTracking.getAllGtUpdateDate(aDate);
        LogUtil.e("udsList="+udsList.size());
        if(udsList.size()>0){
            Map<String,String> params=new HashMap<String, String>();
            // All pending records go in one request as a single JSON string in the list parameter.
            params.put("list", ListToJSONUtil.getJSONUsrAccessTracking(udsList));

            params.put("token",sysConfig.getToken());
            params.put("from","android");

            ResultVo resultVO= WebUtil.getResultVoFile("xsd/api/accesstracking/mobsaveaccesstracking.jspx",params,this.context,null);
            if(resultVO!=null){
                if(resultVO.getCode().equals("100")){
                    // The new cutoff is the time the reply was handled, not the time the records
                    // were queried.
                    sysConfig.setCustomConfig("CONFIG_ACCESS_TRACKING_UPLOAD_TIME",DateUtil.getNow());
                }
            }
        }


    }

    /**
     * 初始化
     * @param sysConfig
     */
    public void init(SysConfig sysConfig){
        // On the first call the default from DateUtil.getStartDateStr is sent as lastUpdateTime.
        String aDateStr=sysConfig.getCustomConfig("CONFIG_LIB_ACCESS_TRACKING_UPDATE_TIME",DateUtil.getStartDateStr());
        Map<String,String>	params =new HashMap<String, String>();
        params.put("lastUpdateTime",aDateStr);
        params.put("token",sysConfig.getToken());
        params.put("from","android");
        ResultJSONVo resultJSONVO= WebUtil.getResultJSONVoFile("xsd/api/accesstracking/mobgetlibaccesstracking.jspx",params,this.context,null);
        if(resultJSONVO!=null){
            if(resultJSONVO.getCode().equals("100")){
                JSONObject data=resultJSONVO.getData();
                if(data!=null){
                    try {
                        List<LibAccessTrackingSwitch>  accessSwitchList=JSONToListUtil.getJSONLibAccessTrackingSwitch(data);
                        if(accessSwitchList.size()>0){
                            for(LibAccessTrackingSwitch  td:accessSwitchList){
                                // Rows are matched by operation ID: unknown IDs are inserted, and
                                // known ones are updated with the incoming object.
                                LibAccessTrackingSwitch oldTests = libAccessTrackingSwitch.getLibAccessTrackingSwitch(td.getOperationID());
                                if(oldTests==null){
                                    libAccessTrackingSwitch.save(td);
                                }else{
                                    libAccessTrackingSwitch.update(td);
                                }
                            }
                            // Advanced only when at least one switch came back and nothing threw
                            // before this line, so an empty reply keeps the old cutoff.
                            sysConfig.setCustomConfig("CONFIG_LIB_ACCESS_TRACKING_UPDATE_TIME", DateUtil.getNow());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
