/*
 * Fetches the session list each time the drawer is opened.
 */
package com.torvinia.health.ui.activ

/** 抽屉被拉开时拉取会话列表。 */
suspend fun AIActiv.handleDrawerOpened() {
    fetchSessions()
}
