/*
 * Takes a free-text answer to one course check item and passes it to the activity that opened the
 * dialog, together with the group, check id and check type given to newInstance. Save refuses
 * empty text with a toast. Otherwise it closes the dialog through DialogManager and calls
 * submitCourseQuestionAnswer on the host, if the host is one of two supported activity types. The
 * title and the answer field's hint are filled from titleDes and contentDes while the view is
 * built.
 */
package com.torvinia.health.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.health.tag.EmptyChecker
import app.health.tag.ToastUtil
import com.torvinia.health.HealthLayoutIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.news.v6.ui.activ.MyHealthSchemeJoinDetailActiv
import com.torvinia.health.ui.activ.CourseActiv
import com.torvinia.health.news.v6.util.CommonUtil
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

class CourseQuestionSubmitAnswerDialog : BaseDialog() {
    /**
     * Held weakly so a finished activity is not kept alive by the dialog.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private var groupID = ""
    /**
     * The dialog does not use checkID or checkType itself; they go back to the host unchanged so
     * it knows which check the answer belongs to.
     */
    private var checkID: String = ""
    private var checkType: String = ""
    private var titleDes: String = ""
    private var contentDes: String = ""

    companion object {
        fun newInstance(activity: AppCompatActivity, groupID: String, checkID: String, checkType : String, titleDes: String, contentDes: String): CourseQuestionSubmitAnswerDialog {
            val dialog = CourseQuestionSubmitAnswerDialog()
            dialog.activityRef = WeakReference(activity)
            dialog.groupID = groupID
            dialog.checkID = checkID
            dialog.checkType = checkType
            dialog.titleDes = titleDes
            dialog.contentDes = contentDes
            return dialog
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(HealthLayoutIds.dialogCourseQuestionSubmitAnswer, container, false)
        val courseQuestionAnswer = view.findViewById<EditText>(HealthResourceIds.courseQuestionAnswer)
        val save: TextView = view.findViewById(HealthResourceIds.save)
        val cancel: TextView = view.findViewById(HealthResourceIds.cancel)
        // This local shadows the titleDes field, so the field is reached below through
        // this.titleDes.
        val titleDes = view.findViewById<TextView>(HealthResourceIds.courseQuestionTitle)

        save.setOnClickListener {
            // Text that EmptyChecker.isEmpty2 rejects shows a toast and keeps the dialog open so
            // the user can keep typing.
            if (EmptyChecker.isEmpty2(courseQuestionAnswer.text.toString())) {
                ToastUtil.show("请输入文字")
            } else{
                DialogManager.getInstance().dismissCourseQuestionSubmitAnswerDialog()
                // If the host has been collected or is another activity type, the dialog has
                // already been asked to close and the answer is not submitted anywhere.
                when (val host = activityRef?.get()) {
                    is MyHealthSchemeJoinDetailActiv -> host.submitCourseQuestionAnswer(groupID, checkID, checkType, courseQuestionAnswer.text.toString())
                    is CourseActiv -> host.submitCourseQuestionAnswer(groupID, checkID, checkType, courseQuestionAnswer.text.toString())
                }
            }
        }

        cancel.setOnClickListener {
            DialogManager.getInstance().dismissCourseQuestionSubmitAnswerDialog()
        }

        if(CommonUtil.isStringEmpty(this.titleDes) && titleDes != null){
            titleDes.text = this.titleDes
        }

        if(CommonUtil.isStringEmpty(this.contentDes) && courseQuestionAnswer != null){
            courseQuestionAnswer.hint = this.contentDes
        }

        return view
    }

}
