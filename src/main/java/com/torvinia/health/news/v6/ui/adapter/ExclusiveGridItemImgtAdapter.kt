/*
 * Shows TYPE_VO entries as grid cells with a title and an image through a single delegate. Tapping
 * a cell's itemLayout posts that TYPE_VO on the default EventBus. Any subscriber to TYPE_VO reacts
 * to the tap, not the adapter.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.TYPE_VO
import org.greenrobot.eventbus.EventBus

class ExclusiveGridItemImgtAdapter(context: Context, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(GridTypeImgAdapter(context))
    }

    class GridTypeImgAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemExclusiveGridImg
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            // Claims every item regardless of type or position, so the list must hold only
            // TYPE_VO; anything else fails the cast in convert.
            return true
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val type = item as TYPE_VO
            holder?.setText(HealthResourceIds.tvTitle,type.name)?.setImage(HealthResourceIds.ivImage,type.img)?.
                setOnClickListener(HealthResourceIds.itemLayout, { v ->
                    EventBus.getDefault().post(type)
                })
        }
    }
}
