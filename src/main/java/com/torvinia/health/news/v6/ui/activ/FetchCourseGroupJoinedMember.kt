/*
 * Loads the group's member list, shows the member count and binds the members to a horizontal
 * list; a failure shows a network-error toast.
 */
package com.torvinia.health.news.v6.ui.activ

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GroupManagementApi
import app.health.tag.ToastUtil
import app.net.ApiClient
import app.util.JsonParseUtil
import com.torvinia.health.news.v6.ui.adapter.JoinMemberAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MyHealthSchemeJoinDetailActiv.fetchCourseGroupJoinedMember(groupID: String) {
    withContext(Dispatchers.IO) {
        GroupManagementApi.getGroupMemberList(groupID, object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The parsed list replaces courseGroupMemberVOs, and its size becomes the
                    // title count, so six members show "6".
                    courseGroupMemberVOs = JsonParseUtil.parseCourseGroupJoinedMember(result)
                    get_gruop_six_title_num()?.text = courseGroupMemberVOs.size.toString()
                    // Each successful load builds a new adapter over the fresh list rather than
                    // refreshing the old one.
                    val adapter = JoinMemberAdapter(mActivity, courseGroupMemberVOs)
                    get_gruop_six_recycler()?.adapter = adapter
                    // Items run in one horizontal row, not reversed.
                    get_gruop_six_recycler()?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                }
            }

            override fun onError(t: Throwable) {
                lifecycleScope.launch(Dispatchers.Main) { ToastUtil.show("网络异常,请稍后再试") }
            }
        })
    }
}
