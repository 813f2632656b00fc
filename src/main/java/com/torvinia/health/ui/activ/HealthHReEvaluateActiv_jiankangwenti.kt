/*
 * Shows a yes/no checkbox for each question of one health category and submits every answer as a
 * single JSON request. Each time the screen resumes, it loads the question list through a callback
 * API wrapped as a suspend call, keeps only questions whose category matches categoryID, and adds
 * a checkbox plus a default "否" record to question2RE_EVALUATE_VO. Checkbox listeners update those
 * records in place. Submit wraps all records as {"list": [...]}, posts them, and closes the screen
 * only when the parsed reply equals the success string resource.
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
import app.api.HealthQuestionnaireApi
import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import com.google.gson.Gson
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.HEALTH_H_DATA_QUESTION_VO
import com.torvinia.health.vo.HEALTH_H_RE_EVALUATE_VO
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

class HealthHReEvaluateActiv_jiankangwenti : BaseActivity() {

    lateinit var _qs0: LinearLayout

    var categoryID: String = ""

    var healthHDataQuestionVOs: List<HEALTH_H_DATA_QUESTION_VO> = mutableListOf()

    /**
     * Keyed by question text, so two questions with identical text share one record: the later one
     * replaces the earlier, and both checkboxes then write to it. Being a mutableMapOf, it keeps
     * insertion order, so submitted records follow the server's question order.
     */
    val question2RE_EVALUATE_VO = mutableMapOf<String, HEALTH_H_RE_EVALUATE_VO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activity_health_h_re_evaluate_jiankangwenti)
        showToolBar(title = "健康综合评估")
        showBackBtn()
        // Only questions whose category equals this resource value get a checkbox and a record.
        categoryID = resources.getString(R.string.health_h_data_category_id_jiankangwenti)

        val root = findViewById<NestedScrollView>(R.id.root)
        paddingNavigation(root)

        val btnSubmit = findViewById<TextView>(R.id.submit)
        marginNavigation(btnSubmit)
        _qs0 = findViewById<LinearLayout>(R.id.questionContainer)

        btnSubmit.setOnClickListener { view ->
            lifecycleScope.launch {
                // If submit is pressed before the questions load, the map is empty and {"list":[]}
                // is still sent.
                val list = mutableListOf<HEALTH_H_RE_EVALUATE_VO>()
                question2RE_EVALUATE_VO.entries.forEach { entry ->
                    list.add(entry.value)
                }
                val datas = mapOf("list" to list)
                val json = Gson().toJson(datas)
                // reEvaluate yields "" on any network error, and a reply whose parsed message
                // differs from the success string falls to the failure toast.
                val res = reEvaluate(json)
                val resMsg = JsonParseUtil.parseNormal(res)
                val suc_msg = resources.getString(R.string.health_case_history_re_evaluate_suc)
                if (resMsg == suc_msg) {
                    ToastUtil.show("修改成功")
                    finish()
                } else {
                    ToastUtil.show("修改失败，请稍后再试")
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Checkboxes already built keep their state across pause and resume
                if (question2RE_EVALUATE_VO.isNotEmpty()) return@repeatOnLifecycle
                // One checkbox per question of this category
                val res = fetchQuestionData()
                // An empty string is what fetchQuestionData returns when the request fails.
                if (res.isEmpty()) {
                    ToastUtil.show("加载失败，请稍后再试")
                    return@repeatOnLifecycle
                }
                healthHDataQuestionVOs = JsonParseUtil.parseHealthHDataQuestions(res)
                healthHDataQuestionVOs.forEach { it ->
                    if (it.category == categoryID) {
                        val checkBox = AppCompatCheckBox(mContext).apply {
                            text = it.question
                            // Checked boxes are tinted with dataNormal and unchecked boxes with
                            // normal.
                            buttonTintList = ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(-android.R.attr.state_checked)
                                ), intArrayOf(
                                    ContextCompat.getColor(
                                        mContext, R.color.dataNormal
                                    ), ContextCompat.getColor(mContext, R.color.normal)
                                )
                            )
                            // The safe-call lookups find the record stored just below, because it
                            // is put in the map right after this checkbox is built and before any
                            // user tap.
                            setOnCheckedChangeListener { _, isChecked ->
                                if (isChecked) {
                                    // Checking sets answer "是" and stamps the current local time
                                    // in yyyy-MM-dd HH:mm:ss form.
                                    question2RE_EVALUATE_VO.get(it.question)?.answer = "是"
                                    question2RE_EVALUATE_VO.get(it.question)?.createDateTime =
                                        LocalDateTime.now()
                                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                                } else {
                                    // Unchecking restores the same state as a new record, "否" with
                                    // an empty time.
                                    question2RE_EVALUATE_VO.get(it.question)?.answer = "否"
                                    question2RE_EVALUATE_VO.get(it.question)?.createDateTime = ""
                                }
                            }
                        }
                        _qs0.addView(checkBox)
                        // A new record starts as "否" for this questionNo and the current user,
                        // with its other fields empty.
                        val v = HEALTH_H_RE_EVALUATE_VO(
                            "", "否", "", "", it.questionNo, App.userStore.userId, ""
                        )
                        question2RE_EVALUATE_VO.set(it.question, v)
                    }
                }
            }
        }
    }

    /**
     * Turns the callback into a suspend result. Errors are logged and resumed as "" rather than
     * thrown, so callers must treat "" as failure.
     */
    suspend fun fetchQuestionData(): String = suspendCancellableCoroutine { cont ->
        HealthQuestionnaireApi.getHaQuestionnaireList(object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                cont.resume(result)
            }

            override fun onError(t: Throwable) {
                // Index 1 of a fresh Throwable's stack trace is the frame that called onError, and
                // its file and method name go into the log line.
                LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} t.message: ${t.message}")
                cont.resume("")
            }
        })
    }

    /**
     * Posts the JSON answers using the same callback-to-suspend bridge, returning "" on error.
     */
    suspend fun reEvaluate(json: String): String = suspendCancellableCoroutine { cont ->
        HealthQuestionnaireApi.saveHaResult(json, object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                cont.resume(result)
            }

            override fun onError(t: Throwable) {
                LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} t.message: ${t.message}")
                cont.resume("")
            }
        })
    }
}
