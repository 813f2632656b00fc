/*
 * Shows a seven-column strip of days and, for the selected day, a horizontally paging list of
 * promotion images with up to five indicator dots. onViewCreated sets the layout, binds the views,
 * then setTimeData preselects the entry at index 6 and requests that date's materials. Tapping a
 * different day moves the selection and requests again. Each successful response replaces the
 * image adapter and resets the dots. When scrolling stops, the first visible image position
 * decides which dot is lit, and tapping an image opens the detail screen.
 */
package com.torvinia.health.news.v6.ui.frag

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.api.ContentRepository
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.activ.PromotionDetailActiv
import com.torvinia.health.news.v6.ui.adapter.DayAdapter
import com.torvinia.health.news.v6.ui.adapter.PromotionImgAdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.PROMOTION_VO
import com.torvinia.health.news.v6.vo.WEEK_DAY_VO
import com.torvinia.health.ui.BaseFrag
import java.io.Serializable

class PromotionFrag : BaseFrag() {

    /**
     * These views are bound in _initViewElements and stay null until then, so the null-safe calls
     * on them do nothing before onViewCreated.
     */
    var _moon: TextView? = null
    var _week_recycler: RecyclerView? = null
    var _img_recycler: RecyclerView? = null
    var _one_point: ImageView? = null
    var _two_point: ImageView? = null
    var _three_point: ImageView? = null
    var _four_point: ImageView? = null
    var _five_point: ImageView? = null

    // 选择的星期
    var selectWeek: WEEK_DAY_VO? = null

    // 星期的adapter
    var weekAdapter: DayAdapter? = null

