/*
 * Retrofit declarations, one per request shape. Each method takes an absolute url through @Url,
 * which replaces the client's base url, along with query and header maps. Each returns a
 * Call<ResponseBody> that runs only once it is executed or enqueued.
 */
package app.net

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The requests ApiClient sends; every url is absolute. */
interface ApiService {
    @GET
    fun get(@Url url: String, @QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    @Multipart
    @POST
    fun postForm(
        @Url url: String, @QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>,
        @PartMap formBody: Map<String, @JvmSuppressWildcards RequestBody>, @Part part: List<MultipartBody.Part>
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun postUrlEncoded(
        @Url url: String, @QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>,
        @FieldMap urlencodedBody: Map<String, String>
    ): Call<ResponseBody>

    @POST
    fun postRaw(
        @Url url: String, @QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>,
        @Body requestBody: RequestBody
    ): Call<ResponseBody>

    @DELETE
    fun delete(@Url url: String, @QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    @Streaming
    @POST
    fun postRawBody(
        @Url url: String, @QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>,
        @Body requestBody: RequestBody
    ): Call<ResponseBody>
}
