/*
 * Applies the server's result code from a session deletion to the screen. Code 0 confirms the
 * deletion with a toast. Any other code shows a failure toast and logs the session ID.
 */
package com.torvinia.health.ui.activ

import android.view.View
import app.health.tag.Logger
import app.health.tag.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AIActiv.applyDeleteSessionCode(code: Int, position: Int) {
    if (code == 0) {
        ToastUtil.show("会话删除成功")
        var backHome = false
        // When the deleted session is the open one, the chat is cleared and the guiding prompts
        // come back, but the session list is not re-fetched.
        if (curSessionId.equals(sessionVOs[position].sessionId)) {
            backHome = true
            curSessionId = ""
            aiMessageVOs.clear()
            _chats.adapter?.notifyDataSetChanged()

            _drawer.closeDrawers()
            _tip.visibility = View.VISIBLE
            _guiding_q0.visibility = View.VISIBLE
            _guiding_q1.visibility = View.VISIBLE
            _guiding_q2.visibility = View.VISIBLE
        }
        if (!backHome) {
            sessionDates.clear()
            sessionVOs.clear()
            withContext(Dispatchers.IO) {
                fetchSessions()
            }
        }
    } else {
        ToastUtil.show("网络异常，删除会话失败")
        Logger.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} 网络异常，删除会话失败。会话ID: ${sessionVOs[position].sessionId}")
    }
}
