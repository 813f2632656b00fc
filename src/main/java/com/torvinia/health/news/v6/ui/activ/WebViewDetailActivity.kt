/*
 * Shows one content item from a portal in a WebView, with its comments and like count underneath.
 * The intent extra "TRAN_MODEL" carries one of four model types, and getData turns it into a
 * category tag, a numeric id, a page URL and header artwork. The shared fields categoryDesc and
 * categoryId then drive every network call and every record event, so getData must run before
 * those calls; onCreate keeps that order. A single click listener routes back, share, comment and
 * like taps. The like toggle reads isUp, and each like call rewrites isUp when it succeeds.
 */
package com.torvinia.health.news.v6.ui.activ

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import app.api.ContentLikeApi
import app.api.CourseDiscussApi
import app.api.ProductCatalogApi
import app.health.tag.EmptyChecker
import app.health.tag.ImageLoader
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.ToastUtil
import network.ApiCallbacks

import com.torvinia.health.App
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.ResIdsA
import com.torvinia.health.news.v6.ui.adapter.AllDiscussAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.util.WebImgTranUtils
import com.torvinia.health.news.v6.vo.BRAND_VO
import com.torvinia.health.news.v6.vo.DEVICE_VO
import com.torvinia.health.news.v6.vo.DISCUSS_VO
import com.torvinia.health.news.v6.ui.dialog.SendDiscussDialog
import com.torvinia.health.news.v6.vo.DISCUSS__RANDOM_VO
import com.torvinia.health.news.v6.vo.MANUAL_VO
import com.torvinia.health.news.v6.vo.SCHEME_VO
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager

import java.io.Serializable

/**
 * Detail screen for the solution, product, device and brand categories; which category applies is
 * decided at runtime from the type of the incoming model.
 */
class WebViewDetailActivity : BaseActivity() {

    /**
     * View references filled by _initViewElements. They are nullable, so later code reaches them
     * through safe calls, except where !! is used and a missing view throws.
     */
    var _card_view: androidx.cardview.widget.CardView? = null
    var _back_view_bg: android.view.View? = null
    var _head_bg: android.view.View? = null
    var _back_title: android.widget.TextView? = null
    var _right_img: android.widget.ImageView? = null
    var _back_icon: android.widget.ImageView? = null
    var _title: android.widget.TextView? = null
    var _time: android.widget.TextView? = null
    /**
     * Set up by setWebView; its JavaScript timers are paused and resumed by the lifecycle
     * overrides below.
     */
    var _webView: android.webkit.WebView? = null
    var _discuss_bg: android.widget.TextView? = null
    var _up: android.widget.TextView? = null
    var _msg: android.widget.TextView? = null
    var _discuss_all: android.widget.TextView? = null
    var _discuss_recycler: androidx.recyclerview.widget.RecyclerView? = null
    var _empty_gruop: androidx.constraintlayout.widget.Group? = null
    var _back_title_big: android.widget.TextView? = null
    var _back_view_bg_big: android.view.View? = null
    var _big_gruop: androidx.constraintlayout.widget.Group? = null
    var _small_gruop: androidx.constraintlayout.widget.Group? = null

    /**
     * Stays null unless getData matches one of the four model types; while null, setWebView loads
     * nothing and the share branch throws on webUrl!!.
     */
    var webUrl: String? = null
    /**
     * With an unmatched model these keep 0 and "", so the API calls receive "0" and "", and
     * typeRecord records nothing.
     */
    var categoryId: Int = 0
    var categoryDesc: String = ""
    /**
     * Current like state. Only isPointContent, addPointContent and quitPointContent set it, and
     * each does so after a successful response; the like tap reads it to choose between liking and
     * cancelling.
     */
    var isUp: Boolean = false
    var titleDesc: String = ""
    /**
     * Image address passed to the share dialog together with the title and page URL.
     */
    var imgUrl: String = ""

