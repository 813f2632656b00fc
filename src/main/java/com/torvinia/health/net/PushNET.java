/*
 * Mirrors server push content into SysConfig keys and returns nothing, so results reach other code
 * only through those keys. getHomePush stores the current home push's id, picture, item and link,
 * or blanks all four when the code is not "100". setHomePush posts a push id to the save endpoint
 * and blanks the same four keys once the server accepts it. getWeightPush keeps one picture per
 * push type. Errors are printed and swallowed.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.HashMap;
import java.util.Map;

public class PushNET {
  private final Context context;

  public PushNET(Context context) {
    this.context = context;
  }

  /**************************** 获取用户首页推送 ****************************/
  public void getHomePush(SysConfig sysConfig) {
    try {
      Map<String, String> param = new HashMap<String, String>();
      param.put("token", sysConfig.getToken());
      param.put("from", "android");
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/homepush/getuserhomepush.jspx", param,
              context, null);
      LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
      LogUtil.e("homepushresultJSONVO.getCode()=" + resultJSONVO.getCode());
      if (resultJSONVO == null) {
        return;
      }
      // A code other than "100" clears all four keys, so readers of them no longer find the
      // previous push.
      if (!resultJSONVO.getCode().equals("100")) {
        // 没有最新的广告
        sysConfig.setCustomConfig("config_home_push_id", "");
        sysConfig.setCustomConfig("config_home_push_picture", "");
        sysConfig.setCustomConfig("config_home_push_item", "");
        sysConfig.setCustomConfig("config_home_push_link", "");
        return;
      }
      // The four keys are written in order, and getString throws when a field is missing. For
      // example, if pushItem is absent, id and picture get new values while item and link keep
      // their old ones.
      try {
        LogUtil.e("homepushPicture=" + resultJSONVO.getData().getString(
                "pushPicture"));
        sysConfig.setCustomConfig("config_home_push_id",
                resultJSONVO.getData().getString("pushID"));
        sysConfig.setCustomConfig("config_home_push_picture",
                resultJSONVO.getData().getString("pushPicture"));
        sysConfig.setCustomConfig("config_home_push_item",
                resultJSONVO.getData().getString("pushItem"));
        sysConfig.setCustomConfig("config_home_push_link",
                resultJSONVO.getData().getString("pushLink"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**************************** 删除用户首页推送 ****************************/
  public void setHomePush(SysConfig sysConfig, String pushID) {
    try {
      // 封装post参数
      Map<String, String> param = new HashMap<String, String>();
      param.put("token", sysConfig.getToken());
      param.put("from", "android");
      param.put("pushID", pushID);
      ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/homepush/saveuserhomepush.jspx", param,
              context, null);
      // 接口返回
      LogUtil.e("resultVO.getCode()=" + resultVO.getCode());
      // The keys are cleared only after the server accepts the call. A failed request leaves the
      // push cached locally.
      if (resultVO != null && resultVO.getCode().equals("100")) {
        try {
          sysConfig.setCustomConfig("config_home_push_id", "");
          sysConfig.setCustomConfig("config_home_push_picture", "");
          sysConfig.setCustomConfig("config_home_push_item", "");
          sysConfig.setCustomConfig("config_home_push_link", "");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**************************** 获取用户体重推送 ****************************/
  public void getWeightPush(SysConfig sysConfig, String pushType) {
    // pushType is both a request field and the suffix of the config key, so each type keeps its
    // own picture. For example, type "1" is stored under config_weight_push_picture1. On failure
    // the previous picture for that type stays.
    try {
      Map<String, String> param = new HashMap<String, String>();
      param.put("token", sysConfig.getToken());
      param.put("from", "android");
      param.put("pushType", pushType);
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/weightpush/getuserweightpush.jspx", param,
              context, null);
      LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
      if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
        try {
          sysConfig.setCustomConfig("config_weight_push_picture" + pushType,
                  resultJSONVO.getData().getString("pushPicture"));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
