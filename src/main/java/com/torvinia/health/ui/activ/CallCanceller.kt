/*
 * Cancels the wrapped Retrofit call whenever invoked, ignoring the cause passed in.
 */
package com.torvinia.health.ui.activ

import okhttp3.ResponseBody
import retrofit2.Call

class CallCanceller(private val call: Call<ResponseBody>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
