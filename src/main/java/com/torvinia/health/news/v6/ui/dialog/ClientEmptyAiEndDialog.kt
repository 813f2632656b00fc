/*
 * Builds a two-button notice on the shared dialog_normal_alert layout. newInstance stores the
 * client, the activity and the callback, and onCreateView fills in the title, message and confirm
 * label. Confirm dismisses through DialogManager and then passes the client on so the caller can
 * go on to customise a plan; cancel only dismisses.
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
 * Tells that a client has no AI health plan yet. Confirm hands the client to OnClickAIState; cancel only closes.
 */
class ClientEmptyAiEndDialog : BaseDialog() {
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private lateinit var model: CLIENT_VO
    /**
     * lateinit and set only in newInstance, which must be used to create the dialog.
     */
    private lateinit var onClickState: OnEmptyAiEndClickState

    /**
     * Only the confirm choice is reported; the interface has no method for cancel.
     */
    interface OnEmptyAiEndClickState {
        fun OnClickAIState(typeModel: CLIENT_VO)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_normal_alert, container, false)
        view.findViewById<TextView>(R.id.dialog_normal_alert_title_tv).text = "暂无AI健康方案"
        view.findViewById<TextView>(R.id.dialog_normal_alert_description_tv).text = "该客户还没有AI健康方案，是否去定制？"
        view.findViewById<TextView>(R.id.dialog_normal_alert_confirm).apply {
            text = "去定制"
            setOnClickListener {
                DialogManager.getInstance().dismissClientEmptyAiEndDialog()
                onClickState.OnClickAIState(model)
            }
        }
        // Unlike the delete and submit dialogs, cancel calls nothing back.
        view.findViewById<TextView>(R.id.dialog_cancel).setOnClickListener {
            DialogManager.getInstance().dismissClientEmptyAiEndDialog()
        }
        return view
    }

    companion object {
        /**
         * Holds the activity weakly, so the dialog does not keep it alive.
         */
        fun newInstance(model: CLIENT_VO, activity: AppCompatActivity, onClickState: OnEmptyAiEndClickState): ClientEmptyAiEndDialog {
            val dialog = ClientEmptyAiEndDialog()
            dialog.activityRef = WeakReference(activity)
            dialog.model = model
            dialog.onClickState = onClickState
            return dialog
        }
    }
}
