/*
 * Fetches product categories, product lists and product details with GET requests, each shown
 * behind the loading dialog. The methods fall into two endpoint families. The .jspx paths are
 * called without headers and use upper-case ID keys, while the sbzx paths send the user's
 * Authorization header and use camel-case Id keys. Integer arguments are turned into strings for
 * the query, so 12 becomes "12".
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import network.HttpMethod

/**
 * 产品相关API
 */
object ProductApi {
    
    /**
     * 获取产品分类列表
     * @param categoryId 父分类ID
     * @param callback 回调
     */
    fun getCategoryList(categoryId: Int, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        val dataType: HttpMethod = HttpMethod.GET
        val url = "https://api.health-service.example/xsd/api/vv/product/selectCategoryList.jspx"
        // The key must stay parentID with capital letters, which is what this endpoint family
        // expects.
        val query = mapOf("parentID" to categoryId.toString())
        ApiCallbacks.request(dataType, url = url, query = query, callback = callback)
    }
    
    /**
     * 获取所有产品分类（携带 Authorization）
     * @param callback 回调
     */
    fun getAllCategories(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        val dataType: HttpMethod = HttpMethod.GET
        // Sends no query at all; the Authorization header is this request's only input besides the
        // URL.
        val url = "https://api.health-service.example/xsdGzjk/sbzx/selectAllCategory"
        val requestHeaders = mapOf(
            "Authorization" to App.getUserInfo().authorization
        )
        ApiCallbacks.request(dataType, url = url, requestHeaders = requestHeaders, callback = callback)
    }
    
    /**
     * 获取产品详情
     * @param productId 产品ID
     * @param callback 回调
     */
    fun getProductDetail(productId: Int, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        val dataType: HttpMethod = HttpMethod.GET
        val url = "https://api.health-service.example/xsd/api/vv/product/selectProductDetailByProductID.jspx"
        val query = mapOf("productID" to productId.toString())
        ApiCallbacks.request(dataType, url = url, query = query, callback = callback)
    }
    
    /**
     * 获取产品信息（携带 Authorization）
     * @param sbzxId 内容标签ID
     * @param controlId 产品ID
     * @param callback 回调
     */
    fun getProductInfo(sbzxId: Int, controlId: Int, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        val dataType: HttpMethod = HttpMethod.GET
        val url = "https://api.health-service.example/xsdGzjk/sbzx/selectProductInfo"
        // The argument names differ from the keys the server reads: sbzxId goes out as
        // contentTagId and controlId as productId. For example, (3, 45) yields contentTagId=3 and
        // productId=45.
        val query = mapOf(
            "contentTagId" to sbzxId.toString(),
            "productId" to controlId.toString()
        )
        val requestHeaders = mapOf(
            "Authorization" to App.getUserInfo().authorization
        )
        ApiCallbacks.request(dataType, url = url, query = query, requestHeaders = requestHeaders, callback = callback)
    }
    
    /**
     * 根据分类ID获取产品列表
     * @param categoryId 分类ID
     * @param callback 回调
     */
    fun getProductsByCategory(categoryId: Int, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        val dataType: HttpMethod = HttpMethod.GET
        val url = "https://api.health-service.example/xsd/api/vv/product/selectProductListByCategoryID.jspx"
        // Same category lookup as getProductsByCategoryAuth, but sent without Authorization and
        // with the key categoryID.
        val query = mapOf("categoryID" to categoryId.toString())
        ApiCallbacks.request(dataType, url = url, query = query, callback = callback)
    }
    
    /**
     * 根据分类ID获取产品列表（携带 Authorization）
     * @param categoryId 分类ID
     * @param callback 回调
     */
    fun getProductsByCategoryAuth(categoryId: Int, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.topActivity != null) App.topActivity as AppCompatActivity else null
        )
        val dataType: HttpMethod = HttpMethod.GET
        // Takes the key categoryId with a lower-case d, unlike the .jspx version, and reads the
        // user's authorization at call time.
        val url = "https://api.health-service.example/xsdGzjk/sbzx/selectProductListByCategoryId"
        val query = mapOf("categoryId" to categoryId.toString())
        val requestHeaders = mapOf(
            "Authorization" to App.getUserInfo().authorization
        )
        ApiCallbacks.request(dataType, url = url, query = query, requestHeaders = requestHeaders, callback = callback)
    }
}
