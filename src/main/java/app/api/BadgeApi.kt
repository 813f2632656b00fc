/*
 * Calls the badge endpoints with the user's Authorization header and keeps a small in-memory cache
 * of the last badge list. getMyBadges responses pass through MedalCallback, which stores the raw
 * JSON in lastJson and counts earned medals into medalCount. loadMedals then either replays that
 * cache or fetches again. earnBadge does not touch the cache, so the stored count can lag until a
 * fetch with autoLogin set to true.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.news.v6.vo.MEDAL_VO
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import network.BodyType
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil

/*
徽章相关接口
* */
object BadgeApi {

    /**
     * Number of medals whose isObtain is 1 in the last parsed response. It is reset to 0 at the
     * start of each successful parse.
     */
    private var medalCount: Int = 0;

    /**
     * Raw JSON of the last accepted badge response; while it is empty, loadMedals always fetches.
     */
    private var lastJson: String = "";


    /**
     * Posts a raw JSON body without showing the loading dialog. Only the two string fields are
     * quoted; managementId and sysUserId are written into the body as they stand.
     */
    fun earnBadge(groupId: String, managementId: Int, typeDesc: String, callback: ApiCallbacks.ResponseCallback){
        val dataType: HttpMethod = HttpMethod.POST
        val binaryData: BodyType = BodyType.RAWorBINARY
        val url = "https://api.health-service.example/xsdGzjk/badge/earnBadge"

        // The user info is read at call time, so the header and sysUserId follow whoever is logged
        // in at that moment.
        val requestHeaders:Map<String, String> = mapOf(
            "Authorization" to App.getUserInfo().authorization,
            "Content-Type" to "application/json; charset=utf-8",
        )
        // 字符串字段经 JSON 转义后再拼入请求体
        val json = """
            {
            	"groupId": ${JSONObject.quote(groupId)},
            	"managementId": $managementId,
            	"sysUserId": ${App.getUserInfo().sysUserId},
            	"type": ${JSONObject.quote(typeDesc)}
            }
        """.trimIndent()

        val requestBody = (json).toRequestBody("application/json; charset=utf-8".toMediaType())
        ApiCallbacks.request(
            dataType,
            binaryData,
            url,
            requestHeaders = requestHeaders,
            requestBody = requestBody,
            callback = callback
        )
    }

    fun getMyBadges(callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        val dataType: HttpMethod = HttpMethod.GET
        val url = "https://api.health-service.example/xsdGzjk/badge/myBadge"

        val requestHeaders:Map<String, String> = mapOf(
            "Authorization" to App.getUserInfo().authorization,
        )

        ApiCallbacks.request(
            dataType,
            url = url,
            requestHeaders = requestHeaders,
            callback = callback
        )
    }

    fun getMedalCount(): Int {
        return medalCount
    }

    fun loadMedals( callBack: BadgeCallback, autoLogin: Boolean) {
        // The cached path makes no request and passes the last response JSON as the first
        // argument, as the network path does. A true autoLogin always forces a fetch.
        if (lastJson.isNotEmpty() && !autoLogin) {
            callBack.onSuccess(
                lastJson,
                medalCount
            )
        } else{
            getMyBadges(MedalCallback(callBack))
        }
    }

    fun setMedalCount(medalCount: Int) {
        BadgeApi.medalCount = medalCount
    }
    fun setLastJson(json: String) {
        this.lastJson = json
    }

    interface BadgeCallback {
        fun onSuccess(json: String, count: Int)

        fun onError(msg: String) {}
    }

    private class MedalCallback(private val callback: BadgeCallback?) : ApiCallbacks.ResponseCallback {
        override fun onSuccess(json: String) {
            // When this check fails, neither the cache nor the wrapped callback is touched, so the
            // caller gets no reply at all.
            if (!EmptyChecker.isEmpty2(json)) {
                // The JSON is cached before parsing. A response that then fails to parse is still
                // replayed by later cached loads, with a count of 0.
                setLastJson(json)
                setMedalCount(0)
                val list = JsonParseUtil.parseList(
                    json,
                    MEDAL_VO::class.java
                )

                // An empty or unparsable list leaves the count at 0 and is reported as 0, as the
                // cached path reports it.
                if (list != null && list.size > 0) {
                    // Only an exact 1 counts. For three medals with isObtain 1, 0 and null, the
                    // count ends at 1.
                    for (medal in list) {
                        val obtain: Int? = medal.isObtain()
                        if (obtain != null && obtain == 1) {
                            setMedalCount(getMedalCount() + 1)
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(json, getMedalCount())
                }
            }
        }

        /**
         * The throwable is dropped and callers receive an empty message.
         */
        override fun onError(tag: Throwable) {
            if (callback != null) {
                callback.onError("")
            }
        }
    }


}
