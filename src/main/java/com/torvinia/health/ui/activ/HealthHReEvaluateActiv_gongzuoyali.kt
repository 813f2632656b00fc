/*
 * Shows one single-choice question group for a fixed category and submits the user's choice as a
 * full set of re-evaluation answers. On each resume with no options built yet, the question list
 * is fetched and filtered by the category ID from resources. Each matching question becomes a
 * radio button and gets a matching answer object, keyed by the button's text, that defaults to
 * "否". When the user taps submit, every answer is reset to "否" with an empty time. The chosen one
 * is then set to "是" with a timestamp, and all answers are posted as JSON under "list". The screen
 * closes only when the response parses to the success code.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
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
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.HEALTH_H_DATA_QUESTION_VO
import com.torvinia.health.vo.HEALTH_H_RE_EVALUATE_VO
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.resume

class HealthHReEvaluateActiv_gongzuoyali : BaseActivity() {
    /**
     * Assigned after the click listener is registered; this works only because a click cannot
     * happen before onCreate returns.
     */
    lateinit var _qs0: RadioGroup
    var categoryID = ""
    var healthHDataQuestionVOs: MutableList<HEALTH_H_DATA_QUESTION_VO> = mutableListOf()
    /**
     * Filled from button text, so two questions with identical text share one entry and the later
     * one overwrites the earlier; a non-empty map also marks the options as already built.
     */
    val question2RE_EVALUATE_VO = mutableMapOf<String, HEALTH_H_RE_EVALUATE_VO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView2Base(ResourceIdsPrimary.activityHealthHReEvaluate)
        this.showToolBar("健康综合评估")
        this.showBackBtn()
        this.categoryID = this.resources.getString(ResourceIdsSecondary.categoryId)

        val navigation = this.findViewById<NestedScrollView>(ViewIds.nestedScrollView)
        this.paddingNavigation(navigation)

        val tvForwardOrNext = this.findViewById<TextView>(ViewIds.tvForwardOrNext)
        this.marginNavigation(tvForwardOrNext)

        tvForwardOrNext
            .setOnClickListener {
                // Reset every answer before marking the selected one
                this.question2RE_EVALUATE_VO.forEach { _, u ->
                    u.answer = "否"
                    u.createDateTime = ""
                }

                val now = LocalDateTime.now()
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                // Local time to the second in a fixed 19-character form.
                val createDateTime = now.format(formatter)

                // RadioGroup reports -1 when no button is checked.
                if (this._qs0.checkedRadioButtonId == -1) {
                    ToastUtil.show("请选择您对应的情况")
                } else {
                    // The generated IDs from the build loop let this lookup find the checked
                    // dynamic button.
                    val rbSelectedOption = this.findViewById<RadioButton>(this._qs0.checkedRadioButtonId)
                    // The lookup uses the button's text, the same key written when the options
                    // were built.
                    this.question2RE_EVALUATE_VO[rbSelectedOption.text]?.answer = "是"
                    this.question2RE_EVALUATE_VO[rbSelectedOption.text]?.createDateTime =
                        createDateTime

                    // Runs in lifecycleScope, so a pending submit is cancelled if the activity is
                    // destroyed before the reply.
                    this.lifecycleScope.launch {
                        val list = mutableListOf<HEALTH_H_RE_EVALUATE_VO>()
                        // mutableMapOf keeps insertion order, so the list follows the order in
                        // which the buttons were added.
                        for (health_h_re_evaluate_vo in this@HealthHReEvaluateActiv_gongzuoyali.question2RE_EVALUATE_VO) {
                            list.add(health_h_re_evaluate_vo.value)
                        }
                        val map = mapOf("list" to list)
                        val json = Gson().toJson(map)
                        val msg = this@HealthHReEvaluateActiv_gongzuoyali.reEvaluate(json)
                        // A failed request resumes with an empty string, and the result depends
                        // only on how parseNormal treats it.
                        if (JsonParseUtil.parseNormal(msg) == this@HealthHReEvaluateActiv_gongzuoyali.resources.getString(
                                ResourceIdsSecondary.successCode
                            )
                        ) {
                            ToastUtil.show("修改成功")
                            this@HealthHReEvaluateActiv_gongzuoyali.finish()
                        } else {
                            ToastUtil.show("修改失败，请稍后再试")
                        }
                    }
                }
            }

        this._qs0 = this.findViewById(ViewIds.rgQuestions)
        this.lifecycleScope.launch {
            // The block runs each time the activity reaches RESUMED and is cancelled when it drops
            // below; the fetch repeats on resume only while no options have been built.
            this@HealthHReEvaluateActiv_gongzuoyali.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Prevents duplicate buttons on later resumes; if no matching question was found,
                // the map stays empty and the fetch runs again on the next resume.
                if (this@HealthHReEvaluateActiv_gongzuoyali.question2RE_EVALUATE_VO.isNotEmpty()) return@repeatOnLifecycle
                val msg = this@HealthHReEvaluateActiv_gongzuoyali.fetchQuestionData()
                // Replaces the previous list instead of appending to it.
                this@HealthHReEvaluateActiv_gongzuoyali.healthHDataQuestionVOs =
                    JsonParseUtil.parseHealthHDataQuestions(msg).toMutableList()

                for (health_h_data_question_vo in this@HealthHReEvaluateActiv_gongzuoyali.healthHDataQuestionVOs) {
                    // Questions from other categories are skipped entirely and get no answer
                    // object.
                    if (health_h_data_question_vo.category == this@HealthHReEvaluateActiv_gongzuoyali.categoryID) {
                        val rb = RadioButton(this@HealthHReEvaluateActiv_gongzuoyali.mContext)
                        // Dynamic views need a unique ID so that checkedRadioButtonId and
                        // findViewById can resolve them.
                        rb.id = View.generateViewId()
                        rb.text = health_h_data_question_vo.question
                        rb.layoutParams = RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        this@HealthHReEvaluateActiv_gongzuoyali._qs0.addView(rb)

                        // The question number and the current user ID are the only values taken
                        // from data; the answer starts as "否".
                        val health_h_re_evaluate_vo = HEALTH_H_RE_EVALUATE_VO(
                            "", "否", "", "", health_h_data_question_vo.questionNo,
                            App.userStore.userId, "",
                        )
                        this@HealthHReEvaluateActiv_gongzuoyali.question2RE_EVALUATE_VO[rb.text.toString()] =
                            health_h_re_evaluate_vo
                    }
                }
            }
        }
    }

    /**
     * Wraps the callback API in a suspending call; both callbacks resume exactly once, and an
     * error is turned into an empty string, so no exception reaches the caller.
     */
    suspend fun fetchQuestionData(): String = suspendCancellableCoroutine { continuation ->
        HealthQuestionnaireApi.getHaQuestionnaireList(object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                // Logs file and method names from the second frame of a fresh stack trace,
                // together with the error message.
                LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} t.message: ${t.message}")
                continuation.resume("")
            }

            override fun onSuccess(result: String) {
                continuation.resume(result)
            }
        })
    }

    /**
     * Posts the JSON body and resumes with the raw response, or with an empty string on error
     * after logging, as fetchQuestionData does.
     */
    suspend fun reEvaluate(requestData: String): String =
        suspendCancellableCoroutine { continuation ->
            HealthQuestionnaireApi.saveHaResult(requestData, object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                    LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} t.message: ${t.message}")
                    continuation.resume("")
                }

                override fun onSuccess(result: String) {
                    continuation.resume(result)
                }
            })
        }
}
