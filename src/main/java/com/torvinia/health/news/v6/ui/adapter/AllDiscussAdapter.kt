/*
 * Binds discussion entries to the ly_p2 row layout in a list. One delegate accepts every item and
 * casts it to DISCUSS_VO, so the data list must hold only that type. Each bind writes the content,
 * date, circular avatar and a display name, then picks large or normal text sizes from
 * CommonUtil.isBigApp.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.DiscussDeaflutUtils
import com.torvinia.health.news.v6.vo.DISCUSS_VO

/**
 * The one delegate registered in init draws every row, and the datas list is passed unchanged to
 * MultiItemTypeAdapter.
 */
class AllDiscussAdapter(context: Context, datas: List<Any?>) : MultiItemTypeAdapter<Any?>(context, datas) {

    init {
        addItemViewDelegate(ContentAdapter())
    }

    /**
     * A nested rather than inner class, so it reads no adapter state and depends only on the item
     * it is given.
     */
    class ContentAdapter : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId(): Int = R.layout.ly_p2

        /**
         * Returning true for every item makes this the delegate for all positions, so the cast in
         * convert throws for any element that is not a DISCUSS_VO, including a null element.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean = true

        override fun convert(holder: ViewHolder?, o: Any?, position: Int) {
            val vo = o as DISCUSS_VO
            val userName = vo.userRegId.toString()
            var finalUserName = userName
            // Any non-empty user id is replaced by the default display name
            if (!CommonUtil.isStringEmpty(userName)) {
                finalUserName = DiscussDeaflutUtils.getDefalutName()
            }

            // Each setter returns the holder, so one null-safe chain fills the row. isBigApp is
            // asked again for each of the three views, so the size choice reflects its value at
            // bind time.
            holder?.setText(com.torvinia.health.R.id.ly_p1, vo.content)?.setText(
                com.torvinia.health.R.id.ly_n6,
                vo.createDateTime
            )?.setImageHeadCircleDiscuss(
                com.torvinia.health.R.id.ly_i1,
                vo.photo
            )?.setText(
                com.torvinia.health.R.id.ly_c13,
                finalUserName
            )

                ?.setTextSizeRes(
                    com.torvinia.health.R.id.ly_c13,
                    if (CommonUtil.isBigApp()) R.dimen.text_size_big_name else R.dimen.text_size_name
                )

                ?.setTextSizeRes(
                    com.torvinia.health.R.id.ly_p1,
                    if (CommonUtil.isBigApp()) R.dimen.text_size_big_content else R.dimen.text_size_content
                )

                ?.setTextSizeRes(
                    com.torvinia.health.R.id.ly_n6,
                    if (CommonUtil.isBigApp()) R.dimen.text_size_big_date else R.dimen.text_size_date
                )
        }
    }
}
