/*
 * Shows one news item passed in the intent under "TRAN_MODEL": it loads the item's page into a
 * WebView, fills the title, time and read-count header, and handles comments, likes and sharing
 * through backend APIs. onCreate looks up the views, then getData copies fields from the model and
 * starts the WebView load plus three independent network requests whose callbacks update the
 * views. contentID and categoryDesc together identify the item in every comment and like request.
 * isUp holds the current like state, is set from the server and is flipped only when a like or
 * cancel request succeeds, while the like count lives in the text of _up and is adjusted there.
 */
package com.torvinia.health.news.v6.ui.activ

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.CommentApi
import app.api.ContentLikeApi
import app.net.ApiClient
import network.ApiCallbacks
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.adapter.AllDiscussAdapter
import com.torvinia.health.news.v6.ui.dialog.SendDiscussDialog
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.WebImgTranUtils
import com.torvinia.health.news.v6.vo.DISCUSS_VO
import com.torvinia.health.news.v6.vo.DISCUSS__RANDOM_VO
import com.torvinia.health.news.v6.vo.NEWS_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager

/**
 * Views are looked up once in _initViewElements. Every callback below reads contentID,
 * categoryDesc and isUp from the activity.
 */
class NewsWebDetailActivity : BaseActivity() {
    var _head_bg: View? = null
    var _leftback: ImageView? = null
    var _right_img: ImageView? = null
    var _app_name: TextView? = null
    var _webView: WebView? = null

    var _title: TextView? = null
    var _time: TextView? = null
    /**
     * Page shown in the WebView. It is built from contentID in getData, so it is set only when the
     * extra is a NEWS_VO; the share link in getData uses a different page for the same id.
     */
    var tranUrl: String? = null

    var _discuss_bg: TextView? = null
    var _up: TextView? = null
    var _msg: TextView? = null
    var _discuss_all: TextView? = null
    var _discuss_recycler: RecyclerView? = null
    var _empty_gruop: Group? = null

    var categoryDesc = "news" //评论 点赞使用 这里是资讯
    /**
     * Stays null unless the extra is a NEWS_VO; the API calls pass contentID.toString(), which
     * turns null into the text "null".
     */
    var contentID: String? = null //内容Id

