/*
 * Keeps one process-wide DialogManager that shows and dismisses the app's dialog fragments on
 * whichever AppCompatActivity it was given last. Each show method stores that activity in a weak
 * reference and checks that it is neither finishing nor destroyed. Most of them then dismiss any
 * fragment already registered under the dialog's tag, build the dialog through its newInstance
 * factory and show it under that same tag. Dismiss methods find dialogs by tag in the activity's
 * supportFragmentManager, not through the stored fields, so each show and dismiss pair must use
 * the same tag string. A shared counter, activeRequests, tracks outstanding loading requests:
 * showLoadingDialog and dismissLoadingDialog must be called in pairs, and while the count is above
 * zero several show methods skip their dialog.
 */
package com.torvinia.health.ui.dialog

import app.health.tag.EmptyChecker
import app.health.tag.MediaUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.torvinia.health.news.v6.ui.dialog.ClientDeteleAiHealthRecordDialog
import com.torvinia.health.news.v6.ui.dialog.ClientEmptyAiEndDialog
import com.torvinia.health.news.v6.ui.dialog.ClientSubmitAiHealthDialog
import com.torvinia.health.news.v6.ui.dialog.CourseAIDialog
import com.torvinia.health.news.v6.ui.dialog.CourseNoticeDialog
import com.torvinia.health.news.v6.ui.dialog.DeleteCommDialog
import com.torvinia.health.news.v6.ui.dialog.HomeActiDialog
import com.torvinia.health.news.v6.ui.dialog.HomeActiRewardDialog
import com.torvinia.health.news.v6.ui.dialog.MedalSucessDialog
import com.torvinia.health.news.v6.ui.dialog.RemindsDialog
import com.torvinia.health.news.v6.ui.dialog.SendDiscussDialog
import com.torvinia.health.news.v6.ui.dialog.ShareVSixDialog
import com.torvinia.health.news.v6.ui.dialog.TipVSixDialog
import com.torvinia.health.news.v6.util.EarnIttegralUtils
import com.torvinia.health.news.v6.vo.CLIENT_AI_HEALTH_RECORD_VO
import com.torvinia.health.news.v6.vo.CLIENT_VO
import com.torvinia.health.news.v6.vo.COMMUNICATE_VO
import com.torvinia.health.news.v6.vo.MEDAL_VO
import java.lang.ref.WeakReference

/**
 * The constructor is private, so the only instance comes from the companion's instance or
 * getInstance(). That means activRef, the dialog fields and activeRequests are shared by every
 * caller in the process, whichever activity it runs in.
 */
class DialogManager private constructor() {

    /**
     * Each dialog field holds the instance most recently created by the matching show method. The
     * fields are overwritten on every show, are never used to dismiss, and apart from
     * loadingDialog are never reset to null.
     */
    private var homeActiDialog: HomeActiDialog? = null
    private var homeActiRewardDialog: HomeActiRewardDialog? = null

    private var remindsDialog: RemindsDialog? = null
    private var medalSucessDialog: MedalSucessDialog? = null
    private var normalAlertDialog: NormalAlertDialog? = null
    /**
     * Set only when the delayed loading job actually shows a dialog. dismissLoadingDialog resets
     * it to null once the count reaches zero while the activity is still reachable.
     */
    private var loadingDialog: LoadingDialog? = null
    private var permissionInfoDialog: PermissionInfoDialog? = null
    private var shareDialog: ShareDialog? = null
    private var tipDialog: TipDialog? = null
    private var healthHDataPickerDialog: HealthHDataPickerDialog? = null
    private var uploadHealthDataDialog: UploadHealthDataDialog? = null
    private var updateDialog: UpdateDialog? = null
    private var mSendDiscussDialog: SendDiscussDialog? = null
    private var deleteCommDialog: DeleteCommDialog? = null
    private var courseGroupInviteCodeDialog: CourseGroupInviteCodeDialog? = null
    private var courseGroupMedalDialog: CourseGroupMedalDialog? = null
    private var courseQuestionSubmitAnswerDialog: CourseQuestionSubmitAnswerDialog? = null
    private var courseNoticeDialog: CourseNoticeDialog? = null
    private var clientEmptyAiEndDialog: ClientEmptyAiEndDialog? = null
    private var clientSubmitAiHealthDialog: ClientSubmitAiHealthDialog? = null
    private var clientDeteleAiHealthRecordDialog: ClientDeteleAiHealthRecordDialog? = null
    private var courseAIDialog: CourseAIDialog? = null
    private var tipDialogVSix: TipVSixDialog? = null
    private var shareVisxDialog: ShareVSixDialog? = null
    private var memberPickerDialog: MemberPickerDialog? = null