    /**
     * Must run after setContentView2Base, because findViewById searches the view set there; the
     * field references it stores are used by every later method.
     */
    private fun _initViewElements() {

        _card_view = findViewById(ResIdsA.card_view) as androidx.cardview.widget.CardView?
        _back_view_bg = findViewById(ResIdsA.back_view_bg)
        _head_bg = findViewById(ResIdsA.head_bg)
        _back_title = findViewById(ResIdsA.back_title) as android.widget.TextView?
        _right_img = findViewById(ResIdsA.right_img) as android.widget.ImageView?
        _back_icon = findViewById(ResIdsA.back_icon) as android.widget.ImageView?
        _title = findViewById(ResIdsA.title) as android.widget.TextView?
        _time = findViewById(ResIdsA.time) as android.widget.TextView?
        _webView = findViewById(ResIdsA.web_view) as android.webkit.WebView?
        _discuss_bg = findViewById(ResIdsA.discuss_bg) as android.widget.TextView?
        _up = findViewById(ResIdsA.up) as android.widget.TextView?
        _msg = findViewById(ResIdsA.msg) as android.widget.TextView?
        _discuss_all = findViewById(ResIdsA.discuss_all) as android.widget.TextView?
        _discuss_recycler = findViewById(ResIdsA.discuss_recycler) as androidx.recyclerview.widget.RecyclerView?
        _empty_gruop = findViewById(ResIdsA.empty_gruop) as androidx.constraintlayout.widget.Group?
        _back_title_big = findViewById(ResIdsA.back_title_big) as android.widget.TextView?
        _back_view_bg_big = findViewById(ResIdsA.back_view_bg_big)
        _big_gruop = findViewById(ResIdsA.big_gruop) as androidx.constraintlayout.widget.Group?
        _small_gruop = findViewById(ResIdsA.small_gruop) as androidx.constraintlayout.widget.Group?

        _back_view_bg?.setOnClickListener(listener)

        _back_view_bg_big?.setOnClickListener(listener)

        _right_img?.setOnClickListener(listener)

        _discuss_bg?.setOnClickListener(listener)

        _up?.setOnClickListener(listener)

        _msg?.setOnClickListener(listener)


    }

