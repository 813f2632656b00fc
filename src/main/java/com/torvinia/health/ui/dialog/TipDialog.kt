/*
 * Shows a tip card with a header image, a greeting followed by the tip text and a button image,
 * and lets the user save the card as an image or hear the text spoken. Tapping the voice icon runs
 * playTTSAudio on an IO coroutine tied to the fragment's lifecycle. It suspends in
 * fetchAliTTSToken until the token callback answers, then fetchTTSAudio URL-encodes the same
 * greeting text and requests mp3 bytes. The loading dialog is dismissed in a finally block
 * whatever the outcome. bg, content and btnImg must be set, as newInstance does, before
 * onCreateView reads them.
 */
package com.torvinia.health.ui.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.api.VoiceTokenApi
import com.torvinia.health.App
import com.torvinia.health.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.net.ApiClient
import okhttp3.OkHttpClient
import app.net.ServerSetting
import okhttp3.Request
import app.util.AppStrings
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.MediaUtil
import app.util.ToastUtil
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TipDialog : BaseDialog() {
    /**
     * Header image source for GlideUtil; content is appended after the greeting both on screen and
     * in the spoken text.
     */
    var bg = ""
    var content = ""
    var btnImg = ""

    /**
     * Assigned in onCreateView; the save-image click handler reads it, so it is initialised before
     * any click can fire.
     */
    private lateinit var _tip: ConstraintLayout

    companion object {
        fun newInstance(bg: String, content: String, btnImg: String): TipDialog {
            val dialog = TipDialog()
            dialog.bg = bg
            dialog.content = content
            dialog.btnImg = btnImg
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Lets the dialog window draw behind the system bars instead of being inset by them.
        dialog.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_tip, container, false)
        val close: ImageView = view.findViewById(R.id.iv_close_tip)
        _tip = view.findViewById(R.id.content_tip)
        val headBg: ImageView = view.findViewById(R.id.iv_head_bg_tip)
        val voice: TextView = view.findViewById(R.id.tv_content_tip)
        val voiceBtn : ImageView = view.findViewById(R.id.iv_voice)
        val more: ImageView = view.findViewById(R.id.iv_btn)
        GlideUtil.loadImage(bg, headBg, 0)
        voice.text = "亲爱的${AppStrings.greeting(App.getUserInfo())}，$content"
        GlideUtil.loadImage(btnImg, more, 0)
        more.setOnClickListener {
            // Uses the card's current laid-out size, so the card must have a nonzero width and
            // height, since createBitmap rejects a zero dimension.
            val bmp = Bitmap.createBitmap(_tip.width.toInt(), _tip.height.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            _tip.draw(canvas)
            MediaUtil.saveImage(bmp)
        }
        voiceBtn.setOnClickListener {
            // Runs on IO because fetchTTSAudio makes a blocking network call; the coroutine is
            // cancelled with the fragment's lifecycle.
            lifecycleScope.launch(Dispatchers.IO){
                playTTSAudio()
            }
        }
        close.setOnClickListener {
            DialogManager.getInstance().dismissTipDialog()
        }
        // A tap anywhere on the root dismisses the dialog, except on children that consume their
        // own clicks.
        view.setOnClickListener {
            DialogManager.getInstance().dismissTipDialog()
        }
        return view
    }

    /**
     * 请求 AliToken
     * 挂起协程，直到回调返回 token 或错误
     */
    private suspend fun fetchAliTTSToken(): String? = suspendCancellableCoroutine { continuation ->
        VoiceTokenApi.fetchToken(object : ApiClient.ResultCallback{
            // The parsed token may be null or empty; it is passed on as-is and fetchTTSAudio
            // checks it.
            override fun onSuccess(result: String) {
                val aliToken = JsonParseUtil.parseAliTtsToken(result)
                continuation.resume(aliToken)
            }

            override fun onError(t: Throwable) {
                LogUtil.error("TipDialog onError: 请求 AliToken 错误")
                // The exception is rethrown at the suspension point in playTTSAudio and caught
                // there.
                continuation.resumeWithException(t)
                LogUtil.error("continuation.resumeWithException t: $t")
            }
        })
    }

    /**
     * 请求音频
     */
    private suspend fun fetchTTSAudio(TTSToken: String?): ByteArray?{
        // An empty token stops here; playTTSAudio then logs the null bytes and dismisses the
        // loading dialog again in finally.
        if (CommonUtil2.isEmpty2(TTSToken)) {
            DialogManager.getInstance().dismissLoadingDialog()
            LogUtil.error("TipDialog fetchTTSAudio TTSToken 为空：$TTSToken")
            return null
        }
        var encodedText = ""
        try {
            withContext(Dispatchers.IO) {
                // 使用 URLEncoder 对文本进行编码
                var Content = "亲爱的${AppStrings.greeting(App.getUserInfo())}，$content"
                // The replacements below turn form encoding into percent encoding, e.g. "a b*~"
                // becomes "a+b*%7E" and then "a%20b%2A~".
                encodedText = URLEncoder.encode(Content, "UTF-8")

                // 替换特殊字符
                encodedText = encodedText.replace("+", "%20")
                encodedText = encodedText.replace("*", "%2A")
                encodedText = encodedText.replace("%7E", "~")
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            LogUtil.error("TipDialog getTTSAudio: URLEncoder 编码文本时出错")
        }

        // Parameters are joined by plain concatenation; only the text is encoded, and the token is
        // inserted unencoded.
        val audioUrl = "https://nls-gateway-cn-shanghai.aliyuncs.com/stream/v1/tts" + // 音频请求url
                "?appkey=" + "YOUR_ALIYUN_APPKEY" + // 项目 appkey
                "&token=" + TTSToken + // TTSToken
                "&text=" + encodedText + // 要合成的文本内容
                "&format=mp3" + // 音频编码格式
                "&voice=aibao" + // 合成音频的语音名称
                "&sample_rate=" + 16000

        // A new client is built on every call, with the shared interceptor and 10-second connect
        // and read timeouts.
        val client = OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url(audioUrl)
            .get()
            .build()

        try {
            // execute blocks the calling thread, which is an IO thread here.
            val response = client.newCall(request).execute()
            val responseByte = response.body?.bytes()
            // 验证响应
            if ("audio/mpeg" == response.header("Content-Type") && !CommonUtil2.isEmpty2(responseByte)) {
                return responseByte
            } else {
                // 处理请求错误的情况
                LogUtil.error("TipDialog getTTSAudio: 音频请求返回结果不成功")
                LogUtil.error("可能原因：\n1. 网络请求不成功\n2. 网络请求成功，但 ContentType 为 null 或 \"application/json\"")
                LogUtil.error(response)
                // The toast needs the main thread.
                withContext(Dispatchers.Main) { ToastUtil.show("语音小贴士请求过快，等一下再试哦~") }
                return null
            }
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtil.info( "TipDialog getTTSAudio: 音频请求方法报错")
            return null
        }
    }

    /**
     * 播放合成的音频
     */
    internal suspend fun playTTSAudio() {
        try {
            val aliToken = fetchAliTTSToken()
            val responseByte = fetchTTSAudio(aliToken)

            if (!CommonUtil2.isEmpty2(responseByte)) {
                // The bytes are handed to MediaUtil under a fixed mp3 file name.
                MediaUtil.playAudio(responseByte, "gzjk_tts.mp3")
            } else {
                LogUtil.error("TipDialog playTTSAudio responseByte 为空: $responseByte")
            }
        } catch (e: java.lang.Exception) {
            LogUtil.error("TipDialog playTTSAudio: $e")
        } finally {
            // Runs on success, failure and cancellation alike, so the loading dialog never stays
            // open.
            DialogManager.getInstance().dismissLoadingDialog()
        }
    }
}
