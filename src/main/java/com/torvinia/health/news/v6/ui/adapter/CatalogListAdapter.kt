/*
 * Lists course chapters, one CHAPTERS_VO per row in the ly_ly2 layout. The single delegate is an
 * inner class, so it reads the adapter's isJoinState on every bind. Callers change that flag
 * through setIsJoin, and the change applies to rows bound after it. Each row shows a lesson number
 * taken from its position, the title, the date, and an update badge whose colour, background and
 * label follow the chapter's isShow value.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.CHAPTERS_VO

class CatalogListAdapter(
    context: Context,
    datas: List<Any?>,
) : MultiItemTypeAdapter<Any?>(context, datas) {
    
    /**
     * When true, the bottom_layout of every row bound afterwards is hidden. The default of false
     * shows it.
     */
    var isJoinState = false

    init {
        addItemViewDelegate(ContentAdapter(context))
    }

    fun setIsJoin(isJoin: Boolean) {
        isJoinState = isJoin
    }

    inner class ContentAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId(): Int = R.layout.ly_ly2

        override fun isForViewType(item: Any?, position: Int): Boolean = true

        override fun convert(holder: ViewHolder?, o: Any?, position: Int) {
            // Every element must be a CHAPTERS_VO, because isForViewType accepts all items and
            // this cast would otherwise throw.
            val vo = o as CHAPTERS_VO

            // Only the value 1 counts as shown. The value 0, or any other value, gives the
            // unselected background, the grey text colour and the 未更新 label.
            val isShow = vo.isShow == 1

            val btn_bg = if (isShow) {
                R.drawable.shape_base_round20_select_btn_bg
            } else {
                R.drawable.shape_base_round20_btnbg
            }
            val textColor = if (isShow) {
                R.color.study_study_btn_new
            } else {
                R.color.news_base_text3
            }
            val showName = if (isShow) "已更新" else "未更新"

            val finalPosition = position

            // The lesson number is the adapter position plus one, so position 0 reads 第1课 and
            // position 4 reads 第5课. It follows list order, not any field of the chapter, so
            // reordering the list renumbers the lessons.
            holder?.setText(
                    com.torvinia.health.R.id.ly_c7,
                "第${finalPosition + 1}课 "
                )?.setText(
                    com.torvinia.health.R.id.ly_p1,
                    vo.title
                )
                ?.setText(
                    com.torvinia.health.R.id.ly_n6,
                    vo.createDateTime
                )
                ?.setTextColorRes(com.torvinia.health.R.id.ly_c9, textColor)
                ?.setBackgroundRes(com.torvinia.health.R.id.ly_c9, btn_bg)
                ?.setVisible(com.torvinia.health.R.id.bottom_layout, !isJoinState)
                ?.setText(com.torvinia.health.R.id.ly_c9, showName)

                ?.setTextSizeRes(
                    com.torvinia.health.R.id.ly_c7,
                    if (CommonUtil.isBigApp()) R.dimen.text_size_big_lesson else R.dimen.text_size_content
                )
                ?.setTextSizeRes(
                    com.torvinia.health.R.id.ly_p1,
                    if (CommonUtil.isBigApp()) R.dimen.text_size_big_content else R.dimen.text_size_big_date
                )
                ?.setTextSizeRes(
                    com.torvinia.health.R.id.ly_n6,
                    if (CommonUtil.isBigApp()) R.dimen.text_size_content else R.dimen.text_size_date
                )
                ?.setTextSizeRes(
                    com.torvinia.health.R.id.ly_c9,
                    if (CommonUtil.isBigApp()) R.dimen.text_size_big_lesson else R.dimen.text_size_content
                )
        }
    }
}
