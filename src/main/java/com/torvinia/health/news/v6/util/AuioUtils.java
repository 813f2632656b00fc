/*
 * Turns a piece of text into spoken audio and plays it. playTTSAudio stores the text and asks
 * VoiceTokenApi for a speech token; on success a new thread fetches MP3 bytes over HTTP and hands
 * them to MediaUtil. The text travels two ways: it is captured per request in the callback, and it
 * is copied into the static contentDesc field that fetchTTSAudio reads. For that reason the worker
 * sets the field and fetches while holding the Companion lock. Failures at each step are logged
 * and end the chain without playback; nothing is returned to the caller.
 */
package com.torvinia.health.news.v6.util;

import app.api.VoiceTokenApi;
import app.health.tag.EmptyChecker;
import app.health.tag.Logger;
import app.health.tag.MediaUtil;
import app.health.tag.JsonParseUtil;
import app.health.tag.PrefsStore;

import com.torvinia.health.App;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import network.ApiCallbacks;

import okhttp3.OkHttpClient;
import app.net.ServerSetting;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 音频工具
 */
public final class AuioUtils {
    public static final int $stable = 0;

    /**
     * Single instance that carries the behavior; the worker threads in fetchAliTTSToken also lock
     * on it, so it must stay one shared object.
     */
    public static final Companion Companion = new Companion();

    /** Static forms of the Companion members that Kotlin callers reach as AuioUtils.x(). */
    public static void playTTSAudio(String content) {
        Companion.playTTSAudio(content);
    }


    /**
     * Text spoken after the greeting; written by playTTSAudio, setContentDesc and the worker
     * threads, and read by fetchTTSAudio when it builds the query.
     */
    private static String contentDesc;

    public static final class Companion {
        private Companion() {
        }

        public final String getContentDesc() {
            return AuioUtils.contentDesc;
        }

        public final void setContentDesc(String contentDesc) {
            AuioUtils.contentDesc = contentDesc;
        }

        /**
         * Stores the text in a shared static field, then starts the token fetch. The text of each
         * call is kept with its own request, so a second call does not replace it.
         */
        public final void playTTSAudio(String content) {
            // Only errors thrown while starting the token request are caught here; failures that
            // arrive later are handled in the callback.
            try {
                setContentDesc(content);
                fetchAliTTSToken(content);
            } catch (Exception e) {
                Logger.INSTANCE.error("TipDialog playTTSAudio: " + e);
            }
        }

        /**
         * Blocking call that runs the HTTP request on the calling thread, so here it is reached
         * only from the worker thread. Returns null for an empty token, an I/O failure, a missing
         * or empty body, or a reply that is not audio/mpeg.
         */
        public final byte[] fetchTTSAudio(String TTSToken) {
            if (EmptyChecker.INSTANCE.isEmpty2(TTSToken)) {
                Logger.INSTANCE.error(" fetchTTSAudio TTSToken 为空：" + TTSToken);
                return null;
            }
            // Stays empty if encoding fails, so the request then goes out with an empty text
            // parameter.
            String encode = "";
            try {
                // The spoken sentence is a fixed salutation, the user's display name, a full-width
                // comma and the shared contentDesc, so that field must be set before this call.
                String encodedTxt = URLEncoder.encode("亲爱的" + PrefsStore.getUserDisplayName$default(App.INSTANCE.getUser(), null, 1, null) + "，" + getContentDesc(), "UTF-8");
                // URLEncoder uses form encoding: it writes spaces as '+', leaves '*' as is and
                // escapes '~'. These replacements give percent-encoding instead, e.g. "a b*~"
                // becomes "a+b*%7E" and then "a%20b%2A~". A literal '+' in the text was already
                // escaped to %2B, so only spaces are changed.
                String based = encodedTxt.replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
                encode = based;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Logger.INSTANCE.error("TipDialog getTTSAudio: URLEncoder 编码文本时出错");
            }
            String url = ("https://nls-gateway-cn-shanghai.aliyuncs.com/stream/v1/tts" + "?appkey=YOUR_APP_KEY") + "&token=" + TTSToken;
            // Asks for MP3 output at a 16000 Hz sample rate with a fixed voice; the token is
            // appended as received.
            String urlFin = url + "&text=" + encode + "&format=mp3" + "&voice=aibao" + "&sample_rate=16000";
            // A new client is built on each call, with the shared ServerSetting interceptor and 10
            // second connect and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(urlFin).get().build();
            try {
                Response response = client.newCall(request).execute();
                ResponseBody body = response.body();
                byte[] responseByte = body != null ? body.bytes() : null;
                // Accepts only a Content-Type exactly equal to "audio/mpeg" with a non-empty body.
                // An error reply such as JSON, or a header carrying parameters, falls through to
                // the logging below.
                if ("audio/mpeg".equals(response.header("Content-Type")) && !EmptyChecker.INSTANCE.isEmpty2(responseByte)) {
                    return responseByte;
                }
                Logger.INSTANCE.error("TipDialog getTTSAudio: 音频请求返回结果不成功");
                Logger.INSTANCE.error("可能原因：\n1. 网络请求不成功\n2. 网络请求成功，但 ContentType 为 null 或 \"application/json\"");
                Logger.INSTANCE.error(response);
                return null;
            } catch (IOException e2) {
                e2.printStackTrace();
                Logger.INSTANCE.info("TipDialog getTTSAudio: 音频请求方法报错");
                return null;
            }
        }

        /**
         * Uses whatever text the shared field holds at the moment of the call.
         */
        public final void fetchAliTTSToken() {
            fetchAliTTSToken(getContentDesc());
        }

        /**
         * The callback captures content, so each request keeps its own text even if the shared
         * field changes while the token request is pending.
         */
        private void fetchAliTTSToken(final String content) {
            VoiceTokenApi.INSTANCE.fetchToken(new ApiCallbacks.ResponseCallback() {
                @Override
                public void onError(Throwable t) {
                    Logger.INSTANCE.error(" onError: 请求 AliToken 错误");
                    Logger.INSTANCE.error("continuation.resumeWithException t: " + t);
                }

                @Override
                public void onSuccess(String result) {
                    // An empty token makes fetchTTSAudio return null, which the empty check below
                    // logs.
                    String ttsToken2 = JsonParseUtil.parseAliTtsToken(result);
                    // 在子线程中请求音频并播放
                    Thread responThread = new Thread(() -> {
                        byte[] responseByte;
                        // Setting the shared text and reading it inside fetchTTSAudio happen under
                        // one lock, so another worker cannot replace the text in between. The lock
                        // is held through the network request, so fetches run one at a time, while
                        // playback happens outside the lock.
                        synchronized (AuioUtils.Companion) {
                            AuioUtils.Companion.setContentDesc(content);
                            responseByte = AuioUtils.Companion.fetchTTSAudio(ttsToken2);
                        }
                        if (EmptyChecker.INSTANCE.isEmpty2(responseByte)) {
                            Logger.INSTANCE.error(" playTTSAudio responseByte 为空: " + responseByte);
                        } else {
                            MediaUtil.INSTANCE.playAudio(responseByte, "cgxz_tts.mp3");
                        }
                    });
                    // onSuccess returns at once; fetching and playback continue on the new thread.
                    responThread.start();
                }
            });
        }
    }
}
