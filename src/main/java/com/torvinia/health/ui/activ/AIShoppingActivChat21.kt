/*
 * Sends the user's text to the shopping assistant and handles each reply chunk on the main thread.
 * Chunks of type SHOPPING_CONTENT are appended to the activity's cartResult until the end marker
 * arrives; input is then re-enabled and the cart parsed. The returned call is kept in currentCall
 * so onError can tell a user cancel from a real failure.
 */
package com.torvinia.health.ui.activ

import app.api.AiChatApi
import app.net.ApiClient
import app.util.LogUtil
import com.torvinia.health.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

fun sendChat(activity:AIShoppingActiv, content:String) {
    val call = AiChatApi.askShoppingAssistant(content, object : ApiClient.ResultCallback{
        override fun onError(t: Throwable) {
            // A cancel whose message is "Canceled" also rewrites the last bubble as stopped; a
            // cancel with any other message only re-enables input.
            if (
                activity.currentCall?.isCanceled() == true && (t.message == "Canceled")
            ) {
                //这种情况不提示网络错误;
                LogUtil.info("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} 调用被取消，不提示网络错误")
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // Index size - 1 targets the newest message, so aiMessageVOs must not be empty
                    // here or in the other branches.
                    activity.aiMessageVOs[activity.aiMessageVOs.size - 1] = activity.aiMessageVOs[activity.aiMessageVOs.size - 1].copy(content="已停止回复")
                    activity._chats.adapter?.notifyItemChanged(activity.aiMessageVOs.size - 1)
                    activity.toggleOperateStatus(true)
                }
            } else if (
                activity.currentCall?.isCanceled() == true
            ) {
                //这种情况不提示网络错误;
                LogUtil.info("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} 调用被取消，不提示网络错误")
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.toggleOperateStatus(true)
                }
            } else {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    //显示错误;
                    activity.aiMessageVOs[activity.aiMessageVOs.size - 1] = activity.aiMessageVOs[activity.aiMessageVOs.size - 1].copy(content=activity.resources.getString(R.string.chat_error))
                    activity._chats.adapter?.notifyItemChanged(activity.aiMessageVOs.size - 1)
                    activity.toggleOperateStatus(true)

                    LogUtil.error("AIActiv chat 错误: ${t}")
                }
            }
        }

        override fun onSuccess(result: String) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // The end marker is a plain sentinel, not JSON, so it is checked first; JSONObject
                // would throw on it.
                if (result == "RETROFIT_UTIL_STREAM_SSE_END") {
                    activity.toggleOperateStatus(true)
                    // parseCart runs only after the stream ends, so it sees the whole accumulated
                    // cartResult.
                    activity.parseCart()
                }else{
                    // Any other chunk must be a JSON object with a type field; only
                    // SHOPPING_CONTENT adds text, but the last row is refreshed either way.
                    if (org.json.JSONObject(result).getString("type") == "SHOPPING_CONTENT") {
                        //新增聊天内容内容;
                        activity.cartResult += org.json.JSONObject(result).getString("content")
                    }
                    activity._chats.adapter?.notifyItemChanged(activity.aiMessageVOs.size - 1);

                }
            }
        }
    })
    activity.currentCall = call
}
