/*
 * Runs a home screen tab that shows a colour-themed header, a four-column quick-access grid, a
 * course list, a daily tip card with spoken playback, the first news headline and an unread-notice
 * badge. onViewCreated sets the layout, binds the views, wires the click handlers, then starts
 * loading, and the notice badge is fetched again each time the view reaches RESUMED. Network
 * results arrive through ApiClient callbacks and are written straight into the bound views, so the
 * view fields must be set before any fetch starts. Spoken playback chains a token request, an
 * audio download and MediaUtil, and the tap handler and onPause both act on the player MediaUtil
 * returns.
 */
package com.torvinia.health.news.v6.ui.frag

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.NewsApi
import app.api.NoticeApi as NoticesApi
import app.api.VoiceTokenApi
import app.net.ApiClient
import app.util.ActivityManager
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.MediaUtil
import app.util.PermissionUtil
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsGroup1
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.activ.HomeActiDetailActiv
import com.torvinia.health.news.v6.ui.activ.MyHealthSchemeActiv
import com.torvinia.health.news.v6.ui.activ.NewsWebDetailActivity
import com.torvinia.health.news.v6.ui.activ.NoticesActiv
import com.torvinia.health.news.v6.ui.activ.SearchActiv
import com.torvinia.health.news.v6.ui.dialog.HomeActiDialog
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.HomeActiUtils
import com.torvinia.health.news.v6.util.QuickAccessClickUtils
import com.torvinia.health.news.v6.util.view.OnSingleClickListener
import com.torvinia.health.news.v6.vo.HEALTH_VO
import com.torvinia.health.news.v6.vo.NEWS_VO
import com.torvinia.health.news.v6.vo.QUICK_VO
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.activ.AIActiv
import com.torvinia.health.ui.activ.DailyTipActivity
import com.torvinia.health.ui.activ.VideoPlayActivity
import com.torvinia.health.ui.dialog.DialogManager
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import okhttp3.OkHttpClient
import app.net.ServerSetting
import okhttp3.Request

/**
 * The lateinit view fields below are only valid after _initViewElements has run, so any method
 * that touches them must not be called before onViewCreated.
 */
class HomeSixFrag : BaseFrag() {

    private lateinit var _bg_top: ImageView
    private lateinit var _all_course: TextView
    private lateinit var _bg_home_head_ai_icon: ImageView
    private lateinit var _home_health_tv: TextView
    private lateinit var _home_auio_bg: View
    private lateinit var _find_view_bg: View
    private lateinit var _bg_home_head_day_bg: View
    private lateinit var _tip: TextView
    private lateinit var _notice_point: TextView
    private lateinit var _notice: ImageView
    private lateinit var _icon_home_acti_small: ImageView


    /**
     * Holds the first item of the latest news response; stays null until a fetch returns a
     * non-empty list, and the headline tap does nothing while it is null.
     */
    var currentNews: NEWS_VO? = null  //健康资讯 当前新闻

    /**
     * Receives one of the two three-entry colour arrays chosen in setColorMode; it keeps its
     * previous contents if the stored mode name is unknown.
     */
    private val colorMode: App.VariableStore = App.VariableStore()
    /**
     * Read directly by QuickAccessAdapter at count and bind time, so the grid always reflects
     * whatever list is assigned here at that moment.
     */
    var quickAccessVOs: List<QUICK_VO> = ArrayList()
    var courseVOs: List<HEALTH_VO> = ArrayList()

    /**
     * Internal rather than private so that code outside the class body in this package can fill
     * these views.
     */
    internal lateinit var _quick_access: RecyclerView
    internal lateinit var _courses_list: RecyclerView

    internal lateinit var _bg_home_head_img: ImageView
    internal lateinit var _bg_home_head_content: TextView
    internal lateinit var _bg_home_head_detail: TextView

