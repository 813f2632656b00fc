/*
 * Shows an activity page from a fixed portal address in a WebView and lets that page drive native
 * screens. onCreate binds the views and builds webDetailUrl from webBaseUrl plus fixed query
 * parameters. It then calls setWebView, which configures the WebView, installs clients for
 * full-screen custom views and link handling, loads the URL and registers WebAppInterface under
 * the name "Android". Page scripts call pageJump, which checks the current page's scheme and host
 * against webBaseUrl on the UI thread and passes the message to tranActiv to open a native screen
 * or a WeChat mini program. The back button walks WebView history before closing, and the share
 * button hands webDetailUrl to a dialog.
 */
package com.torvinia.health.news.v6.ui.activ

import app.util.LogUtil
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.activ.DailyTipActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class HomeActiDetailActiv : BaseActivity() {

    var _cotent_title: TextView? = null
    var _left_back: ImageView? = null
    var _right_img: ImageView? = null
    var _webView: WebView? = null

    /**
     * Set once in onCreate; both the initial load and the share dialog read it.
     */
    var webDetailUrl: String = ""//详情显示的URL
    var webBaseUrl: String = "https://www.wellness-portal.example/activity/detail"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_activ_detail)
        _left_back = findViewById(ViewIds.left_back)
        _right_img = findViewById(ViewIds.right_img)
        _cotent_title = findViewById(ViewIds.cotent_title)
        _webView = findViewById(ViewIds.webView)

        _left_back?.setOnClickListener(listener)
        _right_img?.setOnClickListener(listener)

        webDetailUrl = StringBuffer().append(webBaseUrl).append("?activityId=1&userSysId=0").toString()

        setWebView()
    }

    /**
     * Reloads the current page each time the activity returns from the stopped state, for instance
     * after coming back from a screen that tranActiv started.
     */
    override fun onRestart() {
        super.onRestart()
        _webView?.reload()
    }

    fun setWebView() {
        _webView?.webViewClient = WebViewClient()
        _webView?.webChromeClient = WebChromeClient()
        _webView?.setBackgroundColor(Color.TRANSPARENT)
        _webView?.background?.alpha = 0
        _webView?.isHorizontalScrollBarEnabled = false//水平不显示小方块
        _webView?.isVerticalScrollBarEnabled = false //垂直不显示小方块
        _webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val webSettings = _webView!!.settings

        webSettings.loadsImagesAutomatically = true //支持自动加载图片
        webSettings.javaScriptEnabled = true//支持js
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL //设置网页在加载的时候重新布局
        webSettings.loadWithOverviewMode = true//缩放至屏幕大小
        webSettings.useWideViewPort = true//设置网页自适应屏幕大小
        webSettings.setSupportZoom(true);           //支持缩放
        webSettings.builtInZoomControls = false;    //设置内置的缩放控件。
        webSettings.displayZoomControls = false;    //隐藏原生的缩放控件。
        webSettings.allowFileAccess = true          //设置是否允许 WebView 使用 File 协议
        webSettings.javaScriptCanOpenWindowsAutomatically = true   //设置 WebView 是否允许 JavaScript 打开新窗口。
        webSettings.domStorageEnabled = true        //设置 WebView 是否使用 DOM storage API。
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;   //兼容模式加载网页混合内容
        webSettings.userAgentString = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36"

        // Replaces the plain chrome client set above and hosts full-screen content such as video
        // by attaching the page's custom view to the window's decor view.
        _webView?. webChromeClient = object : WebChromeClient() {
            private var customView: View? = null
            private var customViewCallback: CustomViewCallback? = null

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                // At most one custom view is attached; a second request is declined at once
                // through its own callback so that two full-screen views never stack.
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customViewCallback = callback
                (window.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                if (customView == null) {
                    return
                }
                (window.decorView as FrameLayout).removeView(customView!!)
                customView = null
                customViewCallback?.onCustomViewHidden()
            }
        }


        // Returning true keeps the WebView on the current page, while false lets it load the link
        // itself.
        _webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The title reveal and link blocking run only in the branch where
                // CommonUtil.isStringEmpty(url) returns true; in every other case the link loads
                // normally.
                if (CommonUtil.isStringEmpty(url)) {

                    //显示标题
                    if (url.contains("activity/rule")) {
                        _cotent_title?.visibility = View.VISIBLE
                    }
                    //不加载该链接
                    if (url.contains("homeActivitys?activityId=1")) {
                        return true
                    }

                }
                return false
            }
        }

        if (webBaseUrl != null) {
            LogUtil.error("请求展示的URL->$webDetailUrl")
            webDetailUrl?.let { _webView?.loadUrl(it) }
        }

        _webView?.addJavascriptInterface(WebAppInterface(this), "Android")

    }

    private val listener: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            // Steps back through page history first and hides the title again, because that title
            // is only revealed on the rule page; it closes the activity only when no history is
            // left.
            ViewIds.left_back -> {
                if (_webView?.canGoBack() == true) {
                    _webView?.goBack()
                    _cotent_title?.visibility = View.GONE
                } else {
                    this@HomeActiDetailActiv.finish()
                }
            }
            ViewIds.right_img ->{
                // Shares webDetailUrl, the address built in onCreate, and not whatever page is
                // currently shown.
                DialogManager.instance.showSharingVSixDialog(this@HomeActiDetailActiv, "WXWebpageObject",
                        intArrayOf(0, 1), "签到活动", "签到活动", webDetailUrl, "", contentId = 0)
            }

        }
    }

    inner class WebAppInterface(private val context: Context) {

        /**
         * The WebView calls this on a background thread, so the work moves to the UI thread, where
         * _webView.url may be read.
         */
        @JavascriptInterface
        fun pageJump(message: String?) {
            runOnUiThread {
                if (isPortalPage(_webView?.url)) {
                    tranActiv(message)
                }
            }
        }

        private fun isPortalPage(url: String?): Boolean {
            if (url == null) return false
            val page = Uri.parse(url)
            val base = Uri.parse(webBaseUrl)
            return "https".equals(page.scheme, true) && base.host.equals(page.host, true)
        }

        /**
         * Acts only when App.redirectToLoginIfNeeded returns true; a null or unlisted type matches
         * no branch and does nothing.
         */
        fun tranActiv(type: String?) {

            if (App.redirectToLoginIfNeeded()) {
                var intent: Intent? = null
                when (type) {
                    "gzjk_activity_sign" -> {
                        intent = Intent(mContext, DailyTipActivity::class.java)
                        startActivity(intent)
                    }
                    "gzjk_activity_myPoint" -> {//我的积分
                        intent = Intent(mContext, IntegralActiv::class.java)
                        startActivity(intent)
                    }
                    "gzjk_activity_myBadge" -> {//我的勋章
                        intent = Intent(mContext, MedalActiv::class.java)
                        startActivity(intent)
                    }
                    "gzjk_activity_jkk" -> {//调用微信小程序-健康卡

                        // Builds a new WeChat API handle on every call and sends a launch request
                        // for the mini program named in userName.
                        val api: IWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
                        //拉起小程序
                        val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
                        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                        req.miniprogramType = 0// 可选打开 开发版，体验版和正式版
                        api.sendReq(req)
                    }
                }

            }
        }

    }



}
