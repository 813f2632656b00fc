/*
 * Builds multipart POST requests for a face and tongue picture workflow: two uploads that attach
 * an image file, a questionnaire fetch and save keyed by a faceID, and a report fetch. Every
 * method first shows a loading dialog on the current activity. It then packs the stored token and
 * its own fields as text/plain parts and hands them, with the callback, to ApiClient.sendRequest.
 * No state is kept here, so any faceID a call needs comes from the caller, and results reach the
 * caller only through the callback.
 */
package app.api

import android.os.Build
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.appcompat.app.AppCompatActivity
import java.io.File

/**
 * Holds no fields; each method builds one request and passes the caller's callback on unchanged.
 */
object FaceApi {

    /**
     * 上传正脸图片 -- faceID 固定传0
     * @param file 脸部图片
     * @param callback
     */
    fun uploadFacePicture(file: File, callback: ApiClient.ResultCallback) {
        // The cast requires App.currentActivity to be null or an AppCompatActivity; any other
        // Activity subclass throws ClassCastException before a request is built.
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // Each value becomes its own text/plain body, so it travels as a separate form field
        // beside the file part; deviceName joins manufacturer and model with no separator, so
        // "abc" and "12" give "abc12".
        val data = mapOf("token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()) ,
            "faceID" to "0".toRequestBody("text/plain".toMediaTypeOrNull()),
            "deviceName" to (Build.MANUFACTURER + Build.MODEL).toRequestBody("text/plain".toMediaTypeOrNull()),
            "versionName" to android.os.Build.VERSION.RELEASE.toRequestBody("text/plain".toMediaTypeOrNull()))
        // The type is declared as image/jpg whatever the file's real format. asRequestBody reads
        // the file when the body is written, so the file must still exist when the request goes
        // out.
        val picture = file.asRequestBody("image/jpg".toMediaTypeOrNull())
        // The image is sent under the field name myFile, with the local file name as its filename.
        val part = MultipartBody.Part.createFormData("myFile", file.name, picture)

        // The text fields go as formData and the image as the separate file argument.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/face/mobuploadfacepicture.jspx",
            formData = data, file = part, callback = callback)
    }

    /**
     * 上传舌苔图片
     * @param faceID faceID
     * @param file 舌苔图片
     * @param callback
     */
    fun uploadTonguePicture(faceID: String, file: File, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // Same four fields as the face upload, except that faceID is the caller's value rather
        // than a constant.
        val data = mapOf("token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()) ,
            "faceID" to faceID.toRequestBody("text/plain".toMediaTypeOrNull()),
            "deviceName" to (Build.MANUFACTURER + Build.MODEL).toRequestBody("text/plain".toMediaTypeOrNull()),
            "versionName" to android.os.Build.VERSION.RELEASE.toRequestBody("text/plain".toMediaTypeOrNull()))
        val picture = file.asRequestBody("image/jpg".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("myFile", file.name, picture)

        // Only the endpoint path differs from the face upload; the multipart layout is the same.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/face/mobuploadtonguepicture.jspx",
            formData = data, file = part, callback = callback)
    }

    /**
     * 获取问卷调查
     * @param faceID faceID
     */
    fun getQuestion(faceID: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // No file part is passed here, only the token and faceID fields.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/face/mobgetquestion.jspx",
            formData = mapOf(
                "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()),
                "faceID" to faceID.toRequestBody("text/plain".toMediaTypeOrNull())), callback = callback)
    }

    /**
     * 获取智能报告
     */
    fun getAiReport(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // The token is the only field; no faceID is sent for the report.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/face/mobgetaireport.jspx",
            formData = mapOf(
                "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())), callback = callback)
    }

    /**
     * 问卷调查结果提交
     */
    fun saveQuestion(faceID: String, jsonString: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // The answers travel as one text field, result, holding jsonString as given. It is not
        // parsed or checked here, so the caller must have serialized it already.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/face/mobsavequestion.jspx",
            formData = mapOf(
                "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()),
                "faceID" to faceID.toRequestBody("text/plain".toMediaTypeOrNull()),
                "result" to jsonString.toRequestBody("text/plain".toMediaTypeOrNull())
            ), callback = callback)
    }
}
