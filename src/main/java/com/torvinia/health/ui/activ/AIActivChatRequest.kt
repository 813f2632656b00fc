/*
 * Streams an AI chat reply into the last entry of aiMessageVOs. requestChat sends the question and
 * keeps the returned call in currentCall, which the error path reads to tell a cancellation from a
 * real failure. Each success result is either one stream chunk or an end marker. Both are handled
 * in main-thread coroutines that rebuild the last message with copy and notify the adapter for
 * that position.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.AiChatApi
import app.net.ApiClient
import app.util.LogUtil
import com.torvinia.health.vo.AI_SSE_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun AIActiv.requestChat(content: String) {
    // onError reads currentCall.isCanceled to choose between the two cancel branches and the
    // network error message.
    currentCall = AiChatApi.askQuestion(
        apiUrl = "https://service.example/api/ai/baidu/qf/chat",
        sessionId = curSessionId,
        message = content,
        callback = object : ApiClient.ResultCallback {

            override fun onError(t: Throwable) {
                // A cancelled call whose error message is exactly "Canceled" goes to
                // markCancelled. Any other error on a cancelled call falls to the silent branch
                // below.
                if (currentCall?.isCanceled == true && t.message == "Canceled") {
                    LogUtil.info(Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName + " 调用被取消，且 t.message == Canceled，不提示网络错误")
                    lifecycleScope.launch(Dispatchers.Main) { markCancelled() }
                    return
                }
                if (currentCall?.isCanceled == true) {
                    LogUtil.info(Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName + " 调用被取消，不提示网络错误")
                    lifecycleScope.launch(Dispatchers.Main) { markCancelledSilently() }
                    return
                }
                lifecycleScope.launch(Dispatchers.Main) {
                    showNetworkError(t)
                }
            }

            override fun onSuccess(result: String) {
                lifecycleScope.launch(Dispatchers.Main) {

                    // The end marker arrives as an ordinary result string and adds no text. It
                    // re-enables input, shows the copy button and reveals the guiding questions.
                    if (result == "RETROFIT_UTIL_STREAM_SSE_END") {
                        toggleInputStatus(true)
                        // Assumes aiMessageVOs is not empty, since index size - 1 is the reply
                        // being streamed.
                        aiMessageVOs[aiMessageVOs.size - 1] =
                            aiMessageVOs[aiMessageVOs.size - 1].copy(
                                chatBdReceive = aiMessageVOs[aiMessageVOs.size - 1].chatBdReceive?.copy(
                                    showCopyBtn = true
                                )
                            )
                        _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)
                        msgAdapter.setChatGuidingQuesVisible(true)
                        return@launch

                    }

                    // Starts as null, so parseSseChunk gets no earlier parsed value for this
                    // result.
                    var aiSSE: AI_SSE_VO? = null
                    // Chunk parsing runs here, in arrival order, before the next chunk is handled.
                    run {
                        aiSSE = parseSseChunk(aiSSE, result)
                    }

                    // Drop the placeholder shown while waiting for the first chunk
                    if (aiMessageVOs[aiMessageVOs.size - 1].chatBdReceive?.content == "正在思考中...")
                        aiMessageVOs[aiMessageVOs.size - 1] =
                            aiMessageVOs[aiMessageVOs.size - 1].copy(
                                chatBdReceive = aiMessageVOs[aiMessageVOs.size - 1].chatBdReceive?.copy(
                                    content = ""
                                )
                            )

                    // Appends the chunk to the text built so far, e.g. "Hel" plus the chunk "lo"
                    // gives "Hello". The copy button stays hidden until the end marker.
                    aiMessageVOs[aiMessageVOs.size - 1] =
                        aiMessageVOs[aiMessageVOs.size - 1].copy(
                            chatBdReceive = aiMessageVOs[aiMessageVOs.size - 1].chatBdReceive?.copy(
                                content = aiMessageVOs[aiMessageVOs.size - 1].chatBdReceive?.content + aiSSE?.content,
                                showCopyBtn = false
                            )
                        )
                    _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)

                }
            }
        }
    )
}
