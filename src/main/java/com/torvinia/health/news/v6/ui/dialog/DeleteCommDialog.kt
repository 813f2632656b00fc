/*
 * A confirmation dialog that, when the user confirms, asks the hosting CommunicateListActiv to
 * delete one COMMUNICATE_VO. newInstance supplies the activity and the item, and the activity is
 * kept only as a weak reference. The close, cancel and OK controls all dismiss through
 * DialogManager, and OK then forwards the item to deleteItem.
 */
package com.torvinia.health.news.v6.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.activ.CommunicateListActiv
import com.torvinia.health.news.v6.vo.COMMUNICATE_VO
import com.torvinia.health.ui.dialog.BaseDialog
import com.torvinia.health.ui.dialog.DialogManager
import java.lang.ref.WeakReference

class DeleteCommDialog : BaseDialog() {
    // init
    private var activityRef: WeakReference<AppCompatActivity>? = null
    /**
     * Assigned only by newInstance; a dialog built any other way leaves it unset, which the OK
     * handler checks with isInitialized.
     */
    private lateinit var model:COMMUNICATE_VO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setCanceledOnTouchOutside below, the back key cannot cancel the dialog, so
        // the buttons are the only way out.
        this.setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false) // 设置点击空白处dialog不消失
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(ResourceIdsPrimary.dialog_delete_comm, container, false)
        val ivClose = view.findViewById<ImageView>(ViewIds.iv_close)
        val tvCancel = view.findViewById<TextView>(ViewIds.tv_cancel)
        val tvOk = view.findViewById<TextView>(ViewIds.tv_ok)
        ivClose?.setOnClickListener {
            DialogManager.getInstance().dismissDeleteCommDialog()
        }
        tvCancel?.setOnClickListener {
            DialogManager.getInstance().dismissDeleteCommDialog()
        }
        tvOk?.setOnClickListener {
            // Dismissal comes first, so the dialog closes even when no deletion follows.
            DialogManager.getInstance().dismissDeleteCommDialog()
            // The stored activity must be a CommunicateListActiv or null; any other activity type
            // fails this cast.
            val activity = activityRef?.get() as CommunicateListActiv?
            if (activity != null && ::model.isInitialized) activity.deleteItem(model)
        }
        return view
    }

    companion object {
        fun newInstance(
            activity: AppCompatActivity,
            typeModel: COMMUNICATE_VO
        ): DeleteCommDialog {
            val dialog = DeleteCommDialog()
            dialog.activityRef = WeakReference(activity)
            dialog.model = typeModel
            return dialog
        }
    }
}
