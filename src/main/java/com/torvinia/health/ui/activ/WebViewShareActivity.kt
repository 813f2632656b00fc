/*
 * Shows a web page with a share button in the toolbar. onCreate reads the page title and address,
 * the exam flag, a list of sharing channels and five share fields from the launching Intent. It
 * then configures and loads a WebView in the same way as the plain web view screen. The share
 * fields are captured once in onCreate and passed to DialogManager's sharing dialog on each tap of
 * the right toolbar image. When the exam flag is set, upMedalTesst runs after 1500 ms on a
 * lifecycle-bound coroutine.
 */
package com.torvinia.health.ui.activ

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.util.MedalUtils
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewShareActivity : BaseActivity(){

    /**
     * Extra keys for the launching Intent. SHARING_CHANNELS holds an int array, EXAM holds a
     * boolean that defaults to false, and the others hold strings.
     */
    object IntentContent{
        const val TITLE="TITLE"
        const val URL="URL"
        const val EXAM="EXAM"
        const val SHARING_CHANNELS="SHARING_CHANNELS"
        const val WX_TYPE="WX_TYPE"
        const val WX_TITLE="WX_TITLE"
        const val WX_DESCRIPTION="WX_DESCRIPTION"
        const val WX_URL="WX_URL"
        const val WX_IMAGE="WX_IMAGE"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each string extra goes through toString, so a missing one becomes the text "null". A
        // missing WX_URL, for example, reaches the share dialog as "null".
        val title=(intent.getStringExtra(IntentContent.TITLE) as String?).toString()
        val url=(intent.getStringExtra(IntentContent.URL) as String?).toString()
        val needMedalUp=intent.getBooleanExtra(IntentContent.EXAM,false)
        // This stays nullable. The click handler replaces a missing array with an empty one.
        val sharingChannels=intent.getIntArrayExtra(IntentContent.SHARING_CHANNELS)
        val wxType=(intent.getStringExtra(IntentContent.WX_TYPE) as String?).toString()
        val wxTitle=(intent.getStringExtra(IntentContent.WX_TITLE) as String?).toString()
        val wxDescription=(intent.getStringExtra(IntentContent.WX_DESCRIPTION) as String?).toString()
        val wxUrl=(intent.getStringExtra(IntentContent.WX_URL) as String?).toString()
        val wxImage=(intent.getStringExtra(IntentContent.WX_IMAGE) as String?).toString()
        setContentView2Base(ResourceIdsPrimary.webViewLayout)
        showToolBar(title)
        showBackBtn()
        // This shows the right-hand toolbar button with the share icon; its click handler is
        // attached after the page starts loading.
        showRightBtn(ResourceIdsGroup3.shareButtonIcon)
        val webview=findViewById<WebView>(ViewIds.webView)
        webview.webViewClient=WebViewClient()
        webview.webChromeClient=WebChromeClient()
        webview.isHorizontalScrollBarEnabled = false
        webview.isVerticalScrollBarEnabled=false
        webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
        val settings: WebSettings =webview.settings
        // 支持加载图片
        settings.loadsImagesAutomatically = true
        settings.javaScriptEnabled = true //是否允许执行js
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.allowFileAccess = true //设置允许访问文件数据
        //允许js自动打开窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true //是否开启本地DOM存储
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE //混合内容只显示图片、音视频，不运行脚本
        //设置移动版的userAgent
        val userAgent = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36"
        settings.userAgentString=userAgent
        //设置全屏和非全屏模式
        webview.webChromeClient=object :WebChromeClient(){
            //全屏播放按钮点击后，切换屏幕显示这个方法
            private var customView: View? = null
            private var customViewCallback: CustomViewCallback? = null
            // Only one fullscreen element is kept at a time. A request that arrives while
            // customView is set is refused at once through its callback.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customViewCallback = callback
                // The element is laid over the whole decor view at MATCH_PARENT size, which covers
                // the toolbar; this relies on the decor view being a FrameLayout.
                val content = window.decorView as FrameLayout
                content.addView(customView, FrameLayout.LayoutParams(WindowManager.
                LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT))
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                // Returning early when nothing is shown avoids removing a view that was never
                // added.
                if (customView == null) {
                    return
                }
                val content = window.decorView as FrameLayout
                content.removeView(customView)
                customView = null
                // The callback saved in onShowCustomView is told the element is gone only after it
                // has been removed from the window.
                customViewCallback?.onCustomViewHidden()
            }
        }
        //返回false，由WebView自身加载链接
        webview.webViewClient= object :WebViewClient(){
            // Returning false keeps navigation inside this WebView, so the share button stays next
            // to whatever page the user reaches.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }
        webview.loadUrl(url)
        // Each tap passes the same values that were read in onCreate, so pages opened later inside
        // the WebView do not change what is shared.
        _base_right_img.setOnClickListener {
            DialogManager.getInstance().showSharingDialog(this,wxType,sharingChannels ?:IntArray(0),
                wxTitle,wxDescription,wxUrl,wxImage)
        }

        if(needMedalUp){
            // If the activity is destroyed before the 1500 ms delay ends, lifecycleScope cancels
            // this coroutine and upMedalTesst does not run.
            lifecycleScope.launch {
                delay(1500)
                MedalUtils.upMedalTesst(this@WebViewShareActivity.mActivity)
            }
        }
    }
}
