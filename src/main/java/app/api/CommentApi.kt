/*
 * Wraps three comment endpoints. Each method reads the stored token and user id from
 * App.session.spUtil, builds an Authorization header and a map of string parameters, and passes
 * both with the caller's ResultCallback to ApiClient.sendRequest. The random-content and publish
 * calls first show a loading dialog over the current activity, while the list call sends its
 * request without one. Results reach the caller only through the callback.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager

object CommentApi {
    //Comment/randomCommentContent -- 获取随机的评论内容
    fun getRandomComment(category: String, callback: ApiClient.ResultCallback) {
        // When the current activity is set, it must be an AppCompatActivity, or this cast throws
        // ClassCastException before any request is built.
        var activity = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.instance.showLoadingDialog(activity)
        val _url = "https://www.gztzcp.com/xsdGzjk/comment/randomCommentContent"
        val _headers = mapOf(
            "Authorization" to App.session.spUtil.getToken()
        )
        // The token is sent twice, in the Authorization header above and as the token parameter
        // here, and both copies are read from the same stored value at call time.
        val urlEncode = mapOf(
            "UserSysId" to App.session.spUtil.getUserId(),  //用户编号
            "token" to App.session.spUtil.getToken(),  //token
            "category" to category
        )
        ApiClient.sendRequest(
            HttpMethod.GET,
            url = _url,
            headers = _headers,
            urlEncode = urlEncode,
            listener = callback
        )

    }

    //Comment/list -- 评论信息列表
    fun getCommentList(category: String, targetId: String, callback: ApiClient.ResultCallback) {
        val _url = "https://www.gztzcp.com/xsdGzjk/comment/list"
        val _headers = mapOf(
            "Authorization" to App.session.spUtil.getToken()
        )
        val urlEncode = mapOf(
            "UserSysId" to App.session.spUtil.getUserId(),  //用户编号
            "token" to App.session.spUtil.getToken(),  //token
            "category" to category,
            "targetId" to targetId
        )
        ApiClient.sendRequest(
            HttpMethod.POST,
            url = _url,
            headers = _headers,
            urlEncode = urlEncode,
            listener = callback
        )

    }

    //Comment/publish -- 发表评论
    fun publishComment(
        category: String, targetId: String, contentId: String,
        courseGrading: Int = 0, callback: ApiClient.ResultCallback
    ) {
        var activity = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.instance.showLoadingDialog(activity)
        val _url = "https://www.gztzcp.com/xsdGzjk/comment/publish"
        val _headers = mapOf(
            "Authorization" to App.session.spUtil.getToken()
        )
        // courseGrading is sent as text, so the default grade becomes "0". Because callback
        // follows this defaulted parameter, callers that skip the grade must pass callback by
        // name.
        val urlEncode = mapOf(
            "UserSysId" to App.session.spUtil.getUserId(),  //用户编号
            "token" to App.session.spUtil.getToken(),  //token
            "category" to category,
            "targetId" to targetId,
            "contentId" to contentId,
            "courseGrading" to courseGrading.toString(),
        )
        ApiClient.sendRequest(
            HttpMethod.POST,
            url = _url,
            headers = _headers,
            urlEncode = urlEncode,
            listener = callback
        )

    }
}
