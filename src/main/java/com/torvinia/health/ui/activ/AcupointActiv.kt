/*
 * Shows acupoint categories in one list and the acupoints of the chosen category in a three-column
 * grid, with keyword search and a toolbar link to a picture viewer. onCreate wires the views and
 * starts the category and picture loads. Each fetch clears its list on the main thread, calls an
 * AcupointApi method on the IO dispatcher, and its success callback relaunches on lifecycleScope
 * to parse the JSON into KV_VO pairs and refresh an adapter. Both nested adapters read
 * categoryVOs, acupointVOs and selectedPosition straight from the activity, so these fields are
 * what the lists display. Loading the categories also loads the first category's acupoints; later
 * taps go through onCategoryClick.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.AcupointApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.KV_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Receives category taps from CategoryAdapter, which calls onCategoryClick only after it has moved
 * selectedPosition to the tapped row.
 */
class AcupointActiv : BaseActivity(), OnAcupointCategoryClickListener {
    /**
     * Index into categoryVOs of the highlighted category; it stays -1 until CategoryAdapter binds
     * its first row and sets it to 0. onCategoryClick indexes categoryVOs with it.
     */
    private var selectedPosition: Int = -1
    private lateinit var _search_edittext: SearchView
    private lateinit var _search: TextView
    lateinit var _acupoint_list_title: TextView
    lateinit var _acupoint_list_title_detail: TextView
    lateinit var _categories: RecyclerView
    lateinit var _acupoints: RecyclerView

    /**
     * The show methods replace these lists instead of filling them, and the adapters re-read the
     * fields on every call, so a swap appears on the next notifyDataSetChanged.
     */
    var categoryVOs = mutableListOf<KV_VO>()
    var acupointVOs = mutableListOf<KV_VO>()
    // Counts acupoint list requests; only the response to the latest one is shown. Main thread only.
    private var acupointRequestId = 0

