/*
 * Sends two permission-related requests, both carrying the user's Authorization header. checkJkgw
 * posts a raw JSON body to a separate gateway host, where the operation is chosen by the method
 * field in the body and by the type parameter in the URL. getPermission is a plain GET with the
 * phone as a query parameter. Both show the loading dialog first and pass the caller's callback
 * straight to ApiCallbacks.request.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import network.BodyType
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * isJkgw 查询与权限核验 API
 */
object GzzxApi {
    
    /**
     * isJkgw 查询
     * @param phone 手机号
     * @param callback 回调
     */
    fun checkJkgw(phone: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        val dataType: HttpMethod = HttpMethod.POST
        // RAWorBINARY makes the request use the requestBody given below as its body, with the JSON
        // content type also set in the headers.
        val binaryData: BodyType = BodyType.RAWorBINARY
        val url = "https://media.health-gateway.example:9000/GMIS/gzzx?type=GzzxInterface"
        val requestHeaders: Map<String, String> = mapOf(
            "Authorization" to App.getUserInfo().authorization,
            "Content-Type" to "application/json; charset=utf-8"
        )
        // 手机号经 JSON 转义后再拼入请求体
        val json = "{\"method\":\"isJkgw\",\"phone\":${JSONObject.quote(phone)}}"
        val requestBody = (json).toRequestBody("application/json; charset=utf-8".toMediaType())
        ApiCallbacks.request(dataType, binaryData, url, requestHeaders = requestHeaders, requestBody = requestBody, callback = callback)
    }
    
    /**
     * 核验权限
     * @param phone 手机号
     * @param callback 回调
     */
    fun getPermission(phone: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        // The phone is sent unescaped in the query map, unlike checkJkgw, which quotes it inside
        // JSON.
        val dataType: HttpMethod = HttpMethod.GET
        val url = "https://api.health-service.example/xsdGzjk/index/permission"
        val query = mapOf("phone" to phone)
        val requestHeaders = mapOf(
            "Authorization" to App.getUserInfo().authorization
        )
        ApiCallbacks.request(dataType, url = url, query = query, requestHeaders = requestHeaders, callback = callback)
    }
}
