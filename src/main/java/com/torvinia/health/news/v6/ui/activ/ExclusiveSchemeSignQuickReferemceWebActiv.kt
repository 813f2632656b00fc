/*
 * Shows a scheme record's web page in a WebView and lets that page open native health screens
 * through a JavaScript bridge. onCreate binds the views, then getDate builds baseUrl from the
 * record passed in the intent, and then setWebView configures the WebView and loads that URL. Page
 * scripts call pageJump, which turns a type string into an activity launch. One click listener
 * handles going back and sharing, and the share link is the same baseUrl. isBigApp sets the title
 * size for the large-display mode.
 */
package com.torvinia.health.news.v6.ui.activ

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
import app.health.tag.Logger
import com.torvinia.health.DimenIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.IDS_UTILS
import com.torvinia.health.ResIdsA
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.EvaluationsUtils
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.vo.SCHEME_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.activ.EvaluateActiv
import com.torvinia.health.ui.activ.EvaluateIntroActiv
import com.torvinia.health.ui.activ.HealthDataActivity
import com.torvinia.health.ui.activ.HealthHActiv
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.vo.EVALUATE_VO

/*** 专属方案签约-索引表web* */
class ExclusiveSchemeSignQuickReferemceWebActiv : BaseActivity() {
    var _left_back: ImageView? = null
    var _right_img: ImageView? = null
    var _head_title: TextView? = null
    var _webView: WebView? = null
    var _reload_ai_health: TextView? = null
    var _send_wx: TextView? = null
    /**
     * Set by getDate only when the "TRAN_MODEL" extra is a SCHEME_VO, and null otherwise.
     */
    var clietnInfo: SCHEME_VO? = null
    /**
     * Built as webUrl followed by healthRecordId, so an id of 42 gives a URL ending in
     * "symptomsId=42". While it is null, setWebView loads nothing and the share click returns
     * early.
     */
    var baseUrl: String? = null
    var healthRecordId: Int? = null
    /**
     * The record id is appended to this prefix as it is, with no encoding.
     */
    var webUrl = "https://www.health-portal.example/app/symptoms/detail?symptomsId="

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResIdsA.activ_exclusive_scheme_sign_quick_reference_web)
        _left_back = findViewById<View>(HealthResourceIds.resId2131362454) as ImageView?
        _right_img = findViewById<View>(HealthResourceIds.resId2131362755) as ImageView?
        _head_title = findViewById<View>(HealthResourceIds.resId2131362215) as TextView?
        _webView = findViewById<View>(HealthResourceIds.resId2131363025) as WebView?
        _reload_ai_health = findViewById<View>(HealthResourceIds.resId2131362736) as TextView?
        _send_wx = findViewById<View>(HealthResourceIds.resId2131362791) as TextView?
        _left_back?.setOnClickListener(listener)
        _right_img?.setOnClickListener(listener)
        _reload_ai_health?.setOnClickListener(listener)
        _send_wx?.setOnClickListener(listener)
        // The order matters: getDate must fill baseUrl before setWebView, which loads only a
        // non-null baseUrl. Swapped, the WebView would stay blank.
        getDate()
        setWebView()
        isBigApp()
    }

    fun getDate() {
        // A missing extra or any other type leaves clietnInfo, healthRecordId and baseUrl null
        // rather than failing.
        val obj = intent.getSerializableExtra("TRAN_MODEL")
        if (obj is SCHEME_VO) {
            clietnInfo = obj
            healthRecordId = clietnInfo?.id
            // If SCHEME_VO.id is null, StringBuffer.append writes the text "null" into the URL.
            baseUrl = StringBuffer().append(webUrl).append(healthRecordId).toString()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Returning from a screen that the bridge opened fetches the current page again.
        _webView?.reload()
    }

    fun setWebView() {
        // These plain clients are replaced further down by the anonymous clients, so only those
        // later ones take effect.
        _webView?.webViewClient = WebViewClient()
        _webView?.webChromeClient = WebChromeClient()
        //设置WebView背景色
        _webView?.setBackgroundColor(Color.TRANSPARENT)
        //删除背景
        _webView?.background?.alpha = 0
        _webView?.isHorizontalScrollBarEnabled = false
        //取消滚动条。下面是取消水平和垂直滚动条
        _webView?.isVerticalScrollBarEnabled = false
        _webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Unlike the safe calls around it, this throws if the layout has no WebView.
        val webSettings = _webView!!.settings
        //设置WebView可以加载图片
        webSettings.loadsImagesAutomatically = true
        // 启用javascript
        webSettings.javaScriptEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        //         设置此属性，可任意比例缩放。大视图模式
        webSettings.loadWithOverviewMode = true
        //  自适应屏幕
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        //设为true时，下面的方法才有用
        webSettings.builtInZoomControls = true
        //设置用户是否可以缩放的按钮（用户可能看不到该按钮，但是可以缩放）
        webSettings.displayZoomControls = true
        //設置支援LocalStorage (H5之技術)
        webSettings.domStorageEnabled = true

        // 设置是否允许访问文件数据
        webSettings.allowFileAccess = true
        // 支持通过JS打开新的窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // 表示支持混合模式
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Every request is sent with this fixed user agent instead of the WebView default.
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36")
        // Shows full-screen video by adding the page's custom view over the whole window through
        // the decor view.
        _webView?.setWebChromeClient(object : WebChromeClient() {
            private var customView: View? = null
            private var customViewCallback: WebChromeClient.CustomViewCallback? = null

            //全屏播放配置
            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                // If a custom view is already showing, the new request is refused by telling its
                // callback to hide at once.
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customViewCallback = callback
                val decorView = window.decorView as FrameLayout
                decorView.addView(customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                // Does something only while a view is showing, so a repeated hide call does
                // nothing.
                if (customView != null) {
                    val decorView = window.decorView as FrameLayout
                    decorView.removeView(customView)
                    customView = null
                    customViewCallback?.onCustomViewHidden()
                }
            }
        })
        _webView?.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load every link itself, so navigation stays
                // inside this screen.
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (CommonUtil.isBigApp()) {
                    // In large mode, text zoom is set to 102 percent instead of the default 100
                    // after each page finishes loading.
                    _webView?.settings?.textZoom = 102
                }
            }
        })
        // Page scripts reach pageJump through this object as "Android".
        _webView?.addJavascriptInterface(WebAppInterface(this), "Android")
        if (baseUrl != null) {
            Logger.error("请求展示的URL->$baseUrl")
            _webView?.loadUrl(baseUrl!!)
        }
    }

    /**
     * When JavaScript calls these methods, they run on a WebView background thread, not the main
     * thread.
     */
    inner class WebAppInterface(private val mContext: Context) {
        @JavascriptInterface
        fun pageJump(url: String?) {
            tranActiv(url)
        }

        fun tranActiv(type: String?) {
            // A string that matches no branch below does nothing.
            if (type == null) return
            when (type) {
                "gzjk_healthH" -> {
                    // This branch builds its intent from mContext, the activity given when the
                    // interface was registered, while the other branches use mActivity.
                    startActivity(Intent(this@ExclusiveSchemeSignQuickReferemceWebActiv.mContext, HealthHActiv::class.java))
                }
                "gzjk_xz" -> {
                    // The three health-data branches open the same screen and differ only in the
                    // "ITEM_NO" string resource they pass.
                    startActivity(Intent(mActivity, HealthDataActivity::class.java).putExtra("ITEM_NO", resources.getString(IDS_UTILS.ITEM_WH)))
                }
                "gzjk_xt" -> {
                    startActivity(Intent(mActivity, HealthDataActivity::class.java).putExtra("ITEM_NO", resources.getString(IDS_UTILS.ITEM_XT)))
                }
                "gzjk_xy" -> {
                    startActivity(Intent(mActivity, HealthDataActivity::class.java).putExtra("ITEM_NO", resources.getString(IDS_UTILS.ITEM_BXYY)))
                }
                "gzjk_anxiety" -> {
                    // Each assessment branch works the same way: with no stored model
                    // EvaluateActiv opens, and otherwise EvaluateIntroActiv opens with the model
                    // as "EVALUATE_VO".
                    val model = EvaluationsUtils.anxietyModel
                    if (model == null) {
                        startActivity(Intent(mActivity, EvaluateActiv::class.java))
                    } else {
                        startActivity(Intent(mActivity, EvaluateIntroActiv::class.java).putExtra("EVALUATE_VO", model as EVALUATE_VO?))
                    }
                }
                "gzjk_sleep" -> {
                    // The same pattern as the anxiety branch, using the sleep model.
                    val sleepModel = EvaluationsUtils.sleepModel
                    if (sleepModel == null) {
                        startActivity(Intent(mActivity, EvaluateActiv::class.java))
                    } else {
                        startActivity(Intent(mActivity, EvaluateIntroActiv::class.java).putExtra("EVALUATE_VO", sleepModel as EVALUATE_VO?))
                    }
                }
                "gzjk_tizhi" -> {
                    // The same pattern again, using the traditional model.
                    val traditionalModel = EvaluationsUtils.traditionalModel
                    if (traditionalModel == null) {
                        startActivity(Intent(mActivity, EvaluateActiv::class.java))
                    } else {
                        startActivity(Intent(mActivity, EvaluateIntroActiv::class.java).putExtra("EVALUATE_VO", traditionalModel as EVALUATE_VO?))
                    }
                }
            }
        }
    }

    private val listener = View.OnClickListener { v ->
        val id = v.id
        // The back view finishes the activity, and _right_img and _send_wx both open the share
        // panel. _reload_ai_health has no branch here, so its clicks do nothing.
        when (id) {
            HealthResourceIds.resId2131362454 -> finish()
            HealthResourceIds.resId2131362755, HealthResourceIds.resId2131362791 -> {
                // 显示分享面板
                val customShareList = intArrayOf(0, 1)
                // Nothing is shared when no SCHEME_VO arrived. The shared link is the same page the
                // WebView shows.
                val shareUrl = baseUrl ?: return@OnClickListener
                // The share dialog gets the same title twice, an empty description and content id
                // 0.
                DialogManager.instance.showSharingVSixDialog(this, "WXWebpageObject",
                    customShareList, "体征速查", "体征速查", shareUrl, "", contentId = 0)
                // The click is recorded only after the dialog is shown, so a null baseUrl records
                // nothing.
                RcordUtils.recodeClickDeaflut(RcordConfig.MHP_Share_Click)
            }
        }
    }

    /**
     * Sets the title size in pixels from a dimension resource. It runs only from onCreate, so a
     * change of mode takes effect when the screen is created again.
     */
    fun isBigApp() {
        if (CommonUtil.isBigApp()) {
            _head_title?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenIds.titleSizeBig)
            )
        } else {
            _head_title?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenIds.titleSizeDefault)
            )
        }
    }
}
