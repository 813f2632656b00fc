/*
 * Shows one client's health solution page in a WebView and lets the page open native health
 * screens. onCreate reads the CLIENT_AI_HEALTH_RECORD_VO passed as "TRAN_MODEL" and builds baseUrl
 * from webUrl plus the record id. It then configures and loads the WebView and asks the points API
 * for the user's total. That total, compared with minPoint, sets isSubmit, which both picks the
 * submit button's background and decides whether the reload and submit clicks open
 * ClientCustomizeAiHealthActivity or show a toast. Page scripts call pageJump on the "Android"
 * object with a key, and WebAppInterface maps each known key to an evaluation or health-data
 * screen.
 */
package com.torvinia.health.news.v6.ui.activ

import app.api.PointsApi2
import app.health.tag.EmptyChecker
import app.health.tag.HealthTagConfig
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.ToastUtil
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.StringIds
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.EvaluationsUtils
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.vo.CLIENT_AI_HEALTH_RECORD_VO
import com.torvinia.health.news.v6.vo.INTEGRAL_DETAILS_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.activ.EvaluateActiv
import com.torvinia.health.ui.activ.EvaluateIntroActiv
import com.torvinia.health.ui.activ.HealthDataActivity
import com.torvinia.health.ui.activ.HealthHActiv
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks

class ClientAIHealthWebActiv : BaseActivity() {

    var _left_back: ImageView? = null
    var _right_img: ImageView? = null
    var _head_title: TextView? = null

    var _webView: WebView? = null
    var _reload_ai_health: TextView? = null
    var _send_wx: TextView? = null
    var _submit_ai: TextView? = null

    /**
     * The prefix ends with the query parameter name, so getDate appends the id directly; for
     * example, id 42 yields the prefix followed by 42.
     */
    var webUrl = "https://www.health-portal.example/app/customer/solution/detail?solutionId="
    var healthRecordId: Int? = null
    /**
     * Stays null when the intent carries no record; then setWebView loads nothing and the share
     * clicks do nothing.
     */
    var baseUrl: String? = null
    /**
     * Null disables the reload and submit clicks; when set, it is passed on unchanged to the next
     * screen.
     */
    var clietnInfo: CLIENT_AI_HEALTH_RECORD_VO? = null
    /**
     * Threshold that the user's point total must reach or exceed for isSubmit to become true.
     */
    var minPoint = HealthTagConfig.instance.none_type

    /**
     * False until the points request succeeds, so clicks made before the response arrives show the
     * tip toast.
     */
    var isSubmit: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(LayoutIds.client_ai_health_web)
        _left_back = findViewById(HealthResourceIds.left_back)
        _right_img = findViewById(HealthResourceIds.right_img)
        _head_title = findViewById(HealthResourceIds.head_title)

        _webView = findViewById(HealthResourceIds.web_view)
        _reload_ai_health = findViewById(HealthResourceIds.reload_ai_health)
        _send_wx = findViewById(HealthResourceIds.send_wx)
        _submit_ai = findViewById(HealthResourceIds.submit_ai)

        _left_back?.setOnClickListener(listener)
        _right_img?.setOnClickListener(listener)
        _reload_ai_health?.setOnClickListener(listener)
        _send_wx?.setOnClickListener(listener)
        _submit_ai?.setOnClickListener(listener)

