/*
 * Shows either an article or an acupoint page from the wellness portal in a WebView. onCreate must
 * call getData before _initViewElements: getData turns the "TRAN_MODEL" intent extra into url, and
 * setWebView, reached through _initViewElements, loads that url. setWebView sets the WebView up
 * the same way as the activity detail page and adds a chrome client that hosts full-screen custom
 * views on the window's decor view. It also lets every link load inside the WebView. The back
 * button closes the activity at once.
 */
package com.torvinia.health.news.v6.ui.activ

import app.util.LogUtil
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.vo.TRAN_VO
import com.torvinia.health.ui.BaseActivity
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView

//文章详情&穴位详情
class HomeFindEndWebViewActiv : BaseActivity() {

    var _left_back: ImageView? = null
    var _webView: WebView? = null

    /**
     * Stays null when the extra is missing or is not a TRAN_VO, and then nothing is loaded.
     */
    var url: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_webview_end)
        getData()
        _initViewElements()
    }


    private fun getData() {
        var extra: Any? = intent.getSerializableExtra("TRAN_MODEL")
        if (extra is TRAN_VO) {
            if (extra.acupoint) {
                //穴位
                url = "https://www.wellness-portal.example/acupoint/showacupointnew.jspx?contentID=" + extra.contentId
            } else {
                //文章
                url = "https://www.wellness-portal.example/content/showcontentnew.jspx?contentID=" + extra.contentId
            }
        }
    }


    private fun _initViewElements() {
        _left_back = findViewById(ViewIds.left_back)
        _webView = findViewById(ViewIds.webView_end)

        _left_back?.setOnClickListener(listener)

        setWebView()
    }

    private val listener: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            // Closes right away without walking back through the WebView's page history.
            ViewIds.left_back -> {
                this@HomeFindEndWebViewActiv.finish()
            }

        }
    }


    fun setWebView() {
        _webView?.webViewClient = WebViewClient()
        _webView?.webChromeClient = WebChromeClient()
        _webView?.isHorizontalScrollBarEnabled = false//水平不显示小方块
        _webView?.isVerticalScrollBarEnabled = false //垂直不显示小方块
        _webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)


        // The layout must provide webView_end, because its settings are read with a non-null
        // assertion.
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
        // As on the activity detail page, http scripts are not run inside https pages.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;   //兼容模式加载网页混合内容
        webSettings.userAgentString = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36"

        // Replaces the plain chrome client set above so that full-screen content can cover the
        // whole window.
        _webView?. webChromeClient = object : WebChromeClient() {
            private var customView: View? = null
            private var customViewCallback: CustomViewCallback? = null

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                // A second full-screen request while one is shown is declined through its
                // callback, so only one custom view is ever attached.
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


        // Always returns false, so every link loads inside this WebView.
        _webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }

        // The guard skips loading when getData found no usable extra.
        if (this.url != null) {
            LogUtil.error("请求展示的URL->${this.url}")
            this.url?.let { _webView?.loadUrl(it) }
        }

    }

}
