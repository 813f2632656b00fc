/*
 * Turns a callback-style network result into a resumed coroutine. A successful response body is
 * parsed into a token, and the waiting continuation resumes with that token. An error is logged,
 * then rethrown to the caller at its suspension point.
 */
package com.torvinia.health.ui.frag

import app.net.ApiClient.ResultCallback
import app.util.JsonParseUtil
import app.util.LogUtil
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class AliTtsTokenCallback(
    private val continuation: CancellableContinuation<String?>
) : ResultCallback {
    override fun onSuccess(result: String) {
        val token = JsonParseUtil.parseAliTtsToken(result)
        continuation.resume(token) // Resume the coroutine with the token
    }

    override fun onError(t: Throwable) {
        LogUtil.error("TipDialog onError: 请求 AliToken 错误")
        continuation.resumeWithException(t)
        LogUtil.error("continuation.resumeWithException t: $t")
    }
}
