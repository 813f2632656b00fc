/*
 * Keeps the latest weather JSON in SysConfig custom settings and turns it back into WeatherInfo
 * objects for today and yesterday. refreshWeather fetches fresh JSON from WeatherNET, then checks
 * the entry still stored as today. If that entry's showDate equals DateUtil.getYesterday(), it
 * copies the entry into the yesterday slot. Only after that does it overwrite today with the new
 * JSON and post MSG_FRONT_GET_WEATHER_SUCCESS to the optional handler. This order matters: saving
 * first would overwrite yesterday's data before it could be copied. The two getters only read and
 * parse those two slots.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.net.WeatherNET;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

public class WeatherUtil {
    public static final String COMMAND_WEATHER = "command_refresh_weather_info";
    /**
     * Setting keys: today's raw weather JSON is stored under CONFIG_WEATHER_INFO, and the copy
     * from the previous day under CONFIG_YES_WEATHER_INFO.
     */
    public static final String CONFIG_WEATHER_INFO = "config_weather_info";
    public static final String CONFIG_WEATHER_CITY_CODE_MOREN = "101020100";
    public static final String CONFIG_YES_WEATHER_INFO = "config_yes_weather_info";
    public static final String CONFIG_WEATHER_REMIND_INFO = "config_weather_remind_info";

    /**
     * Message what posted once new weather JSON has been saved.
     */
    public static final int MSG_FRONT_GET_WEATHER_SUCCESS = 20000001;
    public static final int CONFIG_WEIGHT_CHANGE = 20000002;
    public static final int CONFIG_WEIGHT_CHANGE_NEW = 20000005;

    /**
     * Returns the cached weather for today, or null when nothing is stored, the JSON is malformed
     * or parses to null, or the record has a blank showDate.
     */
    public static WeatherInfo getTodayWeatherInfo(Context context) {
        WeatherInfo wInfo = null;
        String wJson = SysConfig.getConfig(context).getCustomConfig(CONFIG_WEATHER_INFO);
        LogUtil.e("wJson=", wJson);
        if (BaseUtil.isSpace(wJson)) {
            return wInfo;
        }
        Gson gs = new Gson();
        try {
            wInfo = gs.fromJson(wJson, WeatherInfo.class);
        } catch (Exception parseEx) {
            parseEx.printStackTrace();
        }
        LogUtil.e("wInfo=", wInfo);
        if (wInfo == null) {
            return wInfo;
        }
        LogUtil.e("wInfo.getShowDate()=", wInfo.getShowDate());
        if (BaseUtil.isSpace(wInfo.getShowDate())) {
            return null;
        }
        return wInfo;
    }

    /**
     * Returns null only when the stored JSON is blank. Unlike the today getter, it neither checks
     * showDate nor catches the Gson parse exception, so malformed JSON throws to the caller.
     */
    public static WeatherInfo getYestodayWeatherInfo(Context context) {
        WeatherInfo wInfo = null;
        String wJson = SysConfig.getConfig(context).getCustomConfig(CONFIG_YES_WEATHER_INFO);
        if (BaseUtil.isSpace(wJson)) {
            return wInfo;
        }
        Gson gs = new Gson();
        wInfo = gs.fromJson(wJson, WeatherInfo.class);
        return wInfo;
    }


    public static void refreshWeather(Context context, final Handler myHandler) {
        WeatherInfo wInfo = null;
        try {
            WeatherNET wNET = new WeatherNET(context);
            // The network result is held here and stored only after the old today entry has been
            // checked for copying to yesterday.
            String weatherJson = wNET.getWeather();

            String localTodayWeather2Yes = SysConfig.getConfig(context).getCustomConfig(CONFIG_WEATHER_INFO);
            LogUtil.e("localTodayWeather2Yes", localTodayWeather2Yes);
            if (!BaseUtil.isSpace(localTodayWeather2Yes)) {
                Gson gs = new Gson();
                try {
                    wInfo = gs.fromJson(localTodayWeather2Yes, WeatherInfo.class);//转化成对象
                } catch (Exception parseEx) {
                    parseEx.printStackTrace();
                }
                if (wInfo != null && !BaseUtil.isSpace(wInfo.getShowDate())) {
                    // Example: today's slot was saved during yesterday's refresh, so its showDate
                    // equals yesterday and the whole JSON moves to the yesterday slot. On a second
                    // refresh later the same day, showDate equals today and the yesterday slot is
                    // left as it was.
                    if (wInfo.getShowDate().equals(DateUtil.getYesterday())) {
                        SysConfig.getConfig(context).setCustomConfig(CONFIG_YES_WEATHER_INFO, localTodayWeather2Yes);
                    }
                }
            }

            LogUtil.e("weatherJson", weatherJson);
            // A blank response keeps the previous today entry and sends no message.
            if (BaseUtil.isSpace(weatherJson)) {
                return;
            } else {
                SysConfig.getConfig(context).setCustomConfig(CONFIG_WEATHER_INFO, weatherJson);//目前直接全部保存
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(MSG_FRONT_GET_WEATHER_SUCCESS);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
