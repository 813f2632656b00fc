/*
 * Wraps the health-management, collected-course and test-result endpoints as one-call functions.
 * Each function reads the session token, and sometimes the user id, from App.session.spUtil at
 * call time. It then builds the method, URL, params, header or text/plain form parts and hands
 * them to ApiClient.sendRequest with the caller's ResultCallback. Every function except
 * getHealthHome first asks DialogManager to show a loading dialog on the current activity, and
 * nothing in this object dismisses it. The xsdGzjk endpoints carry the token in an Authorization
 * header, while the xsd/api endpoints send it only as a token param or form part.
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

object HealthManagementApi {

    /**
     * Sends a bare GET with only the Authorization header. Unlike every other function here, it
     * shows no loading dialog, so the screen gets no busy indicator from this call.
     */
    fun getHealthHome(callback: ApiClient.ResultCallback) {
        val method = HttpMethod.GET
        val header = mapOf("Authorization" to App.session.spUtil.token)
        val url = "https://api.backend.example/xsdGzjk/app/me/healthH"
        ApiClient.sendRequest(
            method = method,
            type = null,
            url = url,
            params = null,
            header = header,
            body = null,
            fileParams = null,
            fileUrls = null,
            rawBody = null,
            callback = callback
        )
    }

    /**
     * 根据分类ID和关键字获取管理列表
     * @param categoryId 分类ID
     * @param keyword 搜索关键词
     */
    fun getManagementListByCategory(categoryId: Int, keyword: String, callback: ApiClient.ResultCallback){
        val method = HttpMethod.GET
        // The token goes out twice, as the token param and as the Authorization header. categoryId
        // is turned into its decimal string, so 7 becomes "7", and keyword is passed as given.
        val params = mapOf(
            "UserSysId" to App.session.spUtil.userSysId,
            "token" to App.session.spUtil.token,
            "categoryId" to categoryId.toString(),
            "keyword" to keyword.toString()

        )
        val header = mapOf("Authorization" to App.session.spUtil.token)
        val url = "https://api.backend.example/xsdGzjk/management/managementListByCategoryId"
        // Falls back to null when no activity is tracked. A tracked activity that is not an
        // AppCompatActivity makes this cast throw, before the dialog or the request.
        val currentContext = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(currentContext)
        ApiClient.sendRequest(
            method = method,
            type = null,
            url = url,
            params = params,
            header = header,
            body = null,
            fileParams = null,
            fileUrls = null,
            rawBody = null,
            callback = callback
        )

    }

    /**
     * 获取历史记录
     */
    fun getHistoryRecords(callback: ApiClient.ResultCallback){
        val method = HttpMethod.GET
        // Sends only the user id and token, with no filter or paging params.
        val params = mapOf(
            "UserSysId" to App.session.spUtil.userSysId,
            "token" to App.session.spUtil.token,
        )
        val header = mapOf("Authorization" to App.session.spUtil.token)
        val url = "https://api.backend.example/xsdGzjk/management/historyRecords"
        val currentContext = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(currentContext)
        ApiClient.sendRequest(
            method = method,
            type = null,
            url = url,
            params = params,
            header = header,
            body = null,
            fileParams = null,
            fileUrls = null,
            rawBody = null,
            callback = callback
        )
    }

    /**
     * Has the same params, header and dialog sequence as getHistoryRecords and differs only in the
     * URL.
     */
    fun getCategoryList(callback: ApiClient.ResultCallback){
        val method = HttpMethod.GET
        val params = mapOf(
            "UserSysId" to App.session.spUtil.userSysId,
            "token" to App.session.spUtil.token,
        )
        val header = mapOf("Authorization" to App.session.spUtil.token)
        val url = "https://api.backend.example/xsdGzjk/management/categoryList"
        val currentContext = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(currentContext)
        ApiClient.sendRequest(
            method = method,
            type = null,
            url = url,
            params = params,
            header = header,
            body = null,
            fileParams = null,
            fileUrls = null,
            rawBody = null,
            callback = callback
        )
    }

    /**
     * 已收藏的课程
     */
    fun getCollectedCourses(callback: ApiClient.ResultCallback){
        // Identifies the user only through the Authorization header; no user id or token param is
        // added.
        val method = HttpMethod.GET
        val header = mapOf("Authorization" to App.session.spUtil.token)
        val url = "https://api.backend.example/xsdGzjk/course/myCollectCourse"
        val currentContext = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(currentContext)
        ApiClient.sendRequest(
            method = method,
            type = null,
            url = url,
            params = null,
            header = header,
            body = null,
            fileParams = null,
            fileUrls = null,
            rawBody = null,
            callback = callback
        )
    }

    /**
     * 历史记录
     */
    fun getHistoryTestResult(itemNo: String, callback: ApiClient.ResultCallback){
        // POSTs a map of form parts instead of params. Each value is wrapped as a text/plain
        // RequestBody under its field name. No header is set, so the token part is the only
        // credential this request carries.
        val method = HttpMethod.POST
        val body = mutableMapOf<String, RequestBody>()
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        body["itemNo"] = itemNo.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/testresult/getHistoryTestResult/forAndroidHm.jspx"
        val currentContext = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(currentContext)
        ApiClient.sendRequest(
            method = method,
            type = null,
            url = url,
            params = null,
            header = null,
            body = body,
            fileParams = null,
            fileUrls = null,
            rawBody = null,
            callback = callback
        )
    }

    /**
     * 提交测试结果
     */
    fun saveTestResult(itemNo: String, value: String, date: String, callback: ApiClient.ResultCallback) {
        // All four values go in params rather than a form body. value is sent under the key
        // testval and date under updateDateTime, both unchanged, so any formatting the server
        // needs must come from the caller. No header is set.
        val method = HttpMethod.GET
        val params = mapOf(
            "token" to App.session.spUtil.token,
            "itemNo" to itemNo,
            "testval" to value,
            "updateDateTime" to date
        )
        val url = "https://api.backend.example/xsd/api/testresult/saveTestResult/forAndroidHm.jspx"
        val currentContext = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(currentContext)
        ApiClient.sendRequest(
            method = method,
            type = null,
            url = url,
            params = params,
            header = null,
            body = null,
            fileParams = null,
            fileUrls = null,
            rawBody = null,
            callback = callback
        )
    }

    /**
     * 获取最新检查记录
     */
    fun getLatestTestResult(ITEM_NO: String, callback: ApiClient.ResultCallback) {
        // Has the same GET shape as saveTestResult but sends only token and itemNo, with itemNo
        // taken from ITEM_NO as given.
        val method = HttpMethod.GET
        val params = mapOf(
            "token" to App.session.spUtil.token,
            "itemNo" to ITEM_NO,
        )
        val url = "https://api.backend.example/xsd/api/testresult/getLatestTestResult/forAndroidHm.jspx"
        val currentContext = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(currentContext)
        ApiClient.sendRequest(
            method = method,
            type = null,
            url = url,
            params = params,
            header = null,
            body = null,
            fileParams = null,
            fileUrls = null,
            rawBody = null,
            callback = callback
        )
    }
}
