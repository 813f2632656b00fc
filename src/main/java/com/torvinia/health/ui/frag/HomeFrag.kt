/*
 * Builds and drives the app's home screen: a themed header, a daily card, a spoken tip, a
 * four-column quick-access grid and a short course list, each filled from remote calls.
 * onViewCreated sets up views in a fixed order, starts refreshData every time the view reaches
 * RESUMED, and runs ViewCreatedRefresher once. Data arrives through callbacks or loaders that hold
 * the fragment and write its public list fields; the two nested adapters read those lists through
 * weak references. The spoken tip chains token fetch, speech synthesis and playback as suspend
 * calls. The header and the course rows both read the same COLOR_MODE preference to pick their
 * colors.
 */
package com.torvinia.health.ui.frag

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GroupManagementApi
import app.api.HomeApi
import app.api.VoiceTokenApi
import app.net.ApiClient
import app.util.ActivityManager
import app.util.AppStrings
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.MediaUtil
import app.util.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.ui.activ.AIActiv
import com.torvinia.health.ui.activ.AcupointActiv
import com.torvinia.health.ui.activ.AllCourseActiv
import com.torvinia.health.ui.activ.AllQuickAccessActiv
import com.torvinia.health.ui.activ.BookingActiv
import com.torvinia.health.ui.activ.CourseActiv
import com.torvinia.health.ui.activ.CourseIntroActiv
import com.torvinia.health.ui.activ.DailyTipActivity
import com.torvinia.health.ui.activ.EvaluateActiv
import com.torvinia.health.ui.activ.ExerciseActiv
import com.torvinia.health.ui.activ.HealthHActiv
import com.torvinia.health.ui.activ.MaterialActiv
import com.torvinia.health.ui.activ.MonitorActiv
import com.torvinia.health.ui.activ.MyHealthActiv
import com.torvinia.health.ui.activ.ToolActiv
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.vo.COURSES_VO
import com.torvinia.health.vo.QUICK_ACCESS_VO
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import okhttp3.OkHttpClient
import app.net.ServerSetting
import okhttp3.Request

/**
 * Holds the home screen's views and the list data behind its two RecyclerViews. The lateinit view
 * fields are only valid after _initViewElements has run inside onViewCreated, so nothing may touch
 * them before that.
 */
class HomeFrag : BaseFrag() {
    private lateinit var _bg_top: ImageView
    lateinit var _quick_access: RecyclerView
    lateinit var _tip: TextView
    lateinit var _daily_info: TextView
    private lateinit var _check_btn: TextView
    private lateinit var _latest_course: TextView
    private lateinit var _search: ImageView
    private lateinit var _all_course: TextView
    lateinit var _courses_list: RecyclerView
    private lateinit var _notification: ImageView
    private lateinit var _text_welcome: TextView
    private lateinit var _red_dot: ImageView
    private lateinit var _title_bar: ConstraintLayout
    lateinit var _daily_image: ImageView
    private lateinit var _daily_layout: LinearLayout
    private lateinit var _songbao: ImageView
    private lateinit var _tts: LinearLayout
    /**
     * Holds the int array chosen by setColorMode: index 0 and 1 are drawable ids, index 2 is a
     * resolved color value, not a resource id.
     */
    private val colorMode = App.VariableStore()
    /**
     * Read by QuickAccessAdapter by position; whole lists are assigned here rather than mutated in
     * place, and the adapter count follows the list size directly.
     */
    var quickAccessVOs: List<QUICK_ACCESS_VO> = ArrayList()
    /**
     * Read by CourseAdapter, which shows at most the first three entries; refreshData's course
     * callback swaps in a new list on the main thread before notifying the adapter.
     */
    var courseVOs: List<COURSES_VO> = ArrayList()