    /**
     * Every lookup goes through requireView(), so this must run after the fragment view exists and
     * after setContentView2Base has put the layout in place.
     */
    private fun _initViewElements() {
        _bg_top = requireView().findViewById(ViewIds.e0)
        _quick_access = requireView().findViewById(ViewIds.F9)
        _all_course = requireView().findViewById(ViewIds.y)
        _courses_list = requireView().findViewById(ViewIds.H1)
        _bg_home_head_ai_icon = requireView().findViewById(ViewIds.Z)
        _bg_home_head_content = requireView().findViewById(ViewIds.a0)
        // The spoken tip is the tip text shown in the head card.
        _tip = _bg_home_head_content
        _home_auio_bg = requireView().findViewById(ViewIds.l4)
        _bg_home_head_img = requireView().findViewById(ViewIds.d0)
        _bg_home_head_detail = requireView().findViewById(ViewIds.c0)
        _bg_home_head_day_bg = requireView().findViewById(ViewIds.b0)
        _find_view_bg = requireView().findViewById(ViewIds.l3)
        _home_health_tv = requireView().findViewById(ViewIds.m4)
        _notice = requireView().findViewById(ViewIds.E7)
        _notice_point = requireView().findViewById(ViewIds.I7)
        _icon_home_acti_small = requireView().findViewById(ViewIds.I4)
    }


    /**
     * setColorMode runs first so colorMode holds a palette before anything else is set up;
     * isHomeActiShow runs last because it may open a dialog.
     */
    private fun _initView() {
        setColorMode()
        // 注册点击事件监听器
        _all_course.setOnClickListener(listener)

        _bg_home_head_ai_icon.setOnClickListener(listener)
        _bg_home_head_day_bg.setOnClickListener(listener)
        _find_view_bg.setOnClickListener(listener)
        _home_health_tv.setOnClickListener(listener)
        _notice.setOnClickListener(listener)
        _icon_home_acti_small.setOnClickListener(listener)

        // The adapter holds the fragment only weakly and reads quickAccessVOs on demand, so it
        // needs no data of its own.
        _quick_access.setAdapter(QuickAccessAdapter(this@HomeSixFrag))
        _quick_access.setLayoutManager(GridLayoutManager(this@HomeSixFrag.mContext, 4))
        // Turning off nested scrolling lets the grid scroll with its parent instead of on its own.
        _quick_access.setNestedScrollingEnabled(false)

        paddingNavigation(_courses_list)

        // The 1500 ms single-click window stops rapid taps from starting several token and audio
        // requests at once. With no player yet, the whole fetch-and-play chain runs on the IO
        // dispatcher; with a player, the tap only toggles pause and resume.
        _home_auio_bg.setOnClickListener(object : OnSingleClickListener(1500) {
            override fun onSingleClick(v: View) {
                val mediaPlayer: MediaPlayer? = MediaUtil.getMediaPlayer()
                if (mediaPlayer == null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        playTTSAudio()
                    }
                } else {
                    val isPlaying: Boolean = mediaPlayer.isPlaying
                    if (isPlaying) {
                        LogUtil.error("HomeFrag isPlaying  :: $isPlaying")
                        mediaPlayer.pause()
                    } else {
                        mediaPlayer.start()
                    }
                }


            }
        })

