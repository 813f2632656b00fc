/*
 * Lists COURSE_TWO_VO courses through one delegate. Each card shows the title, HTML introduction,
 * points and cover. The join flag picks the frame drawable and action text, and the point value
 * decides whether the points block or the label appears. Tapping the check view opens the course
 * detail screen with the model under the "TRAN_MODEL" extra.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.activ.CourseDetailsActiv
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO

class ExclusiveCourseAdapter(context: Context, datas: List<Any?>) : MultiItemTypeAdapter<Any?>(context, datas) {

    init {
        addItemViewDelegate(CourseContentTwoAdapter(context))
    }

    class CourseContentTwoAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId(): Int {
            return if (CommonUtil.isBigApp()) R.layout.rv_course_two_layout_2 else R.layout.rv_course_two_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is COURSE_TWO_VO
        }

        override fun convert(
            holder: ViewHolder?,
            item: Any?,
            position: Int
        ) {
            val model = item as COURSE_TWO_VO

            // Only isJoin == 1 counts as joined. Joined courses get the join frame and the "go to
            // class" text; any other value gets the unlock frame and the "go to unlock" text.
            var isState = model.isJoin==1

            var drawableId = if(isState)  R.drawable.bg_course_join else R.drawable.bg_course_unlock
            var msg = if(isState) "去上课" else "去解锁"
            // The label icon shows only when isPrompt is exactly 1.
            var isLabel = model.isPrompt ==1
            // With point 0, the points block is hidden and tv_label is shown. With any other
            // value, such as 5, the block is shown with "5" and tv_label is hidden.
            var isOnePoint = model.point == 0
            holder?.apply {

                // Both layouts chosen by isBigApp are bound here, so each must hold all of these
                // ids.
                setText(R.id.tv_topic, model?.title)
                    ?.setTextHTMLTwo(R.id.tv_content, model?.introduction)
                    ?.setText(R.id.tv_messageCount2, model?.point.toString())
                    ?.setText(R.id.tv_message, msg)
                    ?.setText(R.id.tv_label, model?.label)
                    ?.setVisible(R.id.iv_label, isLabel)
                    ?.setVisible(R.id.ll_point, if(isOnePoint)false else true)
                    ?.setVisible(R.id.tv_label, if(isOnePoint)true else false)
                    ?.setImageResource(R.id.tv_frame, drawableId)
                    ?.setImagePictureRoundedAllCenterCro(R.id.iv_photo, model?.coverUrl)
                    ?.setOnClickListener(R.id.iv_check, View.OnClickListener {
                        // The listener is set on every bind, so a recycled card opens the course
                        // it currently shows.
                        val intent = Intent(context, CourseDetailsActiv::class.java)
                        intent.putExtra("TRAN_MODEL", model)
                        context.startActivity(intent)
                    })
            }
        }
    }
}
