/*
 * Sends a delete request for the session at position and suspends until the callback resumes with
 * the response body. It then parses the result code and hands it to applyDeleteSessionCode on the
 * main thread.
 */
package com.torvinia.health.ui.activ

import app.api.AiChatApi as SessionApi
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun AIActiv.confirmDeleteSession(position: Int) {
    val s = suspendCancellableCoroutine<String> { cont ->
        val call = SessionApi.deleteSession(sessionVOs[position].sessionId, deleteSessionCallback(cont))
        // Cancelling the coroutine also cancels the pending call.
        cont.invokeOnCancellation { cancelDeleteCall(call) }
    }
    // An empty body counts as a network failure, so parsing is skipped.
    if (EmptyChecker.isEmpty2(s)) {
        ToastUtil.show("网络异常，删除会话失败")
        Logger.error(
            "${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName}" +
                    " 网络异常，删除会话失败。会话ID: ${sessionVOs[position].sessionId}"
        )
        return
    }
    val code :Int = JsonParseUtil.parseAiSessionDeleteCode(s)
    withContext(Dispatchers.Main){
        applyDeleteSessionCode(code, position)
    }
}
