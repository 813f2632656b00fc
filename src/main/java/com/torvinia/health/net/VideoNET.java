/*
 * Loads video lists per channel, acupoint lists per channel, acupoint search results, the channel
 * list and acupoint pictures from endpoints under xsd/api, caching most responses as JSON strings
 * in SysConfig custom config. Paired get and refresh methods share a config key: refresh posts the
 * token, from=android and any parameters, accepts only code "100", parses the data with
 * JSONToListUtil and then writes it under the key, while get parses the stored string. getAcupoint
 * falls back to refreshAcupoint when its cache is blank; getSysVideo, getAcupointChannel and
 * getAcupointPicture return an empty list instead. searchAcupoint is not cached. Exceptions are
 * printed and swallowed, leaving the list held at that point.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoNET {

    /**
     * Passed to WebUtil with every request.
     */
    private final Context context;

    public VideoNET(Context context) {
        super();
        this.context = context;
    }


    /**
     * 获取视频基本资料
     **/
    public List<SysVideoVo> getSysVideo(SysConfig sysConfig, int channel, boolean top) {
        List<SysVideoVo> list = new ArrayList<SysVideoVo>();
        try {
            // The key joins channel and the top flag as text, e.g. channel 3 with top true reads
            // config_video_info3true and with false config_video_info3false, so top and full lists
            // for one channel are cached separately.
            String result = sysConfig.getCustomConfig("config_video_info" + channel + top, "");
            // A blank cache gives an empty list without any request; in this class only
            // refreshSysVideo writes this key.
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

    public List<SysVideoVo> refreshSysVideo(SysConfig sysConfig, int channel, boolean top) {
        List<SysVideoVo> list = new ArrayList<SysVideoVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("channel", channel + "");
            map.put("from", "android");
            // top chooses between the top-list endpoint and the full-list endpoint, and channel is
            // sent as its decimal string.
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile(top ? "xsd/api/video/mobctgetvideotoplist.jspx" : "xsd/api/video/mobctgetvideolist.jspx", map, context, null);
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {//返回串有效
                try {
                    // Parsing comes before the cache write, so unparsable data is never stored;
                    // the key must match the one getSysVideo builds from the same channel and top.
                    list = JSONToListUtil.getJSONSysVideo(resultJSONVo.getData());
                    sysConfig.setCustomConfig("config_video_info" + channel + top, resultJSONVo.getData().toString());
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
     * 获取穴位基本资料
     **/
    public List<KeyValueVo> getAcupoint(SysConfig sysConfig, String channel_id) {
        List<KeyValueVo> list = new ArrayList<KeyValueVo>();
        try {
            // channel_id "5" reads config_acupoint_info5; a null id is concatenated as the text
            // "null" into the key.
            String result = sysConfig.getCustomConfig("config_acupoint_info" + channel_id, "");
            if (BaseUtil.isSpace(result)) {
                // Unlike the other get methods here, a blank cache triggers an immediate network
                // fetch, which on success also fills the cache so the next call is served locally.
                return refreshAcupoint(sysConfig, channel_id);
            } else {
                list = JSONToListUtil.getJSONKeyValue(new JSONObject(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<KeyValueVo> refreshAcupoint(SysConfig sysConfig, String channel_id) {
        List<KeyValueVo> list = new ArrayList<KeyValueVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            // channel_id + "" turns a null id into the text "null" rather than leaving the
            // parameter out.
            map.put("channel", channel_id + "");
            map.put("from", "android");
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile("xsd/api/acupoint/mobctgetacupointlist.jspx", map, context, null);
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {//返回串有效
                try {
                    list = JSONToListUtil.getJSONKeyValue(resultJSONVo.getData());
                    sysConfig.setCustomConfig("config_acupoint_info" + channel_id, resultJSONVo.getData().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<KeyValueVo> searchAcupoint(SysConfig sysConfig, String search) {
        List<KeyValueVo> list = new ArrayList<KeyValueVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("search", search + "");
            map.put("from", "android");
            // Results are only returned, never cached, so every call goes to the server and a
            // failure or non-"100" code gives an empty list.
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile("xsd/api/acupoint/mobctsearchacupointlist.jspx", map, context, null);
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {//返回串有效
                try {
                    list = JSONToListUtil.getJSONKeyValue(resultJSONVo.getData());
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
     * 获取经络基本资料
     **/
    public List<KeyValueVo> getAcupointChannel(SysConfig sysConfig) {
        List<KeyValueVo> list = new ArrayList<KeyValueVo>();
        try {
            String result = sysConfig.getCustomConfig("config_acupoint_channel_info", "");
            if (BaseUtil.isSpace(result)) {
                return list;
            } else {
                list = JSONToListUtil.getJSONKeyValue(new JSONObject(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<KeyValueVo> refreshAcupointChannel(SysConfig sysConfig) {
        List<KeyValueVo> list = new ArrayList<KeyValueVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile("xsd/api/acupoint/mobctgetacupointchannellist.jspx", map, context, null);
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {//返回串有效
                try {
                    list = JSONToListUtil.getJSONKeyValue(resultJSONVo.getData());
                    // Stored under config_acupoint_channel_info, the key getAcupointChannel reads.
                    sysConfig.setCustomConfig("config_acupoint_channel_info", resultJSONVo.getData().toString());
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
     * 获取经络图片资料
     **/
    public ArrayList<String> getAcupointPicture(SysConfig sysConfig) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            String result = sysConfig.getCustomConfig("config_acupoint_picture_info", "");
            if (BaseUtil.isSpace(result)) {
                return list;
            } else {
                // Only the value of each cached pair is kept, so keys are dropped and the result
                // is a list of strings in the order JSONToListUtil returns them; a parsed list
                // that BaseUtil.isSpace reports blank adds nothing.
                List<KeyValueVo> list1 = JSONToListUtil.getJSONKeyValue(new JSONObject(result));
                if (!BaseUtil.isSpace(list1)) {
                    for (KeyValueVo vo : list1) {
                        list.add(vo.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns full key-value pairs, whereas getAcupointPicture later exposes only the values from
     * the same cached data.
     */
    public List<KeyValueVo> refreshAcupointPicture(SysConfig sysConfig) {
        List<KeyValueVo> list = new ArrayList<KeyValueVo>();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", sysConfig.getToken());
            map.put("from", "android");
            ResultJSONVo resultJSONVo = WebUtil.getResultJSONVoFile("xsd/api/acupoint/mobctgetacupointpicturelist.jspx", map, context, null);
            if (resultJSONVo != null && resultJSONVo.getCode().equals("100")) {//返回串有效
                try {
                    list = JSONToListUtil.getJSONKeyValue(resultJSONVo.getData());
                    sysConfig.setCustomConfig("config_acupoint_picture_info", resultJSONVo.getData().toString());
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
