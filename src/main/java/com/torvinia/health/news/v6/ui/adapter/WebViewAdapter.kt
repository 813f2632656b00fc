/*
 * Shows each list item as a WebView that renders an HTML string. The adapter registers one
 * delegate that claims every position and inflates a layout holding a WebView. Its convert method
 * casts the item to String and hands it to setWebView. setWebView configures the view, installs
 * clients that keep link loads inside the WebView and track a single fullscreen custom view,
 * exposes a JavaScript bridge under the name "imagelistner", and then loads the HTML. The context
 * must be an Activity, because setWebView casts it for the bridge.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.LogUtil
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.WebImgTranUtils

/**
 * 富文本
 */
class WebViewAdapter(context: Context, datas: List<Any>): MultiItemTypeAdapter<Any>(context, datas) {
    init {
        // This is the only delegate registered, so every item is bound through the WebView layout.
        addItemViewDelegate(ContentAdapter(context))
    }

    class ContentAdapter(var context: Context) : ItemViewDelegate<Any> {

        /**
         * Matches any item at any position, so a second delegate would need this narrowed before
         * it could ever be chosen.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean {
            return true
        }

        override fun getItemViewLayoutId(): Int {
            return ResourceIdsPrimary.webViewItem
        }

        override fun convert(ho: ViewHolder?, item: Any?, position: Int) {
            // Items must be HTML Strings; any other type throws ClassCastException here.
            val result = item as String
            var webView: WebView? = null
            if (ho != null) {
                webView = ho!!.getView(ViewIds.webView) as WebView
            }

            setWebView(webView!!, result)
        }

        /**
         * Page scripts can call this object's annotated methods; those calls arrive on a WebView
         * background thread, not the UI thread.
         */
        class JavascriptInterface(private val context: Activity) {

            /**
             * 点击图片回调方法
             */
            @android.webkit.JavascriptInterface
            fun openImage(img: String?) {
                LogUtil.debug("点击传递参数:"+img)
                if (!CommonUtil.isStringEmpty(img))
                    return
                WebImgTranUtils.openImg(context, img!!)
            }

        }
        /**
         * Runs on every bind, so a reused holder gets its settings, clients and bridge applied
         * again before the new HTML loads.
         */
        fun setWebView(webView: WebView, result: String) {
            webView.webViewClient = WebViewClient()
            webView.webChromeClient = WebChromeClient()

            // The WebView cache is per application, so passing true also removes cached disk files
            // used by every other WebView in the app.
            webView.clearCache(true) // 清除缓存
            webView.clearFormData() // 清除自动完成填充的表单数据
            //隐藏滚动条
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = false
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.loadsImagesAutomatically = true //支持自动加载图片
            webSettings.javaScriptEnabled = true // 设置可使用js
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            webSettings.loadWithOverviewMode = true
            // Together with loadWithOverviewMode, a page that declares a wide viewport is zoomed
            // out to fit the screen width.
            webSettings.useWideViewPort = true
            webSettings.setSupportZoom(true) // 可以缩放
            webSettings.builtInZoomControls = false // 不显示webview缩放按钮
            webSettings.displayZoomControls = false
            webSettings.allowFileAccess = false // 不允许访问文件数据
            webSettings.javaScriptCanOpenWindowsAutomatically = true // // 支持通过JS打开新窗口
            webSettings.domStorageEnabled = true //这个属性集是LocalStorage 接口的一部分，为文档提供一种存储空间来存储数据供将来参考

            // In compatibility mode the WebView lets a secure page load some insecure
            // subresources, such as images, at its own discretion.
            webSettings.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            webSettings.userAgentString =
                "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36" //设置为UA



            //设置全屏的兼容性
            webView.webChromeClient = object : WebChromeClient() {
                private var customView: View? = null
                private var customViewCallback: CustomViewCallback? = null
                override fun onHideCustomView() {
                    super.onHideCustomView()
                    customView = null
                    customViewCallback = null
                }

                override fun onShowCustomView(
                    view: View?,
                    callback: CustomViewCallback?
                ) {
                    super.onShowCustomView(view, callback)

                    //如果一个视图已经存在，那么立刻终止
                    if (customView != null) {
                        callback?.onCustomViewHidden()
                        return
                    }
                    customView = view
                    customViewCallback = callback
                }
            }

            webView.webViewClient = object : WebViewClient() {
                // Returning false makes the WebView load every link itself rather than passing it
                // to another app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return false
                }
            }
            // Throws ClassCastException if the adapter was built with a non-Activity context, such
            // as the application context.
            val act = context as Activity
            // Page scripts reach the bridge as window.imagelistner.openImage(src).
            webView.addJavascriptInterface(JavascriptInterface(act), "imagelistner")
            //HTML是被编码为UTF-8格式的内容。
            webView.loadDataWithBaseURL(
                null,
                result,
                "text/html",
                "UTF-8",
                null
            )
        }
    }
}
