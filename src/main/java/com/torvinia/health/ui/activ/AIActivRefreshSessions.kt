/*
 * Redraws the sessions list through its adapter only when sessionVOs is non-empty.
 */
package com.torvinia.health.ui.activ

import app.health.tag.EmptyChecker

fun AIActiv.refreshSessions() {
    if (!EmptyChecker.isEmpty2(sessionVOs)) {
        _sessions.adapter?.notifyDataSetChanged()
    }
}
