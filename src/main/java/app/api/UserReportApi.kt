package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import network.HttpMethod

object UserReportApi {

    fun reportUser(userID:String,callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.request(HttpMethod.GET,
            url = "https://www.health.example/api/other/userReport",
            params = mapOf(
                "friendUserID" to userID),
            callback = callback)
    }

}
