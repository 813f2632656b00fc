/*
 * Passes refresh requests straight to the given HomeFrag's refreshData method.
 */
package com.torvinia.health.ui.frag

internal class ViewCreatedRefresher(
    private val frag: HomeFrag
) {
    fun refresh() {
        frag.refreshData()
    }
}
