package com.torvinia.health.news.v6.ui.activ

import network.ApiCallbacks

import kotlin.jvm.internal.Ref

import java.util.Timer

class AddClientSaveCallback(private val activ: AddClientActiv, private val temp: Ref.ObjectRef<*>) : ApiCallbacks.ResponseCallback {
    override fun onSuccess(result: String) {
        // Returns the result and closes the screen 500 ms after success; onError leaves it open.
        Timer().schedule(AddClientResultTimerTask(activ, temp), 500)
    }

    override fun onError(t: Throwable) {

    }

}
