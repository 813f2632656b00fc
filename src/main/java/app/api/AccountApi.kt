/*
 * Builds and sends the account requests for login, captcha sending, forgotten-password captchas
 * and WeChat login through ApiCallbacks.request. Each method fills in its own HTTP method,
 * endpoint and fields, then hands the caller's callback straight to that request. Every method
 * except wxLogin first shows the shared loading dialog. The two captcha senders also add a
 * per-call offsetCode and an accessToken derived from it.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.torvinia.health.util.EncryptUtil as TokenUtils
import app.health.tag.Md5Util
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 账号相关API（忘记密码、登录、验证码等）
 */
object AccountApi {
    
    /**
     * 发送忘记密码验证码
     * @param phone 手机号
     * @param callback 回调
     */
    fun sendForgetCaptcha(phone: String, callback: ApiCallbacks.ResponseCallback) {
        // The dialog is tied to App.topActivity when there is one and gets null otherwise, so this
        // call is made even when no activity is in front.
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        
        // The offsetCode hashes the local time, formatted to the second, followed by the epoch
        // millisecond count. Two sends within the same second therefore still hash different text.
        // Date() is read twice, so the two parts may come from slightly different instants.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val millis: Long = Date().time
        val textToHash = time + millis
        val offsetCode: String = Md5Util.md5(textToHash)
        
        val dataType: HttpMethod = HttpMethod.POST
        val url = "https://api.health-service.example/xsdGzjk/login/password/forget/sendCaptcha"
        
        // All four fields go as text/plain request bodies. The accessToken is computed from this
        // same phone and offsetCode, so the three values must come from one call and cannot be
        // reused separately.
        val params = mapOf(
            "phone" to (phone).toRequestBody("text/plain".toMediaType()),
            "offsetCode" to (offsetCode).toRequestBody("text/plain".toMediaType()),
            "accessToken" to (TokenUtils.getEncodingStrNew(phone, offsetCode)).toRequestBody("text/plain".toMediaType()),
            "from" to ("android").toRequestBody("text/plain".toMediaType())
        )
        
        ApiCallbacks.request(dataType, url = url, params = params, callback = callback)
    }
    
    /**
     * 验证码登录
     * @param callback 回调
     * @param account 手机号
     * @param code 验证码
     */
    fun captchaLogin(callback: ApiCallbacks.ResponseCallback, account: String, code: String) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        // Phone and captcha travel as query parameters of a GET, so they end up in the request
        // URL.
        val dataType: HttpMethod = HttpMethod.GET
        val url = "https://api.health-service.example/xsdGzjk/login/captchaLogin"
        val query = mapOf(
            "phone" to account,
            "code" to code,
            "from" to "android"
        )
        ApiCallbacks.request(dataType, url = url, query = query, callback = callback)
    }
    
    /**
     * 账号密码登录
     * @param callback 回调
     * @param account 手机号或账号
     * @param code 密码
     */
    fun passwordLogin(callback: ApiCallbacks.ResponseCallback, account: String, code: String) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        val dataType: HttpMethod = HttpMethod.POST
        val url = "https://api.health-service.example/xsdGzjk/login"
        // The server expects the keys username and password, not the phone and code names used
        // elsewhere. They go as form parts, so the password stays out of the URL.
        val params = mapOf(
            "username" to (account).toRequestBody("text/plain".toMediaType()),
            "password" to (code).toRequestBody("text/plain".toMediaType())
        )
        ApiCallbacks.request(dataType, url = url, partMap = params, callback = callback)
    }
    
    /**
     * 微信登录
     */
    fun wxLogin(unionid: String, openid: String, callback: ApiCallbacks.ResponseCallback) {
        // No loading dialog is shown here, unlike the other methods in this object, and no from
        // field is sent.
        val dataType: HttpMethod = HttpMethod.GET
        val url = "https://api.health-service.example/xsdGzjk/login/wxLogin"
        val query = mapOf(
            "unionid" to unionid,
            "openid" to openid,
        )
        ApiCallbacks.request(dataType, url = url, query = query, callback = callback)
    }
    
    /**
     * 发送验证码
     * @param callback 回调
     * @param account 手机号
     */
    fun sendCaptcha(callback: ApiCallbacks.ResponseCallback, account: String) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        
        // Uses the same offsetCode and accessToken scheme as sendForgetCaptcha, but sends the
        // fields as a GET query instead of text parts.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val millis = Date().time
        val textToHash = time + millis
        val offsetCode: String = Md5Util.md5(textToHash)
        
        val dataType: HttpMethod = HttpMethod.GET
        val url = "https://api.health-service.example/xsdGzjk/login/sendCaptcha"
        val query = mapOf(
            "phone" to account,
            "offsetCode" to offsetCode,
            "accessToken" to TokenUtils.getEncodingStrNew(account, offsetCode),
            "from" to "android"
        )
        ApiCallbacks.request(dataType, url = url, query = query, callback = callback)
    }
    
    /**
     * 验证忘记密码验证码
     */
    fun verifyForgetCode(phone: String, verifyCode: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        val dataType: HttpMethod = HttpMethod.GET
        val url = "https://api.health-service.example/xsdGzjk/login/password/forget/verify"
        // Only phone and code are sent; this request carries no from field.
        val query = mapOf(
            "phone" to phone,
            "code" to verifyCode
        )
        ApiCallbacks.request(dataType, url = url, query = query, callback = callback)
    }
}
