/*
 * Loads home-screen shortcut lists, sign-in days and shared content from the server. The two
 * shortcut refreshes store the raw data JSON in SysConfig on code "100". getQuickAccessForMainFrag
 * and getQuickAccessForActiv read those keys back and parse them with JSONToListUtil, so a get
 * returns whatever the last successful refresh stored. Shortcut requests send a type taken from
 * the colorMode setting. Sign-in calls put the user id in the query string instead of posting a
 * token. Every method swallows exceptions and falls back to an empty list or false.
 */
package com.torvinia.health.net;

import android.content.Context;
import android.util.Log;

import com.torvinia.health.entity.common.DailyNoteVo;
import com.torvinia.health.entity.common.ItemPeopleAllSeeVo;
import com.torvinia.health.entity.common.QuickAccessContainerVo;
import com.torvinia.health.entity.common.QuickAccessVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.torvinia.health.util.constant.BaseConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QuickAccessNET {
  private final Context context;

  public QuickAccessNET(Context context) {
    this.context = context;
  }

  /**************************** 刷新快捷通道通道 ****************************/
  public List<QuickAccessVo> refreshQuickAccessForMainFrag(SysConfig sysConfig) {
    // colorMode selects the type parameter: ORANGE gives "orange" and GREEN gives "green". Any
    // other value, including the empty default, sends an empty type.
    String type = "";
    String colorMode = sysConfig.getCustomConfig("colorMode", "");
    Log.i("swong","颜色模式为"+colorMode);
    if (colorMode.equals(BaseConstant.ORANGE)) {
      type = "orange";
    }
    else if (colorMode.equals(BaseConstant.GREEN)) {
      type = "green";
    }
    List<QuickAccessVo> quickAccess = new ArrayList<>();
    try {
      Map<String, String> param = new HashMap<String, String>();
      param.put("token", sysConfig.getToken());
      param.put("from", "android");
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/home/selectJigangList_new.jspx?type=" + type, param,
              context, null);
      if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
        try {
          // The cache is written before parsing. If parsing then throws, the new JSON is still
          // stored while this call returns an empty list, and a later get parses the same text.
          sysConfig.setCustomConfig(
                  "config_quick_access_for_main_frag",
                  resultJSONVO.getData().toString());
          quickAccess = JSONToListUtil.getJSONContentFromQuickAccess(resultJSONVO.getData());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return quickAccess;
  }

  /**
   * Works without a request by parsing the JSON cached by refreshQuickAccessForMainFrag. A blank
   * key or unparsable text gives an empty list.
   */
  public List<QuickAccessVo> getQuickAccessForMainFrag(SysConfig sysConfig) {
    List<QuickAccessVo> quickAccess = new ArrayList<>();
    try {
      String customConfig = sysConfig.getCustomConfig(
              "config_quick_access_for_main_frag", "");
      if (BaseUtil.isSpace(customConfig)) {
        return quickAccess;
      }
      JSONObject list = new JSONObject(customConfig);
      quickAccess = JSONToListUtil.getJSONContentFromQuickAccess(list);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return quickAccess;
  }

  /**************************** 刷新快捷通道通道 ****************************/
  public List<QuickAccessContainerVo> refreshQuickAccessForActiv(SysConfig sysConfig) {
    String type = "";
    String colorMode = sysConfig.getCustomConfig("colorMode", "");
    Log.i("swong","颜色模式为"+colorMode);
    if (colorMode.equals(BaseConstant.ORANGE)) {
      type = "orange";
    }
    else if (colorMode.equals(BaseConstant.GREEN)) {
      type = "green";
    }
    // This refresh only rewrites the config_quick_access_for_activ cache and always returns this
    // empty list. Callers must follow it with getQuickAccessForActiv to get the containers.
    List<QuickAccessContainerVo> moduleContent = new ArrayList<>();
    try {
      Map<String, String> param = new HashMap<String, String>();
      param.put("token", sysConfig.getToken());
      param.put("from", "android");
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/home/selectMoreJigangList_new.jspx?type=" + type, param,
              context, null);
      if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
        try {
          sysConfig.setCustomConfig("config_quick_access_for_activ",
                  resultJSONVO.getData().toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return moduleContent;
  }

  /**
   * Reads the cache written by refreshQuickAccessForActiv and parses it into containers. The
   * result is empty when the key is blank or the text does not parse.
   */
  public List<QuickAccessContainerVo> getQuickAccessForActiv(SysConfig sysConfig) {
    List<QuickAccessContainerVo> quickAccess = new ArrayList<>();
    try {
      String customConfig = sysConfig.getCustomConfig(
              "config_quick_access_for_activ", "");
      if (BaseUtil.isSpace(customConfig)) {
        return quickAccess;
      }
      JSONObject list = new JSONObject(customConfig);
      quickAccess = JSONToListUtil
              .getJSONContentFromQuickAccessContainer(list);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return quickAccess;
  }

  /**************************** 刷新签到数据 ****************************/
  public List<Integer> refreshSignInData(SysConfig sysConfig) {
    List<Integer> signInData = new ArrayList<>();
    try {
      Map<String, String> param = new HashMap<String, String>();
      param.put("from", "android");
      // No token is posted; the user is identified only by the userID query parameter from
      // SysConfig.
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/home/selectSignInDaysByUserID.jspx?userID=" + sysConfig.getUserID_(),
              param, context, null);
      if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
        try {
          // Each element of data.list goes through its string form to an int, so 3 and "3" both
          // give 3. A non-numeric entry throws and ends the loop, and the days already added are
          // still returned.
          for (int i = 0; i < resultJSONVO.getData().getJSONArray("list").length(); i++) {
            signInData.add(Integer.parseInt(String.valueOf(resultJSONVO.getData()
                    .getJSONArray("list").get(i))));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return signInData;
  }

  /**************************** 发表签到结果 ****************************/
  public boolean postSignInData(SysConfig sysConfig) {
    // Returns true only for a "100" code. A null response, another code or an exception all give
    // false, so callers cannot tell a rejected sign-in from a failed request.
    try {
      Map<String, String> param = new HashMap<String, String>();
      param.put("from", "android");
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/home/everyDaySignIn.jspx?userID=" + sysConfig.getUserID_(),
              param, context, null);
      if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**************************** 获取大家都在看的内容 ****************************/
  public List<ItemPeopleAllSeeVo> getPeopleAllSee(SysConfig sysConfig) {
    // Reads only the cached config_people_all_see_content text and makes no request. Blank or
    // unparsable text gives an empty list.
    List<ItemPeopleAllSeeVo> itemPeopleAllSees = new ArrayList<>();
    try {
      String customConfig = sysConfig.getCustomConfig(
              "config_people_all_see_content", "");
      if (BaseUtil.isSpace(customConfig)) {
        return itemPeopleAllSees;
      }
      JSONObject list = new JSONObject(customConfig);
      itemPeopleAllSees = JSONToListUtil.getJSONContentFromPeopleAllSee(list);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return itemPeopleAllSees;
  }

  /**************************** 刷新大家都在看的内容 ****************************/
  public List<DailyNoteVo> refreshPeopleAllSee(SysConfig sysConfig, String channel) {
    // Unlike the shortcut refreshes, this result is not cached. channel is posted as a form field,
    // and any failure returns an empty list.
    List<DailyNoteVo> dailyNotes = new ArrayList<>();
    try {
      Map<String, String> param = new HashMap<String, String>();
      param.put("token", sysConfig.getToken());
      param.put("from", "android");
      param.put("channel", channel);
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/found/selectAllLoveContent.jspx", param,
              context, null);
      LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
      if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
        try {
          dailyNotes = JSONToListUtil.getJSONContentFromDailyNote(resultJSONVO.getData());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dailyNotes;
  }

}
