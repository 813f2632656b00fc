/*
 * Shows one health-tool page whose banner, title and extra sections are chosen by an integer tool
 * id passed in the launching intent. onCreate reads the id, sets the toolbar and banner, and
 * reveals the download-material block or the nine-button solution block for two specific ids. It
 * then starts a coroutine that asks CustomWuzangApi for that id's video list. Parsed videos go
 * into this page's pageVOs and are published to the shared companion toolVOs, which the static
 * Adapter reads; onResume publishes pageVOs again, so the list on screen belongs to the resumed
 * page.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.CustomWuzangApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.torvinia.health.ResourceIdsGroup4
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.TOOL_VO
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class ToolActiv: BaseActivity() {

    /**
     * Holds the extra key under which callers pass the tool id as an Int; onCreate reads it with
     * getIntExtra, so a missing extra yields 0 rather than the field's initial -1.
     */
    object IntentContent {
        const val TOOL_ID = "TOOL_ID"
    }

    /** toolId 在onCreate时就会初始化*/
    private var toolId = -1

    /** 本页面加载的视频列表 */
    private var pageVOs = mutableListOf<TOOL_VO>()

    /**
     * Bound in showToolBarAndImageTop, which also attaches the banner click listener and loads the
     * banner picked for the current tool id.
     */
    private lateinit var _image_top: ImageView

    /**
     * Assigned only inside fetchToolVideo's coroutine, so it is not ready when onCreate returns;
     * it is made visible only after a non-empty video list arrives.
     */
    lateinit var _video: LinearLayout

    /**
     * Also assigned inside fetchToolVideo; onResume checks isInitialized because it can run before
     * that coroutine has bound the view.
     */
    lateinit var _video_list: RecyclerView

    /** 耳穴调养 - 下载资料模块 */
    private lateinit var _download_data: ConstraintLayout

    // 简版
    private lateinit var _download_data_preview_baidu_0: TextView

    // 竖版
    private lateinit var _download_data_preview_baidu_1: TextView

    // 横版
    private lateinit var _download_data_preview_baidu_2: TextView

    // PDF
    private lateinit var _download_data_pdf: TextView

    /** 五藏灸 - 调五藏 */
    private lateinit var _solution: ConstraintLayout

    /**
     * Each of _solution_0 to _solution_8 opens ToolSolutionWuzangActiv with its own TITLE and a
     * MANAGEMENT_ID string, from "1" for _solution_0 up to "9" for _solution_8.
     */
    private lateinit var _solution_0: TextView

    private lateinit var _solution_1: TextView

    private lateinit var _solution_2: TextView

    private lateinit var _solution_3: TextView

    private lateinit var _solution_4: TextView

    private lateinit var _solution_5: TextView

    private lateinit var _solution_6: TextView

    private lateinit var _solution_7: TextView

    private lateinit var _solution_8: TextView

    /**
     * Binds the list views, attaches an Adapter and starts the request, using the page's tool id
     * as the channel. The request is callback-based, so this returns before any data arrives.
     */
    private suspend fun fetchToolVideo(channel: Int) {
        withContext(Dispatchers.Main) {
            _video = findViewById(ViewIds.video)
            _video_list = findViewById(ViewIds.video_list)
            // The Adapter reads the companion toolVOs, not pageVOs, so the rows show whatever list
            // toolVOs holds when the RecyclerView asks for items.
            _video_list.adapter = Adapter()
            _video_list.layoutManager = LinearLayoutManager(mContext)
            // 禁止视频列表嵌套滑动
            _video_list.isNestedScrollingEnabled = false

            CustomWuzangApi.loadVideoList(channel, object : ApiClient.ResultCallback{
                override fun onSuccess(result: String) {
                    // Replaces pageVOs with a new list object and points toolVOs at that same
                    // object, so the identity check in onResume finds them equal and skips a
                    // second refresh for this page.
                    pageVOs = JsonParseUtil.parseToolVideo(result).toMutableList()
                    toolVOs = pageVOs

                    // 如果为空的情况下就不展示这个模块
                    if (CommonUtil2.isEmpty2(toolVOs)) {
                        // With no videos, _video's visibility is never changed here, so the block
                        // stays as the layout defines it, while toolVOs already points at the
                        // empty list.
                        return
                    } else {
                        // 异步更新UI
                        lifecycleScope.launch(Dispatchers.Main) {
                            // notifyDataSetChanged is posted to the RecyclerView's message queue
                            // and runs later, while the visibility change just below takes effect
                            // at once.
                            _video_list.post {
                                _video_list.adapter?.notifyDataSetChanged()
                            }
                            _video.visibility = View.VISIBLE
                        }
                    }
                }

                // Failures are ignored: pageVOs keeps its earlier contents and the video block is
                // not revealed.
                override fun onError(t: Throwable) {

                }
            })
        }
    }

    /** 展示背景和展示 Toolbar*/
    private fun showToolBarAndImageTop() {
        _image_top = findViewById(ViewIds.image_top)
        _image_top.setOnClickListener(listener)
        val url: String
        // Ids are matched against integer resources read at runtime, not constants, so the branch
        // taken depends on those resource values; each matching branch sets the toolbar title and
        // picks one banner image address.
        if (toolId == resources.getInteger(ResourceIdsGroup4.tool_skin_analysis)) {
            showToolBar("皮肤分析")
            url = "https://www.health-tools.example/u/cms/www/syspic/pifufenxiyi_top_xiaochengxu.jpg"

        } else if (toolId == resources.getInteger(ResourceIdsGroup4.tool_ear_acupoint)) {
            showToolBar("耳穴调养")
            url = "https://www.health-tools.example/u/cms/www/syspic/era_top_xiaochengxu.jpg"
        } else if (toolId == resources.getInteger(ResourceIdsGroup4.tool_wuzang_moxibustion)) {
            showToolBar("五藏灸")
            url = "https://www.health-tools.example/u/cms/www/yanshizhuliao/dingtu-1.png"
        } else if (toolId == resources.getInteger(ResourceIdsGroup4.tool_songjiang_paste)) {
            showToolBar("松姜泥膏")
            url = "https://www.health-tools.example/upload/u/cms/www/syspic/songjiangcaobennigao_top_xiaochengxu.png"
        } else if (toolId == resources.getInteger(ResourceIdsGroup4.tool_wenyang)) {
            showToolBar("新时温阳")
            url = "https://www.health-tools.example/u/cms/www/syspic/wenyangguan_top_app.png"
        } else if (toolId == resources.getInteger(ResourceIdsGroup4.tool_negative_pressure)) {
            showToolBar("负压理疗")
            url = "https://www.health-tools.example/u/cms/www/syspic/fuyaliliaoqi_top_xiaochengxu.jpg"
        } else if (toolId == resources.getInteger(ResourceIdsGroup4.tool_fuyang_can)) {
            showToolBar("扶阳罐")
            url = "https://www.health-tools.example/u/cms/www/syspic/fuyangguan_top_xiaochengxu.jpg"
        } else if (toolId == resources.getInteger(ResourceIdsGroup4.tool_zhixin)) {
            showToolBar("新时智芯")
            url = "https://www.health-tools.example/u/cms/www/xiaochengxu/images/xindianyi-top@3x.png"
        } else {
            // An unmatched id gets no toolbar title, only a toast and an error log, yet the banner
            // load below still runs with this value.
            url = ""
            ToastUtil.show("ID错误，该功能正在调整。请联系开发人员")
            LogUtil.error("ToolActiv _initView: toolId：$toolId")
        }

        GlideUtil.loadImage(url, _image_top)
    }

    /** 耳穴调养页面上的按钮组件*/
    private fun showDownloadData() {
        // All five views must exist in activity_tool; this method is called only when the tool id
        // matches the ear-acupoint resource.
        _download_data = findViewById(ViewIds.download_data)
        _download_data_preview_baidu_0 = findViewById(ViewIds.download_data_preview_baidu_0)
        _download_data_preview_baidu_1 = findViewById(ViewIds.download_data_preview_baidu_1)
        _download_data_preview_baidu_2 = findViewById(ViewIds.download_data_preview_baidu_2)
        _download_data_pdf = findViewById(ViewIds.download_data_pdf)

        // 简版: 查看百度分享页面
        _download_data_preview_baidu_0.setOnClickListener {
            // The three preview buttons differ only in the TITLE and URL extras handed to
            // WebViewActivity.
            val intent = Intent(this@ToolActiv, WebViewActivity::class.java)
            intent.putExtra("TITLE", "简版预览")
            intent.putExtra("URL", "https://penglai.baidu.com/share-iframe.html?shareId=share_a8984b00d")
            startActivity(intent)
        }

        // 竖版：查看百度分享页面
        _download_data_preview_baidu_1.setOnClickListener {
            val intent = Intent(this@ToolActiv, WebViewActivity::class.java)
            intent.putExtra("TITLE", "竖版预览")
            intent.putExtra("URL", "https://penglai.baidu.com/share-iframe.html?shareId=share_b177e3f98")
            startActivity(intent)
        }

        // 横版：查看百度分享页面
        _download_data_preview_baidu_2.setOnClickListener {
            val intent = Intent(this@ToolActiv, WebViewActivity::class.java)
            intent.putExtra("TITLE", "横版预览")
            intent.putExtra("URL", "https://penglai.baidu.com/share-iframe.html?shareId=share_6ca0bab7c")
            startActivity(intent)
        }

        // 查看PDF
        _download_data_pdf.setOnClickListener {
            // 用长图代替 PDF 展示
            val intent = Intent(this@ToolActiv, LongImageActiv::class.java)
            // The PDF button opens LongImageActiv instead, passing these five image addresses
            // under the IMGS extra and a title under TITLE.
            val strings = arrayListOf(
                "https://www.health-tools.example/u/cms/www/downloadfile/android-1.png",
                "https://www.health-tools.example/u/cms/www/downloadfile/android-2.png",
                "https://www.health-tools.example/u/cms/www/downloadfile/android-3.png",
                "https://www.health-tools.example/u/cms/www/downloadfile/android-4.png",
                "https://www.health-tools.example/u/cms/www/downloadfile/android-5.png"
            )
            intent.putStringArrayListExtra("IMGS", strings)
            intent.putExtra("TITLE", "耳穴调养 PDF 下载流程")
            startActivity(intent)
        }

        // The block is revealed only after every button has its listener attached.
        _download_data.visibility = View.VISIBLE
    }

    /** 五藏灸模块 调五藏点击*/
    private fun showSolution() {
        // Called only for the wuzang-moxibustion tool id; the nine buttons are bound here and each
        // gets a listener before the block is shown.
        _solution = findViewById(ViewIds.solution)
        _solution_0 = findViewById(ViewIds.solution_0)
        _solution_1 = findViewById(ViewIds.solution_1)
        _solution_2 = findViewById(ViewIds.solution_2)
        _solution_3 = findViewById(ViewIds.solution_3)
        _solution_4 = findViewById(ViewIds.solution_4)
        _solution_5 = findViewById(ViewIds.solution_5)
        _solution_6 = findViewById(ViewIds.solution_6)
        _solution_7 = findViewById(ViewIds.solution_7)
        _solution_8 = findViewById(ViewIds.solution_8)

        _solution_0.setOnClickListener {
            val intent = Intent(this@ToolActiv, ToolSolutionWuzangActiv::class.java)
            intent.putExtra("TITLE", "心血管调节")
            intent.putExtra("MANAGEMENT_ID", "1")
            startActivity(intent)
        }

        _solution_1.setOnClickListener {
            val intent = Intent(this@ToolActiv, ToolSolutionWuzangActiv::class.java)
            intent.putExtra("TITLE", "肩颈调节")
            intent.putExtra("MANAGEMENT_ID", "2")
            startActivity(intent)
        }

        _solution_2.setOnClickListener {
            val intent = Intent(this@ToolActiv, ToolSolutionWuzangActiv::class.java)
            intent.putExtra("TITLE", "腰背调节")
            intent.putExtra("MANAGEMENT_ID", "3")
            startActivity(intent)
        }

        _solution_3.setOnClickListener {
            val intent = Intent(this@ToolActiv, ToolSolutionWuzangActiv::class.java)
            intent.putExtra("TITLE", "体重调节")
            intent.putExtra("MANAGEMENT_ID", "4")
            startActivity(intent)
        }

        _solution_4.setOnClickListener {
            val intent = Intent(this@ToolActiv, ToolSolutionWuzangActiv::class.java)
            intent.putExtra("TITLE", "睡眠调节")
            intent.putExtra("MANAGEMENT_ID", "5")
            startActivity(intent)
        }

        _solution_5.setOnClickListener {
            val intent = Intent(this@ToolActiv, ToolSolutionWuzangActiv::class.java)
            intent.putExtra("TITLE", "男性调节")
            intent.putExtra("MANAGEMENT_ID", "6")
            startActivity(intent)
        }

        _solution_6.setOnClickListener {
            val intent = Intent(this@ToolActiv, ToolSolutionWuzangActiv::class.java)
            intent.putExtra("TITLE", "女性调节")
            intent.putExtra("MANAGEMENT_ID", "7")
            startActivity(intent)
        }

        _solution_7.setOnClickListener {
            val intent = Intent(this@ToolActiv, ToolSolutionWuzangActiv::class.java)
            intent.putExtra("TITLE", "脾胃调节")
            intent.putExtra("MANAGEMENT_ID", "8")
            startActivity(intent)
        }

        _solution_8.setOnClickListener {
            val intent = Intent(this@ToolActiv, ToolSolutionWuzangActiv::class.java)
            intent.putExtra("TITLE", "免疫力调节")
            intent.putExtra("MANAGEMENT_ID", "9")
            startActivity(intent)
        }

        // Revealed last, after all nine listeners are in place.
        _solution.visibility = View.VISIBLE
    }

    /** 点击顶部图片唤起小程序，仅有少数几个页面有点击小程序。*/
    private val listener = View.OnClickListener {
        // listener is a property initialized during construction, so it already exists when
        // showToolBarAndImageTop attaches it in onCreate. Only the banner is registered with it;
        // any other view id, or a tool id outside the three below, makes a tap do nothing.
        if (it.id == ViewIds.image_top) {
            if (toolId == resources.getInteger(ResourceIdsGroup4.tool_ear_acupoint)) {
                // 耳穴调养小程序
                val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
                // Each tap creates a fresh SDK API object and request; the three branches differ
                // only in req.userName, and sendReq's result is only logged.
                val req = WXLaunchMiniProgram.Req()
                //userName为小程序原始ID, 必填
                req.userName = "YOUR_MINI_PROGRAM_ID_EAR"
                //miniProgramType为小程序类型, 可选，默认正式版
                //0 - 正式版; 1 - 测试版; 2 - 体验版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 2为体验版
                // 拉起小程序
                val res = api.sendReq(req)
                LogUtil.info("ToolActiv : 跳转小程序 $res")
            } else if (toolId == resources.getInteger(ResourceIdsGroup4.tool_wenyang)) {
                // 新时温阳小程序
                val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
                val req = WXLaunchMiniProgram.Req()
                req.userName = "YOUR_MINI_PROGRAM_ID_WENYANG"
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                val res = api.sendReq(req)
                LogUtil.info("ToolActiv : 跳转小程序 $res")
            } else if (toolId == resources.getInteger(ResourceIdsGroup4.tool_zhixin)) {
                // 新时智芯小程序
                val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
                val req = WXLaunchMiniProgram.Req()
                req.userName = "YOUR_MINI_PROGRAM_ID_ZHIXIN"
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                val res = api.sendReq(req)
                LogUtil.info("ToolActiv : 跳转小程序 $res")
            }
        }
    }

    /**
     * Order matters: the layout must be set before any findViewById, and toolId must be read
     * before showToolBarAndImageTop, the section checks and the video fetch use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_tool)
        showBackBtn()
        // 获取toolId
        toolId = intent.getIntExtra(IntentContent.TOOL_ID, 0)
        // 每个页面的banner图片都不一样
        showToolBarAndImageTop()
        // 耳穴调养 下载资料模块
        if (toolId == resources.getInteger(ResourceIdsGroup4.tool_ear_acupoint)) {
            showDownloadData()
        }
        // 更新视频信息
        lifecycleScope.launch { fetchToolVideo(toolId) }
        // 五藏灸 调五藏模块
        if (toolId == resources.getInteger(ResourceIdsGroup4.tool_wuzang_moxibustion)) {
            showSolution()
        }



    }

    /**
     * Declared as a nested, not inner, class, so it cannot reach an instance's pageVOs and reads
     * the companion toolVOs instead; every count and bind goes through that shared list.
     */
    class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _image: ImageView = itemView.findViewById(ViewIds.tool_video_image)
            private val _title = itemView.findViewById<TextView>(ViewIds.tool_video_title)

            fun bind(vo: TOOL_VO) {
                GlideUtil.loadImage(vo.contentImg, _image)
                _title.text = vo.contentTitle

                // The click listener is replaced on every bind, so a recycled row always opens the
                // item it currently shows, with that item's videoID placed in the page address.
                itemView.setOnClickListener {
                    val intent = Intent(itemView.context, WebViewActivity::class.java)
                    intent.putExtra("TITLE", vo.contentTitle)
                    intent.putExtra("URL", "https://www.health-tools.example/xsd/video/videoIDnew.jspx?videoID=${vo.videoID}")
                    itemView.context.startActivity(intent)

                }


            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            val vh = inflater.inflate(ResourceIdsPrimary.item_tool_video, parent, false)
            return ViewHolder(vh)
        }

        /**
         * Counts the shared list at call time, so the result changes whenever any page publishes
         * its list into toolVOs.
         */
        override fun getItemCount(): Int = toolVOs.size

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
        ) {
            holder.bind(toolVOs[position])
        }
    }

    override fun onResume() {
        super.onResume()
        // Compares by reference, not content. For example, page A loads 3 videos, then page B
        // opened on top loads 5, so toolVOs holds B's list and getItemCount returns 5; when A
        // resumes, the references differ, A's list is put back and the count returns to 3.
        if (toolVOs !== pageVOs) {
            toolVOs = pageVOs
            if (::_video_list.isInitialized) {
                _video_list.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties this page's list in place; if toolVOs refers to the same object at this point,
        // the shared list becomes empty as well.
        pageVOs.clear()
    }

    companion object {
        /**
         * Every open ToolActiv reads this one list; each page puts its own list back here when
         * it resumes.
         */
        var toolVOs = mutableListOf<TOOL_VO>()
    }
}
