/*
 * Renders TYPE_VO entries as large tiles through a single delegate that accepts every item. Each
 * tile shows the name in tvBigName and the image in ivBigImage. A tap on bigItemLayout posts the
 * tapped TYPE_VO on the default EventBus, leaving the reaction to its subscribers.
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

//大盒子
class ExclusiveRootBigAdapter(context: Context, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(GridTypeAdapter(context))
    }


    class GridTypeAdapter(var context: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemExclusiveRootBig
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            // Because isForViewType returns true unconditionally, a non-TYPE_VO in the list
            // reaches this cast and throws.
            val type = item as TYPE_VO
            holder?.setText(HealthResourceIds.tvBigName,type.name)?.
                setImage(HealthResourceIds.ivBigImage,type.img)?.
                    setOnClickListener(HealthResourceIds.bigItemLayout, { v ->
                        EventBus.getDefault().post(type)
                    })
        }
    }
}
