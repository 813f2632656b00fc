/*
 * Builds POST requests for friend management and for temporary users. These cover setting and
 * fetching a friend's details, listing invitations, searching users, and creating, updating and
 * deleting a temporary user, plus posting the token to a URL the caller chooses. Each method shows
 * the loading dialog on the current activity, then sends a map of text/plain form parts to
 * ApiClient.sendRequest with the caller's callback; the map always starts with the stored token.
 * All parameters are passed through as strings without validation, so their formats are the
 * caller's responsibility. Nothing is cached here, and the methods share no state, so they can be
 * called in any order.
 */
package app.api

import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.appcompat.app.AppCompatActivity

/**
 * Stateless singleton; each method builds exactly one request and hands the callback on.
 */
object FriendApi {

    /**
     * 设置好友信息
     * @param friendUserID 好友id
     * @param friendName 好友姓名
     * @param auth1 权限1
     * @param auth2 权限2
     * @param auth3 权限3
     * @param callback 回调
     */
    fun setFriend(
        friendUserID: String,
        friendName: String,
        auth1: String,
        auth2: String,
        auth3: String,
        callback: ApiClient.ResultCallback
    ) {
        // App.currentActivity must be null or an AppCompatActivity, otherwise the cast throws
        // before any request is sent; every method in this object repeats this step.
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // The three auth values are sent verbatim, so an empty string is posted as an empty field
        // rather than left out.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/friend/mobsetfriend.jspx",
            formData = mapOf(
                "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()),
                "friendUserID" to friendUserID.toRequestBody("text/plain".toMediaTypeOrNull()),
                "friendName" to friendName.toRequestBody("text/plain".toMediaTypeOrNull()),
                "auth1" to auth1.toRequestBody("text/plain".toMediaTypeOrNull()),
                "auth2" to auth2.toRequestBody("text/plain".toMediaTypeOrNull()),
                "auth3" to auth3.toRequestBody("text/plain".toMediaTypeOrNull()))
            , callback = callback)
    }

    /**
     * 添加系统默认账号
     */
    fun saveTempUser(
        phone: String,
        userName: String,
        userSex: String,
        userBirth: String,
        height: String,
        weight: String,
        waist: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // Height, weight and waist go as text like the other fields, so any number format, such as
        // the decimal separator, is whatever the caller's string holds.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/tempuser/mobsavetempuser.jspx",
            formData = mapOf(
            "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()),
            "phone" to phone.toRequestBody("text/plain".toMediaTypeOrNull()),
            "userName" to userName.toRequestBody("text/plain".toMediaTypeOrNull()),
            "userSex" to userSex.toRequestBody("text/plain".toMediaTypeOrNull()),
            "userBirth" to userBirth.toRequestBody("text/plain".toMediaTypeOrNull()),
            "height" to height.toRequestBody("text/plain".toMediaTypeOrNull()),
            "weight" to weight.toRequestBody("text/plain".toMediaTypeOrNull()),
            "waist" to waist.toRequestBody("text/plain".toMediaTypeOrNull())), callback = callback)
    }

    /**
     * 更新系统默认账号
     */
    fun updateTempUser(
        tempUserID: String,
        phone: String,
        userName: String,
        userSex: String,
        userBirth: String,
        height: String,
        weight: String,
        waist: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // Matches saveTempUser field for field, plus tempUserID, so a field added to one method
        // usually needs adding to the other.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/tempuser/mobupdatetempuser.jspx",
            formData = mapOf(
            "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()),
            "tempUserID" to tempUserID.toRequestBody("text/plain".toMediaTypeOrNull()),
            "phone" to phone.toRequestBody("text/plain".toMediaTypeOrNull()),
            "userName" to userName.toRequestBody("text/plain".toMediaTypeOrNull()),
            "userSex" to userSex.toRequestBody("text/plain".toMediaTypeOrNull()),
            "userBirth" to userBirth.toRequestBody("text/plain".toMediaTypeOrNull()),
            "height" to height.toRequestBody("text/plain".toMediaTypeOrNull()),
            "weight" to weight.toRequestBody("text/plain".toMediaTypeOrNull()),
            "waist" to waist.toRequestBody("text/plain".toMediaTypeOrNull())), callback = callback)
    }

    /**
     * 删除系统默认账号
     */
    fun deleteTempUser(tempUserID: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // Only the token and tempUserID are sent; no other details are needed to name the record.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/tempuser/mobdeletetempuser.jspx",
            formData = mapOf(
            "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()),
            "tempUserID" to tempUserID.toRequestBody("text/plain".toMediaTypeOrNull()),
        ), callback = callback)
    }

    /**
     *  获取好友信息
     *  @param friendUserID 好友ID
     */
    fun getFriendUser(friendUserID: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // Looks up by friendUserID alone; whatever comes back reaches the caller only through
        // callback.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/friend/mobgetfrienduser.jspx",
            formData = mapOf(
            "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()),
            "friendUserID" to friendUserID.toRequestBody("text/plain".toMediaTypeOrNull())
        ), callback = callback)
    }

    /**
     *  请求接口
     */
    fun requestUrl(url: String, callback: ApiClient.ResultCallback) {
        // Posts only the token to whatever url the caller passes, so the caller supplies the full
        // endpoint address. This method offers no way to add fields beyond the token.
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        ApiClient.sendRequest(HttpMethod.POST, url = url,
            formData = mutableMapOf(
            "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()),
        ), callback = callback)
    }



    /**
     * 获取好友邀请列表
     */
    fun getFriendInviteList(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // The token is the only field sent; the map is mutable but nothing here changes it.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/friend/mobgetfriendinvitelist.jspx",
            formData = mutableMapOf(
            "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())), callback = callback)
    }

    /**
     * 搜索用户
     */
    fun searchUser(query: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        // The query is sent as the search field exactly as given, with no trimming or length
        // check, so an empty query still goes out.
        ApiClient.sendRequest(HttpMethod.POST, url = "https://www.api-server.example/xsd/api/friend/mobsearchuser.jspx",
            formData = mapOf(
                "token" to App.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull()),
                "search" to query.toRequestBody("text/plain".toMediaTypeOrNull())
            ), callback = callback)
    }
}
