/*
 * Shows news search results for a keyword passed in the launching intent, split into an article
 * tab and a video tab. onCreate binds the views, reads the keyword and starts the first search.
 * Each tab click clears the shown list, switches SEARCH_CONFIG and searches again. searchNews runs
 * the request on the IO dispatcher, keeps only items whose videoFlag equals the tab value captured
 * when the search began, and on the main thread replaces newsVOs and installs a NewsListAdapter. A
 * result is dropped if the tab has changed since its search started.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.NewsApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.NewsListAdapter
import com.torvinia.health.news.v6.vo.NEWS_VO
import com.torvinia.health.ui.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * The tab state lives in two places that must stay in step: SEARCH_CONFIG for filtering, and the
 * visibility of the two sign images that the click guards read.
 */
class NewsSearchActivity : BaseActivity() {
    private lateinit var _news_tab_bar: LinearLayout
    private lateinit var _article_tab: TextView
    private lateinit var _video_tab: TextView
    private lateinit var _article_tab_sign: ImageView
    private lateinit var _video_tab_sign: ImageView
    lateinit var _news_list: RecyclerView
    private val colorMode = App.VariableStore()
    /**
     * ARTICLE and VIDEO double as the videoFlag values kept by the filter in searchNews and as the
     * view types returned by Adapter.getItemViewType.
     */
    private var ARTICLE = 0;
    private val VIDEO = 1
    var SEARCH_CONFIG = 0
    /**
     * Shared list that both list adapters read by reference, so it is cleared and refilled in
     * place rather than reassigned.
     */
    var newsVOs = mutableListOf<NEWS_VO>()
    var keyword = ""

    //region Event Response--------------------------------------------------------------------
    private val listener: View.OnClickListener = View.OnClickListener {
        // Both branches clear the list and notify the adapter before searching, so old results
        // vanish at once. The empty list stays until the new response arrives.
        when (it.id) {
            R.id.article_tab -> {
                // The article sign is visible only while the article tab is active, so clicking
                // the current tab does nothing.
                if (_article_tab_sign.visibility == View.VISIBLE) return@OnClickListener
                newsVOs.clear()
                _news_list.adapter?.notifyDataSetChanged()
                SEARCH_CONFIG = ARTICLE
                _article_tab.setTypeface(null, Typeface.BOLD)
                _video_tab.setTypeface(null, Typeface.NORMAL)
                _article_tab_sign.visibility = View.VISIBLE
                _video_tab_sign.visibility = View.INVISIBLE
                lifecycleScope.launch {
                    searchNews(keyword)
                }
            }
            R.id.video_tab -> {
                // This guard also reads the article sign, not the video sign. It relies on the two
                // signs always being toggled together.
                if (_article_tab_sign.visibility == View.INVISIBLE) return@OnClickListener
                newsVOs.clear()
                _news_list.adapter?.notifyDataSetChanged()
                SEARCH_CONFIG = VIDEO
                _article_tab.setTypeface(null, Typeface.NORMAL)
                _video_tab.setTypeface(null, Typeface.BOLD)
                _article_tab_sign.visibility = View.INVISIBLE
                _video_tab_sign.visibility = View.VISIBLE
                lifecycleScope.launch {
                    searchNews(keyword)
                }
            }
        }
    }
    //endregion

    //region Private Methods-------------------------------------------------------------------
    private fun _initView() {
        // The launching intent must carry a "keyword" string extra, or the non-null assertion
        // throws here.
        keyword = intent.getStringExtra("keyword")!!
        // Turning off nested scrolling and keeping 30 cached item views lets the list scroll
        // smoothly inside its parent.
        _news_list.isNestedScrollingEnabled = false
        //设置视图缓存数量
        _news_list.setItemViewCacheSize(30)
    }

    private fun _initViewElements() {
        _news_tab_bar = findViewById(R.id.news_tab_bar)
        _article_tab = findViewById(R.id.article_tab)
        _video_tab = findViewById(R.id.video_tab)
        _article_tab_sign = findViewById(R.id.article_tab_sign)
        _video_tab_sign = findViewById(R.id.video_tab_sign)
        _news_list = findViewById(R.id.news_list)
        _article_tab.setOnClickListener(listener)
        _video_tab.setOnClickListener(listener)
    }

    /**
     * Holds the activity weakly and reads its newsVOs on each call, so it never keeps a closed
     * activity alive.
     */
    class Adapter(activity: NewsSearchActivity) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {
        private val targetRef = WeakReference(activity)

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _news_item: ViewGroup = itemView.findViewById(R.id.news_item)
            private val _news_title: TextView = itemView.findViewById(R.id.news_title)
            private val _news_hot: TextView = itemView.findViewById(R.id.news_hot)
            private val _news_author: TextView = itemView.findViewById(R.id.news_author)
            private val _news_date: TextView = itemView.findViewById(R.id.news_date)
            private val _news_image: ImageView = itemView.findViewById(R.id.news_image)


