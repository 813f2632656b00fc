/*
 * Binds key-value labels for two item types, Find_KEY_VO and FIND_HEALTH_KEY_VO, in one list
 * through two delegates registered at construction. Each delegate claims items by their runtime
 * type. Both inflate the same itemExclusiveFindKey layout and fill tvTitle from key_value. Text
 * size follows CommonUtil.isBigApp(): bigTextSize when it returns true, keyTextSize otherwise.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.DimenIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.FIND_HEALTH_KEY_VO
import com.torvinia.health.news.v6.vo.Find_KEY_VO

//发现
class ExclusiveFindKeyAdapter(context: Context, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(ContentAdapter(context))
        addItemViewDelegate(ContentHealthAdapter(context))
    }

    /**
     * Inner class, so unlike the nested delegates in the sibling adapters it holds a reference to
     * the enclosing adapter and cannot be created without one.
     */
    inner class ContentAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemExclusiveFindKey
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is Find_KEY_VO
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {

            // The cast relies on isForViewType having matched this item as Find_KEY_VO; any other
            // type reaching here throws ClassCastException.
            val vo = item as Find_KEY_VO
            holder?.setText(HealthResourceIds.tvTitle,vo.key_value)?.setTextSizeRes(
                HealthResourceIds.tvTitle,if (CommonUtil.isBigApp()) DimenIds.bigTextSize else DimenIds.keyTextSize
            )
        }
    }

    inner class ContentHealthAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemExclusiveFindKey
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is FIND_HEALTH_KEY_VO
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {

            // Same binding as ContentAdapter but for FIND_HEALTH_KEY_VO; the two delegates differ
            // only in the type they accept.
            val vo = item as FIND_HEALTH_KEY_VO
            holder?.setText(HealthResourceIds.tvTitle,vo.key_value)?.setTextSizeRes(
                HealthResourceIds.tvTitle,if (CommonUtil.isBigApp()) DimenIds.bigTextSize else DimenIds.keyTextSize
            )
        }
    }
}