    /**
     * The id is taken on the main thread before the grid is cleared. If category A and then B are
     * tapped, they get ids 1 and 2, and A's late reply fails the check in onSuccess, so only B's
     * acupoints appear.
     */
    suspend fun fetchAcupointAcupoints(categoryID: String) {
        withContext(Dispatchers.Main) {
            val requestId = ++acupointRequestId
            acupointVOs.clear()
            _acupoints.adapter?.notifyDataSetChanged()
            withContext(Dispatchers.IO) {
                AcupointApi.loadAcupointList(categoryID, object : ApiClient.ResultCallback {
                    override fun onError(t: Throwable) {
                        // The callback may come on any thread; relaunching on lifecycleScope moves
                        // the toast onto the main thread and ties it to the activity's lifecycle.
                        lifecycleScope.launch {
                            ToastUtil.show("穴位列表加载失败，请稍后重试")
                        }
                    }

                    override fun onSuccess(result: String) {
                        lifecycleScope.launch {
                            if (requestId == acupointRequestId) {
                                showAcupointAcupoints(result)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Category loads take no request id, so the reply that finishes parsing last fills the list.
     */
    private suspend fun fetchAcupointCategories() {
        withContext(Dispatchers.Main) {
            categoryVOs.clear()
            _categories.adapter?.notifyDataSetChanged()
            withContext(Dispatchers.IO) {
                AcupointApi.loadAcupointChannels(object : ApiClient.ResultCallback {
                    override fun onError(t: Throwable) {
                        lifecycleScope.launch {
                            ToastUtil.show("穴位分类加载失败，请稍后重试")
                        }
                    }
                    override fun onSuccess(result: String) {
                        lifecycleScope.launch {
                            showAcupointCategories(result)
                        }
                    }
                })
            }
        }
    }

    /**
     * Nothing is shown while this runs. Only a non-empty reply gives the toolbar's right text a
     * click listener, which opens LongImageActiv with the URL list under "IMGS". On error this
     * code sets no listener and shows nothing.
     */
    private suspend fun fetchAcupointImgs() {
        withContext(Dispatchers.IO) {
            AcupointApi.loadAcupointPictures(object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                }

                override fun onSuccess(result: String) {
                    val list = JsonParseUtil.parseAcupointImgs(result)
                    if (CommonUtil2.isEmpty2(list)) {
                        ToastUtil.show("服务端穴位图列表加载失败，请联系客服")
                        LogUtil.error("AcupointActiv onSuccess: 经络养生-穴位图 返回数据为空${list}")
                        return
                    }
                    _base_right_text.setOnClickListener {
                        val i = Intent(mContext, LongImageActiv::class.java)
                        i.putStringArrayListExtra("IMGS", ArrayList(list))
                        i.putExtra("TITLE", "穴位图")
                        startActivity(i)
                    }
                }
            })
        }
    }

    /**
     * Clears the grid, then asks the server for acupoints matching the query. Errors are ignored,
     * so a failed search leaves the grid empty.
     */
    suspend fun searchAcupoints(query: String) {
        withContext(Dispatchers.Main) {
            acupointVOs.clear()
            _acupoints.adapter?.notifyDataSetChanged()
            withContext(Dispatchers.IO) {
                AcupointApi.searchAcupoints(query, object : ApiClient.ResultCallback {
                    override fun onError(t: Throwable) {
                    }

                    override fun onSuccess(result: String) {
                        lifecycleScope.launch {
                            showSearchedAcupoints(result)
                        }
                    }
                })
            }
        }
    }

    /**
     * Reads the current id before parsing on IO and compares again on Main, so a fetch started
     * during parsing makes this list be dropped. An empty reply still replaces acupointVOs without
     * notifying the adapter; the grid was already cleared by the fetch.
     */
    suspend fun showAcupointAcupoints(result: String) {
        val requestId = acupointRequestId
        withContext(Dispatchers.IO) {
            val list = JsonParseUtil.parseKvList(result).toMutableList()
            withContext(Dispatchers.Main) {
                if (requestId != acupointRequestId) return@withContext
                acupointVOs = list
                if (!CommonUtil2.isEmpty2(acupointVOs)) {
                    // post runs the refresh on the view's message queue, after any layout pass
                    // already under way.
                    _acupoints.post {
                        _acupoints.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * With at least one category, refreshes the list, puts the first category in the pane header,
     * hides the detail link and loads that category. For a reply of ("1", "Lung"), ("2", "Heart")
     * the header reads "Lung" and fetchAcupointAcupoints("1") runs. An empty reply does nothing
     * more.
     */
    suspend fun showAcupointCategories(result: String) {
        withContext(Dispatchers.IO) {
            categoryVOs = JsonParseUtil.parseKvList(result).toMutableList()
            if (!CommonUtil2.isEmpty2(categoryVOs)) {
                withContext(Dispatchers.Main) {
                    _categories.post {
                        _categories.adapter?.notifyDataSetChanged()
                    }
                    val first_channel_id = categoryVOs[0].key
                    _acupoint_list_title.text = categoryVOs[0].value
                    _acupoint_list_title_detail.visibility = View.GONE
                    fetchAcupointAcupoints(first_channel_id)
                }
            }
        }
    }

    /**
     * The header and detail link are set before parsing, so the header changes even when the reply
     * holds no results.
     */
    suspend fun showSearchedAcupoints(result: String) {
        withContext(Dispatchers.Main) {
            _acupoint_list_title.text = "搜索结果"
            _acupoint_list_title_detail.visibility = View.GONE
            withContext(Dispatchers.IO) {
                acupointVOs = JsonParseUtil.parseKvList(result).toMutableList()
                if (!CommonUtil2.isEmpty2(acupointVOs)) {
                    withContext(Dispatchers.Main) {
                        _acupoints.post {
                            _acupoints.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * The fetch runs in its own coroutine, while the header is set at once from the row already
     * stored in selectedPosition. Key "0" hides the detail link; any other key shows it.
     */
    override fun onCategoryClick(categoryID: String) {
        lifecycleScope.launch {
            fetchAcupointAcupoints(categoryID)
        }
        _acupoint_list_title.text = categoryVOs[selectedPosition].value
        if (categoryID == "0") {
            _acupoint_list_title_detail.visibility = View.GONE
        } else {
            _acupoint_list_title_detail.visibility = View.VISIBLE
        }
        // The listener reads selectedPosition when tapped, not when set, so it opens a shareable
        // web page for whatever category is highlighted then.
        _acupoint_list_title_detail.setOnClickListener {
            val i = Intent(this, WebViewShareActivity::class.java)
            i.putExtra("TITLE", categoryVOs[selectedPosition].value)
            i.putExtra("URL", "https://www.acupoint-health.example/xsd/acupoint/showacupointchannel.jspx?contentID=" + categoryVOs[selectedPosition].key)
            i.putExtra("SHARING_CHANNELS", intArrayOf(0, 1))
            i.putExtra("WX_TYPE", "WXWebpageObject")
            i.putExtra("WX_TITLE", categoryVOs[selectedPosition].value)
            i.putExtra("WX_URL", "https://www.acupoint-health.example/xsd/acupoint/showacupointchannel.jspx?contentID=" + categoryVOs[selectedPosition].key)
            startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.ACUPOINT_ACTIVITY)
        showToolBar("经络养生")
        showBackBtn()
        showRightText("穴位图")
        _search_edittext = findViewById(ViewIds.SEARCH_EDIT)
        // Only submitting the query searches; typing returns true and does nothing else.
        _search_edittext.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                lifecycleScope.launch {
                    // A null query turns into the text "null" through toString.
                    searchAcupoints(query.toString())
                }
                return true
            }
        })
        // Looks up SearchView's inner text field by its AppCompat id to show the cursor with a
        // custom drawable; the null check skips this when the field is not found.
        val src_text = _search_edittext.findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text)
        if (src_text != null) {
            src_text.isCursorVisible = true
            src_text.setTextCursorDrawable(ResourcesCompat.getDrawable(src_text.resources, ResourceIdsGroup3.CURSOR_DRAWABLE, null))
        }
        _search = findViewById(ViewIds.SEARCH)
        _acupoint_list_title = findViewById(ViewIds.ACUPOINT_LIST_TITLE)
        _acupoint_list_title_detail = findViewById(ViewIds.ACUPOINT_LIST_TITLE_DETAIL)
        _search.setOnClickListener {
            // Reads the SearchView text at tap time, so the button searches whatever is typed,
            // submitted or not.
            val query = _search_edittext.query.toString()
            lifecycleScope.launch {
                searchAcupoints(query)
            }
        }
        _categories = findViewById(ViewIds.CATEGORIES)
        _categories.adapter = CategoryAdapter(this)
        _categories.layoutManager = LinearLayoutManager(mContext)
        _categories.isNestedScrollingEnabled = false
        marginNavigation(_categories)
        _acupoints = findViewById(ViewIds.ACUPOINTS)
        _acupoints.adapter = AcupointAdapter(this)
        _acupoints.layoutManager = GridLayoutManager(this, 3)
        _acupoints.isNestedScrollingEnabled = false
        marginNavigation(_acupoints)

        // The picture and category loads run in separate coroutines with no order between them.
        lifecycleScope.launch {
            fetchAcupointImgs()
        }
        lifecycleScope.launch {
            fetchAcupointCategories()
        }
    }
    /**
     * Keeps the activity only through a WeakReference; once it is collected the grid reports zero
     * items and binding does nothing.
     */
    class AcupointAdapter(activity: AcupointActiv) :
        RecyclerView.Adapter<AcupointAdapter.ViewHolder>() {
        private val targetRef = WeakReference(activity)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(ResourceIdsPrimary.ACUPOINT_ITEM, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            val acupoint = targetRef.get() ?: return
            val acupointVO = acupoint.acupointVOs[position]
            holder.bind(acupointVO)
            // Each tapped acupoint opens a web page whose contentID is its key, and the same URL
            // and title are passed for sharing.
            holder.itemView.setOnClickListener {
                val i = Intent(holder.itemView.context, WebViewShareActivity::class.java)
                i.putExtra("TITLE", acupointVO.value)
                i.putExtra("URL", "https://www.acupoint-health.example/xsd/acupoint/showacupointnew.jspx?contentID=" + acupointVO.key)
                i.putExtra("SHARING_CHANNELS", intArrayOf(0, 1))
                i.putExtra("WX_TYPE", "WXWebpageObject")
                i.putExtra("WX_TITLE", acupointVO.value)
                i.putExtra("WX_URL", "https://www.acupoint-health.example/xsd/acupoint/showacupointnew.jspx?contentID=" + acupointVO.key)
                holder.itemView.context.startActivity(i)
            }
        }

        override fun getItemCount(): Int {
            val acupoint = targetRef.get()
            return acupoint?.acupointVOs?.size ?: 0
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _name: TextView = itemView.findViewById(ViewIds.NAME)

            fun bind(acupoint: KV_VO?) {
                // A null item or null value shows as empty text.
                _name.text = acupoint?.value ?: ""
            }
        }
    }
    /**
     * Draws category rows, highlights the row at selectedPosition and passes taps on to
     * onCategoryClick.
     */
    class CategoryAdapter(activity: AcupointActiv) :
        RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
        private val targetRef = WeakReference(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(ResourceIdsPrimary.CATEGORY_ITEM, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val activ = targetRef.get() ?: return
            val categoryVO = activ.categoryVOs[position]
            // The row is filled with the category's value; the key is kept for the click callback.
            holder.get_name().text = categoryVO.value

            // 默认选中第一项
            if (activ.selectedPosition == -1) {
                activ.selectedPosition = 0
            }
            // 设置选中状态
            if (position == activ.selectedPosition) {
                // Rows are recycled, so the background is set on every bind for both the selected
                // and unselected case.
                holder.itemView.setBackgroundResource(ResourceIdsGroup3.SELECTED_BG)
            } else {
                holder.itemView.setBackgroundResource(0) // 无背景
            }

            // 设置点击事件
            holder.itemView.setOnClickListener {
                // 更新选中状态
                notifyItemChanged(activ.selectedPosition) // 刷新之前选中的项
                notifyItemChanged(activ.selectedPosition)
                activ.selectedPosition = position // 更新选中的位置
                notifyItemChanged(activ.selectedPosition) // 刷新当前选中的项

                // 调用回调接口
                activ.onCategoryClick(categoryVO.key)
            }
        }

        /**
         * Returns zero once the activity is gone, so the list then shows no rows.
         */
        override fun getItemCount(): Int {
            val activ = targetRef.get()
            return activ?.categoryVOs?.size ?: 0
        }
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _name: TextView = itemView.findViewById(ViewIds.NAME)
            /**
             * Exposes the name view so onBindViewHolder can set its text.
             */
            fun get_name(): TextView {
                return _name
            }
        }
    }
}
