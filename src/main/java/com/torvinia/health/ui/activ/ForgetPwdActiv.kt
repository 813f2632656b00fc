/*
 * Runs the forgotten-password screen, where the user enters a phone number, asks for an SMS code
 * and then submits the code to the server. onCreate sets the layout and toolbar and then calls
 * _initView, which binds the views and attaches the two click handlers. The send button's lock
 * lives in a CountDownTimer held in countDownTimer, which is shared by startCountDown, the request
 * error path and onDestroy. UI work inside the network callbacks is mostly re-posted to
 * Dispatchers.Main through lifecycleScope.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.LoginApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgetPwdActiv : BaseActivity() {
    lateinit var _phone: EditText
    lateinit var _verify_code: EditText
    lateinit var _fetch_sms: TextView
    lateinit var _confirm: TextView
    /**
     * Null until the first send request and replaced on each one; it is cancelled on a failed
     * request and in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun _initView() {
        _phone = findViewById(ViewIds.phone)
        _verify_code = findViewById(ViewIds.verify_code)
        _fetch_sms = findViewById(ViewIds.fetch_sms)
        _confirm = findViewById(ViewIds.confirm)
        _confirm.marginNavigation()
        _fetch_sms.setOnClickListener {
            // currentFocus is null when no view holds focus, and then there is no keyboard to
            // hide.
            currentFocus?.let {
                val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            }
            requestVerificationCode()
        }
        _confirm.setOnClickListener {
            // Both fields are trimmed before the emptiness check, so whitespace-only input counts
            // as empty. The phone is checked first, so only one toast shows at a time.
            if (CommonUtil2.isEmpty2(_phone.text.trim().toString())) {
                ToastUtil.show("请输入手机号")
                return@setOnClickListener
            } else if (CommonUtil2.isEmpty2(_verify_code.text.trim().toString())) {
                ToastUtil.show("请输入验证码")
                return@setOnClickListener
            }
            // Validation runs on the main thread; verifySms moves the request to Dispatchers.IO
            // itself.
            lifecycleScope.launch {
                verifySms(_phone.text.trim().toString(), _verify_code.text.trim().toString())
            }
        }
    }

    // 请求发送短信验证码
    private fun requestVerificationCode() {
        val phone = _phone.text.trim().toString()
        if (CommonUtil2.isEmpty2(phone)) {
            ToastUtil.show("请输入手机号")
            return
        }

        // The countdown starts before the request is sent and runs its full 60 seconds whatever
        // the server answers, so the button stays locked even after an error reply; only a
        // failed request releases it early.
        startCountDown()
        lifecycleScope.launch(Dispatchers.IO) {
            LoginApi.requestLoginCode(phone, object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The parsed code is compared against strings read from resources, checked
                        // in order: success, no_phone_number, then check_version_code_often. Any
                        // other value, a null one included, reaches the else branch, which both
                        // shows a toast and logs the error.
                        val code = JsonParseUtil.parseNormal(result)
                        when (code) {
                            resources.getString(ResourceIdsSecondary.success) -> {
                                ToastUtil.show("验证码已发送到您的手机")
                            }
                            resources.getString(ResourceIdsSecondary.no_phone_number) -> {
                                ToastUtil.show("请输入正确的手机号码")
                            }
                            resources.getString(ResourceIdsSecondary.check_version_code_often) -> {
                                ToastUtil.show("验证码发送过于频繁，请一段时间后再试")
                            }
                            else -> {
                                ToastUtil.show("请求验证码异常，请稍后重试")
                                LogUtil.error("LoginActivity onSuccess: 请求验证码异常")
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // CountDownTimer.cancel does not call onFinish, so the button text and
                        // enabled state are restored here by hand.
                        countDownTimer?.cancel()
                        _fetch_sms.text = "发送验证码"
                        _fetch_sms.isEnabled = true
                        ToastUtil.show("请求验证码异常，请稍后重试")
                    }
                }
            })
        }
    }

    // 启动倒计时
    private fun startCountDown() {
        // The timer runs for 60000 ms with a 1000 ms interval. The label uses integer division, so
        // a tick at 59990 ms left shows "59s".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The button is disabled again on every tick rather than once at start.
                _fetch_sms.isEnabled = false // 禁用按钮
                _fetch_sms.text = "${millisUntilFinished / 1000}s" // 更新按钮文本为倒计时时间
            }

            override fun onFinish() {
                _fetch_sms.text = "发送验证码" // 恢复按钮文本
                _fetch_sms.isEnabled = true // 启用按钮
            }
        }
        countDownTimer?.start() // 启动倒计时
    }

    /**
     * The request runs inside withContext(Dispatchers.IO). Its result comes back through the
     * callback, not as a return value.
     */
    private suspend fun verifySms(account: String, verifyCode: String) {
        withContext(Dispatchers.IO) {
            LoginApi.checkPasswordVerifyCode(account, verifyCode, object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    val vo = JsonParseUtil.parseNormalResp(result)
                    // parseNormalResp may return null; vo?.code is then null and falls to the else
                    // toast.
                    when (vo?.code) {
                        resources.getString(ResourceIdsSecondary.code_error) -> {
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtil.show("验证码错误")
                            }
                        }

                        resources.getString(ResourceIdsSecondary.phone_num_invalid) -> {
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtil.show("该手机号未绑定用户，请联系客服")
                            }
                        }

                        // vo.data is saved to App.userStore before ModifyPwdActiv opens. finish
                        // removes this screen, so going back does not return to it.
                        resources.getString(ResourceIdsSecondary.success) -> {
                            App.userStore.saveData(vo.data)
                            startActivity(Intent(mContext, ModifyPwdActiv::class.java))
                            finish()
                        }
                        else -> {
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtil.show("请稍后重试或联系客服")
                            }
                        }
                    }
                }

                // A failed request only shows a toast; nothing is retried or reset.
                override fun onError(e: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("请稍后重试或联系客服")
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before _initView, because findViewById looks up views in it.
        setContentView2Base(ResourceIdsPrimary.activity_forget_pwd)
        showToolBar("忘记密码")
        showBackBtn()
        _initView()
    }

    override fun onDestroy() {
        // Cancelling the timer stops further ticks from writing to _fetch_sms after the activity
        // is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

}
