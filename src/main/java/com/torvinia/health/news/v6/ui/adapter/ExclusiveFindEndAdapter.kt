/*
 * Builds a mixed list that combines its own title row delegate with delegates borrowed from
 * ExclusiveRootAdapter and ExclusiveBrandAdapter. Each item is drawn by whichever registered
 * delegate accepts it. The title delegate keeps a single layout and switches only the text size
 * for the large-app mode.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.TITLE_VO

class ExclusiveFindEndAdapter(context: Context, datas: List<Any?>) : MultiItemTypeAdapter<Any?>(context, datas) {

    init {
        // Only TitleAdapter's type test appears here: it takes TITLE_VO items. The borrowed
        // delegates decide for themselves which items they accept.
        addItemViewDelegate(TitleAdapter(context))
        addItemViewDelegate(ExclusiveRootAdapter.SchemeAdapter(context))
        addItemViewDelegate(ExclusiveRootAdapter.ManualContentOneAdapter(context))
        addItemViewDelegate(ExclusiveRootAdapter.DeviceAdapter(context))
        addItemViewDelegate(ExclusiveRootAdapter.CourseAdapter(context))
        addItemViewDelegate(ExclusiveBrandAdapter.BrandAdapter(context))
    }

    class TitleAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId(): Int {
            return  R.layout.rv_title_one_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is TITLE_VO
        }

        override fun convert(
            holder: ViewHolder?,
            item: Any?,
            position: Int
        ) {
            val model = item as TITLE_VO
            holder?.apply {
                // Large-app mode changes only the title text size, not the layout, so both modes
                // share rv_title_one_layout.
                setText(R.id.tv_title, model?.name)
                    ?.setTextSizeRes(R.id.tv_title, if(CommonUtil.isBigApp())R.dimen.text_size_title_big else R.dimen.text_size_title)
            }
        }
    }
}
