/*
 * Refreshes HomeSixFrag's data after its view is created by calling refreshData in the caller's
 * coroutine.
 */
package com.torvinia.health.news.v6.ui.frag

suspend fun HomeSixFrag.refreshOnViewCreated() {
    refreshData()
}
