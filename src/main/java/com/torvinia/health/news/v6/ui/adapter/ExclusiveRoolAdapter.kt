package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.ROOL_VO

/**
 * 轮播图: one page per ROOL_VO in the given layout, showing the picture its title field holds
 * (图片来源). A tap goes to the listener set with setOnItemClickListener.
 */
class ExclusiveRoolAdapter(context: Context, layoutId: Int, datas: MutableList<ROOL_VO>?) :
    MultiItemTypeAdapter<ROOL_VO>(context, datas) {

    init {
        addItemViewDelegate(RoolContentAdapter(layoutId))
    }

    class RoolContentAdapter(private val layoutId: Int) : ItemViewDelegate<ROOL_VO> {
        override fun getItemViewLayoutId(): Int = layoutId

        override fun isForViewType(item: ROOL_VO?, position: Int): Boolean = true

        override fun convert(holder: ViewHolder?, model: ROOL_VO?, position: Int) {
            holder?.setImagePictureRoundedAllCenterCro(ViewIds.iv_cover, model?.title)
        }
    }
}
