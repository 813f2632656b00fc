/*
 * Starts the address and product fetches concurrently in the caller's scope and suspends until
 * both finish.
 */
package com.torvinia.health.ui.activ

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadOnCreateData(activity:AIShoppingActiv) {
    val loadAddrJob = async { activity.fetchAddr() }
    val loadProductJob = async { activity.fetchProduct() }
    // 等待所有任务完成
    loadAddrJob.await()
    loadProductJob.await()
}
