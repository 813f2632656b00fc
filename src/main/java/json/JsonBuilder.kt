package json

import org.json.JSONObject

/** Builds one JSON object field by field. */
class JsonBuilder {
    private val json = JSONObject()

    fun put(key: String, value: Any?): JsonBuilder {
        json.put(key, value ?: JSONObject.NULL)
        return this
    }

    fun toJson(): String? = json.toString()
}