    /**
     * Decides whether a tap on _up sends like or cancel.
     */
    var isUp = false //点赞状态
    var contentExplain: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.E0)
        _initViewElements()

        // Must run after _initViewElements, because getData writes to the views and setWebView
        // dereferences _webView with !!.
        getData()
    }

    private fun _initViewElements() {
        _head_bg = findViewById(ViewIds.W3)
        _leftback = findViewById(ViewIds.A6)
        _right_img = findViewById(ViewIds.pa)
        _app_name = findViewById(ViewIds.E)
        _title = findViewById(ViewIds.Bc)
        _time = findViewById(ViewIds.vc)
        _webView = findViewById(ViewIds.Pd)

        _discuss_bg = findViewById(ViewIds.w2)
        _up = findViewById(ViewIds.kd) 
        _msg = findViewById(ViewIds.g7) 
        _discuss_all = findViewById(ViewIds.v2) 
        _discuss_recycler = findViewById(ViewIds.z2) 
        _empty_gruop = findViewById(ViewIds.M2) 

        // These four views share one listener that dispatches on view id; _right_img gets its own
        // listener in getData because it needs getData's local share values.
        _up?.setOnClickListener(listener)
        _msg?.setOnClickListener(listener)
        _leftback?.setOnClickListener(listener)
        _discuss_bg?.setOnClickListener(listener)

    }

    fun getData() {
        var type: String? = null
        var title: String? = null
        var wx_title: String? = null
        var web_url: String? = null
        var img_url: String? = null
        var time: String? = null
        var category: String? = null

        // Only a NEWS_VO is handled; any other extra leaves every local below null.
        val model = intent.getSerializableExtra("TRAN_MODEL")

        if (model is NEWS_VO) {
            setTitle("资讯详情")
            
            contentID = model.contentID
            tranUrl = "https://www.health-news.example/xsdApp/news/detail?contentID=" + model.contentID

            type = "WXWebpageObject"

            title = model.contentTitle
            web_url = "https://www.health-news.example/xsd/content/showcontentnew.jspx?contentID=" + model.contentID
            img_url = model.contentImg

            time = model.contentDate
            // The read count shown in the header comes from contentCount.
            category = model.contentCount
            wx_title = model.contentSubTitle

            contentExplain = model.contentExplain

        }

        _title?.text = (title)
        _time?.text = (time)
        // Explain text, two spaces, then the count and label, e.g. "Diet" and "120" give "Diet
        // 120阅读".
        _app_name?.text = (contentExplain + "  " + category + "阅读")
        // The lambda captures getData's locals. The share id is parsed only when
        // CommonUtil.isStringChangeIntState accepts contentID, e.g. "123" gives 123; otherwise 0
        // is passed.
        _right_img?.setOnClickListener { view ->
            val id = if (contentID != null && CommonUtil.isStringChangeIntState(contentID)) contentID!!.toInt() else 0
            DialogManager.getInstance().showSharingVSixDialog(this@NewsWebDetailActivity, type!!, intArrayOf(0, 1), title!!, wx_title!!, web_url!!, img_url!!, contentId = id)
        }

        // The three network calls are started without waiting on one another, so their callbacks
        // may update the views in any order.
        setWebView()
        getDiscussList()
        getPointNum()
        isPointContent()     
    }

    private val listener = View.OnClickListener { view ->

        when (view.id) {
            ViewIds.A6 -> {
                finish()
            }


            ViewIds.w2, ViewIds.g7-> {
                // If the user is not logged in, the click does nothing further here.
                if (!App.checkLogin()) return@OnClickListener

                // Only the model returned by the dialog is used; its id is what sendDiscuss
                // publishes, and isSend is not checked.
                DialogManager.getInstance().showSendDiscussDialog(this@NewsWebDetailActivity, categoryDesc, object : SendDiscussDialog.onSendDiscuss {
                    override fun onSendDiscuss(isSend: Boolean, model: DISCUSS__RANDOM_VO) {
                        sendDiscuss(model)
                    }
                })
            }

            ViewIds.kd-> {
                if (!App.checkLogin()) return@OnClickListener

                // isUp changes only in the success callbacks, so until a response arrives,
                // repeated taps send the same request again.
                if (isUp) {
                    quitPointContent()
                } else {
                    addPointContent()
                }
            }

        }
    }




    fun setWebView() {
        // These default clients are replaced by the custom ones set below, before the page is
        // loaded.
        _webView?.webViewClient = WebViewClient()
        _webView?.webChromeClient=WebChromeClient()
        _webView?.isHorizontalScrollBarEnabled = false
        _webView?.isVerticalScrollBarEnabled = false
        _webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val webSettings = _webView!!.settings

        webSettings.loadsImagesAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        webSettings.allowFileAccess = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.userAgentString = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36"


        // Handles full-screen video by laying the player's view over the whole window decor view.
        _webView?.webChromeClient = object : WebChromeClient() {
            private var customView: View? = null
            private var customViewCallback: CustomViewCallback? = null
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) { // 全屏播放按钮响应
                super.onShowCustomView(view, callback)
                // A second show request while one view is already displayed is dismissed at once
                // through its callback.
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customViewCallback = callback
                (window.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }

            // Removes the overlay and tells the page it is hidden; it does nothing when no overlay
            // is shown.
            override fun onHideCustomView() { // 非全屏播放按钮响应
                super.onHideCustomView()
                if (customView == null) {
                    return
                }
                (window.decorView as FrameLayout).removeView(customView)
                customView = null
                customViewCallback?.onCustomViewHidden()
            }
        }


        _webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean { 
                // Returning false lets the WebView load every navigation itself, so links stay
                // inside this screen.
                return false
            }
        }

        _webView?.loadUrl(tranUrl.toString())

        // Page scripts can call openImage through the object named "imagelistner".
        _webView?.addJavascriptInterface(JavascriptInterface(mActivity), "imagelistner")

    }


    //评论
    fun  getDiscussList(){
        // The result is parsed as a list of DISCUSS_VO. Both the header and _msg show its size.
        CommentApi.getCommentList(categoryDesc,contentID.toString() , object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                if (CommonUtil2.isEmpty2(result))return
                val mList = JsonParseUtil.parseObjectList(result, DISCUSS_VO::class.java)
                // A null or empty list shows the empty group and counts of 0. Otherwise the list
                // is shown and formatted with spaces, e.g. 5 items give "全部评论( 5 )" and " 5".
                if (mList == null || mList.size == 0) {
                    _empty_gruop?.visibility = View.VISIBLE
                    _discuss_recycler?.visibility = View.GONE

                    _discuss_all?.text=( "全部评论(" + 0 + ")")
                    _msg?.text =  ("" + 0)

                } else {
                    _empty_gruop?.visibility = View.GONE
                    _discuss_recycler?.visibility = View.VISIBLE

                    _discuss_all?.text=( "全部评论( " + mList.size + " )")
                    _msg?.text=(" " + mList.size)

                    // A new adapter is created on each load, so the refresh after posting replaces
                    // the list.
                    val adapter = AllDiscussAdapter(mContext, mList)
                    _discuss_recycler?.adapter = adapter
                    _discuss_recycler?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
                }
            }

            // Errors are ignored and the views keep their previous content.
            override fun onError(error: Throwable) {
            }
        })

    }
    //获取点赞数量
    fun getPointNum(){
        ContentLikeApi.getLikeCount(contentID.toString(),categoryDesc , object : ApiCallbacks.ResponseCallback {
            override fun onSuccess(result: String) {
                if (CommonUtil2.isEmpty2(result))return

                var msg=JsonParseUtil.extractDataField(result)

                // Shows the response's data field, or "0" when it has none.
                _up?.setText(msg?:"0")

            }

            override fun onError(error: Throwable) {
            }
        })

    }

    //查证是否点赞
    fun isPointContent(){
        ContentLikeApi.isLike(contentID.toString(),categoryDesc , object : ApiCallbacks.ResponseCallback {
            override fun onSuccess(result: String) {
                if (CommonUtil2.isEmpty2(result))return
                val state= JsonParseUtil.extractDataField(result)

                // Only the exact text "true" counts as liked; any other value sets isUp to false.
                if (state=="true")
                    isUp=true
                else
                    isUp=false

                changeUpState()
            }

            override fun onError(error: Throwable) {
            }
        })

    }

    //更改点赞状态
    fun changeUpState() {
        // Picks the drawable for _up from isUp.
        CommonUtil.setTextViewDrawableDirection(_up, 4, if (isUp) ResourceIdsGroup3.I2 else ResourceIdsGroup3.H2)
    }


    //点赞
    fun addPointContent(){
        ContentLikeApi.like(contentID.toString(),categoryDesc , object : ApiCallbacks.ResponseCallback {
            override fun onSuccess(result: String) {
                if (CommonUtil2.isEmpty2(result))return

                isUp=true
                changeUpState()
                // The count is adjusted in the text instead of being fetched again; toInt requires
                // the text to be a plain integer and throws otherwise.
                val str=_up?.text?.toString()
                if(str!=null) {
                    val num = str.toInt() + 1
                    _up?.text=(num.toString() + "")
                }
                ToastUtil.show("点赞成功")
            }

            override fun onError(error: Throwable) {
            }
        })
    }

    //取消点赞
    fun quitPointContent(){
        ContentLikeApi.cancelLike(contentID.toString(),categoryDesc , object : ApiCallbacks.ResponseCallback {
            override fun onSuccess(result: String) {
                if (CommonUtil2.isEmpty2(result))return

                isUp=false
                changeUpState()
                val str=_up?.text?.toString()
                if(str!=null) {
                    var num = str.toInt() - 1

                    // Keeps the count from going below zero, e.g. "0" minus 1 gives -1, which is
                    // shown as 0.
                    if (num < 0)
                        num = 0

                    _up?.text=(num.toString() + "")
                }
                ToastUtil.show("取消点赞成功")
            }

            override fun onError(error: Throwable) {
            }
        })

    }

    //发布评论
    fun  sendDiscuss(model:DISCUSS__RANDOM_VO){
        // Publishes the chosen model's id for this content; on success the list is reloaded to
        // refresh the counts.
        CommentApi.publishComment(categoryDesc,contentID.toString(),model.id.toString(), 0 , object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                if (CommonUtil2.isEmpty2(result))return

                ToastUtil.show("发布评论成功")
                getDiscussList()
            }

            override fun onError(error: Throwable) {
            }
        })

    }

    /**
     * Bridge object exposed to page scripts; mContent is the activity that image viewing opens
     * from.
     */
    internal class JavascriptInterface(val mContent: Activity) {
        /**
         * Only methods with this annotation can be called from page scripts.
         */
        @android.webkit.JavascriptInterface
        fun openImage(img: String?) {
            if (!CommonUtil.isStringEmpty(img)) return
            WebImgTranUtils.openImg(mContent, img!!)
        }
    }

}
