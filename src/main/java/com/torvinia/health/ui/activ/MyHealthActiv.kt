/*
 * Shows the user's health profile, fetched once from HealthApi when the screen opens. onCreate
 * binds every view, wires the back button and the two info tabs, and then launches fetchHealthData
 * in the activity's lifecycleScope. The fetch callback parses the JSON into myHealthVO, switches
 * to the main thread and calls showHealthData. That method fills the profile texts, the indicator
 * colours, the radar chart and the score strip, and finally selects the risk tab. The tabs read
 * their text from myHealthVO, so a tab clicked before a successful response shows empty content.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import api.HealthApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ScaleQuantizer
import app.util.ToastUtil
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.MY_HEALTH_VO
import com.pyjtlk.radarview.RadarChart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 我的健康
 */
class MyHealthActiv : BaseActivity() {

    /**
     * All view references are lateinit and are assigned in onCreate right after the layout is set,
     * so touching any of them before onCreate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var _back: ImageView
    private lateinit var _image: ImageView
    private lateinit var _name: TextView
    private lateinit var _gender: TextView
    private lateinit var _age: TextView
    private lateinit var _height: TextView
    private lateinit var _weight: TextView
    private lateinit var _sleep_indicator: TextView
    private lateinit var _anxiety_indicator: TextView
    private lateinit var _blood_pressure_indicator: TextView
    private lateinit var _blood_glucose_indicator: TextView
    private lateinit var _blood_fats_indicator: TextView

    private lateinit var _risk_brief: TextView
    private lateinit var _risk_detail: TextView
    private lateinit var _radar_image: RadarChart
    private lateinit var _radar_text: TextView
    private lateinit var _health_value_indicator_strip: RelativeLayout
    private lateinit var _health_value_indicator_strip_gray: View
    private lateinit var _health_value_score: TextView
    private lateinit var _health_tip_content: TextView

    private lateinit var _risk_info_tab: TextView
    private lateinit var _advice_info_tab: TextView
    private lateinit var _info_title: TextView
    private lateinit var _info_content: TextView
    private lateinit var _nestedScrollView: NestedScrollView
    private lateinit var _constraintLayout: ConstraintLayout

    /**
     * Stays null until a response parses successfully; it is assigned in onSuccess and then read
     * on the main thread by showHealthData, _initRadar and fetchInfoContent.
     */
    private var myHealthVO: MY_HEALTH_VO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置视图资源
        setContentView2Base(R.layout.activ_myhealth)

        // 显示状态栏 留出空间
        this._nestedScrollView = findViewById(R.id.nested_scroll_view)
        // These lookups must come after setContentView2Base, because before the layout is inflated
        // findViewById finds no views.
        this._constraintLayout = findViewById(R.id.constraint_layout)
        marginStatusBar(_constraintLayout)

        this._back = findViewById(R.id.back)
        this._image = findViewById(R.id.image)
        this._name = findViewById(R.id.name)
        this._gender = findViewById(R.id.gender)
        this._age = findViewById(R.id.age)
        this._height = findViewById(R.id.height)
        this._weight = findViewById(R.id.weight)
        this._sleep_indicator = findViewById(R.id.sleep_indicator)
        this._anxiety_indicator = findViewById(R.id.anxiety_indicator)
        this._blood_pressure_indicator = findViewById(R.id.blood_pressure_indicator)
        this._blood_glucose_indicator = findViewById(R.id.blood_glucose_indicator)
        this._blood_fats_indicator = findViewById(R.id.blood_fats_indicator)


        this._risk_brief = findViewById(R.id.risk_brief)
        this._risk_detail = findViewById(R.id.risk_detail)
        this._radar_image = findViewById(R.id.radar_image)
        this._radar_text = findViewById(R.id.radar_text)
        this._health_value_indicator_strip = findViewById(R.id.health_value_indicator_strip)
        this._health_value_indicator_strip_gray = findViewById(R.id.health_value_indicator_strip_gray)
        this._health_tip_content = findViewById(R.id.health_tip_content)
        this._health_value_score = findViewById(R.id.health_value_score)

