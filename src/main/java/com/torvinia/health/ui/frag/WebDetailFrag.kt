/*
 * Fetches product content as an HTML string for the given contentTagId and productId and shows it
 * in a WebView. onViewCreated sets the layout, finds the WebView and starts the request. A
 * non-empty response goes to setWebView, which configures the view, loads the HTML inline and
 * exposes an image-opening bridge to the page's JavaScript. Errors are ignored, so the WebView
 * stays blank.
 */
package com.torvinia.health.ui.frag

import app.api.ProductApi
import app.health.tag.EmptyChecker
import app.health.tag.Logger
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.HealthLayoutIds
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.WebImgTranUtils
import com.torvinia.health.ui.BaseFrag
import network.ApiCallbacks
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The two ids are passed unchanged to ProductApi.getProductInfo.
 */
class WebDetailFrag(var contentTagId:Int, var productId:Int) : BaseFrag() {

    /**
     * Set in initViewElements before the request is sent; onSuccess dereferences it with !!.
     */
    var _webView:WebView? = null

    private fun initViewElements() {
        _webView = requireView().findViewById<WebView>(HealthResourceIds.webView)
        //加载网页
        fetchWebContent()
    }

    fun fetchWebContent() {
        ProductApi.getProductInfo(contentTagId, productId, object:
            ApiCallbacks.ResponseCallback{
            override fun onError(t: Throwable) {
            }

            override fun onSuccess(result: String) {
                // An empty response leaves the WebView untouched.
                if(!EmptyChecker.isEmpty2(result)) {
                    //加载网页
                    setWebView(_webView!!,result)
                }
            }
        })
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setContentView2Base(HealthLayoutIds.fragWebDetail)

        initViewElements()
    }

    fun setWebView(targetView: WebView, result:String) {
        // The clients set on these two lines are replaced by the custom ones assigned further
        // down, which are the ones in effect when loading.
        targetView.webViewClient = WebViewClient()
        targetView.webChromeClient = WebChromeClient()
        targetView.clearCache(true)
        targetView.clearFormData()
        targetView.isHorizontalScrollBarEnabled = false
        targetView.isVerticalScrollBarEnabled = false
        targetView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        targetView.settings.run {
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            loadWithOverviewMode =true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls =false
            displayZoomControls = false
            allowFileAccess =false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled =true
            // Lets an HTTPS page load some HTTP subresources, as the WebView decides in
            // compatibility mode.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Fixed user agent, so the page sees the same browser string on every device.
            userAgentString = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36"
        }
        // 只保留第一个自定义视图，后来的直接隐藏
        targetView.webChromeClient = object : WebChromeClient() {
            private var customView: View? = null
            private var customViewCallback: CustomViewCallback? = null
            override fun onHideCustomView() {
                super.onHideCustomView()
            }

            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                // customView is never reset in onHideCustomView, so after the first custom view is
                // accepted, every later request is dismissed at once through its callback.
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customViewCallback = callback
            }
        }

        targetView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view:WebView, url:String):Boolean {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false
            }
        }

        // With a null base URL, relative links in the HTML have no origin to resolve against.
        targetView.loadDataWithBaseURL(null, result, "text/html", "UTF-8",null)
        // Requires the fragment to be attached to an Activity; otherwise this cast throws.
        val activity = context as Activity
        // Page scripts reach the bridge as window.imagelistner.
        targetView.addJavascriptInterface(JavascriptInterface(activity),"imagelistner")
    }

    class JavascriptInterface(private val context: Activity) {
        /**
         * Only methods with this annotation can be called from page JavaScript.
         */
        @android.webkit.JavascriptInterface
        fun openImage(s:String?) {
            Logger.debug("点击传递参数:$s")
            if(!CommonUtil.isStringEmpty(s)) return

            WebImgTranUtils.openImg(context, s!!)
        }
    }
}
