/*
 * Renders the answer options of a course question, one row per ANSWER_VO, through a single
 * delegate added in init. Each row's background, result icon and icon visibility come from the
 * option's state, and its text gets a letter prefix taken from its position. A tap on the row
 * passes the option to the listener held in mOnClick, if one has been set.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.view.View
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.vo.ANSWER_VO

class CourseQuesttionAdapter(context: Context, datas: List<ANSWER_VO>) :
    MultiItemTypeAdapter<ANSWER_VO>(context, datas) {

    inner class ContentAdapter : ItemViewDelegate<ANSWER_VO> {
        /**
         * This matches every item, so all rows use the answer layout.
         */
        override fun isForViewType(vo: ANSWER_VO?, position: Int): Boolean {
            return true
        }

        override fun getItemViewLayoutId(): Int {
            return ResourceIdsPrimary.item_course_answer
        }

        override fun convert(holder: ViewHolder?, o: ANSWER_VO?, position: Int) {
            val vo: ANSWER_VO = o as ANSWER_VO
            val that = this@CourseQuesttionAdapter
            val status = vo.state
            // These defaults equal the state 0 case, so a state outside 0..3 renders as a normal
            // option with the icon hidden.
            var res = ResourceIdsGroup3.bg_option_normal
            var icon = ResourceIdsGroup3.ic_option_wrong
            var isTrue = false
            when (status) {
                0 -> {
                    res = ResourceIdsGroup3.bg_option_normal
                    icon = ResourceIdsGroup3.ic_option_wrong
                    isTrue = false
                }
                1 -> {
                    res = ResourceIdsGroup3.bg_option_selected
                    icon = ResourceIdsGroup3.ic_option_wrong
                    isTrue = false
                }
                // States 2 and 3 both show the result icon: 2 pairs the wrong background with the
                // wrong icon, and 3 pairs the right background with the right icon.
                2 -> {
                    res = ResourceIdsGroup3.bg_option_wrong
                    icon = ResourceIdsGroup3.ic_option_wrong
                    isTrue = true
                }
                3 -> {
                    res = ResourceIdsGroup3.bg_option_right
                    icon = ResourceIdsGroup3.ic_option_right
                    isTrue = true
                }
            }
            // Positions 0 to 5 map to the letters A. to F., and position 6 or later gets no
            // prefix, so the option text shows alone.
            val title =
                when (position) {
                    0 -> "A."
                    1 -> "B."
                    2 -> "C."
                    3 -> "D."
                    4 -> "E."
                    5 -> "F."
                    else -> ""
                }
            holder?.setText(
                ViewIds.tv_option,
                title + vo.optionText
            )?.setVisible(ViewIds.iv_option_result, isTrue)
                ?.setImageResource(ViewIds.iv_option_result, icon)
                ?.setBackgroundRes(
                    ViewIds.layout_option,
                    res
                )?.setOnClickListener(ViewIds.layout_option, object : View.OnClickListener {
                    // mOnClick is read at click time, so a listener set after binding is still
                    // used, and with none set the click does nothing.
                    override fun onClick(view: View?) {
                        that.mOnClick?.onAnswerOnClick(vo)
                    }
                })
        }
    }

    interface OnCourseQuestionAnswer {
        fun onAnswerOnClick(vo: ANSWER_VO?)
    }

    var mOnClick: OnCourseQuestionAnswer? = null
    fun setOnCourseQuestionAnswer(onClick: OnCourseQuestionAnswer) {
        mOnClick = onClick
    }

    init {
        addItemViewDelegate(ContentAdapter())
    }
}
