/*
 * Wraps the management endpoints: creating and joining a group, plus three lists that each have a
 * cached reader and a network refresher. Every request is a string map that starts with the stored
 * token and is sent through WebUtil or WebPicUtil. A reply counts as success only when its code
 * equals "100". A null reply, any other code or an exception gives an empty string, false or an
 * empty list instead. Each refresh* method saves the raw JSON under a config key, and the matching
 * get* method later parses that key, so get* returns data only after a successful refresh.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.ManagementVo;
import com.torvinia.health.entity.common.ManagementInfoVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.entity.common.UsrManagementGroupVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebPicUtil;
import com.torvinia.health.util.WebUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ManagementNET {
    /**
     * Passed to every web call and toast, and used to build the ManagementGroupNET helper in
     * refreshManagementInfo.
     */
    final private Context context;
    public ManagementNET(Context context){
        this.context = context;
    }

    /**
     * Returns the reply's data string on success and "" otherwise, so callers must test for an
     * empty string, not null. No file is attached; the last argument to WebUtil is null.
     */
    public String createGroup(SysConfig sysConfig,String managementID,String groupName,String invitationCode,String startDate){
        String returnValue = "";
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("managementID", managementID);
            map.put("groupName", groupName);
            map.put("invitationCode", invitationCode);
            map.put("startDate", startDate);
            ResultVo result = WebUtil.getResultVoFile("xsd/api/management/mobcreatemanagementgroup.jspx", map, context, null);
            if (result != null && result.getCode().equals("100")) {
                returnValue = result.getData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return returnValue;
    }
    /**
     * Sends the same fields as the other overload, but through WebPicUtil to the v5 file endpoint
     * with userhead attached.
     */
    public String createGroup(SysConfig sysConfig,String managementID,String groupName,String invitationCode,String startDate,File userhead){
        String returnValue = "";
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("managementID", managementID);
            map.put("groupName", groupName);
            map.put("invitationCode", invitationCode);
            map.put("startDate", startDate);

            ResultVo result = WebPicUtil.getResultVoFile("xsd/api/v5/management/mobcreatemanagementgroupfile.jspx", map, context, userhead);
            if (result != null && result.getCode().equals("100")) {
                returnValue = result.getData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return returnValue;
    }
    /**
     * Returns true only on code "100". Code "92003" also shows a toast asking for a correct
     * invitation code, and every other code fails without a message.
     */
    public boolean addGroup(SysConfig sysConfig,String groupID,String invitationCode){
        boolean returnValue = false;
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("groupID", groupID);
            map.put("invitationCode", invitationCode);
            ResultVo result = WebUtil.getResultVoFile("xsd/api/management/mobaddmanagementgroup.jspx", map, context, null);
            if (result != null){
                if (result.getCode().equals("100")) {
                    returnValue = true;
                }else if (result.getCode().equals("92003")){
                    BaseUtil.showToast(context,"请输入正确的邀请码！");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Reads only the cache that refreshManagementTop writes under "config_management_top". A blank
     * cache skips parsing and yields an empty list, and unparsable JSON is caught and also yields
     * an empty list.
     */
    public List<ManagementVo> getManagementTop(SysConfig sysConfig) {
        List<ManagementVo> returnValue = new ArrayList<>();
        try {
            String json = sysConfig.getCustomConfig("config_management_top", "");
            if (!BaseUtil.isSpace(json)) {
                JSONObject jsonObject = new JSONObject(json);
                returnValue = JSONToListUtil.getJSONManagementVo(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }
    public List<ManagementVo> refreshManagementTop(SysConfig sysConfig) {
        List<ManagementVo> returnValue = new ArrayList<>();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("from","android");
            ResultJSONVo result = WebUtil.getResultJSONVoFile("xsd/api/management/mobctgetmanagementtoplist.jspx", map, context, null);
            if (result != null && result.getCode().equals("100")) {
                // The list is parsed before the cache is written, so a reply that fails to parse
                // leaves the previous cache untouched.
                try {
                    returnValue = JSONToListUtil.getJSONManagementVo(result.getData());
                    sysConfig.setCustomConfig("config_management_top",result.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Cache reader for refreshManagement under the key "config_management"; empty or bad data
     * gives an empty list, as in getManagementTop.
     */
    public List<ManagementVo> getManagement(SysConfig sysConfig) {
        List<ManagementVo> returnValue = new ArrayList<>();
        try {
            String json = sysConfig.getCustomConfig("config_management", "");
            if (!BaseUtil.isSpace(json)) {
                JSONObject jsonObject = new JSONObject(json);
                returnValue = JSONToListUtil.getJSONManagementVo(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }
    /**
     * Fetches the management list and caches it under "config_management" only after it has
     * parsed.
     */
    public List<ManagementVo> refreshManagement(SysConfig sysConfig) {
        List<ManagementVo> returnValue = new ArrayList<>();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("from","android");
            ResultJSONVo result = WebUtil.getResultJSONVoFile("xsd/api/management/mobctgetmanagementlist.jspx", map, context, null);
            if (result != null && result.getCode().equals("100")) {
                try {
                    returnValue = JSONToListUtil.getJSONManagementVo(result.getData());
                    sysConfig.setCustomConfig("config_management",result.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Cache reader for refreshManagementInfo under the key "config_managementinfo_list"; it parses
     * into ManagementInfoVo instead of ManagementVo.
     */
    public List<ManagementInfoVo> getManagementInfo(SysConfig sysConfig) {
        List<ManagementInfoVo> returnValue = new ArrayList<>();
        try {
            String json = sysConfig.getCustomConfig("config_managementinfo_list", "");
            if (!BaseUtil.isSpace(json)) {
                JSONObject jsonObject = new JSONObject(json);
                returnValue = JSONToListUtil.getJSONManagementInfoVo(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }
    /**
     * Besides fetching the info list, this triggers a group refresh for each entry that belongs to
     * a group, and then caches the raw reply.
     */
    public List<ManagementInfoVo> refreshManagementInfo(SysConfig sysConfig) {
        ManagementGroupNET managementGroupNET = new ManagementGroupNET(context);
        List<ManagementInfoVo> returnValue = new ArrayList<>();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("from","android");
            ResultJSONVo result = WebUtil.getResultJSONVoFile("xsd/api/management/mobctgetmanagementinfolist.jspx", map, context, null);
            if (result != null && result.getCode().equals("100")) {
                try {
                    returnValue = JSONToListUtil.getJSONManagementInfoVo(result.getData());
                    for (ManagementInfoVo managementInfo : returnValue){
                        // A group ID of "0" is skipped. For example, entries with IDs "0", "12"
                        // and "15" cause two group refreshes.
                        if (!managementInfo.getGroupID().equals("0")){
                            // The refreshes run one after another before the cache write. If one
                            // throws, the loop stops and the cache is not updated, but returnValue
                            // already holds the parsed list and is still returned.
                            managementGroupNET.refreshManagementGroup(sysConfig,managementInfo.getGroupID());
                        }
                    }
                    sysConfig.setCustomConfig("config_managementinfo_list",result.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Not cached: the group list is parsed straight from the reply. The request sends managementID
     * and groupName along with the token.
     */
    public List<UsrManagementGroupVo> refreshManagementGroup(SysConfig sysConfig,String managementID,String groupName) {
        List<UsrManagementGroupVo> returnValue = new ArrayList<>();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", sysConfig.getToken());
            map.put("from","android");
            map.put("managementID", managementID);
            map.put("groupName",groupName);
            ResultJSONVo result = WebUtil.getResultJSONVoFile("xsd/api/management/mobctgetmanagementgrouplist.jspx", map, context, null);
            if (result != null && result.getCode().equals("100")) {
                try {
                    returnValue = JSONToListUtil.getJSONUsrManagementGroupVo(result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

}
