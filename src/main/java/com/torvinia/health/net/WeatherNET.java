/*
 * Fetches today's weather, multi-day weather and air-quality (PM) data from the server. Each
 * request chooses its endpoint by whether a city code is saved under "user_citycode". If the code
 * is blank, it uses the city-id endpoint with "user_citys", which defaults to "5"; otherwise it
 * uses the city-code endpoint. The multi-day weather and PM lists are cached under keys suffixed
 * with the city id. Their get methods fall back to a network refresh when the cache is blank, so
 * unlike plain cache readers they can block on a request.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.util.BaseUtil;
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
 * 天气网络请求
 */
public class WeatherNET {
    /**
     * Used both to load SysConfig and for every WebUtil call.
     */
    private Context context;

    public WeatherNET(Context context) {
        this.context = context;
    }
    /**
     * 获取当天天气，返回天气数据（WeatherInfo）的JSON，失败时为空串
     */
    public String getWeather() {
        String resultStr = "";
        // Loads the config from the context itself, because this method takes no SysConfig
        // parameter.
        SysConfig sysConfig = SysConfig.getConfig(this.context);
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            // A saved city code selects the code endpoint, as for the PM2.5 data below.
            String cityCode = sysConfig.getCustomConfig("user_citycode", "");
            ResultJSONVo resultJSONVO = null;
            if (BaseUtil.isSpace(cityCode)) {
                // Used only when no city code is saved; "5" is the fallback id.
                params.put("cityid", sysConfig.getCustomConfig("user_citys", "5"));
                resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weather/mobgetweather.jspx", params, this.context, null);
            } else {
                params.put("citycode", cityCode);
                resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weather/mobgetweathercitycode.jspx", params, this.context, null);
            }
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                // Returns the raw data JSON text unparsed and uncached; the caller parses it.
                resultStr = resultJSONVO.getData().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * 获取缓存中的更多城市天气
     */
    public List<WeatherInfo> getMoreWeatherInfo(SysConfig sysConfig) {
        // The city id always comes from the context's config, but the cache is read from the
        // passed sysConfig. The key uses the id even when the request went by city code; for
        // example, id "5" gives "config_more_weather_info5".
        String cityId = SysConfig.getConfig(this.context).getCustomConfig("user_citys", "5");
        List<WeatherInfo> list = new ArrayList<WeatherInfo>();
        try {
            String jsonData = sysConfig.getCustomConfig("config_more_weather_info" + cityId, "");
            if (BaseUtil.isSpace(jsonData)) {
                // A blank cache triggers a network fetch, and its result, possibly empty, is
                // returned directly.
                return refreshMoreWeatherInfo(sysConfig);
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            // A parse failure leaves the list empty and does not retry the network.
            list = JSONToListUtil.getJSONWeatherInfo(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 刷新更多天气
     */
    public List<WeatherInfo> refreshMoreWeatherInfo(SysConfig sysConfig) {
        String cityId = SysConfig.getConfig(this.context).getCustomConfig("user_citys", "5");
        List<WeatherInfo> list = new ArrayList<WeatherInfo>();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            // A saved city code takes precedence over the city id in choosing the endpoint, as in
            // getWeather.
            String cityCode = SysConfig.getConfig(this.context).getCustomConfig("user_citycode", "");
            ResultJSONVo resultJSONVO = null;
            if (BaseUtil.isSpace(cityCode)) {
                params.put("cityid", cityId);
                resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weather/mobgetmoreweather.jspx", params, this.context, null);
            } else {
                params.put("citycode", cityCode);
                resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weather/mobgetmoreweathercode.jspx", params, this.context, null);
            }
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                // Parsing happens before storing; if parsing throws, the outer catch skips the
                // store, so the old cache stays.
                list = JSONToListUtil.getJSONWeatherInfo(resultJSONVO.getData());
                //存储
                sysConfig.setCustomConfig("config_more_weather_info" + cityId, resultJSONVO.getData().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 获取缓存中的更多城市pm数据
     */
    public List<KeyValueVo> getMorePmInfo(SysConfig sysConfig) {
        // Same lookup as getMoreWeatherInfo, under the "config_more_pm_info" prefix plus city id.
        String cityId = SysConfig.getConfig(this.context).getCustomConfig("user_citys", "5");
        List<KeyValueVo> list = new ArrayList<KeyValueVo>();
        try {
            String jsonData = sysConfig.getCustomConfig("config_more_pm_info" + cityId, "");
            if (BaseUtil.isSpace(jsonData)) {
                // A blank cache falls through to a network fetch.
                return refreshMorePmInfo(sysConfig);
            }
            JSONObject jsonObject = new JSONObject(jsonData);
            list = JSONToListUtil.getJSONKeyValue(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 刷新更多城市pm数据
     */
    public List<KeyValueVo> refreshMorePmInfo(SysConfig sysConfig) {
        // The city id is read even when the city-code endpoint is used, because it still names the
        // cache entry.
        String cityId = SysConfig.getConfig(this.context).getCustomConfig("user_citys", "5");
        List<KeyValueVo> list = new ArrayList<KeyValueVo>();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", sysConfig.getToken());
            params.put("from", "android");
            String cityCode = SysConfig.getConfig(this.context).getCustomConfig("user_citycode", "");
            ResultJSONVo resultJSONVO = null;
            if (BaseUtil.isSpace(cityCode)) {
                params.put("cityid", cityId);
                resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weather/mobgetmoreaqi.jspx", params, this.context, null);
            } else {
                params.put("citycode", cityCode);
                resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weather/mobgetmoreaqicode.jspx", params, this.context, null);
            }
            LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
            if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
                try {
                    // Only a parsed "100" response is stored; a parse failure keeps the previous
                    // PM cache.
                    list = JSONToListUtil.getJSONKeyValue(resultJSONVO.getData());
                    //存储
                    sysConfig.setCustomConfig("config_more_pm_info" + cityId, resultJSONVO.getData().toString());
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
