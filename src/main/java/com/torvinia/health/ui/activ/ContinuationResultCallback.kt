/*
 * Bridges ApiClient's callback to a suspended coroutine: a success resumes it with the result
 * string, and an error resumes it with null instead of throwing.
 */
package com.torvinia.health.ui.activ

import app.net.ApiClient
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ContinuationResultCallback(private val continuation: CancellableContinuation<String?>) :
    ApiClient.ResultCallback {
    override fun onSuccess(result: String) {
        continuation.resume(result)
    }

    override fun onError(t: Throwable) {
        continuation.resume(null)
    }
}
