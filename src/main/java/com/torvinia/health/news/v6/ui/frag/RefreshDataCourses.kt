/*
 * Fetches the course list through GroupManagementApi, stores the parsed list on the fragment, and
 * binds at most the first three entries to the fragment's course RecyclerView. The binding runs on
 * the main dispatcher in the fragment's lifecycle scope and is then posted to the list view's
 * message queue.
 */
package com.torvinia.health.news.v6.ui.frag

import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.news.v6.ui.adapter.HomeHealthCourseAdapter
import com.torvinia.health.news.v6.vo.HEALTH_VO
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 刷新健康课程
 *
 * @param frag 六版首页页面
 */
fun refreshDataCourses(frag: HomeSixFrag) {
    GroupManagementApi.getManagementList(object : ApiClient.ResultCallback {
        override fun onError(t: Throwable) {
        }

        override fun onSuccess(result: String) {
            frag.courseVOs = JsonParseUtil.parseObjectList(result, HEALTH_VO::class.java)
            // When CommonUtil2.isEmpty2 reports the list as empty, nothing is bound, but courseVOs
            // already holds the new parse result.
            if (CommonUtil2.isEmpty2(frag.courseVOs)) {
                return
            }
            frag.lifecycleScope.launch(Dispatchers.Main) {
                frag._courses_list.post {
                    // 最多只显示3个内容
                    var dataList = frag.courseVOs
                    // With five courses, subList(0, 3) passes items 0, 1 and 2 to the adapter; the
                    // sublist is a view backed by courseVOs, not a copy.
                    if (frag.courseVOs.size > 3) {
                        dataList = frag.courseVOs.subList(0, 3)
                    }
                    frag._courses_list.adapter = HomeHealthCourseAdapter(frag.mActivity, dataList)
                    frag._courses_list.layoutManager = LinearLayoutManager(frag.mContext)
                    frag._courses_list.setNestedScrollingEnabled(false)
                }
            }
        }
    })
}
