/*
 * Shows a two-tab result screen filled from a server response. onCreate reads two intent extras,
 * binds the views, then starts fetchData in lifecycleScope. fetchData requests the data, parses
 * the JSON into mirrorResultVO, and then, on the main thread, selects tab 0 and fills five content
 * containers through showData. switchView decides which containers are visible: tab 0 shows
 * content0 and content1, and tab 1 shows content2 to content4. Every view field is lateinit, so
 * initViewElement must run before switchView or showData touches them.
 */
package com.torvinia.health.ui.activ

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.api.CustomWuzangApi
import app.net.ApiClient.ResultCallback
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.ToolSolutionWuzangResultContent
import com.torvinia.health.vo.TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ToolSolutionWuzangResultActiv : BaseActivity() {
    private lateinit var tab0: TextView
    private lateinit var tab0Sign: ImageView

    private lateinit var tab1: TextView
    private lateinit var tab1Sign: ImageView

    private lateinit var content0: LinearLayout
    private lateinit var content0Content: LinearLayout

    private lateinit var content1: LinearLayout
    private lateinit var content1Content: LinearLayout

    private lateinit var content2: LinearLayout
    private lateinit var content2Content: LinearLayout

    private lateinit var content3: LinearLayout
    private lateinit var content3Content: LinearLayout

    private lateinit var content4: LinearLayout
    private lateinit var content4Content: LinearLayout

    /**
     * Stays null until fetchData's success callback assigns the parsed response; showData reads it
     * with safe calls, so missing sections add no rows.
     */
    var mirrorResultVO: TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO? = null

    /**
     * Filled from the intent in onCreate before fetchData passes them to the request.
     */
    private var managementID: String = ""
    private var physique: String = ""

    /**
     * Extra keys a caller must put into the launching intent; a missing extra still reaches the
     * request as text (see onCreate).
     */
    object IntentContent {
        const val PHYSIQUE = "PHYSIQUE"
        const val MANAGEMENT_ID = "MANAGEMENT_ID"
    }

    /**
     * Must run before switchView or showData, because reading an unassigned lateinit field throws
     * UninitializedPropertyAccessException.
     */
    private fun initViewElement() {
        val vwTop = findViewById<ConstraintLayout>(ViewIds.vw_top)
        tab0 = findViewById(ViewIds.tab_0)
        tab0Sign = findViewById(ViewIds.tab_0_sign)
        tab1 = findViewById(ViewIds.tab_1)
        tab1Sign = findViewById(ViewIds.tab_1_sign)
        val imgHd = findViewById<ImageView>(ViewIds.img_back)

        // 适配顶部状态栏
        marginStatusBar(vwTop)
        // Tab clicks only re-toggle visibility; they never reload or rebuild content.
        tab0.setOnClickListener { switchView(0) }
        tab1.setOnClickListener { switchView(1) }
        imgHd.setOnClickListener { finish() }

        content0 = findViewById(ViewIds.content_0)
        content0Content = findViewById(ViewIds.content_0_content)
        content1 = findViewById(ViewIds.content_1)
        content1Content = findViewById(ViewIds.content_1_content)
        content2 = findViewById(ViewIds.content_2)
        content2Content = findViewById(ViewIds.content_2_content)
        content3 = findViewById(ViewIds.content_3)
        content3Content = findViewById(ViewIds.content_3_content)
        content4 = findViewById(ViewIds.content_4)
        content4Content = findViewById(ViewIds.content_4_content)
    }

    private suspend fun fetchData() {
        withContext(Dispatchers.IO) {
            // withContext(Dispatchers.IO) only wraps the call that starts the request; each
            // callback switches to Dispatchers.Main itself before touching views or showing a
            // toast.
            CustomWuzangApi.loadCustomManagement(managementID.toString(), physique, object : ResultCallback {
                override fun onSuccess(result: String) {
                    // Parsing runs on whatever thread invokes the callback, before the switch to
                    // the main thread.
                    mirrorResultVO = JsonParseUtil.parseToolSolutionMirrorResult(result)
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Only a result that isEmpty2 does not reject builds the screen; otherwise
                        // the same failure toast as onError is shown.
                        if (!CommonUtil2.isEmpty2(mirrorResultVO)) {
                            // Tab 0 is selected before the rows are added, so the first and second
                            // containers are already visible when filled.
                            switchView(0)
                            showData()
                        } else {
                            ToastUtil.showToast("获取数据失败，请联系客服或稍后再试")
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.showToast("获取数据失败，请联系客服或稍后再试")
                    }
                }
            })
        }
    }

    /**
     * Appends rows and never clears the containers, so a second call duplicates every section.
     * content0 gets one row from wuzang.color, or an empty-text row if it is missing; content1
     * gets the caozuo text rows first, then one image row per imglist path, passing null as the
     * text.
     */
    fun showData() {
        content0Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, mirrorResultVO?.wuzang?.color ?: ""))
        mirrorResultVO?.wuzang?.caozuo?.forEach { item ->
            content1Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, item))
        }
        mirrorResultVO?.wuzang?.imglist?.forEach { imgPath ->
            content1Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, null, imgPath))
        }
        mirrorResultVO?.suishen?.fangan?.forEach { item ->
            content2Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, item))
        }
        mirrorResultVO?.suishen?.fangfa?.forEach { item ->
            content3Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, item))
        }
        // Each tuli entry adds a fixed run of rows to content4: xuewei, content, a fixed label,
        // one row per caozuo step, the image, and an empty-text row. For example, an entry with
        // two caozuo steps adds 2 + 1 + 2 + 1 + 1 = 7 views.
        mirrorResultVO?.suishen?.tuli?.forEach { itemTuli ->
            content4Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, itemTuli.xuewei))
            content4Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, itemTuli.content))
            content4Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, "快速取穴"))
            itemTuli.caozuo.forEach { item ->
                content4Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, item))
            }
            content4Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, null, itemTuli.img))
            content4Content.addView(ToolSolutionWuzangResultContent(this@ToolSolutionWuzangResultActiv, ""))
        }
    }

    /**
     * 0 selects the first tab and any other value selects the second. Tab signs use INVISIBLE, so
     * they keep their layout space, while the content groups use GONE and drop out of the layout.
     */
    fun switchView(index: Int = 0) {
        if (index == 0) {
            tab0.setTypeface(null, Typeface.BOLD)
            tab1.setTypeface(null, Typeface.NORMAL)
            tab0Sign.visibility = View.VISIBLE
            tab1Sign.visibility = View.INVISIBLE
            content0.visibility = View.VISIBLE
            content0Content.visibility = View.VISIBLE
            content1.visibility = View.VISIBLE
            content1Content.visibility = View.VISIBLE

            content2.visibility = View.GONE
            content2Content.visibility = View.GONE
            content3.visibility = View.GONE
            content3Content.visibility = View.GONE
            content4.visibility = View.GONE
            content4Content.visibility = View.GONE
        } else {
            tab0.setTypeface(null, Typeface.NORMAL)
            tab1.setTypeface(null, Typeface.BOLD)
            tab0Sign.visibility = View.INVISIBLE
            tab1Sign.visibility = View.VISIBLE

            content0.visibility = View.GONE
            content0Content.visibility = View.GONE
            content1.visibility = View.GONE
            content1Content.visibility = View.GONE

            content2.visibility = View.VISIBLE
            content2Content.visibility = View.VISIBLE
            content3.visibility = View.VISIBLE
            content3Content.visibility = View.VISIBLE
            content4.visibility = View.VISIBLE
            content4Content.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_tool_solution_wuzang_result)
        showBackBtn()
        // getStringExtra returns null for a missing extra, and Kotlin's nullable toString turns
        // that into the text "null", so these fields are never null.
        physique = intent.getStringExtra(IntentContent.PHYSIQUE).toString()
        managementID = intent.getStringExtra(IntentContent.MANAGEMENT_ID).toString()
        // Views are bound before the fetch starts, so the callbacks cannot reach unassigned
        // lateinit fields.
        initViewElement()
        // The launch is tied to the activity lifecycle, and the callbacks' main-thread launches
        // use the same scope, so they are cancelled once the activity is destroyed.
        lifecycleScope.launch {
            fetchData()
        }
    }
}
