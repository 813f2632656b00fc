/*
 * Builds a generate confirmation on the shared dialog_normal_alert layout. newInstance stores the
 * client, the activity and the callback, and onCreateView fills in the title, message and confirm
 * label and wires both buttons. Each button dismisses through DialogManager first and then reports
 * the choice with the same client, so either way the caller gets the client back.
 */
package com.torvinia.health.news.v6.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.R
import com.torvinia.health.news.v6.vo.CLIENT_VO
import com.torvinia.health.ui.dialog.BaseDialog
import com.torvinia.health.ui.dialog.DialogManager
import java.lang.ref.WeakReference

/**
 * Asks before an AI health plan is generated for a client. Confirm hands the client to OnClickAIState; cancel to OnClickAIQuit.
 */
class ClientSubmitAiHealthDialog : BaseDialog() {
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private lateinit var model: CLIENT_VO
    /**
     * lateinit and set only in newInstance, so create the dialog through it.
     */
    private lateinit var onClickState: OnEmptyAiEndClickState

    /**
     * OnClickAIState reports confirm and OnClickAIQuit reports cancel; both receive the client the
     * dialog was opened for.
     */
    interface OnEmptyAiEndClickState {
        fun OnClickAIQuit(typeModel: CLIENT_VO)
        fun OnClickAIState(typeModel: CLIENT_VO)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_normal_alert, container, false)
        view.findViewById<TextView>(R.id.dialog_normal_alert_title_tv).text = "生成AI健康方案"
        view.findViewById<TextView>(R.id.dialog_normal_alert_description_tv).text = "确定根据该客户的资料生成AI健康方案吗？"
        view.findViewById<TextView>(R.id.dialog_normal_alert_confirm).apply {
            text = "确定"
            setOnClickListener {
                DialogManager.getInstance().dismissClientSubmitAiHealthDialog()
                onClickState.OnClickAIState(model)
            }
        }
        // Cancel dismisses too and reports through OnClickAIQuit.
        view.findViewById<TextView>(R.id.dialog_cancel).setOnClickListener {
            DialogManager.getInstance().dismissClientSubmitAiHealthDialog()
            onClickState.OnClickAIQuit(model)
        }
        return view
    }

    companion object {
        /**
         * The activity is held weakly so the dialog does not keep it alive.
         */
        fun newInstance(model: CLIENT_VO, activity: AppCompatActivity, onClickState: OnEmptyAiEndClickState): ClientSubmitAiHealthDialog {
            val dialog = ClientSubmitAiHealthDialog()
            dialog.activityRef = WeakReference(activity)
            dialog.model = model
            dialog.onClickState = onClickState
            return dialog
        }
    }
}
