/*
 * Handles the WeChat SDK callback for sign-in and sharing, and turns a successful sign-in into
 * either an app login or the binding of WeChat to the current account. onCreate registers the SDK
 * and passes the launching intent to handleIntent, which calls back into onResp. For a granted
 * sign-in, onResp hands the returned code to getAccessToken, which passes the token and openid to
 * getUserInfo, which then calls the app's own login or bind API. Most failures show a toast and
 * finish the activity, and results are shown on the main dispatcher.
 */
package com.torvinia.health.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import app.api.AccountApi
import app.api.UserApi
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.StringIds
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.ui.activ.SplashActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import network.ApiCallbacks
import network.ApiCallbacks.ResponseCallback
import network.HttpMethod
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no layout of its own; it exists only to receive SDK results, and it finishes itself once a
 * flow ends.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Set in onCreate, so onNewIntent relies on onCreate having run first.
     */
    private lateinit var api: IWXAPI
    /**
     * Exchanges the one-time sign-in code for an access token and openid. Runs from an IO
     * coroutine started by onResp.
     */
    private fun getAccessToken(code: String) {
        //通过code获取access_token
        val url =
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code"
        // A network error shows a toast, logs the throwable and finishes the activity.
        ApiCallbacks.request(
            HttpMethod.GET, url = url,
            responseCallback = object : ResponseCallback {
                override fun onError(t: Throwable) {
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtil.show("微信调用失败，请尝试其他方式")
                        Logger.error("WXEntryActivity getAccessToken onError 微信获取用户 token 失败 t: $t")
                        finish()
                    }
                }

                override fun onSuccess(result: String) {
                    try {
                        //使用json解析
                        val jsonObject = JSONObject(result)
                        // getString throws JSONException when the key is absent, so an error body
                        // that lacks access_token or openid goes to the catch block below.
                        val mAccess_token = jsonObject.getString("access_token").toString().trim()
                        val openid = jsonObject.getString("openid").toString().trim()
                        // Chains the second request. Only access_token and openid from this
                        // response are passed on.
                        GlobalScope.launch(Dispatchers.IO) {
                            getUserInfo(mAccess_token, openid)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        GlobalScope.launch(Dispatchers.Main) {
                            ToastUtil.show("微信调用失败，请尝试其他方式")
                            finish()
                        }
                    }
                }
            }
        )
    }

    /**
     * Uses the token to read the profile, but only unionid is kept from it. The openid used later
     * comes from the token response, not from this one.
     */
    private fun getUserInfo(mAccess_token: String, openid: String) {
        //拼接获取用户详细信息接口地址
        val url = "https://api.weixin.qq.com/sns/userinfo?access_token=$mAccess_token&openid=$openid"
        ApiCallbacks.request(
            HttpMethod.GET, url = url,
            responseCallback = object : ResponseCallback {
                override fun onError(t: Throwable) {
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtil.show("微信调用失败，请尝试其他方式")
                        Logger.error("WXEntryActivity getUserInfo onError 微信获取用户信息失败 t: $t")
                        finish()
                    }
                }

                override fun onSuccess(result: String) {
                    try {
                        //使用json解析
                        val jsonObject = JSONObject(result)
                        // The has check keeps a missing unionid from throwing; unionid then
                        // becomes an empty string and is still sent on.
                        val unionid = if (jsonObject.has("unionid")) {
                            jsonObject.getString("unionid").toString().trim()
                        } else ""

                        //如果没登录，就走微信直接登录
                        if (EmptyChecker.isEmpty2(App.getInstance().getUserId())) {
                            // The branch depends on the stored user id. If it is empty, the user
                            // is not logged in and WeChat is used to log in. Otherwise the user
                            // has an account and WeChat is bound to it.
                            AccountApi.wxLogin(
                                unionid,
                                openid,
                                callback = object : ResponseCallback {
                                    override fun onError(t: Throwable) {
                                        GlobalScope.launch(Dispatchers.Main) {
                                            ToastUtil.show("微信调用失败，请尝试其他方式")
                                            Logger.error("WXEntryActivity getUserInfo wxLogin onError t: $t")
                                            finish()
                                        }
                                    }

                                    override fun onSuccess(result: String) {
                                        //请求出错了，就提示用户
                                        if (JsonParseUtil.parseAndSaveLogin(result)) {
                                            // Reached only when parseAndSaveLogin reports a usable
                                            // login in the result. A false result means the WeChat
                                            // account has no linked phone number, and the user is
                                            // told to log in by phone.
                                            val intent = Intent(this@WXEntryActivity, SplashActivity::class.java)
                                            // NEW_TASK together with CLEAR_TASK clears the task
                                            // that the splash screen starts in, so it becomes the
                                            // root and Back cannot return to the earlier screens.
                                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            startActivity(intent)

                                            //记录登录成功
                                            RcordUtils.recodeClickDeaflut(RcordConfig.LoginSuccessful)
                                        } else {
                                            GlobalScope.launch(Dispatchers.Main) {
                                                ToastUtil.show("该微信暂未绑定手机号，请通过手机号登录")
                                            }
                                        }
                                    }
                                })
                        } else {
                            // Links this WeChat unionid and openid to the account that is already
                            // logged in.
                            UserApi.bindWechat(unionid, openid, object : ApiCallbacks.ResponseCallback {
                                override fun onError(t: Throwable) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        ToastUtil.show("微信绑定失败，请稍后再试")
                                        Logger.error("WXEntryActivity getUserInfo bindWechat onError t: $t")
                                        finish()
                                    }
                                }

                                override fun onSuccess(result: String) {
                                    // The result counts as a success only when its parsed response
                                    // code equals the successCode string resource. Any other code
                                    // is logged together with the full result.
                                    if (resources.getString(StringIds.successCode) != JsonParseUtil.parseResponseCode(result)) {
                                        ToastUtil.show("微信绑定失败，请稍后再试")
                                        Logger.error("WXEntryActivity getUserInfo onError 微信绑定用户失败 result: $result")
                                    } else {
                                        GlobalScope.launch(Dispatchers.Main) {
                                            ToastUtil.show("绑定成功")
                                        }

                                        finish()
                                    }
                                }
                            })
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * Entry point when the SDK starts this activity with a result intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api.registerApp("YOUR_WECHAT_APP_ID")
        try {
            // handleIntent returns false when the intent is not an SDK message; the activity then
            // has nothing to do and closes. An exception while parsing also closes it.
            if (!api.handleIntent(intent, this)) {
                finish()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Called when the activity is already running and a new SDK result arrives. setIntent makes
     * getIntent return the new intent, and handleIntent then sends it to onResp.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    /**
     * Requests that WeChat starts are ignored; only responses are handled.
     */
    override fun onReq(baseReq: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // A null resp gives a null errCode and falls to else. There resp?.type is also null, so no
        // branch runs. A response type other than sign-in or share is also ignored in every
        // branch.
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                when (resp.type) {
                    ConstantsAPI.COMMAND_SENDAUTH -> {        //授权
                        Logger.info("WXEntryActivity onResp 授权成功: $resp")

                        // The cast throws ClassCastException if the response is not a
                        // SendAuth.Resp. If it succeeds, resp is smart-cast, so code can be read
                        // on the next lines.
                        resp as SendAuth.Resp
                        if (EmptyChecker.isEmpty2(resp)) return
                        // A null code becomes an empty string and is still sent to getAccessToken,
                        // where the exchange is expected to fail and to take the error path.
                        val code = resp.code ?: ""

                        //通过resp返回数据，通过code获取到access_token数据
                        GlobalScope.launch(Dispatchers.IO) {
                            getAccessToken(code)
                        }
                    }
                    // A successful share needs no further work, so the activity only closes.
                    ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {        //分享
                        Logger.info("WXEntryActivity onResp 分享成功: $resp")
                        finish()
                    }
                }
            }
            // Whether sign-in or share was cancelled, the result is only logged and the activity
            // closes.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                when (resp.type) {
                    ConstantsAPI.COMMAND_SENDAUTH -> {        //授权
                        Logger.info("WXEntryActivity onResp 授权取消: $resp")
                        finish()
                    }
                    ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {        //分享
                        Logger.info("WXEntryActivity onResp 分享取消: $resp")
                        finish()
                    }
                }
            }
            // When sign-in or share is refused, the result is only logged and the activity closes.
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                when (resp.type) {
                    ConstantsAPI.COMMAND_SENDAUTH -> {        //授权
                        Logger.info("WXEntryActivity onResp 授权被拒绝: $resp")
                        finish()
                    }
                    ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {        //分享
                        Logger.info("WXEntryActivity onResp 分享被拒绝: $resp")
                        finish()
                    }
                }
            }
            else -> {
                // Any other error code, such as a send failure, is logged per response type before
                // the activity closes.
                when (resp?.type) {
                    ConstantsAPI.COMMAND_SENDAUTH -> {        //授权
                        Logger.info("WXEntryActivity onResp 授权失败: $resp")
                        finish()
                    }
                    ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {        //分享
                        Logger.info("WXEntryActivity onResp 分享失败: $resp")
                        finish()
                    }
                }
            }
        }
    }
}
