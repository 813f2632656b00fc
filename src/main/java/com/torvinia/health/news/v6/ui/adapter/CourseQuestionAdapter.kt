/*
 * Renders a list of chapter records as lesson rows through one item delegate added in the init
 * block, so every element is drawn with the chapter layout. Each row shows its lesson number,
 * title, creation time, an updated or not-updated badge, and a lock overlay driven by the
 * adapter-wide join flag.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.ResourceIdsGroup1
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.CHAPTERS_VO

class CourseQuestionAdapter(context: Context, datas: List<Any?>) : MultiItemTypeAdapter<Any?>(
    context,
    datas
) {
    /**
     * This flag is shared by all rows, and setIsJoin only assigns it without triggering any rebind
     * itself.
     */
    var isJoinState = false
    fun setIsJoin(isJoin: Boolean) {
        isJoinState = isJoin
    }

    inner class ContentAdapter(var context: Context) : ItemViewDelegate<Any?> {
        /**
         * This accepts every item, so each element must be a non-null CHAPTERS_VO or the cast in
         * convert throws.
         */
        override fun isForViewType(o: Any?, position: Int): Boolean {
            return true
        }

        override fun getItemViewLayoutId(): Int {
            return ResourceIdsPrimary.item_course_chapter
        }

        override fun convert(holder: ViewHolder?, o: Any?, position: Int) {
            val vo: CHAPTERS_VO = o as CHAPTERS_VO
            val that = this@CourseQuestionAdapter
            // Only an isShow of 1 counts as updated, and any other value selects the not-updated
            // colour, background and label.
            val isUpdate: Boolean = vo.isShow == 1
            val StateResId =
                if (isUpdate) ResourceIdsGroup3.bg_state_updated else ResourceIdsGroup3.bg_state_not_updated
            val ColorResId =
                if (isUpdate) ResourceIdsGroup1.color_state_updated else ResourceIdsGroup1.color_state_not_updated
            val State = if (isUpdate) "已更新" else "未更新"
            // The index is position plus one, so position 0 shows lesson 1, and the lock view is
            // visible whenever the adapter is not in the joined state.
            holder?.setText(
                ViewIds.tv_lesson_index,
                "第" + (position + 1) + "课 "
            )
                ?.setText(
                    ViewIds.tv_title,
                    vo.title
                )
                ?.setText(ViewIds.tv_time, vo.createDateTime)
                ?.setTextColorRes(
                    ViewIds.tv_state,
                    ColorResId
                )
                ?.setBackgroundRes(
                    ViewIds.tv_state,
                    StateResId
                )
                ?.setVisible(
                    ViewIds.view_lock, !that.isJoinState
                )
                ?.setText(ViewIds.tv_state, State)
        }
    }

    init {
        addItemViewDelegate(ContentAdapter(context))
    }
}
