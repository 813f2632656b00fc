package com.torvinia.health.news.v6.ui.activ

import android.net.http.SslError
import android.os.CountDownTimer
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.news.v6.ui.adapter.JoinMemberAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.vo.COURSE_GROUP_CLOCK_IN_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyHealthSchemeJoinDetailActiv : AppCompatActivity() {
    private suspend fun fetchCourseContent(managementID: String, selectedDay: String, groupID: String) =
        withContext(Dispatchers.IO) {
            // Each value is appended without URL encoding, so IDs and the day must already be
            // query-safe.
            val url = StringBuffer().apply {
                append("https://www.health-platform.example/app/management/content")
                append("?managementID=$managementID")
                append("&managementDay=$selectedDay")
                append("&groupID=$groupID")
                append("&userSysId=${App.getInstance().getUserSysId()}")
            }.toString()
            // The builder runs on the IO dispatcher, so the WebView load is handed back to
            // lifecycleScope, whose default dispatcher is the main thread; the launch is also
            // dropped once the activity is destroyed.
            lifecycleScope.launch {
                showCourseContent(url)
            }
        }

    private fun applyCourseGroupClockIn(result: String) {
        courseGroupClockInVOs = JsonParseUtil.parseList(
            result,
            COURSE_GROUP_CLOCK_IN_VO::class.java
        )
        if (courseGroupClockInVOs != null) {
            if (CommonUtil.isListEmpty(courseGroupClockInVOs)) {
                get_canlendar_recycler()?.let {
                    it.adapter?.notifyDataSetChanged()
                }
                val vo = courseGroupClockInVOs?.getOrNull(dayOfToday - 1)
                vo?.let {
                    isCurrentTodayChecked = it.getClockInStatus().equals("1")
                    get_clock()?.text = if (isCurrentTodayChecked) "已打卡" else "立即打卡"
                }
            }
        }
    }

    private fun applyCourseGroupMembers(result: String) {
        courseGroupMemberVOs = JsonParseUtil.parseCourseGroupMembers(result)
        get_gruop_six_title_num()?.text = courseGroupMemberVOs.size.toString()
        val adapter = JoinMemberAdapter(
            mActivity,
            courseGroupMemberVOs
        )
        get_gruop_six_recycler()?.adapter = adapter
        // Members are shown in one horizontal row.
        get_gruop_six_recycler()?.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
    }

    private suspend fun showGroupInfoResult(result: String) {
        showGroupInfo(result)
    }

    private suspend fun refreshClockInAfterResult() {
        // A null coursesGroupInfoVO turns into the literal string "null" through toString(), not
        // an empty ID.
        fetchCourseGroupClockIn(coursesGroupInfoVO?.getGroupID().toString())
    }

    private suspend fun syncQuestionAfterResult() {
        fetchCourseQuestion(
            coursesGroupInfoVO?.getManagementID().toString(),
            coursesGroupInfoVO?.getGroupID().toString(),
            dayOfToday.toString()
        )
    }

    private fun showExitGroupError(t: Throwable) {
        ToastUtil.show("退出失败，请稍后重试")
        Logger.error("CourseActiv onError exitGroup: 退出小组失败: $t")
    }


    inner class GroupCountDownTimer constructor(
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000 * 60) {
        override fun onTick(millisUntilFinished: Long) {
            val time = CommonUtil.millisToDaysHoursMinutes(millisUntilFinished)
            // Skips the update unless the helper returns exactly days, hours and minutes.
            if (time != null && time.size == 3) {
                val d: Long = time[0]
                val h: Long = time[1]
                val m: Long = time[2]
                get_gruo_day_value()?.text = "$d"
                get_gruo_hour_value()?.text = "$h"
                get_gruo_min_value()?.text = "$m"
            }
        }

        // 当时间到达后触发
        override fun onFinish() {
        }
    }

    private class CourseContentWebViewClient : WebViewClient() {
        /**
         * The height is read only after loading finishes, when scrollHeight reflects the full
         * rendered body.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 把页面高度传给 JavaBridge
            view?.loadUrl(
                "javascript:(function() {" +
                        "window.JavaBridge.setHeight(document.body.scrollHeight);" + "})()"
            )
        }
        /**
         * Any certificate error cancels the load instead of proceeding, so the course page stays
         * blank on an invalid certificate.
         */
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            e: SslError?
        ) {
            handler?.cancel()
        }
    }
}