    /**
     * requireView throws unless the fragment's view exists, so this runs from onViewCreated after
     * setContentView2Base.
     */
    private fun _initViewElements() {
        _moon = requireView().findViewById(R.id.moon)
        _week_recycler = requireView().findViewById(R.id.week_recycler)
        _img_recycler = requireView().findViewById(R.id.img_recycler)
        _one_point = requireView().findViewById(R.id.one_point)
        _two_point = requireView().findViewById(R.id.two_point)
        _three_point = requireView().findViewById(R.id.three_point)
        _four_point = requireView().findViewById(R.id.four_point)
        _five_point = requireView().findViewById(R.id.five_point)

        // The listener is added once per view; it only reacts when a scroll has fully settled.
        _img_recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // setImgs installs a LinearLayoutManager on this list, and this cast depends on
                // that.
                val layoutManager = _img_recycler?.layoutManager as LinearLayoutManager
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 当前完全停下来后
                    when (layoutManager.findFirstVisibleItemPosition()) {
                        // Positions 0 to 3 map to dots one to four; any other value lights dot
                        // five. For example, after swiping to the third image the first visible
                        // position is 2, so the third dot is lit.
                        0 -> {
                            changePosiImg(isOne = true)
                        }
                        1 -> {
                            changePosiImg(isTwo = true)
                        }
                        2 -> {
                            changePosiImg(isThree = true)
                        }
                        3 -> {
                            changePosiImg(isFour = true)
                        }
                        else -> {
                            changePosiImg(isFive = true)
                        }
                    }
                }
            }
        })
    }

    /**
     * Every flag defaults to false, so a call naming one flag lights exactly that dot and dims the
     * other four. The log prints only the first three flags.
     */
    fun changePosiImg(isOne: Boolean = false, isTwo: Boolean = false, isThree: Boolean = false, isFour: Boolean = false, isFive: Boolean = false) {
        LogUtil.debug("isOne:$isOne,isTwo:$isTwo,isThree:$isThree")
        _one_point?.setImageResource(if (isOne) R.drawable.point_selected else R.drawable.point_normal)
        _two_point?.setImageResource(if (isTwo) R.drawable.point_selected else R.drawable.point_normal)
        _three_point?.setImageResource(if (isThree) R.drawable.point_selected else R.drawable.point_normal)
        _four_point?.setImageResource(if (isFour) R.drawable.point_selected else R.drawable.point_normal)
        _five_point?.setImageResource(if (isFive) R.drawable.point_selected else R.drawable.point_normal)
    }

    /**
     * Order matters: the layout must be set before the views are looked up, and the views must be
     * bound before setTimeData uses them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView2Base(R.layout.frag_promotion)
        _initViewElements()
        setTimeData()
    }

    /**
     * data[6] throws on a list of fewer than seven entries, so the list must hold at least seven.
     * Nothing is shown when it is null.
     */
    fun setTimeData() {
        val data = CommonUtil.currentTimeList()
        if (data != null) {
            val curVo = data[6]
            _moon?.text = curVo.mon + "月"
            selectWeek = data.getOrNull(6)
            selectWeek?.isSelect = true

            // The preselected entry's date must be non-null, or this throws before the day grid is
            // built.
            setImgs(curVo.date!!)

            weekAdapter = DayAdapter(mActivity, data)
            weekAdapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    val curWeek = weekAdapter?.datas?.get(position) as WEEK_DAY_VO
                    // Tapping the already-selected day does nothing, so it sends no repeated
                    // request. The old flag is cleared before the new one is set, which keeps
                    // exactly one day selected, and a full refresh redraws both cells.
                    if (!curWeek.isSelect) {
                        selectWeek?.isSelect = false
                        curWeek.isSelect = true
                        selectWeek = curWeek
                        weekAdapter?.notifyDataSetChanged()

                        setImgs(curWeek.date!!)
                    }
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
            _week_recycler?.adapter = weekAdapter
            // With seven columns, a seven-entry list fills one row.
            _week_recycler?.layoutManager = GridLayoutManager(mActivity, 7, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * All dots are hidden and the highlight is reset to the first dot, then the first size dots
     * are shown. For example, size 3 shows dots one to three, while 0 or anything above 5 leaves
     * all dots hidden.
     */
    fun setVisiPoint(size: Int) {
        _one_point?.visibility = View.GONE
        _two_point?.visibility = View.GONE
        _three_point?.visibility = View.GONE
        _four_point?.visibility = View.GONE
        _five_point?.visibility = View.GONE

        changePosiImg(isOne = true)

        when (size) {
            1 -> {
                _one_point?.visibility = View.VISIBLE
            }
            2 -> {
                _one_point?.visibility = View.VISIBLE
                _two_point?.visibility = View.VISIBLE
            }
            3 -> {
                _one_point?.visibility = View.VISIBLE
                _two_point?.visibility = View.VISIBLE
                _three_point?.visibility = View.VISIBLE
            }
            4 -> {
                _one_point?.visibility = View.VISIBLE
                _two_point?.visibility = View.VISIBLE
                _three_point?.visibility = View.VISIBLE
                _four_point?.visibility = View.VISIBLE
            }
            5 -> {
                _one_point?.visibility = View.VISIBLE
                _two_point?.visibility = View.VISIBLE
                _three_point?.visibility = View.VISIBLE
                _four_point?.visibility = View.VISIBLE
                _five_point?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An empty result, or an error, leaves the previous day's images and dots in place.
     */
    private fun setImgs(date: String) {
        ContentRepository.loadPromotionMaterials(date, object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                if (!CommonUtil2.isEmpty(result)) {
                    val imgVoList = JsonParseUtil.parsePromotionList(result)
                    // The dots are reset before the new adapter is attached, which matches the new
                    // list starting at position 0.
                    setVisiPoint(imgVoList.size)
                    val imgAdapter = PromotionImgAdapter(mActivity, imgVoList)
                    imgAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                        override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                            // The type check guards against a missing or non-promotion item before
                            // it is passed on.
                            val selectModel = imgAdapter.datas?.get(position)
                            if (selectModel != null && selectModel is PROMOTION_VO) {
                                val data = Intent(mActivity, PromotionDetailActiv::class.java)
                                // The item travels under the key TRAN_MODEL. The cast to
                                // Serializable throws unless PROMOTION_VO implements it.
                                data.putExtra("TRAN_MODEL", selectModel as Serializable)
                                startActivity(data)
                            }
                        }

                        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                            return false
                        }
                    })
                    _img_recycler?.adapter = imgAdapter
                    _img_recycler?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)

                    // attachToRecyclerView throws if a fling listener is already set. Because this
                    // runs on every successful load, the listener is cleared first so a second
                    // attach does not fail.
                    _img_recycler?.onFlingListener = null
                    // 图片列表按条目吸附
                    PagerSnapHelper().attachToRecyclerView(_img_recycler)
                }
            }

            override fun onError(t: Throwable) {
                // 加载失败时不做处理
            }
        })
    }
}
