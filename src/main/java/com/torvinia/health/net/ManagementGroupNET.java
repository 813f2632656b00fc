/*
 * Wraps the server's management-group endpoints so screens can read, refresh and change group data
 * with one call each. Each network method builds a parameter map with the session token, "from"
 * set to "android" and group identifiers, then posts it through WebUtil, or through WebPicUtil
 * when a file is uploaded, and treats result code "100" as success. The list and group readers
 * come in pairs: a get method reads the JSON last saved in SysConfig under a key prefix plus an
 * id, and the matching refresh or update method fetches fresh data, parses it, and only then saves
 * the raw data JSON under that same key. Failures are printed and swallowed, so callers see false,
 * an empty list or null instead of an exception.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.google.gson.Gson;
import com.torvinia.health.entity.common.ManagementDateVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.entity.common.UsrManagementContentVo;
import com.torvinia.health.entity.common.UsrManagementGroupMemberRankVo;
import com.torvinia.health.entity.common.UsrManagementGroupMemberVo;
import com.torvinia.health.entity.common.UsrManagementGroupRankVo;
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

/**
 * Holds no state other than the Context, so one instance can serve any number of groups and calls;
 * each call blocks until its request finishes.
 */
public class ManagementGroupNET {

    /**
     * Passed unchanged into every WebUtil and WebPicUtil call and not used anywhere else.
     */
    private final Context context;

    public ManagementGroupNET(Context context) {
        super();
        this.context = context;
    }