    /**
     * Picks the category from the runtime type of the serialized model. Example: a MANUAL_VO with
     * manualId 7 gives categoryId 7, categoryDesc "product", a URL ending in manualId=7, and the
     * product back icon and header. A null id throws on !!.
     */
    fun getData() {

        val model: Serializable? = intent.getSerializableExtra("TRAN_MODEL")
        // Defaults apply when the model is none of the four types, and only the title and header
        // fall back to them.
        var backTitle = "返回"
        var tiemDesc = ""
        var backId = DrawableIds.back_icon_solution
        var headId = DrawableIds.head_bg_solution

        if (model is SCHEME_VO) {
            // A string template turns a null title into the text "null" instead of an empty
            // string.
            titleDesc = "${model.title}"
            tiemDesc = "${model.releaseDatetime}"
            categoryId = model.solutionId!!
            imgUrl = "${model.contentUrl}"
            // Fixed endpoint path plus the numeric id; setWebView later appends further query
            // parameters with "&", which relies on this "?" already being present.
            val urlBuffer = StringBuffer()
            urlBuffer.append("https://www.content-portal.example/portal/solutionInfo/selectSolutionInfoDetail?solutionId=")
            urlBuffer.append(categoryId.toString())
            webUrl = urlBuffer.toString()

            backTitle = "方案专区"
            backId = DrawableIds.back_icon_solution
            headId = DrawableIds.head_bg_solution

            categoryDesc = "solution"

        } else if (model is MANUAL_VO) {
            titleDesc = "${model.title}"
            tiemDesc = "${model.releaseDatetime}"
            categoryId = model.manualId!!
            imgUrl = "${model.contentUrl}"
            val urlBuffer = StringBuffer()
            urlBuffer.append("https://www.content-portal.example/portal/productManual/selectProductManualInfo?manualId=")
            urlBuffer.append(categoryId.toString())
            webUrl = urlBuffer.toString()

            backTitle = "产品手册"
            backId = DrawableIds.back_icon_product
            headId = DrawableIds.head_bg_product

            categoryDesc = "product"

        } else if (model is DEVICE_VO) {
            titleDesc = "${model.title}"
            tiemDesc = "${model.releaseDatetime}"
            categoryId = model.operationId!!
            imgUrl = "${model.contentUrl}"
            val urlBuffer = StringBuffer()
            urlBuffer.append("https://www.content-portal.example/portal/deviceOperation/selectDeviceOperationInfo?operationId=")
            urlBuffer.append(categoryId.toString())
            webUrl = urlBuffer.toString()

            backTitle = "设备操作"
            backId = DrawableIds.back_icon_device
            headId = DrawableIds.head_bg_device

            categoryDesc = "device"

        } else if (model is BRAND_VO) {
            titleDesc = "${model.title}"
            tiemDesc = "${model.releaseDatetime}"
            categoryId = model.promotionId!!
            imgUrl = "${model.contentUrl}"
            val urlBuffer = StringBuffer()
            urlBuffer.append("https://www.content-portal.example/portal/brand/selectPromotionInfo?promotionID=")
            urlBuffer.append(categoryId.toString())
            webUrl = urlBuffer.toString()

            backTitle = "品牌宣传"
            backId = DrawableIds.back_icon_brand
            headId = DrawableIds.head_bg_brand

            categoryDesc = "brand"

        }

        // A non-empty image from ProductCatalogApi.primaryType replaces the per-category back
        // icon; otherwise backId from the branch above is used.
        val mModel: TYPE_VO? = ProductCatalogApi.primaryType
        val url = mModel?.img
        if (url != null && url.length > 0) {
            ImageLoader.load(url, _back_icon!!, DrawableIds.back_icon_placeholder)
        } else {
            _back_icon?.setImageResource(backId)
        }

        // Both the small and the big back titles get the same text, because isBigApp decides which
        // of their groups is visible.
        _title?.setText(titleDesc)
        _time?.setText(tiemDesc)
        _back_title?.setText(backTitle)
        _back_title_big?.setText(backTitle)
        _head_bg?.setBackgroundResource(headId)

        // These four calls read webUrl, categoryId and categoryDesc, so they must come after the
        // branches that assign those fields.
        setWebView()
        getDiscussList()
        getPointNum()
        isPointContent()
    }

    /**
     * Loads the comments for this item. A non-empty list fills the recycler and both counters, and
     * an empty or unparsable list shows the empty group with zero counts. A blank response and any
     * error leave the screen unchanged. sendDiscuss calls this again to refresh after posting.
     */
    fun getDiscussList() {

        CourseDiscussApi.getDiscussList(categoryDesc, "${categoryId}", object : ApiCallbacks.ResponseCallback {
            override fun onError(t: Throwable) {

            }

            override fun onSuccess(result: String) {
                if (!EmptyChecker.isEmpty2(result)) {
                    val mList: List<DISCUSS_VO>? =
                        JsonParseUtil.parseList<DISCUSS_VO>(result, DISCUSS_VO::class.java)
                    if (mList != null && mList.size != 0) {
                        _empty_gruop?.setVisibility(View.GONE)
                        _discuss_recycler?.setVisibility(View.VISIBLE)
                        // Example: three comments put "3" in the header count and "3" on the
                        // message counter.
                        _discuss_all?.setText("全部评论( ${mList.size} )")
                        _msg?.setText("${mList.size}")
                        // A new adapter and layout manager are set on every call, so a refresh
                        // replaces the whole list instead of appending to it.
                        val adapter = AllDiscussAdapter(mContext, mList)
                        _discuss_recycler?.setAdapter(adapter)
                        _discuss_recycler?.setLayoutManager(
                            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
                        )
                    } else {
                        _empty_gruop?.setVisibility(View.VISIBLE)
                        _discuss_recycler?.setVisibility(View.GONE)
                        _discuss_all?.setText("全部评论(0)")
                        _msg?.setText("0")
                    }

                }
            }
        })
    }

