package app.util

import android.app.Activity
import app.net.ApiClient
import org.json.JSONObject

/**
 * Request callbacks for screens: NetResponseCallback hands a reply on with the server's message
 * and tells the user when the request failed.
 */
object AbsClickUtil {

    abstract class NetResponseCallback(private val activity: Activity) : ApiClient.ResultCallback {

        /** result is the reply body, msg its "message" ("" when it has none), calledFunc the screen that asked. */
        abstract fun onSuccess(result: String, msg: String, calledFunc: String)

        override fun onSuccess(data: String) {
            val msg = try {
                JSONObject(data).optString("message")
            } catch (e: Exception) {
                ""
            }
            onSuccess(data, msg, activity.javaClass.simpleName)
        }

        override fun onError(error: Throwable) {
            LogUtil.error("${activity.javaClass.simpleName} 请求失败: $error")
            activity.runOnUiThread { ToastUtil.show("网络异常，请稍后重试") }
        }
    }
}
