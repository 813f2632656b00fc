/*
 * Wraps the self-test endpoints as three GET requests. Each shows a loading dialog first and
 * forwards the response to the caller's ResponseCallback. Unlike the catalog calls, none of them
 * sends an Authorization header or token. The calls share no state.
 */
package app.api

import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import androidx.appcompat.app.AppCompatActivity
import network.ApiCallbacks
import network.HttpMethod

object TestApi {

    fun loadHealthSelfTest(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/tests/healthSelfTest",
            responseCallback = callback
        )
    }

    /**
     * friendUserID is sent unchanged as a parameter, and an empty value is still sent.
     */
    fun loadFriendHistory(friendUserID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/tests/historyTest",
            params = mapOf(Pair("friendUserID", friendUserID)),
            responseCallback = callback
        )
    }

    /**
     * The endpoint is chosen from questionnaireID. Exactly "1" goes to the submit/tizhi path, and
     * anything else, such as "2" or "01", goes to the generic submit path. All three values,
     * questionnaireID included, are still sent as GET parameters, and none goes in a request body.
     */
    fun submitQuestionnaire(friendUserID: String, questionnaireID: String, result: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = if (questionnaireID.equals("1")) "https://www.health-service.example/api/tests/question/submit/tizhi" else "https://www.health-service.example/api/tests/question/submit",
            params = mapOf(Pair("friendUserID", friendUserID),Pair("questionnaireID", questionnaireID),Pair("result", result)),
            responseCallback = callback
        )
    }

}