    /**
     * Dispatches by view id: the back views finish the activity, the right image shares, the
     * comment bar or counter opens the comment dialog, and the like counter toggles the like.
     */
    private val listener = View.OnClickListener { view ->
        val viewId = view.id
        if (viewId == ResIdsA.back_view_bg || viewId == ResIdsA.back_view_bg_big) {
            finish()

        } else if (viewId == ResIdsA.right_img) {

            // The title is passed as both the share title and the description; webUrl!! throws if
            // getData matched no model.
            DialogManager.getInstance().showSharingVSixDialog(
                this,
                "WXWebpageObject",
                intArrayOf(
                    0,
                    1
                ),
                titleDesc,
                titleDesc,
                webUrl!!,
                imgUrl,
                contentId = categoryId
            )
            // The share event is recorded as soon as the dialog is opened, whatever the user then
            // does in it.
            typeRecord(true)

        } else if (viewId == ResIdsA.discuss_bg ||
        viewId == ResIdsA.msg) {
            // Commenting and liking both require a logged-in user; otherwise a toast is shown and
            // nothing is sent.
            if (!App.isLogin()) {
                ToastUtil.show("请先登录")
                return@OnClickListener
            }
            // The dialog receives the category tag, and its callback reports the entry the user
            // picked.
            DialogManager.getInstance()
                .showSendDiscussDialog(this, categoryDesc, object : SendDiscussDialog.onSendDiscuss {
                    override fun onSendDiscuss(success: Boolean, discuss_model: DISCUSS__RANDOM_VO?) {
                        if (discuss_model != null) {
                            // Sent only when the dialog hands back an entry.
                            sendDiscuss(discuss_model)
                        }
                    }
                })

        } else if (viewId == ResIdsA.up) {

            if (!App.isLogin()) {
                ToastUtil.show("请先登录")
                return@OnClickListener
            }
            // isUp is only updated inside these calls once the server succeeds, so a tap during a
            // pending request still sees the old state.
            if (isUp) {
                quitPointContent()
            } else {
                addPointContent()
            }

        }
    }

