/*
 * Lists health management plans filtered by a category row and a search keyword. onCreate reads
 * the keyword from the intent, then setData requests the categories; TypeListCallback passes them
 * to headTypeRecycler, which marks the first as selected and calls getRecyclerData. That request
 * shows either the list or the empty group, and each tap on another category moves the selection
 * and repeats it. selectHeadType and keyword are the shared state every list request reads.
 */
package com.torvinia.health.news.v6.ui.activ

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.HealthRecordApi
import app.health.tag.JsonParseUtil

import com.torvinia.health.DimenIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.HomeHealthCourseAdapter
import com.torvinia.health.news.v6.ui.adapter.TypeHorLineAdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.HEALTH_TYPE_VO
import com.torvinia.health.news.v6.vo.HEALTH_VO
import com.torvinia.health.ui.BaseActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import network.ApiCallbacks

class MyHealthSchemeActiv : BaseActivity() {
    var _leftback: ImageView? = null
    var _find_text_hint: TextView? = null
    var _right_title: TextView? = null
    var _find_view_bg: View? = null
    var _type_one_recycler: RecyclerView? = null
    var _data_recycler: RecyclerView? = null
    var _empty_gruop: Group? = null
    var _head_title: TextView? = null

    var adapterType: TypeHorLineAdapter? = null
    var adapterData: MultiItemTypeAdapter<Any>? = null

    /**
     * Taken from the intent extra keyword, or empty when absent, and sent with every list request.
     */
    var keyword = ""
    /**
     * The category currently marked selected; its id filters the list, and 0 is sent while it is
     * still null.
     */
    var selectHeadType:HEALTH_TYPE_VO? = null

    private fun _initViewElements() {
        _leftback = findViewById(HealthResourceIds.leftback)
        _find_text_hint = findViewById(HealthResourceIds.find_text_hint)
        _right_title = findViewById(HealthResourceIds.right_title)
        _find_view_bg = findViewById(HealthResourceIds.find_view_bg)
        _type_one_recycler = findViewById(HealthResourceIds.type_one_recycler)
        _data_recycler = findViewById(HealthResourceIds.data_recycler)
        _empty_gruop = findViewById(HealthResourceIds.empty_gruop)
        _head_title = findViewById(HealthResourceIds.head_title)
        _leftback?.setOnClickListener(listener)
        _right_title?.setOnClickListener(listener)
        _find_view_bg?.setOnClickListener(listener)

    }

    /**
     * Asks for the managements of the selected category and keyword. A null or empty parse result
     * hides the list and shows the empty group; any other result shows the list and hands the
     * items to setRecyclerData.
     */
    private fun getRecyclerData(){
        val id:Int = selectHeadType?.id?: 0
        HealthRecordApi.listManagementsByCategory(
            id,keyword,
            object : ApiCallbacks.ResponseCallback {
                // On error the list is hidden and the empty group shown, as for an empty result.
                override fun onError(t: Throwable) {
                    _data_recycler?.visibility = View.GONE;
                    _empty_gruop?.visibility = View.VISIBLE;
                }
                override fun onSuccess(result: String) {
                    val listData = JsonParseUtil.parseList(result, HEALTH_VO::class.java)
                    if (listData == null || listData.size == 0) {
                        _data_recycler?.visibility = View.GONE;
                        _empty_gruop?.visibility = View.VISIBLE;
                        return
                    }
                    _data_recycler?.visibility = View.VISIBLE;
                    _empty_gruop?.visibility = View.GONE;
                    setRecyclerData(listData)
                }
            })
    }

    /**
     * A null or empty list leaves the row without an adapter and makes no list request. Otherwise
     * the first category is selected and its list requested before the row's adapter and
     * horizontal layout are attached.
     */
    internal fun headTypeRecycler(listData: List<HEALTH_TYPE_VO>?) {
        if (listData != null && listData.size > 0) {
            selectHeadType = listData[0]
            selectHeadType?.isSelect = true
            getRecyclerData()
            adapterType = TypeHorLineAdapter(mActivity, listData)
            adapterType?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    val datas = adapterType?.datas
                    if (datas != null) {
                        val bean = datas[position]
                        if (bean is HEALTH_TYPE_VO) {
                            // Tapping the category already selected returns early, so no repeat
                            // request is made.
                            if (bean.isSelect){
                                return;
                            }

                            // The previous selection is cleared before the tapped one is marked;
                            // the whole row is then redrawn and the list fetched for the new id.
                            selectHeadType?.isSelect = false
                            bean.isSelect = true
                            selectHeadType = bean

                            adapterType?.notifyDataSetChanged()
                            getRecyclerData()
                        }
                    }
                }

                override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                    return false
                }
            }
            )
            _type_one_recycler?.setAdapter(adapterType)
            val linearLayoutManager =
                LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            _type_one_recycler?.setLayoutManager(linearLayoutManager)
        }
    }


    /**
     * Hops to IO and straight back to Main, so the category request starts on the main thread; its
     * result reaches headTypeRecycler through TypeListCallback.
     */
    private suspend fun setData() {
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                //获取健康管理分类
                HealthRecordApi.getCategoryList(TypeListCallback(this@MyHealthSchemeActiv))
            }
        }
    }


    /**
     * Back closes the screen; right_title and the search bar each open another activity.
     */
    private val listener = View.OnClickListener { v: View ->
        when (v.id) {
            HealthResourceIds.leftback -> {
                finish()
            }

            HealthResourceIds.right_title -> {
                startActivity(Intent(this, MyHealthSchemeJoinActiv::class.java))
            }

            HealthResourceIds.find_view_bg -> {
                startActivity(Intent(this, MyHealthSchemeFindActiv::class.java))
            }
        }
    }

    /**
     * The keyword is set before setData runs, and list requests wait for the categories, so every
     * request sees it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(LayoutIds.my_health_scheme)
        _initViewElements()
        lifecycleScope.launch {
            keyword = intent.getStringExtra("keyword")?:""
            if (CommonUtil.isStringEmpty(keyword)){
                _find_text_hint?.text = keyword
            }
            setData()
        }
        isBigApp()
    }

    /**
     * Builds a new adapter and vertical layout manager for each result instead of updating the old
     * ones.
     */
    fun setRecyclerData(models: List<HEALTH_VO>) {
        //健康方案课程
        adapterData = HomeHealthCourseAdapter(mActivity, models)
        _data_recycler?.adapter = adapterData

        val linearLayout = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        _data_recycler?.layoutManager = linearLayout

    }

    /**
     * In large mode the header takes the big title size, and right_title and the hint both take
     * the big body size, since hintSize is copied from titleSize after titleSize changes;
     * otherwise each keeps its normal size.
     */
    fun isBigApp(){
        val bigApp = CommonUtil.isBigApp()
        var headTitleSize = DimenIds.headTitleSize
        var titleSize = DimenIds.titleSize
        var hintSize = DimenIds.hintSize

        if (bigApp){
            headTitleSize = DimenIds.bigTitleSize
            titleSize = DimenIds.bigBodySize
            hintSize = titleSize
        }
        _head_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(headTitleSize))
        _right_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(titleSize))
        _find_text_hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(hintSize))
    }
}