    /**
     * The order matters: the layout must be set before _initViewElements looks up views, and
     * _initViewElements must run before _initView uses the lateinit fields. The click listener
     * property is already initialized, since property initializers run when the fragment is
     * constructed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView2Base(R.layout.frag_home)
        _initViewElements()
        _initView()
        // repeatOnLifecycle re-runs its block each time the view re-enters RESUMED and cancels it
        // on leaving. Because refreshData launches its own job in the fragment's lifecycleScope,
        // the block returns at once and the started work is not tied to the RESUMED window.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                refreshData()
            }
        }
        // Runs once per view creation, separate from the per-resume refresh above.
        lifecycleScope.launch {
            ViewCreatedRefresher(this@HomeFrag).refresh()
        }
    }
    /**
     * Wires the header height, theme colors, click handlers and both lists; it assumes every view
     * field has already been bound.
     */
    private fun _initView(){
        marginStatusBar(_title_bar)
        // Screen position is only known after layout, so the measurement waits for a post. The
        // header image is stretched to end where the daily card ends: a card whose top is at y=300
        // px and whose layout height is 200 px gives the header a height of 500 px.
        _daily_layout.post {
            val location = IntArray(2)
            _daily_layout.getLocationOnScreen(location)
            (_daily_layout.layoutParams as ViewGroup.MarginLayoutParams).height.let { layoutHeight ->
                _bg_top.layoutParams = _bg_top.layoutParams.apply {
                    height = location[1] + layoutHeight
                }
            }
        }
        // Applies the theme before the lists are attached; the course rows apply their own theme
        // separately on each bind.
        setColorMode()
        _search.setOnClickListener(listener)
        _notification.setOnClickListener(listener)
        _tip.setOnClickListener(listener)
        _tts.setOnClickListener(listener)
        _daily_layout.setOnClickListener(listener)
        _songbao.setOnClickListener(listener)
        _all_course.setOnClickListener(listener)

        // Four columns per row; nested scrolling is turned off on both lists so that they scroll
        // together with the page around them.
        _quick_access.adapter = QuickAccessAdapter(this)
        _quick_access.layoutManager = GridLayoutManager(mContext,4)
        _quick_access.isNestedScrollingEnabled = false
        _courses_list.adapter = CourseAdapter(this)
        _courses_list.layoutManager = LinearLayoutManager(mContext)
        _courses_list.isNestedScrollingEnabled = false
        _courses_list.addItemDecoration(DividerVerticalItemDecoration(mContext))
        paddingNavigation(_courses_list)
    }
    /**
     * Dispatches on the clicked view's id. For most ids the action runs only when App.checkLogin()
     * returns true; all_course opens its screen without that check.
     */
    private val listener = View.OnClickListener {
        if(it.id == ViewIds.search){
            App.checkLogin()

        } else if(it.id == ViewIds.notification){
            App.checkLogin()

        } else if(it.id == ViewIds.tip){
            // takeIf{it}?.let runs the block only when checkLogin() returned true; a false result
            // makes takeIf yield null and skips the block.
            App.checkLogin().takeIf{it}?.let {
                // The tip loader runs on the IO dispatcher; any exception it throws is logged and
                // not rethrown, and the finally block dismisses the loading dialog on success and
                // failure alike.
                lifecycleScope.launch(Dispatchers.IO){
                    try{
                        // 异步请求接口数据
                        ListenerTipsLoader(this@HomeFrag).load()
                    }catch(e: Exception){
                        LogUtil.error(e)
                    }finally{
                        DialogManager.getInstance().dismissLoadingDialog()
                    }
                }

            }

        } else if(it.id == ViewIds.tts){
            // Only a logged-in user reaches the permission check; what follows after the request
            // is decided by HomePermissionCallback, which is given this fragment.
            App.checkLogin().takeIf{it}?.let {
                val permissionList = arrayOf<String>()
                checkAndRequestPermissions(permissionList, HomePermissionCallback(this))
            }

        } else if(it.id == ViewIds.daily_layout){
            App.checkLogin().takeIf{it}?.let {
                // The tracked event name comes from a string resource, so renaming the resource
                // changes what is reported.
                ActivityManager.trackEvent(resources.getString(R.string.送走不谢_全站_首页_今日功能))
                startActivity(Intent(mContext,DailyTipActivity::class.java))
            }
        }else if(it.id == ViewIds.songbao){
            App.checkLogin().takeIf{it}?.let {
                startActivity(Intent(mContext,AIActiv::class.java))
            }
        }else if(it.id == ViewIds.all_course){
            // Unlike the other entries, this screen opens without a login check.
            startActivity(Intent(mContext,AllCourseActiv::class.java))

        }
    }
    // 声明View对象
    private fun _initViewElements() {
        _bg_top = requireView().findViewById(ViewIds.bg_top)
        _title_bar = requireView().findViewById(ViewIds.title_bar)
        _text_welcome = requireView().findViewById(ViewIds.text_welcome)
        _search = requireView().findViewById(ViewIds.search)
        _notification = requireView().findViewById(ViewIds.notification)
        _red_dot = requireView().findViewById(ViewIds.red_dot)
        _tip = requireView().findViewById(ViewIds.tip)
        _tts = requireView().findViewById(ViewIds.tts)
        _check_btn = requireView().findViewById(ViewIds.check_btn)
        _daily_image = requireView().findViewById(ViewIds.daily_image)
        _daily_info = requireView().findViewById(ViewIds.daily_info)
        _daily_layout = requireView().findViewById(ViewIds.daily_layout)
        _songbao = requireView().findViewById(ViewIds.songbao)
        _quick_access = requireView().findViewById(ViewIds.quick_access)
        _latest_course = requireView().findViewById(ViewIds.latest_course)
        _all_course = requireView().findViewById(ViewIds.all_course)
        _courses_list = requireView().findViewById(ViewIds.courses_list)
    }
    /**
     * Suspends until the token callback fires. A network failure resumes with "" rather than
     * throwing. A reply resumes with the token it carries, or "" when it holds none.
     */
    private suspend fun fetchAliTTSToken(): String {
        // The continuation is resumed from exactly one of the two callbacks; a callback that fired
        // twice would resume it a second time, which the coroutine library rejects.
        return suspendCancellableCoroutine { continuation ->
            // 调用不带返回值的接口，并在回调中恢复协程
            VoiceTokenApi.fetchToken(object : ApiClient.ResultCallback {
                override fun onError(e: Throwable) {
                    continuation.resume("")
                }
                override fun onSuccess(result: String) {
                    // 将结果恢复给协程
                    continuation.resume(JsonParseUtil.parseAliTtsToken(result))
                }
            })
        }
    }
    // 阿里文字转音频
    private suspend fun fetchTTSAudio(TTSToken: String): ByteArray? {
        // Starts empty and is only replaced when URL encoding succeeds.
        var encodedText = ""
        // An empty token ends the call here with null, before any request is built.
        if(CommonUtil2.isEmpty2(TTSToken)){
            DialogManager.getInstance().dismissLoadingDialog()
            LogUtil.error("TipDialog fetchTTSAudio TTSToken 为空：$TTSToken")
            return null
        }
        try {
            // 文本预处理（替换特殊符号）
            // +替换成 %20，*替换成 %2A，%7E替换成 ~
            encodedText = withContext(Dispatchers.IO) {
                URLEncoder.encode(_tip.text.toString(), "UTF-8")      // 对文本进行 URL 编码
            }
                .replace( "+", "%20")
                .replace( "*", "%2A")
                .replace( "%7E", "~")
        }catch(e: UnsupportedEncodingException){
            DialogManager.getInstance().dismissLoadingDialog()
            e.printStackTrace()
            LogUtil.error("TipDialog getTTSAudio: URLEncoder 编码文本时出错")
        }
        // 拼接文本转换请求路径
        val T2S_URL = "https://nls-gateway-cn-shanghai.aliyuncs.com/stream/v1/tts" +
                "?appkey=YOUR_ALI_TTS_APPKEY" +
                "&token=$TTSToken" +
                "&text=$encodedText" +
                "&format=mp3" +
                "&voice=aibao" +
                "&sample_rate=16000"
        // 生成请求对象
        val TTS_Client: OkHttpClient = OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        // 生成HTTP GET请求对象
        val TTS_Request: Request = Request.Builder().url(T2S_URL).get().build()
        // A new client is built for each call, with the shared interceptor and 10-second connect
        // and read timeouts. The token and the encoded tip text are placed in the query string of
        // a GET request that asks for MP3 at 16000 Hz.
        return try {
            val response = TTS_Client.newCall(TTS_Request).execute()
            // 返回音频
            val responseByte = response.body?.bytes()
            // 检查是否为音频
            if ("audio/mpeg" == response.header("Content-Type") && !CommonUtil2.isEmpty2(responseByte)) {
                return responseByte
            } else {
                LogUtil.error("TipDialog getTTSAudio: 音频请求返回结果不成功")
                LogUtil.error("可能原因：\n1. 网络请求不成功\n2. 网络请求成功，但 ContentType 为 null 或 \"application/json\"")
                LogUtil.error(response.code)
                // The toast has to be shown on the main thread, so the fallback is switched to
                // Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    fetchTTSAudioFallback()
                }
                return null
            }
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtil.info("TipDialog getTTSAudio: 音频请求方法报错")
            null
        }finally{
            DialogManager.getInstance().dismissLoadingDialog()
        }
    }
    // 语音合成没有返回音频（多为请求过快）时提示用户
    private fun fetchTTSAudioFallback() {
        ToastUtil.show("语音小贴士请求过快，等一下再试哦~")
    }
    // 播放音频
    suspend fun playTTSAudio(){
        try{
            val token = fetchAliTTSToken()
            val responseByte = fetchTTSAudio(token)
            if(responseByte == null || CommonUtil2.isEmpty2(responseByte)){
                LogUtil.error("HomeFrag playTTSAudio responseByte 为空: $responseByte")
            }else{
                MediaUtil.playAudio(responseByte,"gzjk_tts.mp3")
            }
        }catch (e: Exception){
            LogUtil.error("HomeFrag playTTSAudio: $e")
        }finally{
            DialogManager.getInstance().dismissLoadingDialog()
        }
    }
    /**
     * Returns the launched Job. The welcome text is set synchronously; then four loads are started
     * as independent child coroutines on the IO dispatcher, so their results arrive in no fixed
     * order.
     */
    fun refreshData() = lifecycleScope.launch {
        // 刷新控件 UI
        if(!CommonUtil2.isEmpty2(AppStrings.getUserName(App.spUtil))){
            _text_welcome.text = "Hi, ${AppStrings.getUserName(App.spUtil)}"
        }
        launch(context = Dispatchers.IO) {
            // 异步请求接口数据
            RefreshTipsLoader(this@HomeFrag).load()
        }
        launch(context = Dispatchers.IO) {
            // 异步请求接口数据
            RefreshDailyTipLoader(this@HomeFrag).load()
        }
        launch(context = Dispatchers.IO) {
            // 异步请求接口数据
            HomeApi.getHomeJingangList(QuickAccessCallback(this@HomeFrag))
        }
        launch(context = Dispatchers.IO) {
            // 异步请求接口数据
            GroupManagementApi.getManagementList(object : ApiClient.ResultCallback {
                // The result is parsed on the thread that delivers the callback; only the
                // assignment and the adapter notification run on the main thread, inside a post on
                // the list.
                override fun onSuccess(result: String) {
                    // The list is replaced as a whole. An empty result stops here and the
                    // list already shown is kept.
                    val parsed = JsonParseUtil.parseCourses(result)
                    if (CommonUtil2.isEmpty2(parsed)) return

                    lifecycleScope.launch(Dispatchers.Main) {
                        _courses_list.post {
                            courseVOs = parsed
                            _courses_list.adapter?.notifyDataSetChanged()
                        }
                    }
                }

                // Errors are ignored, so a failed request leaves the current course list on
                // screen.
                override fun onError(t: Throwable) {}
            })
        }
    }

    /**
     * Each palette holds three values: the header drawable, the check button background drawable,
     * and a color for the latest-course title. The preference defaults to ORANGE when unset. Any
     * other stored name logs a warning and returns before touching the views, so they keep the
     * look set in the layout.
     */
    private fun setColorMode() {
        val ORANGE = intArrayOf(
            R.drawable.bg_home_top,
            R.drawable.shape_fff5ec_bg_14_3dp_c,
            resources.getColor(R.color.ff8a00, null)
        )
        val GREEN = intArrayOf(
            R.drawable.bg_home_top_green,
            R.drawable.shape_e6f6e7_bg_14_3dp_c,
            resources.getColor(R.color.FF2FBE7B, null)
        )
        when (val colorModeName = App.spUtil.getString("COLOR_MODE","ORANGE")) {
            "ORANGE" -> colorMode.variables = ORANGE
            "GREEN" -> colorMode.variables = GREEN
            else -> {
                LogUtil.warn("MainFrag setColorMode: 颜色模式配置错误，没有找到${colorModeName}的颜色配置")
                return
            }
        }
        _bg_top.setImageResource(colorMode.variables[0])
        _check_btn.setBackgroundResource(colorMode.variables[1])
        _latest_course.setTextColor(colorMode.variables[2])
    }
    /**
     * Holds the fragment only weakly, so the adapter never keeps it alive. Once the fragment is
     * gone, the item count drops to 0 and binds do nothing.
     */
    class QuickAccessAdapter(target: HomeFrag) : RecyclerView.Adapter<QuickAccessAdapter.ViewHolder>() {
        private val targetRef = WeakReference(target)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_quick_access, parent, false)
            return ViewHolder(itemView)
        }
        /**
         * The position is used directly as an index into quickAccessVOs, so the list must not
         * shrink between the count query and the bind without a notification.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            targetRef.get()?.let{
                holder.bind(it.quickAccessVOs[position])
            }
        }
        override fun getItemCount(): Int = targetRef.get()?.quickAccessVOs?.size?:0
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _image: ImageView = itemView.findViewById(ViewIds.image)
            private val _text: TextView = itemView.findViewById(ViewIds.text)
            /**
             * Stores the entry id in the item's tag and resolves the click target from that tag
             * when the click happens, so a recycled holder always acts on its latest bound entry.
             */
            fun bind(vo: QUICK_ACCESS_VO) {
                // 以下4行代码更新 UI 界面
                GlideUtil.loadImageSimple(vo.img,_image)
                _text.text = vo.name
                itemView.tag = vo.id
                itemView.setOnClickListener {
                    // The tag is compared by equality with boxed Int values read from integer
                    // resources, so vo.id must be an Int with the same value for a branch to
                    // match. Most features accept two ids (a plain one and a _1 one); any id that
                    // matches no branch shows the update toast.
                    when(it.tag){
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_健康视频),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_健康视频_1) ->{      // 健康视频
                            if(App.checkLogin()){
                                itemView.context.startActivity(Intent(itemView.context,MaterialActiv::class.java))
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_脑瘫健康行动),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_脑瘫健康行动_1) ->{      // 脑瘫健康行动
                            if(App.checkLogin()){
                                // Features opened through ToolActiv differ only in the TOOL_ID
                                // extra, which is read from an integer resource paired with each
                                // feature.
                                itemView.context.startActivity(Intent(itemView.context,ToolActiv::class.java).apply {
                                    putExtra("TOOL_ID",itemView.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_脑瘫健康行动_隐藏参数))
                                })
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_抑郁健康行动),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_抑郁健康行动_1) ->{      // 抑郁健康行动
                            if(App.checkLogin()){
                                itemView.context.startActivity(Intent(itemView.context,ToolActiv::class.java).apply {
                                    putExtra("TOOL_ID",itemView.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_抑郁健康行动_隐藏参数))
                                })
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_健康工具),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_健康工具_1) ->{
                            if(App.checkLogin()){
                                itemView.context.startActivity(Intent(itemView.context,ToolActiv::class.java).apply {
                                    putExtra("TOOL_ID",itemView.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_健康工具_隐藏参数))
                                })
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_评估),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_评估_1) ->{      // 评估
                            if(App.checkLogin()){
                                // LOAD_TAB tells EvaluateActiv which tab to open.
                                itemView.context.startActivity(Intent(itemView.context,EvaluateActiv::class.java).apply{
                                    putExtra("LOAD_TAB","LOAD_EVALUATE_TAB")
                                })
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_报告查询),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_报告查询_1) ->{      // 报告查询
                            if(App.checkLogin()){
                                // Does not open an activity: it builds a request to launch the
                                // release build of a mini program at a fixed page path and sends
                                // it through the SDK. The boolean result of sendReq is only
                                // logged.
                                val api = WXAPIFactory.createWXAPI(itemView.context, "YOUR_WX_APP_ID")
                                val req = WXLaunchMiniProgram.Req()
                                req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序 原始id,就是小程序页面 公众号和小程序关联页获取的那个id
                                req.path = "package_service/pages/report/index/index.html"                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                                req.miniprogramType =
                                    WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                                val sendReq = api.sendReq(req);
                                LogUtil.info("报告查询：跳转示例小程序 $sendReq")
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_个人病历),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_个人病历_1) ->{      // 个人病历
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,MyHealthActiv::class.java))
                            }
                        }
                        // This branch matches only the _1 id; there is no plain id for it.
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_更多功能_1) ->{      // 更多功能
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,AllQuickAccessActiv::class.java))
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_家庭病房),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_家庭病房_1) ->{      // 家庭病房
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,MonitorActiv::class.java))
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_预约挂号),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_预约挂号_1) ->{      // 预约挂号
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,BookingActiv::class.java))
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_睡眠管理),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_睡眠管理_1) ->{      // 睡眠管理
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,ToolActiv::class.java).apply {
                                    putExtra("TOOL_ID",itemView.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_睡眠管理_隐藏参数))
                                })
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_药品管理),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_药品管理_1) ->{      // 药品管理
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,ToolActiv::class.java).apply {
                                    putExtra("TOOL_ID",itemView.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_药品管理_隐藏参数))
                                })
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_每日体温),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_每日体温_1) ->{      // 每日体温
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,ToolActiv::class.java).apply {
                                    putExtra("TOOL_ID",itemView.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_每日体温_隐藏参数))
                                })
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_日常辅导),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_日常辅导_1) ->{      // 日常辅导
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,ToolActiv::class.java).apply {
                                    putExtra("TOOL_ID",itemView.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_日常辅导_隐藏参数))
                                })
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_膜穴疗法),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_膜穴疗法_1) ->{      // 膜穴疗法
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,AcupointActiv::class.java))
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_康复训练),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_康复训练_1) ->{      // 康复训练
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,ExerciseActiv::class.java))
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_听力活动),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_听力活动_1) ->{      // 听力活动
                            App.checkLogin()
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_健康宣传栏),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_健康宣传栏_1) ->{      // 健康宣传栏
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,HealthHActiv::class.java))
                            }
                        }
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_老年智能照护),
                        itemView.context.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_老年智能照护_1) ->{      // 老年智能照护
                            if(App.checkLogin()){
                                it.context.startActivity(Intent(it.context,ToolActiv::class.java).apply {
                                    putExtra("TOOL_ID",itemView.resources.getInteger(R.integer.送走不谢_全站_首页_快捷入口_老年智能照护_隐藏参数))
                                })
                            }
                        }
                        else -> ToastUtil.show("这个功能需要更新版本才能使用哦~")
                    }
                }
            }
        }
    }

    /**
     * Like QuickAccessAdapter, it reads the fragment's list through a weak reference and shows
     * nothing once the fragment is gone.
     */
    class CourseAdapter(target: HomeFrag) : RecyclerView.Adapter<CourseAdapter.ViewHolder>() {
        private val targetRef = WeakReference(target)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_course, parent, false)
            return ViewHolder(view)
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            targetRef.get()?.let{
                holder.bind(it.courseVOs[position])
            }
        }
        // 最多显示3条课程
        override fun getItemCount(): Int{
            return targetRef.get()?.courseVOs?.let{
                if(CommonUtil2.isEmpty2(it)){
                    0
                }else{
                    if(it.size > 3) 3 else it.size
                }
            }?:0
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each holder keeps its own palette store, filled again on every bind.
             */
            private val colorMode = App.VariableStore()
            private val _container2: ImageView = itemView.findViewById(ViewIds.container2)
            private val _course_title: TextView = itemView.findViewById(ViewIds.course_title)
            private val _course_img: ImageView = itemView.findViewById(ViewIds.course_img)

            private val _tag0: LinearLayout = itemView.findViewById(ViewIds.tag0)
            private val _tag0_name: TextView = itemView.findViewById(ViewIds.tag0_name)
            private val _tag0_icon: ImageView = itemView.findViewById(ViewIds.tag0_icon)

            private val _tag1: LinearLayout = itemView.findViewById(ViewIds.tag1)
            private val _tag1_name: TextView = itemView.findViewById(ViewIds.tag1_name)
            private val _tag1_icon: ImageView = itemView.findViewById(ViewIds.tag1_icon)

            private val _applicants: TextView = itemView.findViewById(ViewIds.applicants)
            private val _duration: TextView = itemView.findViewById(ViewIds.duration)
            private val _joined_img: ImageView = itemView.findViewById(ViewIds.joined_img)

            /**
             * Same preference and fallback as the fragment's setColorMode. Here index 2 is a
             * drawable id, used for both tag backgrounds and the second container image. An
             * unknown mode name leaves the views as the layout and earlier binds left them.
             */
            private fun setColorMode() {
                val ORANGE = intArrayOf(
                    R.drawable.ic_course_title_tag_0,
                    R.drawable.ic_course_title_tag_1,
                    R.drawable.shape_fff4ea_bg_5dp_c
                )
                val GREEN = intArrayOf(
                    R.drawable.ic_course_title_tag_0_green,
                    R.drawable.ic_course_title_tag_1_green,
                    R.drawable.shape_eef9f2_bg_5dp_c
                )
                when (val colorModeName = App.spUtil.getString("COLOR_MODE","ORANGE")) {
                    "ORANGE" -> colorMode.variables = ORANGE
                    "GREEN" -> colorMode.variables = GREEN
                    else -> {
                        LogUtil.warn("MainFrag setColorMode: 颜色模式配置错误，没有找到${colorModeName}的颜色配置")
                        return
                    }
                }
                _tag0_icon.setImageResource(colorMode.variables[0])
                _tag1_icon.setImageResource(colorMode.variables[1])
                _tag0.background = itemView.context.getDrawable(colorMode.variables[2])
                _tag1.background = itemView.context.getDrawable(colorMode.variables[2])
                _container2.setImageResource(colorMode.variables[2])
            }
            /**
             * Requires at least two entries in tabsList, since the first two tab names are read by
             * index.
             */
            fun bind(vo: COURSES_VO) {
                _course_title.text = vo.contentTitle
                GlideUtil.loadImageDefault(vo.contentMiniImg,_course_img)
                if(vo.isJoin == 1){
                    _joined_img.visibility = View.VISIBLE
                }else{
                    _joined_img.visibility = View.GONE
                }
                _tag0_name.text = vo.tabsList[0].tabsName
                _tag1_name.text = vo.tabsList[1].tabsName
                _applicants.text = "· ${vo.managementUser}已报名"
                // Only dashes are replaced, so yyyy-MM-dd is shown as yyyy/MM/dd; other formats
                // pass through unchanged apart from their dashes.
                val startDate = vo.startDate.run{
                    replace("-","/")
                }
                val endDate = vo.endDate.run{
                    replace("-","/")
                }
                _duration.text = "时间：${startDate}~${endDate}"
                itemView.setOnClickListener {
                    if(App.checkLogin()){
                        // A groupID of "0" sends the user to the intro screen with all the course
                        // details as extras. Any other value opens CourseActiv with only the group
                        // id.
                        if(vo.groupID == "0"){
                            itemView.context.startActivity(Intent(itemView.context,CourseIntroActiv::class.java).apply {
                                putExtra("MANAGEMENT_ID", vo.managementID)
                                putExtra("TITLE", vo.contentTitle)
                                putExtra("IMAGE",vo.contentImg)
                                putExtra("BRIEF",vo.contentExplain)
                                putExtra("CONTENT",vo.contentDetail)
                                putExtra("RULE",vo.contentRule)
                            })
                        }else{
                            itemView.context.startActivity(Intent(itemView.context,CourseActiv::class.java).apply {
                                putExtra("GROUP_ID", vo.groupID)
                            })
                        }
                    }
                }
                // Runs on every bind, so recycled holders pick up the current theme even if the
                // preference changed since they were created.
                setColorMode()
            }
        }

    }
}
