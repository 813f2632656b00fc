/*
 * Runs a text search by POSTing to a search endpoint after showing a loading dialog, with the
 * query in the URL and the stored token as the Authorization header.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import java.net.URLEncoder

object SearchApi {
    /**
     * 搜索列表
     */
    fun searchList(search:String,callback:ApiClient.ResultCallback){
        var activity = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.instance.showLoadingDialog(activity)
        // URLEncoder form-encodes the query in UTF-8, so "cold tea" becomes cold+tea and "&"
        // becomes %26, which keeps it a single search value.
        val _url = "https://www.gztzcp.com/xsd/api/search/mobctsearchlist.jspx?search=${URLEncoder.encode(search, "UTF-8")}"
        val _header : Map<String,String> = mapOf("Authorization" to App.session.spUtil.getToken())
        ApiClient.sendRequest(HttpMethod.POST,url = _url,headers = _header,listener= callback)
    }
}
