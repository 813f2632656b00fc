/*
 * Stores the parsed quick-access list on HomeFrag and then tells that list's adapter, on the main
 * thread, to redraw. Errors leave the stored list unchanged.
 */
package com.torvinia.health.ui.frag

import androidx.lifecycle.lifecycleScope
import app.net.ApiClient.ResultCallback
import app.util.JsonParseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class QuickAccessCallback(
    private val frag: HomeFrag
) : ResultCallback {
    override fun onSuccess(result: String) {
        frag.quickAccessVOs = JsonParseUtil.parseQuickAccessList(result)
        frag.lifecycleScope.launch(Dispatchers.Main) {
            frag._quick_access.adapter?.notifyDataSetChanged()
        }
    }

    override fun onError(t: Throwable) {
    }
}