    /**
     * 从本地Config获取管理小组信息
     *
     * @param sysConfig
     * @param groupID
     * @return
     */
    public UsrManagementGroupVo getManagementGroup(SysConfig sysConfig, String groupID) {
        try {
            // The key is the prefix plus the raw groupID, the same key refreshManagementGroup
            // writes, so this only finds data after a successful refresh for that id; the ""
            // default means a missing entry reads as blank.
            String cachedJson = sysConfig.getCustomConfig("config_management_group" + groupID, "");
            if (!BaseUtil.isSpace(cachedJson)) {
                // Gson maps the cached text straight onto the group object; malformed text throws
                // into the catch below, which turns it into a null result.
                UsrManagementGroupVo vo = new Gson().fromJson(cachedJson,
                        UsrManagementGroupVo.class);
                return vo;
            }
            new JSONObject(cachedJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers both "nothing cached yet" and "cached text could not be parsed", so callers
        // cannot tell the two apart.
        return null;
    }

    /**
     * 刷新管理小组信息
     *
     * @param sysConfig
     * @param groupID
     * @return
     */
    public UsrManagementGroupVo refreshManagementGroup(SysConfig sysConfig, String groupID) {

        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupID);
            // A null file argument makes this a plain parameter post whose reply is read as a JSON
            // result with a code and a data object.
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile(
                    "xsd/api/management/mobctgetmanagementgroupinfo.jspx", mapParam,
                    context, null);
            // "100" is the only code treated as success here and in every other method of this
            // class; a null reply or any other code falls through to null, and a null code throws
            // inside equals and is caught by the outer catch.
            if ((resultJSONVo != null) && (resultJSONVo.getCode().equals("100"))) {
                try {
                    // Parsing happens before the cache write, so a data body Gson cannot map
                    // returns null and leaves the previously cached group untouched.
                    UsrManagementGroupVo vo = new Gson().fromJson(resultJSONVo.getData()
                            .toString(), UsrManagementGroupVo.class);
                    // Stores the server's raw data text rather than re-serializing the object, so
                    // getManagementGroup later parses exactly what the server sent.
                    sysConfig.setCustomConfig("config_management_group" + groupID, resultJSONVo
                            .getData().toString());
                    return vo;
                } catch (Exception ea) {
                    ea.printStackTrace();
                    return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改小组签
     *
     * @param sysConfig
     * @param groupId
     * @param groupName
     * @param invitationCode
     * @return
     */
    public boolean editGroup(SysConfig sysConfig, String groupId,
                             String groupName, String invitationCode) {
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupId);
            mapParam.put("groupName", groupName);
            mapParam.put("invitationCode", invitationCode);
            // Without a file the edit goes through WebUtil; the overload below sends the same
            // fields plus an image through WebPicUtil to a different endpoint.
            ResultVo resultVo = WebUtil.getResultVoFile("xsd/api/management/mobeditmanagementgroup.jspx",
                    mapParam, context, null);
            if ((resultVo != null) && (resultVo.getCode().equals("100"))) {
                // Success means only that the server answered "100"; no cached group is updated,
                // so callers need refreshManagementGroup to see the new name.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 修改小组签带头像
     *
     * @param sysConfig
     * @param groupId
     * @param groupName
     * @param invitationCode
     * @param file
     * @return
     */
    public boolean editGroup(SysConfig sysConfig, String groupId,
                             String groupName, String invitationCode, File file) {
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupId);
            mapParam.put("groupName", groupName);
            mapParam.put("invitationCode", invitationCode);
            // Uses the v5 file endpoint and WebPicUtil so the file travels with the same fields
            // the plain edit sends.
            ResultVo resultVo = WebPicUtil.getResultVoFile("xsd/api/v5/management/mobeditmanagementgroupfile.jspx",
                    mapParam, context, file);
            if ((resultVo != null) && (resultVo.getCode().equals("100"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 踢人
     *
     * @param sysConfig
     * @param groupId
     * @param memberUserID
     * @return
     */
    public boolean expelGroup(SysConfig sysConfig, String groupId, String memberUserID) {
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupId);
            mapParam.put("memberUserID", memberUserID);
            // memberUserID names the member to remove; the result is reported only as a boolean,
            // and the cached member list stays as it was until refreshGroupMemberList runs.
            ResultVo resultVo = WebUtil.getResultVoFile("xsd/api/management/mobexpelmanagementgroup.jspx",
                    mapParam, context, null);
            if ((resultVo != null) && (resultVo.getCode().equals("100"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 点赞
     *
     * @param sysConfig
     * @param groupId
     * @param memberID
     * @return
     */
    public boolean sendPraise(SysConfig sysConfig, String groupId, String memberID) {
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupId);
            // The member is sent under "memberID", not the "memberUserID" key the expel call uses,
            // so the two must not be swapped.
            mapParam.put("memberID", memberID);
            ResultVo resultVo = WebUtil.getResultVoFile(
                    "xsd/api/management/mobctsavemanagementpraise.jspx", mapParam, context,
                    null);
            if ((resultVo != null) && (resultVo.getCode().equals("100"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 提交打卡
     *
     * @param sysConfig
     * @param groupId
     * @param checkId
     * @param checkType
     * @param checkContent
     * @return
     */

    public boolean sendCheck(SysConfig sysConfig, String
            groupId, String checkId, String checkType, String checkContent) {
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("groupID", groupId);
            mapParam.put("checkID", checkId);
            mapParam.put("checkType", checkType);
            mapParam.put("checkContent", checkContent);
            // The order of the puts does not matter, since the map is a HashMap and carries no
            // order to the request.
            mapParam.put("from", "android");
            ResultVo resultVo = WebUtil.getResultVoFile(
                    "xsd/api/management/mobsavemanagementcheck.jspx", mapParam, context,
                    null);
            if ((resultVo != null) && (resultVo.getCode().equals("100"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 提交带图片的打卡
     *
     * @param sysConfig
     * @param groupId
     * @param checkId
     * @param checkType
     * @param checkContent
     * @param file
     * @return
     */

    public boolean sendCheck(SysConfig sysConfig, String
            groupId, String checkId, String checkType, String checkContent, File file) {
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            // A missing file ends the call with false before any request is made, so this overload
            // never falls back to the text-only check-in.
            if (file == null) {
                return false;
            }
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupId);
            mapParam.put("checkID", checkId);
            mapParam.put("checkType", checkType);
            mapParam.put("checkContent", checkContent);
            // Same fields as the text-only check-in, posted through WebPicUtil with the file to
            // the file variant of the endpoint.
            ResultVo resultVo = WebPicUtil.getResultVoFile(
                    "xsd/api/management/mobsavemanagementcheckfile.jspx", mapParam, context,
                    file);
            if ((resultVo != null) && (resultVo.getCode().equals("100"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 退出小组
     *
     * @param sysConfig
     * @param groupId
     * @return
     */
    public boolean outGroup(SysConfig sysConfig, String groupId) {
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupId);
            // Leaving touches no cache; cached group, member and rank entries for this id stay in
            // SysConfig after a successful call.
            ResultVo resultVo = WebUtil.getResultVoFile("xsd/api/management/moboutmanagementgroup.jspx",
                    mapParam, context, null);
            if ((resultVo != null) && (resultVo.getCode().equals("100"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解散小组
     *
     * @param sysConfig
     * @param groupId
     * @return
     */
    public boolean dismissGroup(SysConfig sysConfig, String groupId) {
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupId);
            // Only the group id and token are sent; like the other change calls, the boolean is
            // true only for code "100" and false for every other outcome, including exceptions.
            ResultVo resultVo = WebUtil.getResultVoFile("xsd/api/management/mobdismissmanagementgroup.jspx",
                    mapParam, context, null);
            if ((resultVo != null) && (resultVo.getCode().equals("100"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取排行榜列表
     *
     * @param sysConfig
     * @param managementID
     * @return
     */
    public List<UsrManagementGroupMemberRankVo> getManagementGroupMemberRank(
            SysConfig sysConfig, String managementID) {

        // Starts empty and is returned as is when nothing is cached or parsing fails, so callers
        // always get a list and never null.
        List<UsrManagementGroupMemberRankVo> list = new ArrayList<UsrManagementGroupMemberRankVo>();
        try {
            // This prefix is also the key refreshManagementGroupMemberRank writes with its
            // groupId; the parameter here is named managementID, so the caller must pass the same
            // value to both for the cache to match.
            String cachedJson = sysConfig.getCustomConfig(
                    "config_management_group_member_rank" + managementID, "");
            if (BaseUtil.isSpace(cachedJson)) {
                return list;
            }
            // The cached text is rebuilt into an org.json object for the list helper; malformed
            // text throws and the empty list is returned.
            JSONObject json = new JSONObject(cachedJson);
            list = JSONToListUtil.getJSONUsrManagementGroupMemberRankVo(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 刷新排行榜列表
     *
     * @param sysConfig
     * @param groupId
     * @return
     */
    public List<UsrManagementGroupMemberRankVo> refreshManagementGroupMemberRank(
            SysConfig sysConfig, String groupId) {

        List<UsrManagementGroupMemberRankVo> list = new ArrayList<UsrManagementGroupMemberRankVo>();
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupId);

            // The member rank endpoint takes the id under "groupID", unlike the group rank
            // endpoints below, which take "managementID".
            ResultJSONVo resultJSONVo = WebUtil
                    .getResultJSONVoFile(
                            "xsd/api/management/mobctgetmanagementgroupmemberranklist.jspx",
                            mapParam, context, null);
            if ((resultJSONVo != null) && (resultJSONVo.getCode().equals("100"))) {
                try {
                    // If the helper throws, the assignment never happens, so the method returns
                    // the empty list and skips the cache write on the following line.
                    list = JSONToListUtil
                            .getJSONUsrManagementGroupMemberRankVo(resultJSONVo.getData());
                    // Written only after a successful parse, so the cache never holds data this
                    // same helper failed to read.
                    sysConfig.setCustomConfig(
                            "config_management_group_member_rank" + groupId, resultJSONVo
                                    .getData().toString());
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取管理小组的排行榜
     *
     * @param sysConfig
     * @param managementID
     * @return
     */
    public List<UsrManagementGroupRankVo> getManagementGroupRank(
            SysConfig sysConfig, String managementID) {
        // Same empty-list rule as the other readers: a blank or unreadable cache yields an empty
        // list, never null.
        List<UsrManagementGroupRankVo> list = new ArrayList<UsrManagementGroupRankVo>();
        try {
            String cachedJson = sysConfig.getCustomConfig(
                    "config_management_group_rank" + managementID, "");
            if (BaseUtil.isSpace(cachedJson)) {
                return list;
            }
            JSONObject json = new JSONObject(cachedJson);
            list = JSONToListUtil.getJSONUsrManagementGroupRankVo(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 刷新管理小组的排行榜
     *
     * @param sysConfig
     * @param groupId
     * @return
     */
    public List<UsrManagementGroupRankVo> refreshManagementGroupRank(
            SysConfig sysConfig, String groupId) {

        List<UsrManagementGroupRankVo> list = new ArrayList<UsrManagementGroupRankVo>();
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            // The id arrives as groupId but is sent under "managementID", the name this endpoint
            // expects.
            mapParam.put("managementID", groupId);

            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile(
                    "xsd/api/management/mobctgetmanagementgroupranklist.jspx",
                    mapParam, context, null);
            if ((resultJSONVo != null) && (resultJSONVo.getCode().equals("100"))) {
                try {
                    // Group rank entries use the same helper as the average ranking below, so both
                    // lists share the same item type.
                    list = JSONToListUtil
                            .getJSONUsrManagementGroupRankVo(resultJSONVo.getData());
                    // Saved after parsing succeeds, replacing whatever getManagementGroupRank
                    // would have read for this id.
                    sysConfig.setCustomConfig("config_management_group_rank"
                            + groupId, resultJSONVo.getData().toString());
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取小组平均排行榜列表
     *
     * @param sysConfig
     * @param managementID
     * @return
     */
    public List<UsrManagementGroupRankVo> getGroupRankAverageList(
            SysConfig sysConfig, String managementID) {
        List<UsrManagementGroupRankVo> list = new ArrayList<UsrManagementGroupRankVo>();
        try {
            String cachedJson = sysConfig.getCustomConfig(
                    "GROUP_RANK_AVERAGE_LIST" + managementID, "");
            if (BaseUtil.isSpace(cachedJson)) {
                return list;
            }
            JSONObject json = new JSONObject(cachedJson);
            list = JSONToListUtil.getJSONUsrManagementGroupRankVo(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 在线获取小组平均排行榜列表
     *
     * @param sysConfig
     * @param groupId
     * @return
     */
    public List<UsrManagementGroupRankVo> updateGroupRankAverageList(
            SysConfig sysConfig, String groupId) {

        List<UsrManagementGroupRankVo> list = new ArrayList<UsrManagementGroupRankVo>();
        try {
            // The map is used without type arguments, but it only ever holds String keys and
            // values.
            Map mapParam = new HashMap();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("managementID", groupId);

            // The token and managementID are sent twice, appended to the path as a query string
            // and also placed in the parameter map.
            ResultJSONVo resultJSONVo = WebUtil
                    .getResultJSONVoFile(
                            "xsd/api/management/mobctgetmanagementgroupavgranklist.jspx?token="
                                    + sysConfig.getToken() + "&managementID="
                                    + groupId, mapParam, context, null);
            if ((resultJSONVo != null) && (resultJSONVo.getCode().equals("100"))) {
                try {
                    // Same parse-then-save order as the other refresh methods: a parse exception
                    // leaves the list empty and the old cached average ranking in place.
                    list = JSONToListUtil
                            .getJSONUsrManagementGroupRankVo(resultJSONVo.getData());
                    sysConfig.setCustomConfig("GROUP_RANK_AVERAGE_LIST"
                            + groupId, resultJSONVo.getData().toString());
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取管理日期列表
     *
     * @param sysConfig
     * @param groupID
     * @return
     */
    public List<ManagementDateVo> getManagementDateList(SysConfig sysConfig, String groupID) {
        List<ManagementDateVo> list = new ArrayList<ManagementDateVo>();
        try {
            String cachedJson = sysConfig.getCustomConfig(
                    "config_management_date_list" + groupID, "");
            if (BaseUtil.isSpace(cachedJson)) {
                return list;
            }
            // The cached text is rebuilt into a JSONObject before being turned into the date list;
            // an exception here leaves the list empty.
            JSONObject json = new JSONObject(cachedJson);
            list = JSONToListUtil.getJSONManagementDateVo(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 刷新管理日期列表
     *
     * @param sysConfig
     * @param groupID
     * @return
     */
    public List<ManagementDateVo> refreshManagementDateList(
            SysConfig sysConfig, String groupID) {
        List<ManagementDateVo> list = new ArrayList<ManagementDateVo>();
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupID);

            // The date list is fetched per group by "groupID"; the reply's data object is both
            // parsed and cached.
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile(
                    "xsd/api/management/mobctgetmanagementdatelist.jspx", mapParam,
                    context, null);
            if ((resultJSONVo != null) && (resultJSONVo.getCode().equals("100"))) {
                try {
                    // If the date helper throws, the list stays empty and the cache keeps its
                    // earlier value.
                    list = JSONToListUtil.getJSONManagementDateVo(resultJSONVo.getData());
                    sysConfig.setCustomConfig("config_management_date_list"
                            + groupID, resultJSONVo.getData().toString());
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取小组成员列表
     *
     * @param sysConfig
     * @param groupID
     * @return
     */
    public List<UsrManagementGroupMemberVo> getGroupMemberList(
            SysConfig sysConfig, String groupID) {
        List<UsrManagementGroupMemberVo> list = new ArrayList<UsrManagementGroupMemberVo>();
        try {
            String cachedJson = sysConfig.getCustomConfig(
                    "config_management_group_member_list" + groupID, "");
            if (BaseUtil.isSpace(cachedJson)) {
                return list;
            }
            JSONObject json = new JSONObject(cachedJson);
            list = JSONToListUtil.getJSONUsrManagementGroupMemberVo(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 刷新小组成员列表
     *
     * @param sysConfig
     * @param groupID
     * @return
     */
    public List<UsrManagementGroupMemberVo> refreshGroupMemberList(
            SysConfig sysConfig, String groupID) {
        List<UsrManagementGroupMemberVo> list = new ArrayList<UsrManagementGroupMemberVo>();
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupID);

            // The reply is parsed and then stored, in that order, like the other refresh methods.
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile(
                    "xsd/api/management/mobctgetmanagementgroupmemberlist.jspx", mapParam,
                    context, null);
            if ((resultJSONVo != null) && (resultJSONVo.getCode().equals("100"))) {
                try {
                    list = JSONToListUtil
                            .getJSONUsrManagementGroupMemberVo(resultJSONVo.getData());
                    // The member list is cached as the server's raw data text, not as the parsed
                    // objects.
                    sysConfig.setCustomConfig("config_management_group_member_list"
                            + groupID, resultJSONVo.getData().toString());
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取小组成员的内容列表
     *
     * @param sysConfig
     * @param groupID
     * @param managementID
     * @param managementDay
     * @return
     */
    public UsrManagementContentVo refreshManagementContent(SysConfig sysConfig,
                                                           String groupID, String managementID, String managementDay) {
        // Unlike the other fetches, this one reads and writes no cache: every call goes to the
        // server, and any failure returns null.
        try {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupID);
            mapParam.put("managementID", managementID);
            // The content is chosen by three values together: group, management and day; all are
            // sent as given, with no checks.
            mapParam.put("managementDay", managementDay);
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile(
                    "xsd/api/management/mobctgetmanagementcontent.jspx", mapParam,
                    context, null);
            if ((resultJSONVo != null) && (resultJSONVo.getCode().equals("100"))) {
                try {
                    // Maps the data object straight to the content object; a mapping error returns
                    // null from the inner catch.
                    return new Gson().fromJson(resultJSONVo.getData().toString(),
                            UsrManagementContentVo.class);
                } catch (Exception ea) {
                    ea.printStackTrace();
                    return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询是否已获得勋章
     *
     * @param sysConfig
     * @param groupID
     * @return
     */
    public boolean isCheckedAllCourse(SysConfig sysConfig, String groupID) {
        try {
            // The map has no type arguments but holds only String values, just as the typed maps
            // do.
            Map mapParam = new HashMap();
            mapParam.put("token", sysConfig.getToken());
            mapParam.put("from", "android");
            mapParam.put("groupID", groupID);
            // As in updateGroupRankAverageList, the token and group id go both into the query
            // string and into the parameter map.
            ResultJSONVo resultJSONVo = WebUtil
                    .getResultJSONVoFile(
                            "xsd/api/management/isMedal.jspx?token="
                                    + sysConfig.getToken() + "&groupID="
                                    + groupID, mapParam, context, null);
            if ((resultJSONVo != null) && (resultJSONVo.getCode().equals("100"))) {
                // The isMedal field of the data object is cast to Boolean and unboxed; a missing
                // or non-Boolean value throws into the catch and the method returns false.
                boolean isMedal = (Boolean) resultJSONVo
                        .getData()
                        .get("isMedal");
                return isMedal;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False therefore means "no medal" as well as any failed request or unreadable reply, and
        // the caller cannot tell these apart.
        return false;
    }

}
