package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager

/**
 * The user's notices: the list with the unread count ({"data":{"unReadNum":..,"msgList":[..]}})
 * and marking one read. The token goes in the Authorization header.
 */
object NoticeApi {
    fun getNotices(callback: ApiClient.ResultCallback) {
        ApiClient.sendRequest(
            HttpMethod.GET,
            url = "https://api.health-service.example/xsdGzjk/notice/list",
            params = mapOf("userSysId" to App.spUtil.getUserSysId()),
            callback = callback
        )
    }

    /** The home screen's badge reads the unread count from the same list. */
    fun fetchNotices(callback: ApiClient.ResultCallback) = getNotices(callback)

    fun markNoticeRead(noticeId: Int, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity as AppCompatActivity?)
        ApiClient.sendRequest(
            HttpMethod.POST,
            url = "https://api.health-service.example/xsdGzjk/notice/read",
            params = mapOf("id" to noticeId),
            callback = callback
        )
    }
}
