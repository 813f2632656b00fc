/*
 * Lists second-level categories as tabs whose look follows each TYPE_VO's isSelect flag and its
 * position. One delegate claims every item. Binding sets the name, shows the selected marker,
 * styles the title by selection and picks a background drawable. Nothing here writes isSelect, so
 * a new selection only shows once the affected rows are bound again.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.TYPE_VO

/**
 *
 * 二级分类适配器
 */
class ExclusiveSeconTypeAdapter(
    context: Context,
     list: List<TYPE_VO>?
) : MultiItemTypeAdapter<TYPE_VO>(context, list) {

    init {
        addItemViewDelegate(SchemeContentAdapter(context))
    }



    inner class SchemeContentAdapter(var context: Context) : ItemViewDelegate<TYPE_VO> {
        override fun isForViewType(vo: TYPE_VO, position: Int): Boolean {
            return true
        }

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemExclusiveSeconType
        }

        override fun convert(holder: ViewHolder?, vo: TYPE_VO, position: Int) {
            val isSelected = vo.isSelect
            holder?.setText(R.id.title, vo.name)
                ?.setVisible(R.id.selected, isSelected)
                ?.setTextStyle(R.id.title, isSelected)
                ?.setBackgroundRes(R.id.total_layout, if (isSelected) {
                    // Selected rows use a separate drawable only at position 0. For example, a
                    // selected row at position 3 gets selectedOther.
                    if (position == 0) {
                        DrawableIds.selectedFirst
                    } else {
                        DrawableIds.selectedOther
                    }
                } else {
                    // Unselected rows have three cases: position 0, position 1 and the rest. So an
                    // unselected row at 1 gets unselectedSecond, while a selected row at 1 gets
                    // selectedOther.
                    if (position == 0) {
                        DrawableIds.unselectedFirst
                    } else {
                        if (position == 1) {
                            DrawableIds.unselectedSecond
                        } else {
                            DrawableIds.unselectedOther
                        }
                    }
                })?.setTextSizeRes(R.id.title,if(CommonUtil.isBigApp()) DimenIds.titleTextBig else DimenIds.titleText)
        }
    }
}
