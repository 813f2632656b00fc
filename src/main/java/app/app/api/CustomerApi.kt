/*
 * Wraps the backend's customer endpoints as one call per operation. Each call first shows a
 * loading dialog over the current activity and then hands a single request to network.request
 * together with the caller's callback. Every request reads App.user.token at call time for the
 * Authorization header, so a token must already be present. GET and DELETE calls send their
 * arguments as query parameters. POST calls that have a body build JSON in one of three ways: from
 * a string template, through JsonBuilder, or taken ready-made from the caller. Nothing is cached
 * between calls, none of these methods hides the dialog it shows, and results reach the caller
 * only through the callback passed in.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import json.JsonBuilder
import app.health.tag.Logger
import network.BodyType
import network.HttpMethod
import app.net.ApiClient
import network.ApiCallbacks as network
import network.ApiCallbacks.ResponseCallback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Holds no fields, so calls are independent of one another and may come in any order.
 */
object CustomerApi {
    /**
     * 添加顾客信息
     */
    fun addCustomer(
        gender: String,
        nameDesc: String,
        phoneDesc: String,
        birthDate: String,
        tagsDesc: String,
        callback: ResponseCallback
    ) {
        // The dialog is shown before the request is built. If App.currentActivity is set but is
        // not an AppCompatActivity, the cast throws ClassCastException and nothing is sent. A null
        // activity is passed on as null.
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // The body is assembled by hand. JSONObject.quote turns each string into a quoted, escaped
        // JSON literal, so a value a"b becomes "a\"b". tagsDesc is inserted raw between the
        // brackets, so the caller must pass comma-separated JSON values that are already valid.
        // For example, "3,5" yields "tagsList":[3,5] and an empty string yields an empty list.
        network.request(
            HttpMethod.POST, BodyType.RAWorBINARY,
            "https://www.service.example/app/customer/addCustomerInfo",
            headers = mapOf(
                "Authorization" to App.user.token,
                "Content-Type" to "application/json; charset=utf-8"
            ),
            body = """
            {
            	"Gender": ${JSONObject.quote(gender)},
            	"Name": ${JSONObject.quote(nameDesc)},
                "PhoneNumber":${JSONObject.quote(phoneDesc)},
                "BirthDate":${JSONObject.quote(birthDate)},
                "tagsList":[${tagsDesc}]
            }
        """.trimIndent().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            callback = callback
        )
    }

    /**
     * 添加沟通记录
     */
    fun addCommRecord(
        commRecordCustomerID :Int,
        commRecordContent: String,
        commRecordTime: String,
        callback: ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // JsonBuilder collects the fields. Every value is put as a string, so customer ID 12 goes
        // out as "12" rather than as a JSON number.
        val paramsMap = JsonBuilder()
        // The key spelling commRecordCustomerID differs from commRecordId in updateCommRecord and
        // commRecordID in deleteCommRecord. Each key has to match its own endpoint exactly as
        // written.
        paramsMap.put("commRecordCustomerID",commRecordCustomerID.toString())
        paramsMap.put("commRecordContent",commRecordContent.toString())
        paramsMap.put("commRecordTime",commRecordTime.toString())
        // The !! on toJson throws NullPointerException on a null result. That happens after the
        // loading dialog is already showing and before any request is made.
        network.request(
            HttpMethod.POST, BodyType.RAWorBINARY,
            "https://www.service.example/app/customer/addCommunicationRecord",
            headers = mapOf(
                "Authorization" to App.user.token,
                "Content-Type" to "application/json; charset=utf-8"
            ),
            body = paramsMap.toJson()!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            callback = callback
        )
    }

    /** addCommRecord for the callers that hold an ApiClient.ResultCallback. */
    fun addCommunicationRecord(custId: Int, commRecordContent: String, commRecordTime: String, callback: ApiClient.ResultCallback) =
        addCommRecord(custId, commRecordContent, commRecordTime, object : ResponseCallback, ApiClient.ResultCallback by callback {})

    /** updateCommRecord for the callers that hold an ApiClient.ResultCallback. */
    fun updateCommunicationRecord(recordId: Int, commRecordContent: String, commRecordTime: String, callback: ApiClient.ResultCallback) =
        updateCommRecord(recordId, commRecordContent, commRecordTime, object : ResponseCallback, ApiClient.ResultCallback by callback {})