        // getDate must run before setWebView, because setWebView reads baseUrl to decide whether
        // to load a page; reversing them leaves the WebView empty.
        getDate()
        setWebView()
        // Asynchronous; the button keeps its layout background and isSubmit stays false until
        // onSuccess runs.
        getIntegralsAndExpenditure()
        isBigApp()
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads the current page each time the activity comes back from stopped, such as after
        // returning from a screen opened by pageJump or by submit.
        _webView?.reload()
    }

    inner class WebAppInterface(private val context: Context) {
        /**
         * Only methods carrying this annotation are callable from page script, so scripts reach
         * tranActiv only through pageJump.
         */
        @JavascriptInterface
        fun pageJump(queryStr: String?) {
            tranActiv(queryStr)
        }

        fun tranActiv(queryStr: String?) {
            // A null or unknown key falls to the empty else branch and does nothing.
            when (queryStr) {
                "gzjk_tizhi" -> {
                    // The three evaluation keys follow one pattern: with no model held in
                    // EvaluationsUtils, the list screen EvaluateActiv opens; otherwise
                    // EvaluateIntroActiv opens with the model under "EVALUATE_VO".
                    val traditionalModel = EvaluationsUtils.traditionalModel
                    if (null == traditionalModel) {
                        startActivity(Intent(mActivity, EvaluateActiv::class.java))
                    } else {
                        val intent = Intent(mActivity, EvaluateIntroActiv::class.java)
                        intent.putExtra("EVALUATE_VO", traditionalModel)
                        startActivity(intent)
                    }
                }
                "gzjk_sleep" -> {
                    val sleepModel = EvaluationsUtils.sleepModel
                    if (null == sleepModel) {
                        startActivity(Intent(mActivity, EvaluateActiv::class.java))
                    } else {
                        val intent = Intent(mActivity, EvaluateIntroActiv::class.java)
                        intent.putExtra("EVALUATE_VO", sleepModel)
                        startActivity(intent)
                    }
                }
                "gzjk_anxiety" -> {
                    val anxietyModel = EvaluationsUtils.anxietyModel
                    if (null == anxietyModel) {
                        startActivity(Intent(mActivity, EvaluateActiv::class.java))
                    } else {
                        val intent = Intent(mActivity, EvaluateIntroActiv::class.java)
                        intent.putExtra("EVALUATE_VO", anxietyModel)
                        startActivity(intent)
                    }
                }
                "gzjk_healthH" -> {
                    startActivity(Intent(mContext, HealthHActiv::class.java))
                }
                "gzjk_xz" -> {
                    // The three health-data keys open the same activity and differ only in the
                    // ITEM_NO string resource they pass.
                    val intent = Intent(mActivity, HealthDataActivity::class.java)
                    intent.putExtra("ITEM_NO", resources.getString(StringIds.item_no_xz))
                    startActivity(intent)
                }
                "gzjk_xy" -> {
                    val intent = Intent(mActivity, HealthDataActivity::class.java)
                    intent.putExtra("ITEM_NO", resources.getString(StringIds.item_no_xy))
                    startActivity(intent)
                }
                "gzjk_xt" -> {
                    val intent = Intent(mActivity, HealthDataActivity::class.java)
                    intent.putExtra("ITEM_NO", resources.getString(StringIds.item_no_xt))
                    startActivity(intent)
                }
                else -> {
                }
            }
        }
    }

    fun getDate() {
        val serializableExtra = intent.getSerializableExtra("TRAN_MODEL")
        // The is check fails for a missing extra or one of another type, leaving clietnInfo,
        // healthRecordId and baseUrl null.
        if (serializableExtra is CLIENT_AI_HEALTH_RECORD_VO) {
            this.clietnInfo = serializableExtra
            this.healthRecordId = serializableExtra.id
            this.baseUrl = StringBuffer().append(webUrl).append(healthRecordId).toString()
        }
    }

    fun changeSubmitState() {
        // Changes only the background; the button stays clickable, so the click handler checks
        // isSubmit again.
        val resid = if (isSubmit) {
            DrawableIds.submit_enabled_bg
        } else {
            DrawableIds.submit_disabled_bg
        }
        _submit_ai?.setBackgroundResource(resid)
    }

    fun getIntegralsAndExpenditure() {
        PointsApi2.getIncomeExpenditureDetails(object :
            ApiCallbacks.ResponseCallback {
            override fun onSuccess(response: String) {
                // An empty response leaves isSubmit and the button background unchanged.
                if (!EmptyChecker.isEmpty2(response)) {
                    val pointJsonVO =
                        JsonParseUtil.parseObject(
                            response,
                            INTEGRAL_DETAILS_VO::class.java
                        ) as INTEGRAL_DETAILS_VO?
                    val pointUserTotal = pointJsonVO?.pointUserTotal ?: 0
                    // A response that parses to null counts as 0 points; if minPoint were 100, a
                    // total of 99 gives false and 100 gives true.
                    isSubmit = pointUserTotal >= minPoint
                    changeSubmitState()
                }
            }

            // Failures are ignored, so isSubmit keeps its last value and no message is shown.
            override fun onError(t: Throwable) {
            }
        })
    }

    fun isBigApp() {
        val resid = if (CommonUtil.isBigApp()) {
            DimenIds.head_title_size_big
        } else {
            DimenIds.head_title_size
        }
        // getDimension returns pixels, so the size is applied in pixel units to avoid scaling it a
        // second time.
        _head_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(resid))
    }

    /**
     * One listener serves all five clickable views and branches on the clicked view's id.
     */
    private val listener = View.OnClickListener {
        when (it.id) {
            HealthResourceIds.left_back -> {
                finish()
            }
            // The header icon and the send button both share the same URL the WebView loaded, and
            // the click is recorded only after the dialog is requested.
            HealthResourceIds.right_img, HealthResourceIds.send_wx -> {
                val shareUrl = baseUrl
                if (shareUrl != null) {
                    DialogManager.getInstance()
                        .showSharingVSixDialog(
                            this@ClientAIHealthWebActiv, "WXWebpageObject",
                            intArrayOf(0, 1), "智能健康", "智能健康",
                            shareUrl, "", contentId = 0
                        )
                    RcordUtils.recodeClickDeaflut(RcordConfig.MHP_Share_Click)
                }
            }
            // Both buttons act alike; the record is forwarded under "TRAN_MODEL", the same key
            // this screen read it from.
            HealthResourceIds.reload_ai_health, HealthResourceIds.submit_ai -> {
                if (clietnInfo != null) {
                    if (isSubmit) {
                        val intent = Intent(this, ClientCustomizeAiHealthActivity::class.java)
                        intent.putExtra("TRAN_MODEL", clietnInfo)
                        startActivity(intent)
                    } else {
                        // The tip is formatted with none_type, the same value minPoint starts
                        // from.
                        ToastUtil.show(String.format(getString(StringIds.min_point_tip), HealthTagConfig.instance.none_type))
                    }
                }
            }
        }
    }

    fun setWebView() {
        _webView?.webViewClient = WebViewClient()
        _webView?.webChromeClient = WebChromeClient()
        _webView?.setBackgroundColor(Color.TRANSPARENT)
        _webView?.background?.setAlpha(0)
        //设置滚动条隐藏
        _webView?.isHorizontalScrollBarEnabled = false
        _webView?.isVerticalScrollBarEnabled = false
        _webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Unlike the safe calls above, this throws if the layout has no view with the web_view id.
        val settings = _webView!!.settings

        settings.loadsImagesAutomatically = true //自动加载图片
        settings.javaScriptEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

        settings.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
        settings.useWideViewPort = true // 是否支持viewport属性，默认值 false
        // 页面通过`<meta name="viewport" ... />`自适应手机屏幕
        //缩放操作
        settings.setSupportZoom(true) //支持缩放，默认为true
        settings.builtInZoomControls = true //设置内置的缩放控件，若为false，则该WebView不可缩放
        settings.displayZoomControls = true // 显示原生的缩放控件
        // Pages cannot read local files through file URLs.
        settings.allowFileAccess = false
        settings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口
        settings.domStorageEnabled = true
        // A secure page will not load insecure subresources such as HTTP images or scripts.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.userAgentString = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36"
        // Replaces the plain client set at the start of this method; it shows full-screen content,
        // such as video, by laying the supplied view over the whole window.
        _webView?.webChromeClient = object : WebChromeClient() {
            private var customView: View? = null
            private var customViewCallback: CustomViewCallback? = null
            override fun onHideCustomView() {
                super.onHideCustomView()
                if (customView != null) {
                    // Casts the decor view to FrameLayout so the full-screen view can be removed
                    // from it.
                    val parent = window.decorView as FrameLayout
                    parent.removeView(customView)
                    customView = null
                    customViewCallback?.onCustomViewHidden()
                }
            }

            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback?
            ) {
                super.onShowCustomView(view, callback)
                // While one full-screen view is showing, a second request is declined by telling
                // its callback the view is already hidden.
                if (customView != null) { //处理重复调用的问题
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customViewCallback = callback
                // Adds the view to the window's decor view at full size, so it covers the toolbar
                // and buttons as well as the page.
                val parent = window.decorView as FrameLayout
                parent.addView(
                    customView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
        // Replaces the plain client set at the start; returning false lets the WebView load every
        // link itself instead of handing it to another app.
        _webView?.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (CommonUtil.isBigApp()) {
                    // textZoom is a percentage; in large-text mode the page text is set to 102
                    // percent after each page finishes loading.
                    _webView?.settings?.textZoom = 102
                }
            }
        })
        // Page scripts reach pageJump through this object as "Android".
        _webView?.addJavascriptInterface(WebAppInterface(this), "Android")
        // Skipped when getDate found no record, leaving the WebView blank.
        if (null != this.baseUrl) {
            Logger.error("请求展示的URL->$baseUrl")
            _webView?.loadUrl(baseUrl!!)
        }
    }
}
