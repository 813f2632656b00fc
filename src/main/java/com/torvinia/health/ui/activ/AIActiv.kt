package com.torvinia.health.ui.activ

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.AiChatApi
import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.LogUtil
import com.torvinia.health.R
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AIActiv : AppCompatActivity() {

    /**
     * 销毁
     */
    override fun onDestroy() {
        browserXApp.executeMediaServiceCmd(IS_NEED_KEEP_TTS_SPEAK, "false")
        super.onDestroy()
        currentCall?.cancel()
    }

    /**
     * 请求聊天
     */
    private fun chat(content: String) {
        // The call is kept so onDestroy can cancel a reply still streaming; that cancellation
        // arrives in onError below.
        currentCall = AiChatApi.askQuestion(
            "https://health.example/ai/deepseek/chat",
            curSessionId,
            content,
            object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                    // A cancelled call shows a stop notice instead of the network-error text.
                    if (currentCall?.isCanceled() == true && t.message == "Canceled") {
                        LogUtil.info("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} 调用被取消，不提示网络错误")
                        lifecycleScope.launch(Main) {
                            // The last list entry is the reply being built, so the list must not
                            // be empty here.
                            val aiChatBdReceive = aiMessageVOs[aiMessageVOs.size - 1].chatBdReceive
                            // Only the untouched placeholder is replaced; any text already
                            // received is kept.
                            if (aiChatBdReceive?.content == "正在思考中...")
                                aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
                                    chatBdReceive = aiChatBdReceive?.copy(
                                        content = "已停止回复",
                                    )
                                )
                            _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)

                            toggleInputStatus(true)
                        }
                    } else if (currentCall?.isCanceled() == true) {
                        LogUtil.info("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} 调用被取消，不提示网络错误")
                        lifecycleScope.launch(Main) {
                            val aiChatBdReceive = aiMessageVOs[aiMessageVOs.size - 1].chatBdReceive
                            if (aiChatBdReceive?.content == "正在思考中...")
                                aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
                                    chatBdReceive = aiChatBdReceive?.copy(
                                        content = "已停止回复",
                                    )
                                )
                            _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)

                            toggleInputStatus(true)
                        }
                    } else {
                        lifecycleScope.launch(Main) {
                            aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
                                chatBdReceive = aiMessageVOs[aiMessageVOs.size - 1].chatBdReceive?.copy(content = getString(R.string.network_error))
                            )
                            _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)

                            toggleInputStatus(true)

                            LogUtil.error("AIActiv chat 错误: $t")
                        }
                    }
                }

                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Main) {
                        // This marker ends the stream. It is handled before parsing, so it is
                        // never read as JSON, and the return skips the append step.
                        if (result == "RETROFIT_UTIL_STREAM_SSE_END") {
                            toggleInputStatus(true)

                            aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
                                chatDsReceive = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.copy(
                                    showCopyBtn = true,
                                )
                            )
                            _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)

                            msgAdapter.setChatGuidingQuesVisible(true)

                            return@launch
                        }

                        // Parsing runs off the main thread. Each chunk overwrites curSessionId so
                        // the next question continues the same session; an unparsable chunk resets
                        // it to an empty string.
                        val aiSSEVO = withContext(IO) {
                            val aiChatSSEVO = JsonParseUtil.parseAiSseVo(result)
                            curSessionId = aiChatSSEVO?.sessionId ?: ""
                            aiChatSSEVO
                        }

                        // The placeholder is cleared first so the first chunk does not follow it.
                        if (aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.thinking == "正在思考中...")
                            aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
                                chatDsReceive = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.copy(
                                    thinking = "",
                                )
                            )
                        // Chunks are appended in arrival order, e.g. "ab" + "c" gives "abc". A
                        // null chunk field appends the text "null". The copy button stays hidden
                        // until the end marker.
                        aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
                            chatDsReceive = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.copy(
                                thinking = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.thinking + aiSSEVO?.reasoningContent,
                                content = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.content + aiSSEVO?.content,
                                showCopyBtn = false
                            )
                        )
                        _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)
                    }
                }
            }
        )

    }

}