    /**
     * Posts the picked entry's id as a comment on this item. On success it shows a toast and
     * reloads the list, so the counters come from the server. On error only a failure toast
     * appears.
     */
    fun sendDiscuss(model: DISCUSS__RANDOM_VO) {

        CourseDiscussApi.sendDiscuss(
            categoryDesc, "${categoryId}", "${model.id}",
            callback = object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                    ToastUtil.show("发布评论失败")
                }

                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {
                        ToastUtil.show("发布评论成功")
                        getDiscussList()
                    }
                }
            })
    }

    /**
     * Shows the server's like count on the like counter; a null data field is shown as "0", and
     * errors leave the text as it is.
     */
    fun getPointNum() {
        ContentLikeApi.getLikeCount(categoryId.toString(), categoryDesc,
            object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {

                }

                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {
                        val data = JsonParseUtil.extractData(result)
                        _up?.setText("${data ?: 0}")
                    }
                }
            })
    }

    /**
     * Only the exact string "true" counts as liked; any other data value clears isUp. The icon is
     * then redrawn to match.
     */
    fun isPointContent() {
        ContentLikeApi.isLike(categoryId.toString(), categoryDesc,
            object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {

                }

                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {
                        val data = JsonParseUtil.extractData(result)
                        if (data == "true") {
                            isUp = true
                        } else {
                            isUp = false
                        }
                        changeUpState()
                    }
                }
            })

    }

    /**
     * After the server accepts the like, the count is raised locally rather than fetched again.
     * Example: "5" becomes "6".
     */
    fun addPointContent() {

        ContentLikeApi.like(categoryId.toString(), categoryDesc,
            object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {

                }

                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {
                        isUp = true
                        changeUpState()
                        val upText = _up?.text?.toString()
                        if (upText != null) {
                            val n = upText.toInt() + 1
                            _up?.setText("${n}")
                        }
                        ToastUtil.show("点赞成功")
                    }
                }
            })

    }

    /**
     * The local decrement is clamped at zero. Example: "0" gives -1, which is shown as "0".
     */
    fun quitPointContent() {

        ContentLikeApi.cancelLike(categoryId.toString(), categoryDesc,
            object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {

                }

                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {

                        isUp = false
                        changeUpState()
                        val upText = _up?.text?.toString()
                        if (upText != null) {
                            var n = upText.toInt() - 1
                            n = if (n >= 0) n else 0
                            _up?.setText("${n}")
                        }

                        ToastUtil.show("取消点赞成功")
                    }
                }
            })

    }

    /**
     * Swaps the like counter's compound drawable between the checked and normal icons, following
     * isUp.
     */
    fun changeUpState() {

        CommonUtil.setTextViewDrawableDirection(
            _up, 4,
            if (isUp) DrawableIds.up_checked else DrawableIds.up_normal
        )
    }

    /**
     * Configures the WebView, hooks full-screen video handling and page-finished text zoom, loads
     * the page with extra query parameters, and exposes an image callback to page scripts.
     */
    fun setWebView() {

        _webView?.setHorizontalScrollBarEnabled(false)
        _webView?.setVerticalScrollBarEnabled(false)
        _webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The cache and history are cleared before loading, so each visit fetches the page again.
        _webView?.clearCache(true)
        _webView?.clearHistory()

        val settings: WebSettings = _webView!!.settings
        settings.setMediaPlaybackRequiresUserGesture(false)
        settings.setPluginState(WebSettings.PluginState.ON)
        settings.setDomStorageEnabled(true)
        settings.setLoadsImagesAutomatically(true)
        settings.setJavaScriptEnabled(true)
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        settings.setLoadWithOverviewMode(true)
        settings.setUseWideViewPort(true)
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(false)
        settings.setDisplayZoomControls(false)
        settings.setAllowFileAccess(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setDomStorageEnabled(true)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36")
        // The three fields keep what onShowCustomView replaces, so onHideCustomView can restore
        // it.
        _webView?.setWebChromeClient(object : WebChromeClient() {
            private var customViewCallback: CustomViewCallback? = null
            // Stays -1 until the first full-screen view is shown.
            private var originalOrientation: Int = -1
            private var customView: View? = null

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {

                // The current orientation is saved before it is switched to sensor rotation, so it
                // can be restored on exit.
                originalOrientation = requestedOrientation
                customView = view
                customViewCallback = callback

                // The WebView is hidden and the full-screen view fills the window's decor view,
                // which is cast to FrameLayout.
                _webView?.setVisibility(View.GONE)
                (window.decorView as FrameLayout).addView(view, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                // 隐藏状态栏
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                // 跟随传感器旋转屏幕
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }

            override fun onHideCustomView() {
                // The removal only happens if a full-screen view is currently shown.
                customView?.let(fun(it: View) {
                    // 移除全屏视图
                    (window.decorView as FrameLayout).removeView(it)
                })
                customView = null
                _webView?.setVisibility(View.VISIBLE)
                // Tells the WebView that full-screen mode has ended, then drops the callback so it
                // is not invoked twice.
                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
                // 显示状态栏
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                // Restores the orientation saved on entry.
                requestedOrientation = originalOrientation
            }
        })
        _webView?.setWebViewClient(object : WebViewClient() {
            // Returning false lets this WebView follow links itself instead of handing them to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // In large-text mode, text zoom is set to 130 percent after each page finishes
                // loading.
                if (CommonUtil.isBigApp()) {
                    _webView?.settings?.setTextZoom(130)
                }
            }
        })

        if (webUrl != null) {
            // currentTime makes each load a distinct URL. For example, solutionId=12 loads
            // "...?solutionId=12&currentTime=<ms>&upload=...".
            var urlLast = webUrl + "&currentTime=${System.currentTimeMillis()}" +
                    "&upload=${kotlin.random.Random.nextInt(0, 100)}"
            // Logs the final URL, including the time and random parameters.
            Logger.log("请求展示的URL->" + urlLast)
            _webView?.loadUrl(urlLast)
        }

        // Page scripts reach JavascriptInterface.openImage through the global name "imagelistner".
        _webView?.addJavascriptInterface(
            JavascriptInterface(mActivity),
            "imagelistner"
        )

    }

    /**
     * Bridge object for page scripts. It keeps the activity so that WebImgTranUtils can open an
     * image from it.
     */
    class JavascriptInterface(val mContent: Activity) {
        /**
         * WebView invokes methods marked with this annotation on its own background thread, not on
         * the UI thread.
         */
        @android.webkit.JavascriptInterface()
        fun openImage(img: String?) {
            if (!CommonUtil.isStringEmpty(img)) return
            WebImgTranUtils.openImg(mContent, img!!)
        }
    }

    /**
     * Order matters: layout first, then view lookup, then data and the URL, then text sizing, then
     * the detail-open record.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(LayoutIds.activity_web_view_detail)

        _initViewElements()

        getData()
        isBigApp()
        // Records that the details were opened, as opposed to shared.
        typeRecord(false)

    }

    /**
     * Chooses the big or small header group and matching dimension resources, then applies the
     * sizes to the action, info and title texts.
     */
    fun isBigApp() {
        var actionSize = DimenIds.text_size_action
        var infoSize = DimenIds.text_size_info
        var titleSize = DimenIds.text_size_title

        if (CommonUtil.isBigApp()) {
            _big_gruop?.setVisibility(View.VISIBLE)
            // INVISIBLE keeps the small group's layout space while it is hidden, whereas in normal
            // mode the big group is GONE and takes no space.
            _small_gruop?.setVisibility(View.INVISIBLE)
            actionSize = DimenIds.text_size_action_big
            infoSize = DimenIds.text_size_info_big
            titleSize = DimenIds.text_size_title_big
        } else {
            _big_gruop?.setVisibility(View.GONE)
            _small_gruop?.setVisibility(View.VISIBLE)
        }

        // The unit is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
        _up?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(actionSize))
        _msg?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(actionSize))
        _discuss_bg?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(actionSize))
        _discuss_all?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(infoSize))
        _title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(titleSize))
        _time?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(infoSize))

    }

    /**
     * pauseTimers and resumeTimers act on all WebViews in the process, so timers are resumed here
     * to avoid leaving other WebViews paused after this one is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        _webView?.resumeTimers()
        _webView?.stopLoading()
        _webView?.destroy()
        _webView?.clearCache(true)
        _webView?.clearHistory()
    }

    override fun onPause() {
        super.onPause()
        // Pauses JavaScript timers for every WebView in the process while this screen is not in
        // front.
        _webView?.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        _webView?.resumeTimers()
    }

    override fun onRestart() {
        super.onRestart()
        // Timers also resume here, when the activity comes back after being stopped.
        _webView?.resumeTimers()
    }

    //记录打开的资料类型
    fun typeRecord(isShare: Boolean) {
        if (categoryDesc == "solution") {
            RcordUtils.recodeClickContentIDDeaflut(
                if (isShare) RcordConfig.getHSP_Share_Click() else RcordConfig.getHSP_Details_Click(),
                categoryId.toString()
            );
        } else if (categoryDesc == "product") {
            RcordUtils.recodeClickContentIDDeaflut(
                if (isShare) RcordConfig.getPGP_Share_Click() else RcordConfig.getPGP_Details_Click(),
                categoryId.toString()
            );
        } else if (categoryDesc == "device") {
            RcordUtils.recodeClickContentIDDeaflut(
                if (isShare) RcordConfig.getDOP_Share_Click() else RcordConfig.getDOP_Details_Click(),
                categoryId.toString()
            );
        } else if (categoryDesc == "brand") {
            RcordUtils.recodeClickContentIDDeaflut(
                if (isShare) RcordConfig.getBPP_Share_Click() else RcordConfig.getBPP_Details_Click(),
                categoryId.toString()
            );
        }
    }

}
