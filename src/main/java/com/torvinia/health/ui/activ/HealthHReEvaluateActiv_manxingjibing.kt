/*
 * Shows the questions of one category as checkboxes, keeps one re-evaluation record per question
 * and submits all records as JSON. onCreate fetches the question list once, keeps only entries
 * whose category matches categoryID, and adds one checkbox plus one default record per match to
 * question2RE_EVALUATE_VO. Each checkbox listener edits its record in that map. The submit button
 * reads the map, sends it through reEvaluate and closes the screen on the success code. Both
 * suspend helpers turn the callback API into coroutine results, resuming with an empty string on
 * error.
 */
package com.torvinia.health.ui.activ

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.HEALTH_H_DATA_QUESTION_VO
import com.torvinia.health.vo.HEALTH_H_RE_EVALUATE_VO
import app.api.HealthQuestionnaireApi
import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class HealthHReEvaluateActiv_manxingjibing : BaseActivity() {
    lateinit var _qs0: LinearLayout

    /**
     * Filled in onCreate from a string resource before the fetch starts, so every later comparison
     * uses the loaded value.
     */
    var categoryID = ""
    var healthHDataQuestionVOs: MutableList<HEALTH_H_DATA_QUESTION_VO> = mutableListOf()
    private val question2QUESTION_VO = mutableMapOf<String, HEALTH_H_DATA_QUESTION_VO>()
    /**
     * Keyed by question text, so two questions with the same text share one entry, and the record
     * added later replaces the earlier one.
     */
    val question2RE_EVALUATE_VO = mutableMapOf<String, HEALTH_H_RE_EVALUATE_VO>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activ_health_h_re_evaluate_manxingjibing)
        showToolBar("健康综合评估")
        showBackBtn()

        categoryID = resources.getString(R.string.activ_health_h_questionnaire_manxingjibing)

        val nestedscrollview1_sc = findViewById<NestedScrollView>(R.id.nestedscrollview1_sc)
        paddingNavigation(nestedscrollview1_sc)

        val fufyget_btn = findViewById<TextView>(R.id.fufyget_btn)
        marginNavigation(fufyget_btn)

        _qs0 = findViewById(R.id.qs0)
        fufyget_btn.setOnClickListener {
            lifecycleScope.launch {
                // mutableMapOf keeps insertion order, so records are sent in the order the
                // checkboxes were added. For example, with two questions and only the second
                // checked, the list holds a "否" record and then a "是" record.
                val reEvaluates = question2RE_EVALUATE_VO.entries.map { (_, value) -> value }
                // The records are wrapped under a "list" key, so the body has the shape
                // {"list":[...]}.
                val form = mapOf("list" to reEvaluates)
                val gson = Gson()
                val json = gson.toJson(form)
                val reEvaluate_jsonResult = reEvaluate(json)
                // Only a parsed code equal to the success_code resource closes the screen. Any
                // other value, including one parsed from the empty string returned on error, keeps
                // the screen open with the failure toast.
                if (JsonParseUtil.parseNormal(reEvaluate_jsonResult) == resources.getString(R.string.success_code)) {
                    ToastUtil.show("修改成功")
                    finish()
                } else {
                    ToastUtil.show("修改失败，请稍后再试")
                }
            }
        }
        lifecycleScope.launch {
            // The block runs once while the activity is CREATED and is cancelled when it is
            // destroyed, so the question list is fetched once and not again on resume.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                val result = fetchQuestionData()
                healthHDataQuestionVOs = JsonParseUtil.parseHealthHDataQuestions(result).toMutableList()
                for (healthHDataQuestionVO in healthHDataQuestionVOs) {
                    if (healthHDataQuestionVO.category == categoryID) {
                        val checkBox = AppCompatCheckBox(mContext)
                        checkBox.text = healthHDataQuestionVO.question
                        val colorStateList = ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_checked),  // 选中状态
                                intArrayOf(-android.R.attr.state_checked)  // 未选中状态
                            ),
                            intArrayOf(
                                ContextCompat.getColor(mContext, R.color.CheckBoxRadioButtonColor),  // 选中颜色
                                ContextCompat.getColor(mContext, R.color.CheckBoxRadioButtonUncheckedColor),  // 未选中颜色
                            )
                        )
                        checkBox.setButtonTintList(colorStateList)
                        // The listener reads the map at the moment of the toggle through safe
                        // calls, so it changes nothing if no record exists for this question text.
                        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                            if (isChecked) {
                                question2RE_EVALUATE_VO[healthHDataQuestionVO.question]?.answer =
                                    "是"
                                // A checked box stamps the current local time as "yyyy-MM-dd
                                // HH:mm:ss". Unchecking resets the answer to "否" and clears the
                                // time to "".
                                question2RE_EVALUATE_VO[healthHDataQuestionVO.question]?.createDateTime =
                                    LocalDateTime.now()
                                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                            } else {
                                question2RE_EVALUATE_VO[healthHDataQuestionVO.question]?.answer =
                                    "否"
                                question2RE_EVALUATE_VO[healthHDataQuestionVO.question]?.createDateTime =
                                    ""
                            }
                        }
                        _qs0.addView(checkBox)

                        // Starts at "否", the same value an unchecked box writes, so a box the user
                        // never touches is still submitted with a defined answer.
                        val healthHReEvaluateVO = HEALTH_H_RE_EVALUATE_VO(
                            "", "否", "", "", healthHDataQuestionVO.questionNo,
                            App.Companion.getUserStore().userId, ""
                        )
                        question2RE_EVALUATE_VO[healthHDataQuestionVO.question] = healthHReEvaluateVO
                    }
                }
            }
        }
    }

    /**
     * Suspends until the callback fires and resumes with the raw response body.
     */
    suspend fun fetchQuestionData(): String = suspendCancellableCoroutine { cont ->
        HealthQuestionnaireApi.getHaQuestionnaireList(
            object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    cont.resume(result)
                }

                override fun onError(t: Throwable) {
                    // Frame 1 of a fresh Throwable is the frame that called onError, so its file
                    // and method name lead the logged message.
                    LogUtil.error("${Throwable().stackTrace.get(1).fileName} ${Throwable().stackTrace.get(1).methodName} t.message: ${t.message}")
                    // Resumes normally with "" instead of throwing, so the caller's parse step
                    // receives an empty string on network errors.
                    cont.resume("")
                }
            }
        )
    }

    /**
     * Posts the JSON built by the submit handler and suspends until the callback returns the
     * response body, or "" on error.
     */
    suspend fun reEvaluate(s: String): String = suspendCancellableCoroutine { cont ->
        HealthQuestionnaireApi.saveHaResult(s, object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                cont.resume(result)
            }

            override fun onError(t: Throwable) {
                LogUtil.error("${Throwable().stackTrace.get(1).fileName} ${Throwable().stackTrace.get(1).methodName} t.message: ${t.message}")
                cont.resume("")
            }
        })
    }
}
