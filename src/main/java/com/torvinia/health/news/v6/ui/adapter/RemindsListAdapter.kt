/*
 * Binds reminders into list rows with one layout. The sole delegate accepts every item, casts it
 * to REMIND_VO and shows its content and assistant1 text. For taps on the row it passes this
 * adapter and the reminder to a RemindsClickListener. Text sizes are picked on each bind from
 * CommonUtil.isBigApp.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.DimenIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.REMIND_VO

class RemindsListAdapter(context: Context, datas: List<Any>) : MultiItemTypeAdapter<Any>(context, datas) {
    init {
        addItemViewDelegate(ContentAdapter(context))
    }

    /**
     * Callback set through setOnClickState, or directly since the property is public; it is null
     * until one is assigned.
     */
    var mOnClickState: OnClickState? = null

    interface OnClickState {
        fun OnClickEditState(isEdit: Boolean, remindVo: REMIND_VO)
    }

    fun setOnClickState(onClick: OnClickState){
        this.mOnClickState = onClick
    }

    inner class ContentAdapter(var context: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int = LayoutIds.itemRemindsList

        override fun isForViewType(item: Any?, position: Int): Boolean = true

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val vo = item as REMIND_VO

            // In big-app mode the assistant line takes textSizeHead and the content takes
            // textSizeBigApp; otherwise they take textSizeAssistant and textSizeContent. A null
            // holder skips the whole chain.
            holder?.setText(HealthResourceIds.remindContent, vo.content)
                ?.setText(HealthResourceIds.remindAssistant, vo.assistant1)
                ?.setOnClickListener(HealthResourceIds.remindItem,RemindsClickListener(this@RemindsListAdapter,vo))
                ?.setTextSizeRes(HealthResourceIds.remindAssistant,if(CommonUtil.isBigApp())DimenIds.textSizeHead else DimenIds.textSizeAssistant)
                ?.setTextSizeRes(HealthResourceIds.remindContent,if(CommonUtil.isBigApp())DimenIds.textSizeBigApp else DimenIds.textSizeContent)

        }
    }
}
