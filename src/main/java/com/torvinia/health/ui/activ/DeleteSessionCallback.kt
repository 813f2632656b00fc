/*
 * Handles the confirm button of a delete-session dialog. It sends a delete request on a background
 * coroutine, parses the reply into a result code, and updates the UI on the main thread. The
 * session is looked up by position in target's sessionVOs each time it is needed, so that list
 * must keep the same order from confirmation until the reply arrives. Cancel does nothing.
 */
package com.torvinia.health.ui.activ

import android.view.View
import app.api.AiChatApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import com.torvinia.health.ui.dialog.NormalAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

internal class DeleteSessionCallback(
    private val target: AIActiv,
    private val position: Int
) : NormalAlertDialog.Callback {
    override fun onCancel() {
    }

    override fun onConfirm() {
        // GlobalScope keeps the request running apart from the activity's lifecycle, and the IO
        // dispatcher keeps the network wait off the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            // Bridge the callback-based delete request into a suspending call; a failed request yields null.
            val res = suspendCancellableCoroutine<String?> {
              val call = AiChatApi.deleteSession(target.sessionVOs[position].sessionId, object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                  it.resume(null)
                }

                override fun onSuccess(result: String) {
                  it.resume(result)
                }
              })
              // Cancelling the coroutine also cancels the pending network call.
              it.invokeOnCancellation { call.cancel() }
            }

            // A null reply from onError, or any reply isEmpty2 rejects, counts as a network
            // failure and ends the coroutine here.
            if(CommonUtil2.isEmpty2(res))
            {
                ToastUtil.show("网络异常，删除会话失败")
                LogUtil.error("${Throwable().stackTrace.get(1).fileName} ${Throwable().stackTrace.get(1).methodName} 网络异常，删除会话失败。会话ID: ${target.sessionVOs[position].sessionId}")
                return@launch
            }
            // A code of 0 means success; every other code takes the failure branch below.
            val code = JsonParseUtil.parseAiSessionDelete(res!!)

            withContext(Dispatchers.Main) {
                if (code == 0) {
                    ToastUtil.show("会话删除成功")
                    // The comparison runs before any state is cleared. Deleting the open session
                    // resets the chat view to its empty, guiding-question state. Deleting another
                    // session clears both session lists and reloads them.
                    val isDeleteCurSession = (target.curSessionId == target.sessionVOs[position].sessionId).apply {
                        if(this)
                        {
                            target.run {
                                curSessionId = ""
                                aiMessageVOs.clear()
                                _chats.adapter?.notifyDataSetChanged()

                                _drawer.closeDrawers()
                                _tip.visibility = View.VISIBLE
                                _guiding_q0.visibility = View.VISIBLE
                                _guiding_q1.visibility = View.VISIBLE
                                _guiding_q2.visibility = View.VISIBLE
                            }
                        }else
                        {
                            target.run {
                                sessionDates.clear()
                                sessionVOs.clear()
                                // The reload runs on the IO dispatcher while the surrounding block
                                // stays on the main thread.
                                withContext(Dispatchers.IO) {
                                    fetchSessions()
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.show("网络异常，删除会话失败")
                    LogUtil.error("${Throwable().stackTrace.get(1).fileName} ${Throwable().stackTrace.get(1).methodName} 网络异常，删除会话失败。会话ID: ${target.sessionVOs[position].sessionId}")
                }
            }
        }
    }

}
