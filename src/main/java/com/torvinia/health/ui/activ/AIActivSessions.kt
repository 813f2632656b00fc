/*
 * Redraws the session list, but only when sessionVOs holds entries.
 */
package com.torvinia.health.ui.activ

import app.util.CommonUtil2

/** 会话列表不为空时刷新会话列表。 */
internal fun AIActiv.applySessions() {
    if (!CommonUtil2.isEmpty2(sessionVOs)) {
        _sessions.adapter?.notifyDataSetChanged()
    }
}