        // The tip dialog is only requested for a logged-in user; taps from a guest are ignored
        // silently.
        _bg_home_head_content.setOnClickListener(object : OnSingleClickListener(800) {
            override fun onSingleClick(v: View) {
                if (App.isLogin()) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        showTipDialog()
                    }
                }
            }
        })

        // Decides on each view creation whether to pop the activity dialog, show the small
        // activity icon or hide it.
        isHomeActiShow()
    }

    /**
     * Routes taps by view id. The daily tip, AI and course scheme branches open their screen only
     * when App.isLogin() is true; notices and search open for anyone, and the headline opens only
     * once a news item has been loaded.
     */
    private val listener = View.OnClickListener { v ->
        val id = v.id //通过view 获取id
        //判断id 让他执行相应的操作
        if (id == ViewIds.Fa) {
            App.isLogin()
        } else if (id == ViewIds.E7) {
            var intent = Intent(this@HomeSixFrag.mContext, NoticesActiv::class.java)
            startActivity(intent)
        } else if (id == ViewIds.Pc) {
            if (App.isLogin()) {
                checkAndRequestPermissions(arrayOf<String>(), object : PermissionUtil.PermissionCallback {
                    override fun getGoSetting(): Boolean = true
                    override fun onPermissionsGranted() {}
                    override fun onPermissionsNotGranted(rationalePermissions: List<String>, settingsPermissions: List<String>) {
                        QyToast.showText(mContext, "请开启相关权限")
                    }
                })
            }
        } else if (id == ViewIds.b0) {//每日一知
            if (App.isLogin()) {
                // The event name comes from a string resource, so it can be changed without
                // touching this code.
                val appClickEvent = resources.getString(ResourceIdsSecondary.O)
                ActivityManager.trackEvent(appClickEvent) //埋点
                var intent = Intent(mContext, DailyTipActivity::class.java)
                startActivity(intent)
            }
        } else if (id == ViewIds.Z) {
            if (App.isLogin()) {
                var intent = Intent(mContext, AIActiv::class.java)
                startActivity(intent)
            }
        } else if (id == ViewIds.y) {
            if (App.isLogin()) {
                var intent = Intent(mContext, MyHealthSchemeActiv::class.java)
                startActivity(intent)
            }

        } else if (id == ViewIds.l3) {
            val findIntent = Intent(mContext, SearchActiv::class.java)
            mContext.startActivity(findIntent)
        } else if (id == ViewIds.m4) {
            currentNews?.let { tranActiv(it) }
        } else if (id == ViewIds.I4) {
            showHomeActiDialog()
        }
    }

    /**
     * 获取阿里云TTS认证令牌
     */
    private suspend fun fetchAliTTSToken(): String {
        // Turns the callback-style token request into a suspend call. Each failure path resumes
        // with an empty string instead of throwing, and every resume checks isActive so a
        // cancelled caller is not resumed a second time.
        return suspendCancellableCoroutine { continuation ->
            VoiceTokenApi.fetchToken(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    if (!CommonUtil2.isEmpty2(result)) {
                        // The token field is pulled out of the response first, then the Id field
                        // is read from that token value; that Id is what is returned as the token.
                        val token = JsonParseUtil.extractField("Token", result)
                        if (CommonUtil.isStringEmpty(token)) {
                            val id = JsonParseUtil.extractField("Id", token)
                            if (CommonUtil2.isEmpty2(id)) {
                                if (continuation.isActive) {
                                    continuation.resume("")
                                }
                                return
                            }
                            if (continuation.isActive) {
                                continuation.resume(id)
                            }
                        } else {
                            if (continuation.isActive) {
                                continuation.resume("")
                            }
                        }
                    } else {
                        if (continuation.isActive) {
                            continuation.resume("")
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil.error("HomeFrag fetchAliTTSToken onError :: $e")
                    if (continuation.isActive) {
                        continuation.resume("")
                    }
                }
            })
        }

    }

    /**
     * 获取TTS音频文件
     */
    private suspend fun fetchTTSAudio(token: String): ByteArray? {
        // An empty token ends the chain early; the loading dialog is dismissed here because the
        // request below will not run.
        if (CommonUtil2.isEmpty2(token)) {
            DialogManager.instance.dismissLoadingDialog()
            LogUtil.error("TipDialog fetchTTSAudio TTSToken 为空：$token")
            return null
        }

        val serverUrl = "https://nls-gateway-cn-shanghai.aliyuncs.com/stream/v1/tts"
        val appkey = "YOUR_ALIYUN_APPKEY"
        var encodedText: String? = ""
        try {
            // URLEncoder produces form encoding, so three substitutions follow to turn it into
            // plain percent encoding. For example "a b*~" encodes to "a+b*%7E" and then becomes
            // "a%20b%2A~". If encoding throws, encodedText stays empty and the request is still
            // sent with an empty text parameter.
            val text = withContext(Dispatchers.IO) {
                java.net.URLEncoder.encode(_tip.text.toString(), "UTF-8")
            }
            encodedText = text.replace("+", "%20")
            encodedText = encodedText.replace("*", "%2A")
            encodedText = encodedText.replace("%7E", "~") // 替换波浪线
        } catch (e: java.io.UnsupportedEncodingException) {
            DialogManager.instance.dismissLoadingDialog()
            e.printStackTrace()
            LogUtil.error("TipDialog getTTSAudio: URLEncoder 编码文本时出错")
        }
        // Only the text is encoded; the token and appkey are appended as they are. The query asks
        // for mp3 output at a 16000 Hz sample rate with a fixed voice.
        var url = serverUrl
        url = "$url?appkey=$appkey"
        url = "$url&token=$token"
        url = "$url&text=$encodedText"
        url = "$url&format=mp3"
        url = "$url&voice=aibao"
        url = "$url&sample_rate=16000"

        // A new client is built on each call, with the shared ServerSetting interceptor and 10
        // second connect and read timeouts.
        val client = OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor)
            .connectTimeout(10.toLong(), java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(10.toLong(), java.util.concurrent.TimeUnit.SECONDS)
            .build()
        val request = Request.Builder()
            .url(url)
            .get()
            .build()

        try {
            // execute() blocks the calling thread; this is only safe because the tap handler
            // starts playTTSAudio on Dispatchers.IO.
            val response = client.newCall(request).execute()
            val responseByte = if (response.body != null) response.body!!.bytes() else null
            // A reply counts as audio only when Content-Type is exactly "audio/mpeg" and the body
            // is non-empty, so a JSON error body or a missing header leads to the rate-limit toast
            // and a null result.
            if ("audio/mpeg" != response.header("Content-Type") || CommonUtil2.isEmpty2(responseByte)) {
                LogUtil.error("TipDialog getTTSAudio: 音频请求返回结果不成功")
                LogUtil.error("可能原因：\n1. 网络请求不成功\n2. 网络请求成功，但 ContentType 为 null 或 \"application/json\"")
                LogUtil.error("Content-Type: " + response.header("Content-Type"))
                // The toast is shown on the main dispatcher because this code runs on an IO
                // thread.
                withContext(Dispatchers.Main) {
                    showTtsTooFrequentToast()
                }

                return null
            }

            return responseByte
        } catch (e: java.io.IOException) {
            e.printStackTrace()
            LogUtil.info("TipDialog getTTSAudio: 音频请求方法报错")
            return null
        } finally {
            DialogManager.instance.dismissLoadingDialog()
        }
    }

    /**
     * Each of the four IO child jobs runs concurrently; getNewData and getNotices are called on
     * the scope's main dispatcher and only start their callbacks. The returned Job completes once
     * the child coroutines finish, but it does not wait for those two callbacks.
     */
    internal fun refreshData(): Job {

        // 刷新数据
        return lifecycleScope.launch {
            launch(Dispatchers.IO) {
                refreshDataSignIn(this@HomeSixFrag)
            }
            launch(Dispatchers.IO) {
                refreshDataJingang(this@HomeSixFrag)
            }

            launch(Dispatchers.IO) {
                refreshDataCourses(this@HomeSixFrag)
            }

            launch(Dispatchers.IO) {
                refreshTipHeader()
            }
            getNewData()
            getNotices()
        }


    }

    /**
     * Each palette holds two raw values taken from ResourceIdsGroup3 and a third resolved through
     * getColor. The mode name comes from the "COLOR_MODE" preference and defaults to "ORANGE" when
     * nothing is stored.
     */
    private fun setColorMode() {
        // 定义变量
        val color1: Int = com.torvinia.health.ResourceIdsGroup3.n
        val color2: Int = com.torvinia.health.ResourceIdsGroup3.N
        val color3: Int = resources.getColor(com.torvinia.health.ResourceIdsGroup1.u, null)
        val ORANGE = intArrayOf(color1, color2, color3)

        val color_primary: Int = com.torvinia.health.ResourceIdsGroup3.k
        val color_secondary: Int = com.torvinia.health.ResourceIdsGroup3.w
        val color_other: Int = resources.getColor(com.torvinia.health.ResourceIdsGroup1.r, null)
        val GREEN = intArrayOf(color_primary, color_secondary, color_other)

        // 获取颜色模式配置
        val colorModeName = App.spUtil.getString("COLOR_MODE", "ORANGE")

        // 根据颜色模式配置使用对应的颜色值
        when (colorModeName) {
            "ORANGE" -> {
                // 应用橙色相关设置

                colorMode.setVariables(ORANGE)
            }

            "GREEN" -> {
                // 应用绿色相关设置

                colorMode.setVariables(GREEN)
            }

            else -> {
                // 错误处理，配置不被识别
                LogUtil.warn("MainFrag setColorMode: 颜色模式配置错误，没有找到" + colorModeName + "的颜色配置")
            }
        }
    }

    // 静态内部类，避免内存泄漏
    class QuickAccessAdapter(homeFrag: HomeSixFrag) :
        RecyclerView.Adapter<QuickAccessAdapter.ViewHolder>() {
        /**
         * A weak reference lets the fragment be collected while the adapter is still alive; after
         * that, getItemCount reports 0 and binds are skipped.
         */
        private val targetRef: WeakReference<HomeSixFrag>

        init {
            this.targetRef = WeakReference<HomeSixFrag>(homeFrag)
        }

        /**
         * Called when RecyclerView needs a new [ViewHolder] of the given type to represent
         * an item.
         *
         *
         * This new ViewHolder should be constructed with a new View that can represent the items
         * of the given type. You can either create a new View manually or inflate it from an XML
         * layout file.
         *
         *
         * The new ViewHolder will be used to display items of the adapter using
         * [.onBindViewHolder]. Since it will be reused to display
         * different items in the data set, it is a good idea to cache references to sub views of
         * the View to avoid unnecessary [View.findViewById] calls.
         *
         * @param parent The ViewGroup into which the new View will be added after it is bound to
         * an adapter position.
         * @param viewType The view type of the new View.
         *
         * @return A new ViewHolder that holds a View of the given view type.
         * @see .getItemViewType
         * @see .onBindViewHolder
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(ResourceIdsPrimary.D3, parent, false)
            return ViewHolder(itemView)
        }

        /**
         * Called by RecyclerView to display the data at the specified position. This method should
         * update the contents of the [ViewHolder.itemView] to reflect the item at the given
         * position.
         *
         *
         * Note that unlike [android.widget.ListView], RecyclerView will not call this method
         * again if the position of the item changes in the data set unless the item itself is
         * invalidated or the new position cannot be determined. For this reason, you should only
         * use the `position` parameter while acquiring the related data item inside
         * this method and should not keep a copy of it. If you need the position of an item later
         * on (e.g. in a click listener), use [ViewHolder.getBindingAdapterPosition] which
         * will have the updated adapter position.
         *
         * Override [.onBindViewHolder] instead if Adapter can
         * handle efficient partial bind.
         *
         * @param holder The ViewHolder which should be updated to represent the contents of the
         * item at the given position in the data set.
         * @param position The position of the item within the adapter's data set.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // If the fragment is gone, the holder is left with whatever it showed before.
            val target = targetRef.get()
            if (target == null) return

            // The position indexes the fragment's current list, so this relies on getItemCount
            // having been read from that same list.
            holder.bind(target.quickAccessVOs[position])
        }

        /**
         * Returns the total number of items in the data set held by the adapter.
         *
         * @return The total number of items in this adapter.
         */
        override fun getItemCount(): Int {
            val target = targetRef.get()
            if (target != null) {
                return target.quickAccessVOs.size
            }
            return 0
        }


        /**
         * Looks up the icon and label once per holder so that rebinding only updates their
         * contents.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _image: ImageView
            private val _text: TextView

            init {
                _image = itemView.findViewById<ImageView>(ViewIds.b5)
                _text = itemView.findViewById<TextView>(ViewIds.lc)
            }

            /**
             * The item id is stored as the view's tag and one shared handler receives the clicked
             * view, so a recycled holder carries the id of the item it was last bound to.
             */
            fun bind(vo: QUICK_VO) {
                GlideUtil.loadImage(vo.img, this._image)
                _text.setText(vo.name)
                itemView.setTag(vo.id)
                itemView.setOnClickListener { v: View? ->
                    QuickAccessClickUtils.itemOnClick(v!!)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused whenever the fragment leaves the foreground.
        val mediaPlayer: MediaPlayer? = MediaUtil.getMediaPlayer()
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
    }

    /**
     * Stops the player MediaUtil returns, if there is one; it is not paused, reset or released
     * here.
     */
    fun closeMediaPlayer() {
        val mediaPlayer: MediaPlayer? = MediaUtil.getMediaPlayer()
        if (mediaPlayer != null) {
            mediaPlayer.stop()
        }
    }

    /**
     * setContentView2Base has to come before _initViewElements, since the view lookups depend on
     * that layout being in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.J1)
        _initViewElements()
        _initView()

        // 初始化数据
        //每次进入频道时涉及的刷新代码
        viewLifecycleOwner.lifecycleScope.launch {
            // The notice badge is fetched again on every resume, cancelled on pause. Because it is
            // tied to viewLifecycleOwner, it stops when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                getNotices()
            }
        }

        //仅首次进入频道加载数据
        lifecycleScope.launch {
            refreshOnViewCreated()
        }

    }

    /**
     * Runs token, download and playback in sequence; a failure at any step ends the chain with
     * only a log line, and the loading dialog is dismissed in all cases.
     */
    suspend fun playTTSAudio() {
        try {
            val token: String = fetchAliTTSToken()
            val responseByte: ByteArray? = fetchTTSAudio(token)
            // An empty token makes fetchTTSAudio return null, so that case also ends here without
            // playback.
            if (responseByte == null || CommonUtil2.isEmpty2(responseByte)) {
                LogUtil.error("HomeFrag playTTSAudio responseByte 为空: $responseByte")
            } else {
                // The bytes are handed to MediaUtil together with a fixed file name.
                MediaUtil.playAudio(responseByte, "gzjk_tts.mp3")
            }
        } catch (e: Exception) {
            LogUtil.error("HomeFrag playTTSAudio: $e")
        } finally {
            DialogManager.instance.dismissLoadingDialog()
        }
    }

    /**
     * Only the first news item is used; an empty or unparsable response leaves currentNews and the
     * headline text as they were, and errors are ignored.
     */
    fun getNewData() {
        NewsApi.fetchNews(object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                if (!CommonUtil2.isEmpty2(result)) {
                    val news =
                        JsonParseUtil.parseObjectList(result, NEWS_VO::class.java)
                    if (news != null) {
                        news.getOrNull(0)?.let {
                            currentNews = it
                            val currentInfo = it.contentTitle
                            _home_health_tv.setText(currentInfo)
                        }
                    }
                }

            }

            override fun onError(e: Throwable) {
            }
        })

    }

    /**
     * Sets the bell icon and the unread badge from the count in the response. For example, an
     * unReadNum of "3" shows the badge with "3" and the second icon, while "0" hides it. A count
     * that CommonUtil.isStringChangeIntState rejects changes nothing, and a network error also
     * leaves the badge as it was.
     */
    fun getNotices() {
        NoticesApi.fetchNotices(object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                if (!CommonUtil2.isEmpty2(result)) {

                    val data = JsonParseUtil.extractField("data", result)
                    // When CommonUtil.isStringEmpty(data) returns false, or the result itself is
                    // empty, the badge is hidden and the first icon is set.
                    if (CommonUtil.isStringEmpty(data)) {
                        val unReadNum = JsonParseUtil.extractField("unReadNum", data)
                        if (CommonUtil.isStringChangeIntState(unReadNum)) {
                            if (unReadNum.toInt() ==0){
                                _notice_point.visibility = View.GONE
                                _notice.setImageResource(ResourceIdsGroup3.l)
                            }else{
                                _notice_point.visibility = View.VISIBLE
                                _notice_point.text = unReadNum
                                _notice.setImageResource(ResourceIdsGroup3.m)
                            }
                        }
                    } else {
                        _notice_point.visibility = View.GONE
                        _notice.setImageResource(ResourceIdsGroup3.l)
                    }

                } else {
                    _notice_point.visibility = View.GONE
                    _notice.setImageResource(ResourceIdsGroup3.l)
                }
            }

            override fun onError(t: Throwable) {
            }

        })
    }

    /**
     * Whatever the user picks, the small activity icon is made visible afterwards so the dialog
     * can be reopened from it.
     */
    fun showHomeActiDialog() {
        DialogManager.instance.showHomeActiDialog(
                this@HomeSixFrag.mActivity,
                "",
                object : HomeActiDialog.OnClickState {
                    override fun OnClickAIState(state: Int) {
                        _icon_home_acti_small.visibility = View.VISIBLE
                        if (state == HomeActiUtils.GOSINGSTATE) {
                            // performClick sends the tap through the shared listener, so the login
                            // check and event tracking of the daily tip branch still apply.
                            _bg_home_head_day_bg.performClick()
                        } else if (state == HomeActiUtils.FINDDETAIL) {
                            startActivity(
                                Intent(
                                    this@HomeSixFrag.mContext,
                                    HomeActiDetailActiv::class.java
                                )
                            )
                        } else if (state == HomeActiUtils.QUITDIALOG) {
                        }

                    }

                })
    }


    /**
     * Maps the stored dialog state to one of three outcomes: an expired dialog sets the small icon
     * from its own state, a state for today opens the dialog, and a state from an earlier day
     * shows the icon. Any other value leaves the icon's visibility as it was.
     */
    fun isHomeActiShow() {
        val showDialogState = HomeActiUtils.isHomeActiShowDialogState()
        if (showDialogState == HomeActiUtils.expiredDialogState) {
            val back = HomeActiUtils.isHomeActiShowIconSmallState()
            if (back == HomeActiUtils.openIconSmallState) {
                _icon_home_acti_small.visibility = View.VISIBLE
            } else if (back == HomeActiUtils.expiredIconSmallState) {
                _icon_home_acti_small.visibility = View.GONE
            }
        } else if (showDialogState == HomeActiUtils.dayOpenDialogState) {
            showHomeActiDialog()
        } else if (showDialogState == HomeActiUtils.dayOldOpenDialogState) {
            _icon_home_acti_small.visibility = View.VISIBLE
        }

    }

    /**
     * A null or non-zero videoFlag opens the video player with the fields passed one by one; only
     * a value of 0 opens the web detail screen with the whole model. For example, a videoFlag of 1
     * or null plays video, and 0 shows the article page.
     */
    fun tranActiv(model: NEWS_VO) {
        var type = model.videoFlag
        if (type == null || type != 0) {
            val intent = Intent(mContext, VideoPlayActivity::class.java)
            intent.putExtra("TITLE", model.contentTitle)
            intent.putExtra("URL", model.videoUrl)
            intent.putExtra("IMAGE", model.contentImg)
            intent.putExtra("AUTHOR", model.contentExplain)
            intent.putExtra("COUNTS", model.contentCount)
            mContext.startActivity(intent)
        } else if (type == 0) {
            val intent = Intent(this@HomeSixFrag.mContext, NewsWebDetailActivity::class.java)
            intent.putExtra("TRAN_MODEL", model)
            startActivity(intent)
        }
    }

}
