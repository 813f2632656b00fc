/*
 * Shows a category directory as a mixed list of header rows and child rows. Init registers one
 * delegate that claims CHILDREN_VO items and one that claims CHILDREN_TAG_VO items, each through
 * an is check in isForViewType. Each delegate sets the name, a click listener built from this
 * adapter and the item, and a text size that grows when CommonUtil.isBigApp is true.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.CHILDREN_TAG_VO
import com.torvinia.health.news.v6.vo.CHILDREN_VO

/**
 * 百宝箱 分类目录
 */
class TreasureChildrenTypeAdapter(context: Context, list: MutableList<Any>?) : MultiItemTypeAdapter<Any>(context, list) {
    init {
        //CHILDREN_VO
        addItemViewDelegate(HeadAdapter(context))
        //CHILDREN_TAG_VO
        addItemViewDelegate(ChildrenAdapter(context))
    }

    inner class HeadAdapter(var context: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int = LayoutIds.itemTreasureChildrenHead

        /**
         * Claims only CHILDREN_VO items, so the cast in convert below holds.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean = item is CHILDREN_VO

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val vo = item as CHILDREN_VO
            // Header rows use textSizeBigApp in big-app mode and textSizeHead otherwise.
            holder?.setText(HealthResourceIds.typeName, vo.name)
                ?.setOnClickListener(HealthResourceIds.itemLayout,HeadClickListener(this@TreasureChildrenTypeAdapter,vo))
                ?.setTextSizeRes(HealthResourceIds.typeName,if(CommonUtil.isBigApp())DimenIds.textSizeBigApp else DimenIds.textSizeHead)
        }

    }
    inner class ChildrenAdapter(var context: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int = LayoutIds.itemTreasureChildren

        override fun isForViewType(item: Any?, position: Int): Boolean = item is CHILDREN_TAG_VO

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val vo = item as CHILDREN_TAG_VO
            // Ids 5 and 6 get the alternate icon and any other id gets the default, so id 4 shows
            // childrenIcon.
            val resource = if (vo.id == 5||vo.id == 6)DrawableIds.childrenIconAlt else DrawableIds.childrenIcon

            // Child rows use textSizeBigApp in big-app mode and textSizeContent otherwise.
            holder?.setText(HealthResourceIds.typeName, vo.name)
                ?.setImageResource(HealthResourceIds.childrenImage,resource)
                ?.setOnClickListener(HealthResourceIds.itemLayout,ChildrenClickListener(this@TreasureChildrenTypeAdapter,vo))
                ?.setTextSizeRes(HealthResourceIds.typeName,if(CommonUtil.isBigApp())DimenIds.textSizeBigApp else DimenIds.textSizeContent)
        }
    }
}
