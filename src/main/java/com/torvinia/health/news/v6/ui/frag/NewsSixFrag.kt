/*
 * Runs a news screen with a search box, a horizontal strip of items and a vertical paged list that
 * supports pull-to-refresh and load-more. Each NewsApi callback is wrapped in a cancellable
 * coroutine on the IO dispatcher, and the JSON it returns is parsed into NEWS_VO lists. Those
 * lists are then handed to the main thread to build or update the adapters. The vertical adapter
 * and the loaders share newsVOs and page, and the views must be looked up in _initView before any
 * fetch touches them.
 */
package com.torvinia.health.news.v6.ui.frag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.NewsApi
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import com.torvinia.health.App
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.ResIdsA
import com.torvinia.health.news.v6.ui.adapter.NewsHorTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.NewsImgListAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.NEWS_VO
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.activ.NewsSearchActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import me.jingbin.library.ByRecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsSixFrag : BaseFrag() {

    private val colorMode = App.ColorMode()

    private lateinit var _find_tv: EditText
    private lateinit var _big_gruop: Group
    lateinit var _hor_recycler: RecyclerView
    lateinit var _ver_recycler: ByRecyclerView

    /**
     * This same list instance is handed to NewsImgListAdapter, so it is only cleared and refilled
     * in place; assigning a new list would leave the adapter showing the old one.
     */
    @JvmField
    val newsVOs = mutableListOf<NEWS_VO>()

    var adapter: NewsImgListAdapter? = null

    /**
     * Holds the currentPage reported by the last parsed response, not the page that was requested.
     */
    var page: Int = 1

    private fun _initView() {
        _find_tv = requireView().findViewById(HealthResourceIds.resId2131362155)
        _hor_recycler = requireView().findViewById(HealthResourceIds.resId2131362247)
        _ver_recycler = requireView().findViewById(HealthResourceIds.resId2131363004)
        _big_gruop = requireView().findViewById(HealthResourceIds.resId2131361934)
        // Tapping this view requests the horizontal strip again.
        requireView().findViewById<TextView>(HealthResourceIds.resId2131362331).setOnClickListener {
            lifecycleScope.launch {
                fetchPEOPLE_ALL_SEE()
            }
        }

        _find_tv.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled; returning false lets the editor treat any
                // other action its default way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard()
                    val intent = Intent(
                        mContext, NewsSearchActivity::class.java
                    )
                    intent.putExtra("keyword", _find_tv.getText().toString())
                    startActivity(intent)
                    return true
                }
                return false
            }
        })

        // Asks for the page after the last reported one; if a response carries no usable
        // currentPage, page stays the same and the next load-more asks for the same page again.
        _ver_recycler.setOnLoadMoreListener(object : ByRecyclerView.OnLoadMoreListener {
            override fun onLoadMore() {
                lifecycleScope.launch {
                    fetchNEWS(page + 1)
                }
            }
        })

        _ver_recycler.setOnRefreshListener(object : ByRecyclerView.OnRefreshListener {
            override fun onRefresh() {
                lifecycleScope.launch {
                    fetchNEWS(1)
                }
            }
        })
    }

    suspend fun fetchNEWS(page: Int) {
        withContext(Dispatchers.IO) {
            // Resumes with the response body, or null on network failure. If the coroutine is
            // cancelled, for example when repeatOnLifecycle stops, the underlying Retrofit call is
            // cancelled too.
            val callR = suspendCancellableCoroutine<String?> {
                val callR = NewsApi.fetchNews(page, object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        it.resume(response.body())
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        it.resume(null)
                    }
                })
                it.invokeOnCancellation {
                    callR.cancel()
                }
            }
            // An empty or null body ends the loading state with loadMoreFail on the main thread
            // and skips setNews, even for a refresh request.
            if (EmptyChecker.isEmpty2(callR)) {
                withContext(Dispatchers.Main) { _ver_recycler.loadMoreFail() }
                return@withContext
            }
            val temps = JsonParseUtil.parseList(callR, NEWS_VO::class.java)
            // currentPage is read from the raw JSON text. For example, "3" sets page to 3 with
            // isRefresh false, so the items are appended, while "1" marks a refresh so setNews
            // first clears the list.
            val pages = JsonParseUtil.extractField("currentPage", callR.toString())
            var isRefresh = false
            if (CommonUtil.isStringChangeIntState(pages)) {
                this@NewsSixFrag.page = pages.toInt()
                if (this@NewsSixFrag.page == 1) {
                    isRefresh = true
                }
            }
            setNews(temps, isRefresh)
        }
    }

    suspend fun fetchPEOPLE_ALL_SEE() = withContext(Dispatchers.IO) {
        val callR = suspendCancellableCoroutine<String?> {
            val callR = NewsApi.fetchPeopleAllSee(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    it.resume(response.body())
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    it.resume(null)
                }
            })
            it.invokeOnCancellation {
                callR.cancel()
            }
        }
        // The display runs as a separate job in the fragment's scope, so this function returns
        // without waiting for the adapter to be set.
        lifecycleScope.launch {
            showPEOPLE_ALL_SEE(callR)
        }
    }

    suspend fun showPEOPLE_ALL_SEE(response: String?) {
        withContext(Dispatchers.Main) {
            val temps = JsonParseUtil.parseList(response, NEWS_VO::class.java)
            // When the parsed list is empty, the previously shown horizontal adapter stays in
            // place.
            if (EmptyChecker.isEmpty2(temps)) return@withContext
            val adapter = NewsHorTypeAdapter(mActivity, temps)
            _hor_recycler!!.adapter = adapter
            _hor_recycler!!.layoutManager =
                LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        }
    }

    fun hideKeyboard() {
        val inputMethodManager = requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // 获取当前活动的视图（即有焦点的视图）
        val view = requireActivity().currentFocus
        // 只有当视图不为 null 且窗口令牌不为 null 时才隐藏键盘
        if (view != null) {
            val windowToken = view.windowToken
            if (windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    fun isBigApp() {
        var vis = View.VISIBLE
        // The group is hidden when CommonUtil.isBigApp() returns true and shown otherwise.
        if (CommonUtil.isBigApp()) vis = View.GONE
        _big_gruop.visibility = vis
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView2Base(ResIdsA.newsSixFragLayout)
        // _initView looks up views with requireView, so it runs after the content layout is set.
        _initView()
        viewLifecycleOwner.lifecycleScope
            .launch {
                // Each time the view reaches STARTED, both requests run concurrently and the
                // vertical list starts again from page 1; leaving STARTED cancels them.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    val deferred1 = async {
                        fetchPEOPLE_ALL_SEE()
                    }
                    val deferred2 = async {
                        newsVOs.clear()
                        page = 1
                        fetchNEWS(page)
                    }

                    deferred1.await()
                    deferred2.await()
                }
            }
        isBigApp()
    }


    /**
     * viewp is true when the response reported page 1, meaning a refresh.
     */
    suspend fun setNews(temps: List<NEWS_VO>, viewp: Boolean) {
        withContext(Dispatchers.Main) {
            if (EmptyChecker.isEmpty2(temps)) return@withContext
            // The first usable result, or one arriving after the recycler has lost its adapter,
            // replaces the list contents and creates a fresh vertical adapter.
            if (adapter == null || _ver_recycler.adapter == null) {
                newsVOs.clear()
                newsVOs.addAll(temps)
                adapter = NewsImgListAdapter(
                    mActivity,
                    newsVOs
                )
                _ver_recycler!!.adapter = adapter
                _ver_recycler!!.layoutManager =
                    LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            } else {
                // On a refresh the old items are dropped and the refresh indicator stops; in both
                // cases the load-more state is completed, the new items are appended and the whole
                // list is redrawn.
                if (viewp) {
                    newsVOs.clear()
                    _ver_recycler!!.isRefreshing = false
                }
                _ver_recycler!!.loadMoreComplete()
                newsVOs.addAll(temps)
                adapter?.notifyDataSetChanged()
            }
        }
    }


}
