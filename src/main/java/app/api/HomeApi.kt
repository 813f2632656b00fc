/*
 * Fetches home-screen data with three GET requests. Each method first shows a loading dialog over
 * the current activity, then hands the request to ApiClient.sendRequest, which enqueues it and
 * returns without waiting, so results reach the caller only through the given callback. The
 * methods share no state beyond the app's stored settings and token.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager

object HomeApi {

    /**
     * Reads the theme when called, so a theme change applies from the next call on.
     */
    fun getHomeJingangList(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(
                if (App.currentActivity != null)
                    App.currentActivity as AppCompatActivity
                else null
            )

        // A stored COLOR_MODE of exactly "ORANGE", or no stored value, sends type=orange. Any
        // other value, such as "GREEN", sends green.
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.healthapp.example/xsd/api/home/selectJigangList_new.jspx",
            queryParams = mapOf(
                // The list type follows the app's current color theme
                "type" to if (App.spUtil.getString(
                        "COLOR_MODE",
                        "ORANGE"
                    ) == "ORANGE"
                )
                    "orange" else "green"
            ),
            callback = callback
        )
    }

    fun getHomeJingang(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(
                if (App.currentActivity != null)
                    App.currentActivity as AppCompatActivity
                else null
            )

        // sendRequest adds the stored token as Authorization last, so it overrides this entry.
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.healthapp.example/xsdGzjk/jingang/selectHomeJingang",
            headers = mapOf(
                "Authorization" to App.spUtil.getToken()
            ),
            callback = callback
        )
    }

    /**
     * Same flow as getHomeJingang, but against the tree endpoint.
     */
    fun getJingangTree(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(
                if (App.currentActivity != null)
                    App.currentActivity as AppCompatActivity
                else null
            )

        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.healthapp.example/xsdGzjk/jingang/selectJingangTree",
            headers = mapOf(
                "Authorization" to App.spUtil.getToken()
            ),
            callback = callback
        )
    }

}
