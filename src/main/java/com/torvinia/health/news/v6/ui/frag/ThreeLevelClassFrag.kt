/*
 * A fragment that shows a catalogue loaded through ProductCatalogApi in three parts: a vertical
 * type list, a wrapping row of sub-types that can collapse to a fixed height, and a data list. The
 * head type decides what the data list holds: schemes, manuals, device operations, health courses
 * or student courses. onViewCreated binds the views, reads the cached catalogue and passes it to
 * setTypeData, which picks the branch and then calls setTwoType and setData. setData loads data
 * for the selected sub-type, or for the type itself when it has no sub-types. Scheme, manual and
 * device loads drop responses for a selection that has since changed. Course loads run in
 * lifecycle-bound jobs through separate callback classes that write back into this fragment's
 * public fields.
 */
package com.torvinia.health.news.v6.ui.frag

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ProductCatalogApi
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.StringIds
import com.torvinia.health.news.v6.ui.adapter.ExclusiveCourseAdapter
import com.torvinia.health.news.v6.ui.adapter.ExclusiveDeviceAdapter
import com.torvinia.health.news.v6.ui.adapter.ExclusiveManualAdapter
import com.torvinia.health.news.v6.ui.adapter.ExclusiveSchemeListAdapter
import com.torvinia.health.news.v6.ui.adapter.ExclusiveSeconTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.ExclusiveThreeTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO
import com.torvinia.health.news.v6.vo.DEVICE_VO
import com.torvinia.health.news.v6.vo.MANUAL_VO
import com.torvinia.health.news.v6.vo.SCHEME_VO
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.dialog.DialogManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.ApiCallbacks

/**
 * headType's id (2 to 6) selects the catalogue branch and the kind of data loaded. Any other id
 * leaves typeId at 0, so setData loads nothing.
 */
