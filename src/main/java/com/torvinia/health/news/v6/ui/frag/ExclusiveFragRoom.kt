/*
 * Shows a horizontal strip of category tabs and swaps the content of main_container to match the
 * selected tab. The tabs come from cached catalog data, with a fixed first tab of id 0 put in
 * front. A tab's id is used as its position in the list when scrolling and when events are looked
 * up. A tap on a tab and an EventBus TYPE_VO event both end in changeContentFragment. That method
 * records the selection in ProductCatalogApi, centres the tab and loads one child fragment.
 * onViewCreated sets the layout before any view is looked up.
 */
package com.torvinia.health.news.v6.ui.frag

import app.api.ProductCatalogApi
import app.health.tag.HealthTagConfig
import app.health.tag.JsonParseUtil
import app.health.tag.Logger

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.activ.ExclusiveFindActiv
import com.torvinia.health.news.v6.ui.adapter.ExclusiveTypeHeadAdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.JkgwUtils
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.ui.BaseFrag

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ExclusiveFragRoom : BaseFrag() {
    private lateinit var _main_container: FragmentContainerView
    private lateinit var _icon_exclusive_defalut_bg: ImageView
    private lateinit var _find_view_bg: View
    private lateinit var _type_one_recycler: RecyclerView
    private lateinit var _find_view_bg_big: View
    private lateinit var _small_gruop: Group
    private lateinit var _big_gruop: Group
    var adapter: ExclusiveTypeHeadAdapter? = null
    /**
     * Holds the id of the selected tab, which scrollToCenter then uses as an adapter position, so
     * ids and list positions must agree.
     */
    var curtentIndex = 0
    var layoutManager: LinearLayoutManager? = null
    private var selectHeadType: TYPE_VO? = null
    /**
     * Only the two find views open the search activity; a click from any other view id does
     * nothing here.
     */
    private val listener: View.OnClickListener = View.OnClickListener { v ->
        if (v.id == R.id.find_view_bg || v.id == R.id.find_view_bg_big) {
            val intent = Intent(mContext, ExclusiveFindActiv::class.java)
            mContext.startActivity(intent)
        }
    }
    /**
     * Class name of the last child fragment loaded; it is written only by loadFragment.
     */
    private var currentFragment = ""

    /**
     * Must run after setContentView2Base, because every lookup goes through requireView(); isJkgw
     * and isBigApp touch fields that are assigned just above them.
     */
    private fun _initViewElements() {
        _find_view_bg = requireView().findViewById(R.id.find_view_bg)
        _type_one_recycler = requireView().findViewById(R.id.type_one_recycler)
        _main_container = requireView().findViewById(R.id.main_container)
        _icon_exclusive_defalut_bg = requireView().findViewById(R.id.icon_exclusive_defalut_bg)
        _find_view_bg_big = requireView().findViewById(R.id.find_view_bg_big)
        _small_gruop = requireView().findViewById(R.id.small_gruop)
        _big_gruop = requireView().findViewById(R.id.big_gruop)
        isJkgw()
        isBigApp()
    }

    private fun _initView() {
        _find_view_bg.setOnClickListener(listener)
        _find_view_bg_big.setOnClickListener(listener)
        _icon_exclusive_defalut_bg.setOnClickListener(listener)
        // setData also loads the default child fragment, so the container is filled even before
        // the tabs arrive.
        setData()
    }

    private fun loadFragment(fragment: Fragment) {
        // replace keeps at most one child in the container, and commit applies it asynchronously.
        childFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commit()
        currentFragment = fragment.javaClass.name
    }

    private fun scrollToCenter(position: Int) {
        // When the target tab is not laid out, its width is estimated as the smaller of the first
        // two tabs' widths, falling back to 74dp for either one that is missing.
        val llm = _type_one_recycler.layoutManager as LinearLayoutManager
        var childWidth: Int
        val view = llm.findViewByPosition(position)
        childWidth = if (view == null) {
            val firstView = llm.findViewByPosition(0)
            val secondView = llm.findViewByPosition(1)
            val minWidth = CommonUtil.dip2px(mActivity, 74f)
            minOf(firstView?.width ?: minWidth, secondView?.width ?: minWidth)
        } else {
            view.width
        }
        val recyclerWidth = _type_one_recycler.width - _type_one_recycler.paddingLeft
        // Offset that centres the tab. For example, a recycler 1080px wide with 24px padding on
        // each side and a 200px tab gives (1056 - 24 - 200) / 2 = 416.
        val target = (recyclerWidth - _type_one_recycler.paddingRight - childWidth) / 2
        llm.scrollToPositionWithOffset(position, target)
    }

    /**
     * Null until the cache callback runs. After that, index 0 is the fixed tab and the parsed
     * types follow.
     */
    var types: MutableList<TYPE_VO>? = null
    private fun setData() {
        // The default ExclusiveFrag is loaded below whether or not this callback has fired yet.
        ProductCatalogApi.loadCached(object : ProductCatalogApi.CachedCallback {
            override fun onSuccess(result: String) {
                types = JsonParseUtil.parseTypes(result).toMutableList()
                // The fixed tab gets id 0 and starts selected, so it matches the ExclusiveFrag
                // loaded by default.
                val zhuanshudawu = TYPE_VO()
                zhuanshudawu.name = "专属大厅"
                zhuanshudawu.id = 0
                zhuanshudawu.isSelect = true
                types?.add(0, zhuanshudawu)
                selectHeadType = zhuanshudawu
                setexclusiveHeadRecycler(types)
            }
        })
        loadFragment(ExclusiveFrag())
    }

    /**
     * A null or empty list leaves the recycler without an adapter or layout manager.
     */
    private fun setexclusiveHeadRecycler(types: List<TYPE_VO>?) {
        if (types != null && types.size > 0) {
            for (type in types) {
                when (type.id) {
                    // Types with ids 5, 6 and 7 are stored on ProductCatalogApi for use outside
                    // this fragment.
                    5 -> ProductCatalogApi.secondaryType = type
                    6 -> ProductCatalogApi.tertiaryType = type
                    7 -> ProductCatalogApi.quaternaryType = type

                }
            }
            adapter = ExclusiveTypeHeadAdapter(mActivity, R.layout.item_layout_exclusive_head, types)
            adapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    val mTagsAdapter = adapter
                    val item = if (mTagsAdapter != null) mTagsAdapter.getDatas()?.get(position) as TYPE_VO? else null
                    // Tapping the tab that is already selected returns early, so the content is
                    // not reloaded.
                    if (item != null && item.isSelect) {
                        return
                    }
                    // Moves the select flag from the old tab to the new one, then redraws the
                    // whole list.
                    selectHeadType?.isSelect = (false)
                    item?.isSelect = (true)
                    selectHeadType = item
                    adapter?.notifyDataSetChanged()
                    changeContentFragment(item?.id)
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
            _type_one_recycler?.adapter = adapter
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            _type_one_recycler?.layoutManager = layoutManager
        }
    }


    fun changeContentFragment(tag: Int?) {

        // A null id throws here. Ids outside 0 to 8 still update the index and scroll the tab into
        // view, but leave the content unchanged.
        curtentIndex = tag!!
        // Set before any child fragment is built, so the new fragment can read the current
        // selection.
        ProductCatalogApi.primaryType = selectHeadType
        scrollToCenter(curtentIndex)
        when (tag) {
            0 -> loadFragment(ExclusiveFrag())
            1 -> {
                loadFragment(PromotionFrag())
                //资料推广
                RcordUtils.recodeClickDeaflut(RcordConfig.ECAP_PromotionMaterials_Click)
            }

            2 -> {
                // Ids 2 to 6 all open ThreeLevelClassFrag with the selected type; they differ only
                // in the click event they record.
                loadFragment(ThreeLevelClassFrag(selectHeadType))
                //健康方案
                RcordUtils.recodeClickDeaflut(RcordConfig.ECAP_HealthSolutions_Click)
            }

            3 -> {
                loadFragment(ThreeLevelClassFrag(selectHeadType))
                //产品讲解
                RcordUtils.recodeClickDeaflut(RcordConfig.ECAP_ProductGuide_Click)
            }

            4 -> {
                loadFragment(ThreeLevelClassFrag(selectHeadType))
                //设备操作
                RcordUtils.recodeClickDeaflut(RcordConfig.ECAP_DeviceOperation_Click)
            }

            5 -> {
                loadFragment(ThreeLevelClassFrag(selectHeadType))
                //健康知识
                RcordUtils.recodeClickDeaflut(RcordConfig.ECAP_HealthKnowledge_Click)
            }

            6 -> {
                loadFragment(ThreeLevelClassFrag(selectHeadType))
                //专家讲座
                RcordUtils.recodeClickDeaflut(RcordConfig.ECAP_ExpertLectures_Click)
            }

            7 -> {
                loadFragment(ClientFrag(selectHeadType))
                //客户管理
                RcordUtils.recodeClickDeaflut(RcordConfig.ECAP_ClientManagement_Click)
            }

            8 -> {
                loadFragment(SecondaryClassFrag(selectHeadType))
                //品牌宣传
                RcordUtils.recodeClickDeaflut(RcordConfig.ECAP_BrandPromotion_Click)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout has to be in place before _initViewElements looks up views.
        setContentView2Base(R.layout.v6_frg_exclusive)
        _initViewElements()
        _initView()
        // Registration is checked first, and unregistering happens only in onDestroy. A view
        // recreated on the same instance therefore does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        HealthTagConfig.refreshTags()
    }


    fun isBigApp() {

        if (CommonUtil.isBigApp()) {

            _big_gruop.setVisibility(View.VISIBLE)
            // INVISIBLE keeps the small group's layout space in big mode, while GONE removes the
            // big group entirely in small mode.
            _small_gruop.setVisibility(View.INVISIBLE)
        } else {
            _big_gruop.setVisibility(View.GONE)
            _small_gruop.setVisibility(View.VISIBLE)
        }
    }


    fun isJkgw() {

        // When logged in, the default background's visibility is set later by the callback.
        // Otherwise it is shown at once, as in the closed case.
        if (App.isLoggedIn()) {
            JkgwUtils.isJkgwState(object : JkgwUtils.Companion.OnisJkgwState {

                override fun onSucess(isOpen: Boolean) {
                    if (isOpen) {
                        _icon_exclusive_defalut_bg.setVisibility(View.GONE)
                        // Records permission value 0 when the state is open and 1 when it is
                        // closed or the user is logged out.
                        RcordUtils.recodeClickPermissionDeaflut(
                            RcordConfig.ExclusiveSectionPage,
                            0
                        )
                    } else {
                        _icon_exclusive_defalut_bg.setVisibility(View.VISIBLE)
                        RcordUtils.recodeClickPermissionDeaflut(
                            RcordConfig.ExclusiveSectionPage,
                            1
                        )
                    }
                }
            })

        } else {
            _icon_exclusive_defalut_bg.setVisibility(View.VISIBLE)
            RcordUtils.recodeClickPermissionDeaflut(RcordConfig.ExclusiveSectionPage, 1)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe
    public fun onMessgeEvent(type: TYPE_VO?) {

        if (type != null) {
            Logger.debug("ExclusiveFragRoom--ExclusiveFragRoom-:${type?.id}>>")
            // Matching is by name and case-sensitive; an event naming the current tab is ignored.
            if (selectHeadType?.name.equals(type.name, false)) {
                return
            }
            val tag = type.id
            //如果搜索的缓存没有 不进线
            val item = types?.getOrNull(tag) ?: return
            selectHeadType?.isSelect = (false)
            item?.isSelect = (true)
            selectHeadType = item
            adapter?.notifyDataSetChanged()
            changeContentFragment(type?.id)
        }
    }
}
