/*
 * Shows the first-run privacy consent dialog with two tappable agreement titles, each opening
 * WebViewActivity through openWebView. Accepting saves AGREED_PRIVACY as "1", dismisses through
 * DialogManager and calls goMain when the host is a SplashActivity. Declining ends the activities
 * of the task and then terminates the process, so the flag stays unset and the dialog can show
 * again on the next start.
 */
package com.torvinia.health.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Process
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
import com.torvinia.health.ui.activ.SplashActivity
import com.torvinia.health.ui.activ.WebViewActivity
import launcher.ActivityHelper
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

class AgreementPrivacyDialog : BaseDialog() {

    private var activityRef: WeakReference<AppCompatActivity>? = null
    private lateinit var _detail: TextView

    companion object{

       fun newInstance(activity:AppCompatActivity):AgreementPrivacyDialog{
            val dialog = AgreementPrivacyDialog()
            dialog.activityRef = WeakReference(activity)
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(ResourceIdsPrimary.dialogAgreementPrivacy, container, false)
        _detail = v.findViewById(ViewIds.detail)

        val cancel = v.findViewById<TextView>(ViewIds.cancel)
        val confirm = v.findViewById<TextView>(ViewIds.confirm)

        // setTextStyle needs _detail to be assigned, which happens just above. Where the listeners
        // are attached does not matter for this call.
        setTextStyle()

        confirm.setOnClickListener {
            App.spUtil.putString("AGREED_PRIVACY","1")
            // The host is captured before DialogManager dismisses the dialog, because
            // getActivity() returns null once the fragment is detached. If the host is not a
            // SplashActivity, only the flag is saved and goMain is skipped.
            val act = (activityRef?.get() ?: activity) as? SplashActivity
            DialogManager.instance.dismissAgreementPrivacyDialog()
            //初次下载显示后，同意用户协议隐私协议
            act?.goMain();
        }

        cancel.setOnClickListener {
            // finishAffinity closes this activity and those below it with the same affinity.
            // killProcess and exitProcess(0) then end the process itself.
            requireActivity().finishAffinity()
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }

        return v
    }

    /**
     * web view 界面
     * @param title
     * @param url
     */
    private fun openWebView(title: String, url: String) {
        // Both agreement spans share this helper. WebViewActivity receives the clicked title as
        // TITLE and the page address as URL.
        val walk = Intent(mContext, WebViewActivity::class.java)
        walk.putExtra("TITLE", title)
        walk.putExtra("URL", url)
        ActivityHelper.startActivity(mContext, walk, null)
    }

    private fun setTextStyle() {
        val text = "欢迎使用示例应用！我们将通过《用户服务协议》和《隐私保护协议》帮助你了解我们为你提供的服务及收集、处理个人信息的方式。点击”同意“按钮代表你已同意前述协议。"
        val spannableString = SpannableString(text)

        // 《用户服务协议》
        // 开始文本部分协议
        val agreement = "《用户服务协议》"
        // The user agreement title must occur exactly once in text. The text before it is fourteen
        // characters long, so start = 14 and the eight-character title gives end = 22.
        val start = text.indexOf(agreement)
        val end = start + agreement.length
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLUE),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebView(
                        agreement,
                        "https://www.sample-portal.example/app/login/userServiceAgreement"
                    )
                }
            },
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 《隐私保护协议》
        val privacy = "《隐私保护协议》"
        // The privacy title follows the one-character connector after the first title. This gives
        // startPrivacy = 23 and endPrivacy = 31, so the two ranges do not overlap.
        val startPrivacy = text.indexOf(privacy)
        val endPrivacy = startPrivacy + privacy.length
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLUE),
            startPrivacy,
            endPrivacy,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebView(
                        privacy,
                        "https://www.sample-portal.example/app/login/userPrivacyAgreement"
                    )
                }
            },
            startPrivacy,
            endPrivacy,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        _detail.text = spannableString
        // LinkMovementMethod is needed for either ClickableSpan to receive taps.
        _detail.movementMethod = LinkMovementMethod.getInstance()
    }

}
