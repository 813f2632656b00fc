/*
 * Builds a delete confirmation on the shared dialog_normal_alert layout. newInstance stores the
 * record, the activity and the callback, and onCreateView fills in the title, message and confirm
 * label and wires both buttons. Each button first dismisses through DialogManager and then calls
 * back with the record the dialog was opened for, so the caller learns which record was kept or is
 * to be deleted.
 */
package com.torvinia.health.news.v6.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.R
import com.torvinia.health.news.v6.vo.CLIENT_AI_HEALTH_RECORD_VO
import com.torvinia.health.ui.dialog.BaseDialog
import com.torvinia.health.ui.dialog.DialogManager
import java.lang.ref.WeakReference

/**
 * Asks before one AI health plan record of a client is deleted. Confirm hands the record to OnClickAIState; cancel to OnClickAIQuit.
 */
class ClientDeteleAiHealthRecordDialog : BaseDialog() {
    private var activityRef: WeakReference<AppCompatActivity>? = null
    /**
     * lateinit and set only in newInstance, so the dialog has to be created through it before a
     * button is tapped.
     */
    private lateinit var model: CLIENT_AI_HEALTH_RECORD_VO
    private lateinit var onClickState: OnEmptyAiEndClickState

    /**
     * OnClickAIQuit reports cancel and OnClickAIState reports the confirmed delete.
     */
    interface OnEmptyAiEndClickState {
        fun OnClickAIQuit(typeModel: CLIENT_AI_HEALTH_RECORD_VO)
        fun OnClickAIState(typeModel: CLIENT_AI_HEALTH_RECORD_VO)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_normal_alert, container, false)
        view.findViewById<TextView>(R.id.dialog_normal_alert_title_tv).text = "删除方案"
        view.findViewById<TextView>(R.id.dialog_normal_alert_description_tv).text = "确定删除该AI健康方案吗？删除后无法恢复。"
        view.findViewById<TextView>(R.id.dialog_normal_alert_confirm).apply {
            text = "删除"
            setOnClickListener {
                DialogManager.getInstance().dismissClientDeteleAiHealthRecordDialog()
                onClickState.OnClickAIState(model)
            }
        }
        view.findViewById<TextView>(R.id.dialog_cancel).setOnClickListener {
            DialogManager.getInstance().dismissClientDeteleAiHealthRecordDialog()
            onClickState.OnClickAIQuit(model)
        }
        return view
    }

    companion object {
        /**
         * The activity is held through a WeakReference so the dialog does not keep it alive.
         */
        fun newInstance(model: CLIENT_AI_HEALTH_RECORD_VO, activity: AppCompatActivity, onClickState: OnEmptyAiEndClickState): ClientDeteleAiHealthRecordDialog {
            val dialog = ClientDeteleAiHealthRecordDialog()
            dialog.activityRef = WeakReference(activity)
            dialog.model = model
            dialog.onClickState = onClickState
            return dialog
        }
    }
}
