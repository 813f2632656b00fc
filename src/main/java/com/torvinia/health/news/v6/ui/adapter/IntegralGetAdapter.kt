/*
 * Shows the list of points tasks, turning each INTEGRAL_VO into a task icon, a done or to-do
 * button, and an optional finish-detail line. The single delegate accepts every item, so every
 * entry in datas must be an INTEGRAL_VO, or the cast in convert throws.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.ColorIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.INTEGRAL_VO

/**
 *
 * 介绍: 领取积分
 */
class IntegralGetAdapter(context: Context, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(ContentAdapter(context))
    }

    class ContentAdapter(var context: Context)  : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemIntegralGet
        }

        override fun isForViewType(item: Any, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
            val vo = t as INTEGRAL_VO
            val v = vo.id
            // Ids 1 to 7 each select their own icon. Any other id, such as 0 or 9, falls back to
            // the first task icon.
            val imagId = when (v) {
                1 -> {
                    DrawableIds.icIntegralTask1
                }
                2 -> {
                    DrawableIds.icIntegralTask2
                }
                3 -> {
                    DrawableIds.icIntegralTask3
                }
                4 -> {
                    DrawableIds.icIntegralTask4
                }
                5 -> {
                    DrawableIds.icIntegralTask5
                }
                6 -> {
                    DrawableIds.icIntegralTask6
                }
                7 -> {
                    DrawableIds.icIntegralTask7
                }
                else -> {
                    DrawableIds.icIntegralTask1
                }
            }

            val state: Int? = vo.isFinished
            // Only a state of exactly 1 counts as finished. null or any other value shows "去完成"
            // with the active style.
            val isFinished = state != null && state == 1
            val buttonText: String = if (isFinished) "已完成" else "去完成"
            val buttonBg = if (isFinished) DrawableIds.buttonBgDone else DrawableIds.buttonBgActive
            val buttonColor = if (isFinished) ColorIds.buttonTextDone else ColorIds.buttonTextActive
            val finishedDetail = vo.finishedDetail
            // This one flag from CommonUtil.isStringEmpty controls both whether mTvFinishDetail is
            // visible and whether its text is written, so the view is shown and filled in the same
            // case.
            val isEmpty: Boolean = CommonUtil.isStringEmpty(finishedDetail
            )
            // vo.isVisDiv is passed straight to setInVisible for mTvBetterAdvice, with no checks
            // of its own.
            holder?.setText(HealthResourceIds.mTvFinishCondition, vo.appTitle)
                ?.setText(HealthResourceIds.mTvFinishAppDetail, vo.appDetail)
                ?.setText(HealthResourceIds.mTvFinish, buttonText)
                ?.setInVisible(
                    HealthResourceIds.mTvBetterAdvice, vo.isVisDiv
                )
                ?.setBackgroundRes(HealthResourceIds.mTvFinish, buttonBg)
                ?.setTextColorRes(HealthResourceIds.mTvFinish, buttonColor)
                ?.setImageResource(HealthResourceIds.mIvFinish, imagId)
                ?.setVisible(
                    HealthResourceIds.mTvFinishDetail,
                    isEmpty
                )
            // When the flag is false the text is not reset, so the view keeps whatever text it
            // already had. Its visibility still comes from the setVisible call above.
            if (isEmpty) {
                holder?.setText(
                    HealthResourceIds.mTvFinishDetail,
                    finishedDetail
                )
            }
        }
    }
}
