/*
 * Keeps a process-wide list of live activities and sends two kinds of requests through ApiClient.
 * Activities are appended by addActivity and leave the list through removeActivity or when
 * finishActivitiesExcept finishes them, so each screen is expected to register and unregister
 * itself around its lifecycle. trackEvent fires a GET on a background coroutine and only logs the
 * outcome. uploadAccessList shows a loading dialog and hands the POST result to the caller's
 * callback.
 */
package app.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.ApiClient.ResultCallback
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object ActivityManager {

    /**
     * Holds strong references in insertion order; an activity stays here until one of the removal
     * methods drops it.
     */
    private val activities: MutableList<Activity> = mutableListOf()

    /**
     * 添加 Activity 到 Activity 栈
     */
    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    /**
     * 结束除指定 Activity 类外的所有 Activity
     */
    fun finishActivitiesExcept(vararg classes: Class<out Activity>) {
        val exceptSet = classes.toSet()
        val it = activities.iterator()
        while (it.hasNext()) {
            val activity = it.next()
            // Matches exact runtime classes, so a subclass of an excepted class is still finished;
            // with activities of classes A and B and only A excepted, the B instance is finished
            // and removed while A stays.
            if (activity.javaClass !in exceptSet) {
                activity.finish()
                // Removing through the iterator keeps the loop valid while the list shrinks during
                // the walk.
                it.remove()
            }
        }
    }

    /**
     * 从 Activity 栈移除指定的 Activity
     */
    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * 发送埋点事件
     */
    fun trackEvent(event: String) {
        // An event that CommonUtil2.isEmpty2 reports as empty sends nothing at all.
        if (CommonUtil2.isEmpty2(event)) return
        // GlobalScope binds the request to no screen, so it is not cancelled when the calling
        // activity is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            val params = mapOf(
                "userSysId" to App.spUtil.getUserSysId(),
                "moduleName" to event
            )
            val callback = object : ResultCallback {
                override fun onSuccess(response: String) {
                    // 记录埋点成功日志
                    LogUtil.info("$event 埋点成功")
                }

                override fun onError(t: Throwable) {
                    // 记录埋点失败日志
                    LogUtil.error("$event 埋点失败: ${t.message}")
                }
            }
            ApiClient.sendRequest(
                HttpMethod.GET,
                null,
                "https://www.service.example/xsd/api/v5/accessRecords.jspx",
                params,
                null,
                null,
                null,
                null,
                null,
                callback
            )
        }
    }

    /**
     * 显示加载框并上传访问列表
     * @param list 访问列表
     * @param callback 上传回调
     */
    fun uploadAccessList(list: String, callback: ResultCallback) {
        // Nothing in this method dismisses the dialog, so the callback passed in has to close it
        // on success and on error.
        DialogManager.instance.showLoadingDialog(App.currentActivity as AppCompatActivity?)
        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            "https://www.service.example/xsd/api/accesstracking/mobsaveaccesstracking.jspx",
            null,
            null,
            mapOf(
                "from" to "android".toRequestBody("text/plain".toMediaTypeOrNull()),
                "list" to list.toRequestBody("text/plain".toMediaTypeOrNull())
            ),
            null,
            null,
            null,
            callback
        )
    }
}
