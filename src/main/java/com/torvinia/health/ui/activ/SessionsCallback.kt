/*
 * Hands the result of the session-list request to the coroutine waiting on it. Both paths resume
 * the coroutine, with the result string on success or null on error, and then close the loading
 * dialog. The caller must therefore treat null as failure.
 */
package com.torvinia.health.ui.activ

import app.net.ApiClient
import kotlinx.coroutines.CancellableContinuation
import com.torvinia.health.ui.dialog.DialogManager
import kotlin.coroutines.resume

/** 获取会话列表的回调：把结果（出错时为 null）交给协程并关闭加载对话框。 */
internal class SessionsCallback(
    private val continuation: CancellableContinuation<String?>
) : ApiClient.ResultCallback{
    override fun onSuccess(result: String) {
        continuation.resume(result)
        DialogManager.getInstance().dismissLoadingDialog()
    }

    override fun onError(t: Throwable) {
        continuation.resume(null)
        DialogManager.getInstance().dismissLoadingDialog()
    }
}
