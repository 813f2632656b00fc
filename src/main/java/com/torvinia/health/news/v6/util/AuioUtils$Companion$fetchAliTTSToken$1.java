/*
 * Parses a speech-synthesis token from a successful token response, then fetches audio bytes with
 * that token on a new thread and plays them, logging instead when the bytes are empty; an error
 * only logs.
 */
package com.torvinia.health.news.v6.util;

import app.net.ApiClient;
import app.util.CommonUtil2;
import app.util.JsonParseUtil;
import app.util.LogUtil;
import app.util.MediaUtil;

public final class AuioUtils$Companion$fetchAliTTSToken$1 implements ApiClient.ResultCallback {
   @Override
   public void onSuccess(String result) {
      final String ttsToken = JsonParseUtil.parseAliTtsToken(result);
      (new Thread(() -> {
         // The token fetch and playback run on a new thread, not on the thread that invokes the
         // callback.
         final byte[] responseByte = AuioUtils.Companion.fetchTTSAudio(ttsToken);
         // Bytes judged empty by isEmpty2 are logged and never passed to the player.
         if (CommonUtil2.INSTANCE.isEmpty2(responseByte)) {
            LogUtil.INSTANCE.error(" playTTSAudio responseByte 为空: " + responseByte);
         } else {
            MediaUtil.INSTANCE.playAudio(responseByte, "app_tts.mp3");
         }
      })).start();
   }

   @Override
   public void onError(Throwable t) {
      LogUtil logUtil = LogUtil.INSTANCE;
      logUtil.error(" onError: 请求 AliToken 错误");
      logUtil.error("continuation.resumeWithException t: " + t);
   }
}
