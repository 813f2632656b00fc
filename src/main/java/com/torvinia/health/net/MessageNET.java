/*
 * Pulls messages newer than the last sync time and stores each one whose ID is not yet in the
 * local ORMLite table. The constructor builds the DAO once from the shared DataHelper. init then
 * requests the list, saves the unknown IDs and moves the sync mark forward.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrMessageDao;
import com.torvinia.health.entity.UsrMessage;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageNET {
    /**
     * Log tag for the result code and message IDs that init prints.
     */
    private String TAG = "MessageNET";
    final private UsrMessageDao usrMessageDao;
    final private Context context;

    public MessageNET(Context context){
        this.context = context;

        DataHelper  dataHelper  = DataHelper.getDataHelper(context);
        Dao<UsrMessage, Integer> dao  = dataHelper.getUsrMessageDao();
        this.usrMessageDao = new UsrMessageDao(dao);
    }

    public void init(SysConfig sysConfig){
        try {
            // Falls back to DateUtil.getStartDateStr() when no sync has been recorded, so the
            // first call asks for messages since that start date.
            String lastsyncTime = sysConfig.getCustomConfig("LastMessageSyncTime",DateUtil.getStartDateStr());
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("lastDateTime",lastsyncTime);
            map.put("from","android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/message/mobgetmessagelist.jspx", map, context, null);
            if (resultJSONVO != null) {
                LogUtil.e(TAG,"resultJSONVO.getCode()="+resultJSONVO.getCode());
                if (resultJSONVO.getCode().equals("100")) {
                    try {
                        List<UsrMessage> messages = JSONToListUtil.getJSONUsrMessage(sysConfig.getUserID_(),resultJSONVO.getData());
                        for (UsrMessage usrMessage: messages){
                            LogUtil.e(TAG,"MessageID="+usrMessage.getId());
                            // Skips a message whose ID is already stored, so a message returned by
                            // two syncs is saved only once.
                            UsrMessage tempusrMessage = usrMessageDao.getUsrMessage(usrMessage.getId());
                            if (tempusrMessage == null ){
                                usrMessageDao.save(usrMessage);
                            }
                        }
                        // Written only after the loop finishes. If parsing or saving throws, the
                        // mark stays put and the next call fetches the same window again, and the
                        // ID check keeps that from creating duplicates.
                        sysConfig.setCustomConfig("LastMessageSyncTime",DateUtil.getNow());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
