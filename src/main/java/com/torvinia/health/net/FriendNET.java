/*
 * Wraps the friend endpoints: inviting, editing and accepting friends, deleting a temp user,
 * searching users, and fetching the friend list, pending invitations and single friend records.
 * Each call posts a string map with the SysConfig token and from=android through WebUtil and acts
 * on the result only when its code is "100". The friend list is cached in SysConfig under
 * config_friend_user. refreshFriendList downloads and stores it, getFriendList reads the cache and
 * falls back to a refresh when it is blank, and addFriend and deleteTempUser refresh it after
 * success. The four boolean methods have no try/catch, while the list and lookup methods print
 * exceptions and return an empty list or null.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.entity.common.UserFriendVo;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.NetUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FriendNET {
    /**
     * Used for the connectivity check and the web requests, and its application context is used
     * for the success toasts.
     */
    private final Context context;


    public FriendNET(Context context) {
        this.context = context;
    }

    /**
     * 邀请好友
     *
     * @return 是否成功
     */
    public boolean invitefriend(SysConfig sysConfig, String friendUserID, String friendAlias, String auth_str1,
                                String auth_str2, String auth_str3) {
        NetUtil.isNetworkConnected(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("friendUserID", friendUserID);
        // friendAlias is sent under the field name friendName, and the three auth strings go as
        // auth1 to auth3 in the order given.
        map.put("friendName", friendAlias);
        map.put("auth1", auth_str1);
        map.put("auth2", auth_str2);
        map.put("auth3", auth_str3);
        map.put("token", sysConfig.getToken());
        map.put("from", "android");
        // There is no try/catch in this method, so an exception thrown during the request reaches
        // the caller instead of becoming false.
        ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/friend/mobinvitefriend.jspx", map, context, null);
        if (resultVO != null && resultVO.getCode().equals("100")) {
            // The toast is shown only on code "100", before returning true. Any other result
            // returns false with no message.
            BaseUtil.showToast(context.getApplicationContext(), R.string.i_friend_setfriendname);
            return true;
        }
        return false;
    }

    /**
     * 修改好友
     *
     * @return 是否成功
     */
    public boolean setfriend(SysConfig sysConfig, String friendUserID, String friendAlias, String auth_str1,
                             String auth_str2, String auth_str3) {
        NetUtil.isNetworkConnected(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("friendUserID", friendUserID);
        map.put("friendName", friendAlias);
        map.put("auth1", auth_str1);
        map.put("auth2", auth_str2);
        map.put("auth3", auth_str3);
        map.put("token", sysConfig.getToken());
        map.put("from", "android");
        // Same fields as invitefriend, sent to the set-friend endpoint.
        ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/friend/mobsetfriend.jspx", map, context, null);
        if (resultVO != null && resultVO.getCode().equals("100")) {
            // Success shows a different toast string from the one shown for an invitation.
            BaseUtil.showToast(context.getApplicationContext(), R.string.i_friend_modifyfriend);
            return true;
        }
        return false;
    }

    /**
     * 搜索用户昵称（好友）
     *
     * @param search
     * @return
     */
    public List<UserVo> search(SysConfig sysConfig, String search) {
        List<UserVo> userList = new ArrayList<UserVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            // The search text is sent as given; nothing here trims it or checks it for blanks.
            map.put("search", search);
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/friend/mobsearchuser.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // A parse failure is printed and leaves the empty list in place.
                    userList = JSONToListUtil.getJSONUser(resultJSONVO.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * 获取好友列表
     *
     * @param sysConfig
     * @return
     */
    public List<UserVo> getFriendList(SysConfig sysConfig) {
        List<UserVo> userList = new ArrayList<UserVo>();
        try {
            // Reads the JSON text stored by refreshFriendList.
            String data = sysConfig.getCustomConfig("config_friend_user", "");
            // A blank cache triggers a network refresh, and its result is returned directly. A
            // cached value that fails to parse is printed and gives an empty list without a
            // refresh.
            if (BaseUtil.isSpace(data)) {
                return refreshFriendList(sysConfig);
            }
            userList = JSONToListUtil.getJSONUser(new JSONObject(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * 刷新获取好友列表
     *
     * @param sysConfig
     * @return
     */
    public List<UserVo> refreshFriendList(SysConfig sysConfig) {
        List<UserVo> userList = new ArrayList<UserVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/friend/mobgetfriendlist.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    userList = JSONToListUtil.getJSONUser(resultJSONVO.getData());
                    // The list is parsed before the cache is written, so a response that fails to
                    // parse leaves the earlier cached list unchanged.
                    sysConfig.setCustomConfig("config_friend_user", resultJSONVO.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * 获取好友邀请列表
     *
     * @param sysConfig
     * @return
     */
    public List<UserVo> newFriend(SysConfig sysConfig) {
        List<UserVo> userList = new ArrayList<UserVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            // Pending invitations are fetched fresh on each call and are never cached, unlike the
            // friend list.
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/friend/mobgetfriendinvitelist.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    userList = JSONToListUtil.getJSONUser(resultJSONVO.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * 同意好友邀请
     *
     * @param sysConfig
     * @return
     */
    public boolean addFriend(SysConfig sysConfig, String tempUserID, String friendName, String auth_str1,
                             String auth_str2, String auth_str3) {
        NetUtil.isNetworkConnected(context);
        Map<String, String> map = new HashMap<String, String>();
        // The tempUserID parameter is sent in the friendUserID field; the other fields match
        // invitefriend.
        map.put("friendUserID", tempUserID);
        map.put("friendName", friendName);
        map.put("auth1", auth_str1);
        map.put("auth2", auth_str2);
        map.put("auth3", auth_str3);
        map.put("token", sysConfig.getToken());
        map.put("from", "android");
        ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/friend/mobagreefriendinvite.jspx", map, context, null);
        if (resultVO != null && resultVO.getCode().equals("100")) {
            // The refresh rewrites config_friend_user so that later getFriendList calls read the
            // server's updated list. Its own result is ignored, so true is returned even if the
            // refresh fails.
            refreshFriendList(sysConfig);
            return true;
        }
        return false;
    }

    /**
     * 删除临时用户
     *
     * @param sysConfig
     * @param tempUserID
     * @return
     */
    public boolean deleteTempUser(SysConfig sysConfig, String tempUserID) {
        NetUtil.isNetworkConnected(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("tempUserID", tempUserID);
        map.put("token", sysConfig.getToken());
        map.put("from", "android");
        ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/tempuser/mobdeletetempuser.jspx", map, context, null);
        if (resultVO != null && resultVO.getCode().equals("100")) {
            // Same cache refresh as addFriend: the cached list is replaced by the server's current
            // one once the refresh succeeds.
            refreshFriendList(sysConfig);
            return true;
        }
        return false;
    }

    /**
     * 获取邀请的好友
     *
     * @param sysConfig
     * @param friendUserID
     * @return
     */
    public UserFriendVo getNewFriend(SysConfig sysConfig, String friendUserID) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("friendUserID", friendUserID);
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/friend/mobgetinvitefrienduser.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // The data is turned back into text and mapped onto UserFriendVo with Gson, so
                    // field names in the response must match that class's field names.
                    return new Gson().fromJson(resultJSONVO.getData().toString(), UserFriendVo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers a null response, a code other than "100", and any exception from the request
        // or the mapping.
        return null;
    }

    /**
     * 获取好友
     *
     * @param sysConfig
     * @param friendUserID
     * @return
     */
    public UserFriendVo getFriend(SysConfig sysConfig, String friendUserID) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("friendUserID", friendUserID);
            map.put("from", "android");
            // Same flow and return rules as getNewFriend; only the endpoint differs.
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/friend/mobgetfrienduser.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    return new Gson().fromJson(resultJSONVO.getData().toString(), UserFriendVo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
