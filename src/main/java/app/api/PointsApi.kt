/*
 * Wraps the points endpoints. earnPoints posts a JSON record of one earning event, while the two
 * list calls fetch earning paths and income/expenditure details behind a loading dialog.
 * fetchExtraEarnPoints queries a different host with query params only. Every call except
 * fetchExtraEarnPoints sends the session token as the Authorization header, and every result
 * reaches the caller through its ResultCallback.
 */
package app.api

import app.net.ApiClient
import app.net.BodyType
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import androidx.appcompat.app.AppCompatActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object PointsApi {

    /**
     * Every argument except callback has a default, so callers pass by name only the fields that
     * apply. No loading dialog is shown for this call.
     */
    fun earnPoints(courseId: Int = 0, managementId: Int = 0, groupId : String= "", shareRemark: String = "", typeDesc: String = "", userSysId: Int = 0, callback: ApiClient.ResultCallback) {
        val method = HttpMethod.POST
        // RAWorBINARY pairs with rawBody below: the JSON goes in rawBody, while body stays null.
        val bodyType = BodyType.RAWorBINARY
        val header = mapOf("Authorization" to App.session.spUtil.token, "Content-Type" to "application/json; charset=utf-8")
        // String values are quoted and escaped so they cannot break the JSON
        val json =  """
            {
            	"courseId": $courseId,
            	"managementId": $managementId,
            	"shareRemark": ${JSONObject.quote(shareRemark)},
            	"type": ${JSONObject.quote(typeDesc)},
            	"userSysId": $userSysId,
            	"groupId": ${JSONObject.quote(groupId)}
            }
        """.trimIndent()
        // Numbers are spliced in as bare literals. For example, courseId = 12 and shareRemark a"b
        // yield "courseId": 12 and "shareRemark": "a\"b". The media type here repeats the
        // Content-Type header.
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val reqUrl = "https://api.backend.example/xsdGzjk/point/earnPoints"
        ApiClient.sendRequest(
            method = method,
            bodyType = bodyType,
            url = reqUrl,
            params = null,
            header = header,
            fileParams = null,
            fileUrls = null,
            body = null,
            rawBody = body,
            callback = callback
        )
    }

    /**
     * A header-only GET. The dialog is raised first, so a tracked activity that is not an
     * AppCompatActivity stops the call at the cast before sending.
     */
    fun getEarnPointPathList(callback: ApiClient.ResultCallback) {
        val method = HttpMethod.GET
        val header = mapOf("Authorization" to App.session.spUtil.token)
        val reqUrl = "https://api.backend.example/xsdGzjk/point/earnPointPathList"
        val currentContext = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(currentContext)
        ApiClient.sendRequest(
            method = method,
            type = null,
            url = reqUrl,
            params = null,
            header = header,
            fileParams = null,
            fileUrls = null,
            body = null,
            rawBody = null,
            callback = callback
        )
    }

    fun getIncomeAndExpenditureDetails(callback: ApiClient.ResultCallback) {
        val method = HttpMethod.GET
        val header = mapOf("Authorization" to App.session.spUtil.token)
        val reqUrl = "https://api.backend.example/xsdGzjk/point/incomeAndExpenditureDetails"
        val currentContext = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(currentContext)
        ApiClient.sendRequest(
            method = method,
            type = null,
            url = reqUrl,
            params = null,
            header = header,
            fileParams = null,
            fileUrls = null,
            body = null,
            rawBody = null,
            callback = callback
        )
    }

    /**
     * Uses a different host, sets no header and shows no dialog. It takes the user id from
     * getUserId() instead of the userSysId property and names only four sendRequest arguments.
     */
    fun fetchExtraEarnPoints(callback: ApiClient.ResultCallback) {
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://api.health.example/service/point/extraEarnPoints",
            params = mapOf("UserSysId" to App.session.spUtil.getUserId(), "token" to App.session.spUtil.token),
            callback = callback
        )
    }
}
