/*
 * Shows a two-tab category browser, with the selected tab's subcategories in a vertical list on
 * the left and, on the right, a single list of entries with their tags. onCreate requests all
 * categories from ProductApi. RoomTypesCallback stores them in types and calls setTypeData(),
 * which labels the tabs, selects the first subcategory and builds the left list. Every selection
 * change, from a tab click or a left-list click, runs fetchChildrenTypes. Its
 * ChildrenTypesCallback stores childrenTypes and calls setChildrenTypeData. The shared fields
 * index, selectType and selectChildren must be updated before that fetch, because the fetch reads
 * selectChildren to choose what to load.
 */
package com.torvinia.health.news.v6.ui.activ

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ProductApi
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.TreasureChildrenTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.TreasureTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.CHILDREN_VO
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.ui.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiCallbacks

class TreasureActiv : BaseActivity() {

    var _leftback: ImageView? = null
    var _title_one_select: ImageView? = null
    var _title_two_select: ImageView? = null
    var _title_one: TextView? = null
    var _title_two: TextView? = null
    var _type_recycler: RecyclerView? = null
    var _data_recycler: RecyclerView? = null
    var _empty_gruop: Group? = null
    var _content_title: TextView? = null

    /**
     * Top-level categories parsed from the server. The tabs only work when the list holds at least
     * two, since index 1 is read from it.
     */
    var types: List<TYPE_VO>? = null
    var childrenTypes: List<CHILDREN_VO>? = null
    var typeAdapter: TreasureTypeAdapter? = null
    /**
     * The subcategory currently flagged with isSelect in the left list. Its id is what
     * fetchChildrenTypes sends, and null leads to the empty state.
     */
    var selectChildren: TYPE_VO? = null
    var selectType: TYPE_VO? = null
    /**
     * The active tab, 0 or 1, also used as the position into types.
     */
    var index: Int = 0

    private val listener = View.OnClickListener { v ->
        val id = v.id
        when (id) {
            R.id.leftback -> finish()
            R.id.title_one -> {
                // Tapping the tab that is already active returns here, so the list is not rebuilt
                // and no request is repeated.
                if (index == 0) return@OnClickListener
                index = 0
                changeRoomType()
            }
            R.id.title_two -> {
                if (index == 1) return@OnClickListener
                index = 1
                changeRoomType()
            }
        }
    }

    private fun _initViewElements() {
        _leftback = findViewById(R.id.leftback)
        _title_one_select = findViewById(R.id.title_one_select)
        _title_two_select = findViewById(R.id.title_two_select)
        _title_one = findViewById(R.id.title_one)
        _title_two = findViewById(R.id.title_two)
        _type_recycler = findViewById(R.id.type_recycler)
        _data_recycler = findViewById(R.id.data_recycler)
        _empty_gruop = findViewById(R.id.empty_gruop)
        _content_title = findViewById(R.id.content_title)

        _leftback?.setOnClickListener(listener)
        _title_one?.setOnClickListener(listener)
        _title_two?.setOnClickListener(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activity_treasure)
        _initViewElements()
        setData()
        isBigApp()
    }

    private fun setData() {
        lifecycleScope.launch {
            fetchRoomTypes()
        }
    }

