package app.net

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * The one server setting: the system property `health.server` (e.g. http://127.0.0.1:8080).
 * When it is set, every request gets its scheme, host and port, keeping path and query;
 * unset, the code's own URLs stand.
 */
object ServerSetting {
    const val PROPERTY = "health.server"

    private fun server(): HttpUrl? = System.getProperty(PROPERTY)?.trim()?.toHttpUrlOrNull()

    fun rewrite(url: HttpUrl): HttpUrl {
        val server = server() ?: return url
        return url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
    }

    /** For callers that hold the url as text (the old transport, WebViews); other text is left as it is. */
    @JvmStatic
    fun rewrite(url: String): String = url.toHttpUrlOrNull()?.let { rewrite(it).toString() } ?: url

    /** Added to every OkHttpClient the code builds. */
    @JvmField
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val url = rewrite(request.url)
        chain.proceed(if (url == request.url) request else request.newBuilder().url(url).build())
    }
}
