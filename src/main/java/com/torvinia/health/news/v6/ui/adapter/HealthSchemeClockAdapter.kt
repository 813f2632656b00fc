/*
 * Builds a clock-in list with one delegate that claims every item and inflates
 * itemHealthSchemeClock for it. Binding only casts the item to COURSE_GROUP_CLOCK_IN_VO, so rows
 * show the layout's own content.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.vo.COURSE_GROUP_CLOCK_IN_VO

/**
 *
 * 打卡列表适配器
 */
class HealthSchemeClockAdapter(
    context: Context,
    type : Int,
    datas: List<Any>
) : MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(ContentAdapter())
    }

    inner class ContentAdapter : ItemViewDelegate<Any> {
        override fun isForViewType(vo: Any, position: Int): Boolean {
            // Any item reaches convert, where anything other than COURSE_GROUP_CLOCK_IN_VO throws
            // ClassCastException.
            return true
        }

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemHealthSchemeClock
        }

        override fun convert(holder: ViewHolder?, vo: Any, position: Int) {
            // Only the item type is checked; nothing is bound to the view
            vo as COURSE_GROUP_CLOCK_IN_VO
        }
    }


}
