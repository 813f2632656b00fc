/*
 * Runs the photo step of the health check for either the face or the tongue. onCreate reads the
 * intent once into tongue and faceID, and upload reads them later. The shoot button opens the
 * capture dialog. Both the camera and the picker callbacks pass their Uri to upload. upload sends
 * the file through FaceApi and moves to the main thread to check the reply. On success it starts
 * the result screen and closes this one.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.FaceApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.MediaUtil
import app.util.ToastUtil
import com.torvinia.health.R
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.ui.frag.MonitorFrag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 健康监测拍照: the face photo, or, when FROM is MONITOR_FACE (sent by the face result page
 * together with FACE_ID), the tongue photo. The picture is taken or picked through the capture
 * dialog, uploaded through FaceApi, and the faceID the reply carries in memo (as for the old AI_FaceActivity) opens
 * MonitorCamResultActivity for the same step.
 */
class MonitorCamActiv : BaseActivity() {

    /** MonitorFrag's step names (its static Companion field). */
    private val steps = MonitorFrag.Companion
    private var tongue = false
    private var faceID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activ_monitor_cam)
        // Tongue mode starts only when FROM equals the face step name. A missing or different FROM
        // leaves the screen in face mode.
        tongue = intent.getStringExtra(MonitorCamResultActivity.IntentContent.FROM) == steps.getMONITOR_FACE()
        // faceID is only used by the tongue upload at the end of upload. A missing extra gives a
        // non-null String.
        faceID = intent.getStringExtra("FACE_ID") ?: ""
        showToolBar(if (tongue) "舌诊拍照" else "面诊拍照")
        showBackBtn()

        findViewById<TextView>(R.id.monitor_cam_hint).text =
            if (tongue) "请在光线充足处伸出舌头，拍下完整的舌面" else "请在光线充足处正对镜头，拍下完整的正脸"
        val shoot = findViewById<TextView>(R.id.monitor_cam_shoot)
        marginNavigation(shoot)
        shoot.setOnClickListener {
            // Taking a photo and picking an image both end in upload.
            DialogManager.getInstance().showCaptureImageDialog(mActivity, intArrayOf(0, 1),
                object : MediaUtil.MediaCallback {
                    override fun onCameraCallbackSuccess(cameraPictureUri: Uri?) = upload(cameraPictureUri)
                    override fun onImagePickerCallbackSuccess(pickedImageUri: Uri?) = upload(pickedImageUri)
                })
        }
    }

    private fun upload(uri: Uri?) {
        // The dialog closes before the checks below, so it also closes when no file is resolved.
        DialogManager.getInstance().dismissCaptureImageDialog()
        // A null Uri or a Uri that can't be turned into a file ends here without any message.
        val file = uri?.let { MediaUtil.resolveUriToFile(it, mContext) } ?: return
        val callback = object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                val vo = JsonParseUtil.parseMonitor(result)
                // The API callback may not run on the main thread, so the UI work is launched on
                // Main. lifecycleScope cancels the coroutine once the activity is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    // A reply that can't be parsed, a code other than the success code, or an
                    // empty memo all get the same retry message.
                    if (vo == null || vo.code != resources.getString(ResourceIdsSecondary.successCode) || CommonUtil2.isEmpty2(vo.memo)) {
                        ToastUtil.show("照片上传失败，请重新拍摄")
                        return@launch
                    }
                    val intent = Intent(mContext, MonitorCamResultActivity::class.java)
                    // The result page is told which step just finished. A tongue upload sends
                    // MONITOR_TONGUE and a face upload sends MONITOR_FACE.
                    intent.putExtra(MonitorCamResultActivity.IntentContent.FROM,
                        if (tongue) steps.getMONITOR_TONGUE() else steps.getMONITOR_FACE())
                    intent.putExtra(MonitorCamResultActivity.IntentContent.FACEID, vo.memo)
                    startActivity(intent)
                    // Finishing means Back from the result page does not return to this camera
                    // screen.
                    finish()
                }
            }

            override fun onError(t: Throwable) {
                // Network failures show the same message as a bad reply.
                lifecycleScope.launch(Dispatchers.Main) { ToastUtil.show("照片上传失败，请重新拍摄") }
            }
        }
        if (tongue) FaceApi.uploadTonguePicture(faceID, file, callback) else FaceApi.uploadFacePicture(file, callback)
    }
}
