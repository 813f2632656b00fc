package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO

/**
 * 最近学习: one card per course (cover and title) in the given layout. A tap on the card goes to
 * the listener set with setOnItemClickListener.
 */
class ExclusiveRecentlyStudentdAdapter(context: Context, layoutId: Int, datas: MutableList<COURSE_TWO_VO>?) :
    MultiItemTypeAdapter<COURSE_TWO_VO>(context, datas) {

    init {
        addItemViewDelegate(RecentlyContentAdapter(layoutId))
    }

    class RecentlyContentAdapter(private val layoutId: Int) : ItemViewDelegate<COURSE_TWO_VO> {
        override fun getItemViewLayoutId(): Int = layoutId

        override fun isForViewType(item: COURSE_TWO_VO?, position: Int): Boolean = true

        override fun convert(holder: ViewHolder?, model: COURSE_TWO_VO?, position: Int) {
            holder?.setText(ViewIds.tv_title, model?.title)
                ?.setImagePictureRoundedAllCenterCro(ViewIds.iv_cover, model?.coverUrl)
        }
    }
}
