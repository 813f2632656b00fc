/*
 * Lists points history entries, each with a name, a time and a signed points amount. The sign
 * comes from the type passed to the constructor, so one adapter instance shows either all gains or
 * all deductions.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.INTEGRAL_DETAILS_ITEM_VO

/**
 *
 * 介绍: 积分明细列表
 */
class IntegralListAdapter(context: Context, type: Int, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(ContentAdapter(type))
    }

    /**
     * Accepts every item, so each entry must be an INTEGRAL_DETAILS_ITEM_VO for the cast in
     * convert.
     */
    class ContentAdapter(var type: Int) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemIntegralList
        }

        override fun isForViewType(item: Any, position: Int): Boolean {

            return true
        }

        override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
            val vo = t as INTEGRAL_DETAILS_ITEM_VO
            holder?.setText(HealthResourceIds.mTvClassContentTitle, vo.getName())
            holder?.setText(HealthResourceIds.mTvCourseDate, vo.getTime())
            // type 0 adds a plus prefix and any other value a minus prefix. For example, 20 points
            // show as "+ 20" when type is 0 and "- 20" when type is 1.
            val points = if (type == 0) "+ " + vo.getPoints() else "- " + vo.getPoints()
            holder?.setText(
                HealthResourceIds.mTvNumberTab1, points
            )
        }
    }
}
