package network

import app.net.ApiClient
import app.net.UrlLoggingCallback
import com.torvinia.health.App
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * The second request facade: sends through app.net.ApiClient's client. Like ApiClient.sendRequest it
 * adds the stored token as Authorization (bindWechat, feedback history and others name no user).
 */
object ApiCallbacks {

    interface ResponseCallback : ApiClient.ResultCallback

    /** The callback some callers give when they only want the text back. */
    interface CommonCallBack : ResponseCallback

    /**
     * Only the arguments that match type and bodyType are sent. partMap goes as form parts, body as a
     * raw body (a RequestBody, JSON text or JSONObject), a map body as form parts, a part as a file part.
     */
    @JvmOverloads
    fun request(
        type: HttpMethod? = null,
        bodyType: BodyType? = null,
        url: String = "",
        params: Map<String, Any?>? = null,
        headers: Map<String, String>? = null,
        partMap: Map<String, Any?>? = null,
        part: MultipartBody.Part? = null,
        urlencoded: Map<String, Any?>? = null,
        body: Any? = null,
        callback: ApiClient.ResultCallback? = null,
        // the other names callers give the same arguments
        httpMethod: HttpMethod? = null, method: HttpMethod? = null,
        paramMap: Map<String, Any?>? = null, query: Map<String, Any?>? = null,
        headerMap: Map<String, String>? = null, requestHeaders: Map<String, String>? = null,
        map: Map<String, Any?>? = null, bodyMap: Map<String, Any?>? = null,
        formData: Map<String, Any?>? = null, multipart: Map<String, Any?>? = null,
        rawBody: Any? = null, rawData: Any? = null, requestBody: Any? = null,
        fileRequestBody: Any? = null, filePart: MultipartBody.Part? = null,
        responseCallback: ApiClient.ResultCallback? = null
    ): Call<ResponseBody> = ApiClient.send(
        (type ?: httpMethod ?: method)?.let { app.net.HttpMethod.valueOf(it.name) },
        bodyType?.let { app.net.BodyType.valueOf(it.name) },
        url, params ?: paramMap ?: query, (headers ?: headerMap ?: requestHeaders).orEmpty() + ("Authorization" to App.getSpUtil().getToken()),
        partMap ?: map ?: bodyMap ?: formData ?: multipart, listOfNotNull(part ?: filePart), urlencoded,
        body ?: rawBody ?: rawData ?: requestBody ?: fileRequestBody,
        UrlLoggingCallback(url, (callback ?: responseCallback)!!)
    )

    /** A request whose fields go as form parts (map) and, for an upload, one file part (body). */
    fun mRequest(
        method: HttpMethod,
        url: String,
        params: Map<String, Any?>? = null,
        map: Map<String, Any?>? = null,
        body: Any? = null,
        callback: ApiClient.ResultCallback
    ): Call<ResponseBody> = request(method, url = url, params = params, partMap = map, body = body, callback = callback)
}