    private var agreementAIDialog: AgreementAIDialog? = null
    private var agreementPrivacyDialog: AgreementPrivacyDialog? = null
    private var captureImageDialog: CaptureImageDialog? = null
    /**
     * Held weakly so the singleton does not keep an old activity alive. Every show and dismiss
     * reads the activity back from here, so once it has been collected, or null was passed to
     * init, those calls do nothing.
     */
    private var activRef: WeakReference<AppCompatActivity>? = null
    /**
     * Holds the fragment given to init(fragment) weakly and apart from activRef; the dialog
     * methods below read only activRef.
     */
    private var fragRef: WeakReference<Fragment>? = null

    // Lifecycle scope of the activity currently held
    private val uiScope: LifecycleCoroutineScope?
        get() = activRef?.get()?.lifecycleScope


    /**
     * Lazily creates the single manager on first access and returns that same object on every
     * later access.
     */
    companion object {
        /**
         * Volatile, so a manager created on one thread is seen by readers on other threads.
         */
        @Volatile
        private var _instance: DialogManager? = null
        val instance: DialogManager
            @JvmName("instanceOf") get() = synchronized(this) {
                _instance ?: synchronized(this) {
                    _instance ?: DialogManager().also { _instance = it }
                }
            }

        /** The form most callers use (Kotlin and Java alike). */
        @JvmStatic
        fun getInstance(): DialogManager = instance
    }

    /**
     * Replaces the held activity. Passing null stores a reference whose get() returns null, so
     * later show and dismiss calls do nothing until another init or show call supplies an
     * activity.
     */
    fun init(activity: AppCompatActivity?) {
        activRef = WeakReference(activity)
    }
    /**
     * Only updates fragRef; activRef and any dialog already shown are left as they are.
     */
    fun init(fragment: Fragment?) {
        fragRef = WeakReference(fragment)
    }

