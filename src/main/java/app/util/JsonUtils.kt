package app.util

import com.google.gson.Gson

/** Gson in and out, for callers that hold no parser of their own. */
object JsonUtils {
    @JvmStatic
    fun toJson(value: Any?): String? = Gson().toJson(value)

    /** Null when the text is not the object's JSON. */
    @JvmStatic
    fun <T> parseObject(json: String?, type: Class<T>): T? =
        try { Gson().fromJson(json, type) } catch (e: Exception) { null }
}
