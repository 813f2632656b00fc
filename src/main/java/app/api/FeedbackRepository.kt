/*
 * Sends the feedback endpoints' POST requests with all data carried as named text/plain
 * RequestBody parts instead of query strings or headers. Each method shows the loading dialog over
 * the current activity, builds a map of parts that always includes the app token, and passes it to
 * ApiClient with the caller's ResultCallback.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object FeedbackRepository {

    /**
     * 提交问题反馈
     */

    fun submitFeedback(
        type: Int,
        contactWay: String,
        content: String,
        callback: ApiClient.ResultCallback
    ) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)

        // The token travels as a form field named token, not as the Authorization header that
        // ContentRepository uses.
        val token = App.instance.getToken()

        val formParts = mutableMapOf<String, RequestBody>()
        formParts["token"] = token.toRequestBody("text/plain".toMediaTypeOrNull())
        // The type is sent as its decimal text, so 3 becomes "3".
        formParts["adviceType"] = type.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // The contact string is sent under the field name realName.
        formParts["realName"] = contactWay.toRequestBody("text/plain".toMediaTypeOrNull())
        formParts["adviceContent"] = content.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.instance.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.app.example/site/api/advicefeedback/saveadvicefeedback.jspx",
            formParts = formParts,
            callback = callback
        )
    }

    /**
     * 加载问题反馈列表
     * 主要使用token参数来加载问题列表
     * @param callback 请求回调
     */
    fun loadFeedbackList(callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)

        val formParts = mutableMapOf<String, RequestBody>()
        // The token is the only field sent; the list request carries no other filter.
        formParts["token"] = App.instance.getToken().toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.instance.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.app.example/site/api/advicefeedback/getfeedbacklist.jspx",
            formParts = formParts,
            callback = callback
        )
    }

    /**
     * 反馈类型
     * 主要使用token参数来加载反馈类型
     * @param callback 请求回调
     */
    fun loadAdviceTypes(callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)

        val formParts = mutableMapOf<String, RequestBody>()
        // As with the list request, the token is the sole form part.
        formParts["token"] = App.instance.getToken().toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.instance.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.app.example/site/api/advicefeedback/getadvicetype.jspx",
            formParts = formParts,
            callback = callback
        )
    }
}
