/*
 * Shows AI health record entries, each a CLIENT_AI_HEALTH_RECORD_VO, in the
 * item_client_ai_health_record layout. The inner delegate writes a reformatted creation time and
 * the risk summary of the record's result. It also wires right_layout so that a tap forwards the
 * record to the OnClickState listener the host set through setOnClickState.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.view.View
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.CLIENT_AI_HEALTH_RECORD_VO

class ClientAiHealthRecordListAdapter(context: Context, datas: List<Any?>) : MultiItemTypeAdapter<Any?>(context, datas) {

    /**
     * Stays null until setOnClickState is called, and the safe call ignores taps made before then.
     */
    var mOnClickState: OnClickState? = null

    init {
        addItemViewDelegate(ContentContentAdapter(context))
    }

    fun setOnClickState(onClick: OnClickState) {
        mOnClickState = onClick
    }

    inner class ContentContentAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId(): Int = R.layout.item_client_ai_health_record

        override fun isForViewType(item: Any?, position: Int): Boolean = true

        override fun convert(holder: ViewHolder?, o: Any?, position: Int) {
            val vo = o as CLIENT_AI_HEALTH_RECORD_VO

            // 处理时间格式
            var createTime = vo.createDateTime
            if (createTime != null) {
                // Turns a timestamp of the form yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm:ss by
                // replacing every T with a space.
                if (createTime.contains("T")) {
                    // 有T字符
                    createTime.replace("T", " ").let {
                        createTime = it.toString()
                    }
                    holder?.setText(R.id.ly_n6, createTime)
                } else {
                    holder?.setText(R.id.ly_n6, createTime)
                }
            }

            val hrBean = vo.result
            // Stays null when the record has no result, and the null is then passed as the text of
            // ly_l.
            var healthAdvice: String? = null
            if (hrBean != null) {
                healthAdvice = hrBean.riskSummary
            }

            holder?.setText(R.id.ly_l, healthAdvice)
                ?.setTextSizeRes(R.id.ly_n6, if (CommonUtil.isBigApp()) R.dimen.text_size_big_name else R.dimen.text_size_name)
                ?.setTextSizeRes(R.id.ly_l, if (CommonUtil.isBigApp()) R.dimen.text_size_big_content else R.dimen.text_size_content)
                ?.setOnClickListener(R.id.right_layout
                ) { v: View? ->
                    mOnClickState?.OnClickEditState(true, vo)
                }
        }
    }

    interface OnClickState {
        fun OnClickEditState(isTop: Boolean, vo: CLIENT_AI_HEALTH_RECORD_VO)
    }
}
