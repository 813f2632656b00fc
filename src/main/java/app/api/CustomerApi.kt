/*
 * Wraps the customer-management endpoints: the customer list, creating, updating, deleting and
 * pinning customers, communication records, health tags and reminders. Every method follows the
 * same order: call showLoadingDialog with the current activity, build an Authorization header from
 * the stored token, then pass the method, URL, parameters or body and the caller's callback to
 * ApiClient.sendRequest. The result therefore arrives only through that callback. Reads, deletes
 * and the pin calls send a parameter map with a null body type, while create and update calls send
 * a JSON body marked BodyType.RAWorBINARY. Customer bodies are string templates guarded by
 * escapeJson, and record and reminder bodies come from JsonBuilder.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.json.JsonBuilder
import app.net.ApiClient
import app.net.BodyType
import app.net.HttpMethod
import app.util.LogUtil
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 客户管理接口
 */
object CustomerApi {
    /** 转义 JSON 字符串值中的特殊字符 */
    private fun escapeJson(value: String): String =
        value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")

    /**
     * Fetches customers filtered by type, with page fixed at 1 and pageSize at 500, so a single
     * call never asks for later pages. The Int type is sent as its decimal text, e.g. 3 becomes
     * "3".
     */
    fun getCustomerList(type: Int, callback: ApiClient.ResultCallback) {
        // The cast uses as, not as?, so a current activity that is not an AppCompatActivity throws
        // ClassCastException here, before any request is built. A null activity passes null
        // instead. Every method below repeats this step.
        DialogManager.getInstance().showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)
        val method: HttpMethod = HttpMethod.GET
        val params: MutableMap<String, String> = HashMap()
        params["page"] = "1"
        params["pageSize"] = "500"
        params["type"] = type.toString()
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        // Arguments run in this order: method, body type, URL, parameter map, headers, three null
        // arguments, the request-body slot, then the callback. GET calls leave both the body type
        // and the body null.
        ApiClient.sendRequest(
            method,
            null,
            "https://api.health.example/app/customer/CustomerInfoList",
            params,
            headers, null,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * Creates a customer from form values that are sent as JSON strings. Apart from escaping, no
     * validation or formatting happens here, so birthDate must arrive already formatted.
     */
    fun addCustomer(
        gender: String,
        NameDesc: String,
        phoneDesc: String,
        birthDate: String,
        tagsDesc: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.POST
        val bodyType: BodyType = BodyType.RAWorBINARY
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        headers["Content-Type"] = "application/json; charset=utf-8"
        // Each string field passes through escapeJson, which replaces backslashes first so that
        // the backslashes it adds for quotes and control characters are not doubled again; for
        // example, Al"x becomes Al\"x. tagsDesc is inserted raw between the brackets, so callers
        // must pass ready JSON array elements: "1,2" yields [1,2], and an empty string yields [].
        val body = """
            {
            	"Gender": "${escapeJson(gender)}",
            	"Name": "${escapeJson(NameDesc)}",
                "PhoneNumber":"${escapeJson(phoneDesc)}",
                "BirthDate":"${escapeJson(birthDate)}",
                "tagsList":[$tagsDesc]
            }
        """.trimIndent()
        // trimIndent strips the shared leading whitespace and the blank first and last lines. The
        // text is then encoded with the UTF-8 charset named in the media type.
        val requestBody = body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiClient.sendRequest(
            method,
            bodyType,
            "https://api.health.example/app/customer/addCustomerInfo",
            null,
            headers,
            null,
            null,
            null,
            requestBody,
            callback
        )
    }

    /**
     * Makes the same single-page query as getCustomerList, keyed by custInfoId instead of type.
     */
    fun getCommunicationRecords(custId: Int, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)
        val method: HttpMethod = HttpMethod.GET
        val params: MutableMap<String, String> = HashMap()
        params["page"] = "1"
        params["pageSize"] = "500"
        params["custInfoId"] = custId.toString()
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        ApiClient.sendRequest(
            method,
            null,
            "https://api.health.example/app/customer/CommunicationRecordList",
            params,
            headers,
            null,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * Builds the body with JsonBuilder instead of a template. All three values are put as strings,
     * so custId 12 is sent as "12".
     */
    fun addCommunicationRecord(
        custId: Int,
        commRecordContent: String,
        commRecordTime: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.POST
        val bodyType: BodyType = BodyType.RAWorBINARY
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        headers["Content-Type"] = "application/json; charset=utf-8"

        val jsonBuilder = JsonBuilder()
        jsonBuilder.put(
            "commRecordCustomerID",
            custId.toString()
        )
        jsonBuilder.put("commRecordContent", commRecordContent.toString())
        jsonBuilder.put("commRecordTime", commRecordTime.toString())
        val body = jsonBuilder.build()

        // build() returns a nullable value. A null result throws NullPointerException here, after
        // the loading dialog call but before sendRequest, so the callback never runs.
        val requestBody = body!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiClient.sendRequest(
            method,
            bodyType,
            "https://api.health.example/app/customer/addCommunicationRecord",
            null,
            headers,
            null,
            null,
            null,
            requestBody,
            callback
        )
    }

    /**
     * Sends a DELETE with the customer id as custInfoId and no body. This is the same key that
     * getCommunicationRecords, pinCustomer and getRemindList use for a customer.
     */
    fun deleteCustomer(custId: Int, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.DELETE
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        val params: MutableMap<String, String> = HashMap()
        params["custInfoId"] = custId.toString()
        ApiClient.sendRequest(
            method,
            null,
            "https://api.health.example/app/customer/delCustomerInfo",
            params,
            headers,
            null,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * Deletes by commRecordID with a capital ID, while updateCommunicationRecord sends
     * commRecordId in its body. Each key keeps its own spelling.
     */
    fun deleteCommunicationRecord(recordId: Int, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.DELETE
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        val params: MutableMap<String, String> = HashMap()
        params["commRecordID"] = recordId.toString()
        ApiClient.sendRequest(
            method,
            null,
            "https://api.health.example/app/customer/delCommunicationRecord",
            params,
            headers,
            null,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * Sends no parameters, only the Authorization header.
     */
    fun getHealthTags(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.GET
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        ApiClient.sendRequest(
            method,
            null,
            "https://api.health.example/app/customer/HealthTags",
            null,
            headers,
            null,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * Sends the same body as addCustomer plus CustInfoId, posted to a separate URL. custId is
     * interpolated without escapeJson, since an Int's text has nothing to escape. It still lands
     * as a quoted string, so 7 gives "7".
     */
    fun updateCustomer(
        custId: Int,
        gender: String,
        NameDesc: String,
        phoneDesc: String,
        birthDate: String,
        tagsDesc: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.POST
        val bodyType: BodyType = BodyType.RAWorBINARY
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        headers["Content-Type"] = "application/json; charset=utf-8"
        val body = """
        {
        	"CustInfoId": "$custId",
        	"Gender": "${escapeJson(gender)}",
        	"Name": "${escapeJson(NameDesc)}",
            "PhoneNumber":"${escapeJson(phoneDesc)}",
            "BirthDate":"${escapeJson(birthDate)}",
            "tagsList":[$tagsDesc]
        }
    """.trimIndent()
        val requestBody = body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiClient.sendRequest(
            method,
            bodyType,
            "https://api.health.example/app/customer/upCustomerInfo",
            null,
            headers,
            null,
            null,
            null,
            requestBody,
            callback
        )
    }

    /**
     * Mirrors addCommunicationRecord but keys the record by commRecordId instead of the customer
     * id, and posts to the update URL.
     */
    fun updateCommunicationRecord(
        recordId: Int,
        commRecordContent: String,
        commRecordTime: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.POST
        val bodyType: BodyType = BodyType.RAWorBINARY
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        headers["Content-Type"] = "application/json; charset=utf-8"

        val jsonBuilder = JsonBuilder()
        jsonBuilder.put("commRecordId", recordId.toString())
        jsonBuilder.put("commRecordContent", commRecordContent.toString())
        jsonBuilder.put("commRecordTime", commRecordTime.toString())
        val body = jsonBuilder.build()

        val requestBody = body!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiClient.sendRequest(
            method,
            bodyType,
            "https://api.health.example/app/customer/upCommunicationRecord",
            null,
            headers,
            null,
            null,
            null,
            requestBody,
            callback
        )
    }

    /**
     * Uses POST with a parameter map and a null body type and body, unlike the JSON POSTs above.
     * unpinCustomer is identical apart from its URL.
     */
    fun pinCustomer(custId: Int, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.POST
        val params: MutableMap<String, String> = HashMap()
        params["custInfoId"] = custId.toString()
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        ApiClient.sendRequest(
            method,
            null,
            "https://api.health.example/app/customer/zdCustomerInfo",
            params,
            headers,
            null,
            null,
            null,
            null,
            callback
        )
    }

    fun unpinCustomer(custId: Int, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.POST
        val params: MutableMap<String, String> = HashMap()
        params["custInfoId"] = custId.toString()
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        ApiClient.sendRequest(
            method,
            null,
            "https://api.health.example/app/customer/qxzdCustomerInfo",
            params,
            headers,
            null,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * The key customerId here differs from custInfoId, which getRemindList uses for the same id.
     * time and message are passed through as given.
     */
    fun addRemind(custId: Int, time: String, message: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.POST
        val bodyType: BodyType = BodyType.RAWorBINARY
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        headers["Content-Type"] = "application/json; charset=utf-8"

        val jsonBuilder = JsonBuilder()
        jsonBuilder.put("customerId", custId.toString())
        jsonBuilder.put("message", message.toString())
        jsonBuilder.put("time", time.toString())
        val body = jsonBuilder.build()

        // Logs the serialized body through LogUtil.error before sending. If build() returned null,
        // this prints null and the next line throws.
        LogUtil.error("上报参数:$body")
        val requestBody = body!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiClient.sendRequest(
            method,
            bodyType,
            "https://api.health.example/app/customer/remind/add",
            null,
            headers,
            null,
            null,
            null,
            requestBody,
            callback
        )
    }

    /**
     * Unlike the other list calls, this one sends no page or pageSize, only custInfoId.
     */
    fun getRemindList(custId: Int, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.GET
        val params: MutableMap<String, String> = HashMap()
        params["custInfoId"] = custId.toString()
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        ApiClient.sendRequest(
            method,
            null,
            "https://api.health.example/app/customer/remind/list",
            params,
            headers,
            null,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * The reminder id goes under the key messageId. The maps here have nullable keys and values,
     * and sendRequest takes them just as it takes the non-null maps in the other methods.
     */
    fun deleteRemind(id: Int, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.DELETE
        val headers: MutableMap<String?, String?> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        val params: MutableMap<String?, String?> = HashMap()
        params["messageId"] = id.toString()

        ApiClient.sendRequest(
            method,
            null,
            "https://api.health.example/app/customer/remind/delete",
            params,
            headers,
            null,
            null,
            null,
            null,
            callback
        )
    }
}
