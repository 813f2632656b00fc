/*
 * Receives the reply to the picker's options request, turns it into the dialog's option list and
 * refreshes the list view on the main thread.
 */
package com.torvinia.health.ui.dialog

import app.api.HealthQuestionApi
import app.health.tag.JsonParseUtil
import androidx.lifecycle.lifecycleScope
import com.torvinia.health.vo.KV_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiCallbacks

internal class FetchDialogQuestionsCallback(private val dialog: HealthHDataPickerDialog) : ApiCallbacks.ResponseCallback {

    override fun onSuccess(result: String) {
        // The list is replaced, not merged, and one fixed entry with key "0" is appended after the
        // parsed items, so it always comes last.
        dialog.vos = JsonParseUtil.parseKvList(result).toMutableList()
        dialog.vos.add(KV_VO("0", "不确定，去做评估"))
        // The RecyclerView must be changed on the main thread whatever thread delivers the reply;
        // lifecycleScope also drops the refresh once the dialog is destroyed.
        dialog.lifecycleScope.launch(Dispatchers.Main) {
            loadDialogOptionsUi(dialog)
        }
    }

    override fun onError(t: Throwable) {
    }

}

/** Asks for the options of quesType; the reply fills the dialog's list. */
internal fun fetchDialogQuestionsBlock(quesType: String, dialog: HealthHDataPickerDialog) =
    HealthQuestionApi.getHealthResultList(quesType, FetchDialogQuestionsCallback(dialog))

internal fun loadDialogOptionsUi(dialog: HealthHDataPickerDialog) {
    // Does nothing if no adapter is set; _options must already be initialized, which onCreateView
    // does before it starts the request.
    dialog._options.adapter?.notifyDataSetChanged()
}
