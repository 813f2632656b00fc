/*
 * Groups catalog, search and content endpoints, each a GET that shows a loading dialog and sends
 * the current session token as the Authorization header. The category list can also be cached.
 * loadCached returns the stored body at once when there is one. Otherwise it fetches through
 * loadAllCategories with a CatalogResultForwarder, which stores a non-empty body in cachedResult
 * before passing it on. The cache lives in this object, is shared by every caller and, being a
 * public var, can be replaced from anywhere.
 */
package app.api

import app.health.tag.EmptyChecker
import com.torvinia.health.App
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.ui.dialog.DialogManager
import androidx.appcompat.app.AppCompatActivity
import network.ApiCallbacks
import network.HttpMethod

object ProductCatalogApi {
    /** For the callers that reach the object as ProductCatalogApi.instance. */
    @JvmField
    val instance = this

    /**
     * Holds the last non-empty category response. The empty string means nothing is cached, so
     * loadCached goes to the network, and writing "" here makes the next loadCached fetch again.
     */
    var cachedResult: String = ""

    var primaryType: TYPE_VO? = null
    var secondaryType: TYPE_VO? = null
    var tertiaryType: TYPE_VO? = null
    var quaternaryType: TYPE_VO? = null


    /**
     * On a hit the callback runs at once on the caller's thread and no loading dialog is shown. On
     * a miss it waits for the request to answer. Two calls made before the first response arrives
     * each start their own request, because nothing marks a fetch as in flight.
     */
    fun loadCached(callBack: CachedCallback) {
        if (cachedResult.length > 0) {
            callBack.onSuccess(cachedResult)
            return
        }

        // The forwarder writes the cache before it notifies, so this callback and any later
        // loadCached see the same string. If the reply counts as empty under
        // EmptyChecker.isEmpty2, the callback is never called.
        loadAllCategories(CatalogResultForwarder(callBack))
    }

    /**
     * Success-only callback used by loadCached. It receives the raw response body string.
     */
    interface CachedCallback {
        fun onSuccess(result: String)
    }

    /**
     * Adapts a CachedCallback to ApiCallbacks.ResponseCallback and fills the shared cache on the
     * way. The callback may be null, and the body is still cached in that case. As a nested class
     * of an object, it writes the object's cachedResult directly.
     */
    class CatalogResultForwarder (private val callback: CachedCallback?) : ApiCallbacks.ResponseCallback {

        /**
         * Only bodies that EmptyChecker.isEmpty2 does not treat as empty are stored and forwarded,
         * so an empty reply leaves any earlier cached value in place.
         */
        override fun onSuccess(result: String) {
            if (!EmptyChecker.isEmpty2(result)) {
                cachedResult = result
                callback?.onSuccess(cachedResult)
            }
        }

        override fun onError(t: Throwable) {
        }
    }


    /**
     * Calling this directly neither reads nor updates cachedResult unless the callback passed in
     * is a CatalogResultForwarder.
     */
    fun loadAllCategories(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/index/selectAllCategory",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            responseCallback = callback
        )
    }

    /**
     * categoryId is passed through unchanged as the categoryId parameter, with no check here. An
     * empty string is still sent.
     */
    fun loadBrandPromotions(categoryId: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/brand/selectBrandPromotion",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            params = mapOf(Pair("categoryId", categoryId)),
            responseCallback = callback
        )
    }

    /**
     * Filters by categoryId. loadAllDeviceOperations is the same request on its own path without
     * the parameter.
     */
    fun loadDeviceOperations(categoryId: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/deviceOperation/selectDeviceOperation",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            params = mapOf(Pair("categoryId", categoryId)),
            responseCallback = callback
        )
    }

    fun loadAllDeviceOperations(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/deviceOperation/selectDeviceOperationAll",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            responseCallback = callback
        )
    }

    fun loadFocus(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/index/focus",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            responseCallback = callback
        )
    }

    /**
     * The keyword is sent as given, so an empty keyword still makes the request.
     */
    fun searchGlobal(keyword: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/index/globalSearch",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            params = mapOf(Pair("keyword", keyword)),
            responseCallback = callback
        )
    }

    /**
     * Per-category form of loadAllProductManuals, which uses a different path and no categoryId.
     */
    fun loadProductManuals(categoryId: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/productManual/selectProductManual",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            params = mapOf(Pair("categoryId", categoryId)),
            responseCallback = callback
        )
    }

    fun loadAllProductManuals(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/productManual/selectProductManualAll",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            responseCallback = callback
        )
    }

    /**
     * promotionDay is passed through as a plain string with no format check here.
     */
    fun loadPromotionMaterials(promotionDay: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/promotion/selectPromotionMaterial",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            params = mapOf(Pair("promotionDay", promotionDay)),
            responseCallback = callback
        )
    }

    /**
     * Per-category form of loadAllSolutions, which drops the categoryId parameter.
     */
    fun loadSolutions(categoryId: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/solutionInfo/selectSolutionInfo",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            params = mapOf(Pair("categoryId", categoryId)),
            responseCallback = callback
        )
    }

    fun loadAllSolutions(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/solutionInfo/selectSolutionInfoAll",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            responseCallback = callback
        )
    }

    /**
     * Unlike device operations, manuals and solutions, this per-category call has no unfiltered
     * counterpart in this object.
     */
    fun loadSymptoms(categoryId: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/symptoms/list",
            headers = mapOf(Pair("Authorization", App.AppSession.user().token())),
            params = mapOf(Pair("categoryId", categoryId)),
            responseCallback = callback
        )
    }
}
