/*
 * Calls the friend and temporary-user endpoints, all as POST requests whose fields travel as
 * text/plain multipart parts. Each method shows the loading dialog for the current activity, or
 * passes null when there is none. It then passes a freshly built map that starts with the
 * signed-in token, plus the caller's callback, to ApiCallbacks.mRequest. Every value is a String
 * passed through unchanged, so any formatting of dates, sex codes or measurements is left to the
 * caller. No state is kept between calls, and replies arrive only through the callback.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object UserRelationApi {
    /**
     * The three auth values are forwarded as separate parts, auth1 to auth3, exactly as given;
     * nothing here checks their content.
     */
    fun setFriend(friendUserID: String, friendName: String, auth1: String, auth2: String, auth3: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = "https://api.service.example/xsd/api/friend/mobsetfriend.jspx",
            map = mutableMapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
                "friendUserID" to friendUserID.toRequestBody("text/plain".toMediaTypeOrNull()),
                "friendName" to friendName.toRequestBody("text/plain".toMediaTypeOrNull()),
                "auth1" to auth1.toRequestBody("text/plain".toMediaTypeOrNull()),
                "auth2" to auth2.toRequestBody("text/plain".toMediaTypeOrNull()),
                "auth3" to auth3.toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            callback = callback
        )
    }

    /**
     * Creates a temporary user from plain strings. Height, weight and waist are not converted or
     * range-checked, so "170" and "170cm" would both be sent as written.
     */
    fun saveTempUser(
        phone: String,
        userName: String,
        userSex: String,
        userBirth: String,
        height: String,
        weight: String,
        waist: String,
        callback: ApiCallbacks.ResponseCallback,
    ) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = "https://api.service.example/xsd/api/tempuser/mobsavetempuser.jspx",
            map = mutableMapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
                "phone" to phone.toRequestBody("text/plain".toMediaTypeOrNull()),
                "userName" to userName.toRequestBody("text/plain".toMediaTypeOrNull()),
                "userSex" to userSex.toRequestBody("text/plain".toMediaTypeOrNull()),
                "userBirth" to userBirth.toRequestBody("text/plain".toMediaTypeOrNull()),
                "height" to height.toRequestBody("text/plain".toMediaTypeOrNull()),
                "weight" to weight.toRequestBody("text/plain".toMediaTypeOrNull()),
                "waist" to waist.toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            callback = callback
        )
    }

    /**
     * Identifies the record only by tempUserID, the same id that updateTempUser sends, and the
     * token ties the request to the current user.
     */
    fun deleteTempUser(tempUserID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = "https://api.service.example/xsd/api/tempuser/mobdeletetempuser.jspx",
            map = mutableMapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
                "tempUserID" to tempUserID.toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            callback = callback
        )
    }

    /**
     * Has the same shape as deleteTempUser but is keyed by friendUserID, the same id that
     * setFriend sends.
     */
    fun getFriendUser(friendUserID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = "https://api.service.example/xsd/api/friend/mobgetfrienduser.jspx",
            map = mutableMapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
                "friendUserID" to friendUserID.toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            callback = callback
        )
    }

    /**
     * Posts only the token to whatever url the caller supplies, so the caller chooses both host
     * and path. The reply goes through the same callback path as the fixed-endpoint methods.
     */
    fun getByUrl(url: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = url,
            map = mutableMapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            callback = callback
        )
    }

    /**
     * Needs no argument beyond the token, so the list returned follows whichever user
     * App.userInfo() holds at call time.
     */
    fun getFriendInviteList(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = "https://api.service.example/xsd/api/friend/mobgetfriendinvitelist.jspx",
            map = mutableMapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            callback = callback
        )
    }

    /**
     * The caller's query goes out under the part name search, not query. An empty string is still
     * sent as an empty part rather than skipped.
     */
    fun searchUser(query: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = "https://api.service.example/xsd/api/friend/mobsearchuser.jspx",
            map = mutableMapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
                "search" to query.toRequestBody("text/plain".toMediaTypeOrNull())
            ),
            callback = callback
        )
    }

    /**
     * Takes the same fields as saveTempUser, plus tempUserID in front. Every field is sent on each
     * call, so a caller changing one value still has to pass all the others, and whatever it
     * passes is posted as given.
     */
    fun updateTempUser(
        tempUserID: String,
        phone: String,
        userName: String,
        userSex: String,
        userBirth: String,
        height: String,
        weight: String,
        waist: String,
        callback: ApiCallbacks.ResponseCallback,
    ) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        // Each key appears once in this map; if a duplicate key were added later in the list, its
        // value would replace the earlier entry, so only one part per name is sent.
        ApiCallbacks.mRequest(
            HttpMethod.POST,
            url = "https://api.service.example/xsd/api/tempuser/mobupdatetempuser.jspx",
            map = mutableMapOf(
                "token" to App.userInfo().token().toRequestBody("text/plain".toMediaTypeOrNull()),
                "tempUserID" to tempUserID.toRequestBody("text/plain".toMediaTypeOrNull()),
                "phone" to phone.toRequestBody("text/plain".toMediaTypeOrNull()),
                "userName" to userName.toRequestBody("text/plain".toMediaTypeOrNull()),
                "userSex" to userSex.toRequestBody("text/plain".toMediaTypeOrNull()),
                "userBirth" to userBirth.toRequestBody("text/plain".toMediaTypeOrNull()),
                "height" to height.toRequestBody("text/plain".toMediaTypeOrNull()),
                "weight" to weight.toRequestBody("text/plain".toMediaTypeOrNull()),
                "waist" to waist.toRequestBody("text/plain".toMediaTypeOrNull()),
            ),
            callback = callback
        )
    }
}
