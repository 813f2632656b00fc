/*
 * Fetches a user's report list and per-item report results, caching both in SysConfig under keys
 * that join ids with "&&". The initResult methods read the cache, and the refreshResult methods
 * fetch and rewrite it. The two-argument refresh also walks every returned report and calls the
 * three-argument initResult, which fetches any item whose cache is empty. Whether the report list
 * itself is cached depends on the cached friend list read by isFriend.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.ReportVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.UserVo;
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

public class ReportNET {
  private final Context context;

  public ReportNET(Context context) {
    this.context = context;
  }

  /**************************** 初始化检测结果报告 ****************************/
  public List<ReportVo> initResult(SysConfig sysConfig, String friendUserID) {
    List<ReportVo> myTestItemResults = new ArrayList<>();
    try {
      // The key is per user; for example, friendUserID "42" reads config_report_result_info&&42. A
      // blank entry or bad JSON returns an empty list without a request.
      String customConfig = sysConfig.getCustomConfig(
              "config_report_result_info&&" + friendUserID, "");
      if (BaseUtil.isSpace(customConfig)) {
        return myTestItemResults;
      }
      JSONObject list = new JSONObject(customConfig);
      myTestItemResults = JSONToListUtil.getJSONReport(list);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return myTestItemResults;
  }

  /**************************** 获取检测结果报告 ****************************/
  public List<ReportVo> refreshResult(SysConfig sysConfig, String friendUserID) {
    List<ReportVo> myTestItemResults = new ArrayList<>();
    try {
      Map<String, String> param = new HashMap<String, String>();
      param.put("token", sysConfig.getToken());
      param.put("friendUserID", friendUserID);
      param.put("from", "android");
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/userreport/getuserreportlist.jspx", param,
              context, null);
      LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
      if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
        try {
          // The list is parsed before anything is cached, so a parse failure skips both the cache
          // write and the per-item loop.
          myTestItemResults = JSONToListUtil
                  .getJSONReport(resultJSONVO.getData());
          // 如果不是好友，保存配置
          if (!isFriend(sysConfig, friendUserID)) {
            sysConfig.setCustomConfig(
                    "config_report_result_info&&" + friendUserID,
                    resultJSONVO.getData().toString());
          }

          // Warms the per-item cache, using each report's id as the itemID. Every report whose
          // item key is empty costs one request made before this method returns, so five uncached
          // reports mean five extra calls. The lists returned by initResult are discarded.
          for (ReportVo myTestItemResult : myTestItemResults) {
            initResult(sysConfig, friendUserID, myTestItemResult.getReportID());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return myTestItemResults;
  }

  /**
   * True only if the cached config_friend_user JSON parses and holds a user whose id equals
   * friendUserID. A blank cache or a parse error counts as not a friend.
   */
  private boolean isFriend(SysConfig sysConfig, String friendUserID) {
    String customConfig = sysConfig.getCustomConfig(
            "config_friend_user", "");
    if (BaseUtil.isSpace(customConfig)) {
      return false;
    }
    try {
      // 获取所用已关注用户
      List<UserVo> friendUsers = JSONToListUtil.getJSONUser(new JSONObject(customConfig));
      for (UserVo u : friendUsers) {
        if (u.getUserID().equals(friendUserID)) {
          return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**************************** 初始化问卷结果报告 ****************************/
  public List<ReportVo> initResult(SysConfig sysConfig, String friendUserID,
                                   String itemID) {
    List<ReportVo> myTestItemResults = new ArrayList<>();
    try {
      // Item keys add a second segment; for example, user "42" and item "7" read
      // config_report_item_result_info&&42&&7.
      String customConfig = sysConfig
              .getCustomConfig("config_report_item_result_info&&"
                      + friendUserID + "&&" + itemID, "");
      // Only an empty cache reaches the network. A cached value is returned as is and is never
      // refreshed here.
      if (BaseUtil.isSpace(customConfig)) {
        // 初始化一次从接口取数据
        return refreshResult(sysConfig, friendUserID, itemID);
      }
      JSONObject list = new JSONObject(customConfig);
      myTestItemResults = JSONToListUtil.getJSONReport(list);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return myTestItemResults;
  }

  /**************************** 获取问卷结果报告 ****************************/
  public List<ReportVo> refreshResult(SysConfig sysConfig, String friendUserID,
                                      String itemID) {
    List<ReportVo> myTestItemResults = new ArrayList<>();
    try {
      Map<String, String> param = new HashMap<String, String>();
      param.put("token", sysConfig.getToken());
      param.put("friendUserID", friendUserID);
      param.put("itemID", itemID);
      param.put("from", "android");
      ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/userreport/getuseritemreportlist.jspx", param,
              context, null);
      LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
      if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
        try {
          // Unlike the list refresh, item results are cached without checking friend status.
          myTestItemResults = JSONToListUtil.getJSONReport(resultJSONVO
                  .getData());
          // 初始化一次保存配置
          sysConfig.setCustomConfig(
                  "config_report_item_result_info&&"
                          + friendUserID + "&&"
                          + itemID, resultJSONVO.getData()
                          .toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return myTestItemResults;
  }

}
