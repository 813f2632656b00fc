package com.torvinia.health.ui.activ

import o6.E_2
import retrofit2.Call

class CallCanceller(private val call: Call<E_2>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
