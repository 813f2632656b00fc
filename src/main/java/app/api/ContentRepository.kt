/*
 * Wraps the portal's GET endpoints for categories, brand promotions, device operations, focus
 * items, global search, product manuals, promotion materials and solution infos, and keeps one
 * in-memory copy of the category response. Each loader first shows a loading dialog over the
 * current activity. It then hands the method, the URL, an Authorization header carrying the app
 * token and any query parameter to ApiClient, which reports back through the caller's
 * ResultCallback. requestCachedResult builds on loadAllCategories: it answers from cachedResult
 * when that is non-empty, and otherwise fetches, with CacheFillCallback storing the response
 * before passing it on.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import app.util.CommonUtil2
import com.torvinia.health.App
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.ui.dialog.DialogManager

/**
 * There is one instance per process, so the fields below are shared by every caller, and a value
 * written from one screen is seen by all others.
 */
object ContentRepository {

    /**
     * Each starts null and may be assigned by any caller; a value stays in place until it is
     * replaced.
     */
    var category: TYPE_VO? = null
    var promotionInfo: TYPE_VO? = null
    var focusInfo: TYPE_VO? = null
    var deviceInfo: TYPE_VO? = null


    /**
     * Raw category response text, where an empty string means nothing is cached yet. Only
     * CacheFillCallback writes it and nothing here resets it, so once filled it is served for the
     * rest of the process.
     */
    var cachedResult: String = ""

    /**
     * 获取所有类别
     */
    fun loadAllCategories(callback: ApiClient.ResultCallback) {
        // A non-null current activity is cast to AppCompatActivity for the dialog; with none set,
        // null is passed to showLoadingDialog. Every loader below opens with these same two steps.
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        // The token is sent as the whole Authorization header value, with no scheme prefix added
        // here.
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/index/selectAllCategory",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            callback = callback
        )
    }

    /**
     * 品牌推广
     */
    fun loadBrandPromotions(categoryId: String, callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        // categoryId goes into queryParams rather than the URL path, so one endpoint serves every
        // category.
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/brand/selectBrandPromotion",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            queryParams = mapOf(
                "categoryId" to categoryId
            ),
            callback = callback
        )
    }

    /**
     * 获取设备操作
     */
    fun loadDeviceOperations(categoryId: String, callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/deviceOperation/selectDeviceOperation",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            queryParams = mapOf(
                "categoryId" to categoryId
            ),
            callback = callback
        )
    }

    /**
     * 获取所有设备操作
     */
    fun loadAllDeviceOperations(callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/deviceOperation/selectDeviceOperationAll",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            callback = callback
        )
    }

    /**
     * 获取焦点信息列表
     */
    fun loadFocus(callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/index/focus",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            callback = callback
        )
    }

    /**
     * 全局搜索
     */
    fun searchGlobal(keyword: String, callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        // The keyword is passed as given, with no trimming or empty check, so an empty keyword
        // still sends a request.
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/index/globalSearch",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            queryParams = mapOf(
                "keyword" to keyword
            ),
            callback = callback
        )
    }

    /**
     * 获取产品说明书
     */
    fun loadProductManuals(categoryId: String, callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/productManual/selectProductManual",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            queryParams = mapOf(
                "categoryId" to categoryId
            ),
            callback = callback
        )
    }

    /**
     * 获取所有产品说明书
     */
    fun loadAllProductManuals(callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/productManual/selectProductManualAll",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            callback = callback
        )
    }

    /**
     * 推广资料
     */
    fun loadPromotionMaterials(promotionDay: String, callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        // promotionDay is forwarded unchecked; its format is whatever the caller supplies.
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/promotion/selectPromotionMaterial",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            queryParams = mapOf(
                "promotionDay" to promotionDay
            ),
            callback = callback
        )
    }

    /**
     * 方案信息
     */
    fun loadSolutionInfos(categoryId: String, callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/solutionInfo/selectSolutionInfo",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            queryParams = mapOf(
                "categoryId" to categoryId
            ),
            callback = callback
        )
    }

    /**
     * 获取所有方案信息
     */
    fun loadAllSolutionInfos(callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        ApiClient.instance.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.app.example/portal/solutionInfo/selectSolutionInfoAll",
            headers = mapOf(
                "Authorization" to App.instance.getToken()
            ),
            callback = callback
        )
    }

    /**
     * 异步请求分类数据,若命中缓存则直接返回
     */
    fun requestCachedResult(callback: ContentCallback) {
        // Cache hit: the callback runs synchronously on the calling thread, with no dialog and no
        // request.
        if (cachedResult.isNotEmpty()) {
            callback.onSuccess(cachedResult)
        } else {
            // Cache miss: the wrapper stores the response before forwarding it. Two calls made
            // before the first reply arrives each send a request, and the later reply overwrites
            // cachedResult.
            loadAllCategories(CacheFillCallback(callback))
        }
    }

    /**
     * 【缓存填充】
     */
    private class CacheFillCallback(
        private val callback: ContentCallback?
    ) : ApiClient.ResultCallback {

        /**
         * The response is stored and forwarded only when CommonUtil2.isEmpty2 judges it non-empty;
         * otherwise the cache stays unset and the wrapped callback is not called.
         */
        override fun onSuccess(result: String) {
            if (!CommonUtil2.isEmpty2(result)) {
                cachedResult = result
                callback?.onSuccess(cachedResult)
            }
        }

        /**
         * Does nothing on failure: ContentCallback has no error method, and the still-empty cache
         * makes the next requestCachedResult try the network again.
         */
        override fun onError(t: Throwable) {
        }
    }

    /**
     * 【请求结果回调接口】
     */
    interface ContentCallback {
        /**
         * Receives either the cached text or a response that has just been stored.
         */
        fun onSuccess(content: String)
    }
}
