package com.torvinia.health.ui.frag

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.api.GroupManagementApi
import app.api.HomeApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.vo.COURSE_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFrag : BaseFrag() {

    private fun refreshData() {
        // Both requests start as separate children of this scope, so they run side by side and
        // neither waits for the other.
        lifecycleScope.launch {
            launch {
                HomeApi.getHomeJingangList(refreshJingangCallback(this@HomeFrag))
            }
            launch {
                GroupManagementApi.getManagementList(object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        // The list is replaced as a whole. An empty result stops here, so no
                        // redraw is asked for.
                        courseVOs = JsonParseUtil.parseCourses(result)
                        if (CommonUtil2.isEmpty2(courseVOs)) return

                        lifecycleScope.launch(Dispatchers.Main) {
                            // Posting to the list view delays the notify until that view's message
                            // queue runs it.
                            _courses_list.post {
                                _courses_list.adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun onError(t: Throwable) {}
                })
            }
        }
    }

    private lateinit var _courses_list: RecyclerView
    private var courseVOs = listOf<COURSE_VO>()
}
