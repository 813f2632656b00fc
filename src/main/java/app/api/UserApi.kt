/*
 * Sends account requests: binding a card or WeChat account, cancelling the account, listing areas,
 * changing the password, and updating the profile or avatar. All functions except bindWechat show
 * the loading dialog first. The POSTs build a part map of text/plain form fields and send the
 * token as one of those fields. cancelAccount sends the token as an Authorization header instead,
 * and the other GETs send none.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import app.net.ApiClient
import network.ApiCallbacks
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.health.tag.Md5Util
import java.io.File
import java.util.LinkedHashMap

object UserApi {
    /**
     * 用户绑定卡号
     */
    fun bindUserCard(userCard:String,callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        // LinkedHashMap keeps the parts in insertion order, so token is sent before userCard.
        val bodyParams :MutableMap<String,RequestBody> = LinkedHashMap()
        // The token goes as a form field named "token", not as an HTTP header.
        bodyParams["token"] = App.getPrefs().getToken().toRequestBody(
            "text/plain".toMediaType()
        )
        bodyParams["userCard"] = userCard.toRequestBody(
            "text/plain".toMediaType()
        )
        ApiCallbacks.request(HttpMethod.POST, url = "https://www.health.example/api/app/me/bindUserCard",
            partMap = bodyParams, callback = callback)
    }

    /**
     * 绑定微信账号
     */
    fun bindWechat(unionid:String,openid:String,callback: ApiCallbacks.ResponseCallback){
        // Shows no loading dialog and sends no token. The openid is sent under the name
        // "wxopenid".
        ApiCallbacks.request(HttpMethod.GET, url = "https://www.health.example/api/login/bindWx",
            params = mapOf(
                "unionid" to unionid,
                "wxopenid" to openid
            ), callback = callback)
    }

    /**
     * 注销账号
     */
    fun cancelAccount(callback: ApiClient.ResultCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        // The token is the only thing sent, as the Authorization header, and the request has no
        // parameters.
        ApiCallbacks.request(HttpMethod.GET, url = "https://www.health.example/api/login/userCancelAccount",
            headers = mapOf("Authorization" to App.getPrefs().getToken()), callback = callback)
    }

    /**
     * 查询地区列表
     */
    fun queryAreaList(callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        // Sent with no token, parameters or headers.
        ApiCallbacks.request(HttpMethod.GET, url = "https://www.health.example/api/app/me/queryAreaList",
            callback = callback)
    }

    /**
     * 修改密码
     */
    fun updatePassword(newPwd:String,callback: ApiClient.ResultCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        val bodyParams :MutableMap<String,RequestBody> = LinkedHashMap()
        bodyParams["token"] = App.getPrefs().getToken().toRequestBody(
            "text/plain".toMediaType()
        )
        // Only the Md5Util.md5 digest of the new password is put in the request, so the server
        // never receives the plain text. The old password is not sent.
        bodyParams["password"] = Md5Util.md5(newPwd).toRequestBody(
            "text/plain".toMediaType()
        )
        ApiCallbacks.request(HttpMethod.POST, url = "https://www.health.example/api/app/me/updatePassword",
            partMap = bodyParams, callback = callback)
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(userName:String,userSex:String,userBirth:String,province:String,city:String,height:String,weight:String,waistline:String,
                       callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        // The user is identified by the stored user id under "userID", not by the token. All eight
        // caller values are sent unchanged, so an empty string is sent as an empty part.
        val bodyParams :MutableMap<String,RequestBody> = LinkedHashMap()
        bodyParams["userID"] = App.getPrefs().getUserId().toRequestBody(
            "text/plain".toMediaType()
        )
        bodyParams["userName"] = userName.toRequestBody(
            "text/plain".toMediaType()
        )
        bodyParams["userSex"] = userSex.toRequestBody(
            "text/plain".toMediaType()
        )
        bodyParams["userBirth"] = userBirth.toRequestBody(
            "text/plain".toMediaType()
        )
        bodyParams["province"] = province.toRequestBody(
            "text/plain".toMediaType()
        )
        bodyParams["city"] = city.toRequestBody(
            "text/plain".toMediaType()
        )
        bodyParams["height"] = height.toRequestBody(
            "text/plain".toMediaType()
        )
        bodyParams["weight"] = weight.toRequestBody(
            "text/plain".toMediaType()
        )
        bodyParams["waistline"] = waistline.toRequestBody(
            "text/plain".toMediaType()
        )
        // This URL is the same one uploadAvatar posts to.
        ApiCallbacks.request(HttpMethod.POST, url = "https://www.health.example/api/app/me/userInfo/update",
            partMap = bodyParams, callback = callback)
    }

    /**
     * 上传用户头像
     */
    fun uploadAvatar(file: File,callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        // Although named headerMap, this is passed as partMap, so the token goes as a form field.
        val headerMap = mapOf("token" to
            App.getPrefs().getToken().toRequestBody("text/plain".toMediaType())
        )
        // The file is labelled image/jpg whatever its real format. OkHttp reads it only when the
        // body is written, so the file must still exist until the request is sent.
        val fileBody= file.asRequestBody("image/jpg".toMediaType())
        // The image is sent in the form field "myFile", with the file's own name as its filename.
        val mFileBody= MultipartBody.Part.createFormData("myFile",file.name,fileBody)
        // Posts to the same endpoint as updateUserInfo. This request carries just the token part
        // and the file part.
        ApiCallbacks.request(HttpMethod.POST, url = "https://www.health.example/api/app/me/userInfo/update",
            partMap = headerMap, filePart = mFileBody, callback = callback)
    }
}
