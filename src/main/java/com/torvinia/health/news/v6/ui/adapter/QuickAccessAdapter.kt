/*
 * Binds a list of quick-access entries into rows that share one layout. The single delegate added
 * in init accepts every item, casts it to QUICK_VO and fills in the name and image. It stores the
 * entry id as a tag on the clickable item layout and attaches a click handler, so each tap hands
 * that tagged view to QuickAccessClickUtils.itemOnClick.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.view.View
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.QuickAccessClickUtils
import com.torvinia.health.news.v6.vo.QUICK_VO
import com.torvinia.health.news.v6.vo.REMIND_VO

class QuickAccessAdapter(context: Context, datas: List<Any>) : MultiItemTypeAdapter<Any>(context, datas) {
    init {
        addItemViewDelegate(ContentAdapter(context))
    }

    /**
     * Holds the callback passed to setOnClickState; it stays null until that call.
     */
    var mOnClickState: OnClickState? = null

    interface OnClickState {
        fun OnClickEditState(isEdit: Boolean, remindVo: REMIND_VO)
    }

    fun setOnClickState(onClick: OnClickState){
        this.mOnClickState = onClick
    }

    inner class ContentAdapter(var context: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int = LayoutIds.itemQuickAccess

        override fun isForViewType(item: Any?, position: Int): Boolean = true

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            // Every item must be a QUICK_VO, because isForViewType accepts all items; any other
            // type throws ClassCastException here.
            val vo = item as QUICK_VO
            holder?.setText(HealthResourceIds.quickName, vo.name)
                ?.setTag(HealthResourceIds.itemLayout, vo.id)
                ?.setImage(HealthResourceIds.quickImage, vo.img)
                ?.setOnClickListener(HealthResourceIds.itemLayout, View.OnClickListener { view ->
                    QuickAccessClickUtils.itemOnClick(view!!)
                })

        }
    }
}