    /**
     * Looks the dialog up by tag rather than through agreementAIDialog, so it also finds a
     * fragment the system restored under that tag. dismissAllowingStateLoss avoids the exception a
     * plain dismiss throws after the activity has saved its state. Nothing happens while the
     * activity is finishing or destroyed.
     */
    fun dismissAgreementAIDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("AgreementAIDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Called by showAgreementPrivacyDialog before it adds a new dialog, so the old fragment under
     * this tag is removed first.
     */
    fun dismissAgreementPrivacyDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("AgreementPrivacyDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The tag must equal the one passed to show in showCaptureImageDialog; a dialog added under
     * any other tag is not found.
     */
    fun dismissCaptureImageDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("CaptureImageDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The as? cast yields null when the fragment under this tag is not a DialogFragment, and then
     * the call simply returns.
     */
    fun dismissClientDeteleAiHealthRecordDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("ClientDeteleAiHealthRecordDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * showClientEmptyAiEndDialog calls this even when the loading gate then blocks the new dialog,
     * so an outstanding loading request can leave no dialog of this kind on screen.
     */
    fun dismissClientEmptyAiEndDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("ClientEmptyAiEndDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Keyed to the ClientSubmitAiHealthDialog tag; it also runs before the activeRequests check in
     * showClientSubmitAiHealthDialog.
     */
    fun dismissClientSubmitAiHealthDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("ClientSubmitAiHealthDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Despite the CourseDetail name, it looks up the tag CourseAIDialog, which is the tag
     * showCourseDetailAIDialog uses.
     */
    fun dismissCourseDetailAIDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("CourseAIDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The tag is spelled CourseGroupInvitecodeDialog with a lower-case c, to match
     * showCourseGroupInvitecodeDialog rather than the dialog's type name.
     */
    fun dismissCourseGroupInvitecodeDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("CourseGroupInvitecodeDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Removes the dialog that showCourseGroupMedalDialog added, found by its tag.
     */
    fun dismissCourseGroupMedalDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("CourseGroupMedalDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Matches the tag in showCourseNoticeDialog and runs there before the loading gate.
     */
    fun dismissCourseNoticeDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("CourseNoticeDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Keyed to the tag in showCourseQuestionSubmitAnswerDialog, which calls this before it builds
     * a new dialog.
     */
    fun dismissCourseQuestionSubmitAnswerDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("CourseQuestionSubmitAnswerDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Casts to DeleteCommDialog rather than to DialogFragment, so only a fragment of that type (or
     * a subclass) under this tag is dismissed. No show method in this class calls it.
     */
    fun dismissDeleteCommDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("DeleteCommDialog") as? DeleteCommDialog)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The method name says HealthHPicker, but it uses the HealthHDataPickerDialog tag that the
     * show method registers.
     */
    fun dismissHealthHPickerDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("HealthHDataPickerDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Runs inside showHomeActiDialog before the activeRequests check, so the old dialog is removed
     * even when no new one follows.
     */
    fun dismissHomeActiDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("HomeActiDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * showHomeActiRewardDialog calls this before every show, because that method has no loading
     * gate.
     */
    fun dismissHomeActiRewardDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("HomeActiRewardDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The pending, delayed show of the loading dialog. It is cancelled when the count drops back
     * to zero, so a short request never makes the dialog appear.
     */
    private var loadingShowJob: Job? = null

    private var activeRequests: Int = 0

    /**
     * Shares the manager's lock with showLoadingDialog, so an increment and a decrement never
     * interleave.
     */
    @Synchronized
    fun dismissLoadingDialog() {
        // Kept at zero or above: a dismiss with no matching show leaves the count at 0 and still
        // runs the close path below.
        if (activeRequests > 0) activeRequests--
        if (activeRequests == 0) {
            // Cancelling before the 300 ms delay ends means the dialog is never shown. For
            // example, a show at t=0 and a dismiss at t=200 ms leave nothing on screen.
            loadingShowJob?.cancel()
            loadingShowJob = null
            // This close path runs every time the count ends at zero, including when it was
            // already zero before the call.
            activRef?.get()?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (activity.supportFragmentManager.findFragmentByTag("LoadingDialog") as? DialogFragment)
                        ?.dismissAllowingStateLoss()
                }
                // This sits inside the let, so the field is cleared only while the activity is
                // still reachable, even if that activity is finishing.
                loadingDialog = null
            }
        }
    }

    /**
     * The tag MedalSucessDialogVSix must match the one in showMedalDialogVSix.
     */
    fun dismissMedalDialogVSix() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("MedalSucessDialogVSix") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Removes the dialog that showMemberPickerDialog added under its tag.
     */
    fun dismissMemberPickerDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("MemberPickerDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Keyed to the NormalAlertDialog tag; showNormalAlertDialog calls it so that a new alert
     * replaces the old one.
     */
    fun dismissNormalAlertDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("NormalAlertDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Removes the dialog added by showPermissionInfoDialog, which calls this only after its
     * message check passes.
     */
    fun dismissPermissionInfoDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("PermissionInfoDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Runs in showRemindsDialog before the activeRequests check.
     */
    fun dismissRemindsDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("RemindsDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Casts to SendDiscussDialog, so only a fragment of that type under this tag is closed.
     * showSendDiscussDialog does not call it.
     */
    fun dismissSendDiscussDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("SendDiscussDialog") as? SendDiscussDialog)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The method name says Sharing, but it looks up the tag ShareDialog used by showSharingDialog.
     */
    fun dismissSharingDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("ShareDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Keyed to ShareVSixDialog, the tag used by showSharingVSixDialog.
     */
    fun dismissSharingVSixDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("ShareVSixDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Removes the dialog that showTipDialog added under the TipDialog tag.
     */
    fun dismissTipDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("TipDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The tag TipDialogVisx is spelled as in showTipDialogVSix; the two strings must change
     * together.
     */
    fun dismissTipDialogVSix() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("TipDialogVisx") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Removes the dialog that showUpdateDialog added under its tag.
     */
    fun dismissUpdateDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("UpdateDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Keyed to the UploadHealthDataDialog tag used in showUploadHealthDataDialog.
     */
    fun dismissUploadHealthDataDialog() {
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity.supportFragmentManager.findFragmentByTag("UploadHealthDataDialog") as? DialogFragment)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Points the manager at this activity, then works with the activity read back from activRef
     * (named activity again inside the let). That is the same object unless it has already been
     * collected.
     */
    fun showAgreementAIDialog(
        activity: AppCompatActivity
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Dismissing first means a repeated call replaces a dialog already attached under
                // this tag instead of adding a second one.
                dismissAgreementAIDialog()
                // The factory receives the activity itself; the dialog is then attached to that
                // activity's supportFragmentManager.
                agreementAIDialog = AgreementAIDialog.newInstance(
                    activity = activity
                )
                agreementAIDialog?.show(
                    activity.supportFragmentManager,
                    "AgreementAIDialog"
                )
            }
        }
    }

    /**
     * Follows the same order as showAgreementAIDialog: re-init, check the activity's state,
     * dismiss by tag, create, then show.
     */
    fun showAgreementPrivacyDialog(
        activity: AppCompatActivity
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissAgreementPrivacyDialog()
                agreementPrivacyDialog = AgreementPrivacyDialog.newInstance(
                    activity = activity
                )
                agreementPrivacyDialog?.show(
                    activity.supportFragmentManager,
                    "AgreementPrivacyDialog"
                )
            }
        }
    }

    /**
     * Wraps a MediaPickCallback in an app.util.MediaUtil.MediaCallback that passes both the camera
     * URI and the picked-image URI through unchanged, then calls the overload below.
     */
    fun showCaptureImageDialog(
        activity: AppCompatActivity,
        captureChannels: IntArray,
        callback: MediaUtil.MediaPickCallback
    ) = showCaptureImageDialog(activity, captureChannels, object : app.util.MediaUtil.MediaCallback {
        override fun onCameraCallbackSuccess(cameraPictureUri: android.net.Uri?) = callback.onCameraCallbackSuccess(cameraPictureUri)
        override fun onImagePickerCallbackSuccess(pickedImageUri: android.net.Uri?) = callback.onImagePickerCallbackSuccess(pickedImageUri)
    })

    /**
     * captureChannels and callback go straight into CaptureImageDialog.newInstance; the activity
     * is used only to find the fragment manager.
     */
    fun showCaptureImageDialog(
        activity: AppCompatActivity,
        captureChannels: IntArray,
        callback: app.util.MediaUtil.MediaCallback
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissCaptureImageDialog()
                captureImageDialog = CaptureImageDialog.newInstance(captureChannels, callback)
                captureImageDialog?.show(
                    activity.supportFragmentManager,
                    "CaptureImageDialog"
                )
            }
        }
    }

    /**
     * Returns at once when EmptyChecker.isEmpty2 reports the activity as empty. Otherwise any
     * dialog under this tag is dismissed, and a new one is shown only while no loading request is
     * outstanding.
     */
    fun showClientDeteleAiHealthRecordDialog(
        activity: AppCompatActivity?,
        model: CLIENT_AI_HEALTH_RECORD_VO,
        onClickState: ClientDeteleAiHealthRecordDialog.OnEmptyAiEndClickState
    ) {
        if (EmptyChecker.isEmpty2(activity))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissClientDeteleAiHealthRecordDialog()
                // When activeRequests is 1, the old dialog has already been dismissed but none is
                // shown. The request is dropped, not queued until loading ends.
                if (activeRequests == 0) {
                    clientDeteleAiHealthRecordDialog = ClientDeteleAiHealthRecordDialog.newInstance(
                        model = model,
                        activity = activity,
                        onClickState = onClickState
                    )
                    clientDeteleAiHealthRecordDialog?.show(
                        activity.supportFragmentManager,
                        "ClientDeteleAiHealthRecordDialog"
                    )
                }
            }
        }
    }

    /**
     * Same guard, dismiss and loading-gate order as the record-delete dialog, with a CLIENT_VO
     * model.
     */
    fun showClientEmptyAiEndDialog(
        activity: AppCompatActivity?,
        model: CLIENT_VO,
        onClickState: ClientEmptyAiEndDialog.OnEmptyAiEndClickState
    ) {
        if (EmptyChecker.isEmpty2(activity))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissClientEmptyAiEndDialog()
                if (activeRequests == 0) {
                    clientEmptyAiEndDialog = ClientEmptyAiEndDialog.newInstance(
                        model = model,
                        activity = activity,
                        onClickState = onClickState
                    )
                    clientEmptyAiEndDialog?.show(
                        activity.supportFragmentManager,
                        "ClientEmptyAiEndDialog"
                    )
                }
            }
        }
    }

    /**
     * The activity check, the dismiss by tag and the activeRequests gate all work as in
     * showClientEmptyAiEndDialog.
     */
    fun showClientSubmitAiHealthDialog(
        activity: AppCompatActivity?,
        model: CLIENT_VO,
        onClickState: ClientSubmitAiHealthDialog.OnEmptyAiEndClickState
    ) {
        if (EmptyChecker.isEmpty2(activity))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissClientSubmitAiHealthDialog()
                if (activeRequests == 0) {
                    clientSubmitAiHealthDialog = ClientSubmitAiHealthDialog.newInstance(
                        model = model,
                        activity = activity,
                        onClickState = onClickState
                    )
                    clientSubmitAiHealthDialog?.show(
                        activity.supportFragmentManager,
                        "ClientSubmitAiHealthDialog"
                    )
                }
            }
        }
    }

    /**
     * Dismisses by the CourseAIDialog tag, then shows only when activeRequests is 0. desc and
     * onClickState go to the factory with the activity.
     */
    fun showCourseDetailAIDialog(
        activity: AppCompatActivity?,
        desc: String,
        onClickState: CourseAIDialog.OnClickState
    ) {
        if (EmptyChecker.isEmpty2(activity))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissCourseDetailAIDialog()
                if (activeRequests == 0) {
                    courseAIDialog = CourseAIDialog.newInstance(activity, desc, onClickState)
                    courseAIDialog?.show(
                        activity.supportFragmentManager,
                        "CourseAIDialog"
                    )
                }
            }
        }
    }

    /**
     * Not gated by activeRequests, so it shows even while a loading dialog is pending or visible.
     */
    fun showCourseGroupInvitecodeDialog(
        activity: AppCompatActivity,
        groupID: String
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissCourseGroupInvitecodeDialog()
                courseGroupInviteCodeDialog = CourseGroupInviteCodeDialog.newInstance(
                    groupID = groupID,
                    activity = activity
                )
                courseGroupInviteCodeDialog?.show(
                    activity.supportFragmentManager,
                    "CourseGroupInvitecodeDialog"
                )
            }
        }
    }

    /**
     * Not gated by activeRequests; only the activity is passed to the factory.
     */
    fun showCourseGroupMedalDialog(
        activity: AppCompatActivity
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissCourseGroupMedalDialog()
                courseGroupMedalDialog = CourseGroupMedalDialog.newInstance(activity)
                courseGroupMedalDialog?.show(
                    activity.supportFragmentManager,
                    "CourseGroupMedalDialog"
                )
            }
        }
    }

    /**
     * Gated by activeRequests like the other course AI dialogs; desc is passed through unchanged.
     */
    fun showCourseNoticeDialog(
        activity: AppCompatActivity?,
        desc: String
    ) {
        if (EmptyChecker.isEmpty2(activity))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissCourseNoticeDialog()
                if (activeRequests == 0) {
                    courseNoticeDialog = CourseNoticeDialog.newInstance(activity, desc)
                    courseNoticeDialog?.show(
                        activity.supportFragmentManager,
                        "CourseNoticeDialog"
                    )
                }
            }
        }
    }

    /**
     * The five strings are forwarded by name to the factory without checks, and no loading gate
     * applies.
     */
    fun showCourseQuestionSubmitAnswerDialog(
        activity: AppCompatActivity,
        groupID: String,
        checkID: String,
        checkType: String,
        titleDes: String,
        contentDes: String
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissCourseQuestionSubmitAnswerDialog()
                courseQuestionSubmitAnswerDialog = CourseQuestionSubmitAnswerDialog.newInstance(
                    groupID = groupID,
                    checkID = checkID,
                    checkType = checkType,
                    titleDes = titleDes,
                    contentDes = contentDes,
                    activity = activity
                )
                courseQuestionSubmitAnswerDialog?.show(
                    activity.supportFragmentManager,
                    "CourseQuestionSubmitAnswerDialog"
                )
            }
        }
    }

    /**
     * Runs under the same lock as the loading methods, so its activeRequests check cannot
     * interleave with their updates. Unlike most show methods, it dismisses no earlier
     * DeleteCommDialog, so each call that passes the gate adds another fragment under the same
     * tag.
     */
    @Synchronized
    fun showDeleteCommDialog(
        activity: AppCompatActivity?,
        model: COMMUNICATE_VO
    ) {
        if (EmptyChecker.isEmpty2(activity))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (activeRequests == 0) {
                    deleteCommDialog = DeleteCommDialog.newInstance(activity, model)
                    deleteCommDialog?.show(
                        activity.supportFragmentManager,
                        "DeleteCommDialog"
                    )
                }
            }
        }
    }

    /**
     * The dialog receives only quesType and callback, not the activity, and no loading gate
     * applies.
     */
    fun showHealthHPickerDialog(
        activity: AppCompatActivity,
        quesType: String,
        callback: HealthHDataPickerDialog.Callback
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissHealthHPickerDialog()
                healthHDataPickerDialog = HealthHDataPickerDialog.newInstance(
                    quesType = quesType,
                    callback = callback
                )
                healthHDataPickerDialog?.show(
                    activity.supportFragmentManager,
                    "HealthHDataPickerDialog"
                )
            }
        }
    }

    /**
     * The old dialog is dismissed before the gate, so with a loading request outstanding the user
     * ends up with neither dialog.
     */
    fun showHomeActiDialog(
        activity: AppCompatActivity?,
        desc: String,
        onClickState: HomeActiDialog.OnClickState
    ) {
        if (EmptyChecker.isEmpty2(activity))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissHomeActiDialog()
                if (activeRequests == 0) {
                    homeActiDialog = HomeActiDialog.newInstance(activity, desc, onClickState)
                    homeActiDialog?.show(
                        activity.supportFragmentManager,
                        "HomeActiDialog"
                    )
                }
            }
        }
    }

    /**
     * Ignores activeRequests, so this dialog shows even while loading is pending. state may be
     * null and is passed through as it is.
     */
    fun showHomeActiRewardDialog(
        activity: AppCompatActivity?,
        desc: String,
        state: HomeActiRewardDialog.OnClickState?
    ) {
        if (EmptyChecker.isEmpty2(activity))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissHomeActiRewardDialog()
                homeActiRewardDialog = HomeActiRewardDialog.newInstance(activity, desc, state)
                homeActiRewardDialog?.show(
                    activity.supportFragmentManager,
                    "HomeActiRewardDialog"
                )
            }
        }
    }

    /**
     * Counts one loading request and, on the first one only, schedules the dialog to appear 300 ms
     * later. Each call must later be matched by dismissLoadingDialog.
     */
    @Synchronized
    fun showLoadingDialog(activity: AppCompatActivity?) {
        if (EmptyChecker.isEmpty2(activity)) {
            return
        }
        init(activity = activity)

        // The count rises only while the activity is reachable. No finishing or destroyed check is
        // made at this point.
        activRef?.get()?.let { activity ->
            if (activeRequests == 0) {
                // Only the move from 0 to 1 schedules a show; later calls only raise the count, so
                // overlapping requests share one dialog. The job runs in the activity's
                // lifecycleScope and is cancelled when that lifecycle is destroyed.
                loadingShowJob = uiScope?.launch {
                    delay(300)
                    // Checks again after the delay. If every request was dismissed within 300 ms,
                    // the count is 0 and nothing is shown. The activity's state is tested here,
                    // when the dialog would actually be attached.
                    if (activeRequests > 0 && !activity.isFinishing && !activity.isDestroyed) {
                        loadingDialog = LoadingDialog.newInstance()
                        loadingDialog?.show(activity.supportFragmentManager, "LoadingDialog")
                    }
                }
            }
            // For example, two calls give a count of 2 with one pending job, and the dialog closes
            // only after the second dismissLoadingDialog.
            activeRequests++
        }
    }

    /**
     * isCancelable (true by default) is forwarded as the dialog's isSharedClick argument, and a
     * null state is passed as null.
     */
    fun showMedalDialogVSix(
        activity: AppCompatActivity,
        model: MEDAL_VO,
        isCancelable: Boolean = true,
        state: MedalSucessDialog.OnClickState?
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissMedalDialogVSix()
                medalSucessDialog = MedalSucessDialog.newInstance(
                    model = model,
                    activity = activity,
                    isSharedClick = isCancelable,
                    state = state
                )
                medalSucessDialog?.show(
                    activity.supportFragmentManager, "MedalSucessDialogVSix"
                )
            }
        }
    }

    /**
     * url and callback go to the factory without the activity; any earlier picker under the same
     * tag is dismissed first.
     */
    fun showMemberPickerDialog(
        activity: AppCompatActivity,
        url: String,
        callback: MemberPickerDialog.Callback
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissMemberPickerDialog()
                memberPickerDialog = MemberPickerDialog.newInstance(
                    url = url,
                    callback = callback
                )
                memberPickerDialog?.show(
                    activity.supportFragmentManager,
                    "MemberPickerDialog"
                )
            }
        }
    }

    /**
     * description defaults to an empty string, so callers may pass only a title and a callback.
     */
    fun showNormalAlertDialog(
        activity: AppCompatActivity,
        title: String,
        description: String = "",
        callback: NormalAlertDialog.Callback
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissNormalAlertDialog()
                normalAlertDialog = NormalAlertDialog.newInstance(title, description, callback)
                normalAlertDialog?.show(
                    activity.supportFragmentManager, "NormalAlertDialog"
                )
            }
        }
    }

    /**
     * This guard checks the message, not the activity. When EmptyChecker.isEmpty2 reports the
     * message as empty, nothing is shown and activRef is left unchanged.
     */
    fun showPermissionInfoDialog(activity: AppCompatActivity, message: String) {
        if (EmptyChecker.isEmpty2(message))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissPermissionInfoDialog()
                permissionInfoDialog = PermissionInfoDialog.newInstance(message)
                permissionInfoDialog?.show(
                    activity.supportFragmentManager,
                    "PermissionInfoDialog"
                )
            }
        }
    }

    /**
     * type is forwarded unchanged to the factory, and the dialog appears only when activeRequests
     * is 0.
     */
    fun showRemindsDialog(
        activity: AppCompatActivity?,
        type: Int,
        onClickState: RemindsDialog.OnClickState
    ) {
        if (EmptyChecker.isEmpty2(activity))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissRemindsDialog()
                if (activeRequests == 0) {
                    remindsDialog = RemindsDialog.newInstance(activity, type, onClickState)
                    remindsDialog?.show(
                        activity.supportFragmentManager,
                        "RemindsDialog"
                    )
                }
            }
        }
    }

    /**
     * Shares the manager's lock with the loading methods. It dismisses no earlier
     * SendDiscussDialog before adding a new one under the same tag.
     */
    @Synchronized
    fun showSendDiscussDialog(
        activity: AppCompatActivity?,
        category: String,
        onSend: SendDiscussDialog.onSendDiscuss
    ) {
        if (EmptyChecker.isEmpty2(activity))
            return
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (activeRequests == 0) {
                    mSendDiscussDialog = SendDiscussDialog.newInstance(activity, category, onSend)
                    mSendDiscussDialog?.show(
                        activity.supportFragmentManager,
                        "SendDiscussDialog"
                    )
                }
            }
        }
    }

    /**
     * Callers may pass only activity, shareType and sharingChannels; every other argument then
     * takes its default, and eventSigns becomes a list of three empty strings.
     */
    fun showSharingDialog(
        activity: AppCompatActivity,
        shareType: String,
        sharingChannels: IntArray,
        title: String = "示例应用",
        description: String = "用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。",
        url: String = "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.app",
        image: String = "https://www.sample.example/upload/u/cms/www/pinggu/logo114m.png",
        imageViewUrl: String = "",
        eventSigns: List<String> = listOf("", "", "")
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissSharingDialog()
                shareDialog = ShareDialog.newInstance(
                    sharingChannels = sharingChannels,
                    shareType = shareType,
                    title = title,
                    description = description,
                    url = url,
                    image = image,
                    imageViewUrl = imageViewUrl,
                    eventSigns = eventSigns
                )
                shareDialog?.show(
                    activity.supportFragmentManager,
                    "ShareDialog"
                )
            }
        }
    }

    /**
     * Accepts null for description, imageViewUrl and eventSigns. contentId has no default and is
     * used only for the upSharedContent call after the dialog is shown.
     */
    fun showSharingVSixDialog(
        activity: AppCompatActivity,
        shareType: String,
        sharingChannels: IntArray,
        title: String = "示例应用",
        description: String? = "用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。",
        url: String = "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.app",
        image: String = "https://www.sample.example/upload/u/cms/www/pinggu/logo114m.png",
        imageViewUrl: String? = "",
        eventSigns: List<String>? = listOf("", "", ""),
        contentId: Int
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissSharingVSixDialog()
                shareVisxDialog = ShareVSixDialog.newInstance(
                    sharingChannels, shareType, title, description.orEmpty(), url, image, imageViewUrl.orEmpty(),
                    eventSigns ?: listOf("", "", "")
                )
                shareVisxDialog?.show(
                    activity.supportFragmentManager,
                    "ShareVSixDialog"
                )
                // Called right after show, before the user picks any channel. It passes contentId
                // both directly and through a SharedContentCallback built from the activity.
                EarnIttegralUtils.upSharedContent(contentId, object: SharedContentCallback(activity, contentId){
                    override fun doCallback() {

                    }
                })
            }
        }
    }

    /**
     * Nulls become empty strings through orEmpty; title is passed as bg and buttonText as btnImg.
     */
    fun showTipDialog(
        activity: AppCompatActivity,
        title: String? = "",
        content: String? = "",
        buttonText: String? = ""
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissTipDialog()
                tipDialog = TipDialog.newInstance(
                    bg = title.orEmpty(),
                    content = content.orEmpty(),
                    btnImg = buttonText.orEmpty()
                )
                tipDialog?.show(
                    activity.supportFragmentManager, "TipDialog"
                )
            }
        }
    }

    /**
     * Unlike showTipDialog, it passes title, content and buttonText through as they are, nulls
     * included, in the bg, content and btnImg slots.
     */
    fun showTipDialogVSix(
        activity: AppCompatActivity,
        title: String? = "",
        content: String? = "",
        buttonText: String? = ""
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissTipDialogVSix()
                tipDialogVSix = TipVSixDialog.newInstance(
                    bg = title,
                    content = content,
                    btnImg = buttonText
                )
                tipDialogVSix?.show(
                    activity.supportFragmentManager, "TipDialogVisx"
                )
            }
        }
    }

    /**
     * All nullable strings and the callback are forwarded to the factory untouched, and no loading
     * gate applies.
     */
    fun showUpdateDialog(
        activity: AppCompatActivity,
        apksize: String?,
        description: String?,
        downloadUrl: String?,
        isCompel: String?,
        callback: UpdateDialog.Callback
    ) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissUpdateDialog()
                updateDialog = UpdateDialog.newInstance(
                    activity = activity,
                    apksize = apksize,
                    description = description,
                    downloadUrl = downloadUrl,
                    isCompel = isCompel,
                    callback = callback
                )
                updateDialog?.show(
                    activity.supportFragmentManager,
                    "UpdateDialog"
                )
            }
        }
    }

    /**
     * healthItemNo is passed through unchanged. Any earlier upload dialog under this tag is
     * dismissed before the new one is shown.
     */
    fun showUploadHealthDataDialog(activity: AppCompatActivity, healthItemNo: String) {
        init(activity = activity)
        activRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismissUploadHealthDataDialog()
                uploadHealthDataDialog = UploadHealthDataDialog.newInstance(
                    activity = activity,
                    healthItemNo = healthItemNo
                )
                uploadHealthDataDialog?.show(
                    activity.supportFragmentManager,
                    "UploadHealthDataDialog"
                )
            }
        }
    }
}
