package app.api

import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Articles: the paged news list (also searched by keyword) and "everyone is reading". Legacy
 * .jspx requests: token and from=android go with the query; the reply is the legacy envelope.
 */
object NewsApi {
    private const val NEWS = "https://www.health-app.example/xsd/api/found/selectSysNewByPageAndCond.jspx"
    private const val PEOPLE_ALL_SEE = "https://www.health-app.example/xsd/api/found/selectAllLoveContent.jspx"

    private fun params(vararg more: Pair<String, Any?>) =
        mapOf("token" to App.spUtil.getToken(), "from" to "android", *more)

    /** The first page, for the home screen's headline. */
    fun fetchNews(callback: ApiClient.ResultCallback): Call<ResponseBody> = getNews(callback)

    fun getNews(callback: ApiClient.ResultCallback): Call<ResponseBody> =
        ApiClient.sendRequest(HttpMethod.GET, url = NEWS, params = params("pageNo" to 1), callback = callback)

    fun fetchNews(page: Int, callback: Callback<String>): Call<ResponseBody> =
        textCall(callback) { ApiClient.sendRequest(HttpMethod.GET, url = NEWS, params = params("pageNo" to page), callback = it) }

    fun search(keyword: String, callback: ApiClient.ResultCallback): Call<ResponseBody> =
        ApiClient.sendRequest(HttpMethod.GET, url = NEWS, params = params("pageNo" to 1, "cond" to keyword), callback = callback)

    /** The search screen's form: the keyword, then the condition and the tab's videoFlag. */
    fun search(keyword: String, callback: ApiClient.ResultCallback, cond: String, videoFlag: Int): Call<ResponseBody> =
        ApiClient.sendRequest(HttpMethod.GET, url = NEWS, params = params("pageNo" to 1, "cond" to cond, "videoFlag" to videoFlag), callback = callback)

    fun getPeopleAllSee(callback: ApiClient.ResultCallback): Call<ResponseBody> =
        ApiClient.sendRequest(HttpMethod.GET, url = PEOPLE_ALL_SEE, params = params(), callback = callback)

    fun fetchPeopleAllSee(callback: Callback<String>): Call<ResponseBody> = textCall(callback) { getPeopleAllSee(it) }

    /** Hands the reply text to a Retrofit callback of String, for the callers that hold one. */
    @Suppress("UNCHECKED_CAST")
    private fun textCall(callback: Callback<String>, send: (ApiClient.ResultCallback) -> Call<ResponseBody>): Call<ResponseBody> {
        lateinit var call: Call<ResponseBody>
        call = send(object : ApiClient.ResultCallback {
            override fun onSuccess(data: String) = callback.onResponse(call as Call<String>, Response.success(data))
            override fun onError(error: Throwable) = callback.onFailure(call as Call<String>, error)
        })
        return call
    }
}
