/*
 * Shows a per-user health page in a WebView under a header with back and share buttons, and lets
 * that page open native app screens. onCreate binds the views and the click listener, then
 * setWebView configures the WebView, loads the base URL with the user's sys id appended, and
 * registers a script object named "Android". Its pageJump method hops to the UI thread, checks
 * that the current page shares the base URL's host, and then tranActiv maps a key string to a
 * screen. onRestart reloads the page whenever the activity returns from being stopped, such as
 * after one of those screens closes.
 */
package com.torvinia.health.news.v6.ui.activ

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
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
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.EvaluationsUtils
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.activ.EvaluateActiv
import com.torvinia.health.ui.activ.EvaluateIntroActiv
import com.torvinia.health.ui.activ.HealthDataActivity
import com.torvinia.health.ui.activ.HealthHActiv
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.vo.EVALUATE_VO

class MyHealthWebActiv : BaseActivity() {
    /**
     * All four views stay null until onCreate looks them up, so the other methods reach them
     * through safe calls.
     */
    var _left_back = null as ImageView?
    var _right_img = null as ImageView?
    var _head_title = null as TextView?
    var _webView = null as WebView?

    var webUrl = "https://www.gztzcp.com/xsdGzjk/external/myHealth?userSysId="

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.health_news_active_my_health_web)
        _left_back = findViewById<ImageView>(R.id.left_back)
        _right_img = findViewById<ImageView>(R.id.right_img)
        _head_title = findViewById<TextView>(R.id.head_center_text)
        _webView = findViewById<WebView>(R.id.activ_mybhws_webView)

        _left_back?.setOnClickListener(listener)
        _right_img?.setOnClickListener(listener)

        // Must run after _webView is assigned, because setWebView dereferences it with !!.
        setWebView()
        isBigApp()
        EvaluationsUtils.getInitEvaluations()
    }

    /**
     * Property initializers run during construction, so this listener already exists when onCreate
     * attaches it even though it is declared later.
     */
    private val listener = View.OnClickListener { view ->
        when (view.id) {
            R.id.left_back -> {
                finish()
            }
            R.id.right_img->{
                // This local shadows the field; the shared link is built exactly like the loaded
                // one, so a base URL plus id "123" gives base + "123".
                val webUrl=StringBuffer().append(webUrl).append(App.getInstance().getUserSysId()).toString()
                DialogManager.getInstance().showSharingVSixDialog(
                    this, "WXWebpageObject", intArrayOf(0,1), "我的健康", "我的健康",
                    webUrl, "", contentId = 0
                )
                // The share click is recorded right after the dialog is requested, whether or not
                // the user finishes sharing.
                RcordUtils.recodeClickDeaflut(RcordConfig.MHP_Share_Click)
            }
            else -> {}
        }
    }

    override fun onRestart() {
        super.onRestart()
        _webView?.reload()
    }

    /**
     * getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid scaling it a
     * second time.
     */
    fun isBigApp() {
        var head_size = R.dimen.title_normal_size
        if (CommonUtil.isBigApp()) {
            head_size = R.dimen.title_big_size
        }
        _head_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(head_size))
    }


    fun setWebView() {
        // These default clients are replaced by the custom ones set further down; only the last
        // client set on each slot takes effect.
        _webView?.setWebViewClient(WebViewClient())
        _webView?.setWebChromeClient(WebChromeClient())
        _webView?.setBackgroundColor(Color.TRANSPARENT)
        _webView?.background?.setAlpha(0)
        _webView?.isHorizontalScrollBarEnabled = false //水平不显示
        _webView?.isVerticalScrollBarEnabled = false //垂直不显示
        //开启硬件加速
        _webView?.setLayerType(View.LAYER_TYPE_HARDWARE,null)
        // Throws if the layout has no WebView with this id.
        val webSetting = _webView!!.settings
        webSetting.loadsImagesAutomatically = true
        webSetting.javaScriptEnabled = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSetting.loadWithOverviewMode = true
        webSetting.useWideViewPort = true
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.displayZoomControls = true
        webSetting.allowFileAccess = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.domStorageEnabled = true
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSetting.userAgentString = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36"
        // Handles full-screen content from the page by laying the page's custom view over the
        // whole window and removing it again on hide.
        _webView?.setWebChromeClient(object : WebChromeClient() {
            private var customView: View? = null
            private var customViewCallback: WebChromeClient.CustomViewCallback? = null
            // Does nothing unless a custom view is showing; otherwise it detaches the view, clears
            // the field and tells the page it is hidden.
            override fun onHideCustomView() {
                super.onHideCustomView()
                if (customView != null) {
                    val decorView = window.decorView as FrameLayout
                    decorView.removeView(customView)
                    customView = null
                    if (customViewCallback != null) customViewCallback!!.onCustomViewHidden()
                }
            }

            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                // Only one custom view is shown at a time; a second request is answered as already
                // hidden and ignored.
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customViewCallback = callback
                val decorView = window.decorView as FrameLayout
                // MATCH_PARENT in both directions, so the view covers the whole window.
                decorView.addView(customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        })

        _webView?.setWebViewClient(object :WebViewClient(){
            // Runs after every finished page load, so large-text mode reapplies the zoom on each
            // navigation; setTextZoom takes a percentage, so 102 is slightly above the default of
            // 100.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (CommonUtil.isBigApp()){
                    _webView?.settings?.setTextZoom(102)
                }
            }
            // Returning false keeps every link inside this WebView instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

        })
        // The same concatenation as the share link: the base URL followed by the user's sys id.
        if (webUrl != null) {
            val webUrl=StringBuffer().append(webUrl).append(App.getInstance().getUserSysId()).toString()
            Logger.error("请求展示的URL->${webUrl}")
            _webView?.loadUrl(webUrl)
        }

        // Page scripts reach this object as window.Android; only methods marked
        // @JavascriptInterface are callable from them.
        _webView?.addJavascriptInterface(WebAppInterface(this@MyHealthWebActiv), "Android")

    }

    //js调用原生方法
    inner class WebAppInterface(private val context: Context) {

        /**
         * Marked for page scripts, while tranActiv is not, so scripts cannot call tranActiv
         * directly; the host check compares the host of the page currently shown with the base
         * URL's host, and a page on any other host is ignored.
         */
        @JavascriptInterface
        fun pageJump(data: String?) {
            // Only a page on the health page's host may open app screens; the WebView's url is
            // read on the UI thread.
            runOnUiThread { if (Uri.parse(_webView?.url ?: "").host == Uri.parse(webUrl).host) tranActiv(data) }
        }

        /**
         * Null or any unmatched key falls through the when and opens nothing.
         */
        fun tranActiv(data: String?) {
            when(data){
                "gzjk_xz"->{
                    // The three data keys all open HealthDataActivity and differ only in the
                    // ITEM_NO string resource passed along.
                    var intent = Intent(mActivity, HealthDataActivity::class.java)
                    intent.putExtra("ITEM_NO",resources.getString(R.string.xz0))
                    startActivity(intent)
                }
                "gzjk_xt"->{//血糖
                    var intent = Intent(mActivity, HealthDataActivity::class.java)
                    intent.putExtra("ITEM_NO",resources.getString(R.string.xt0))
                    startActivity(intent)
                }
                "gzjk_xy"->{//血压
                    var intent = Intent(mActivity, HealthDataActivity::class.java)
                    intent.putExtra("ITEM_NO",resources.getString(R.string.xy0))
                    startActivity(intent)
                }
                "gzjk_healthH"->{//健康H指数
                    // Opens the H-index screen with no extras.
                    startActivity(Intent(mContext, HealthHActiv::class.java))

                }

                "gzjk_sleep"->{//睡眠评估
                    // When EvaluationsUtils has no sleep model, EvaluateActiv opens with no
                    // extras; otherwise the intro screen receives the model under "EVALUATE_VO".
                    val sleepModel: EVALUATE_VO? = EvaluationsUtils.getSleepModel()
                    if(sleepModel==null)
                     startActivity(Intent(mActivity, EvaluateActiv::class.java))
                    else{val intent=Intent(mActivity, EvaluateIntroActiv::class.java)
                        intent.putExtra("EVALUATE_VO",sleepModel)
                        startActivity(intent)}


                }
                "gzjk_tizhi"->{//体质评估
                    // The same rule as the sleep case, using the traditional model.
                    val traditionalModel: EVALUATE_VO? = EvaluationsUtils.getTraditionalModel()
                    if(traditionalModel==null)
                        startActivity(Intent(mActivity, EvaluateActiv::class.java))
                    else{val intent=Intent(mActivity, EvaluateIntroActiv::class.java)
                        intent.putExtra("EVALUATE_VO",traditionalModel)
                        startActivity(intent)}

                }
                "gzjk_anxiety"->{//焦虑测评
                    // The same rule again, using the anxiety model.
                    val anxietyModel: EVALUATE_VO? = EvaluationsUtils.getAnxietyModel()
                    if(anxietyModel==null)
                        startActivity(Intent(mActivity, EvaluateActiv::class.java))
                    else{val intent=Intent(mActivity, EvaluateIntroActiv::class.java)
                        intent.putExtra("EVALUATE_VO",anxietyModel)
                        startActivity(intent)}

                }
            }
        }
    }


}
