/*
 * Returns the saved client to the screen that opened this one. It does so on the UI thread,
 * putting temp's element under "TRAN_MODEL", setting the result and finishing.
 */
package com.torvinia.health.news.v6.ui.activ

import android.content.Intent

import com.torvinia.health.news.v6.util.TranKV
import kotlin.jvm.internal.Ref

import java.io.Serializable
import java.util.TimerTask

class AddClientResultTimerTask(private val activ: AddClientActiv, private val temp: Ref.ObjectRef<*>) : TimerTask() {

    override fun run() {
        activ.runOnUiThread {
            val intent = Intent()
            // A null element passes the nullable cast and is sent as a null extra.
            intent.putExtra("TRAN_MODEL", temp.element as Serializable?)
            activ.setResult(TranKV.IntentContent.RESULT_CODE, intent)
            activ.finish()
        }
    }

}
