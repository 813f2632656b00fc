/*
 * Shows the detail page for one product: its HTML body in a WebView, a horizontal row of tags, a
 * comment list and a like counter. onCreate binds the views, then getData reads the intent model,
 * picks the selected tag and starts fetchWebContent, which loads the HTML into setWebView on the
 * main thread. After the page finishes loading, a script reports the body height back through
 * JavascriptHeightInterface, which enlarges the WebView once per load. productId and categoryDesc
 * are shared by the comment, like-count and like-toggle requests, whose callbacks update the
 * counters and the isUp flag. Tapping a different tag swaps the selection and fetches new HTML,
 * and the share action uses the ids of the last fetch.
 */
package com.torvinia.health.news.v6.ui.activ

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ContentLikeApi
import app.api.CourseDiscussApi
import app.api.ProductApi as TreasureWebContentApi
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.AllDiscussAdapter
import com.torvinia.health.news.v6.ui.adapter.TypeHorLineAdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.util.WebImgTranUtils
import com.torvinia.health.news.v6.vo.CHILDREN_TAG_VO
import com.torvinia.health.news.v6.vo.CHILDREN_VO
import com.torvinia.health.news.v6.vo.DISCUSS_VO
import com.torvinia.health.news.v6.ui.dialog.SendDiscussDialog
import com.torvinia.health.news.v6.vo.DISCUSS__RANDOM_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiCallbacks.ResponseCallback

class TreasureDetailActivity : BaseActivity() {
    
    var _nested: NestedScrollView? = null
    
    
    var _left_back: View? = null
    
    
    var _head_bg: View? = null
    
    
    var _back_title: TextView? = null
    
    
    var _right_img: ImageView? = null
    
    
    var _back_icon: ImageView? = null
    
    
    var _title: TextView? = null
    
    
    var _time: TextView? = null
    
    
    var _webView: WebView? = null
    
    
    var _linear_web: LinearLayout? = null
    
    
    var _discuss_bg: TextView? = null
    
    
    var _up: TextView? = null
    
    
    var _msg: TextView? = null
    
    
    var _discuss_recycler: RecyclerView? = null
    
    
    /**
     * Category key passed to every comment and like request, together with productId, to scope
     * them to this kind of content.
     */
    var categoryDesc = "sbzx"
    
    
    var _type_recycler: RecyclerView? = null
    
    
    var _empty_gruop: Group? = null

    /**
     * Must run after the layout is set and before getData, because the request callbacks and
     * setWebView write into these views through their nullable fields.
     */
    private fun _initViewElements() {
        
        _nested = findViewById<NestedScrollView>(R.id.id_nested)
        
        
        _left_back = findViewById<View>(R.id.id_img_left_back)
        
        
        _head_bg = findViewById<View>(R.id.id_head_bg)
        
        
        _back_title = findViewById<TextView>(R.id.id_back_title)
        
        
        _right_img = findViewById<ImageView>(R.id.id_img_right)
        
        
        _back_icon = findViewById<ImageView>(R.id.id_back_icon)
        
        
        _title = findViewById<TextView>(R.id.id_title)
        
        
        _time = findViewById<TextView>(R.id.id_time)
        
        
        _webView = findViewById<WebView>(R.id.id_webview)
        
        
        _discuss_bg = findViewById<TextView>(R.id.id_send_discuss)
        
        
        _up = findViewById<TextView>(R.id.id_up)
        
        
        _msg = findViewById<TextView>(R.id.id_message)
        
        
        _discuss_all = findViewById<TextView>(R.id.id_discuss_all)
        
        
        _discuss_recycler = findViewById<RecyclerView>(R.id.id_discuss_recycler)
        
        
        _type_recycler = findViewById<RecyclerView>(R.id.id_type_recycler)
        
        
        _empty_gruop = findViewById<Group>(R.id.id_discuss_empty_group)
        
        _left_back?.setOnClickListener(listener)
        
        _right_img?.setOnClickListener(listener)
        
        _discuss_bg?.setOnClickListener(listener)
        
        _up?.setOnClickListener(listener)

        // Shows a placeholder until fetchWebContent delivers the real HTML and setWebView replaces
        // it.
        _webView?.loadData("加载中...", "text/html; charset=utf-8", "UTF-8")
        
        // The bridge is registered here, before any content page loads, so the height script run
        // from onPageFinished can find window.JavaBridge on every later page.
        moblieHeight = JavascriptHeightInterface(this)
        
        _webView?.addJavascriptInterface(moblieHeight!!, "JavaBridge")
    }

