/*
 * Builds a scrolling health content page in one of two modes, chosen by CommonUtil.isBigApp(). In
 * big-app mode only the cached type list is loaded and shown in a two-column grid through
 * ExclusiveRootBigAdapter. Otherwise six loads are started. Each callback fills its own section
 * list, stores it in dataMap under a fixed key and then calls dataChange. dataChange builds a
 * vertical list with ExclusiveRootAdapter whenever all six keys are present. onViewCreated must
 * set the layout and find the recycler before any load starts.
 */
package com.torvinia.health.news.v6.ui.frag

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.HealthApi
import app.api.ProductCatalogApi
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.HealthLayoutIds
import com.torvinia.health.news.v6.ui.adapter.ExclusiveRootAdapter
import com.torvinia.health.news.v6.ui.adapter.ExclusiveRootBigAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO
import com.torvinia.health.news.v6.vo.DEVICE_VO
import com.torvinia.health.news.v6.vo.EXCLUSIVE_FOCUS_VO
import com.torvinia.health.news.v6.vo.LIVE_VO
import com.torvinia.health.news.v6.vo.MANUAL_VO
import com.torvinia.health.news.v6.vo.SCHEME_VO
import com.torvinia.health.news.v6.vo.TITLE_VO
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.ui.BaseFrag
import network.ApiCallbacks

/**
 * Each section list below is a field reused across callbacks. It is cleared before being refilled
 * and is stored by reference in dataMap.
 */
class ExclusiveFrag : BaseFrag() {
    /**
     * Assigned in _initViewElements. Both adapter paths read it, so neither may run before
     * onViewCreated reaches that step.
     */
    private lateinit var _recycler: RecyclerView

    // Section lists keyed by their position (0..5); the page is built once all six have reported
    var dataMap : MutableMap<Int, Any> = mutableMapOf()
    /**
     * The flattened row list handed to ExclusiveRootAdapter. dataChange clears it and rebuilds it
     * from dataMap keys 0 to 5 in that order.
     */
    private val models: MutableList<Any> = mutableListOf()
    /**
     * Holds a single element: the whole parsed type list, so the types form one row rather than
     * one row each.
     */
    private val heads: MutableList<Any> = mutableListOf()
    /**
     * Mixes plain rows and nested lists. It holds the watch time, a title, the course list as one
     * element, the banner list as one element, and a trailing LIVE_VO.
     */
    private val focuss: MutableList<Any> = mutableListOf()
    /**
     * promotions, manuals, devices and healths each hold a TITLE_VO header (types 2, 3, 4 and 100)
     * followed by at most two items. A list stays as it was when its load fails or returns
     * nothing.
     */
    var promotions: MutableList<Any> = mutableListOf()
    var manuals: MutableList<Any> = mutableListOf()
    var devices: MutableList<Any> = mutableListOf()
    var healths: MutableList<Any> = mutableListOf()

    /**
     * In big-app mode only the type header is loaded, and it goes to the grid adapter instead of
     * dataMap.
     */
    private fun _initView() {
        if(CommonUtil.isBigApp()){
            setHeadType()
        }else{
            setData()
        }
    }

    private fun _initViewElements() {
        _recycler = requireView().findViewById(HealthResourceIds.frag_news_recycler)
    }

    /**
     * The call order does not fix the row order; each section's dataMap key decides where it
     * appears.
     */
    private fun setData(){
        setHeadType()
        setExclusivefocus()
        setSchemeDatas()
        setManualDatas()
        setDeviceDatas()
        setHealthDatas()
    }

    /**
     * Key 0 is written only from this onSuccess, so the non-big page cannot be built until this
     * cached result arrives.
     */
    private fun setHeadType(){
        ProductCatalogApi.loadCached(object : ProductCatalogApi.CachedCallback {
            override fun onSuccess(json: String) {
                val list = JsonParseUtil.parseTypes(json)
                if(CommonUtil.isBigApp()){
                    setBigAppAdapter(list)
                }else{
                    heads.clear()
                    // The list is added as one element, not item by item, so heads ends with size
                    // 1.
                    heads.add(list)
                    dataMap[0] = heads
                    dataChange()
                }
            }
        })
    }

