/*
 * Shows the latest reading for one health item and lets the user upload a new value or open that
 * item's history. onCreate reads the item code from the launching intent, fills the title, unit,
 * reference text and advice for the matching item, and then starts fetchData. fetchData requests
 * the newest result on the IO dispatcher, and its callbacks switch back to the main thread through
 * lifecycleScope to update views. commitData posts a new value and, on a success code, reloads the
 * latest result so the screen shows what was just saved.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.api.HealthManagementApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.github.anastr.speedviewlib.SpeedView
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.news.v6.util.MedalUtils
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager

class HealthDataActivity : BaseActivity() {
    /**
     * Holds the intent extra key that launchers use to pass the item code into this screen.
     */
    object IntentContent {
        const val ITEM_NO = "ITEM_NO"
    }

    /**
     * Item code for this screen, set once in onCreate; both the fetch and the upload send it to
     * the server, and it is forwarded to the history screen.
     */
    private var ITEM_NO = ""

    private lateinit var _upload_data: TextView

    lateinit var _update_date: TextView

    lateinit var _lateset_data: TextView

    private lateinit var _speedView: SpeedView

    private lateinit var _data_info: TextView  // 正常范围
    private lateinit var _info: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activity_health_data)

        // A missing extra becomes an empty string rather than null, so the later string
        // comparisons and API calls always receive a non-null code.
        ITEM_NO = intent.getStringExtra(HealthDataActivity.IntentContent.ITEM_NO) ?: ""

        showBackBtn()
        showRightText("历史数据")

        // The layout's scroll container is padded for the navigation bar; the non-null assertion
        // makes a layout without that id fail here at startup.
        val nestedScrollView = findViewById<NestedScrollView>(R.id.content_layout_base)!!
        paddingNavigation(nestedScrollView)

        _upload_data = findViewById(R.id.tv_upload)
        _update_date = findViewById(R.id.tv_update_date)
        _lateset_data = findViewById(R.id.tv_update)
        _speedView = findViewById(R.id.speedView)
        _data_info = findViewById(R.id.tv_normal)
        _info = findViewById(R.id.tv_info)
        val unit = findViewById<TextView>(R.id.tv_unit)

        // The toolbar's right-hand text opens the history list for the same item, using the
        // literal key "ITEM_NO", which matches IntentContent.ITEM_NO.
        _base_right_text.setOnClickListener {
            val historyIntent = Intent(mContext, HealthDataHistoryActivity::class.java)
            historyIntent.putExtra("ITEM_NO", ITEM_NO)
            startActivity(historyIntent)
        }
        marginNavigation(_upload_data)

        // Opens the upload dialog for the current item; the value and date the user enters are
        // sent to the server by commitData.
        _upload_data.setOnClickListener {
            DialogManager.getInstance()
                .showUploadHealthDataDialog(this, ITEM_NO)
        }

        // 血压上报
        if (ITEM_NO == resources.getString(R.string.health_item_blood_pressure)) {
            // Each branch sets the toolbar title, unit and static reference text for one item
            // code; a code matching no branch keeps the layout's default texts.
            showToolBar("血压")
            unit.text = "mmHg"
            _data_info.text = "正常：收缩压<120，且舒张压<80\n高血压前期：收缩压（120-139）或舒张压（80-89）\nI级高血压：收缩压（140-159）或舒张压（90-99）\nⅡ级高血压：收缩压（160-179）或舒张压（100-109）\nⅢ级高血压：收缩压超过180或舒张压超过110\n单纯收缩期高血压：收缩压超过140且舒张压低于90"
            _info.text = "●高血压（收缩压（高压)>140mmHg或舒张压(低压)>90mmHg）是心脑血管病的最主要危险因素，如治疗不当将导致脑卒中、动脉硬化、心肌梗死、心力衰竭、慢性肾病、肾衰和失明等。\n\n●降低血压的方法：\n①低盐、低脂饮食。多食蔬菜和水果，戒烟酒。\n②保持健康的心理状态，避免劳累及情绪激动。\n③适量运动，减轻体重。\n④药物治疗。血压降至正常后，仍需长期用药，不可随意终止治疗。定期检查尿常规、肾功能、血脂、血糖、血尿酸、心电图、眼底和胸部X片等。"
        }
        // 血糖上报
        else if (ITEM_NO == resources.getString(R.string.health_item_blood_sugar)) {
            showToolBar("空腹血糖")
            unit.text = "mmol/L"
            _data_info.text = "正常范围：3.9～6.1\n轻度增高：7.0-8.4\n中度增高：8.4-10.1\n重度增高：>10.1"
            _info.text = "●增高：主要见于糖尿病。也可见于垂体前叶及肾上腺皮质功能亢进的疾病（如肢端肥大症等）、肾上腺髓质功能亢进（如嗜铬细胞瘤）、甲状腺功能亢进症、中枢性疾病（如颅内疾病等）、脱水、缺氧窒息、情绪紧张、妊娠、运动后等。\n\n●降低：见于胰腺B细胞瘤、功能性胰岛素分泌过多、倾倒综合征、胰岛素等降血糖药物用量过多、皮质类固醇激素分泌不足（如垂体前叶功能减退等）、甲状腺功能减退症（如呆小症等）、血糖来源减少（如严重肝炎等）等。"
        }
        // 总胆固醇上报
        else if (ITEM_NO == resources.getString(R.string.health_item_cholesterol)) {
            showToolBar("总胆固醇")
            unit.text = "mmol/L"
            _data_info.text = "正常范围：<5.2\n边缘性增高：5.2～6.2\n升高：>6.2"
            _info.text = "●增高：见于原发性高胆固醇血症、动脉粥样硬化、冠心病、肾病综合征、类脂性肾病、胆石症、胆汁淤滞、绿色瘤、甲状腺功能减退症、糖尿病、长期高脂饮食、精神紧张等。\n\n●降低：见于原发性低胆固醇血症、甲状腺功能亢进症、严重贫血、严重肝功能衰竭、营养不良、慢性消耗性疾病（如恶性肿瘤、结核等）。"
        }
        // 甘油三酯
        else if (ITEM_NO == resources.getString(R.string.health_item_triglyceride)) {
            showToolBar("甘油三酯")
            unit.text = "mmol/L"
            _data_info.text = "正常范围：0.56～1.7"
            _info.text = "●增高：见于动脉粥样硬化、家族性高脂血症、糖尿病、甲状腺功能减退症、肾病综合征、阻塞性黄疸、脂肪肝、胰腺炎等。\n\n●降低：见于甲状腺功能亢进症、肾上腺皮质功能减退、重症肝病及吸收不良等。"
        }
        // 尿酸
        else if (ITEM_NO == resources.getString(R.string.health_item_uric_acid)) {
            showToolBar("尿酸")
            unit.text = "umol/L"
            _data_info.text = "男性：150～416\n女性：89～357"
            _info.text = "●增高：见于痛风，急或慢性肾小球肾炎、白血病、多发性骨髓瘤、真性红细胞增多症、恶性肿瘤、有机物中毒等。\n\n●降低：见于Fanconi综合征、肝豆状核变性、严重的肝细胞病变、过度使用别嘌呤醇、糖皮质激素、秋水仙碱、阿司匹林等。"
        }

        // The fetch runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch {
            fetchData()
        }
    }

    // 加载血压等健康数据
    private suspend fun fetchData() = withContext(Dispatchers.IO) {
        // The network call itself is callback based, so the IO context only covers starting the
        // request; results arrive later in onError or onSuccess.
        HealthManagementApi.getLatestTestResult(ITEM_NO, object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                LogUtil.error("HealthDataActivity 获取最新健康数据失败: ${t.message}")
                // Callbacks may run off the main thread, so the toast is posted to
                // Dispatchers.Main.
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.show("加载失败，请稍后重试")
                }
            }

            override fun onSuccess(result: String) {
                val vo = JsonParseUtil.parseHealthDataLatest(result)
                // When the parsed result is judged empty, the method returns without a toast,
                // leaving the views as they were.
                if (CommonUtil2.isEmpty2(vo)) {
                    return
                }

                lifecycleScope.launch(Dispatchers.Main) {
                    // The update label is the server's date-time followed by a fixed suffix; a
                    // null field would show as the text "null".
                    _update_date.text = "${vo?.updateDateTime}更新"

                    val latestDataText = vo?.testMemo
                    // The item is judged from the response's itemNo, not from ITEM_NO. For blood
                    // pressure, testMemo is preferred and testValue is used only when the memo is
                    // null.
                    _lateset_data.text = if (vo?.itemNo == getString(R.string.health_item_blood_pressure)) {
                        latestDataText ?: vo?.testValue
                    } else {
                        vo?.testValue
                    }

                    // Colouring parses the displayed text. Any parse or index error, such as a
                    // blood pressure value without a slash, is caught below, and the text keeps
                    // its current colour.
                    try {
                        // 单独处理血压
                        if (vo?.itemNo == getString(R.string.health_item_blood_pressure)) {
                            // Blood pressure is expected as "systolic/diastolic". For example,
                            // "118/76" splits into 118 and 76, both under their limits, so it is
                            // coloured normal, while "135/85" is coloured abnormal because 135 is
                            // not below 120.
                            val parts = _lateset_data.text.toString().split("/")
                            val high = parts[0]
                            val low = parts[1]
                            if (Integer.parseInt(high) < 120 && Integer.parseInt(low) < 80) {
                                _lateset_data.setTextColor(resources.getColor(R.color.health_data_normal, null))
                            } else {
                                _lateset_data.setTextColor(resources.getColor(R.color.health_data_abnormal, null))
                            }
                        }
                        // 空腹血糖
                        else if (vo?.itemNo == getString(R.string.health_item_blood_sugar)) {
                            // The range is inclusive, so 3.9 and 6.1 count as normal and 6.2 does
                            // not.
                            val value: Double = _lateset_data.text.toString().toDouble()
                            if (value in 3.9..6.1) {
                                _lateset_data.setTextColor(resources.getColor(R.color.health_data_normal, null))
                            } else {
                                _lateset_data.setTextColor(resources.getColor(R.color.health_data_abnormal, null))
                            }
                        }
                        // 总胆固醇
                        else if (vo?.itemNo == getString(R.string.health_item_cholesterol)) {
                            // Only values strictly below 5.2 are normal; exactly 5.2 falls in the
                            // abnormal colour.
                            if (_lateset_data.text.toString().toDouble() < 5.2) {
                                _lateset_data.setTextColor(resources.getColor(R.color.health_data_normal, null))
                            } else {
                                _lateset_data.setTextColor(resources.getColor(R.color.health_data_abnormal, null))
                            }
                        }
                        // 甘油三酯
                        else if (vo?.itemNo == getString(R.string.health_item_triglyceride)) {
                            val value: Double = _lateset_data.text.toString().toDouble()
                            // The range is inclusive at both ends, so 0.56 and 1.7 are normal.
                            if (value in 0.56..1.7) {
                                _lateset_data.setTextColor(resources.getColor(R.color.health_data_normal, null))
                            } else {
                                _lateset_data.setTextColor(resources.getColor(R.color.health_data_abnormal, null))
                            }
                        }
                        // 尿酸
                        else if (vo?.itemNo == getString(R.string.health_item_uric_acid)) {
                            // "2" selects the female reference range
                            if (App.userInfo().sex() == "2") {
                                // The uric acid value must be a whole number. A decimal such as
                                // "300.5" makes parseInt throw, and the catch below leaves the
                                // colour unchanged.
                                if (Integer.parseInt(_lateset_data.text.toString()) in 89..357) {
                                    _lateset_data.setTextColor(resources.getColor(R.color.health_data_normal, null))
                                } else {
                                    _lateset_data.setTextColor(resources.getColor(R.color.health_data_abnormal, null))
                                }
                            } else if (Integer.parseInt(_lateset_data.text.toString()) in 150..416) {
                                // All other sex values use the 150 to 416 range. For example, 400
                                // is normal here but abnormal under the female range.
                                _lateset_data.setTextColor(resources.getColor(R.color.health_data_normal, null))
                            } else {
                                _lateset_data.setTextColor(resources.getColor(R.color.health_data_abnormal, null))
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.error("HealthDataActivity onSuccess: 调整数值颜色出错，应该是接口返回格式有问题")
                    }
                }
            }
        })
    }

    // 上报健康数据
    suspend fun commitData(value: String, date: String) =
        withContext(Dispatchers.IO) {
            // Sends the item code with the user's value and date. As with fetchData, the IO
            // context only covers issuing the callback request.
            HealthManagementApi.saveTestResult(
                ITEM_NO, value, date,
                object : ApiClient.ResultCallback {
                    override fun onError(t: Throwable) {
                        LogUtil.error("HealthDataActivity 健康数据提交失败: ${t.message}")
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("提交失败，请稍后重试")
                        }
                    }

                    override fun onSuccess(result: String) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The response body is reduced to a status code, which is compared
                            // with the app's success code string; any other code is treated as a
                            // failed submit.
                            val resultCode = JsonParseUtil.parseNormal(result)
                            if (resultCode != getString(R.string.code_success)) {
                                ToastUtil.show("提交失败，请稍后重试")
                                LogUtil.error("HealthDataActivity 健康数据提交失败，返回状态码非100: $result")
                            } else {
                                ToastUtil.show("提交成功")
                                // On success, the latest result is fetched again, and
                                // MedalUtils.upMedalUpload is called with this activity after the
                                // reload has started.
                                fetchData()
                                MedalUtils.upMedalUpload(mActivity)
                            }
                        }
                    }
                })
        }

}
