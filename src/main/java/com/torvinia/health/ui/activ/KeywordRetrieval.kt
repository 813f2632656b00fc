/*
 * Streams the user's text and session id to a keyword-retrieval endpoint and concatenates each
 * chunk's content into the shared resJson buffer. On the end marker it cuts out the outermost
 * braces, reads the keyword array and passes the first keyword to AiChatApi.searchProducts. Every
 * outcome (items found, nothing found, no keyword, bad JSON) is written into the
 * knowledgeIndexReceive of the last entry in activ.aiMessageVOs. Adapter refreshes and restore
 * helpers are posted to the main dispatcher through the activity's lifecycleScope.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.AiChatApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * resJson is owned by the caller and is never cleared here, so text left from an earlier use would
 * be parsed along with the new stream.
 */
class KeywordRetrieval(private val activ: AIActiv, private val content: String, private val resJson: Ref.ObjectRef<String>) {
    fun run(){
        // 调用 AI 服务
        activ.currentCall = AiChatApi.askQuestion("http://203.0.113.19:8000/retrieve_keywords", activ.curSessionId, content, object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                // onSuccess fires for each streamed chunk and then once more with the end marker
                // string, which triggers parsing.
                if (result != "RETROFIT_UTIL_STREAM_SSE_END") {
                    // Each chunk must be a JSON object with a content key, because JSONObject.get
                    // throws when the key is absent.
                    resJson.element += JSONObject(result).get("content")
                } else {
                    // Surrounding text is tolerated by taking the span from the first '{' to the
                    // last '}'. For example, 'ok {"keyword":["a"]} done' yields {"keyword":["a"]}.
                    val start = resJson.element.indexOf('{')
                    val end = resJson.element.lastIndexOf('}')
                    // Fails when there is no '{', when the last '}' comes before it, or when the
                    // span is not an object whose keyword is a JSONArray. runCatching also catches
                    // the cast failure.
                    if (start == -1 || end < start || runCatching { JSONObject(resJson.element.substring(start, end + 1)).get("keyword") as JSONArray }.isFailure) {
                        LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} AI 返回内容 json 格式出错: ${resJson.element}")
                        activ.toggleInputStatus(true)
                        // Each outcome replaces the last message with a copy carrying the reply
                        // text. A null knowledgeIndexReceive stays null, and an empty aiMessageVOs
                        // makes the index -1 and throws.
                        activ.aiMessageVOs[activ.aiMessageVOs.size - 1] = activ.aiMessageVOs[activ.aiMessageVOs.size - 1].copy(
                            knowledgeIndexReceive = activ.aiMessageVOs[activ.aiMessageVOs.size - 1].knowledgeIndexReceive?.copy(
                                resultJson = "网络连接格式错误，请重新尝试。可以问我竹叶黄酮、络棠、瑙珞清、松花粉、钙奶粉、蛹虫草等内容哦"
                            )
                        )
                        // The list edit runs on the callback's thread, and only the restore is
                        // posted to the main dispatcher.
                        activ.lifecycleScope.launch(Dispatchers.Main) {
                            restoreAfterJsonError(activ)
                        }
                    } else {
                        val contentJson = resJson.element.substring(start, end + 1)
                        val jsonObject = JSONObject(contentJson)
                        val array = jsonObject.get("keyword") as JSONArray
                        // Only the first keyword is searched. An empty array gets the
                        // not-understood reply below.
                        if (array.length() > 0) {
                            // 从 JSON 数组中获取第一个关键词
                            val keyword = array.get(0).toString()
                            // 关键词查询资料
                            AiChatApi.searchProducts(keyword, object : ApiClient.ResultCallback {
                                override fun onSuccess(result: String) {
                                    // The parsed list replaces activ.aiKnowledgeIndexVOs before
                                    // the empty check, so it is overwritten even when nothing is
                                    // found.
                                    activ.aiKnowledgeIndexVOs = JsonParseUtil.parseAiKnowledgeItemList(result)
                                    if (!CommonUtil2.isEmpty2(activ.aiKnowledgeIndexVOs)) {
                                        activ.aiMessageVOs[activ.aiMessageVOs.size - 1] = activ.aiMessageVOs[activ.aiMessageVOs.size - 1].copy(
                                            knowledgeIndexReceive = activ.aiMessageVOs[activ.aiMessageVOs.size - 1].knowledgeIndexReceive?.copy(
                                                resultJson = "为您找到如下资料：",
                                                aiKnowledgeItemVOs = activ.aiKnowledgeIndexVOs
                                            )
                                        )
                                        activ.lifecycleScope.launch(Dispatchers.Main) {
                                            refreshKnowledgeItems(activ)
                                        }
                                    } else {
                                        activ.toggleInputStatus(true)
                                        activ.aiMessageVOs[activ.aiMessageVOs.size - 1] = activ.aiMessageVOs[activ.aiMessageVOs.size - 1].copy(
                                            knowledgeIndexReceive = activ.aiMessageVOs[activ.aiMessageVOs.size - 1].knowledgeIndexReceive?.copy(
                                                resultJson = "系统内没有查询到相关的资料呢，可以尝试问问其他的，比如竹叶黄酮、络棠、瑙珞清、松花粉、钙奶粉、蛹虫草哦"
                                            )
                                        )
                                        activ.lifecycleScope.launch(Dispatchers.Main) {
                                            activ._chats.adapter?.notifyItemChanged(activ.aiMessageVOs.size - 1)
                                            activ.toggleInputStatus(true)
                                        }
                                    }
                                }

                                // A failed product search gets the same restore as a failed
                                // stream.
                                override fun onError(t: Throwable) {
                                    LogUtil.error("AIActiv searchProducts 错误: $t")
                                    activ.lifecycleScope.launch(Dispatchers.Main) {
                                        restoreAfterError(activ)
                                    }
                                }
                            })
                        } else {
                            activ.toggleInputStatus(true)
                            activ.aiMessageVOs[activ.aiMessageVOs.size - 1] = activ.aiMessageVOs[activ.aiMessageVOs.size - 1].copy(
                                knowledgeIndexReceive = activ.aiMessageVOs[activ.aiMessageVOs.size - 1].knowledgeIndexReceive?.copy(
                                    resultJson = "没有理解您需要查询什么资料呢，可以问我竹叶黄酮、络棠、瑙珞清、松花粉、钙奶粉、蛹虫草等内容哦"
                                )
                            )
                            activ.lifecycleScope.launch(Dispatchers.Main) {
                                activ._chats.adapter?.notifyItemChanged(activ.aiMessageVOs.size - 1)
                                activ.toggleInputStatus(true)
                            }
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                // A cancelled current call whose message is exactly "Canceled" selects
                // restoreAfterCancel. Any other message on a cancelled call selects
                // restoreAfterCancelOther.
                if (activ.currentCall != null && activ.currentCall!!.isCanceled && e.message == "Canceled") {
                    LogUtil.info("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} 调用被取消，不提示网络错误")
                    activ.lifecycleScope.launch(Dispatchers.Main) {
                        restoreAfterCancel(activ)
                    }
                } else if (activ.currentCall != null && activ.currentCall!!.isCanceled) {
                    LogUtil.info("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} 调用被取消，不提示网络错误")
                    activ.lifecycleScope.launch(Dispatchers.Main) {
                        restoreAfterCancelOther(activ)
                    }
                } else {
                    // Reached when there is no current call or it was not cancelled.
                    LogUtil.error("AIActiv chat 错误: $e")
                    activ.lifecycleScope.launch(Dispatchers.Main) {
                        restoreAfterError(activ)
                    }
                }
            }
        })

    }
}
