/*
 * Sends the content-like requests (check, like, count, cancel and list) to the server, passing
 * results back through the caller's callback. Each function first shows the loading dialog on the
 * current activity, then builds its request and hands it to ApiCallbacks.request along with the
 * callback. Four of the five functions POST the same JSON body of contentId and contentType, and
 * only the URL differs between them. getLikeRecords is a GET with contentType as a query
 * parameter. Nothing is kept between calls, and the token is read from prefs each time a request
 * is built.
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

object ContentLikeApi {

    /**
     * 是否点赞
     */
    fun isLike(contentId:String,contentType:String,callback: ApiCallbacks.ResponseCallback){
        // Passes the current activity when there is one, or null when none is current, so the
        // dialog call is not given a cast of a missing activity.
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        // JSONObject.quote wraps each value in double quotes and escapes quotes, backslashes and
        // control characters. An id such as a"b is written as "a\"b", so the hand-written JSON
        // stays valid whatever the caller passes.
        val mBodyParams
                = """
            {
            	"contentId": ${JSONObject.quote(contentId)},
            	"contentType": ${JSONObject.quote(contentType)}
            }
        """.trimIndent().toRequestBody("application/json; charset=utf-8".toMediaType())
        // The Content-Type header repeats the body's media type. Authorization carries the stored
        // token exactly as prefs return it, with no scheme prefix added here.
        ApiCallbacks.request(HttpMethod.POST, BodyType.RAWorBINARY, "https://www.health.example/api/contentLike/isLike",
            headers = mapOf(
                "Authorization" to App.getPrefs().getToken(),
                "Content-Type" to "application/json; charset=utf-8"),
            body = mBodyParams, callback = callback
        )
    }

    /**
     * 点赞
     */
    fun like(contentId:String,contentType:String,callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        // The body is identical to the one in isLike, so the server tells a like from a check only
        // by the URL.
        val mBodyParams
                = """
            {
            	"contentId": ${JSONObject.quote(contentId)},
            	"contentType": ${JSONObject.quote(contentType)}
            }
        """.trimIndent().toRequestBody("application/json; charset=utf-8".toMediaType())
        ApiCallbacks.request(HttpMethod.POST, BodyType.RAWorBINARY, "https://www.health.example/api/contentLike/like",
            headers = mapOf(
                "Authorization" to App.getPrefs().getToken(),
                "Content-Type" to "application/json; charset=utf-8"),
            body = mBodyParams, callback = callback
        )
    }

    /**
     * 获取点赞列表
     */
    fun getLikeRecords(contentType:String,callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        // There is no body and so no Content-Type header. Only contentType is sent, without a
        // contentId, so the records cover every item of that type.
        ApiCallbacks.request(HttpMethod.GET, url = "https://www.health.example/api/contentLike/likeRecords",
            params = mapOf("contentType" to contentType),
            headers = mapOf("Authorization" to App.getPrefs().getToken()), callback = callback)
    }

    /**
     * 获取点赞记录总数
     */
    fun getLikeCount(contentId:String,contentType:String,callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        val mBodyParams
                = """
            {
            	"contentId": ${JSONObject.quote(contentId)},
            	"contentType": ${JSONObject.quote(contentType)}
            }
        """.trimIndent().toRequestBody("application/json; charset=utf-8".toMediaType())
        // Uses the same contentId and contentType body as like and isLike, posted to the count
        // endpoint.
        ApiCallbacks.request(HttpMethod.POST, BodyType.RAWorBINARY, "https://www.health.example/api/contentLike/count",
            headers = mapOf(
                "Authorization" to App.getPrefs().getToken(),
                "Content-Type" to "application/json; charset=utf-8"),
            body = mBodyParams, callback = callback
        )
    }

    /**
     * 取消点赞
     */
    fun cancelLike(contentId:String,contentType:String,callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        val mBodyParams
                = """
            {
            	"contentId": ${JSONObject.quote(contentId)},
            	"contentType": ${JSONObject.quote(contentType)}
            }
        """.trimIndent().toRequestBody("application/json; charset=utf-8".toMediaType())
        // Uses the same body again, so cancelling is told apart from liking only by the URL.
        ApiCallbacks.request(HttpMethod.POST, BodyType.RAWorBINARY, "https://www.health.example/api/contentLike/cancelLike",
            headers = mapOf(
                "Authorization" to App.getPrefs().getToken(),
                "Content-Type" to "application/json; charset=utf-8"),
            body = mBodyParams, callback = callback
        )
    }
}
