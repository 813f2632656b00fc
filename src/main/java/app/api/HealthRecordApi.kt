/*
 * Wraps health-record, course and management endpoints; each method builds one
 * ApiCallbacks.request and passes the caller's ResponseCallback straight through. How the user is
 * identified varies by endpoint: some calls put the token in an Authorization header, some in a
 * token query param and some in both. submitHealthData and getHistoryResults attach no token
 * themselves. The management calls also send UserSysId from App.userInfo(). Every method except
 * getHealthInfo first shows a loading dialog on the current activity.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import network.ApiCallbacks.ResponseCallback
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object HealthRecordApi {
    /**
     * value is sent under the form key testval and date under updateDateTime. All three parts are
     * text/plain bodies, and the date format is not checked here.
     */
    fun submitHealthData(
        itemNo: String,
        value: String,
        date: String,
        callback: ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        // mapOf keeps insertion order, so the parts are listed itemNo, testval, updateDateTime.
        ApiCallbacks.request(
            method = HttpMethod.POST,
            url = "https://health-service.example/api/app/me/healthData/submit",
            formData =
                mapOf(
                    "itemNo" to itemNo.toRequestBody("text/plain".toMediaTypeOrNull()),
                    "testval" to value.toRequestBody("text/plain".toMediaTypeOrNull()),
                    "updateDateTime" to
                        date.toRequestBody("text/plain".toMediaTypeOrNull())
                ),
            responseCallback = callback
        )
    }

    /**
     * 获取收藏的课程列表 Authorization
     */
    fun getCollectedCourses(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        // The raw token is the whole header value; no scheme prefix is added here.
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/course/myCollectCourse",
            headers = mapOf("Authorization" to App.userInfo().token()),
            responseCallback = callback
        )
    }

    fun listManagementsByCategory(categoryId: Int, keyword: String, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        // The token goes both as a query param and as an Authorization header, and UserSysId comes
        // from the current user rather than from a parameter. For example, categoryId 3 is sent as
        // the string "3".
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/management/managementListByCategoryId",
            params =
                mapOf(
                    "UserSysId" to App.userInfo().userSysId(),
                    "token" to App.userInfo().token(),
                    "categoryId" to categoryId.toString(),
                    "keyword" to keyword.toString()
                ),
            headers = mapOf("Authorization" to App.userInfo().token()),
            responseCallback = callback
        )
    }

    fun getLatestResult(itemNo: String, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        // Only the query param carries the token; no Authorization header is set, unlike the
        // management calls.
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/app/me/healthData/result/latest",
            params =
                mapOf(
                    "token" to App.userInfo().token(),
                    "itemNo" to itemNo
                ),
            responseCallback = callback
        )
    }

    fun getHealthInfo(callback: ResponseCallback) {
        // Unlike the other methods here, no loading dialog is shown before this request.
        ApiCallbacks.request(
            method = HttpMethod.GET,
            headers = mapOf("Authorization" to App.userInfo().token()),
            url = "https://health-service.example/api/app/me/healthH",
            responseCallback = callback
        )
    }

    fun getHistoryRecords(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/management/historyRecords",
            params =
                mapOf(
                    "UserSysId" to App.userInfo().userSysId(),
                    "token" to App.userInfo().token()
                ),
            headers = mapOf("Authorization" to App.userInfo().token()),
            responseCallback = callback
        )
    }

    fun getHistoryResults(itemNo: String, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        // Only itemNo is sent; this method adds no token param or header.
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/app/me/healthData/result/history",
            params = mapOf("itemNo" to itemNo),
            responseCallback = callback
        )
    }

    fun getCategoryList(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        // Sends the same UserSysId, token and header set as getHistoryRecords, with no filter
        // params.
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/management/categoryList",
            params =
                mapOf(
                    "UserSysId" to App.userInfo().userSysId(),
                    "token" to App.userInfo().token()
                ),
            headers = mapOf("Authorization" to App.userInfo().token()),
            responseCallback = callback
        )
    }
}
