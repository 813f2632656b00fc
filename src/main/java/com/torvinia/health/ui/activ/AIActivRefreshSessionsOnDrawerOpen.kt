/*
 * Reloads the sessions by calling fetchSessions and suspends until it returns.
 */
package com.torvinia.health.ui.activ

suspend fun AIActiv.refreshSessionsOnDrawerOpen() {
    fetchSessions()
}
