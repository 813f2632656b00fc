/*
 * Builds requests for AI chat sessions, a mall address list and a product search, and sends them
 * through ApiClient. Most methods show a loading dialog first, then call sendRequest with a
 * method, URL and parameter map. The two question methods build a JSON body themselves and send it
 * with sendRawBody, showing no dialog. The session, history and question methods return the
 * retrofit Call, so a caller can cancel a pending chat request; the others drop it. User identity
 * comes from App.spUtil: the stored token for the address list, userSysId for questions.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.BodyType
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call

object AiChatApi {
    /**
     * sessionId is the only parameter of the DELETE, and the returned Call lets the caller cancel
     * it while it is pending.
     */
    fun deleteSession(sessionId: String, callback: ApiClient.ResultCallback): Call<*> {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        return ApiClient.sendRequest(
            method = HttpMethod.DELETE,
            url = "https://www.health-api.example/xsdGzjk/ai/session/delete",
            parameters = mapOf("sessionId" to sessionId),
            callback = callback
        )
    }

    fun loadAddressList(callback: ApiClient.ResultCallback) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        // The user's stored token goes in twice, as content.token and login_token; the rest is
        // fixed. loadAddressListWithFlag sends an identical body.
        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://mall.example:6010/shopping/trade/addressList",
            bodyType = BodyType.RAWorBINARY,
            rawBody = ("{\n" +
                "    \"method\": \"user.addressList\",\n" +
                "    \"content\": {\n" +
                "        \"token\": " + JSONObject.quote(App.spUtil.token) + ",\n" +
                "        \"uuid\": \"00000000-0000-0000-0000-000000000000\"\n" +
                "    },\n" +
                "    \"login_token\": " + JSONObject.quote(App.spUtil.token) + ",\n" +
                "    \"flag\": \"APP\",\n" +
                "    \"app_version\": \"v3.2.3\",\n" +
                "    \"platform\": \"android\"\n" +
                "}").toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            callback = callback
        )
    }

    /**
     * All four values arrive as strings and pass through unchanged, so the caller must format the
     * page number and size, for example "1" and "20".
     */
    fun loadChatHistory(
        modelType: String,
        sessionId: String,
        pageNo: String,
        pageSize: String,
        callback: ApiClient.ResultCallback
    ): Call<*> {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        return ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.health-api.example/xsdGzjk/ai/chat/history",
            parameters = mapOf(
                "modelType" to modelType,
                "sessionId" to sessionId,
                "pageNo" to pageNo,
                "pageSize" to pageSize
            ),
            callback = callback
        )
    }

    /**
     * keyword is sent under the parameter name cond, to port 9500 of the health API host rather
     * than its default port.
     */
    fun searchProducts(keyword: String, callback: ApiClient.ResultCallback) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.health-api.example:9500/xsdGzjk/backDoor/product/list",
            parameters = mapOf("cond" to keyword),
            callback = callback
        )
    }

    /**
     * The target URL comes from the caller, so this one method serves any question endpoint that
     * accepts this JSON shape.
     */
    fun askQuestion(
        url: String,
        sessionId: String,
        question: String,
        callback: ApiClient.ResultCallback
    ): Call<*> {
        // The body is built with JSONObject, so toString escapes any quotes or newlines in the
        // user's question and sessionId.
        val body = JSONObject().apply {
            put("userSysId", App.spUtil.userSysId())
            put("sessionId", sessionId)
            put("question", question)
        }.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // No loading dialog is shown here, unlike the sendRequest methods; the Content-Type header
        // repeats the media type already set on the body.
        return ApiClient.sendRawBody(
            url = url,
            headers = mapOf("Content-Type" to "application/json; charset=utf-8"),
            body = body,
            callback = callback
        )
    }

    /**
     * The token is read from App.spUtil each time the body is built and passed through
     * JSONObject.quote, so it always lands as a quoted JSON string.
     */
    fun loadAddressListWithFlag(callback: ApiClient.ResultCallback) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://mall.example:6010/shopping/trade/addressList",
            bodyType = BodyType.RAWorBINARY,
            rawBody = ("{\n" +
                "    \"method\": \"user.addressList\",\n" +
                "    \"content\": {\n" +
                "        \"token\": " + JSONObject.quote(App.spUtil.token) + ",\n" +
                "        \"uuid\": \"00000000-0000-0000-0000-000000000000\"\n" +
                "    },\n" +
                "    \"login_token\": " + JSONObject.quote(App.spUtil.token) + ",\n" +
                "    \"flag\": \"APP\",\n" +
                "    \"app_version\": \"v3.2.3\",\n" +
                "    \"platform\": \"android\"\n" +
                "}").toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            callback = callback
        )
    }

    /**
     * modelType is the only parameter and is passed as given; the returned Call can be cancelled
     * by the caller.
     */
    fun loadSessionList(modelType: String, callback: ApiClient.ResultCallback): Call<*> {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        return ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.health-api.example/xsdGzjk/ai/session/list",
            parameters = mapOf("modelType" to modelType),
            callback = callback
        )
    }

    fun askShoppingAssistant(question: String, callback: ApiClient.ResultCallback): Call<*> {
        // Only question varies. JSONObject.quote wraps it in quotes and escapes it, and trimIndent
        // strips the raw string's indentation before the text becomes the body.
        val body = """
            {"question": ${JSONObject.quote(question)}, "name": "张三", "code": "0000000000000"}
        """.trimIndent().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Sent to its own fixed URL, away from the health API host, and with no loading dialog.
        return ApiClient.sendRawBody(
            url = "http://172.20.8.61:8001/shopping",
            headers = mapOf("Content-Type" to "application/json; charset=utf-8"),
            body = body,
            callback = callback
        )
    }

    // Fails if the current activity is not an AppCompatActivity
    private fun currentCompatActivity(): AppCompatActivity? =
        if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
}
