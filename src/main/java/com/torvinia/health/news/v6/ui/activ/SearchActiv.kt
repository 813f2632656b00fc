/*
 * Runs a search screen for acupoints, foods and news that keeps a history of recent queries and
 * shows the results that SearchApi returns. Submitting from the keyboard or tapping a history chip
 * calls _searchData. That method puts the query at the front of the "@"-delimited history string
 * in App.spUtil and sends the request. On success the parsed SEARCHLIST_VO goes into bean, and
 * _showSearchData redraws the history and fills the three result sections. The history chips are
 * rebuilt from storage on each redraw rather than kept in memory.
 */
package com.torvinia.health.news.v6.ui.activ

import app.util.JsonParseUtil

import app.api.SearchApi

import app.net.ApiClient

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torvinia.health.App
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.view.SearchItem
import com.torvinia.health.news.v6.util.view.WarpLinearLayout
import com.torvinia.health.news.v6.vo.SEARCHLIST_VO
import com.torvinia.health.news.v6.vo.SEARCH_VO
import com.torvinia.health.ui.BaseActivity

/**
 * Views are bound in _initView, so every lateinit view field must be bound there before any other
 * method reads it.
 */
class SearchActiv : BaseActivity() {
    private lateinit var l_search //查询结果lin
            : LinearLayout
    private lateinit var tv_search //查询的关键字
            : TextView
    private lateinit var tv_num //搜索的数量
            : TextView
    private var et_search: EditText? = null
    private lateinit var tv_kong: TextView
    private lateinit var l_history //历史记录列表
            : WarpLinearLayout
    //清空搜索历史
    private lateinit var img_del: ImageView
    private var leftback //返回
            : ImageView? = null
    private lateinit var tv_acupoint //穴位
            : TextView
    private lateinit var tv_food //食物
            : TextView
    private lateinit var tv_news //资讯
            : TextView
    /**
     * Holds the last parsed search response; it stays null until the first successful callback and
     * each later success replaces it.
     */
    private var bean: SEARCHLIST_VO? = null
    private lateinit var l_acupoint //穴位列表
            : LinearLayout
    private lateinit var l_food //食物列表
            : LinearLayout
    private lateinit var l_news //资讯列表
            : LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_search)
        mContext = this
        // _initView must run before _showData, because _showData writes into l_history and
        // tv_kong.
        _initView()
        _showData()
    }

    private fun _initView() {
        l_search = findViewById<View>(ViewIds.l_search) as LinearLayout
        tv_search = findViewById<View>(ViewIds.tv_search) as TextView
        tv_num = findViewById<View>(ViewIds.tv_num) as TextView
        tv_kong = findViewById<View>(ViewIds.tv_kong) as TextView
        l_history = findViewById<View>(ViewIds.l_history) as WarpLinearLayout
        img_del = findViewById<View>(ViewIds.img_del) as ImageView
        leftback = findViewById<View>(ViewIds.leftback) as ImageView
        tv_acupoint = findViewById<View>(ViewIds.tv_acupoint) as TextView
        tv_food = findViewById<View>(ViewIds.tv_food) as TextView
        tv_news = findViewById<View>(ViewIds.tv_news) as TextView
        l_acupoint = findViewById<View>(ViewIds.l_acupoint) as LinearLayout
        l_food = findViewById<View>(ViewIds.l_food) as LinearLayout
        l_news = findViewById<View>(ViewIds.l_news) as LinearLayout
        et_search = findViewById<View>(ViewIds.et_search) as EditText
        // Only the DONE action is handled: the keyboard is hidden, the search runs and true
        // consumes the event, while any other action returns false for default handling.
        et_search!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = v.context
                    .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0) //隐藏软键盘
                _searchData()
                return@setOnEditorActionListener true
            }
            false
        }
        // The placeholder text is cleared while the box has focus and restored when focus leaves
        // it.
        et_search!!.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    et_search!!.setHint("")
                } else {
                    et_search!!.setHint("搜索穴位/食材/资讯")
                }
            }
        })
        // Stores an empty history string, then reruns _showData so the chips and tv_kong
        // visibility are recomputed from it.
        img_del.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                App.spUtil.setSearchHistory("")
                _showData()
            }
        })
        if (leftback != null) {
            leftback!!.setOnClickListener { finish() }
        }
    }

    //执行搜索
    fun _searchData() {
        l_search.findFocus()
        var content: String = et_search!!.getText().toString()
        // The query is stored and sent only when CommonUtil.isStringEmpty reports true for it;
        // otherwise nothing happens.
        if (!CommonUtil.isStringEmpty(content)) {
            return
        }
        //记录下搜索历史
        var history: String = App.spUtil.getSearchHistory()
        // Each entry is wrapped as "@text@" and prepended after any earlier copy is removed, so a
        // repeated query moves to the front. Example: history "@cold@@flu@" plus query "flu" gives
        // "@flu@" + "@cold@" = "@flu@@cold@".
        history = "@" + content + "@" + history.replace("@$content@", "")
        App.spUtil.setSearchHistory(history)
        // Only success updates the screen; onError is empty, so a failed request leaves bean, the
        // results and the chips as they were, though the history was already saved.
        SearchApi.searchList(content, object : ApiClient.ResultCallback {

            override fun onSuccess(result: String) {
                bean = JsonParseUtil.parseClass(result, SEARCHLIST_VO::class.java) as SEARCHLIST_VO?
                _showSearchData()
            }

            override fun onError(e: Throwable) {}
        })
    }

    //展示历史搜索
    fun _showData() {
        l_history.removeAllViews()
        var history: String = App.spUtil.getSearchHistory()
        // When CommonUtil.isStringEmpty reports false, tv_kong is shown and no chips are built.
        if (!CommonUtil.isStringEmpty(history)) {
            tv_kong.setVisibility(View.VISIBLE)
            return
        } else {
            tv_kong.setVisibility(View.GONE)
        }
        // Adjacent delimiters give empty pieces: "@flu@@cold@" splits to "", "flu", "", "cold", ""
        // and dropLastWhile removes only the trailing one.
        val r = history.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var idx2 = 0
        for (result in r) {
            // The listener field is reassigned on every pass; the chip's own click handler does
            // the same fill-and-search steps.
            listener = View.OnClickListener {
                et_search!!.setText(result)
                _searchData()
            }
            if (CommonUtil.isStringEmpty(result)) {
                // idx2 counts chips already added, so at most 21 are shown (idx2 0 through 20);
                // each later entry has its "@text@" removed from the stored history.
                if (idx2 > 20) {
                    history = history.replace("@$result@", "")
                    App.spUtil.setSearchHistory(history)
                } else {
                    idx2++
                    l_history.addView(
                        SwSearchHistoryItem(
                            mContext,
                            result,
                            listener
                        )
                    )
                }
            }
        }
    }

    //展示搜索的数据
    fun _showSearchData() {
        // Redraws the history first, so it includes the query that _searchData just stored.
        _showData()
        l_search.setVisibility(View.VISIBLE)
        tv_search.setText(et_search!!.getText().toString())
        tv_num.setText("0")
        // All headers are hidden and lists cleared first, so a section missing from this response
        // keeps nothing from the previous search.
        tv_acupoint.setVisibility(View.GONE)
        tv_food.setVisibility(View.GONE)
        tv_news.setVisibility(View.GONE)
        l_acupoint.removeAllViews()
        l_food.removeAllViews()
        l_news.removeAllViews()
        // A null response still leaves the panel visible with the query and a count of "0".
        if (bean == null) {
            return
        }
        var num = 0
        // A header is shown and its rows are added only when CommonUtil.isListEmpty reports true
        // for that list; the last SearchItem argument is 1 for acupoint rows, 2 for food and 3 for
        // news.
        if (CommonUtil.isListEmpty(bean?.acupointList)) {
            // The acupoint size initialises num and the food and news sizes add to it. Example: 2
            // acupoints, 3 foods and a skipped news list set tv_num to "5".
            num = bean?.acupointList?.size ?: 0
            tv_acupoint.setVisibility(View.VISIBLE)
            for (aBean: SEARCH_VO? in bean?.acupointList!!) {
                l_acupoint.addView(SearchItem(mContext, aBean?.contentImg, aBean?.contentTitle, aBean?.contentID, 1))
            }
        }
        if (CommonUtil.isListEmpty(bean?.foodList)) {
            num += bean?.foodList?.size ?: 0
            tv_food.setVisibility(View.VISIBLE)
            for (aBean: SEARCH_VO? in bean?.foodList!!) {
                l_food.addView(SearchItem(mContext, aBean?.contentImg, aBean?.contentTitle, aBean?.contentID, 2))
            }
        }
        if (CommonUtil.isListEmpty(bean?.newsList)) {
            num += bean?.newsList?.size ?: 0
            tv_news.setVisibility(View.VISIBLE)
            for (aBean: SEARCH_VO? in bean?.newsList!!) {
                l_news.addView(SearchItem(mContext, aBean?.contentImg, aBean?.contentTitle, aBean?.contentID, 3))
            }
        }
        tv_num.setText("" + num)
    }

    /**
     * A history chip inflated from item_search_history. As an inner class it writes content into
     * the activity's et_search on tap and then calls _searchData.
     */
    inner class SwSearchHistoryItem(context: Context?, val content: String?,
                                    listener: View.OnClickListener?) : LinearLayout(context) {
        private var mContext: Context? = null
        private lateinit var tv_history: TextView
        private fun init(context: Context?) {
            mContext = context
            LayoutInflater.from(mContext).inflate(ResourceIdsPrimary.item_search_history, this, true)
            tv_history = findViewById<View>(ViewIds.tv_history) as TextView
            tv_history.setOnClickListener {
                et_search?.setText(content)
                _searchData()
            }
        }

        /**
         * init(context) must run first because it binds tv_history, which the next line sets.
         */
        init {
            init(context)
            tv_history.setText(content)
        }
    }

    /**
     * Holds the click handler created for the last history entry handled in _showData.
     */
    var listener: View.OnClickListener? = null
}
