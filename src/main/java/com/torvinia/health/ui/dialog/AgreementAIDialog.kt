/*
 * Shows a consent dialog for the AI chat service. Accepting stores AGREED_AI as "1" through
 * App.spUtil and has DialogManager close the dialog. Declining finishes the host activity only
 * when it is an AIActiv. The body text gets one blue, tappable title that opens WebViewActivity
 * with TITLE and URL extras.
 */
package com.torvinia.health.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.activ.AIActiv
import com.torvinia.health.ui.activ.WebViewActivity
import launcher.ActivityHelper
import java.lang.ref.WeakReference

class AgreementAIDialog : BaseDialog() {

    private var activityRef: WeakReference<AppCompatActivity>? = null
    private lateinit var _detail: TextView

    companion object{

       /**
        * This factory is the only place activityRef is set. The reference is weak so the dialog
        * does not keep the activity reachable.
        */
       fun newInstance(activity:AppCompatActivity):AgreementAIDialog{
            val dialog = AgreementAIDialog()
            dialog.activityRef = WeakReference(activity)
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(ResourceIdsPrimary.dialogAgreementAi, container, false)
        _detail = v.findViewById(ViewIds.detail)

        val cancel = v.findViewById<TextView>(ViewIds.cancel)
        val confirm = v.findViewById<TextView>(ViewIds.confirm)

        confirm.setOnClickListener {
            // Consent is saved before DialogManager is asked to dismiss, so the flag is written
            // even if dismissal changes the fragment's state.
            App.spUtil.putString("AGREED_AI","1")
            DialogManager.instance.dismissAgreementAIDialog()
        }

        cancel.setOnClickListener {
            // Only an AIActiv host is closed here; after recreation the weak reference is gone,
            // so the dialog's current host activity is used instead.
            val activity = (activityRef?.get() ?: getActivity()) as? AIActiv
            activity?.finish()
        }

        // This must run after _detail is assigned above, because reading an unassigned lateinit
        // field throws.
        setTextStyle()

        return v
    }

    private fun setTextStyle() {
        val text = "小禾提供以AI对话为核心功能的技术服务，请您阅读并同意《小禾AI用户服务协议》。"
        val spannableString = SpannableString(text)

        // 《用户服务协议》
        // 开始文本部分协议
        val agreement = "《小禾AI用户服务协议》"
        // The title must appear in text word for word, because indexOf returns -1 otherwise. It
        // appears once, at the end of the sentence; end is exclusive and covers the full bracketed
        // title.
        val start = text.indexOf(agreement)
        val end = start + agreement.length
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLUE),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The colour span and the click span share one range, so the blue part and the tappable
        // part match exactly.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // mContext comes from BaseDialog, which assigns it in onCreateDialog before
                    // onCreateView runs.
                    val walk = Intent(mContext, WebViewActivity::class.java)
                    walk.putExtra("TITLE", agreement)
                    walk.putExtra("URL", "https://www.sample-portal.example/app/ai/agreement")
                    ActivityHelper.startActivity(mContext, walk, null)
                }
            },
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        _detail.text = spannableString
        // Without LinkMovementMethod the TextView never sends taps to ClickableSpan.onClick, so
        // the link would only show as blue text.
        _detail.movementMethod = LinkMovementMethod.getInstance()
    }

}