    private suspend fun fetchRoomTypes() {
        withContext(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                ProductApi.getAllCategories(RoomTypesCallback(this@TreasureActiv))
            }
        }
    }

    /**
     * Does nothing until types holds two or more entries, so tab taps before the categories arrive
     * are ignored.
     */
    fun changeRoomType() {
        val list = this.types
        if (list != null && list.size >= 2) {
            val vo = list[index]
            selectType = vo
            var children: List<TYPE_VO>? = null
            if (vo != null) {
                children = vo.children
            }

            if (children != null) {
                // Clears the old flag before moving it. For example, if the third child of tab 0
                // was selected and the user returns to tab 0, only the first child is flagged
                // instead of both.
                selectChildren?.isSelect = false
                val child = children.getOrNull(0)
                selectChildren = child
                if (child != null) {
                    child.isSelect = true
                }
            }

            setTypeData(children)
            lifecycleScope.launch {
                fetchChildrenTypes()
            }

            // Updates the tab colours and underline markers after the lists so they match the new
            // index.
            val isFirst = index == 0
            _title_one?.setTextColor(
                if (isFirst) resources.getColor(R.color.title_selected) else resources.getColor(R.color.title_unselected)
            )
            _title_two?.setTextColor(
                if (isFirst) resources.getColor(R.color.title_unselected) else resources.getColor(R.color.title_selected)
            )
            _title_one_select?.visibility = if (isFirst) View.VISIBLE else View.GONE
            _title_two_select?.visibility = if (isFirst) View.GONE else View.VISIBLE
        }
    }

    /**
     * Runs once categories are parsed. With only one category the tab branch is skipped and
     * selectType stays null. Then children is null, setTypeData(null) builds nothing, and
     * fetchChildrenTypes shows the empty state.
     */
    fun setTypeData() {
        if (types != null && types!!.size != 0) {
            val list = types
            if (list != null) {
                if (list.size >= 2) {
                    val vo = list[index]
                    selectType = vo
                    // These fallback labels are used when a category has no name.
                    _title_one?.text = vo?.name ?: "健康专区"
                    _title_two?.text = list[1]?.name ?: "日化专区"
                }

                val children = selectType?.children
                if (children != null) {
                    val child = children.getOrNull(0)
                    selectChildren = child
                    if (child != null) {
                        child.isSelect = true
                    }
                }

                setTypeData(children)
            }
            lifecycleScope.launch {
                fetchChildrenTypes()
            }
        }
    }

    /**
     * Builds a fresh adapter over a copy of the list each time it is called. A null or empty list
     * leaves the left recycler as it was.
     */
    fun setTypeData(children: List<TYPE_VO>?) {
        if (children != null && children.size != 0) {
            typeAdapter = TreasureTypeAdapter(this.mActivity, children.toMutableList())
            typeAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    val item = typeAdapter?.datas?.get(position) as TYPE_VO?
                    if (item?.isSelect != true) {
                        selectChildren?.isSelect = false
                        item?.isSelect = true
                        selectChildren = item
                        typeAdapter?.notifyDataSetChanged()
                        lifecycleScope.launch {
                            fetchChildrenTypes()
                        }
                    }
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) = false
            })

            _type_recycler?.adapter = typeAdapter
            _type_recycler?.layoutManager = LinearLayoutManager(this.mActivity, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * Parses the category response and hands it to setTypeData on the main dispatcher, because
     * that method touches views. onError does nothing, so a failed load leaves the default tab
     * text and empty lists.
     */
    private class RoomTypesCallback(private val activ: TreasureActiv) : ApiCallbacks.ResponseCallback {
        override fun onSuccess(result: String) {
            activ.types = JsonParseUtil.parseTypes(result)
            if (!EmptyChecker.isEmpty2(activ.types)) {
                activ.lifecycleScope.launch(Dispatchers.Main) {
                    activ.setTypeData()
                }
            }
        }

        override fun onError(t: Throwable) {}
    }

    /**
     * Runs on Main so the visibility changes are made on the UI thread. Only the request call is
     * moved to IO. The data arrives later through ChildrenTypesCallback, and the returned value is
     * always Unit.
     */
    suspend fun fetchChildrenTypes(): Any = withContext(Dispatchers.Main) {
        // Shows the empty state before returning early.
        if (selectChildren == null) {
            _empty_gruop?.visibility = View.VISIBLE
            _data_recycler?.visibility = View.GONE
            return@withContext Unit
        }
        // A selected subcategory without an id is treated the same as having no selection.
        val id = selectChildren?.id
        if (id == null) {
            _empty_gruop?.visibility = View.VISIBLE
            _data_recycler?.visibility = View.GONE
            return@withContext Unit
        }
        withContext(Dispatchers.IO) {
            ProductApi.getCategoryList(id, ChildrenTypesCallback(this@TreasureActiv))
        }
        Unit
    }

    /**
     * Flattens entries and their tags into one list, with each entry followed by its tags. For
     * example, A with tags t1 and t2 plus B with none gives [A, t1, t2, B]. Each tag is given its
     * parent's id, its parent's name ("" when null) and a reference to its sibling tag list. An
     * empty list hides the recycler but does not change the empty group.
     */
    fun setChildrenTypeData() {
        val list = childrenTypes
        if (list != null && list.size != 0) {
            _empty_gruop?.visibility = View.GONE
            _data_recycler?.visibility = View.VISIBLE
            val data = ArrayList<Any>()
            for (childVo in list) {
                val childId = childVo.id
                val childName = childVo.name ?: ""
                data.add(childVo)

                val tags = childVo.tags
                if (tags != null) {
                    for (tagVo in tags) {
                        tagVo.parentId = childId
                        tagVo.parentName = childName
                        tagVo.tags = tags
                    }
                    data.addAll(tags)
                }
            }

            val adapter = TreasureChildrenTypeAdapter(this.mActivity, data)
            _data_recycler?.adapter = adapter
            _data_recycler?.layoutManager = LinearLayoutManager(this.mActivity, RecyclerView.VERTICAL, false)
        } else {
            _data_recycler?.visibility = View.GONE
        }
    }

    /**
     * Parses the entry list for the selected subcategory. An empty result or an error shows the
     * empty group instead of the list. onError switches to Main before changing the views.
     */
    private class ChildrenTypesCallback(private val activ: TreasureActiv) : ApiCallbacks.ResponseCallback {
        override fun onSuccess(result: String) {
            activ.childrenTypes = JsonParseUtil.parseChildren(result)
            if (!EmptyChecker.isEmpty2(activ.childrenTypes)) {
                activ.lifecycleScope.launch(Dispatchers.Main) {
                    activ.setChildrenTypeData()
                }
            } else {
                activ._empty_gruop?.visibility = View.VISIBLE
                activ._data_recycler?.visibility = View.GONE
            }
        }

        override fun onError(t: Throwable) {
            activ.lifecycleScope.launch(Dispatchers.Main) {
                activ._empty_gruop?.visibility = View.VISIBLE
                activ._data_recycler?.visibility = View.GONE
            }
        }
    }

    /**
     * Chooses the larger title and tab text sizes when CommonUtil.isBigApp() is true, and the
     * normal size for both otherwise.
     */
    fun isBigApp() {
        var titleSizeId = R.dimen.text_normal
        var textSizeId = R.dimen.text_normal
        if (CommonUtil.isBigApp()) {
            titleSizeId = R.dimen.content_title_big
            textSizeId = R.dimen.tab_title_big
        }

        // The unit is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels, so using px
        // avoids scaling the size twice.
        _content_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(titleSizeId))
        _title_one?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSizeId))
        _title_two?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSizeId))
    }
}
