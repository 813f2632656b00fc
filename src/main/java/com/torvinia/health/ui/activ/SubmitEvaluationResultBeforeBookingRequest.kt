/*
 * Saves the assessment result for a friend user through the booking API, then either closes the
 * examination screen so booking can continue or shows a retry toast.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.BookingApi
import app.net.ApiClient
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun submitEvaluationResultBeforeBookingRequest(
    activity: ExaminationActiv,
    friendUserID: String,
    jsonString: String
) {
    BookingApi.saveTizhiResult(
        friendUserID,
        jsonString,
        object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                // The toast and finish run on the main thread within the activity's lifecycle
                // scope, and finish happens only after a successful save.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showToast(
                        "提交成功，请继续预约"
                    )
                    activity.finish()
                }
            }

            override fun onError(t: Throwable) {
                // On failure the activity is left open.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showToast(
                        "提交失败，请稍后重试"
                    )
                }
            }
        }
    )
}
