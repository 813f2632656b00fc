/*
 * Sends health-mirror requests for questionnaires, history records and face or tongue photos. Each
 * method shows the loading dialog for the current activity, or passes null when there is none. It
 * then builds a map of text/plain multipart parts that always includes the signed-in token and
 * passes it with the caller's callback to ApiCallbacks.mRequest; the two upload methods also add
 * an optional file part named myFile. Nothing is returned or kept between calls, so results arrive
 * only through the callback.
 */
package app.api

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import app.health.tag.EmptyChecker
import network.ApiCallbacks
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

object HealthMirrorApi {
    /**
     * jsonString is sent verbatim as the result part, and no JSON is parsed or validated here.
     * deviceName joins Build.MANUFACTURER and Build.MODEL with no separator, so "Acme" and "X1"
     * give "AcmeX1". versionName is the Android release string, not the app version.
     */
    fun saveQuestionnaire(faceID: String, jsonString: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = "https://api.service.example/xsdApp/healthMirror/questionnaire/save",
            map = mapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
                "faceID" to faceID.toRequestBody("text/plain".toMediaTypeOrNull()),
                "result" to jsonString.toRequestBody("text/plain".toMediaTypeOrNull()),
                "deviceName" to (Build.MANUFACTURER + Build.MODEL).toRequestBody("text/plain".toMediaTypeOrNull()),
                "versionName" to Build.VERSION.RELEASE.toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            callback = callback
        )
    }

    /**
     * Only the token is sent, so the records returned depend on which user App.userInfo() holds
     * when the call is made.
     */
    fun getHistoryRecords(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.GET,
            url = "https://api.service.example/xsdApp/healthMirror/historyRecords",
            map = mapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            callback = callback
        )
    }

    fun getQuestionnaireList(faceID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.GET,
            url = "https://api.service.example/xsdApp/healthMirror/questionnaire/list",
            map = mapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
                "faceID" to faceID.toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            callback = callback
        )
    }

    /**
     * faceID is always sent as the literal "0", unlike uploadTongueImage, which takes it from the
     * caller. If the file does not exist, the body is null and the request still goes out with
     * only the text parts.
     */
    fun uploadFaceImage(file: File, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = "https://api.service.example/xsdApp/healthMirror/face/upload",
            map = mapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
                "faceID" to "0".toRequestBody("text/plain".toMediaTypeOrNull()),
                "deviceName" to (Build.MANUFACTURER + Build.MODEL).toRequestBody("text/plain".toMediaTypeOrNull()),
                "versionName" to Build.VERSION.RELEASE.toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            body = if (file.exists()) {
                val mediaType = when {
                    file.name.endsWith(".png", ignoreCase = true) -> "image/png".toMediaTypeOrNull()
                    file.name.endsWith(".jpg", ignoreCase = true) -> "image/jpeg".toMediaTypeOrNull()
                    file.name.endsWith(".jpeg", ignoreCase = true) -> "image/jpeg".toMediaTypeOrNull()
                    else -> "image/*".toMediaTypeOrNull()
                }
                val requestBody = file.asRequestBody(mediaType ?: "image/*".toMediaTypeOrNull())
                MultipartBody.Part.createFormData(
                    "myFile", file.name, requestBody
                )
            } else null,
            callback = callback
        )
    }

    /**
     * The file part is attached only when EmptyChecker.isEmpty2 reports the file as not empty;
     * otherwise only the text parts are sent.
     */
    fun uploadTongueImage(faceID: String, file: File, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = "https://api.service.example/xsdApp/healthMirror/tongue/upload",
            map = mapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
                "faceID" to faceID.toRequestBody("text/plain".toMediaTypeOrNull()),
                "deviceName" to (Build.MANUFACTURER + Build.MODEL).toRequestBody("text/plain".toMediaTypeOrNull()),
                "versionName" to Build.VERSION.RELEASE.toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            body = if (!EmptyChecker.isEmpty2(file)) {
                // The part is always labelled image/jpeg whatever the file's extension, unlike the
                // extension-based choice in uploadFaceImage.
                val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
                MultipartBody.Part.createFormData(
                    "myFile", file.name, requestBody
                )
            } else null,
            callback = callback
        )
    }
}
