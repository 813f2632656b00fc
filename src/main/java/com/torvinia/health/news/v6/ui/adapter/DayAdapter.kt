/*
 * Shows week days as list items, binding each WEEK_DAY_VO into one item layout whose day cell is
 * restyled by its selected state. The single delegate is registered when the adapter is built.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.ResourceIdsGroup1
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.WEEK_DAY_VO

class DayAdapter(context: Context, datas: List<Any>) : MultiItemTypeAdapter<Any>(context, datas) {

    class ContentAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return ResourceIdsPrimary.item_rv_day
        }

        /**
         * Matches every item at every position, so each entry must be a WEEK_DAY_VO or the cast in
         * convert fails.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val vo = item as WEEK_DAY_VO
            // A selected day gets the sky background with white text, any other gets
            // bg_corner_blue_f6f6f6_30dp with color_1b1b1b; only tv_day is restyled.
            val backgroundRes = if (vo.isSelect()) ResourceIdsGroup3.bg_corner_sky_30dp else ResourceIdsGroup3.bg_corner_blue_f6f6f6_30dp
            val colorRes = if (vo.isSelect()) ResourceIdsGroup1.white else ResourceIdsGroup1.color_1b1b1b
            // The setters chain with safe calls, so a null holder skips every one of them.
            holder?.setText(ViewIds.tv_week, vo.getWeek())
                ?.setText(ViewIds.tv_day, vo.getDay())
                ?.setTextColorRes(ViewIds.tv_day, colorRes)
                ?.setBackgroundRes(ViewIds.tv_day, backgroundRes)
        }
    }

    init {
        addItemViewDelegate(ContentAdapter(context))
    }
}