            // A click opens the video player when videoFlag is non-zero. Otherwise it opens a web
            // page for contentID with share extras, sharing channels 0 and 1, and the same URL for
            // WX_URL.
            fun bind(vo: NEWS_VO) {
                _news_title.text = vo.contentTitle
                _news_hot.text = "阅读量：${vo.contentCount}"
                _news_author.text = vo.contentExplain
                _news_date.text = vo.contentDate
                GlideUtil.loadImage(vo.contentImg, _news_image)
                //region Clicking event Response-------------------------------------------------
                _news_item.setOnClickListener {
                    if (vo.videoFlag != 0) {
                        //视频类
                        val intent = Intent(itemView.context, VideoPlayActivity::class.java)
                        intent.putExtra("TITLE", vo.contentTitle)
                        intent.putExtra("URL", vo.videoUrl)
                        intent.putExtra("IMAGE", vo.contentImg)
                        intent.putExtra("AUTHOR", vo.contentExplain)
                        intent.putExtra("COUNTS", vo.contentCount)
                        itemView.context.startActivity(intent)
                    } else {
                        //文章类
                        val intent = Intent(itemView.context, WebViewShareActivity::class.java)
                        intent.putExtra("TITLE", "资讯详情")
                        intent.putExtra(
                            "URL",
                            "https://www.health-app.example/xsd/content/showcontentnew.jspx?contentID=${vo.contentID}"
                        )
                        intent.putExtra(
                            "SHARING_CHANNELS",
                            intArrayOf(0, 1)
                        )
                        intent.putExtra("WX_TYPE", "WXWebpageObject")
                        intent.putExtra("WX_TITLE", vo.contentTitle)
                        intent.putExtra(
                            "WX_URL",
                            "https://www.health-app.example/xsd/content/showcontentnew.jspx?contentID=${vo.contentID}"
                        )
                        intent.putExtra("WX_IMAGE", vo.contentImg)
                        itemView.context.startActivity(intent)
                    }
                }
                //endregion
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            val activity = targetRef.get()
            // Any view type other than ARTICLE or VIDEO throws. This includes the -1 that
            // getItemViewType returns once the activity is gone.
            return when {
                activity != null && viewType == activity.ARTICLE -> {
                    val view = inflater.inflate(R.layout.news_item, parent, false)
                    ViewHolder(view)
                }
                activity!=null&&viewType == activity.VIDEO -> {
                    val view = inflater.inflate(R.layout.news_item_video, parent, false)
                    ViewHolder(view)
                }
                else -> {
                    LogUtil.error("NewsFrag NewsAdapter onCreateViewHolder: 未知类型")
                    throw IllegalArgumentException("Invalid view type")
                }
            }
        }

        override fun getItemCount(): Int {
            val it = targetRef.get()
            // Reports zero items after the activity has been released, so nothing gets bound.
            return it?.newsVOs?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val activity = targetRef.get() ?: return
            holder.bind(activity.newsVOs[position])
        }

        override fun getItemViewType(position: Int): Int {
            val activity = targetRef.get() ?: return -1
            val vo = activity.newsVOs[position]
            return when {
                // Only videoFlag 0 picks the article layout. Any other value, such as 1 or 2,
                // picks the video layout.
                vo.videoFlag == 0 -> activity.ARTICLE
                else -> activity.VIDEO
            }
        }
    }
    //endregion

    //region Inner Methods---------------------------------------------------------------------
    suspend fun searchNews(keyword: String) {
        // The tab is read once, before the request is sent. For example, a search started on the
        // video tab keeps 1 even if the user switches to articles before the response arrives.
        val config = SEARCH_CONFIG
        withContext(Dispatchers.IO) {
            NewsApi.search(keyword, object:ApiClient.ResultCallback{
                override fun onError(t: Throwable) {

                }

                override fun onSuccess(result: String) {
                    // This local list shadows the activity's newsVOs. That is why the UI block
                    // below has to name the field through this@NewsSearchActivity.
                    var newsVOs = JsonParseUtil.parseObjectList(result, NEWS_VO::class.java)
                    val found = mutableListOf<NEWS_VO>()
                    // Filtering runs only when CommonUtil2.isEmpty2 rejects the parsed list.
                    // Otherwise found stays empty and the list is cleared.
                    if (!CommonUtil2.isEmpty2(newsVOs)) {
                        //仅保留与当前选项卡类型一致的资讯
                        for (vo in newsVOs) {
                            // An exact match is required, so a videoFlag of 2 is shown on neither
                            // tab.
                            if (vo.videoFlag == config) {
                                found.add(vo)
                            }
                        }
                    }
                    //更新界面
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The posted block runs on the UI thread after the list's pending work.
                        // The comparison there uses the SEARCH_CONFIG current at that moment,
                        // which discards responses for a tab the user has already left.
                        _news_list.post {
                            if (config != SEARCH_CONFIG) return@post
                            this@NewsSearchActivity.newsVOs.clear()
                            this@NewsSearchActivity.newsVOs.addAll(found)
                            // Each successful search installs a new NewsListAdapter and layout
                            // manager over the same newsVOs list, not the nested Adapter class.
                            val adapter = NewsListAdapter(this@NewsSearchActivity, this@NewsSearchActivity.newsVOs)
                            _news_list.adapter = adapter
                            _news_list.layoutManager = LinearLayoutManager(mContext)
                        }
                    }
                }
            },keyword,config)
        }
    }
    //endregion

    //region System Methods--------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activity_news_search)
        showToolBar("资讯搜索")
        showBackBtn()
        // View elements must be bound before _initView, because _initView touches the lateinit
        // _news_list.
        _initViewElements()
        _initView()
        // The first search runs with SEARCH_CONFIG still 0, so the article tab's results load
        // first.
        lifecycleScope.launch {
            searchNews(keyword)
        }
    }
    //endregion
}
