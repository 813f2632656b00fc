/*
 * Collects an invite code for one group and hands it to the activity that opened the dialog.
 * newInstance stores the host and the group id in fields, so the dialog must be created through
 * it. Both buttons close the dialog through DialogManager. OK then calls joinGroup on the host,
 * but only if the host is one of the two activity types that support it.
 */
package com.torvinia.health.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.health.tag.ToastUtil
import com.torvinia.health.HealthLayoutIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.news.v6.ui.activ.MyHealthSchemeJoinIdentitySelectActiv
import com.torvinia.health.ui.activ.CourseChooseGroupActiv
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

class CourseGroupInviteCodeDialog : BaseDialog() {
    /**
     * Held weakly so the dialog does not keep a finished activity alive; if the activity is gone
     * by the time OK is tapped, the code is dropped and no call is made.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private var groupID = ""
    private lateinit var _invite_code: EditText

    companion object {
        fun newInstance(activity: AppCompatActivity, groupID: String): CourseGroupInviteCodeDialog {
            val dialog = CourseGroupInviteCodeDialog()
            dialog.activityRef = WeakReference(activity)
            dialog.groupID = groupID
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(HealthLayoutIds.dialogCourseGroupInviteCode, container, false)
        _invite_code = view.findViewById(HealthResourceIds.inviteCode);
        val ok: TextView = view.findViewById(HealthResourceIds.ok)
        val cancel: TextView = view.findViewById(HealthResourceIds.cancel)

        ok.setOnClickListener {
            // Only the character count is checked, so any four characters pass here; any other
            // length, including empty, shows a toast and leaves the dialog open.
            if (_invite_code.text.length != 4) {
                ToastUtil.show("请输入四位数字邀请码")
            } else {
                // The dismissal is requested before the host call, so joinGroup runs after the
                // dialog has been asked to close.
                DialogManager.getInstance().dismissCourseGroupInvitecodeDialog()
                // A host of any other activity type matches neither branch, so nothing is
                // submitted.
                when (val host = activityRef?.get()) {
                    is MyHealthSchemeJoinIdentitySelectActiv -> host.joinGroup(groupID, _invite_code.text.toString())
                    is CourseChooseGroupActiv -> host.joinGroup(groupID, _invite_code.text.toString())
                }
            }
        }

        cancel.setOnClickListener {
            DialogManager.getInstance().dismissCourseGroupInvitecodeDialog()
        }

        return view
    }

}
