/*
 * Hands the result of the older-history request to the coroutine waiting on it. On success the
 * coroutine resumes with the raw result string. On error it resumes with null, and the activity's
 * isLoading flag is cleared here.
 */
package com.torvinia.health.ui.activ

import app.net.ApiClient
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** 加载更多聊天记录的回调：把结果交给协程；出错时交回 null 并结束加载状态。 */
internal class MoreChatHistoryCallback(
    private val continuation: CancellableContinuation<String?>,
    private val activity: AIActiv
) : ApiClient.ResultCallback {
    override fun onSuccess(result: String) {
        continuation.resume(result)
    }

    override fun onError(t: Throwable) {
        continuation.resume(null)
        activity.isLoading = false
    }

}
