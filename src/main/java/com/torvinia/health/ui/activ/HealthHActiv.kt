/*
 * Shows a health summary screen: a radar chart of six category scores with an overall score, and
 * twelve tappable rows, eleven of which show assessment results. On creation it binds the views
 * and draws an empty chart. Each time the screen starts, it runs two requests side by side. One
 * fills dataMapHealth and then the rows through showData. The other replaces dataListRadar and
 * redraws the chart through _initPolygonView. Taps open a category detail screen, a web page or a
 * test, or show a picker whose choice is saved and written back into both the row and
 * dataMapHealth.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.api.HealthQuestionnaireApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.old4.PolygonView
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.ui.dialog.HealthHDataPickerDialog
import com.torvinia.health.vo.KV_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class HealthHActiv : BaseActivity() {
    private lateinit var _polygon_view: PolygonView
    /**
     * _data_0 to _data_10 are filled by showData; _data_11 only serves as a tap target for the
     * risk screen.
     */
    private lateinit var _data_0: TextView
    private lateinit var _data_1: TextView
    private lateinit var _data_2: TextView
    private lateinit var _data_3: TextView
    private lateinit var _data_4: TextView
    private lateinit var _data_5: TextView
    private lateinit var _data_6: TextView
    private lateinit var _data_7: TextView
    private lateinit var _data_8: TextView
    private lateinit var _data_9: TextView
    private lateinit var _data_10: TextView
    private lateinit var _data_11: TextView

    /**
     * Shared by the health-status callback, which fills it from the server, and the picker save
     * callbacks, which overwrite single keys with the chosen option key.
     */
    val dataMapHealth: MutableMap<String, String> = mutableMapOf()
    /**
     * Element 0 carries the overall score shown in the chart centre; elements 1 to 6 are the six
     * category values, in the order _initPolygonView labels them.
     */
    var dataListRadar: List<KV_VO> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout
        setContentView2Base(R.layout.activ_health_h)
        showToolBar("健康H值")
        showBackBtn()
        // Views
        _polygon_view = findViewById(R.id.health_h_polygon_view)
        _data_0 = findViewById(R.id.health_h_tizhi)
        _data_1 = findViewById(R.id.health_h_manbing)
        _data_2 = findViewById(R.id.health_h_wenti)
        _data_3 = findViewById(R.id.health_h_yali)
        _data_4 = findViewById(R.id.health_h_jiaolv)
        _data_5 = findViewById(R.id.health_h_yiyu)
        _data_6 = findViewById(R.id.health_h_xiyan)
        _data_7 = findViewById(R.id.health_h_yinjiu)
        _data_8 = findViewById(R.id.health_h_shuimian)
        _data_9 = findViewById(R.id.health_h_shanshi)
        _data_10 = findViewById(R.id.health_h_yundong)
        _data_11 = findViewById(R.id.health_h_risk)
        // All twelve rows share one listener, which tells them apart by view id.
        _data_0.setOnClickListener(listener)
        _data_1.setOnClickListener(listener)
        _data_2.setOnClickListener(listener)
        _data_3.setOnClickListener(listener)
        _data_4.setOnClickListener(listener)
        _data_5.setOnClickListener(listener)
        _data_6.setOnClickListener(listener)
        _data_7.setOnClickListener(listener)
        _data_8.setOnClickListener(listener)
        _data_9.setOnClickListener(listener)
        _data_10.setOnClickListener(listener)
        _data_11.setOnClickListener(listener)
        // Logic
        _initPolygonView()
        lifecycleScope.launch {
            // The block runs again each time the activity reaches STARTED, so coming back to this
            // screen, for example after a test, fetches both data sets again; it is cancelled when
            // the activity drops below STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 启动并发任务
                val healthDataDeferred = async { fetchHealthData() }
                val radarDataDeferred = async { fetchRadarData() }
                // 等待所有任务完成
                healthDataDeferred.await()
                radarDataDeferred.await()
            }
        }
    }

    private fun _initPolygonView() {
        // The `== true` test means only a true result from isEmpty2 takes the placeholder branch.
        if (CommonUtil2.isEmpty2(dataListRadar) == true) {
            val dataList: MutableList<String> = mutableListOf()
            val dataListValueData: MutableList<Double> = mutableListOf()
            // Six entries match the six labelled axes the filled branch produces.
            for (index in 0 until 6) {
                dataList.add("")
                dataListValueData.add(0.0)
            }
            _polygon_view.setValueData(dataListValueData)
            _polygon_view.setData(dataList)
            _polygon_view.setScore("")
        } else {
            val dataList: MutableList<String> = mutableListOf()
            val dataListValueData: MutableList<Double> = mutableListOf()
            // Index 0 matches no case and is skipped here because it is used as the score below;
            // entries past index 6 are ignored too.
            dataListRadar.forEachIndexed { index, vo ->
                when (index) {
                    1 -> {
                        dataList.add("体质")
                        // Each value is parsed as an integer and inverted before plotting, e.g.
                        // "30" becomes (100 - 30) * 1.0 = 70.0; a value that is not an integer
                        // string makes toInt throw.
                        dataListValueData.add((100-vo.value.toInt()) * 1.0)
                    }
                    2 -> {
                        dataList.add("心理")
                        dataListValueData.add((100-vo.value.toInt()) * 1.0)
                    }
                    3 -> {
                        dataList.add("慢病")
                        dataListValueData.add((100-vo.value.toInt()) * 1.0)
                    }
                    4 -> {
                        dataList.add("健康问题")
                        dataListValueData.add((100-vo.value.toInt()) * 1.0)
                    }
                    5 -> {
                        dataList.add("其他")
                        dataListValueData.add((100-vo.value.toInt()) * 1.0)
                    }
                    6 -> {
                        dataList.add("生活")
                        dataListValueData.add((100-vo.value.toInt()) * 1.0)
                    }
                }
            }
            _polygon_view.setData(dataList)
            _polygon_view.setValueData(dataListValueData)
            // This branch is only reached with a non-empty list, so index 0 exists.
            _polygon_view.setScore(dataListRadar[0].value)
            _polygon_view.requestLayout() // 触发布局以更新视图
        }
    }

    /**
     * 协程 异步获取问卷结果
     */
    private suspend fun fetchHealthData() {
        // The request is issued from the IO dispatcher; its result arrives through the callback
        // below, not as a return value.
        withContext(Dispatchers.IO) {
            HealthQuestionnaireApi.getHealthStatus(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    try {
                        val jsonObject: JSONObject =
                            JSONObject(result)
                        // Expects {"data":{"list":[{"key":…,"value":…}, …]}}; a missing field
                        // throws into the catch below.
                        val jsonDataObject: JSONObject = jsonObject.getJSONObject("data")
                        val jsonDataArray: JSONArray = jsonDataObject.getJSONArray("list")
                        // Items are stored one at a time, so entries parsed before a failing item
                        // stay in the map; a repeated key keeps its last value.
                        for (index in 0 until jsonDataArray.length()) {
                            val jsonDataObjectItem: JSONObject = jsonDataArray.getJSONObject(index)
                            dataMapHealth[jsonDataObjectItem.getString("key")] =
                                jsonDataObjectItem.getString("value")
                        }
                    } catch (e: Exception) {
                        // After a parse error the toast is shown and the map check below still
                        // runs, so partial data can still be displayed.
                        ToastUtil.show(resources.getString(R.string.str_1000))
                        LogUtil.error("HealthHActiv onSuccess jsonObject 解析错误")
                    }
                    // showData is a suspend function, so it is launched in lifecycleScope from
                    // this plain callback, and only when the map has entries.
                    if (CommonUtil2.isEmpty2(dataMapHealth) != true) lifecycleScope.launch {
                        showData()
                    }
                }

                // On a request error nothing is shown, and the rows keep whatever text they had.
                override fun onError(t: Throwable) {
                }
            })
        }
    }

    private suspend fun fetchRadarData() {
        withContext(Dispatchers.IO) {
            HealthQuestionnaireApi.getHealthScore(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    try {
                        // The whole list is replaced on each response. The chart is redrawn only
                        // when the list is non-empty, so an empty response leaves the previous
                        // chart in place.
                        dataListRadar = JsonParseUtil.parseKvList(result)
                        if (CommonUtil2.isEmpty2(dataListRadar) != true) lifecycleScope.launch {
                            _initPolygonView()
                        }
                    } catch (e: Exception) {
                        ToastUtil.show(resources.getString(R.string.str_1000))
                        LogUtil.error("HealthHActiv onSuccess jsonObject 解析错误")
                    }
                }

                override fun onError(t: Throwable) {
                }
            })
        }
    }

    /**
     * Switches to the main thread before touching the views; a key missing from the map sets that
     * row's text to null, which clears it.
     */
    private suspend fun showData() {
        withContext(Dispatchers.Main) {
            _data_0.text = dataMapHealth["health_tizhi"]
            // The count rows get a "项" suffix only when a value exists, e.g. "2" becomes "2项".
            _data_1.text = dataMapHealth["health_manbing"]?.let { it + "项" }
            _data_2.text = dataMapHealth["health_wenti"]?.let { it + "项" }
            _data_3.text = dataMapHealth["health_yali"]
            _data_4.text = dataMapHealth["health_jiaolv"]
            _data_5.text = dataMapHealth["health_yiyu"]
            _data_6.text = dataMapHealth["health_xiyan"]
            _data_7.text = dataMapHealth["health_yinjiu"]
            _data_8.text = dataMapHealth["health_shuimian"]
            _data_9.text = dataMapHealth["health_shanshi"]
            _data_10.text = dataMapHealth["health_yundong"]
        }
    }

    /**
     * Rows either open a screen directly or, for the questionnaire rows, decide by whether the row
     * already shows a result.
     */
    private val listener: View.OnClickListener = View.OnClickListener { view ->
        if (view.id == R.id.health_h_tizhi) { // 中医体质测评
            // 如果没有则跳去测试结果分析h5页面 否则弹窗
            if (CommonUtil2.isEmpty2(_data_0.text.toString()) == true) {
                // The web page opens only while the constitution row shows no result; the current
                // user id is appended to the page's query string.
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("TITLE", "中医体质测评")
                intent.putExtra("URL", "https://www.health-survey.example/xsd/tizhi/tizhiresultnew.jspx?createDateTime=&friendUserID=" + App.userStore().userId())
                startActivity(intent)
            } else {
                // The str_1047 resource both selects the picker's content and serves as the
                // questionnaire id for the test and for the save below.
                DialogManager.getInstance().showHealthHPickerDialog(mActivity, resources.getString(R.string.str_1047), object: HealthHDataPickerDialog.Callback {
                    override fun onNext(vo: KV_VO) {
                        // Key "0" is the option that starts the test again instead of saving an
                        // answer.
                        if (vo.key == "0") { // 去测试
                            DialogManager.getInstance().dismissHealthHPickerDialog()
                            val intent = Intent(mContext, ExaminationActiv::class.java)
                            intent.putExtra("FROM", "EvaluateIntroActiv")
                            intent.putExtra("USER_ID", App.userStore().userId())
                            intent.putExtra("QUESTIONNAIRE_ID", resources.getString(R.string.str_1047))
                            startActivity(intent)
                        } else {
                            // Any other option key is saved to the server; only after success does
                            // the row show the option's label while the map stores its key, and
                            // the dialog closes.
                            HealthQuestionnaireApi.saveHealthResultList(resources.getString(R.string.str_1047), vo.key, object: ApiClient.ResultCallback {
                                override fun onSuccess(result: String) {
                                    _data_0.text = vo.value
                                    dataMapHealth["health_tizhi"] = vo.key
                                    DialogManager.getInstance().dismissHealthHPickerDialog()
                                }

                                override fun onError(t: Throwable) {
                                    // On failure the dialog stays open and the row keeps its old
                                    // text.
                                    ToastUtil.show("更新失败，请稍后再试~")
                                }
                            })
                        }
                    }
                })
            }
        } else if (view.id == R.id.health_h_manbing) { // 慢性病
            // Category rows open the same result screen, told apart only by the category id taken
            // from a string resource.
            val intent = Intent(mContext, HealthHResultActiv::class.java)
            intent.putExtra("HEALTH_H_DATA_CATEGORY_ID", resources.getString(R.string.str_1063)) // 慢性病
            startActivity(intent)
        } else if (view.id == R.id.health_h_wenti) { // 当前遇到的健康问题
            val intent = Intent(mContext, HealthHResultActiv::class.java)
            intent.putExtra("HEALTH_H_DATA_CATEGORY_ID", resources.getString(R.string.str_1068))
            startActivity(intent)
        } else if (view.id == R.id.health_h_yali) { // 压力指数
            val intent = Intent(mContext, HealthHResultActiv::class.java)
            intent.putExtra("HEALTH_H_DATA_CATEGORY_ID", resources.getString(R.string.str_1076))
            startActivity(intent)
        } else if (view.id == R.id.health_h_jiaolv) { // 焦虑评估
            // 已有结果时弹窗
            if (CommonUtil2.isEmpty2(_data_4.text.toString()) != true) {
                // The anxiety row reacts only when it already shows a result; with empty text a
                // tap does nothing. The flow after that matches the constitution picker, using
                // str_1070.
                DialogManager.getInstance().showHealthHPickerDialog(mActivity, resources.getString(R.string.str_1070), object: HealthHDataPickerDialog.Callback {
                    override fun onNext(vo: KV_VO) {
                        if (vo.key == "0") { // 去测试
                            DialogManager.getInstance().dismissHealthHPickerDialog()
                            val intent = Intent(mContext, ExaminationActiv::class.java)
                            intent.putExtra("FROM", "EvaluateIntroActiv")
                            intent.putExtra("USER_ID", App.userStore().userId())
                            intent.putExtra("QUESTIONNAIRE_ID", resources.getString(R.string.str_1070))
                            startActivity(intent)
                        } else {
                            HealthQuestionnaireApi.saveHealthResultList(resources.getString(R.string.str_1070), vo.key, object: ApiClient.ResultCallback {
                                override fun onSuccess(result: String) {
                                    _data_4.text = vo.value
                                    dataMapHealth["health_jiaolv"] = vo.key
                                    DialogManager.getInstance().dismissHealthHPickerDialog()
                                }

                                override fun onError(t: Throwable) {
                                    ToastUtil.show("更新失败，请稍后再试~")
                                }
                            })
                        }
                    }
                })
            }
        } else if (view.id == R.id.health_h_yiyu) { // 抑郁评估
            // 已有结果时弹窗
            if (CommonUtil2.isEmpty2(_data_5.text.toString()) != true) {
                // The depression row follows the same rule, using str_1072 and the health_yiyu
                // key.
                DialogManager.getInstance().showHealthHPickerDialog(mActivity, resources.getString(R.string.str_1072), object: HealthHDataPickerDialog.Callback {
                    override fun onNext(vo: KV_VO) {
                        if (vo.key == "0") { // 去测试
                            DialogManager.getInstance().dismissHealthHPickerDialog()
                            val intent = Intent(mContext, ExaminationActiv::class.java)
                            intent.putExtra("FROM", "EvaluateIntroActiv")
                            intent.putExtra("USER_ID", App.userStore().userId())
                            intent.putExtra("QUESTIONNAIRE_ID", resources.getString(R.string.str_1072))
                            startActivity(intent)
                        } else {
                            HealthQuestionnaireApi.saveHealthResultList(resources.getString(R.string.str_1072), vo.key, object: ApiClient.ResultCallback {
                                override fun onSuccess(result: String) {
                                    _data_5.text = vo.value
                                    dataMapHealth["health_yiyu"] = vo.key
                                    DialogManager.getInstance().dismissHealthHPickerDialog()
                                }

                                override fun onError(t: Throwable) {
                                    ToastUtil.show("更新失败，请稍后再试~")
                                }
                            })
                        }
                    }
                })
            }
        } else if (view.id == R.id.health_h_xiyan) { // 吸烟
            val intent = Intent(mContext, HealthHResultActiv::class.java)
            intent.putExtra("HEALTH_H_DATA_CATEGORY_ID", resources.getString(R.string.str_1065)) // 吸烟
            startActivity(intent)
        } else if (view.id == R.id.health_h_yinjiu) { // 饮酒
            val intent = Intent(mContext, HealthHResultActiv::class.java)
            intent.putExtra("HEALTH_H_DATA_CATEGORY_ID", resources.getString(R.string.str_1064)) // 饮酒
            startActivity(intent)
        } else if (view.id == R.id.health_h_shuimian) { // 睡眠状况
            // 已有结果时弹窗
            if (CommonUtil2.isEmpty2(_data_8.text.toString()) != true) {
                // The sleep row follows the same rule, using str_1071 and the health_shuimian key.
                DialogManager.getInstance().showHealthHPickerDialog(mActivity, resources.getString(R.string.str_1071), object: HealthHDataPickerDialog.Callback {
                    override fun onNext(vo: KV_VO) {
                        if (vo.key == "0") { // 去测试
                            DialogManager.getInstance().dismissHealthHPickerDialog()
                            val intent = Intent(mContext, ExaminationActiv::class.java)
                            intent.putExtra("FROM", "EvaluateIntroActiv")
                            intent.putExtra("USER_ID", App.userStore().userId())
                            intent.putExtra("QUESTIONNAIRE_ID", resources.getString(R.string.str_1071))
                            startActivity(intent)
                        } else {
                            HealthQuestionnaireApi.saveHealthResultList(resources.getString(R.string.str_1071), vo.key, object: ApiClient.ResultCallback {
                                override fun onSuccess(result: String) {
                                    _data_8.text = vo.value
                                    dataMapHealth["health_shuimian"] = vo.key
                                    DialogManager.getInstance().dismissHealthHPickerDialog()
                                }

                                override fun onError(t: Throwable) {
                                    ToastUtil.show("更新失败，请稍后再试~")
                                }
                            })
                        }
                    }
                })
            }
        } else if (view.id == R.id.health_h_shanshi) { // 膳食指南
            val intent = Intent(mContext, HealthHResultActiv::class.java)
            intent.putExtra("HEALTH_H_DATA_CATEGORY_ID", resources.getString(R.string.str_1067))
            startActivity(intent)
        }  else if (view.id == R.id.health_h_yundong) { // 运动锻炼
            val intent = Intent(mContext, HealthHResultActiv::class.java)
            intent.putExtra("HEALTH_H_DATA_CATEGORY_ID", resources.getString(R.string.str_1066))
            startActivity(intent)
        }  else if (view.id == R.id.health_h_risk) { // 风险评估
            // The risk screen opens with no extras.
            val intent = Intent(mContext, HealthHResultRiskActiv::class.java)
            startActivity(intent)
        }
    }
}
