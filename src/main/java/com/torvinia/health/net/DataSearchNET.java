/*
 * Posts a search string to the server and maps the reply's data into a SearchListVo with Gson.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.google.gson.Gson;
import com.torvinia.health.entity.SearchListVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.HashMap;
import java.util.Map;

public class DataSearchNET {
    private final Context context;

    public DataSearchNET(Context context) {
        this.context = context;
    }

    /**
     * Unlike the other request classes this one sends no token and does not read config; on a
     * missing reply, a code other than "100" or a mapping error the caller receives the empty
     * SearchListVo created here.
     */
    public SearchListVo search(SysConfig config, String search) {
        SearchListVo resultList = new SearchListVo();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("search", search);
            map.put("from", "android");
            ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/search/mobctsearchlist.jspx", map, context, null);
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    Gson gson = new Gson();
                    // The data JSON is turned back into text so Gson can bind it; Gson matches
                    // JSON keys to SearchListVo field names, so a field with no matching key stays
                    // unset.
                    resultList = gson.fromJson(resultJSONVO.getData().toString(), SearchListVo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

}