        this._risk_info_tab = findViewById(R.id.risk_info_tab)
        this._advice_info_tab = findViewById(R.id.advice_info_tab)
        this._info_title = findViewById(R.id.info_title)
        this._info_content = findViewById(R.id.info_content)

        this._back.setOnClickListener {
            this.finish()
        }
        // 查看风险详情需同时切换下面的tab并滚动至该tab
        this._risk_detail.setOnClickListener {
            this.fetchInfoContent(0)
            // The tab is switched first so the content has already changed by the time the scroll
            // lands on it.
            smoothScroll(_nestedScrollView, _risk_info_tab)
        }
        this._risk_info_tab.setOnClickListener {
            this.fetchInfoContent(0)
        }
        this._advice_info_tab.setOnClickListener {
            this.fetchInfoContent(1)
        }

        // The fetch runs in lifecycleScope, so the coroutine is tied to this activity's lifecycle.
        lifecycleScope.launch {
            fetchHealthData()
        }
    }

    private fun _initRadar() {
        // 传入九个分数
        val values: DoubleArray = DoubleArray(9)
        values[0] = (this.myHealthVO?.score1 ?: "0").toDouble()
        values[1] = (this.myHealthVO?.score2 ?: "0").toDouble()
        values[2] = (this.myHealthVO?.score3 ?: "0").toDouble()
        values[3] = (this.myHealthVO?.score4 ?: "0").toDouble()
        values[4] = (this.myHealthVO?.score5 ?: "0").toDouble()
        values[5] = (this.myHealthVO?.score6 ?: "0").toDouble()
        values[6] = (this.myHealthVO?.score7 ?: "0").toDouble()
        values[7] = (this.myHealthVO?.score8 ?: "0").toDouble()
        values[8] = (this.myHealthVO?.score9 ?: "0").toDouble()
        val steps = ScaleQuantizer.INSTANCE.quantizeToSteps(values)
        this._radar_image.setAttributes(steps)
    }

    /**
     * withContext(IO) only covers the call that starts the request; the callback methods may run
     * later on another thread, which is why each one posts its UI work back with
     * launch(Dispatchers.Main).
     */
    private suspend fun fetchHealthData() = withContext(Dispatchers.IO) {
        HealthApi.fetchMyHealth(object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                LogUtil.error("MyHealthActiv onError: " + t)
                // Toasts are UI work, so they are posted to the main dispatcher instead of being
                // shown from the callback's thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.show("加载失败，请稍后再试")
                }
            }

            override fun onSuccess(result: String) {
                // The field is assigned before switching to Main, so showHealthData reads the
                // freshly parsed value.
                myHealthVO = JsonParseUtil.parseMyHealth(result)
                lifecycleScope.launch(Dispatchers.Main) {
                    // If CommonUtil2.isEmpty2 reports the parsed value as empty, a toast is shown
                    // and the views keep their layout defaults.
                    if (CommonUtil2.isEmpty2(myHealthVO)) {
                        LogUtil.error("MyHealthActiv onSuccess: myHealthVO数据为空：" + myHealthVO)
                        ToastUtil.show(this@MyHealthActiv.resources.getString(R.string.data_empty))
                        return@launch
                    }
                    showHealthData()
                }
            }
        })
    }

    /**
     * 点击tab
     */
    private fun fetchInfoContent(index: Int) {
        // Index 0 selects the risk tab; any other value selects the advice tab. Each branch sets
        // both tabs, so exactly one tab is highlighted whichever tab was selected before.
        if (index == 0) {
            this._risk_info_tab.setTextColor(getColor(R.color.tab_text_selected))
            this._risk_info_tab.background = getDrawable(R.drawable.tab_selected_bg)
            this._advice_info_tab.setTextColor(getColor(R.color.tab_text_unselected))
            this._advice_info_tab.background = null
            this._info_title.text = "风险分析"
            this._info_content.text = this.myHealthVO?.riskDetails
        } else {
            this._risk_info_tab.setTextColor(getColor(R.color.tab_text_unselected))
            this._risk_info_tab.background = null
            this._advice_info_tab.setTextColor(getColor(R.color.tab_text_selected))
            this._advice_info_tab.background = getDrawable(R.drawable.tab_selected_bg)
            this._info_title.text = "健康建议"
            this._info_content.text = this.myHealthVO?.solution
        }
    }

    internal fun showHealthData() {
        // Guards against being called before any data has arrived.
        if (myHealthVO == null) return
        // Kotlin's nullable equals returns false for a null sex, so a null sex or any value other
        // than "男" loads the second image.
        if (myHealthVO?.sex.equals("男")) {
            GlideUtil.loadImage(
                "https://assets.example/u/cms/www/v5/wdjk/man.png", this._image, 0
            )
        } else {
            GlideUtil.loadImage(
                "https://assets.example/u/cms/www/v5/wdjk/woman.png", this._image, 0
            )
        }
        this._name.text = myHealthVO?.name
        this._gender.text = myHealthVO?.sex
        this._age.text = myHealthVO?.age.toString()
        this._height.text = myHealthVO?.height
        this._weight.text = myHealthVO?.weight
        this._sleep_indicator.text = myHealthVO?.sleep
        // A status of "0" keeps the default colour; any other value, including null, turns the
        // indicator to the warning colour. The colour is never set back here, so this relies on
        // running once per screen.
        if (!myHealthVO?.sleepStatus.equals("0")) {
            this._sleep_indicator.setTextColor(getColor(R.color.indicator_warning))
        }
        this._anxiety_indicator.text = myHealthVO?.anxiety
        if (!myHealthVO?.anxietyStatus.equals("0")) {
            this._anxiety_indicator.setTextColor(getColor(R.color.indicator_warning))
        }
        this._blood_pressure_indicator.text = myHealthVO?.xy
        if (!myHealthVO?.xyStatus.equals("0")) {
            this._blood_pressure_indicator.setTextColor(getColor(R.color.indicator_warning))
        }
        this._blood_glucose_indicator.text = myHealthVO?.xt
        if (!myHealthVO?.xtStatus.equals("0")) {
            this._blood_glucose_indicator.setTextColor(getColor(R.color.indicator_warning))
        }
        this._blood_fats_indicator.text = myHealthVO?.xz
        if (!myHealthVO?.xzStatus.equals("0")) {
            this._blood_fats_indicator.setTextColor(getColor(R.color.indicator_warning))
        }

        this._risk_brief.text = myHealthVO?.riskSimple
        // 雷达图初始化
        _initRadar()
        this._radar_text.text = myHealthVO?.tizhiName

        // 根据他分析的值动态调整宽度...
        val params: ViewGroup.LayoutParams = this._health_value_indicator_strip_gray.layoutParams
        // height is the share that is not scored. For example, healthH "75" gives 100 - 75 = 25
        // and a ratio of 0.25. A null healthH turns into the string "null", and toInt then throws
        // NumberFormatException.
        val height: Int = 100 - myHealthVO?.healthH.toString().toInt()
        val ration = height / 100.0
        // The gray overlay is sized against the strip's measured width: a 400 px strip with a
        // ratio of 0.25 gives a 100 px overlay. If the strip has not been laid out yet, its width
        // is 0 and so is the overlay's.
        params.width = (ration * this._health_value_indicator_strip.width).toInt()
        this._health_value_indicator_strip_gray.layoutParams = params

        // The score is shown as the raw string, while the strip above uses its parsed integer
        // value.
        this._health_value_score.text = myHealthVO?.healthH
        this._health_tip_content.text = myHealthVO?.content

        // 默认展示: 风险分析
        this.fetchInfoContent(0)
    }
}
