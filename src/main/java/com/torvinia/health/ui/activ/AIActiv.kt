/*
 * Runs the AI chat screen: typed or preset questions go through chat(), which adds the question
 * and a reply placeholder, locks the input and streams the answer into the last list item chunk by
 * chunk until an end marker unlocks it. The drawer lists saved sessions, tapping one loads its
 * newest page of messages, and scrolling to the top fetches older pages of PAGE_SIZE. Both
 * adapters read the activity's lists directly, so each change to aiMessageVOs or sessionVOs is
 * made on the main thread and followed by a notify call. On destroy, speech still playing is
 * stopped and the running request is cancelled.
 */
package com.torvinia.health.ui.activ

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.AiChatApi
import app.health.tag.MediaUtil
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_VO
import com.torvinia.health.vo.AI_SESSION_VO
import io.noties.markwon.Markwon
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call

/** Media-service command: whether speech still playing goes on once the chat closes. */
const val IS_NEED_KEEP_TTS_SPEAK = "IS_NEED_KEEP_TTS_SPEAK"

/** Runs media-service commands on the app's audio player (app.health.tag.MediaUtil). */
object BrowserXApp {
    /**
     * Only the IS_NEED_KEEP_TTS_SPEAK command with the value "false" does anything; any other
     * command or value is ignored.
     */
    fun executeMediaServiceCmd(cmd: String, value: String) {
        // "false" for IS_NEED_KEEP_TTS_SPEAK stops speech that is still playing.
        if (cmd == IS_NEED_KEEP_TTS_SPEAK && value == "false") {
            val player = MediaUtil.getPlayer()
            // A player call that throws IllegalStateException is logged, so stopping speech from
            // onDestroy does not crash the activity.
            try {
                if (player != null && player.isPlaying) player.stop()
            } catch (e: IllegalStateException) {
                LogUtil.error("AIActiv executeMediaServiceCmd: $e")
            }
        }
    }
}

/**
 * The AI chat: a list of questions and streamed replies, preset questions on the start view, and
 * a drawer with the saved sessions (tap to open one, long-press to delete it).
 */
class AIActiv : AppCompatActivity() {

    /**
     * Same object as BrowserXApp, kept as a field so onDestroy calls it through the activity.
     */
    val browserXApp = BrowserXApp

    /** 1: DS chat (the only one chat() asks), 2: BD chat; the history mappers read both. */
    var currentMode = 1
    /**
     * Empty means the next question opens a new session; chat() sends it with the question, and
     * each streamed chunk overwrites it with the session id the server returns.
     */
    var curSessionId = ""
    /**
     * The streaming request of the current question; the send button cancels it while replying,
     * and onDestroy cancels it too.
     */
    var currentCall: Call<*>? = null
    /**
     * Backs MsgAdapter directly: the last item is the reply being streamed, so the callbacks in
     * chat() index it as size - 1.
     */
    var aiMessageVOs: MutableList<AI_MESSAGE_VO> = mutableListOf()
    var sessionVOs: MutableList<AI_SESSION_VO> = mutableListOf()
    /**
     * Distinct creation dates of the loaded sessions, in the order they first appear in
     * sessionVOs.
     */
    var sessionDates: MutableList<String> = mutableListOf()
    /**
     * Page number of the oldest loaded page of the open session; fetchChatHistory resets it to 1
     * and fetchMoreChatHistory asks for the page after it.
     */
    var chatHistoryPageNO = 1
    var hasMoreData = true
    /**
     * Set while an older page loads, so repeated scroll events at the top start only one request.
     */
    var isLoading = false
    var lastReadPos = 0

    lateinit var _drawer: DrawerLayout
    lateinit var _chats: RecyclerView
    lateinit var _sessions: RecyclerView
    lateinit var _tip: View
    lateinit var _guiding_q0: TextView
    lateinit var _guiding_q1: TextView
    lateinit var _guiding_q2: TextView
    lateinit var _input: EditText
    lateinit var _send: TextView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var msgAdapter: MsgAdapter
    lateinit var markwon: Markwon