class ThreeLevelClassFrag(
    var headType: TYPE_VO? = null
) : BaseFrag() {

    /**
     * All view fields stay null until _initViewElements looks them up.
     */
    var _type_recycler: RecyclerView?= null
    var _two_recycler: RecyclerView?= null
    var _data_recycler: RecyclerView ?= null
    var _more: ImageView?= null
    var _notice_gruop: Group?= null
    var _empty_gruop: Group?= null
    var _notice_more: ImageView?= null
    var _empty_tv: TextView?= null
    var _empty_img: ImageView?= null
    var _notice_title: TextView?= null
    var _notice_bg: View?= null

    /**
     * Type chosen in the vertical list; its children fill the sub-type row.
     */
    var selectType: TYPE_VO?= null
    /**
     * Selected entry of the sub-type row, or null when the type has no children; loads prefer its
     * id over selectType's.
     */
    var twoTypeSelect: TYPE_VO?= null
    /**
     * Installed on the data recycler at the end of every setData call. Load callbacks that receive
     * items replace it with their own adapter.
     */
    var adapterData: MultiItemTypeAdapter<Any>?= null

    /**
     * Copy of the head type id set by setTypeData. It chooses what setData loads and is 0 until
     * then.
     */
    var typeId = 0
    /**
     * True while the sub-type row is collapsed to the 30 height.
     */
    var isClose = false
    /**
     * Once set, the layout listener stops changing the more button's visibility. Every more click
     * sets it, and setTwoType clears it.
     */
    var isCloseMore = false

    /**
     * The single list object handed to twoAdapter. setTwoType clears and refills it, so
     * notifyDataSetChanged is enough after the first call.
     */
    var twoTypes = mutableListOf<TYPE_VO>()
    var twoAdapter: ExclusiveThreeTypeAdapter? = null

    /**
     * The two selectType ids that isSignTypeIdState treats as the sign quick reference type.
     */
    var PRODUCTION_SIGN_QUICK_REFERENCE_ID: Int = 173

    var TEST_SIGN_QUICK_REFERENCE_ID: Int = 151

    /** 方案详情 **/
    var schemeAdapter: ExclusiveSchemeListAdapter? = null
    /**
     * These lists are refilled on every successful load and passed to the adapters with !!, so
     * they must stay non-null.
     */
    var promotions: MutableList<SCHEME_VO>? = mutableListOf()

    /** 说明书 **/
    var manualAdapter: ExclusiveManualAdapter? = null
    var manuals: MutableList<MANUAL_VO>? = mutableListOf()

    /** 设备操作 **/
    var deviceAdapter: ExclusiveDeviceAdapter? = null
    var devices: MutableList<DEVICE_VO>? = mutableListOf()

    /** 健康课程 **/
    var healthCourseAdapter: ExclusiveCourseAdapter? = null
    var healthCourses: MutableList<COURSE_TWO_VO>? = mutableListOf()

    /** 学员课程 **/
    var teacherCourseAdapter: ExclusiveCourseAdapter? = null
    var teacherCourses: MutableList<COURSE_TWO_VO>? = mutableListOf()
    /**
     * Full notice text built by CourseNoticeCallback and shown in a dialog when the notice
     * background is tapped.
     */
    var noticeDesc = StringBuffer()
    /**
     * Each job is cancelled before a new load starts. courseDataJob is shared by health and
     * student courses, so starting either cancels the other.
     */
    private var courseNoticeJob: Job? = null
    private var courseDataJob: Job? = null

    /**
     * Handles taps on the more button, which expands or collapses the sub-type row, and on the
     * notice background.
     */
    private val listener = View.OnClickListener { view ->
        when(view.id){
            HealthResourceIds.more -> {
                // After a collapse the row is exactly the threshold height, so without this flag
                // the layout listener would hide the very button needed to expand the row again.
                isCloseMore = true
                if (isClose) {
                    _two_recycler?.layoutParams?.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // Reassigning the same params object applies the new height, because
                    // setLayoutParams requests a layout while editing the field alone does not.
                    _two_recycler?.layoutParams = _two_recycler?.layoutParams
                    isClose = false
                    _more?.setImageResource(DrawableIds.icMoreOpen)
                } else {
                    _two_recycler?.layoutParams?.apply {
                        // Collapses to the pixel height that CommonUtil.dip2px gives for 30, the
                        // same threshold the layout listener compares against.
                        height = CommonUtil.dip2px(mContext, 30F)
                    }
                    _two_recycler?.layoutParams = _two_recycler?.layoutParams
                    isClose = true
                    _more?.setImageResource(DrawableIds.icMoreClose)
                }
            }
            HealthResourceIds.noticeBg -> {
                if (noticeDesc != null) {
                    DialogManager.getInstance().showCourseNoticeDialog(mActivity,noticeDesc.toString())
                }
            }
        }
    }

    /**
     * Looks up every view from the fragment's root and wires the listeners. It calls requireView,
     * so it must run after the content view is set in onViewCreated.
     */
    private fun _initViewElements() {
        _type_recycler = requireView().findViewById(HealthResourceIds.typeRecycler)
        _two_recycler = requireView().findViewById(HealthResourceIds.twoRecycler)
        _data_recycler = requireView().findViewById(HealthResourceIds.dataRecycler)
        _more = requireView().findViewById(HealthResourceIds.more)
        _empty_tv = requireView().findViewById(HealthResourceIds.emptyTv)
        _empty_img = requireView().findViewById(HealthResourceIds.emptyImg)
        _empty_gruop = requireView().findViewById(HealthResourceIds.emptyGroup)
        _notice_title = requireView().findViewById(HealthResourceIds.noticeTitle)
        _notice_more = requireView().findViewById(HealthResourceIds.noticeMore)
        _notice_gruop = requireView().findViewById(HealthResourceIds.noticeGroup)
        _notice_bg = requireView().findViewById(HealthResourceIds.noticeBg)

        _more?.setOnClickListener(listener)
        _notice_bg?.setOnClickListener(listener)

        // Shows the more button only while the sub-type row is taller than the collapsed height;
        // once isCloseMore is set, the button is left alone.
        _two_recycler?.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (isCloseMore) {
                    return
                }
                if ((view?.height ?: 0) > CommonUtil.dip2px(mActivity,30F)) {
                    _more?.visibility = View.VISIBLE
                } else {
                    _more?.visibility = View.GONE
                }
            }

        })
    }

    /**
     * Hides the notice banner, then starts the load that matches typeId. Types 5 and 6 also load
     * course notices, which show the banner again if any exist.
     */
    internal fun setData() {
        _notice_gruop?.visibility = View.GONE
        _notice_more?.visibility = View.GONE
        if (typeId == 2) {
            setSchemeDatas()
        } else if (typeId == 3) {
            setManualDatas()
        } else if (typeId == 4) {
            setDeviceDatas()
        } else if (typeId == 5) {
            setHealthCourseDatas()
        } else if (typeId == 6) {
            setTeacherCourseDatas()
        }

        if (typeId == 5 || typeId == 6) {
            setCourseNotices()
        }

        // adapterData is set here at once; a successful load callback later swaps in its own
        // adapter.
        _data_recycler?.adapter = adapterData
        _data_recycler?.layoutManager = LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
    }

    /**
     * Rebuilds the sub-type row from selectType's children and selects the first one. With no
     * children, the row and the more button are hidden and twoTypeSelect becomes null, so loads
     * fall back to selectType's id.
     */
    internal fun setTwoType() {
        val types = selectType?.children
        twoTypes.clear()
        if (types == null || types.size == 0) {
            _two_recycler?.visibility = View.GONE
            _more?.visibility = View.GONE
            twoTypeSelect = null
        } else {
            _two_recycler?.visibility = View.VISIBLE
            // Each rebuild starts expanded with the open icon, matching isClose being false.
            _two_recycler?.layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            _two_recycler?.layoutParams = _two_recycler?.layoutParams
            isClose = false
            _more?.setImageResource(DrawableIds.icMoreOpen)
            twoTypes.addAll(types)
            // Clears selection flags left from an earlier pass so that only the first child ends
            // up marked.
            twoTypes.forEach { it.isSelect = false }

            twoTypeSelect = twoTypes?.get(0)
            twoTypeSelect?.isSelect = true
            // A new set of sub-types may overflow differently, so the layout listener again
            // decides whether the more button shows.
            isCloseMore = false
            // The adapter and its click listener are created once. Later calls only refresh,
            // because the adapter holds the same twoTypes list.
            if (twoAdapter == null) {
                twoAdapter = ExclusiveThreeTypeAdapter(mActivity,LayoutIds.itemExclusiveThreeType,twoTypes)
                twoAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                        val datas = twoAdapter?.datas
                        val item = datas?.get(position) as TYPE_VO
                        // Tapping the current item does nothing. Otherwise the flag moves to the
                        // tapped item, the row redraws and setData reloads for the new id.
                        if (item.isSelect) {
                            return
                        }
                        twoTypeSelect?.isSelect = false
                        item.isSelect = true
                        twoTypeSelect = item
                        twoAdapter?.notifyDataSetChanged()
                        setData()
                    }

                    override fun onItemLongClick(
                        view: View?,
                        holder: RecyclerView.ViewHolder?,
                        position: Int
                    ): Boolean {
                        return false
                    }
                })

                // Flexbox row laid out from the left, so sub-types flow across the width rather
                // than scrolling in a single line.
                val layoutManager = FlexboxLayoutManager(mActivity)
                layoutManager.flexDirection = FlexDirection.ROW
                layoutManager.justifyContent = JustifyContent.FLEX_START

                _two_recycler?.adapter = twoAdapter
                _two_recycler?.layoutManager = layoutManager
            } else {
                twoAdapter?.notifyDataSetChanged()
            }
            // For the scheme branch with a sign reference type, a simulated tap collapses the
            // freshly expanded row: isClose is false here, so the click sets the 30 height, the
            // close icon and isCloseMore.
            if (typeId == 2 && isSignTypeIdState(selectType?.id)) {
                _more?.performClick()
            }
        }
    }

    /**
     * Reads the cached catalogue, parses it into types and hands them to setTypeData.
     */
    private fun setType() {
        ProductCatalogApi.instance.loadCached(object : ProductCatalogApi.CachedCallback {
            override fun onSuccess(result: String) {
                val models = JsonParseUtil.parseTypes(result)
                setTypeData(models)
            }
        })
    }

    /**
     * Uses the large text dimensions when CommonUtil.isBigApp is true. getDimension already
     * returns pixels, so the sizes are applied in px units to avoid scaling them twice.
     */
    fun isBigApp(){
        var margin = DimenIds.emptyTextSize
        var titmargin = DimenIds.noticeTextSize
        if (CommonUtil.isBigApp()){
            margin = DimenIds.emptyTextSizeBig
            titmargin = DimenIds.noticeTextSizeBig
        }
        _empty_tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(margin))
        _notice_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(titmargin))
    }

    /**
     * Callers pass selectType?.id, so this returns true exactly when the selected type has one of
     * the two sign reference ids; a null argument gives false.
     */
    fun isSignTypeIdState(signTypeId: Int?): Boolean {
        var isSignTypeIdState = false
        if (signTypeId != null) {
            isSignTypeIdState = selectType?.id == PRODUCTION_SIGN_QUICK_REFERENCE_ID || selectType?.id == TEST_SIGN_QUICK_REFERENCE_ID
        }

        return isSignTypeIdState
    }

    /**
     * Order matters: the content view is set before the views are looked up, and the views must
     * exist before setType fills them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView2Base(LayoutIds.fragThreeLevelClass)
        _initViewElements()
        setType()
        isBigApp()
    }

    /**
     * 设置课程公告
     */
    fun setCourseNotices() {
        // Cancelling first keeps a single collector. repeatOnLifecycle reruns the load each time
        // the view lifecycle reaches STARTED, so returning to the screen reloads the notices.
        courseNoticeJob?.cancel()
        courseNoticeJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadCourseNotices(CourseNoticeCallback(this@ThreeLevelClassFrag))
            }
        }
    }

    /****************************** 各类型 动态加载 ********************************************/
    fun setDeviceDatas() {
        // The sub-type id wins, and without a sub-type the type id is used. It is captured so the
        // callbacks can compare it with the selection current when they run.
        val twoTypeId = twoTypeSelect?.id ?: selectType?.id
        ProductCatalogApi.instance.loadDeviceOperations(twoTypeId.toString(), object: ApiCallbacks.ResponseCallback {
            override fun onError(t: Throwable) {
                // Drops a failure for an id that is no longer selected (for example, id 12
                // answering after the user moved to 15), so it cannot blank the newer list.
                if (twoTypeId != (twoTypeSelect?.id ?: selectType?.id)) return
                _empty_gruop?.visibility = View.VISIBLE
                _data_recycler?.visibility = View.GONE
            }

            override fun onSuccess(result: String) {
                // A flagged result returns silently and leaves whatever list was already showing.
                if (EmptyChecker.isEmpty2(result)) return
                if (twoTypeId != (twoTypeSelect?.id ?: selectType?.id)) return
                val models = JsonParseUtil.parseList(result, DEVICE_VO::class.java)
                if (models == null || models.isEmpty() || models.size == 0) {
                    _empty_gruop?.visibility = View.VISIBLE
                    _data_recycler?.visibility = View.GONE
                } else {
                    _data_recycler?.visibility = View.VISIBLE
                    _empty_gruop?.visibility = View.GONE
                    // Cleared and refilled in place before a new adapter is bound to it.
                    devices?.clear()
                    devices?.addAll(models)
                    deviceAdapter = ExclusiveDeviceAdapter(mActivity,devices!!)
                    _data_recycler?.adapter = deviceAdapter
                    _data_recycler?.layoutManager = LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
                }
            }
        })
    }

    /**
     * 加载用户健康课程数据
     */
    fun setHealthCourseDatas() {
        // Shares courseDataJob with student courses, and repeats the load each time the view
        // lifecycle reaches STARTED.
        courseDataJob?.cancel()
        courseDataJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadHealthCourseDatas(HealthCourseCallback(this@ThreeLevelClassFrag))
            }
        }
    }

    fun setManualDatas() {
        val twoTypeId = twoTypeSelect?.id ?: selectType?.id
        ProductCatalogApi.instance.loadProductManuals(twoTypeId.toString(), object: ApiCallbacks.ResponseCallback {
            override fun onError(t: Throwable) {
                // Same stale-selection guard as the device load: responses for an earlier id are
                // ignored.
                if (twoTypeId != (twoTypeSelect?.id ?: selectType?.id)) return
                _empty_gruop?.visibility = View.VISIBLE
                _data_recycler?.visibility = View.GONE
            }

            override fun onSuccess(result: String) {
                if (EmptyChecker.isEmpty2(result)) return
                if (twoTypeId != (twoTypeSelect?.id ?: selectType?.id)) return
                val models = JsonParseUtil.parseList(result, MANUAL_VO::class.java)
                if (models == null || models.isEmpty() || models.size == 0) {
                    _empty_gruop?.visibility = View.VISIBLE
                    _data_recycler?.visibility = View.GONE
                } else {
                    _data_recycler?.visibility = View.VISIBLE
                    _empty_gruop?.visibility = View.GONE
                    manuals?.clear()
                    manuals?.addAll(models)
                    manualAdapter = ExclusiveManualAdapter(mActivity,manuals!!)
                    _data_recycler?.adapter = manualAdapter
                    _data_recycler?.layoutManager = LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
                }
            }
        })
    }

    /**
     * 查询用户操作方案
     */
    fun setSchemeDatas() {
        val twoTypeId = twoTypeSelect?.id ?: selectType?.id
        // Sign reference types load symptoms and other types load solutions. Both render through
        // setSchemeShowDatas, with a flag telling which one arrived.
        if (isSignTypeIdState(selectType?.id)) {
            ProductCatalogApi.instance.loadSymptoms(twoTypeId.toString(), object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                    if (twoTypeId != (twoTypeSelect?.id ?: selectType?.id)) return
                    _empty_gruop?.visibility = View.VISIBLE
                    _data_recycler?.visibility = View.GONE
                }

                override fun onSuccess(result: String) {
                    if (EmptyChecker.isEmpty2(result)) return
                    if (twoTypeId != (twoTypeSelect?.id ?: selectType?.id)) return
                    setSchemeShowDatas(true,result)
                }
            })
        } else {
            ProductCatalogApi.instance.loadSolutions(twoTypeId.toString(), object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                    if (twoTypeId != (twoTypeSelect?.id ?: selectType?.id)) return
                    _empty_gruop?.visibility = View.VISIBLE
                    _data_recycler?.visibility = View.GONE
                }

                override fun onSuccess(result: String) {
                    if (EmptyChecker.isEmpty2(result)) return
                    if (twoTypeId != (twoTypeSelect?.id ?: selectType?.id)) return
                    setSchemeShowDatas(false,result)
                }
            })
        }
    }

    /**
     * Fills promotions and binds a new scheme adapter, passing isSignQuickReference on to it
     * unchanged. A null or empty list shows the placeholder instead.
     */
    fun setSchemeShowDatas(isSignQuickReference: Boolean,result: String) {
        val models = JsonParseUtil.parseList(result, SCHEME_VO::class.java)
        if (models == null || models.isEmpty() || models.size == 0) {
            _empty_gruop?.visibility = View.VISIBLE
            _data_recycler?.visibility = View.GONE
        } else {
            _data_recycler?.visibility = View.VISIBLE
            _empty_gruop?.visibility = View.GONE
            promotions?.clear()
            promotions?.addAll(models)
            schemeAdapter = ExclusiveSchemeListAdapter(mActivity,promotions!!)
            schemeAdapter?.setIsSignQuickReferemce(isSignQuickReference)
            _data_recycler?.adapter = schemeAdapter
            _data_recycler?.layoutManager = LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
        }
    }

    /**
     * 加载学员课程
     */
    fun setTeacherCourseDatas() {
        courseDataJob?.cancel()
        courseDataJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs under the same shared job and lifecycle rule as the health-course load.
                loadTeacherCourseDatas(TeacherCourseCallback(this@ThreeLevelClassFrag))
            }
        }
    }

    /**
     * Picks the branch by head type id and takes the type list from index id minus 1; for example,
     * head id 4 uses models[3]'s children along with the device empty text and image. models must
     * hold at least id entries, and a non-null children list must be non-empty, because get(0)
     * picks the initial type.
     */
    fun setTypeData(models: List<TYPE_VO>) {
        var mData: MutableList<TYPE_VO>? = null
        val headTypeId = headType?.id

        when (headTypeId) {
            2 -> {
                typeId = 2
                mData = models[1]?.children
                _empty_tv?.text = getString(StringIds.emptySchemeTip)
                _empty_img?.setImageResource(DrawableIds.emptyScheme)
            }
            3 -> {
                typeId = 3
                mData = models[2]?.children
                _empty_tv?.text = getString(StringIds.emptyManualTip)
                _empty_img?.setImageResource(DrawableIds.emptyManual)
            }
            4 -> {
                typeId = 4
                mData = models[3]?.children
                _empty_tv?.text = getString(StringIds.emptyDataTip)
                _empty_img?.setImageResource(DrawableIds.emptyDevice)
            }
            5 -> {
                typeId = 5
                mData = models[4]?.children
                _empty_tv?.text = getString(StringIds.emptyHealthCourseTip)
                _empty_img?.setImageResource(DrawableIds.emptyHealthCourse)
            }
            6 -> {
                typeId = 6
                mData = models[5]?.children
                _empty_tv?.text = getString(StringIds.emptyDataTip)
                _empty_img?.setImageResource(DrawableIds.emptyTeacherCourse)
            }
        }
        // The first type starts selected. setTwoType then builds its row before setData runs,
        // because setData reads twoTypeSelect.
        selectType = mData?.get(0)
        selectType?.isSelect = true
        val mAdapter = ExclusiveSeconTypeAdapter(mActivity,mData)
        mAdapter.setOnItemClickListener(TypeItemClickListener(mAdapter,this))
        _type_recycler?.adapter = mAdapter
        _type_recycler?.layoutManager = LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
        setTwoType()
        setData()
    }
}
