/*
 * Shows a tip panel with the user's nickname and a content text, and lets the user save the panel
 * as an image, hear it read aloud, or close the dialog. The audio button works on a coroutine. If
 * MediaUtil's shared player already exists, the button only pauses or resumes it. Otherwise it
 * calls playTTSAudio, which fetches a token, builds a TTS request URL from the greeting plus the
 * content, downloads MP3 bytes with OkHttp and hands them to MediaUtil.playAudio. The fields must
 * be set through newInstance before the view is created, and pausing the fragment stops the shared
 * player.
 */
package com.torvinia.health.news.v6.ui.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope

import app.api.VoiceTokenApi as AliTokenApi

import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.MediaUtil
import app.health.tag.PrefsStore
import app.health.tag.ToastUtil

import com.torvinia.health.App
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.util.view.OnSingleClickListener
import com.torvinia.health.ui.dialog.BaseDialog
import com.torvinia.health.ui.dialog.DialogManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import network.ApiCallbacks

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import app.net.ServerSetting
import okhttp3.Request

class TipVSixDialog : BaseDialog() {
    var bg: String? = ""
    var content: String? = ""
    var btnImg: String? = ""
    /**
     * The panel that the save button draws into a bitmap, so the saved image holds exactly what
     * this layout shows.
     */
    private lateinit var _tip: ConstraintLayout
    /**
     * This is updated from the IO coroutine, but only inside withContext(Dispatchers.Main),
     * because views may only be touched on the UI thread.
     */
    internal lateinit var _icon_tip_auio: ImageView

