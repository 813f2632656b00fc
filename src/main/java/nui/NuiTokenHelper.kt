package nui

import com.alibaba.fastjson.JSONObject

/**
 * Credentials for the Alibaba NUI speech SDK: the app key and the AccessKey pair set here go into
 * the ticket that the SDK's init and dialog parameters carry. With
 * TicketMethod.GET_ACCESS_IN_CLIENT_FOR_ONLINE_FEATURES the SDK fetches and renews the access
 * token itself from the AccessKey pair, so nothing here calls the token service.
 */
object NuiTokenHelper {
    enum class TicketMethod {
        GET_ACCESS_IN_CLIENT_FOR_ONLINE_FEATURES
    }

    private var appKey = ""
    private var accessKey = ""
    private var accessKeySecret = ""
    private var method = TicketMethod.GET_ACCESS_IN_CLIENT_FOR_ONLINE_FEATURES

    fun setAppKey(appKey: String) {
        this.appKey = appKey
    }

    fun setAccessKey(accessKey: String) {
        this.accessKey = accessKey
    }

    fun setAccessKeySecret(accessKeySecret: String) {
        this.accessKeySecret = accessKeySecret
    }

    /**
     * A new ticket for the given method; callers add their own settings to it.
     */
    fun getTicket(method: TicketMethod): JSONObject {
        this.method = method
        val ticket = JSONObject()
        ticket["app_key"] = appKey
        when (method) {
            TicketMethod.GET_ACCESS_IN_CLIENT_FOR_ONLINE_FEATURES -> {
                ticket["ak_id"] = accessKey
                ticket["ak_secret"] = accessKeySecret
            }
        }
        return ticket
    }

    /**
     * Puts the current credentials into the dialog parameters. The SDK renews a token that is
     * within distanceExpireTime seconds of expiring from these credentials, so json always gets the
     * ticket of the last method used.
     */
    fun refreshTokenIfNeed(json: JSONObject, distanceExpireTime: Long): JSONObject {
        json.putAll(getTicket(method))
        return json
    }
}
