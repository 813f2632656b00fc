/*
 * Turns a course-notice JSON response into the notice banner of a ThreeLevelClassFrag. It sets the
 * banner title, shows or hides the banner group and its more icon, and rebuilds the owner's
 * noticeDesc text, which a tap on the banner later shows in a dialog. A failure changes nothing,
 * so the banner stays hidden as setData left it.
 */
package com.torvinia.health.news.v6.ui.frag

import android.view.View
import app.health.tag.JsonParseUtil
import com.torvinia.health.news.v6.vo.NOTICE_VO
import network.ApiCallbacks

class CourseNoticeCallback(
    private val owner: ThreeLevelClassFrag
) : ApiCallbacks.ResponseCallback {

    override fun onError(t: Throwable) { /* intentionally empty */ }

    override fun onSuccess(result: String) {
        val notices = JsonParseUtil.parseList(result, NOTICE_VO::class.java)
        // A null parse result leaves every view and noticeDesc untouched.
        notices?.let { items ->
            val count = items.size
            if (count > 0) {
                owner._notice_gruop?.visibility = View.VISIBLE
                items.getOrNull(0)?.let { first ->
                    val builder = StringBuffer().apply {
                        // With notices A and B the title reads 《A》等多门课程已更新，欢迎学习！; with only A it
                        // ends in 课程已更新，欢迎学习！ instead.
                        append("《").append(first.title).append("》")
                        if (count == 1) append("课程已更新，欢迎学习！")
                        else append("等多门课程已更新，欢迎学习！")
                    }
                    owner._notice_title?.text = builder.toString()
                }
                owner._notice_more?.visibility =
                    if (count > 1) View.VISIBLE else View.GONE
                // Cleared first so a repeated load replaces the text instead of appending to it;
                // for A and B it becomes 《A》 and 《B》 on their own lines, followed by the closing
                // sentence.
                owner.noticeDesc.setLength(0)
                items.forEach { line ->
                    owner.noticeDesc.append("《").append(line.title).append("》").append("\n")
                }
                owner.noticeDesc.append("等课程已更新，欢迎学习！")
            } else {
                owner._notice_gruop?.visibility = View.GONE
                owner._notice_more?.visibility = View.GONE
            }
        } ?: CourseNoticeCallback(owner)
    }
}
