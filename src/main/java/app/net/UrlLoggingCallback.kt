/*
 * Delivers a whole response body to the ResultCallback as one string, or a generic onError for
 * failures and non-2xx codes; the url is used only in the error log.
 */
package app.net

import app.util.LogUtil
import app.util.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UrlLoggingCallback(private val url: String, private val callback: ApiClient.ResultCallback) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        DialogManager.getInstance().dismissLoadingDialog()
        ToastUtil.show(App.getAppContext().getString(R.string.api_error_tip))
        LogUtil.error(App.getAppContext().getString(R.string.api_error_tip) + " t: " + t)
        callback.onError(t)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        DialogManager.getInstance().dismissLoadingDialog()

        // string() reads the body fully, so it is read once and reused by both branches.
        val responseBody = response.body()?.string() ?: response.errorBody()?.string()
        if (response.isSuccessful) {
            // A successful response with no body calls neither onSuccess nor onError.
            if (responseBody != null) {
                callback.onSuccess(responseBody)
            }
        } else {
            LogUtil.error(
                App.getAppContext().getString(R.string.api_error_tip1) + ":" + response.code() +
                        "\nresponseBody: " + responseBody + ",\n url:" + url
            )
            // Unlike onFailure, the non-2xx path shows no toast.
            callback.onError(Throwable(App.getAppContext().getString(R.string.api_error_tip1)))
        }
    }
}
