/*
 * Serves three unrelated tab item classes from one adapter. The list is cast to List<Any?>,
 * isForViewType lets only those classes through, and convert reads the label and selection flag
 * from whichever class the item is, then binds them the same way into item_type_hor_line.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.CHILDREN_TAG_VO
import com.torvinia.health.news.v6.vo.HEALTH_TYPE_VO
import com.torvinia.health.news.v6.vo.TYPE_VO

/**
 * Horizontal tab row: each tab shows its name, and the selected one is bold with the line under it
 * shown. Tabs are TYPE_VO (积分), HEALTH_TYPE_VO (健康方案) or CHILDREN_TAG_VO (百宝箱) items.
 */
class TypeHorLineAdapter(context: Context, datas: List<*>?) :
    MultiItemTypeAdapter<Any?>(context, datas as List<Any?>?) {

    init {
        addItemViewDelegate(TabAdapter())
    }

    class TabAdapter : ItemViewDelegate<Any?> {
        override fun getItemViewLayoutId(): Int = R.layout.item_type_hor_line

        /**
         * With only this delegate registered, a null or other item makes getItemViewType throw.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean =
            item is TYPE_VO || item is HEALTH_TYPE_VO || item is CHILDREN_TAG_VO

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val name: String?
            val isSelected: Boolean
            // The else branch may cast to CHILDREN_TAG_VO because convert only gets items that
            // isForViewType accepted.
            when (item) {
                is TYPE_VO -> { name = item.name; isSelected = item.isSelect }
                is HEALTH_TYPE_VO -> { name = item.tabsName; isSelected = item.isSelect }
                else -> { val tag = item as CHILDREN_TAG_VO; name = tag.name; isSelected = tag.isSelect }
            }
            // INVISIBLE keeps the line's space, so tab heights stay equal.
            holder?.setText(R.id.title, name)
                ?.setTextStyle(R.id.title, isSelected)
                ?.setInVisible(R.id.selected, isSelected)
        }
    }
}
