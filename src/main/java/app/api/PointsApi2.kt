/*
 * Wraps the points endpoints. Two GETs read the earning paths and the income and expense details,
 * sending the token as an Authorization header, and one POST records earned points as a raw JSON
 * body. The GETs show a loading dialog first; earnPoints does not. Each call reads the token from
 * App.userInfo() at call time and hands the caller's ResponseCallback to ApiCallbacks.request.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import network.ApiCallbacks.ResponseCallback
import network.BodyType
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 积分相关接口
 */
object PointsApi2 {

    /**
     * 获取积分路径列表
     * Authorization
     */
    fun getEarnPointPaths(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/point/earnPointPathList",
            headers = mapOf("Authorization" to App.userInfo().token()),
            responseCallback = callback
        )
    }

    /**
     * 获取收支明细
     * Authorization
     */
    fun getIncomeExpenditureDetails(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        ApiCallbacks.request(
            method = HttpMethod.GET,
            url = "https://health-service.example/api/point/incomeAndExpenditureDetails",
            headers = mapOf("Authorization" to App.userInfo().token()),
            responseCallback = callback
        )
    }

    /**
     * 提交积分获取记录
     */
    fun earnPoints(
            courseId: Int = 0,
            managementId: Int = 0,
            groupId: String = "",
            shareRemark: String = "",
            typeDesc: String = "",
            userSysId: Int = 0,
            callback:
            ResponseCallback
    ) {
        // Numbers are inserted bare, while strings go through JSONObject.quote, which adds the
        // quotes and escapes special characters. A shareRemark of He said "hi" becomes "He said
        // \"hi\"", so the body stays valid JSON. typeDesc is sent under the key type. The defaults
        // let callers pass only the fields that apply, and the JSON is sent raw rather than as
        // form parts.
        ApiCallbacks.request(
                method = HttpMethod.POST,
                bodyType = BodyType.RAWorBINARY,
                url = "https://health-service.example/api/point/earnPoints",

                headers = mapOf(
                        "Authorization" to App.userInfo().token(),
                        "Content-Type" to "application/json; charset=utf-8"
                ),
                rawData =
                        """
            {
            	"courseId": $courseId,
            	"managementId": $managementId,
            	"shareRemark": ${JSONObject.quote(shareRemark)},
            	"type": ${JSONObject.quote(typeDesc)},
            	"userSysId": $userSysId,
            	"groupId": ${JSONObject.quote(groupId)}
            }
        """
                                .trimIndent()
                                .let {
                                    // trimIndent drops the blank first and last lines and the
                                    // shared leading whitespace before the text is encoded. The
                                    // body's media type matches the Content-Type header set above.
                                    it.toRequestBody(
                                            "application/json; charset=utf-8".toMediaTypeOrNull()
                                    )
                                },
                responseCallback = callback
        )
    }
}
