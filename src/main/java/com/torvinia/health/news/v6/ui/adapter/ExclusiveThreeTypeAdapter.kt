/*
 * Turns a list of TYPE_VO items into chips of a layout the caller picks. The init block registers
 * one delegate that accepts every item, and convert writes each item's name, then bolds the chip
 * and swaps its background drawable by the isSelect flag. To move the selection, change the flags
 * and bind the rows again.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.DrawableIds
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.TYPE_VO

/**
 * 三级分类适配器: one chip per child type in the given layout; the selected chip is bold on the
 * selected background.
 */
class ExclusiveThreeTypeAdapter(context: Context, layoutId: Int, datas: MutableList<TYPE_VO>?) :
    MultiItemTypeAdapter<TYPE_VO>(context, datas) {

    init {
        // Being the first delegate and accepting everything, it gives every row view type 0.
        addItemViewDelegate(ThreeTypeContentAdapter(layoutId))
    }

    class ThreeTypeContentAdapter(private val layoutId: Int) : ItemViewDelegate<TYPE_VO> {
        override fun getItemViewLayoutId(): Int = layoutId

        override fun isForViewType(item: TYPE_VO?, position: Int): Boolean = true

        override fun convert(holder: ViewHolder?, vo: TYPE_VO?, position: Int) {
            // A null item counts as unselected.
            val isSelected = vo?.isSelect == true
            holder?.setText(R.id.title, vo?.name)
                ?.setTextStyle(R.id.title, isSelected)
                ?.setBackgroundRes(R.id.title, if (isSelected) DrawableIds.selectedOther else DrawableIds.unselectedOther)
        }
    }
}