    /**
     * 添加提醒
     */
    fun addRemind(
        customerId: Int,
        time: String,
        message: String,
        callback: ResponseCallback
    ) {
        // Same loading-dialog step and cast rule as in addCustomer.
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // All three fields, including the numeric customerId, are stored as strings.
        val json = JsonBuilder()
        json.put("customerId", customerId.toString())
        json.put("message", message.toString())
        json.put("time", time.toString())
        // The JSON is rendered once into jsonStr, so the text that is logged is exactly the text
        // that is sent.
        val jsonStr = json.toJson()
        // Writes the outgoing body through Logger.error on every call, before the request and
        // whatever its outcome.
        Logger.error("上报参数:$jsonStr")
        // jsonStr!! throws if toJson returned null, with the dialog already shown.
        network.request(
            HttpMethod.POST, BodyType.RAWorBINARY,
            "https://www.service.example/app/customer/remind/add",
            headers = mapOf(
                "Authorization" to App.user.token,
                "Content-Type" to "application/json; charset=utf-8"
            ),
            body = jsonStr!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            callback = callback
        )
    }

    /**
     * 获取顾客明细信息
     */
    fun getCustomerDetail(
        custInfoId: Int,
        callback: ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // This is a GET with custInfoId as a query parameter. No body or Content-Type header is
        // given, only the Authorization header.
        network.request(
            HttpMethod.GET,
            url = "https://www.service.example/app/customer/CustomerInfoDetails",
            params = mapOf("custInfoId" to custInfoId.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 分页查询顾客列表
     */
    fun getCustomerList(
        type: Int ,
        callback: ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Always asks for page 1 with pageSize 500. No method here requests a later page, so
        // entries the server places beyond that first page are never fetched through this call.
        // The type argument is forwarded unchanged as a string.
        network.request(
            HttpMethod.GET,
            url = "https://www.service.example/app/customer/CustomerInfoList",
            params = mapOf(
                "page" to "1",
                "pageSize" to "500",
                "type" to type.toString()
            ),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 分页查询沟通记录
     */
    fun getCommRecordList(
        custInfoId: Int,
        callback: ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Uses the same fixed paging as getCustomerList: page 1 of size 500, filtered by
        // custInfoId.
        network.request(
            HttpMethod.GET,
            url = "https://www.service.example/app/customer/CommunicationRecordList",
            params = mapOf(
                "page" to "1",
                "pageSize" to "500",
                "custInfoId" to custInfoId.toString()
            ),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 删除顾客的解决方案
     */
    fun deleteSolution(solutionId: Int, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // The arguments after the URL are given by position rather than by name. The solutionId
        // map and the header map therefore fill whichever parameters of request come fourth and
        // fifth, and reordering those parameters would change what this call sends.
        network.request(
            HttpMethod.DELETE, BodyType.RAWorBINARY,
            "https://www.service.example/app/customer/solution/delete",
            mapOf("solutionId" to solutionId.toString()),
            mapOf(
                "Authorization" to App.user.token,
                "Content-Type" to "application/json; charset=utf-8"
            ),
            callback = callback
        )
    }

    /**
     * 删除顾客信息
     */
    fun deleteCustomer(custInfoId: Int, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Uses DELETE with the ID in the query string and no BodyType argument, unlike
        // deleteSolution, which passes BodyType.RAWorBINARY.
        network.request(
            HttpMethod.DELETE,
            url = "https://www.service.example/app/customer/delCustomerInfo",
            params = mapOf("custInfoId" to custInfoId.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 删除沟通记录
     */
    fun deleteCommRecord(commRecordId: Int, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // The query key is commRecordID, with a capital ID, which differs from the body keys used
        // when adding or updating a record.
        network.request(
            HttpMethod.DELETE,
            url = "https://www.service.example/app/customer/delCommunicationRecord",
            params = mapOf("commRecordID" to commRecordId.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 删除提醒
     */
    fun deleteRemind(messageId: Int, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // The remind ID travels as messageId, not as the customerId key used by addRemind.
        network.request(
            HttpMethod.DELETE,
            url = "https://www.service.example/app/customer/remind/delete",
            params = mapOf("messageId" to messageId.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 获取标签
     */
    fun getHealthTags(callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Takes no arguments, so the request carries only the Authorization header and no query
        // parameters.
        network.request(
            HttpMethod.GET,
            url = "https://www.service.example/app/customer/HealthTags",
            headers = mapOf("Authorization" to App.user.token),
            callback = callback
        )
    }


    /**
     * 置顶
     */
    fun pinCustomer(custInfoId: Int, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // A POST with no body: the ID travels as a query parameter. pinCustomer and unpinCustomer
        // are identical apart from the endpoint path.
        network.request(
            HttpMethod.POST,
            url = "https://www.service.example/app/customer/zdCustomerInfo",
            params = mapOf("custInfoId" to custInfoId.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 取消置顶
     */
    fun unpinCustomer(custInfoId: Int, callback: ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Same request shape as pinCustomer, with only the path changed.
        network.request(
            HttpMethod.POST,
            url = "https://www.service.example/app/customer/qxzdCustomerInfo",
            params = mapOf("custInfoId" to custInfoId.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 获取提醒列表
     * @param custInfoId 顾客id
     */
    fun getRemindList(custInfoId: Int,callback: ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Reminders are filtered by custInfoId here, while addRemind sends the customer as
        // customerId in its body.
        network.request(
            HttpMethod.GET,
            url = "https://www.service.example/app/customer/remind/list",
            params = mapOf("custInfoId" to custInfoId.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 生成解决方案
     * @param customerId 顾客Id
     */
    fun generateSolution(customerId: Int,callback: ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Generation is requested with GET, so its only input is the customerId query parameter.
        // Whatever is generated arrives through the callback.
        network.request(
            HttpMethod.GET,
            url = "https://www.service.example/app/customer/solution/generate",
            params = mapOf("customerId" to customerId.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 获取顾客的方案列表
     * @param customerId 顾客Id
     */
    fun getSolutionList(customerId: Int,callback: ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Uses the same customerId query key as generateSolution.
        network.request(
            HttpMethod.GET,
            url = "https://www.service.example/app/customer/solution/list",
            params = mapOf("customerId" to customerId.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }


    /**
     * 获取补充信息
     * @param customerId 顾客Id
     */
    fun getReplenishInfo(customerId: Int,callback: ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Reads with customerId as the key. updateReplenishInfo writes the same kind of data but
        // takes its whole body from the caller.
        network.request(
            HttpMethod.GET,
            url = "https://www.service.example/app/customer/solution/replenishInfo",
            params = mapOf("customerId" to customerId.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }

    /**
     * 获取方案标签列表
     * @param type 类型
     */
    fun getTagList(type : Int,callback: ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // The type argument is forwarded as a string query parameter with no local checking of its
        // range.
        network.request(
            HttpMethod.GET,
            url = "https://www.service.example/app/customer/solution/tagList",
            params = mapOf("type" to type.toString()),
            headers = mapOf(
                "Authorization" to App.user.token,
            ),
            callback = callback
        )
    }
    /**
     * 提交补充信息
     */
    fun updateReplenishInfo(jsonDesc: String,callback: ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Logs the full caller-supplied JSON before sending it.
        Logger.error("上报参数\n:$jsonDesc")
        // jsonDesc is sent unchanged as the body and is not parsed or checked here, so its shape
        // is entirely up to the caller.
        network.request(
            HttpMethod.POST, BodyType.RAWorBINARY,
            "https://www.service.example/app/customer/solution/updateReplenishInfo",
            headers = mapOf(
                "Authorization" to App.user.token,
                "Content-Type" to "application/json; charset=utf-8"
            ),
            body = jsonDesc.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            callback = callback
        )
    }
    /**
     * 修改顾客信息
     */
    fun updateCustomer(
        custInfoId:Int,
        gender: String,
        nameDesc: String,
        phoneDesc: String,
        birthDate: String,
        tagsDesc: String,
        callback: ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Builds the same hand-made body as addCustomer and adds CustInfoId. That field is wrapped
        // in quotes, so ID 7 is sent as the string "7" rather than a number. The same raw
        // insertion of tagsDesc applies.
        network.request(
            HttpMethod.POST, BodyType.RAWorBINARY,
            "https://www.service.example/app/customer/upCustomerInfo",
            headers = mapOf(
                "Authorization" to App.user.token,
                "Content-Type" to "application/json; charset=utf-8"
            ),
            body = """
            {
            	"CustInfoId": "${custInfoId}",
            	"Gender": ${JSONObject.quote(gender)},
            	"Name": ${JSONObject.quote(nameDesc)},
                "PhoneNumber":${JSONObject.quote(phoneDesc)},
                "BirthDate":${JSONObject.quote(birthDate)},
                "tagsList":[${tagsDesc}]
            }
        """.trimIndent().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            callback = callback
        )
    }

    /**
     * 修改沟通记录
     */
    fun updateCommRecord(
        commRecordId :Int,
        commRecordContent: String,
        commRecordTime: String,
        callback: ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // Built the same way as in addCommRecord, with every value stored as a string.
        val paramsMap = JsonBuilder()
        // Here commRecordId names the record being edited, whereas the first field in
        // addCommRecord names the customer.
        paramsMap.put("commRecordId",commRecordId.toString())
        paramsMap.put("commRecordContent",commRecordContent.toString())
        paramsMap.put("commRecordTime",commRecordTime.toString())
        // Posted to the update endpoint. The !! on toJson fails the same way as in addCommRecord,
        // after the dialog has been shown.
        network.request(
            HttpMethod.POST, BodyType.RAWorBINARY,
            "https://www.service.example/app/customer/upCommunicationRecord",
            headers = mapOf(
                "Authorization" to App.user.token,
                "Content-Type" to "application/json; charset=utf-8"
            ),
            body = paramsMap.toJson()!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            callback = callback
        )
    }
}
