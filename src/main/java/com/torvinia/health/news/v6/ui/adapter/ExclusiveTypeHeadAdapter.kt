/*
 * Turns a list of TYPE_VO items into head rows of a layout the caller picks, through one delegate
 * registered in init that accepts every item; convert sets the name and the bold style, and shows
 * the selected view only on the selected row.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.TYPE_VO

/**
 * 专属一级分类（顶部标签）适配器: one row per type in the given layout, the selected one in bold
 * with its indicator shown.
 */
class ExclusiveTypeHeadAdapter(context: Context, layoutId: Int, datas: List<TYPE_VO>?) :
    MultiItemTypeAdapter<TYPE_VO>(context, datas) {

    init {
        addItemViewDelegate(HeadContentAdapter(layoutId))
    }

    class HeadContentAdapter(private val layoutId: Int) : ItemViewDelegate<TYPE_VO> {
        override fun getItemViewLayoutId(): Int = layoutId

        override fun isForViewType(item: TYPE_VO?, position: Int): Boolean = true

        override fun convert(holder: ViewHolder?, vo: TYPE_VO?, position: Int) {
            // INVISIBLE rather than GONE keeps each row the same size whether or not it is
            // selected.
            val isSelected = vo?.isSelect == true
            holder?.setText(R.id.title, vo?.name)
                ?.setTextStyle(R.id.title, isSelected)
                ?.setInVisible(R.id.selected, isSelected)
        }
    }
}
