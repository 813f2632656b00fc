/*
 * Wraps nine health-questionnaire and risk-assessment endpoints. Each method first shows a loading
 * dialog on the current activity, then makes one ApiCallbacks.request call, passing the caller's
 * ResponseCallback through unchanged. The GET calls carry their inputs as query params. The three
 * POST calls send form parts built from the user's token and any payload string. No state is kept
 * between calls: the token is read from App.userInfo() each time a POST is built, so a change of
 * user applies from the next call. None of these methods hides the dialog they show.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import network.ApiCallbacks.ResponseCallback
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.LinkedHashMap

object HealthQuestionApi {
    fun saveHealthResult(quesType: String, resultID: String, callback: ResponseCallback) {
        // The cast lets a null activity through as null. A current activity that is not an
        // AppCompatActivity throws ClassCastException here, before any request is made.
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        // Although this saves a result, it is a GET: both inputs travel as query params, so type
        // "A" and resultID "12" give type=A and resultID=12.
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/healthH/healthResult/save",
            params =
                mapOf(
                    "type" to quesType.toString(),
                    "resultID" to resultID.toString()
                ),
            responseCallback = callback
        )
    }

    fun getHealthResultList(quesType: String, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        // Only the type filter is sent; no token is attached by this method.
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/healthH/healthResult/list",
            params = mapOf("type" to quesType.toString()),
            responseCallback = callback
        )
    }

    fun getHealthStatus(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/healthH/healthStatusNew",
            responseCallback = callback
        )
    }

    fun getQuestionList(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/healthH/question/list",
            responseCallback = callback
        )
    }

    fun getRiskQuestionList(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        // In every POST of this object the token goes in a form part, not in a query param or an
        // Authorization header.
        ApiCallbacks.request(
            method = HttpMethod.POST,
            url = "https://health-service.example/api/healthH/risk/question/list",
            formData =
                LinkedHashMap<String, RequestBody>().apply {
                    // The token is read at call time and encoded as a text/plain body.
                    // "text/plain" parses, so the media type passed in is not null.
                    put(
                        "token",
                        App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull())
                    )
                },
            responseCallback = callback
        )
    }

    fun getHealthScore(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/healthH/healthScore",
            responseCallback = callback
        )
    }

    fun getHaResultList(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/healthH/haResult/list",
            responseCallback = callback
        )
    }

    fun getRiskResult(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/healthH/risk/result",
            responseCallback = callback
        )
    }

    fun resetHaResult(list: String, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        // The map keeps the order in which parts are put, so token goes before list here, while
        // saveRiskQuestions adds them the other way round.
        ApiCallbacks.request(
            method = HttpMethod.POST,
            url = "https://health-service.example/api/healthH/haResult/reset",
            formData =
                LinkedHashMap<String, RequestBody>().apply {
                    put(
                        "token",
                        App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull())
                    )
                    // The caller's string is sent as one text part exactly as given; this method
                    // neither parses nor checks it.
                    put("list", list.toRequestBody("text/plain".toMediaTypeOrNull()))
                },
            responseCallback = callback
        )
    }

    fun saveRiskQuestions(jsonString: String, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        ApiCallbacks.request(
            method = HttpMethod.POST,
            url = "https://health-service.example/api/healthH/risk/question/save",
            formData =
                LinkedHashMap<String, RequestBody>().apply {
                    // jsonString is not validated here. Whatever the caller built goes out under
                    // the same list key that resetHaResult uses.
                    put("list", jsonString.toRequestBody("text/plain".toMediaTypeOrNull()))
                    put(
                        "token",
                        App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull())
                    )
                },
            responseCallback = callback
        )
    }
}
