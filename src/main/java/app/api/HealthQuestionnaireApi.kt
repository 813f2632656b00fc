/*
 * Exposes the questionnaire, risk-assessment and health-score endpoints as stateless functions.
 * Each one reads the session token from App.session.spUtil at call time and packs it, plus any
 * extra fields, into a map of text/plain RequestBody parts. It then shows the loading dialog on
 * the current activity and passes the map as body to ApiClient.sendRequest with POST. No call here
 * sets a header or params, so the token part is the only credential each request carries. The
 * functions return nothing, and results reach the caller only through the ResultCallback.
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

object HealthQuestionnaireApi {


    /**
     * 保存健康问卷
     */
    fun saveHealthResultList(quesType: String, resultID: String, callback: ApiClient.ResultCallback) {
        // Sends three parts. quesType goes under the part name type, and resultID goes under
        // resultID, both unchanged.
        val method = HttpMethod.POST
        // A mutable map lets parts be added one at a time. mutableMapOf keeps insertion order, and
        // a second write under the same key would replace the earlier part.
        val body = mutableMapOf<String, RequestBody>()
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        body["type"] = quesType.toRequestBody("text/plain".toMediaTypeOrNull())
        body["resultID"] = resultID.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/healthresult/mobsavehealthresultlist.jspx"
        // Resolved at call time, so the dialog attaches to whichever activity App.session tracks
        // when this runs. If that activity is not an AppCompatActivity, the cast throws before
        // anything is sent.
        val currentContext = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        // The dialog is requested before sendRequest, so it is already showing when the request is
        // handed off.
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
     * 获取问卷列表
     */
    fun getHealthResultList(quesType: String, callback: ApiClient.ResultCallback) {
        // Sends the token plus quesType under type. Unlike saveHealthResultList, it carries no
        // resultID part.
        val method = HttpMethod.POST
        val body = mutableMapOf<String, RequestBody>()
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        body["type"] = quesType.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/healthresult/mobgethealthresultlist.jspx"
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
     * 获取健康状态
     */
    fun getHealthStatus(callback: ApiClient.ResultCallback) {
        // A token-only request: the map holds a single part, and nothing else identifies the user.
        val method = HttpMethod.POST
        val body = mutableMapOf<String, RequestBody>()
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/health/mobgethealthstatusnew.jspx"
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
     * 返回所有问卷问题
     */
    fun getHaQuestionnaireList(callback: ApiClient.ResultCallback) {
        // Another token-only POST. It differs from getRiskQuestionList only in the URL, so the two
        // question sets are chosen by path, not by any parameter.
        val method = HttpMethod.POST
        val body = mutableMapOf<String, RequestBody>()
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/haquestionnaire/gethaquestionnairelist.jspx"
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
     * 获取风险问卷问题
     */
    fun getRiskQuestionList(callback: ApiClient.ResultCallback) {
        // Shares the risk path prefix with getRiskResult and saveRiskResult. Like them, it sends
        // the token as a form part, not a header.
        val method = HttpMethod.POST
        val body = mutableMapOf<String, RequestBody>()
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/risk/getriskquestionlist.jspx"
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
     * 获取健康评估分数
     */
    fun getHealthScore(callback: ApiClient.ResultCallback) {
        // Carries no date, type or item part, so this request cannot narrow which score the server
        // returns.
        val method = HttpMethod.POST
        val body = mutableMapOf<String, RequestBody>()
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/health/mobgethealthscore.jspx"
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
     * 获取问卷结果
     */
    fun getHaResultList(callback: ApiClient.ResultCallback) {
        // A token-only POST under the same haresult path as saveHaResult.
        val method = HttpMethod.POST
        val body = mutableMapOf<String, RequestBody>()
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/haresult/getharesultlist.jspx"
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
     * 获取风险问卷结果
     */
    fun getRiskResult(callback: ApiClient.ResultCallback) {
        // A token-only POST under the same risk path as getRiskQuestionList and saveRiskResult.
        val method = HttpMethod.POST
        val body = mutableMapOf<String, RequestBody>()
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/risk/getriskresult.jspx"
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
     * 提交问卷问题结果
     */
    fun saveHaResult(list: String, callback: ApiClient.ResultCallback) {
        // list is a String sent verbatim as one text/plain part named list. Nothing here parses,
        // validates or escapes it, so the caller must already have built whatever format the
        // server reads.
        val method = HttpMethod.POST
        val body = mutableMapOf<String, RequestBody>()
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        body["list"] = list.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/haresult/saveharesult.jspx"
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
     * 提交风险问卷结果
     */
    fun saveRiskResult(jsonString: String, callback: ApiClient.ResultCallback) {
        // Uses the same two part names as saveHaResult, token and list, but inserts them in the
        // opposite order. jsonString is sent unchanged under list, typed text/plain rather than
        // application/json.
        val method = HttpMethod.POST
        val body = mutableMapOf<String, RequestBody>()
        // Added before token, so with mutableMapOf's kept insertion order, list is the first entry
        // of the map.
        body["list"] = jsonString.toRequestBody("text/plain".toMediaTypeOrNull())
        body["token"] = App.session.spUtil.token.toRequestBody("text/plain".toMediaTypeOrNull())
        val url = "https://api.backend.example/xsd/api/risk/saveriskresult.jspx"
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


}
