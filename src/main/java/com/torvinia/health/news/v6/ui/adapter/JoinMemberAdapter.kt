/*
 * Shows the members of a group as circular avatar images. The single delegate accepts every item,
 * casts it to COURSE_GROUP_MEMBER_VO and loads getUserPicture() into the avatar view through
 * setImageHeadCircle.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.vo.COURSE_GROUP_MEMBER_VO

/**
 *
 * 介绍:
 * 健康方案
 */
class JoinMemberAdapter(context: Context, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(ContentAdapter(context))
    }

    class ContentAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemJoinMember
        }

        /**
         * Because this always returns true, any item that is not a COURSE_GROUP_MEMBER_VO fails
         * the cast in convert.
         */
        override fun isForViewType(item: Any, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
            val vo = t as COURSE_GROUP_MEMBER_VO
            holder?.setImageHeadCircle(HealthResourceIds.mIvUrlAvatarTypeFollow, vo.getUserPicture())
        }
    }
}
