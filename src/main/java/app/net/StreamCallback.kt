/*
 * Streams a successful response body as server-sent events on an IO coroutine, passing each
 * non-empty "data:" payload to the ResultCallback and then the "RETROFIT_UTIL_STREAM_SSE_END"
 * marker. Both callbacks first dismiss the shared loading dialog. Network failures and non-2xx
 * responses go to onError instead. onSuccess and onError from the stream run on a Dispatchers.IO
 * thread, not the main thread.
 */
package app.net

import app.util.CommonUtil2
import app.util.LogUtil
import app.util.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.ui.dialog.DialogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StreamCallback(private val callback: ApiClient.ResultCallback) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        DialogManager.getInstance().dismissLoadingDialog()
        callback.onError(t)
        LogUtil.error(App.getAppContext().getString(R.string.api_error_tip) + " t: " + t)
        // The toast is skipped only when the message is exactly "Canceled"; the error is still
        // logged and passed to onError.
        if (t.message != "Canceled") {
            ToastUtil.show(App.getAppContext().getString(R.string.api_error_tip))
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        DialogManager.getInstance().dismissLoadingDialog()

        if (response.isSuccessful) {
            // A successful response with a null body reaches neither onSuccess nor onError.
            response.body()?.let { body ->
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val reader = body.source()
                        // Reads line by line until the source is exhausted; lines without the
                        // "data:" prefix are ignored.
                        while (!reader.exhausted()) {
                            reader.readUtf8Line()?.let { line ->
                                if (line.startsWith("data:")) {
                                    // For example, "data: {"a":1}" becomes " {"a":1}" after
                                    // substring(5), then "{"a":1}" after trim.
                                    val data = line.substring(5).trim() // 去掉"data:"前缀
                                    if (!CommonUtil2.isEmpty2(data)) {
                                        // Index 1 is the frame above the current one, used only as
                                        // a label in the debug log.
                                        val element = Throwable().stackTrace[1]
                                        LogUtil.debug("${element.fileName} ${element.methodName} 传来的数据: $data")
                                        // 接收到消息 处理
                                        callback.onSuccess(data)
                                    }
                                }
                            }
                        }
                        // 发送结束标识
                        callback.onSuccess("RETROFIT_UTIL_STREAM_SSE_END")
                    } catch (e: Exception) {
                        // A read or callback exception becomes a generic onError, and the end
                        // marker is not sent.
                        e.printStackTrace()
                        callback.onError(
                            Throwable(
                                App.getAppContext().getString(R.string.api_error_tip1)
                            )
                        )
                    } finally {
                        // Closing the body here covers the normal, empty and failing stream paths.
                        body.close()
                    }
                }
            }
        } else {
            LogUtil.error(App.getAppContext().getString(R.string.api_error_tip1) + response.code() + "\nresponseBody: " + response.errorBody()?.string())
            ToastUtil.show(App.getAppContext().getString(R.string.api_error_tip1))
            callback.onError(Throwable(App.getAppContext().getString(R.string.api_error_tip1)))
        }
    }
}
