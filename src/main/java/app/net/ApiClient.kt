package app.net

import com.torvinia.health.App
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Single shared Retrofit instance, built once when the object is first used; every request below
 * goes through it.
 */
object ApiClient {

    /** For the callers that reach the object as ApiClient.instance. */
    val instance: ApiClient get() = this

    @Volatile
    private var retrofit: Retrofit? = null

    init {
        if (retrofit == null) {
            synchronized(ApiClient::class.java) {
                if (retrofit == null) {
                    // One client serves all calls, so these 30-second limits also apply to
                    // streamed responses read by StreamCallback.
                    val okHttpClient = OkHttpClient.Builder()
                        .addInterceptor(ServerSetting.interceptor)
                        .connectTimeout(30, TimeUnit.SECONDS)     // 连接超时时间
                        .readTimeout(30, TimeUnit.SECONDS)        // 读取数据的超时时间
                        .writeTimeout(30, TimeUnit.SECONDS)       // 写入数据的超时时间
                        .build()

                    retrofit = Retrofit.Builder()
                        .baseUrl("https://www.service.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        // callbacks on the main thread, as Retrofit does on a device, wherever this runs
                        .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                        .build()
                }
            }
        }
    }

    /**
     * Only the arguments that match type and bodyType are sent; the rest are ignored, and bodyType
     * matters only for POST.
     */
    fun sendRequest(
        type: HttpMethod? = null,
        bodyType: BodyType? = null,
        url: String = "",
        params: Map<String, Any?>? = null,
        headers: Map<String, String>? = null,
        formBody: Map<String, Any?>? = null,
        part: MultipartBody.Part? = null,
        urlencodedBody: Map<String, Any?>? = null,
        requestBody: RequestBody? = null,
        callback: ResultCallback? = null,
        // the other names callers give the same arguments
        method: HttpMethod? = null, header: Map<String, String>? = null, listener: ResultCallback? = null,
        queryParams: Map<String, Any?>? = null, parameters: Map<String, Any?>? = null,
        getParams: Map<String, Any?>? = null, urlEncode: Map<String, Any?>? = null,
        formData: Map<String, Any?>? = null, apiParameters: Map<String, Any?>? = null, fields: Map<String, Any?>? = null,
        formParams: Map<String, Any?>? = null, formParts: Map<String, Any?>? = null, file: MultipartBody.Part? = null,
        body: Any? = null, rawBody: Any? = null,
        fileParams: String? = null, fileUrls: List<String>? = null
    ): Call<ResponseBody> {
        // 头部随时加token
        val headersDATA: Map<String, String> = (headers ?: header).orEmpty() + mapOf("Authorization" to App.getSpUtil().getToken())
        // The stored token is added last, so it replaces any Authorization header passed in
        // headers.
        // files named by path go as parts named fileParams ("myFile" when not given)
        val files = fileUrls.orEmpty().map { java.io.File(it) }.map {
            MultipartBody.Part.createFormData(fileParams ?: "myFile", it.name, it.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
        }
        return send(
            type ?: method, bodyType, url, params ?: queryParams ?: parameters ?: getParams ?: urlEncode,
            headersDATA, formBody ?: formData ?: apiParameters ?: fields ?: formParams ?: formParts,
            listOfNotNull(part ?: file) + files, urlencodedBody, requestBody ?: body ?: rawBody,
            UrlLoggingCallback(url, (callback ?: listener)!!)
        )
    }

    /**
     * Sends one request through the shared client; network.ApiCallbacks uses it too. body may be a
     * RequestBody, a JSON text or JSONObject (sent raw), a map (form parts) or a file part.
     */
    internal fun send(
        type: HttpMethod?, bodyType: BodyType?, url: String, params: Map<String, Any?>?,
        headers: Map<String, String>?, formBody: Map<String, Any?>?, parts: List<MultipartBody.Part>,
        urlencodedBody: Map<String, Any?>?, body: Any?, callback: Callback<ResponseBody>
    ): Call<ResponseBody> {
        val params = texts(params)
        val headersDATA = texts(headers)
        val formBody = parts(formBody.orEmpty() + ((body as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value }).orEmpty())
        // a multipart body needs one part at least: an empty field stands in when none is given
        val part = (parts + listOfNotNull(body as? MultipartBody.Part))
            .ifEmpty { listOf(MultipartBody.Part.createFormData("", "")) }
        val urlencodedBody = texts(urlencodedBody)
        val requestBody = when (body) {
            is RequestBody -> body
            is String, is JSONObject -> body.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            else -> "".toRequestBody(null)
        }
        // A raw body or url-encoded fields given without a body type choose their own.
        val bodyType = bodyType ?: when {
            body is RequestBody || body is String || body is JSONObject -> BodyType.RAWorBINARY
            urlencodedBody.isNotEmpty() -> BodyType.URLENCODED
            else -> BodyType.FORM_DATA
        }
        // A new service proxy is created on every call.
        val apiService = retrofit!!.create(ApiService::class.java)

        val call: Call<ResponseBody>
        when (type ?: HttpMethod.GET) {
            HttpMethod.GET -> call = apiService.get(url, params, headersDATA)
            HttpMethod.POST -> {
                when (bodyType) {
                    BodyType.FORM_DATA -> call =
                        apiService.postForm(url, params, headersDATA, formBody, part)

                    BodyType.URLENCODED -> call =
                        apiService.postUrlEncoded(url, params, headersDATA, urlencodedBody)

                    BodyType.RAWorBINARY -> call =
                        apiService.postRaw(url, params, headersDATA, requestBody)
                }
            }
            HttpMethod.DELETE -> call = apiService.delete(url, params, headersDATA)
        }

        // Wrapping keeps the url so that failed responses can be logged with it.
        call.enqueue(callback)
        // Returned so the caller can cancel the request.
        return call
    }

    /** Query, header and field values as text; null values are left out. */
    private fun texts(map: Map<String, Any?>?): Map<String, String> =
        map.orEmpty().filterValues { it != null }.mapValues { (_, v) ->
            if (v is RequestBody) okio.Buffer().also { v.writeTo(it) }.readUtf8() else v.toString()
        }

    /** Form parts: request bodies as they are, files as octet streams, other values as text/plain. */
    private fun parts(map: Map<String, Any?>): Map<String, RequestBody> =
        map.filterValues { it != null }.mapValues { (_, v) ->
            when (v) {
                is RequestBody -> v
                is java.io.File -> v.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                else -> v.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            }
        }

    /**
     * StreamCallback calls onSuccess once per data line and then with an end marker, from a
     * background thread.
     */
    interface ResultCallback {
        fun onSuccess(data: String)
        fun onError(error: Throwable)
    }

    /**
     * 发送 body 为原始（JSON/XML/文本/...）格式的请求, 响应按流（SSE）逐行读取
     * @param url 请求url
     * @param params url，path请求参数
     * @param headers 自定义头部
     * @param requestBody 请求体
     * @param callback 结果
     * @return 请求call
     */
    fun sendRawBody(
        url: String = "",
        params: Map<String, Any?> = emptyMap(),
        headers: Map<String, String> = emptyMap(),
        requestBody: RequestBody = "".toRequestBody(null),
        callback: ResultCallback,
        body: Any? = null
    ): Call<ResponseBody> {
        // 头部随时加token
        val headersDATA: Map<String, String> = headers + mapOf("Authorization" to App.getSpUtil().getToken())
        // callers also hand the body over as a JSONObject or text under the name body
        val requestBody = body as? RequestBody
            ?: body?.toString()?.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()) ?: requestBody

        // Same token rule as sendRequest: the stored token overrides any Authorization header from
        // the caller.
        val call = retrofit!!.create(ApiService::class.java)
            .postRawBody(url, texts(params), headersDATA, requestBody)

        call.enqueue(StreamCallback(callback))
        return call
    }
}