    companion object {
        /**
         * The values are assigned straight onto the instance. A null content still renders, as the
         * text "null", because onCreateView uses toString and fetchTTSAudio uses string
         * concatenation.
         */
        fun newInstance(bg: String?, content: String?, btnImg: String?): TipVSixDialog {
            val dialog = TipVSixDialog()
            dialog.bg = bg
            dialog.content = content
            dialog.btnImg = btnImg
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window?.let {
            // Passing false lets the dialog content draw edge to edge, behind the system bars.
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(LayoutIds.dialog_tip_v_six, container, false)

        _tip = view.findViewById<ConstraintLayout>(HealthResourceIds.tip)
        _icon_tip_auio = view.findViewById(HealthResourceIds.icon_tip_auio)
        //用户昵称
        val _text_tip_usename = view.findViewById<TextView>(HealthResourceIds.text_tip_usename)
        //文案内容
        val _text_tip_content = view.findViewById<TextView>(HealthResourceIds.text_tip_content)
        //保存图片按钮
        val _icon_tip_save = view.findViewById<ImageView>(HealthResourceIds.icon_tip_save)
        //关闭按钮
        val _icon_tip_vip = view.findViewById<ImageView>(HealthResourceIds.icon_tip_vip)

        _text_tip_usename?.text = "亲爱的${PrefsStore.getNickname(App.getContext())}"

        _text_tip_content?.text = content.toString()

        // This lets long tip content scroll inside its TextView instead of being cut off.
        _text_tip_content.movementMethod = ScrollingMovementMethod()

        _icon_tip_save?.setOnClickListener {
            val tipWidth = _tip.width
            // The bitmap copies _tip at its current laid-out size. createBitmap needs a width and
            // height above zero, which holds once the dialog is on screen.
            val screenshot: Bitmap = Bitmap.createBitmap(tipWidth, _tip.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(screenshot)
            _tip.draw(canvas)
            MediaUtil.saveBitmap(screenshot)
            RcordUtils.recodeClickDeaflut(RcordConfig.Tips_Save_Click)
        }
        //文本转语音
        _icon_tip_auio.setOnClickListener(object : OnSingleClickListener(1000) {
            override fun onSingleClick(v: View?) {
                // The handler runs on IO so that the blocking network call in playTTSAudio stays
                // off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    val player = MediaUtil.player
                    // A non-null player means audio is already loaded, so a tap only toggles pause
                    // and start and swaps the icon to match.
                    player?.let {
                        val isPlaying = it.isPlaying
                        if (isPlaying) {
                            Logger.error("TipVSixDialog isPlaying  :: " + isPlaying)
                            it.pause()
                            withContext(Dispatchers.Main) { _icon_tip_auio.setImageResource(DrawableIds.icon_tip_audio_paused) }
                        } else {
                            it.start()
                            withContext(Dispatchers.Main) { _icon_tip_auio.setImageResource(DrawableIds.icon_tip_audio_playing) }
                        }
                    }?:run {
                        playTTSAudio()
                        withContext(Dispatchers.Main) { _icon_tip_auio.setImageResource(DrawableIds.icon_tip_audio_playing) }
                    }
                }
            }
        })

        //关闭
        _icon_tip_vip?.setOnClickListener {
            DialogManager.instance.dismissTipDialogVSix()
        }
        // The root view closes the dialog as well, so a tap on any area without its own listener
        // dismisses it.
        view?.setOnClickListener {
            DialogManager.instance.dismissTipDialogVSix()
        }

        var nickNameSize = DimenIds.tip_nickname_size
        var contentSize = DimenIds.tip_content_size

        // In the big-app mode, the nickname and the content both use the same larger dimension.
        if (CommonUtil.isBigApp()) {
            nickNameSize = DimenIds.tip_big_size
            contentSize = DimenIds.tip_big_size
        }
        // getDimension already returns pixels, so the unit is PX; using SP here would scale the
        // size a second time.
        _text_tip_usename?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(nickNameSize))
        _text_tip_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(contentSize))


        return view
    }
    private suspend fun fetchAliTTSToken(): String {
        // This turns the callback into a suspension point. Success resumes with the parsed token,
        // and failure resumes with the throwable, which is thrown again at the call in
        // playTTSAudio and caught there.
        return suspendCancellableCoroutine { continuation ->
            AliTokenApi.fetchToken(object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                    Logger.error("TipDialog onError: 请求 AliToken 错误")
                    continuation.resumeWithException(t)
                    Logger.error("continuation.resumeWithException t: $t")
                }

                override fun onSuccess(result: String) {
                    val ttsToken: String = JsonParseUtil.parseAliTtsToken(result)
                    continuation.resume(ttsToken)
                }
            })
        }
    }

    /**
     * 语音接口请求
     */
    private suspend fun fetchTTSAudio(ttsToken: String?): ByteArray? {
        //隐藏加载蒙层
        if (EmptyChecker.isEmpty2(ttsToken)) {
            // With no token there is nothing to request, so the loading overlay is hidden and null
            // tells playTTSAudio to skip playback.
            DialogManager.instance.dismissLoadingDialog()
            Logger.error("TipDialog fetchTTSAudio TTSToken 为空：$ttsToken")
            return null
        }

        //转语音一、对文字进行URLEncoder编码

        var text = ""
        try {
            text = withContext(Dispatchers.IO) {
                // The spoken text is the same greeting and nickname shown on screen, a comma, then
                // the content.
                URLEncoder.encode("亲爱的" + PrefsStore.getNickname(App.getContext()) + "，" + content, "UTF-8")
            }
            // URLEncoder uses form encoding, so these steps turn it into percent encoding. For
            // example, "a b*~" encodes to "a+b*%7E" and ends as "a%20b%2A~".
            text = text.replace("+", "%20")
            text = text.replace("*", "%2A")
            //波浪线 ～ 替换
            text = text.replace("%7E", "~")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            Logger.error("TipDialog getTTSAudio: URLEncoder 编码文本时出错")
        }
        // The query string is built by plain appending. The token goes in as it is, and the text
        // is already percent-encoded above. The parameters ask for MP3 output at a 16000 sample
        // rate.
        var ttsUrl = "https://nls-gateway-cn-shanghai.aliyuncs.com/stream/v1/tts";
        ttsUrl = "$ttsUrl?appkey=YOUR_APP_KEY"
        ttsUrl = "$ttsUrl&token=$ttsToken"
        ttsUrl = "$ttsUrl&text=$text"
        ttsUrl = "$ttsUrl&format=mp3"
        ttsUrl = "$ttsUrl&voice=aibao"
        ttsUrl = "$ttsUrl&sample_rate=16000"

        var responseByte: ByteArray? = null

        //转语音二、对文字进行语音接口
        val client = OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url(ttsUrl)
            .get()
            .build()
        try {
            // execute blocks the calling thread until the response arrives or the 10-second
            // timeout passes. The caller is the IO coroutine started by the audio button.
            val response = client.newCall(request).execute()

            responseByte = response.body?.bytes()

            // Only an exact "audio/mpeg" header together with a non-empty body counts as success.
            // A JSON error body, a missing header or a header with parameters all go to the else
            // branch.
            if ("audio/mpeg".equals(response.header("Content-Type"))
                && !EmptyChecker.isEmpty2(responseByte)
            ) {
                return responseByte
            } else {
                Logger.error("TipDialog getTTSAudio: 音频请求返回结果不成功")
                Logger.error("可能原因：\n1. 网络请求不成功\n2. 网络请求成功，但 ContentType 为 null 或 \"application/json\"")
                Logger.error("TipDialog getTTSAudio response code: ${response.code}")

                // The toast must be shown on the main thread, so this switches to Main from the IO
                // context.
                withContext(Dispatchers.Main) {
                    ToastUtil.show("语音小贴士请求过快，等一下再试哦~")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Logger.info("TipDialog getTTSAudio: 音频请求方法报错")
            return null
        }
        return null
    }

    /**
     * 播放语音流程
     * 1. 请求 Ali Token
     * 2. 请求 TTS 语音链接
     * 3. 交给播放器播放语音
     */
    internal suspend fun playTTSAudio() {
            try {
                // These steps run in order. A token error throws here, so the audio request and
                // playback are both skipped.
                val fetchAliTTSToken = fetchAliTTSToken()
                val fetchTTSAudio = fetchTTSAudio(fetchAliTTSToken)
                // Null or empty bytes from any failure path in fetchTTSAudio end up here, so
                // nothing is played.
                if (!EmptyChecker.isEmpty2(fetchTTSAudio)) {
                    MediaUtil.playAudio(fetchTTSAudio, "gzjk_tts.mp3")
                } else {
                    Logger.error("TipDialog playTTSAudio responseByte 为空: $fetchTTSAudio")
                }
            } catch (e: Exception) {
                Logger.error("TipDialog playTTSAudio: $e")
            } finally {
                // The finally block hides the loading dialog on every path: success, empty audio,
                // or an exception.
                DialogManager.instance.dismissLoadingDialog()
            }
    }

    /**
     * This stops the shared MediaUtil player if one exists, and does nothing when it is null.
     */
    fun closeMediaPlayer() {
        var player = MediaUtil.player
        player?.let {
            it.stop()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops playback, so audio does not keep running behind other content.
        closeMediaPlayer()
    }
}
