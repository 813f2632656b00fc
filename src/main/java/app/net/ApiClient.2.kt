package app.net

import com.torvinia.health.App
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Single shared Retrofit instance, built once when the object is first used; every request below
 * goes through it.
 */
object ApiClient {

    @Volatile
    private var retrofit: Retrofit? = null

    init {
        if (retrofit == null) {
            synchronized(ApiClient::class.java) {
                if (retrofit == null) {
                    // One client serves all calls, so these 30-second limits also apply to
                    // streamed responses read by StreamCallback.
                    val okHttpClient = OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)     // 连接超时时间
                        .readTimeout(30, TimeUnit.SECONDS)        // 读取数据的超时时间
                        .writeTimeout(30, TimeUnit.SECONDS)       // 写入数据的超时时间
                        .build()

                    retrofit = Retrofit.Builder()
                        .baseUrl("https://www.service.example/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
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
        type: HttpMethod,
        bodyType: BodyType = BodyType.FORM_DATA,
        url: String = "",
        params: Map<String, Any?> = emptyMap(),
        headers: Map<String, String> = emptyMap(),
        formBody: Map<String, Any?> = emptyMap(),
        part: MultipartBody.Part = MultipartBody.Part.createFormData("", ""),
        urlencodedBody: Map<String, Any?> = emptyMap(),
        requestBody: RequestBody = "".toRequestBody(null),
        callback: ResultCallback
    ): Call<ResponseBody> {
        // 头部随时加token
        val headersDATA: Map<String, String> = headers + mapOf("Authorization" to App.getSpUtil().getToken())
        // The stored token is added last, so it replaces any Authorization header passed in
        // headers. A new service proxy is created on every call.
        val apiService = retrofit!!.create(ApiService::class.java)

        val call: Call<ResponseBody>
        when (type) {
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
        val callback1 = UrlLoggingCallback(url, callback)
        call.enqueue(callback1)
        // Returned so the caller can cancel the request.
        return call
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
        callback: ResultCallback
    ): Call<ResponseBody> {
        // 头部随时加token
        val headersDATA: Map<String, String> = headers + mapOf("Authorization" to App.getSpUtil().getToken())

        // Same token rule as sendRequest: the stored token overrides any Authorization header from
        // the caller.
        val call = retrofit!!.create(ApiService::class.java)
            .postRawBody(url, params, headersDATA, requestBody)

        val callback1 = StreamCallback(callback)
        call.enqueue(callback1)
        return call
    }
}
