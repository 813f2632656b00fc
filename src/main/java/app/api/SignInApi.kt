/*
 * Wraps the daily tip, sign-in count, daily sign-in and activity sign-in endpoints. The three home
 * calls show a loading dialog, put one day or userID value into a string map and send it with GET.
 * The activity call sends a POST with a JSON content type, the token header and the activity id,
 * and shows no dialog. All results come back through the supplied ResultCallback.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.BodyType
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import java.text.SimpleDateFormat
import java.util.Date

object SignInApi {
    /**
     * 每日提示获取
     * @param date String 日期
     */
    fun getTipsByDay(
        callback: ApiClient.ResultCallback,
        date: String = SimpleDateFormat("yyyyMMdd").format(Date())
    ) {
        var activity = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.instance.showLoadingDialog(activity)
        val _url = "https://www.gztzcp.com/xsd/api/home/selectEveryTipsByDay.jspx"
        // When date is omitted, the default is formatted again on each call as eight digits (year,
        // month, day) in the device's default time zone. Any string a caller passes is sent
        // unchanged as day.
        val params: Map<String, String> = mapOf(
            "day" to date
        )
        ApiClient.sendRequest(
            HttpMethod.GET,
            url = _url,
            urlEncode = params,
            listener = callback
        )
    }

    /**
     * 签到天数
     */
    fun getSignInDays(
        callback: ApiClient.ResultCallback
    ) {
        var activity = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.instance.showLoadingDialog(activity)
        val _url = "https://www.gztzcp.com/xsd/api/home/selectSignInDaysByUserID.jspx"
        val params: Map<String, String> = mapOf(
            "userID" to App.session.spUtil.getUserId()
        )
        ApiClient.sendRequest(
            HttpMethod.GET,
            url = _url,
            urlEncode = params,
            listener = callback
        )
    }

    /**
     * 特殊活动签到
     */
    fun signInActivity(
        activityId: Int = 0,
        coach: Int = 0,
        callback: ApiClient.ResultCallback
    ) {
        val _url = "https://www.gztzcp.com/xsdGzjk/activity/sign"
        val _headers = mapOf(
            "Authorization" to App.session.spUtil.getToken(),
            "Content-Type" to "application/json; charset=utf-8"
        )
        // activityId is sent as its decimal string, so the default gives "0". Because callback
        // follows two defaulted parameters, callers must pass it by name unless they also give
        // activityId and coach.
        val urlEncode = mapOf(
            "activityId" to activityId.toString()
        )
        ApiClient.sendRequest(
            HttpMethod.POST,
            bodyType = BodyType.RAWorBINARY,
            url = _url,
            urlEncode = urlEncode,
            headers = _headers,
            listener = callback
        )
    }

    /**
     * 每日签到
     */
    fun signInEveryDay(
        callback: ApiClient.ResultCallback
    ) {
        var activity = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.instance.showLoadingDialog(activity)
        val _url = "https://www.gztzcp.com/xsd/api/home/everyDaySignIn.jspx"
        val params: Map<String, String> = mapOf(
            "userID" to App.session.spUtil.getUserId(),
        )
        ApiClient.sendRequest(
            HttpMethod.GET,
            url = _url,
            urlEncode = params,
            listener = callback
        )
    }

}
