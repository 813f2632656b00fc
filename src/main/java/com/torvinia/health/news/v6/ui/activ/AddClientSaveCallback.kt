/*
 * After a successful save, waits 500 ms and then runs AddClientResultTimerTask to return the
 * result and close the screen. Errors are ignored.
 */
package com.torvinia.health.news.v6.ui.activ

import network.ApiCallbacks

import kotlin.jvm.internal.Ref

import java.util.Timer
import java.util.TimerTask

class AddClientSaveCallback(private val activ: AddClientActiv, private val temp: Ref.ObjectRef<*>) : ApiCallbacks.ResponseCallback {
    override fun onSuccess(result: String) {
        val timer = Timer()
        val task = AddClientResultTimerTask(activ, temp)
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    task.run()
                } finally {
                    // Cancelling in finally ends the timer's thread after its one run, even if the
                    // task throws.
                    timer.cancel()
                }
            }
        }, 500)
    }

    override fun onError(t: Throwable) {

    }

}
