/*
 * Handles the exit-group confirmation dialog. On confirm, it asks GroupManagementApi to quit the
 * activity's groupID. Success closes the activity, and failure shows a retry toast and logs the
 * error. Cancel does nothing.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.LogUtil
import app.util.ToastUtil
import com.torvinia.health.ui.dialog.NormalAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExitGroupConfirmCallback(activity : CourseActiv) : NormalAlertDialog.Callback {

    private val activity : CourseActiv = activity

    override fun onCancel() {

    }

    override fun onConfirm() {
        activity.apply {
            GroupManagementApi.quitManagementGroup(groupID, object : ApiClient.ResultCallback{
                override fun onSuccess(result: String) {
                    finish()
                }
                override fun onError(t: Throwable) {
                    // The toast and log are posted to Dispatchers.Main in the activity's
                    // lifecycleScope, so they are dropped if that scope was cancelled when the
                    // activity was destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("退出失败，请稍后重试")
                        LogUtil.error("CourseActiv onError exitGroup: 退出小组失败: $t")
                    }
                }
            })
        }
    }
}