    /** True while a reply streams: the send button then stops it. */
    private var replying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activ_ai)
        // The Markwon instance is shared: MsgAdapter renders every reply with it.
        markwon = Markwon.builder(this).usePlugin(AIActivLinkConfiguration()).build()

        _drawer = findViewById(R.id.drawer)
        _chats = findViewById(R.id.chats)
        _sessions = findViewById(R.id.sessions)
        _tip = findViewById(R.id.tip)
        _guiding_q0 = findViewById(R.id.guiding_q0)
        _guiding_q1 = findViewById(R.id.guiding_q1)
        _guiding_q2 = findViewById(R.id.guiding_q2)
        _input = findViewById(R.id.input)
        _send = findViewById(R.id.send)

        layoutManager = LinearLayoutManager(this)
        msgAdapter = MsgAdapter(this)
        _chats.layoutManager = layoutManager
        _chats.adapter = msgAdapter
        _sessions.layoutManager = LinearLayoutManager(this)
        _sessions.adapter = SessionAdapter(this)

        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.open_sessions).setOnClickListener { _drawer.openDrawer(_sessions) }
        _guiding_q0.setOnClickListener { lifecycleScope.launch { sendIntroductionMessage() } }
        _guiding_q1.setOnClickListener { lifecycleScope.launch { sendRoseMessage() } }
        _guiding_q2.setOnClickListener { lifecycleScope.launch { sendPromotionMessage() } }
        // The same button sends a question or, while a reply streams, cancels the request; the
        // cancelled call then reports to onError, which unlocks the input.
        _send.setOnClickListener {
            if (replying) {
                currentCall?.cancel()
                return@setOnClickListener
            }
            // The input is trimmed first, so a question made only of spaces reaches the empty
            // check as empty text.
            val content = _input.text.toString().trim()
            if (CommonUtil2.isEmpty2(content)) return@setOnClickListener
            // The field is cleared before chat() runs, because appendQuestion then disables the
            // input until the reply ends.
            _input.setText("")
            chat(content)
        }
        // Sessions load each time the drawer finishes opening, so the list reflects deletions and
        // new sessions.
        _drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                lifecycleScope.launch { handleDrawerOpened() }
            }
        })
        _chats.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling up to the top of a session asks for its older messages.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    lifecycleScope.launch { loadMoreOnScroll() }
                }
            }
        })

        // The AI terms are asked for once; AgreementAIDialog stores the consent.
        if (CommonUtil2.isEmpty2(App.spUtil.getString("AGREED_AI", ""))) {
            DialogManager.instance.showAgreementAIDialog(this)
        }
    }

    /** Locks or unlocks the input while a reply streams; the send button stops the reply. */
    fun toggleInputStatus(enabled: Boolean) {
        // replying is the inverse of enabled, so the send button stops a reply exactly while the
        // input is locked.
        replying = !enabled
        _input.isEnabled = enabled
        _send.text = if (enabled) "发送" else "停止"
    }

    /** Puts the question and a placeholder for its reply at the end of the list. */
    private fun appendQuestion(content: String) {
        toggleInputStatus(false)
        // The guiding row is taken out before the new pair is added, so the question and its
        // placeholder become the last two items.
        msgAdapter.setChatGuidingQuesVisible(false)
        _tip.visibility = View.GONE
        _guiding_q0.visibility = View.GONE
        _guiding_q1.visibility = View.GONE
        _guiding_q2.visibility = View.GONE
        aiMessageVOs.add(AI_MESSAGE_VO(10, AI_MESSAGE_CHAT_DS_SEND_VO(content), null, null, null, null, null))
        // The reply streams into chatDsReceive; the placeholder stands in chatBdReceive, which the stop handlers read.
        aiMessageVOs.add(AI_MESSAGE_VO(11, null, AI_MESSAGE_CHAT_DS_RECEIVE_VO("", "", false), null, AI_MESSAGE_CHAT_BD_RECEIVE_VO("正在思考中...", false), null, null))
        // With 4 items before the question, the list now holds 6 and the insert covers positions 4
        // and 5.
        _chats.adapter?.notifyItemRangeInserted(aiMessageVOs.size - 2, 2)
        _chats.scrollToPosition(aiMessageVOs.size - 1)
    }

    /**
     * Mode 2 selects one model-type string; mode 1 and any other value select the other, and the
     * session and history requests pass it on.
     */
    private fun modelType(): String = if (currentMode == 2) "baidu" else "deepseek"

    /** Loads the saved sessions of this chat mode into sessionVOs and sessionDates. */
    suspend fun fetchSessions() {
        // Suspends until the callback resumes with the body text or null; cancelling the coroutine
        // cancels the HTTP call through the handler.
        val result = suspendCancellableCoroutine<String?> { cont ->
            @Suppress("UNCHECKED_CAST")
            val call = AiChatApi.loadSessionList(modelType(), SessionsCallback(cont)) as Call<ResponseBody>
            cont.invokeOnCancellation(SessionsCancelHandler(call))
        }
        // A null result leaves the current session list and dates as they were.
        if (result == null) return
        val vos = JsonParseUtil.parseAiSessionList(result)
        // The lists are replaced on the main thread because SessionAdapter reads them while
        // binding.
        withContext(Main) {
            sessionVOs.clear()
            sessionVOs.addAll(vos)
            sessionDates.clear()
            // distinct keeps first-seen order, e.g. dates A, A, B give A, B.
            sessionDates.addAll(vos.map { it.createDateStr }.distinct())
            applySessions()
        }
    }

    /** Loads the newest page of a session's messages into aiMessageVOs. */
    suspend fun fetchChatHistory(sessionId: String) {
        // Opening a session always restarts paging at its newest page.
        chatHistoryPageNO = 1
        val result = suspendCancellableCoroutine<String?> { cont ->
            val call = AiChatApi.loadChatHistory(modelType(), sessionId, chatHistoryPageNO.toString(), PAGE_SIZE.toString(), ContinuationResultCallback(cont))
            cont.invokeOnCancellation { call.cancel() }
        }
        // The loading dialog is dismissed whether or not a result came back.
        DialogManager.instance.dismissLoadingDialog()
        if (result == null) return
        val vos = JsonParseUtil.parseAiChatHistoryList(result)
        // A full page suggests more may follow: 20 messages keep hasMoreData true, 13 set it false
        // and stop further paging.
        hasMoreData = vos.size >= PAGE_SIZE
        withContext(Main) { appendChatHistory(vos) }
    }

    /** Puts the next older page of the open session above the shown messages. */
    suspend fun fetchMoreChatHistory() {
        // No request while one is running, after the last page, or before any session is open.
        if (isLoading || !hasMoreData || CommonUtil2.isEmpty2(curSessionId)) return
        isLoading = true
        val result = suspendCancellableCoroutine<String?> { cont ->
            @Suppress("UNCHECKED_CAST")
            val call = AiChatApi.loadChatHistory(modelType(), curSessionId, (chatHistoryPageNO + 1).toString(), PAGE_SIZE.toString(), MoreChatHistoryCallback(cont, this)) as Call<ResponseBody>
            cont.invokeOnCancellation(MoreChatHistoryCancelHandler(call))
        }
        DialogManager.instance.dismissLoadingDialog()
        if (result == null) return
        withContext(Main) {
            val before = aiMessageVOs.size
            applyMoreChatHistory(result)
            // If the page added nothing, paging stops; e.g. with page 3 loaded and page 4 empty,
            // hasMoreData becomes false and chatHistoryPageNO stays 3.
            if (aiMessageVOs.size > before) chatHistoryPageNO++ else hasMoreData = false
        }
        isLoading = false
    }

    /**
     * The messages: questions (10, 20), replies (11, 21) and the guiding-question row (-10) that
     * follows a finished reply. It reads the activity's list on every call.
     */
    class MsgAdapter(private val activ: AIActiv) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /** Shows or removes the guiding-question row at the end of the list. */
        fun setChatGuidingQuesVisible(visible: Boolean) {
            // Entries matched by GuidingQuesVisibleFilter are removed first, so the row is never
            // added twice; visible then appends a fresh -10 item at the end.
            activ.aiMessageVOs.removeAll(GuidingQuesVisibleFilter)
            if (visible) activ.aiMessageVOs.add(AI_MESSAGE_VO(-10, null, null, null, null, null, null))
            // A full refresh is used because the removed rows may sit at any position.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = activ.aiMessageVOs.size

        /**
         * The message mode doubles as the view type, so the same number selects both layout and
         * binding.
         */
        override fun getItemViewType(position: Int): Int = activ.aiMessageVOs[position].mode

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // -10 gets the guiding row and 11 or 21 the reply layout; every other mode, 10 and 20
            // included, falls to the question layout.
            return when (viewType) {
                -10 -> ChatGuidingQuesVH(inflater.inflate(R.layout.item_ai_guiding_ques, parent, false))
                11, 21 -> ReceiveVH(inflater.inflate(R.layout.item_ai_receive, parent, false))
                else -> SendVH(inflater.inflate(R.layout.item_ai_send, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vo = activ.aiMessageVOs[position]
            when (holder) {
                is SendVH -> holder._content.text = vo.chatDsSend?.content ?: vo.chatBdSend?.content
                is ReceiveVH -> {
                    // Thinking text only comes from the streamed part; history items without it
                    // show no thinking block.
                    val thinking = vo.chatDsReceive?.thinking ?: ""
                    // An empty streamed content falls back to the placeholder, so a new reply
                    // shows the thinking placeholder until the first chunk adds text, and the stop
                    // text is only seen when nothing had arrived.
                    val content = vo.chatDsReceive?.content?.ifEmpty { null } ?: vo.chatBdReceive?.content ?: ""
                    holder._thinking.text = thinking
                    holder._thinking.visibility = if (thinking.isEmpty()) View.GONE else View.VISIBLE
                    // Replies are rendered as Markdown through Markwon rather than set as plain
                    // text.
                    activ.markwon.setMarkdown(holder._content, content)
                    // The streamed part decides the copy button when present; only items without
                    // it use the other part's flag, and items with neither hide the button.
                    val showCopy = vo.chatDsReceive?.showCopyBtn ?: vo.chatBdReceive?.showCopyBtn ?: false
                    holder._copy.visibility = if (showCopy) View.VISIBLE else View.GONE
                    // The copied text is the content captured at bind time, which is the full
                    // reply once the end marker has rebound the item.
                    holder._copy.setOnClickListener {
                        val clipboard = activ.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("AI", content))
                        ToastUtil.show("已复制")
                    }
                }
                is ChatGuidingQuesVH -> {
                    // Each preset question gets the holder, so the send helpers can work with the
                    // row that was tapped.
                    holder._q0.setOnClickListener { activ.lifecycleScope.launch { activ.sendGuidingQuestion0(holder) } }
                    holder._q1.setOnClickListener { activ.lifecycleScope.launch { activ.sendGuidingQuestion1(holder) } }
                    holder._q2.setOnClickListener { activ.lifecycleScope.launch { activ.sendGuidingQuestion2(holder) } }
                }
            }
        }

        class SendVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _content: TextView = itemView.findViewById(R.id.content)
        }

        class ReceiveVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _thinking: TextView = itemView.findViewById(R.id.thinking)
            val _content: TextView = itemView.findViewById(R.id.content)
            val _copy: TextView = itemView.findViewById(R.id.copy)
        }

        class ChatGuidingQuesVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _q0: TextView = itemView.findViewById(R.id.q0)
            val _q1: TextView = itemView.findViewById(R.id.q1)
            val _q2: TextView = itemView.findViewById(R.id.q2)
        }
    }

    /** The saved sessions, with the date shown above the first session of each day. */
    class SessionAdapter(private val activ: AIActiv) : RecyclerView.Adapter<SessionAdapter.VH>() {
        override fun getItemCount(): Int = activ.sessionVOs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_session, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val vo = activ.sessionVOs[position]
            // The date shows only where it differs from the previous row: dates A, A, B show at
            // rows 0 and 2 and hide at row 1.
            val firstOfDay = position == 0 || activ.sessionVOs[position - 1].createDateStr != vo.createDateStr
            holder._date.text = vo.createDateStr
            holder._date.visibility = if (firstOfDay) View.VISIBLE else View.GONE
            holder._title.text = vo.title
            holder._title.setOnClickListener {
                // bindingAdapterPosition is read at click time, so the position is current even
                // after rows above were removed.
                activ.lifecycleScope.launch { switchSession(activ, holder.bindingAdapterPosition) }
            }
            holder._title.setOnLongClickListener {
                // Delete is confirmed in a dialog; DeleteSessionCallback gets the activity and the
                // row position read when the long press happens.
                DialogManager.instance.showNormalAlertDialog(activ, "删除会话", "删除后无法恢复，确定删除吗？", DeleteSessionCallback(activ, holder.bindingAdapterPosition))
                // Returning true consumes the long press, so the plain click does not also open
                // the session.
                true
            }
        }

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _date: TextView = itemView.findViewById(R.id.date)
            val _title: TextView = itemView.findViewById(R.id.title)
        }
    }

    companion object {
        /**
         * Page size used for both history requests and for deciding whether more pages exist.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * 销毁
     */
    override fun onDestroy() {
        // Speech still playing is stopped before the activity goes.
        browserXApp.executeMediaServiceCmd(IS_NEED_KEEP_TTS_SPEAK, "false")
        super.onDestroy()
        // The stream's call is cancelled so it stops delivering chunks.
        currentCall?.cancel()
    }

    /**
     * 请求聊天
     */
    fun chat(content: String) {
        // The question and placeholder are added before the request starts, so every callback
        // finds the reply as the last item.
        appendQuestion(content)
        currentCall = AiChatApi.askQuestion(
            "https://health.example/ai/deepseek/chat",
            curSessionId,
            content,
            object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                    // A cancel from the stop button or onDestroy is not shown as a network error.
                    if (currentCall?.isCanceled() == true && t.message == "Canceled") {
                        // The Throwable's frame at index 1 is the caller of onError, so the log
                        // names that file and method.
                        LogUtil.info("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} 调用被取消，不提示网络错误")
                        lifecycleScope.launch(Main) {
                            // The placeholder is swapped for the stop text only while it still
                            // reads the thinking text, so a reply stopped after some chunks keeps
                            // what arrived.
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
                        // A real failure writes the network error string into the streamed
                        // content, which then shows instead of the placeholder.
                        lifecycleScope.launch(Main) {
                            aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
                                chatDsReceive = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.copy(content = getString(R.string.network_error))
                            )
                            _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)

                            toggleInputStatus(true)

                            LogUtil.error("AIActiv chat 错误: $t")
                        }
                    }
                }

                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Main) {
                        // The end marker arrives as an ordinary result string; it unlocks input,
                        // shows the copy button and adds the guiding row, and no parsing follows.
                        if (result == "RETROFIT_UTIL_STREAM_SSE_END") {
                            toggleInputStatus(true)

                            aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
                                chatDsReceive = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.copy(
                                    showCopyBtn = true,
                                )
                            )
                            _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)

                            // The guiding row is added after the reply is finalized, so it lands
                            // below it as the new last item.
                            msgAdapter.setChatGuidingQuesVisible(true)

                            return@launch
                        }

                        // Parsing stays on the main thread, so chunks and the end marker are
                        // applied in arrival order. Each chunk overwrites curSessionId so the next
                        // question continues the same session; an unparsable chunk resets it to an
                        // empty string.
                        val aiSSEVO = run {
                            val aiChatSSEVO = JsonParseUtil.parseAiSseVo(result)
                            curSessionId = aiChatSSEVO?.sessionId ?: ""
                            aiChatSSEVO
                        }

                        if (aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.thinking == "正在思考中...")
                            aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
                                chatDsReceive = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.copy(
                                    thinking = "",
                                )
                            )
                        // Chunks are appended in arrival order, e.g. "ab" + "c" gives "abc". A
                        // null chunk field appends nothing. The copy button stays hidden
                        // until the end marker.
                        aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
                            chatDsReceive = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.copy(
                                thinking = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.thinking + (aiSSEVO?.reasoningContent ?: ""),
                                content = aiMessageVOs[aiMessageVOs.size - 1].chatDsReceive?.content + (aiSSEVO?.content ?: ""),
                                showCopyBtn = false
                            )
                        )
                        // Only the last row is redrawn for each chunk, not the whole list.
                        _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)
                    }
                }
            }
        )

    }

}