    /**
     * Kept as a field so the same bridge instance stays registered under "JavaBridge" for the
     * whole life of the WebView.
     */
    var moblieHeight: JavascriptHeightInterface? = null

    /**
     * Allows only one height enlargement per loaded page; setHeight sets it and setWebView clears
     * it for each new page.
     */
    var isWebReload = false
    
    /**
     * Receives the page body height from the script injected in onPageFinished and grows the
     * WebView so the whole page shows inside the NestedScrollView.
     */
    inner class JavascriptHeightInterface constructor(val mContent: Activity) {
        @android.webkit.JavascriptInterface
        fun setHeight(mobilewebheight: Int) {
            Logger.debug("点击传递计算高度__:$mobilewebheight")
            // JavaScript interface calls do not arrive on the UI thread, so the measure and layout
            // change are posted to the WebView.
            _webView?.post(Runnable {
                // Measuring with unspecified specs gives the height the WebView currently wants,
                // which is compared against the height the page reports.
                _webView?.measure(0, 0)
                val oriheight: Int? = _webView?.getMeasuredHeight()
                val mobileheight = CommonUtil.dip2px(mActivity, mobilewebheight.toFloat())
                 // Only grows the view, never shrinks it. For example, if the measured height is
                 // 800 and the converted page height is 1500, the height becomes 1510. A second
                 // report for the same page is ignored.
                 if (oriheight!=null&&oriheight < mobileheight) {
                     if(isWebReload){
                         return@Runnable
                     }else{
                         isWebReload = true
                     }
                    val linearLayout =
                        _webView?.getLayoutParams()
                     linearLayout?.height = mobileheight + 10
                    _webView?.setLayoutParams(linearLayout)
                }
            })
        }
    }
    
    /**
     * Title shown in the header and passed to the share dialog as its text; it comes from the
     * intent model in getData.
     */
    var name: String = ""

    /**
     * The tag currently highlighted in the tag row; getData and the tag click handler keep exactly
     * one tag selected through this reference.
     */
    var selectTag: CHILDREN_TAG_VO? = null

    /**
     * Tag id read from the intent. In the CHILDREN_VO case it is the first tag's id.
     */
    var contentTagId = 0

    /**
     * Id sent with comment, like and analytics calls. Depending on the intent type, it is set from
     * the tag's parent id or from the product model's id.
     */
    var productId = 0

    /**
     * Shared handler for the back, share, comment and like controls wired up in _initViewElements.
     */
    private val listener: View.OnClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.id_img_left_back -> finish()

