/*
 * Uploads error-log records that changed since the last successful upload, using a saved time as a
 * watermark. upload reads that time from SysConfig and asks BLLPostErrorLog for records newer than
 * it. It serialises them to JSON and posts them with the token. Only a result code of "100" moves
 * the watermark forward, so a failed post resends the same records next time.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.bll.BLLPostErrorLog;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostErrorLogNET {
  private final Context context;
  private final BLLPostErrorLog bllPostErrorLog;

  public PostErrorLogNET(Context context) {
    this.context = context;
    bllPostErrorLog = new BLLPostErrorLog(context);
  }

  /**
   * The watermark defaults to the epoch string, so the first run queries every record updated
   * after 1970-01-01 00:00:00.
   */
  public void upload(SysConfig sysConfig) {
    String date = sysConfig.getCustomConfig(
        "CONFIG_ACCESS_ERROR_UPLOAD_TIME",
        "1970-01-01 00:00:00");
    LogUtil.e("date=" + date);
    Date dateTime = DateUtil.getDate("yyyy-MM-dd HH:mm:ss", date);
    // Taken before the query, so the next run starts from the moment this one began rather than
    // from when the post finished.
    String uploadStartTime = DateUtil.getNow();
    List udsList = bllPostErrorLog.getAllGtUpdateDate(dateTime);
    LogUtil.e("udsList.size()=" + udsList.size());
    // An empty result sends no request and leaves the watermark untouched.
    if (udsList.size() > 0) {
      Map<String, String> postParamMap = new HashMap<String, String>();
      String bodyParam = ListToJSONUtil.getJSONHsComPostErrorLog(udsList);
      postParamMap.put("list", bodyParam);
      postParamMap.put("token", sysConfig.getToken());
      postParamMap.put("from", "android");
      ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/errormessage/mobsaveerrormessage.jspx", postParamMap,
          context, null);
      // 上传成功后记录本次上传时间
      if (resultVO != null && resultVO.getCode().equals("100")) {
        sysConfig.setCustomConfig(
            "CONFIG_ACCESS_ERROR_UPLOAD_TIME",
            uploadStartTime);
      }
    }
  }
}
