/*
 * Handles the choice made in the remind dialog after a client is added. If the user wants a
 * reminder, it opens the reminder screen for that client. In every case it then closes the
 * add-client screen and records the click.
 */
package com.torvinia.health.news.v6.ui.activ

import android.content.Intent

import com.torvinia.health.news.v6.ui.dialog.RemindsDialog
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.vo.CLIENT_VO

class AddClientRemindStateListener(private val activ: AddClientActiv) : RemindsDialog.OnClickState {

    override fun OnClickRemindState(isRemind: Boolean, custinfoId: Int) {
        if (isRemind) {
            val intentR = Intent(activ.mActivity, AddReminderActiv::class.java)
            // Only the client id is set on this new value object, so the reminder screen receives
            // nothing else about the client.
            val custom_vo = CLIENT_VO()
            custom_vo.custInfoId = custinfoId

            intentR.putExtra("TRAN_MODEL", custom_vo)
            activ.mActivity.startActivity(intentR)

        }
        // This runs on both branches, so the add-client screen closes whether or not a reminder
        // screen was started.
        activ.finish()
        RcordUtils.recodeClickContentIDDeaflut(RcordConfig.CMP_AddCustomer_Click, custinfoId.toString())
    }


}