            R.id.id_img_right -> {
                // Builds the share link from the ids of the most recent fetchWebContent call, so
                // it follows the tag the user last picked.
                val webUrl = "https://www.content-share.example/api/sbzx/selectProductInfo?contentTagId=" +
                        currentContentTagId + "&productId=" + currentproductId
                DialogManager.getInstance().showSharingVSixDialog(
                    this,
                    "WXWebpageObject", intArrayOf(0, 1), name, name, webUrl,
                    "", contentId = currentproductId
                )
                // Records the share click against productId, which may differ from
                // currentproductId after a tag switch.
                RcordUtils.recodeClickContentIDDeaflut(
                    RcordConfig.SBSP_Share_Click,
                    productId.toString()
                );

                }
            // Commenting requires login. Once logged in, the dialog reports the chosen entry back
            // and sendDiscuss posts it.
            R.id.id_send_discuss -> if (!App.isLoggedIn()) {
                ToastUtil.show("请先登录");
      
            } else {
                DialogManager.getInstance().showSendDiscussDialog(
                    this,
                    categoryDesc,
                    object : SendDiscussDialog.onSendDiscuss {
                        override fun onSendDiscuss(success: Boolean, model: DISCUSS__RANDOM_VO) {
                            sendDiscuss(model)
                        }
                    }
                );
            }
            // A logged-in tap toggles the like based on isUp, which isPointContent fills from the
            // server when the page opens.
            R.id.id_up ->{
                if (!App.isLoggedIn()) {
                    ToastUtil.show("请先登录")
                } else if (isUp) {
                    quitPointContent()
                } else {
                    addPointContent()
                }
            }
                
        }
        
    }

    /**
     * Ids of the content currently loaded or being loaded. They are written at the start of each
     * fetchWebContent call and read by the share action.
     */
    var currentContentTagId = 0;

    var currentproductId = 0;
    
    var adapterType: TypeHorLineAdapter? = null
    
    /**
     * Configures the WebView and loads the fetched HTML. It runs on the main thread for each
     * successful fetch, so every tag switch reconfigures the view and resets the height guard.
     */
    fun setWebView(result: String) {
        
        // These default clients are replaced further down by the custom ones; only the later
        // setters remain in effect.
        _webView?.setWebViewClient(WebViewClient())
        _webView?.setWebChromeClient(WebChromeClient())
        
        _webView?.clearCache(true)
        
        _webView?.clearFormData()
        
        _webView?.setHorizontalScrollBarEnabled(false)
        
        _webView?.setVerticalScrollBarEnabled(false)
    
        _webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    
        val set: WebSettings = _webView!!.getSettings()
    
        set.javaScriptEnabled = true
    
        set.loadsImagesAutomatically = true
    
        set.javaScriptEnabled = true
    
        set.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
    
        set.loadWithOverviewMode = true

        set.useWideViewPort = true
    
        set.setSupportZoom(true)

        set.builtInZoomControls = false
    
        set.displayZoomControls = false
    
        set.allowFileAccess = false

        set.javaScriptCanOpenWindowsAutomatically = true
    
        set.domStorageEnabled = true
    
        // Lets a page served over HTTPS still load some plain HTTP resources, such as images in
        // the fetched HTML.
        set.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        set.userAgentString =
            "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36"
        
        // Gives full-screen content, such as a video's full-screen mode, a place to show by
        // attaching its view over the whole activity window.
        _webView?.setWebChromeClient(object : WebChromeClient() {
            private var customViewCallback: CustomViewCallback? = null
            private var customView: View? = null

            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback?
            ) {
                super.onShowCustomView(view, callback)
                // 如果一个视图已经存在，那么立刻终止
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
            
                customView = view
                customViewCallback = callback
            
                // The decor view is the window's root container, so a child added here covers the
                // whole activity, toolbar and scroll view included.
                val decorView = window.decorView as FrameLayout
            
                decorView.addView(
                    customView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        
            override fun onHideCustomView() {
                super.onHideCustomView()
                // Nothing is attached when no full-screen view is showing, so the hide call is
                // ignored.
                if (customView == null) {
                    return
                }
            
                // 移除全屏视图并且调用实现自定义视图的回调接口
                val decorView = window.decorView as FrameLayout
                decorView.removeView(customView)

                customView = null
            
                // Tells the WebView the full-screen view is gone so it can return the content to
                // the inline player.
                customViewCallback?.onCustomViewHidden()
            }
        })

        _webView?.setWebViewClient(object : WebViewClient() {
            // Every link the user follows inside the page is handed to an external app through
            // ACTION_VIEW, and the WebView itself never navigates away. When no app can handle the
            // URL, the tap is only logged.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    Logger.debug("无法打开链接:$url")
                }
                return true
            }
        
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Once the HTML has rendered, the script reports the body's scroll height to
                // JavascriptHeightInterface.setHeight, which resizes the view to fit.
                view?.loadUrl("javascript:(function() {window.JavaBridge.setHeight(document.body.scrollHeight);})()");
            }
        })

        // The null base URL loads the HTML as data with no origin, and the HTML arrives from the
        // product info request as a string.
        _webView?.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null)

        // Exposes the image bridge to the page under the name "imagelistner".
        _webView?.addJavascriptInterface(JavascriptInterface(mActivity), "imagelistner");

        // Clears the one-shot guard so the new page can enlarge the WebView once.
        isWebReload = false

    }
    
    /**
     * Bridge the page calls with an image value, forwarded to WebImgTranUtils.openImg.
     */
    class JavascriptInterface(private val context: Activity) {
        @android.webkit.JavascriptInterface
        fun openImage(img: String?) {
            Logger.debug("点击传递参数:$img")
            if(!CommonUtil.isStringEmpty(img)){
                return
            }
            WebImgTranUtils.openImg(context, img!!)
        }
    }
    
    /**
     * Reads the model under "TRAN_MODEL" and sets name, productId, selectTag and the tag row from
     * it, then starts the comment, like-count, like-state and analytics requests. Those requests
     * all use the productId set here.
     */
    fun getData() {
        val intentData = getIntent().getSerializableExtra("TRAN_MODEL")
        if (intentData is CHILDREN_TAG_VO) {
            val childrenTags = intentData.tags
            contentTagId = intentData.id;
            name = intentData.parentName
            if (childrenTags != null) {
                // Selects the tag whose id equals the model's own id. If no tag matches, no
                // content is fetched and nothing is selected.
                for (index in childrenTags) {
                    val id = index.id
                    if (id == contentTagId) {
                        productId = id
                        index.setSelect(true)
                        selectTag = index

                        // The fetch takes both ids straight from the intent model, so the
                        // productId reassignment just below does not change what is requested.
                        lifecycleScope.launch {
                            fetchWebContent(
                                (intentData as CHILDREN_TAG_VO).id,
                                (intentData as CHILDREN_TAG_VO).parentId
                            )
                        }
                        // Later requests in getData, such as comments and likes, use the tag's
                        // parent id as productId.
                        productId = intentData.parentId
                    }
                }
                setTypeRecycler(childrenTags)

            }
            
        } else if (intentData is CHILDREN_VO) {
            
            val childrenTags = intentData.getTags()
            
            productId = intentData.id
            
            name = intentData.getName()
            
            if (childrenTags != null) {
                // The first tag is selected by default; an empty list leaves selectTag null, so no
                // content is fetched.
                selectTag = childrenTags.getOrNull(0);
                if (selectTag != null) {
                    contentTagId = selectTag?.id!!
                    selectTag?.setSelect(true); 
                    lifecycleScope.launch {
                        fetchWebContent(contentTagId, productId)
                    }

                }
                setTypeRecycler(childrenTags)
            }
        }
        _back_title?.setText(name)
        getDiscussList()
        getPointNum()
        isPointContent()

        RcordUtils.recodeClickContentIDDeaflut(
            RcordConfig.SBSP_Details_Click,
            productId.toString()
        );

    }
    
    /**
     * Stores the requested ids first, on the main thread, then issues the product info request
     * from the IO dispatcher. A non-empty result is passed to setWebView on the main thread
     * through lifecycleScope; on error the current page stays as is.
     */
    suspend fun fetchWebContent(contentTagId: Int, productId: Int) {
        
        withContext(Dispatchers.Main) {
            
            currentContentTagId = contentTagId
            
            currentproductId = productId

            withContext(Dispatchers.IO) {
                TreasureWebContentApi.getProductInfo(contentTagId, productId, object : ResponseCallback {
                    override fun onSuccess(result: String) {
                        if (!EmptyChecker.isEmpty2(result)) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                setWebView(result)
                            }
                        }
                    }

                    override fun onError(t: Throwable) {

                    }

                })
            }
        }
    }

    /**
     * A null or empty tag list leaves the tag row without an adapter.
     */
    fun setTypeRecycler(childrenTags: List<CHILDREN_TAG_VO>?) {
        if (childrenTags != null && childrenTags.size > 0) {
            adapterType = TypeHorLineAdapter(
                mActivity,
                childrenTags as List<Any?>?
            )
            adapterType?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    val data = adapterType?.datas?.get(position)
                    if (data is CHILDREN_TAG_VO) {
                        // Tapping the tag that is already selected does nothing, so the same
                        // content is not fetched again.
                        if (data.isSelect()) {
                            return
                        } else {
                            // Clears the old highlight before setting the new one, so only one tag
                            // is selected. notifyDataSetChanged then redraws both items.
                            selectTag?.setSelect(false)
                            data.setSelect(true);
                            selectTag = data;
                            adapterType?.notifyDataSetChanged()
                            lifecycleScope.launch {
                                // Each tag carries its own id and parent id, so switching tags
                                // changes both ids used for the fetch and for sharing.
                                fetchWebContent(data.id, data.parentId)
                            }
                        }

                    }
                }
                
                override fun onItemLongClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
            
            _type_recycler?.setAdapter(adapterType)
            
            _type_recycler?.setLayoutManager(LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false))
        }
    }

    /**
     * Whether the current user has liked this content. It is set by isPointContent,
     * addPointContent and quitPointContent, and read by the like click and changeUpState.
     */
    var isUp = false

    /**
     * Swaps the like icon on the counter to match isUp. The 4 selects the drawable position used
     * by CommonUtil.
     */
    fun changeUpState() {
        CommonUtil.setTextViewDrawableDirection(
            _up, 4,
            if (isUp) DrawableIds.ic_up_selected else DrawableIds.ic_up_normal
        );
    }

    /**
     * Fetches the comments for productId in categoryDesc and fills the list and both counters. It
     * is called again after a comment is posted so the list reflects it.
     */
    fun getDiscussList() {
        CourseDiscussApi.getDiscussList(
            categoryDesc,
            productId.toString(),
            object : ResponseCallback {
                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {
                        val discussList = JsonParseUtil.parseList(result, DISCUSS_VO::class.java)
                        // With, say, 3 comments, the header reads the count 3 in brackets and the
                        // message counter shows 3. An empty or unparsable result shows the empty
                        // group and zero instead.
                        if (discussList != null && discussList?.size != 0) {
                            _empty_gruop?.setVisibility(View.GONE);
                            _discuss_recycler?.setVisibility(View.VISIBLE)
                            _discuss_all?.setText("全部评论( " + discussList?.size + " )");
                            _msg?.setText(discussList?.size.toString());
                            // A new adapter is built on each refresh rather than updating the old
                            // one.
                            val adapterDiscuss = AllDiscussAdapter(
                                mContext,
                                discussList
                            )
                            _discuss_recycler?.setAdapter(adapterDiscuss)
                            _discuss_recycler?.setLayoutManager(
                                LinearLayoutManager(
                                    mActivity,
                                    LinearLayoutManager.VERTICAL,
                                    false
                                )
                            )
                        } else {
                            _empty_gruop?.setVisibility(View.VISIBLE);
                            _discuss_recycler?.setVisibility(View.GONE)
                            _discuss_all?.setText("全部评论(0)");
                            _msg?.setText("0")
                        }
                    }
                }
                override fun onError(t: Throwable) {

                }
            }
        )
        
    }

    /**
     * Puts the server's like count into the like TextView. A missing value shows 0, and the like
     * toggles later parse this text as an integer.
     */
    fun getPointNum() {
        
        ContentLikeApi.getLikeCount(
            productId.toString(),
            categoryDesc,
            object : ResponseCallback {
                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {
                        val data = JsonParseUtil.extractData(result)
                        _up?.setText((data ?: 0).toString());
                    }
                }
                
                override fun onError(t: Throwable) {
                
                }
            }
        )
        
    }
    
    /**
     * Order matters: the layout must exist before views are found, views before getData writes
     * into them, and isBigApp only resizes views already bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView2Base(LayoutIds.activity_treasure_detail)
        
        _initViewElements()

        getData();
        isBigApp()
    }

    /**
     * Header above the comment list showing the total count; bound in _initViewElements alongside
     * the other views.
     */
    var _discuss_all: TextView? = null;

    /**
     * Chooses larger dimension resources when CommonUtil.isBigApp is true. getDimension returns
     * pixels, so the sizes are applied in PX units to avoid scaling them twice.
     */
    fun isBigApp() {
        var nameSize = DimenIds.text_size_normal;
        var contentSize = DimenIds.text_size_small;
        var numSize = DimenIds.text_size_normal;
        if (CommonUtil.isBigApp()) {
            nameSize = DimenIds.text_size_big_title;
            contentSize = DimenIds.text_size_normal;
            numSize = DimenIds.text_size_big_num;
        }
        _back_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(nameSize));
        _discuss_all?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(contentSize));
        _up?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(numSize));
        _msg?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(numSize));
        _discuss_bg?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(numSize));
    }

    /**
     * Sets isUp from the server's answer. Only the exact string "true" counts as liked, and any
     * other non-empty result counts as not liked.
     */
    fun isPointContent() {
        ContentLikeApi.isLike(productId.toString(), categoryDesc, object : ResponseCallback {
            override fun onSuccess(result: String) {
                if (!EmptyChecker.isEmpty2(result)) {
                    val data = JsonParseUtil.extractData(result)
                    if (data.equals("true")) {
                        isUp = true
                    } else {
                        isUp = false
                    }
                    changeUpState()
                }
            }

            override fun onError(t: Throwable) {

            }
        })
    }

    /**
     * On success it marks the content as not liked and lowers the displayed count by one without
     * refetching. For example, "5" becomes 4, and "0" would go to -1, which is shown as 0.
     */
    fun quitPointContent() {
        ContentLikeApi.cancelLike(productId.toString(), categoryDesc, object : ResponseCallback {
            override fun onSuccess(result: String) {
                if (!EmptyChecker.isEmpty2(result)) {
                    isUp = false;
                    changeUpState()
                    val operate = _up?.getText()?.toString()
                    if (operate != null) {
                        val opNum = Integer.parseInt(operate) - 1;
                        _up?.setText(if (opNum >= 0) "" + opNum else "0");
                    }
                    ToastUtil.show("取消点赞成功");
                }
            }

            override fun onError(t: Throwable) {

            }
        })
    }

    /**
     * On success it marks the content as liked and raises the displayed count by one locally, so
     * "5" becomes 6.
     */
    fun addPointContent() {

        ContentLikeApi.like(productId.toString(), categoryDesc, object : ResponseCallback {
            override fun onSuccess(result: String) {
                if (!EmptyChecker.isEmpty2(result)) {
                    isUp = true
                    changeUpState()
                    val operate = _up?.getText()?.toString()
                    if (operate != null) {
                        val opNum = Integer.parseInt(operate) + 1;
                        _up?.setText("" + opNum)

                    }
                    ToastUtil.show("点赞成功")
                }
            }

            override fun onError(t: Throwable) {

            }
        })

    }

    /**
     * Posts the comment entry chosen in the dialog, by its id, under this category and product,
     * then reloads the comment list.
     */
    fun sendDiscuss(model: DISCUSS__RANDOM_VO) {
        CourseDiscussApi.addDiscuss(
            categoryDesc,
            productId.toString(),
            model.id.toString(),
            callback = object : ResponseCallback {
                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {
                        ToastUtil.show("发布评论成功")
                        getDiscussList()
                    }
                }

                override fun onError(t: Throwable) {

                }
            }
        )
    }
    
}
