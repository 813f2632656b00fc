/*
 * Shows a news tab: a search bar, a three-slot "people all see" section and a scrolling news list,
 * each filled from its own NewsApi request. onViewCreated inflates the layout, then _initView
 * binds every view, then setColorMode themes the views _initView found, so that order has to hold.
 * Each time the view reaches STARTED, fetchPEOPLE_ALL_SEE and fetchNEWS run side by side. Each one
 * turns a callback request into a suspend call on Dispatchers.IO and hands the parsed result to
 * the main thread. The nested Adapter reads newsVOs through a weak reference, and taps on slots or
 * rows open a web view or a video player with Intent extras.
 */
package com.torvinia.health.ui.frag

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.NewsApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsGroup1
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.vo.NEWS_VO
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.ui.activ.NewsSearchActivity
import com.torvinia.health.ui.activ.VideoPlayActivity
import com.torvinia.health.ui.activ.WebViewShareActivity
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class NewsFrag : BaseFrag() {

    /**
     * Holds three ints chosen by setColorMode: index 0 is a text color value, index 1 a background
     * drawable resource and index 2 an icon drawable resource.
     */
    private val colorMode = App.VariableStore()

    private lateinit var _people_all_see: ConstraintLayout
    private lateinit var _refresh_icon: ImageView
    private lateinit var _search: TextView
    lateinit var _people_all_see_0_image: ImageView
    lateinit var _people_all_see_1_image: ImageView
    lateinit var _people_all_see_2_image: ImageView
    lateinit var _people_all_see_0_title: TextView
    lateinit var _people_all_see_1_title: TextView
    lateinit var _people_all_see_2_title: TextView
    lateinit var _people_all_see_0_hot: TextView
    lateinit var _people_all_see_1_hot: TextView
    lateinit var _people_all_see_2_hot: TextView
    lateinit var _news_list: RecyclerView

    /**
     * These hold the items last shown in the three slots. The slot click listeners read these
     * fields when tapped, not when registered, and each listener is set only after its field is
     * assigned, so the lateinit read cannot come first.
     */
    lateinit var peopleAllSeeVO0: NEWS_VO
    lateinit var peopleAllSeeVO1: NEWS_VO
    lateinit var peopleAllSeeVO2: NEWS_VO
    /**
     * fetchNEWS replaces this list as a whole on the main thread, and the Adapter reads it for
     * item count, view type and binding.
     */
    var newsVOs: MutableList<NEWS_VO> = ArrayList()

    private fun _initView() {
        marginStatusBar(requireView().findViewById<LinearLayout>(ViewIds.search_bar))

        val searchView = requireView().findViewById<SearchView>(ViewIds.search_view)
        // Submitting a query and tapping the separate _search view both open NewsSearchActivity
        // with the text under the "keyword" extra. Typing alone does nothing.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) : Boolean {
                val intent = Intent(mContext, NewsSearchActivity::class.java)
                intent.putExtra("keyword", query.toString())
                startActivity(intent)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }

        })
        // Gets the SearchView's inner text field through the appcompat id so its cursor can be
        // shown and restyled. The null check skips the styling if that field is not found.
        val searchEditView = searchView.findViewById<AutoCompleteTextView>((androidx.appcompat.R.id.search_src_text))
        if (searchEditView != null) {
            searchEditView.isCursorVisible=true
            searchEditView.setTextCursorDrawable(ResourcesCompat.getDrawable(searchEditView.getResources(), ResourceIdsGroup3.search_cursor, null))
        }
        _search = requireView().findViewById(ViewIds.search)
        _search.setOnClickListener {
            val intent = Intent(mContext, NewsSearchActivity::class.java)
            intent.putExtra("keyword", searchView.query.toString())
            startActivity(intent)
        }
        _people_all_see = requireView().findViewById(ViewIds.people_all_see)
        _refresh_icon = requireView().findViewById(ViewIds.refresh_icon)
        // The refresh button reloads only the three-slot section, not the news list.
        requireView().findViewById<TextView>(ViewIds.refresh).setOnClickListener {
            lifecycleScope.launch {
                fetchPEOPLE_ALL_SEE()
            }
        }
        _people_all_see_0_image = requireView().findViewById(ViewIds.people_all_see_0_image)
        _people_all_see_1_image = requireView().findViewById(ViewIds.people_all_see_1_image)
        _people_all_see_2_image = requireView().findViewById(ViewIds.people_all_see_2_image)
        _people_all_see_0_title = requireView().findViewById(ViewIds.people_all_see_0_title)
        _people_all_see_1_title = requireView().findViewById(ViewIds.people_all_see_1_title)
        _people_all_see_2_title = requireView().findViewById(ViewIds.people_all_see_2_title)
        _people_all_see_0_hot = requireView().findViewById(ViewIds.people_all_see_0_hot)
        _people_all_see_1_hot = requireView().findViewById(ViewIds.people_all_see_1_hot)
        _people_all_see_2_hot = requireView().findViewById(ViewIds.people_all_see_2_hot)

        _news_list = requireView().findViewById(ViewIds.news_list)
        // The adapter keeps only a weak reference to this fragment.
        _news_list.adapter = NewsFrag.Adapter(this)
        _news_list.layoutManager = LinearLayoutManager(mContext)
        // Turns off nested scrolling for the list so that it does not scroll on its own inside an
        // enclosing scrolling parent.
        _news_list.setNestedScrollingEnabled(false)
        // Keeps up to 30 off-screen item views cached instead of rebinding them.
        _news_list.setItemViewCacheSize(30)
        _news_list.addItemDecoration(DividerVerticalItemDecoration(mContext, 30f))
    }

    // news板块
    suspend fun fetchNEWS() {
        // Runs the request on the IO dispatcher and suspends until the callback fires, so the
        // caller gets either the raw response string or null.
        return withContext(Dispatchers.IO) {
            val result = suspendCancellableCoroutine { cont ->
                val call = NewsApi.getNews(object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        cont.resume(result)
                    }

                    override fun onError(t: Throwable) {
                        // A failed request resumes with null, and the empty check below treats
                        // that the same as an empty response.
                        cont.resume(null)
                    }
                })
                // If the coroutine is cancelled, for example when the view drops below STARTED,
                // the network call is cancelled as well.
                cont.invokeOnCancellation {
                    call.cancel()
                }
            }

            // A null or empty response returns early and leaves the current list and adapter as
            // they are.
            if (CommonUtil2.isEmpty2(result)) return@withContext

            val parsed = JsonParseUtil.parseNewsList(result).toMutableList()

            // Swaps the list and notifies the adapter on the main thread, because the RecyclerView
            // reads newsVOs there.
            withContext(Dispatchers.Main) {
                newsVOs = parsed
                if (!CommonUtil2.isEmpty2(newsVOs)) {
                    _news_list.adapter?.notifyDataSetChanged()
                }
            }
        }

    }

    // 人人都在看板块
    suspend fun fetchPEOPLE_ALL_SEE(): Job {
        // Always passes the response to showPEOPLE_ALL_SEE, even when it is null, and leaves it to
        // the parser to decide whether anything is shown.
        return withContext(Dispatchers.IO) {
            val result = suspendCancellableCoroutine { cont ->
                val call = NewsApi.getPeopleAllSee(object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        cont.resume(result)
                    }

                    override fun onError(t: Throwable) {
                        cont.resume(null)
                    }
                })
                cont.invokeOnCancellation {
                    call.cancel()
                }
            }

            // The display runs in a new coroutine on the fragment's lifecycleScope, and its Job is
            // what this method returns. So awaiting this method in onViewCreated does not wait for
            // the slots to render, and the display is not cancelled with the view-lifecycle loop.
            lifecycleScope.launch {
                showPEOPLE_ALL_SEE(result)
            }

        }
    }

    private fun setColorMode() {
        val ORANGE = intArrayOf(resources.getColor(ResourceIdsGroup1.orange, null), ResourceIdsGroup3.people_all_see_bg_orange, ResourceIdsGroup3.refresh_icon_orange)
        val GREEN = intArrayOf(Color.parseColor("#FF18B681"), ResourceIdsGroup3.people_all_see_bg_green, ResourceIdsGroup3.refresh_icon_green)

        // Reads the "COLOR_MODE" preference, which defaults to "ORANGE". Any value other than
        // "ORANGE" or "GREEN" logs a warning and returns, so the views keep their layout defaults.
        val configMode = App.spUtil().getString("COLOR_MODE", "ORANGE")
        if (configMode == "ORANGE")
            colorMode.variables = ORANGE
        else if (configMode == "GREEN")
            colorMode.variables = GREEN
        else {
            LogUtil.warn("NewsFrag setColorMode: 颜色模式配置错误，没有找到${configMode}的颜色配置")
            return
        }

        // Applies the array in its fixed order: [0] becomes the search text color, [1] the section
        // background and [2] the refresh icon.
        _search.setTextColor(colorMode.variables[0]!!)
        _people_all_see.setBackgroundResource(colorMode.variables[1]!!)
        _refresh_icon.setImageResource(colorMode.variables[2]!!)
    }

    /**
     * Parses the response on the main thread and fills at most three slots by index, ignoring any
     * items after the third. If fewer than three items come back, the slots without an item keep
     * whatever they showed before.
     */
    suspend fun showPEOPLE_ALL_SEE(peopleAllSee: String?) {
        return withContext(Dispatchers.Main) {
            val vos = JsonParseUtil.parsePeopleAllSee(peopleAllSee)
            if (!CommonUtil2.isEmpty2(vos)) {
                for ((index, vo) in vos.withIndex()) {
                    if (index == 0) {
                        peopleAllSeeVO0 = vo
                        GlideUtil.loadRoundedImage(vo.contentImg, _people_all_see_0_image)
                        _people_all_see_0_title.text = vo.contentTitle
                        _people_all_see_0_hot.text = "人气：${vo.contentCount}"
                        _people_all_see_0_image.setOnClickListener {
                            val intent = Intent(mContext, WebViewShareActivity::class.java)
                            intent.putExtra("TITLE", "资讯详情")
                            // The page URL is the fixed address with the item's contentID
                            // appended. The same URL is also sent as the share URL below.
                            intent.putExtra("URL", "https://www.news-portal.example/xsd/content/showcontentnew.jspx?contentID=${peopleAllSeeVO0.contentID}")
                            // The same extras are built for all three slots and for article rows
                            // in the Adapter: the page title, the page URL, an int array of
                            // sharing channels, and the share type, title, URL and image.
                            intent.putExtra("SHARING_CHANNELS", intArrayOf(0, 1))
                            intent.putExtra("WX_TYPE", "WXWebpageObject")
                            intent.putExtra("WX_TITLE", peopleAllSeeVO0.contentTitle)
                            intent.putExtra("WX_URL", "https://www.news-portal.example/xsd/content/showcontentnew.jspx?contentID=${peopleAllSeeVO0.contentID}")
                            intent.putExtra("WX_IMAGE", peopleAllSeeVO0.contentImg)
                            startActivity(intent)
                        }
                    } else if (index == 1) {
                        peopleAllSeeVO1 = vo
                        GlideUtil.loadRoundedImage(vo.contentImg, _people_all_see_1_image)
                        _people_all_see_1_title.text = vo.contentTitle
                        _people_all_see_1_hot.text = "人气：${vo.contentCount}"
                        _people_all_see_1_image.setOnClickListener {
                            val intent = Intent(mContext, WebViewShareActivity::class.java)
                            intent.putExtra("TITLE", "资讯详情")
                            intent.putExtra("URL", "https://www.news-portal.example/xsd/content/showcontentnew.jspx?contentID=${peopleAllSeeVO1.contentID}")
                            intent.putExtra("SHARING_CHANNELS", intArrayOf(0, 1))
                            intent.putExtra("WX_TYPE", "WXWebpageObject")
                            intent.putExtra("WX_TITLE", peopleAllSeeVO1.contentTitle)
                            intent.putExtra("WX_URL", "https://www.news-portal.example/xsd/content/showcontentnew.jspx?contentID=${peopleAllSeeVO1.contentID}")
                            intent.putExtra("WX_IMAGE", peopleAllSeeVO1.contentImg)
                            startActivity(intent)
                        }
                    } else if (index == 2) {
                        peopleAllSeeVO2 = vo
                        GlideUtil.loadRoundedImage(vo.contentImg, _people_all_see_2_image)
                        _people_all_see_2_title.text = vo.contentTitle
                        _people_all_see_2_hot.text = "人气：${vo.contentCount}"
                        _people_all_see_2_image.setOnClickListener {
                            val intent = Intent(mContext, WebViewShareActivity::class.java)
                            intent.putExtra("TITLE", "资讯详情")
                            intent.putExtra("URL", "https://www.news-portal.example/xsd/content/showcontentnew.jspx?contentID=${peopleAllSeeVO2.contentID}")
                            intent.putExtra("SHARING_CHANNELS", intArrayOf(0, 1))
                            intent.putExtra("WX_TYPE", "WXWebpageObject")
                            intent.putExtra("WX_TITLE", peopleAllSeeVO2.contentTitle)
                            intent.putExtra("WX_URL", "https://www.news-portal.example/xsd/content/showcontentnew.jspx?contentID=${peopleAllSeeVO2.contentID}")
                            intent.putExtra("WX_IMAGE", peopleAllSeeVO2.contentImg)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The content layout has to be set before _initView looks up its views.
        val contentView = ResourceIdsPrimary.lay_frag_news
        setContentView2Base(contentView)

        _initView()

        // Must run after _initView, because it writes to _search, _people_all_see and
        // _refresh_icon.
        setColorMode()

        // Each time the view reaches STARTED, both fetches run again and at the same time. When it
        // falls below STARTED, the block is cancelled, which cancels any request still in flight.
        viewLifecycleOwner.lifecycleScope.launch {
            //每次进入页面刷新数据
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                //并发执行两个协程
                val peopleDeferred = async { fetchPEOPLE_ALL_SEE() }
                val newsDeferred = async { fetchNEWS() }

                peopleDeferred.await()
                newsDeferred.await()
            }
        }

    }

    /**
     * Holds the fragment weakly, so the adapter does not keep it alive. If the fragment is gone,
     * getItemCount returns 0 and binding is skipped.
     */
    class Adapter(newsFrag: NewsFrag) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        private val targetRef = WeakReference<NewsFrag>(newsFrag)
        /**
         * These values match videoFlag: a flag of 0 maps to ARTICLE (0), and any other flag maps
         * to VIDEO (1).
         */
        private var ARTICLE = 0
        private val VIDEO = 1

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _news_item: ViewGroup = itemView.findViewById(ViewIds.news_item)
            private val _news_title: TextView = itemView.findViewById(ViewIds.news_title)
            private val _news_hot: TextView = itemView.findViewById(ViewIds.news_hot)
            private val _news_author : TextView = itemView.findViewById(ViewIds.news_author)
            private val _news_date: TextView = itemView.findViewById(ViewIds.news_date)
            private val _news_image: ImageView = itemView.findViewById(ViewIds.news_image)

            /**
             * Fills one row and sets its click action. A nonzero videoFlag opens VideoPlayActivity
             * with the video URL and item details. A flag of 0 opens WebViewShareActivity with the
             * page URL built from contentID.
             */
            fun bind(vo: NEWS_VO) {
                _news_title.text = vo.contentTitle
                _news_hot.text = "阅读量：${vo.contentCount}"
                _news_author.text = vo.contentExplain
                _news_date.text = vo.contentDate
                GlideUtil.loadRoundedImage(vo.contentImg, _news_image)
                _news_item.setOnClickListener {
                    if (vo.videoFlag != 0) {
                        val intent = Intent(itemView.context, VideoPlayActivity::class.java)
                        intent.putExtra("TITLE", vo.contentTitle)
                        intent.putExtra("URL", vo.videoUrl)
                        intent.putExtra("IMAGE", vo.contentImg)
                        intent.putExtra("AUTHOR", vo.contentExplain)
                        intent.putExtra("COUNTS", vo.contentCount)
                        itemView.context.startActivity(intent)
                    } else {
                        val intent = Intent(itemView.context, WebViewShareActivity::class.java)
                        intent.putExtra("TITLE", "资讯详情")
                        intent.putExtra("URL", "https://www.news-portal.example/xsd/content/showcontentnew.jspx?contentID=${vo.contentID}")
                        intent.putExtra("SHARING_CHANNELS", intArrayOf(0, 1))
                        intent.putExtra("WX_TYPE", "WXWebpageObject")
                        intent.putExtra("WX_TITLE", vo.contentTitle)
                        intent.putExtra("WX_URL", "https://www.news-portal.example/xsd/content/showcontentnew.jspx?contentID=${vo.contentID}")
                        intent.putExtra("WX_IMAGE", vo.contentImg)
                        itemView.context.startActivity(intent)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The view type picks the row layout. Any other type, such as -1 from getItemViewType
            // when the fragment is gone, logs an error and falls back to the article layout.
            if (viewType == ARTICLE) {
                return ViewHolder(inflater.inflate(ResourceIdsPrimary.lay_item_news_article, parent, false))
            } else if (viewType == VIDEO) {
                return ViewHolder(inflater.inflate(ResourceIdsPrimary.lay_item_news_video, parent, false))
            } else {
                LogUtil.error("NewsFrag NewsAdapter onCreateViewHolder: 类型错误，默认显示为 ARTICLE")
                return ViewHolder(inflater.inflate(ResourceIdsPrimary.lay_item_news_article, parent, false))
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // If the fragment has been collected, the holder is left unbound.
            val Frag = targetRef.get() ?: return
            holder.bind(Frag.newsVOs[position])
        }

        override fun getItemCount(): Int  = targetRef.get()?.newsVOs?.size ?: 0

        /**
         * Example: an item with videoFlag 0 gives ARTICLE (0), while videoFlag 2 gives VIDEO (1).
         * A missing fragment gives -1.
         */
        override fun getItemViewType(position: Int): Int {
            val Frag = targetRef.get() ?: return -1
            return if (Frag.newsVOs[position].videoFlag == 0)
                ARTICLE
            else
                VIDEO
        }

    }

}
