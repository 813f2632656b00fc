/*
 * Builds multipart form requests for the login and verification-code endpoints and posts each one
 * through ApiClient.sendRequest, passing the caller's ResultCallback through unchanged. Every
 * method except checkWxOpenId first shows a loading dialog for the current activity, or for null
 * when there is none. Nothing here dismisses that dialog, so closing it is left to code outside
 * this object. Each field is a text/plain RequestBody stored in a LinkedHashMap, so iterating the
 * map yields the fields in the order they were put. The two code-request methods also derive a
 * per-call offsetCode and an accessToken from the phone.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.ApiClient.ResultCallback
import app.net.HttpMethod
import app.util.Md5Util
import com.torvinia.health.util.EncryptUtil as TokenEncoder
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.SimpleDateFormat
import java.util.Date

object LoginApi {

    /**
     * Requests the code for the password verification path, sending phone, offsetCode, accessToken
     * and the fixed from value "android".
     */
    fun requestLoginCode(phone: String, callback: ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        // The formatted local date-time text is followed directly by the epoch millisecond count,
        // with no separator, so each call normally hashes a different string.
        val requestTimestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()) + Date().getTime()
        val offsetCode = Md5Util.md5(requestTimestamp)

        // Insertion order here matches the order of the put calls below.
        val formParams: MutableMap<String, RequestBody> = LinkedHashMap<String, RequestBody>()
        formParams.put("phone", phone.toRequestBody("text/plain".toMediaTypeOrNull()))
        formParams.put("offsetCode", offsetCode.toRequestBody("text/plain".toMediaTypeOrNull()))
        // accessToken is computed by TokenEncoder from both the phone and the same offsetCode sent
        // beside it, so the two fields must come from one value.
        formParams.put("accessToken", TokenEncoder.getEncodingStrNew(phone, offsetCode).toRequestBody("text/plain".toMediaTypeOrNull()))
        formParams.put("from", "android".toRequestBody("text/plain".toMediaTypeOrNull()))
        ApiClient.sendRequest(
            HttpMethod.POST, url = "https://api.example/xsd/api/login/mobgetpasswordverifycodenew.jspx",
            formParams = formParams, callback = callback
        )
    }

    /**
     * Sends account under the field name phone, together with code and from set to "android".
     */
    fun checkVerifyCode(callback: ResultCallback, account: String, code: String) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        val formParams: MutableMap<String, RequestBody> = LinkedHashMap<String, RequestBody>()
        formParams.put("phone", account.toRequestBody("text/plain".toMediaTypeOrNull()))
        formParams.put("code", code.toRequestBody("text/plain".toMediaTypeOrNull()))
        formParams.put("from", "android".toRequestBody("text/plain".toMediaTypeOrNull()))
        ApiClient.sendRequest(
            HttpMethod.POST, url = "https://api.example/xsd/api/login/mobcheckverifycode.jspx",
            formParams = formParams, callback = callback
        )
    }

    /**
     * Unlike the other phone-based methods, this one sends no from field.
     */
    fun checkAccount(callback: ResultCallback, account: String, code: String) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        val formParams: MutableMap<String, RequestBody> = LinkedHashMap<String, RequestBody>()
        formParams.put("account", account.toRequestBody("text/plain".toMediaTypeOrNull()))
        // The passcode field carries the Md5Util.md5 result of code rather than code itself.
        formParams.put("passcode", Md5Util.md5(code).toRequestBody("text/plain".toMediaTypeOrNull()))
        ApiClient.sendRequest(
            HttpMethod.POST, url = "https://api.example/xsd/api/login/mobcheckaccount.jspx",
            formParams = formParams, callback = callback
        )
    }

    /**
     * 基于微信 unionid/openid 的登录校验接口。
     */
    fun checkWxOpenId(unionid: String, openid: String, callback: ResultCallback) {
        // No loading dialog is shown before this request, unlike the other methods, so a caller
        // that wants one must show it itself.
        val formParams: MutableMap<String, RequestBody> = LinkedHashMap<String, RequestBody>()
        formParams.put("unionid", unionid.toRequestBody("text/plain".toMediaTypeOrNull()))
        formParams.put("openid", openid.toRequestBody("text/plain".toMediaTypeOrNull()))
        ApiClient.sendRequest(
            HttpMethod.POST, url = "https://api.example/xsd/api/openlogin/mobcheckwxopenid.jspx",
            formParams = formParams, callback = callback
        )
    }

    /**
     * Builds the same four fields as requestLoginCode, using account in place of phone, and
     * differs only in the endpoint it posts to.
     */
    fun requestVerifyCode(callback: ResultCallback, account: String) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        val requestTimestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()) + Date().getTime()
        val offsetCode = Md5Util.md5(requestTimestamp)
        val formParams: MutableMap<String, RequestBody> = LinkedHashMap<String, RequestBody>()
        formParams.put("phone", account.toRequestBody("text/plain".toMediaTypeOrNull()))
        formParams.put("offsetCode", offsetCode.toRequestBody("text/plain".toMediaTypeOrNull()))
        formParams.put("accessToken", TokenEncoder.getEncodingStrNew(account, offsetCode).toRequestBody("text/plain".toMediaTypeOrNull()))
        formParams.put("from", "android".toRequestBody("text/plain".toMediaTypeOrNull()))
        ApiClient.sendRequest(
            HttpMethod.POST, url = "https://api.example/xsd/api/login/mobgetverifycodenew.jspx",
            formParams = formParams, callback = callback
        )
    }

    /**
     * Sends phone and code without the from field that checkVerifyCode adds.
     */
    fun checkPasswordVerifyCode(phone: String, verifyCode: String, callback: ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        val formParams: MutableMap<String, RequestBody> = LinkedHashMap<String, RequestBody>()
        formParams.put("phone", phone.toRequestBody("text/plain".toMediaTypeOrNull()))
        formParams.put("code", verifyCode.toRequestBody("text/plain".toMediaTypeOrNull()))
        ApiClient.sendRequest(
            HttpMethod.POST, url = "https://api.example/xsd/api/login/mobcheckpasswordverifycode.jspx",
            formParams = formParams, callback = callback
        )
    }
}
