/*
 * Lets the user change the phone number bound to their account: they request an SMS verification
 * code for the new number, then submit the number together with the code. requestVerificationCode
 * starts a 60-second countdown on the send button and asks the server for the code, and every
 * reply toast is shown from the main thread. updatePhone checks the inputs locally, sends them for
 * confirmation, and closes the screen only when the reply code matches the success resource. The
 * shared _timer lets a failed code request and onDestroy stop the countdown.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.os.CountDownTimer
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.AccountApi2
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiCallbacks
import org.json.JSONObject
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.ToastUtil

/**
 * 修改手机号
 */
class ChangePhoneActiv : BaseActivity() {

    private lateinit var _account: EditText;
    private lateinit var _code: EditText;
    private lateinit var _send_sms: TextView;
    /**
     * Holds the running countdown so that a failed code request and onDestroy can cancel it.
     */
    private var _timer: CountDownTimer? = null;

    /**
     * 获取验证码
     */
    private fun requestVerificationCode() {

        // Only emptiness is checked here; the 11-character rule is applied only in updatePhone,
        // and a malformed number is reported through the server's reply code instead.
        val account = _account.text.trim().toString();

        if (EmptyChecker.isEmpty2(account)) {
            ToastUtil.show("请输入手机号");
        } else {
            // The countdown starts before the request is sent, so the button stays disabled for
            // the full 60 seconds whatever the server replies, unless the request itself fails.
            startCountDown();

            // 请求接口发送验证码到手机
            lifecycleScope.launch(Dispatchers.IO) {
                AccountApi2.sendCaptcha(account, object : ApiCallbacks.ResponseCallback {
                    override fun onError(t: Throwable) {
                        // A cancelled CountDownTimer never calls onFinish, so the label and
                        // enabled state are restored here by hand.
                        lifecycleScope.launch(Dispatchers.Main) {
                            _timer?.cancel()
                            _send_sms.text = "发送验证码"
                            _send_sms.isEnabled = true
                            ToastUtil.show("请求验证码异常，请稍后重试");
                        }
                    }

                    override fun onSuccess(result: String) {
                        lifecycleScope.launch(Dispatchers.Main) {

                            // The reply code is compared against string resources in turn. Any
                            // unmatched code falls through to the generic error and a log entry,
                            // and the countdown keeps running for every reply that reaches
                            // onSuccess.
                            val resCode = JsonParseUtil.parseResponseCode(result)

                            if (resCode == resources.getString(R.string.code_success)) {
                                ToastUtil.show("验证码已发送到您的手机");
                            } else if (resCode == resources.getString(R.string.code_invalid_phone)) {
                                ToastUtil.show("请输入正确的手机号码");
                            } else if (resCode == resources.getString(R.string.code_phone_bound)) {
                                ToastUtil.show("该手机号已绑定其他账号，请绑定其他手机号");
                            } else if (resCode == resources.getString(R.string.code_too_frequent)) {
                                ToastUtil.show("验证码发送过于频繁，请一段时间后再试");
                            } else {
                                ToastUtil.show("请求验证码异常，请稍后重试");
                                Logger.error("LoginActivity onSuccess: 请求验证码异常");
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // Runs for 60,000 ms and ticks every 1,000 ms, keeping the button disabled until onFinish
        // (or a failed request) re-enables it.
        val timer = object : CountDownTimer(60 * 1000, 1 * 1000) {
            override fun onFinish() {
                // 计时器终止，结束倒计时，此时用户可以点击  发送验证码
                _send_sms.text = "发送验证码"
                _send_sms.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // 倒计时中
                _send_sms.isEnabled = false
                // Integer division drops the fraction, so 59,400 ms left shows as "59s".
                _send_sms.text = "${millisUntilFinished / 1000}s"
            }
        }
        // Overwrites any earlier reference; only the newest timer can be cancelled through this
        // field.
        _timer = timer
        timer.start()
    }

    private fun updatePhone() {
        val account = _account.text.trim().toString();
        // The code is not trimmed, so surrounding spaces are sent exactly as typed.
        val code = _code.text.toString();

        if (EmptyChecker.isEmpty2(account)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        // The check is on length only, after trimming, so any 11 characters pass.
        if (account.length != 11) {
            ToastUtil.show("请输入正确格式的手机号");
            return;
        }

        if (EmptyChecker.isEmpty2(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }

        // 请求接口确认更新
        AccountApi2.changeBindingPhone(account, code, object : ApiCallbacks.ResponseCallback {
            // Unlike sendCaptcha, this request is not wrapped in an IO launch. The callbacks still
            // switch to the main thread before showing toasts.
            override fun onError(t: Throwable) {
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.show("验证异常，请稍后重试");
                }
            }

            override fun onSuccess(result: String) {
                // 解析返回的结果
                lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        val jsonObj = JSONObject(result);
                        // JSONObject.get throws when "code" is missing, and that lands in the
                        // catch below. equals compares the raw value with a String, so a numeric
                        // code never matches and shows the wrong-code toast.
                        if (jsonObj["code"].equals(mContext.getString(R.string.code_success))) {
                            // 绑定成功
                            ToastUtil.show("更新成功");
                            // Closing the screen happens only on success; on failure the user
                            // stays here and can retry.
                            this@ChangePhoneActiv.finish();
                        } else {
                            // 绑定失败
                            ToastUtil.show("验证码错误");
                        }
                    } catch (e: Exception) {
                        ToastUtil.show("验证异常，请稍后重试");

                        Logger.error("ChangePhoneActiv onSuccess: 验证异常，请稍后重试");
                        e.printStackTrace();
                    }
                }
            }

        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView2Base(R.layout.activity_change_phone);

        showToolBar("修改手机号");
        showBackBtn()

        _account = findViewById(R.id.account)
        _code = findViewById(R.id.code)

        _send_sms = findViewById(R.id.send_sms)
        val _next = findViewById<TextView>(R.id.submit)
        _send_sms.setOnClickListener {
            // 收起软键盘
            if (!EmptyChecker.isEmpty2(currentFocus)) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
            requestVerificationCode();
        }

        _next.setOnClickListener {
            updatePhone();
        }
    }

    override fun onDestroy() {
        // Cancelling here stops onTick and onFinish from updating views after the activity is
        // destroyed.
        _timer?.cancel()
        super.onDestroy()
    }
}
