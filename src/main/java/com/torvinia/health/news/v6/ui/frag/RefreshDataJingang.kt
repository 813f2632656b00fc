/*
 * Fetches quick-entry data through HomeApi, replaces the fragment's quickAccessVOs with the parsed
 * list, and then tells the quick-access list's existing adapter to redraw on the main dispatcher.
 */
package com.torvinia.health.news.v6.ui.frag

import app.api.HomeApi
import app.net.ApiClient
import app.util.JsonParseUtil
import com.torvinia.health.news.v6.vo.QUICK_VO
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 刷新快捷入口数据
 *
 * @param frag 六版首页页面
 */
fun refreshDataJingang(frag: HomeSixFrag) {
    HomeApi.getHomeJingang(object : ApiClient.ResultCallback {
        override fun onError(t: Throwable) {
        }

        override fun onSuccess(result: String) {
            frag.quickAccessVOs = JsonParseUtil.parseObjectList(result, QUICK_VO::class.java)
            frag.lifecycleScope.launch(Dispatchers.Main) {
                // The safe call skips the redraw when no adapter is set on the view.
                frag._quick_access.adapter?.notifyDataSetChanged()
            }
        }
    })
}
