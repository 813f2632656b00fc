/*
 * Drives a login screen with two modes, SMS code and account password, and a switch between them
 * that reuses the same two input fields. Taps on every control go through one shared click
 * listener, which dispatches on the view id. Login and code requests are allowed only after checks
 * pass: SMS login also needs the agreement box ticked and an 11-character phone number. Calls go
 * through LoginApi callbacks, and a successful login restarts the app at SplashActivity in a fresh
 * task. A 60-second CountDownTimer locks the send-code button after each code request and is
 * cancelled on error or destroy.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.api.LoginApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.MiniProgramLauncher
import app.util.ToastUtil
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.ui.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginActivity : BaseActivity() {

    private lateinit var _login_later: TextView
    private lateinit var _sms_tab: TextView                 //登录模式
    private lateinit var _pwd_tab: TextView                 //登录模式
    private lateinit var _sms_tab_sign: ImageView           //登录模式
    private lateinit var _pwd_tab_sign: ImageView           //登录模式
    private lateinit var _account: EditText                 //账号/手机号
    /**
     * Holds either the SMS code or the password, depending on LOGIN_MODE. The tab branches of the
     * listener swap its hint and input type and clear it.
     */
    private lateinit var _code: EditText                    //验证码/账号密码
    private lateinit var _fetch_sms: TextView               //获取验证码按钮
    private lateinit var _forget_pwd: TextView              //忘记密码按钮
    private lateinit var _login: TextView                  //确定按钮
    private lateinit var _agree_agreement: ImageView        //确认用户协议按钮
    private lateinit var _agreement: TextView               //协议名称
    private lateinit var _login_by_wechat: ImageView
    /**
     * Stays null until the first code request. It is cancelled on a request error and in onDestroy
     * so no tick writes to a dead view.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Must run after the layout is set, because every lateinit view is bound here. All listed
     * views share the single listener, so adding a control means adding an id branch there.
     */
    private fun _initView() {
        _login_later = findViewById(ViewIds.login_later)
        _sms_tab = findViewById(ViewIds.sms_tab)
        _pwd_tab = findViewById(ViewIds.pwd_tab)
        _sms_tab_sign = findViewById(ViewIds.sms_tab_sign)
        _pwd_tab_sign = findViewById(ViewIds.pwd_tab_sign)
        _account = findViewById(ViewIds.account)
        _code = findViewById(ViewIds.code)
        _fetch_sms = findViewById(ViewIds.fetch_sms)
        _forget_pwd = findViewById(ViewIds.forget_pwd)
        _login = findViewById(ViewIds.login)
        _agree_agreement = findViewById(ViewIds.agree_agreement)
        _agreement = findViewById(ViewIds.agreement)
        _login_by_wechat = findViewById(ViewIds.login_by_wechat)

        _login_later.setOnClickListener(listener)
        _sms_tab.setOnClickListener(listener)
        _pwd_tab.setOnClickListener(listener)
        _sms_tab_sign.setOnClickListener(listener)
        _pwd_tab_sign.setOnClickListener(listener)
        _account.setOnClickListener(listener)
        _code.setOnClickListener(listener)
        _fetch_sms.setOnClickListener(listener)
        _forget_pwd.setOnClickListener(listener)
        _login.setOnClickListener(listener)
        _agree_agreement.setOnClickListener(listener)
        _login_by_wechat.setOnClickListener(listener)
        // Called last, because it writes spans into _agreement, which must already be bound.
        userPrivateClick()
    }

    /**
     * The listener is built when the activity is constructed but reads views only when clicked,
     * which is after _initView has bound them.
     */
    private val listener = View.OnClickListener { v: View ->
        val id: Int = v.id
        if (id == ViewIds.login_later) {
            //暂不登录
            finish()
        } else if (id == ViewIds.sms_tab) {
            // A visible SMS underline means SMS mode is already active, so a repeat tap does not
            // clear the typed code.
            if (_sms_tab_sign.visibility == View.VISIBLE)
                return@OnClickListener
            //短信登录
            LOGIN_MODE = LOGIN_BY_SMS
            _sms_tab.setTypeface(null, Typeface.BOLD)
            _pwd_tab.setTypeface(null, Typeface.NORMAL)
            _sms_tab_sign.visibility = View.VISIBLE
            _pwd_tab_sign.visibility = View.INVISIBLE
            _account.hint = "请输入手机号"
            _account.inputType = InputType.TYPE_CLASS_PHONE
            _code.hint = "请输入验证码"
            // Clearing the field keeps a typed code from carrying over into password mode and the
            // reverse.
            _code.text.clear()
            _code.inputType = InputType.TYPE_CLASS_NUMBER
            _fetch_sms.visibility = View.VISIBLE
            _forget_pwd.visibility = View.GONE
        } else if (id == ViewIds.pwd_tab) {
            // An invisible SMS underline means password mode is already active.
            if (_sms_tab_sign.visibility == View.INVISIBLE)
                return@OnClickListener
            //账号登录
            LOGIN_MODE = LOGIN_BY_PWD
            _sms_tab.setTypeface(null, Typeface.NORMAL)
            _pwd_tab.setTypeface(null, Typeface.BOLD)
            _sms_tab_sign.visibility = View.INVISIBLE
            _pwd_tab_sign.visibility = View.VISIBLE
            _account.hint = "请输入账号"
            _account.inputType = InputType.TYPE_CLASS_TEXT
            _code.hint = "请输入密码"
            _code.text.clear()
            // Combining the text class with the password variation masks the typed characters.
            _code.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            _fetch_sms.visibility = View.GONE
            _forget_pwd.visibility = View.VISIBLE
        } else if (id == ViewIds.account) {
            //光标定位 输入框
        } else if (id == ViewIds.code) {
            //光标定位 验证码/密码
            if (LOGIN_MODE == LOGIN_BY_PWD) {
                // Reapplies the password masking each time the field is tapped in password mode.
                _code.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        } else if (id == ViewIds.fetch_sms) {
            //获取验证码
            val view = currentFocus
            // currentFocus is null when no view has focus. Otherwise the soft keyboard of the
            // focused view is hidden before the code request.
            if (null != view) {
                val imManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
            requestVerificationCode()
        } else if (id == ViewIds.forget_pwd) {
            //忘记密码
            startActivity(Intent(mContext, ForgetPwdActiv::class.java))
        } else if (id == ViewIds.login) {
            //确定登录
            login()
        } else if (id == ViewIds.agree_agreement) {
            //勾选同意协议
            if (isAgreeAgreement) {
                isAgreeAgreement = false
                _agree_agreement.setImageResource(ResourceIdsGroup3.agreement_unchecked)
            } else {
                isAgreeAgreement = true
                _agree_agreement.setImageResource(ResourceIdsGroup3.agreement_checked)
            }
        } else if (id == ViewIds.login_by_wechat) {
            //登录小程序
            if (!isAgreeAgreement) {
                // WeChat login uses the same agreement gate as login().
                ToastUtil.show("请确认用户服务协议和隐私保护协议")
                return@OnClickListener
            }
            MiniProgramLauncher.launch(mContext)
        }
    }

    //小程序登录 && 确认按钮
    private var isAgreeAgreement = false //是否同意用户协议和隐私协议
    private var LOGIN_BY_SMS = 0
    private var LOGIN_BY_PWD = 1
    /**
     * The initializer reads LOGIN_BY_SMS, so that field must be declared above this one. Mode
     * therefore starts as SMS (0), matching the SMS tab being the one shown as selected.
     */
    private var LOGIN_MODE = LOGIN_BY_SMS

    /**
     * Stops at the first failed check with a toast. Only when every check passes does it launch
     * the network login in lifecycleScope.
     */
    private fun login() {
        if (!isAgreeAgreement) {
            ToastUtil.show("请确认用户服务协议和隐私保护协议")
            return
        }

        val account: String = _account.text.toString().trim()
        // The account is trimmed but the code or password is not, so surrounding spaces in a
        // password are sent as typed.
        val code: String = _code.text.toString()
        if (LOGIN_MODE == LOGIN_BY_SMS) {
            //短信登录
            if (CommonUtil2.isEmpty2(account)) {
                ToastUtil.show("请输入手机号")
            } else {
                // Length is checked after trimming, so " 12345678901 " passes with 11 characters.
                // Inner spaces still count, so "123 4567 8901" (13 characters) is rejected.
                if (11 != account.length) {
                    ToastUtil.show("请输入正确格式的手机号")
                } else {
                    if (CommonUtil2.isEmpty2(code)) {
                        ToastUtil.show("请输入验证码")
                    } else {
                        //请求后台，进行登录
                        lifecycleScope.launch {
                            loginByPhone()
                        }
                    }
                }
            }
        } else if (LOGIN_MODE == LOGIN_BY_PWD) {
            //账号密码登录
            if (CommonUtil2.isEmpty2(account)) {
                ToastUtil.show("请输入账号")
            } else {
                if (CommonUtil2.isEmpty2(code)) {
                    ToastUtil.show("请输入密码")
                } else {
                    //请求后台，进行登录
                    lifecycleScope.launch {
                        loginByPwd()
                    }
                }
            }
        }
    }

    /**
     * Reads the fields again on the IO dispatcher and passes phone and code to
     * LoginApi.checkVerifyCode. The result is handled in the callback, not returned.
     */
    private suspend fun loginByPhone() {
        withContext(Dispatchers.IO) {
            //请求后台，进行登录
            val phone: String = _account.text.toString().trim()
            val code: String = _code.text.toString()
            LoginApi.checkVerifyCode(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    LogUtil.error("登录返回数据-code-result:$result->>")
                    // parseLogin turns the response body into a success flag. Any false result is
                    // reported as a wrong code.
                    val loginSuccess: Boolean = JsonParseUtil.parseLogin(result)
                    if (loginSuccess) {
                        val intent = Intent(mContext, SplashActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK drops every activity in the current
                        // task, this login screen included, so Back cannot return here.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        // The login record is written only after a successful parse, once
                        // SplashActivity has been started.
                        RcordUtils.loginRcord()
                    } else {
                        ToastUtil.show("验证码错误")
                    }
                }

                override fun onError(t: Throwable) {
                    // The error toast is posted to the main dispatcher through lifecycleScope, so
                    // it is skipped if the activity's lifecycle has already ended.
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("登录异常，请稍后重试")
                    }
                }
            }, phone, code)
        }
    }

    /**
     * Same flow as loginByPhone, but sends account and password to LoginApi.checkAccount, and a
     * false flag is reported as a wrong account or password.
     */
    private suspend fun loginByPwd() {
        withContext(Dispatchers.IO) {
            //请求后台，进行登录
            val account: String = _account.text.toString().trim()
            val pwd: String = _code.text.toString()
            LoginApi.checkAccount(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    val loginSuccess: Boolean = JsonParseUtil.parseLogin(result)
                    if (loginSuccess) {
                        val intent = Intent(mContext, SplashActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        RcordUtils.loginRcord()
                    } else {
                        ToastUtil.show("账号或密码错误")
                    }
                }

                override fun onError(t: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("登录异常，请稍后重试")
                    }
                }
            }, account, pwd)
        }
    }

    //用户协议和隐私保护协议
    fun userPrivateClick() {
        val title = "我已认真阅读，理解并同意《用户服务协议》和《隐私保护政策》"
        val spannableString = SpannableStringBuilder(title)
        val argreement = "用户服务协议"
        // Each pair maps a phrase in the title to the page opened when that phrase is tapped.
        // Adding a document means adding a pair whose key appears in the title.
        val closePassList: List<Pair<String,()->Unit>> = listOf<Pair<String, ()->Unit>>(
            Pair(argreement) {
                    openWebView("《${argreement}》", "https://www.app.example/portal/login/userServiceAgreement")
                },
            Pair("隐私保护政策") {
                    openWebView("《隐私保护协议》", "https://www.app.example/portal/login/userPrivacyAgreement")
                }
        )
        for ((key, value) in closePassList) {
            // indexOf finds the first occurrence, and the span covers only the phrase without its
            // book-title marks. For the first key, six characters long, endIndex is startIndex +
            // 6.
            val startIndex = title.indexOf(key)
            val endIndex = startIndex + key.length
            // A key missing from the title (index -1) is skipped instead of producing an invalid
            // span range.
            if (startIndex != -1) {
                // 设置文字样式
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // 在这里处理点击事件
                            value.invoke()
                        }

                        // Keeps the default span paint, then draws the link text blue with no
                        // underline.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false // 是否有下划线
                            ds.color = Color.BLUE // 文字颜色
                        }
                    },
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        _agreement.text = spannableString
        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
        _agreement.movementMethod = LinkMovementMethod.getInstance()
        _agreement.setTextIsSelectable(false)
    }

    //打开网页
    private fun openWebView(titile: String, url: String) {
        // The title and the address are passed as the "TITLE" and "URL" extras.
        val intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra("TITLE", titile)
        intent.putExtra("URL", url)
        ContextCompat.startActivity(mContext, intent, null)
    }

    //请求验证码
    private fun requestVerificationCode() {
        val account: String = _account.text.toString().trim()
        // Only emptiness is checked here; a bad number is reported by the server reply handled in
        // onSuccess.
        if (CommonUtil2.isEmpty2(account)) {
            ToastUtil.show("请输入手机号")
        } else {
            //开启计时
            startCountDown()
            // The countdown starts before the request is sent, so the button is locked at once.
            // onError undoes this.
            lifecycleScope.launch(Dispatchers.IO) {
                LoginApi.requestVerifyCode(object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            val normal: String = JsonParseUtil.parseNormal(result)
                            // The parsed reply is compared with string resources, and each known
                            // value maps to its own toast. Any other value falls through to the
                            // generic error toast and a log entry.
                            if (normal == resources.getString(ResourceIdsSecondary.code_sms_sent)) {
                                ToastUtil.show("验证码已发送到您的手机")
                            } else if (normal == resources.getString(ResourceIdsSecondary.code_invalid_phone)) {
                                ToastUtil.show("请输入正确的手机号码")
                            } else if (normal == resources.getString(ResourceIdsSecondary.code_sms_too_frequent)) {
                                ToastUtil.show("验证码发送过于频繁，请一段时间后再试")
                            } else {
                                ToastUtil.show("请求验证码异常，请稍后重试")
                                LogUtil.error("LoginActivity onSuccess: 请求验证码异常")
                            }
                        }
                    }

                    override fun onError(t: Throwable) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Stops the countdown and restores the button, so the user can retry
                            // right away after a failed request.
                            countDownTimer?.cancel()
                            _fetch_sms.text = "发送验证码"
                            _fetch_sms.isEnabled = true
                            ToastUtil.show("请求验证码异常，请稍后重试")
                        }
                    }
                }, account)
            }
        }
    }

    //验证码 倒计时
    private fun startCountDown() {
        // Runs for 60 s and ticks every 1 s. Integer division shows whole seconds, so 59400 ms
        // remaining displays "59s".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The button is disabled from inside each tick, not before start(), and it is
                // enabled again only in onFinish or onError.
                _fetch_sms.isEnabled = false
                _fetch_sms.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                _fetch_sms.text = "发送验证码"
                _fetch_sms.isEnabled = true
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before _initView, or findViewById would find none of the views.
        setContentView2Base(ResourceIdsPrimary.activity_login)
        _initView()
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from updating the destroyed
        // screen.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
