/*
 * Bridges ApiClient's callback-style token request into a coroutine: a successful response is
 * parsed into a token string that resumes the suspended caller, and an error resumes it with the
 * thrown exception instead.
 */
package com.torvinia.health.news.v6.ui.frag

import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.LogUtil
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AliTtsTokenCallback(
    private val continuation: CancellableContinuation<String>,
) : ApiClient.ResultCallback {
    override fun onSuccess(result: String) {
        val token: String = JsonParseUtil.parseAliTtsToken(result)
        // A continuation can be resumed only once, so each instance serves exactly one request.
        continuation.resume(token)
    }

    override fun onError(t: Throwable) {
        LogUtil.error("TipDialog onError: 请求 AliToken 错误")
        continuation.resumeWithException(t)
        LogUtil.error("continuation.resumeWithException t: $t")
    }
}
