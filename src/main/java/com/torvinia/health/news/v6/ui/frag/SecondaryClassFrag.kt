/*
 * Shows a list of sub-types taken from a cached type list, plus the brands or schemes loaded for
 * the selected sub-type. onViewCreated binds the views, requests the cached types and calls
 * setData. When the cached result arrives, setTypeData picks the sub-types by headType id, sets
 * typeId and the empty-state text and image, selects the first sub-type and calls setData again.
 * setData dispatches on typeId to one of two loaders, and each loader either refills its list
 * behind a fresh adapter or shows the empty group. Tapping an unselected sub-type moves the
 * selection flag and reloads.
 */
package com.torvinia.health.news.v6.ui.frag

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ContentRepository
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.adapter.ExclusiveBrandAdapter
import com.torvinia.health.news.v6.ui.adapter.ExclusiveSchemeListAdapter
import com.torvinia.health.news.v6.ui.adapter.ExclusiveSeconTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.vo.BRAND_VO
import com.torvinia.health.news.v6.vo.SCHEME_VO
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.ui.BaseFrag

/**
 * 方案或品牌二级分类列表
 */

class SecondaryClassFrag(headType: TYPE_VO?) : BaseFrag() {

    /**
     * Its id decides which child list and which empty-state resources setTypeData uses; an id
     * other than 2 or 8 leaves the sub-type list null.
     */
    var headType: TYPE_VO? = headType
    /**
     * The id of this sub-type is the key sent to both loaders.
     */
    var selectType: TYPE_VO? = null
    /**
     * These lists last as long as the fragment; each successful load clears and refills them
     * rather than replacing them.
     */
    var brands: MutableList<BRAND_VO>? = ArrayList()
    var promotions: MutableList<SCHEME_VO>? = ArrayList()
    /**
     * Only setTypeData changes this from its initial 0, and setData branches on it.
     */
    var typeId: Int = 0
    var _type_recycler: RecyclerView? = null
    var brandAdapter: ExclusiveBrandAdapter? = null
    var schemeAdapter: ExclusiveSchemeListAdapter? = null
    var _data_recycler: RecyclerView? = null
    var _empty_img: ImageView? = null
    var _empty_tv: TextView? = null
    var _empty_gruop: Group? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.secondaryClassLayout)
        initViewElements()
        setType()
        // This call runs before the cached types are handled, so with typeId still 0 it loads
        // nothing.
        setData()
    }

    private fun initViewElements() {
        _empty_tv = requireView().findViewById(ViewIds.emptyTv)
        _empty_img = requireView().findViewById(ViewIds.emptyImg)
        _type_recycler = requireView().findViewById(ViewIds.typeRecycler)
        _data_recycler = requireView().findViewById(ViewIds.dataRecycler)
        _empty_gruop = requireView().findViewById(ViewIds.emptyGroup)
    }

    private fun setType() {
        // setTypeData runs only from this success callback, and no error case is handled here.
        ContentRepository.requestCachedResult(object : ContentRepository.ContentCallback {
            override fun onSuccess(result: String) {
                setTypeData(JsonParseUtil.parseTypeList(result))
            }
        })
    }

    fun setData() {
        // 2: scheme list, 8: brand list
        when (typeId) {
            2 -> setSchemeDatas()
            8 -> setBrandDatas()
        }
        // The vertical layout manager is set on every call, even when no loader runs; the loaders
        // set it again on success.
        _data_recycler?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
    }

    fun setTypeData(models: List<TYPE_VO>) {
        var types: MutableList<TYPE_VO>? = null
        when (headType?.id) {
            2 -> {
                // The model list is read by position: headType id 2 reads element 1 and id 8 reads
                // element 7, and that element's children become the sub-types.
                types = models[1]?.children
                typeId = 2
                _empty_tv?.text = getString(ResourceIdsSecondary.emptySchemeText)
                _empty_img?.setImageResource(ResourceIdsGroup3.emptySchemeImage)
            }
            8 -> {
                types = models[7]?.children
                typeId = 8
                _empty_tv?.text = getString(ResourceIdsSecondary.emptyBrandText)
                _empty_img?.setImageResource(ResourceIdsGroup3.emptyBrandImage)
            }
        }
        // The first sub-type starts selected, so the first data load uses its id; with no matching
        // headType, both types and selectType stay null.
        selectType = types?.get(0)?.apply { isSelect = true }
        val adapter = ExclusiveSeconTypeAdapter(mActivity, types)
        adapter.onItemClickListener = object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                val model = adapter.datas[position] as TYPE_VO
                // Tapping the item that is already selected returns early, so the same data is not
                // reloaded.
                if (model.isSelect) {
                    return
                }
                // The old flag is cleared before the new one is set, so only one sub-type is
                // marked; setData then reloads for the new selectType.
                selectType?.isSelect = false
                model.isSelect = true
                selectType = model
                adapter.notifyDataSetChanged()
                setData()
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        }
        _type_recycler?.adapter = adapter
        _type_recycler?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        // This call does the first real load, since typeId and selectType are now set.
        setData()
    }


    fun setBrandDatas() {
        val id = selectType?.id
        // The id is sent as text; on error the empty group is shown and the data list hidden.
        ContentRepository.loadBrandPromotions(id.toString(), object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                _empty_gruop?.visibility = View.VISIBLE
                _data_recycler?.visibility = View.GONE
            }

            override fun onSuccess(result: String) {
                // An empty body returns without touching visibility, so whatever the previous load
                // showed stays on screen.
                if (CommonUtil2.isEmpty2(result)) return
                val datas: MutableList<BRAND_VO>? = JsonParseUtil.parseObjectList<BRAND_VO>(result, BRAND_VO::class.java)
                // A null or empty parsed list is handled like an error and shows the empty state.
                if (datas == null || datas.isEmpty() || datas.size == 0) {
                    _empty_gruop?.visibility = View.VISIBLE
                    _data_recycler?.visibility = View.GONE
                    return
                }
                _data_recycler?.visibility = View.VISIBLE
                _empty_gruop?.visibility = View.GONE
                brands?.clear()
                brands?.addAll(datas)
                // Each success builds a new adapter around the same brands list.
                brandAdapter = ExclusiveBrandAdapter(mActivity, brands!!)
                _data_recycler?.adapter = brandAdapter
                _data_recycler?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            }

        })
    }

    fun setSchemeDatas() {
        val id = selectType?.id
        // Works like setBrandDatas, with the scheme request, the promotions list and the scheme
        // adapter, and the same empty and error handling.
        ContentRepository.loadSolutionInfos(id.toString(), object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                _empty_gruop?.visibility = View.VISIBLE
                _data_recycler?.visibility = View.GONE
            }

            override fun onSuccess(result: String) {
                if (CommonUtil2.isEmpty2(result)) return
                val datas = JsonParseUtil.parseObjectList<SCHEME_VO>(result, SCHEME_VO::class.java)
                if (datas == null || datas.isEmpty() || datas.size == 0) {
                    _empty_gruop?.visibility = View.VISIBLE
                    _data_recycler?.visibility = View.GONE
                    return
                }
                _data_recycler?.visibility = View.VISIBLE
                _empty_gruop?.visibility = View.GONE
                promotions?.clear()
                promotions?.addAll(datas)
                schemeAdapter = ExclusiveSchemeListAdapter(mActivity, promotions!!)
                _data_recycler?.adapter = schemeAdapter
                _data_recycler?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            }

        })
    }

}
