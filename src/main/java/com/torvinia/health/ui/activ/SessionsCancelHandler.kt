/*
 * Cancels the session-list request when invoked; the cause argument is ignored.
 */
package com.torvinia.health.ui.activ

import okhttp3.ResponseBody
import retrofit2.Call

/** 协程被取消时，取消"会话列表"的请求。 */
internal class SessionsCancelHandler(
    private val call: Call<ResponseBody>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        call.cancel()
    }
}
