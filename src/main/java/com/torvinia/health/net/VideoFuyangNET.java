/*
 * Fetches category lists, per-category content lists and content detail lists from server
 * endpoints under xsd/api/fuyang, and keeps category and list responses as JSON strings in
 * SysConfig custom config. getFuyangCategory only reads its cached string and parses it with
 * JSONToListUtil. Each refresh method posts the token and from=android to the server, parses the
 * data of a response whose code is "100", and then stores that data under the key the matching get
 * reads. getFuyangList falls back to the network when its cache is blank, and detail lists are not
 * cached at all. Any exception is printed and the method returns the list it holds at that point,
 * usually the empty one it started with.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.entity.common.UsrManagementContentDetailVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoFuyangNET {

    /**
     * Handed to WebUtil on every request; fixed at construction.
     */
    private final Context context;

    public VideoFuyangNET(Context context) {
        super();
        this.context = context;
    }


    /**
     * Reads only the cache, never the network: a blank stored string gives an empty list. Within
     * this class only refreshFuyangCategory writes config_fuyang_category.
     */
    public List<SysVideoVo> getFuyangCategory(SysConfig sysConfig) {
        List<SysVideoVo> list = new ArrayList<SysVideoVo>();
        try {
            String result = sysConfig.getCustomConfig("config_fuyang_category", "");
            if (BaseUtil.isSpace(result)) {
                return list;
            } else {
                list = JSONToListUtil.getJSONSysVideo(new JSONObject(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<SysVideoVo> refreshFuyangCategory(SysConfig sysConfig) {
        List<SysVideoVo> list = new ArrayList<SysVideoVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile("xsd/api/fuyang/mobctgetfuyangcontentcategorylist.jspx", map, context, null);
            // A null result or any code other than "100" leaves the empty list and leaves the
            // cached copy untouched.
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {//返回串有效
                try {
                    // Parsing runs before the cache write, so data that fails to parse is never
                    // stored and cannot break later getFuyangCategory calls.
                    list = JSONToListUtil.getJSONSysVideo(resultJSONVo.getData());
                    sysConfig.setCustomConfig("config_fuyang_category", resultJSONVo.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<ContentVo> getFuyangList(SysConfig sysConfig, String contentCategory) {
        List<ContentVo> list = new ArrayList<ContentVo>();
        try {
            // The category is appended to the key, e.g. category "2" reads config_fuyang_list2, so
            // each category keeps its own cached list.
            String result = sysConfig.getCustomConfig("config_fuyang_list" + contentCategory, "");
            if (BaseUtil.isSpace(result)) {
                // With nothing cached, category "1" returns an empty list without a request, while
                // any other category is fetched at once through refreshFuyangList, which on
                // success also fills the cache. A null category throws here and is caught, giving
                // an empty list.
                if (contentCategory.equals("1")) {
                    return list;
                } else {
                    return refreshFuyangList(sysConfig, contentCategory);
                }
            } else {
                list = JSONToListUtil.getJSONContent(new JSONObject(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<ContentVo> refreshFuyangList(SysConfig sysConfig, String contentCategory) {
        List<ContentVo> list = new ArrayList<ContentVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            map.put("contentCategory", contentCategory);
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile("xsd/api/fuyang/mobctgetfuyangcontentlist.jspx", map, context, null);
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {//返回串有效
                try {
                    list = JSONToListUtil.getJSONContent(resultJSONVo.getData());
                    // Written under the same per-category key that getFuyangList builds, so the
                    // next get for this category is served from the cache.
                    sysConfig.setCustomConfig("config_fuyang_list" + contentCategory, resultJSONVo.getData().toString());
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
     * Queries the server for one content ID on every call and caches nothing, so a failed request
     * or a non-"100" code leaves the caller with an empty list.
     */
    public List<UsrManagementContentDetailVo> refreshFuyangDetail(SysConfig sysConfig, String contentID) {
        List<UsrManagementContentDetailVo> list = new ArrayList<UsrManagementContentDetailVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            map.put("contentID", contentID);
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile("xsd/api/fuyang/mobctgetfuyangcontentdetaillist.jspx", map, context, null);
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {//返回串有效
                try {
                    list = JSONToListUtil.getJSONContentDetail(resultJSONVo.getData());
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