    /**
     * For example, if keys 0, 1, 2 and 4 are stored but 3 and 5 are not, size is 4 and nothing
     * happens. Whichever of the last two callbacks arrives second makes size 6 and triggers the
     * build.
     */
    fun dataChange(){
        if(dataMap.size == 6){
            models.clear()
            // Fixed key order sets the on-screen section order, whatever order the responses came
            // in. Every value stored by this class is a MutableList, so the cast holds.
            dataMap[0]?.let { models.addAll(it as Collection<Any>) }
            dataMap[1]?.let { models.addAll(it as Collection<Any>) }
            dataMap[2]?.let { models.addAll(it as Collection<Any>) }
            dataMap[3]?.let { models.addAll(it as Collection<Any>) }
            dataMap[4]?.let { models.addAll(it as Collection<Any>) }
            dataMap[5]?.let { models.addAll(it as Collection<Any>) }
            // A new adapter and layout manager are created on every build, replacing the previous
            // ones.
            val model = ExclusiveRootAdapter(mActivity, models)
            _recycler.adapter = model
             _recycler.layoutManager = LinearLayoutManager(
                 mActivity,
                     RecyclerView.VERTICAL, false)
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is set first because _initViewElements looks up the recycler by id right
        // after.
        setContentView2Base(HealthLayoutIds.frag_exclusive)
        _initViewElements()
        _initView()
    }

    /**
     * The parameter models shadows the field of the same name. The grid receives the parsed type
     * list directly, and dataMap is not touched.
     */
    fun setBigAppAdapter(models: List<TYPE_VO>){
        val modelBig = ExclusiveRootBigAdapter(mActivity, models)
        _recycler.adapter = modelBig
        val layBig = GridLayoutManager(context, 2, RecyclerView.VERTICAL , false)
        _recycler.layoutManager = layBig
        // 8dp is converted to pixels and applied as the margin on all four sides. The cast
        // requires the recycler's layout params to be margin params.
        val dp8 =  CommonUtil.dip2px(mActivity, 8f)
        val params = _recycler.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(dp8, dp8, dp8, dp8)
        _recycler.layoutParams = params
    }

    /**
     * Fills key 4. Every path (error, blank JSON, null or empty list) still stores devices and
     * calls dataChange, so this section never keeps the page from being built.
     */
    fun setDeviceDatas() {
        ProductCatalogApi.loadAllDeviceOperations(object : ApiCallbacks.ResponseCallback {
            override fun onError(error: Throwable) {
               dataMap[4] = devices
               dataChange()
            }

            override fun onSuccess(json: String) {
                // Text that EmptyChecker.isEmpty2 reports as empty skips parsing and falls to the
                // final else.
                if (!EmptyChecker.isEmpty2(json)) {
                    val productDeviceOperations =
                        JsonParseUtil.parseList(json, DEVICE_VO::class.java)
                    if (productDeviceOperations != null && !productDeviceOperations.isEmpty() && productDeviceOperations.size != 0) {
                        devices.clear()
                        val headType = TITLE_VO()
                        headType.type = 4
                        devices.add(headType)
                        // For example, five devices give [title(type 4), d0, d1], and one device
                        // gives [title, d0].
                        if (productDeviceOperations.size >= 2) {
                            val see2 =
                                productDeviceOperations.subList(
                                    0,
                                    2
                                )
                            devices.addAll(see2)
                        } else {
                            devices.addAll(productDeviceOperations)
                        }
                        dataMap[4] = devices
                        dataChange()
                    } else {
                        dataMap[4] = devices
                        dataChange()
                    }

                } else {
                    dataMap[4] = devices
                    dataChange()
                }

            }
        })
    }

    /**
     * Fills key 1 from a single parsed object rather than a list.
     */
    fun setExclusivefocus(){
        ProductCatalogApi.loadFocus(object : ApiCallbacks.ResponseCallback {
            override fun onError(error: Throwable) {
                dataMap[1] = focuss
                dataChange()
            }

            override fun onSuccess(json: String) {
                val exclusiveFocusVO = JsonParseUtil.parseObject(json, EXCLUSIVE_FOCUS_VO::class.java) as EXCLUSIVE_FOCUS_VO?
                if (exclusiveFocusVO != null) {
                    focuss.clear()
                    val watchTime = exclusiveFocusVO.watchTime
                    // A null watch time is simply left out of the section.
                    watchTime?.let { focuss.add(it) }

                    var courseTwoVos = exclusiveFocusVO.courseList
                    if (courseTwoVos != null && courseTwoVos.size > 0) {
                        // The type-0 title row is added only when the course list is non-empty.
                        // The courses then follow as one nested element.
                        val title = TITLE_VO()
                        title.type = 0
                        focuss.add(title)
                        focuss.add(courseTwoVos)
                    }

                    val bannerVos = exclusiveFocusVO.bannerList
                    if (bannerVos != null && bannerVos.size > 0) {
                        // i always equals i1, so each banner gets its own position: three banners
                        // get indexes 0, 1 and 2.
                        var i = 0
                        for (i1 in bannerVos.indices) {
                            bannerVos[i1].setIndex(i)
                            i++
                        }
                        focuss.add(bannerVos)
                    }
                    // Appended whenever the object parses, so a parsed focus section always ends
                    // with this row and its fixed title.
                    val livea = LIVE_VO()
                    livea.title = "健康美丽课堂"
                    focuss.add(livea)
                    dataMap[1] = focuss
                    dataChange()
                } else {
                    dataMap[1] = focuss
                    dataChange()
                }
            }
        })
    }

    /**
     * Fills key 5 with up to two courses under a type-100 title, using the same fallback pattern
     * as setDeviceDatas.
     */
    fun setHealthDatas(){
        HealthApi.getUpToDateCourses(object : ApiCallbacks.ResponseCallback {
            override fun onError(error: Throwable) {
                dataMap[5] = healths
                dataChange()
            }

            override fun onSuccess(json: String) {
                if (!EmptyChecker.isEmpty2(json)) {
                    val list = JsonParseUtil.parseList(json, COURSE_TWO_VO::class.java)
                    if (list != null && !list.isEmpty() && list.size != 0) {
                        val headType = TITLE_VO()
                        headType.type = 100
                        healths.clear()
                        healths.add(headType)
                        // For example, three courses give [title, c0, c1]. The header is added
                        // only after clear, so a repeat call does not duplicate it.
                        if (list.size >= 2) {
                            val arrayList =
                                list.subList(0, 2)
                            healths.addAll(arrayList)
                        } else {
                            healths.addAll(list)
                        }
                        dataMap[5] = healths
                        dataChange()
                    } else {
                        dataMap[5] = healths
                        dataChange()
                    }
                } else {
                    dataMap[5] = healths
                    dataChange()
                }
            }
        })
    }

    /**
     * Fills key 3 with up to two manuals under a type-3 title. Any failure still stores the
     * current manuals list.
     */
    fun setManualDatas() {
        ProductCatalogApi.loadAllProductManuals(object : ApiCallbacks.ResponseCallback {
            override fun onError(error: Throwable) {
                dataMap[3] = manuals
                dataChange()
            }

            override fun onSuccess(json: String) {
                if (!EmptyChecker.isEmpty2(json)) {
                    val list = JsonParseUtil.parseList(json, MANUAL_VO::class.java)
                    if (list != null && !list.isEmpty() && list.size != 0) {
                        val headType = TITLE_VO()
                        headType.type = 3
                        manuals.clear()
                        manuals.add(headType)
                        // subList keeps the first two entries; a single manual is added as is.
                        if (list.size >= 2) {
                            val arrayList =
                                list.subList(0, 2)
                            manuals.addAll(arrayList)
                        } else {
                            manuals.addAll(list)
                        }
                        dataMap[3] = manuals
                        dataChange()
                    } else {
                        dataMap[3] = manuals
                        dataChange()
                    }
                } else {
                    dataMap[3] = manuals
                    dataChange()
                }
            }
        })
    }

    /**
     * Fills key 2, stored in promotions, with up to two solutions under a type-2 title.
     */
    fun setSchemeDatas() {
        ProductCatalogApi.loadAllSolutions(object : ApiCallbacks.ResponseCallback {
            override fun onError(error: Throwable) {
                dataMap[2] = promotions
                dataChange()
            }

            override fun onSuccess(json: String) {
                if (!EmptyChecker.isEmpty2(json)) {
                    val list = JsonParseUtil.parseList(json, SCHEME_VO::class.java)
                    if (list != null && !list.isEmpty() && list.size != 0) {
                        promotions.clear()
                        val headType = TITLE_VO()
                        headType.type = 2
                        promotions.add(headType)
                        // For example, four solutions give [title, s0, s1]; an empty list leaves
                        // promotions unchanged.
                        if (list.size >= 2) {
                            val arrayList =
                                list.subList(0, 2)
                            promotions.addAll(arrayList)
                        } else {
                            promotions.addAll(list)
                        }
                        dataMap[2] = promotions
                        dataChange()
                    } else {
                        dataMap[2] = promotions
                        dataChange()
                    }
                } else {
                    dataMap[2] = promotions
                    dataChange()
                }
            }
        })
    }

}
