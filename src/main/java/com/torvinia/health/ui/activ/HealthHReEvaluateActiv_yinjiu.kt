/*
 * Loads the questionnaire, shows one category's questions as single-choice radio options, and
 * saves a re-evaluation with the chosen option marked. When the screen first reaches RESUMED,
 * fetchQuestionData's response is parsed. Each question whose category equals categoryID becomes a
 * RadioButton in _qs0 and an answer object in question2RE_EVALUATE_VO, keyed by its text. The
 * button handler resets every answer, marks the selected one with the current time, serialises
 * them all under "list" with Gson and sends them through reEvaluate. Both network wrappers resume
 * with an empty string on error, so callers check the result instead of catching exceptions.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.view.View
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
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class HealthHReEvaluateActiv_yinjiu : BaseActivity() {
    private var healthHDataQuestionVOs: List<HEALTH_H_DATA_QUESTION_VO> = ArrayList()
    /**
     * Keys are option texts, so two questions with identical text share one entry and the later
     * one wins. Insertion order is kept, and it becomes the order of the list sent on save. A
     * non-empty map also marks the options as already built.
     */
    private val question2RE_EVALUATE_VO = LinkedHashMap<String, HEALTH_H_RE_EVALUATE_VO>()
    private var categoryID: String=""
    private lateinit var _qs0:RadioGroup
     /**
      * Suspends until the callback fires. It resumes with the response body on success, or with an
      * empty string after logging on error.
      */
     private suspend fun fetchQuestionData() =
        suspendCancellableCoroutine { cont ->
            HealthQuestionnaireApi.getHaQuestionnaireList(
                object : ApiClient.ResultCallback {
                    override fun onError(t: Throwable) {
                        // Frame 1 of a fresh Throwable's stack trace is the caller of onError; its
                        // file and method names are logged with the error message.
                        LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} t.message: ${t.message.toString()}")
                        cont.resume("")
                    }

                    override fun onSuccess(result: String) {
                        cont.resume(result)
                    }
                }
            )
        }


    /**
     * Same callback-to-suspend pattern as fetchQuestionData, for the save call. An empty string on
     * error fails the success comparison in the click handler.
     */
    private suspend fun reEvaluate(str: String) =
        suspendCancellableCoroutine { cont ->
            HealthQuestionnaireApi.saveHaResult(
                str,
                object : ApiClient.ResultCallback {
                    override fun onError(t: Throwable) {
                        LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} t.message: ${t.message.toString()}")
                        cont.resume("")
                    }

                    override fun onSuccess(result: String) {
                        cont.resume(result)
                    }
                }
            )
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.W)
        super.showToolBar("健康综合评估")
        super.showBackBtn()
        categoryID = this@HealthHReEvaluateActiv_yinjiu.resources.getString(
            ResourceIdsSecondary.V
        )
        val widOfNsvBase = findViewById<NestedScrollView>(ViewIds.o7)
        paddingNavigation(widOfNsvBase)
        //重新评估
        val widOfBtnReEvaluate = findViewById<TextView>(ViewIds.V0)
        marginNavigation(widOfBtnReEvaluate)
        //点击重新评估
        widOfBtnReEvaluate.setOnClickListener {
            // All entries are reset first, so only the current selection ends up marked, even
            // after earlier clicks.
            question2RE_EVALUATE_VO.forEach { _, reEvaluateVO ->
                reEvaluateVO.answer="否"
                reEvaluateVO.createDateTime=""
            }
            val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            var currentDateTime: String = LocalDateTime.now().format(dateTimeFormatter)
            // -1 means no button in the group is checked. The handler stops here after the reset,
            // so nothing is sent.
            if (_qs0.checkedRadioButtonId==-1){
                ToastUtil.show("请选择您对应的情况")
                return@setOnClickListener
            }
            val widOfSelectedQuestion = findViewById<RadioButton>(_qs0.checkedRadioButtonId)
            // The lookup uses the button text, matching the key written when the option was built.
            // The ?. leaves the map untouched if no entry matches.
            question2RE_EVALUATE_VO[widOfSelectedQuestion.text]?.answer="是"
            question2RE_EVALUATE_VO[widOfSelectedQuestion.text]?.createDateTime=currentDateTime
            lifecycleScope.launch{
                var list = ArrayList<HEALTH_H_RE_EVALUATE_VO>()
                question2RE_EVALUATE_VO.forEach {
                    (question, voRE_EVALUATE_VO) ->list.add(voRE_EVALUATE_VO)
                }
                // For two options, the body is an object whose "list" holds two serialised answer
                // objects. The chosen one carries "是" and the timestamp; the other carries "否" and
                // an empty time.
                val obj = mapOf(
                    "list" to list
                )
                val objectMapper = Gson()
                val jsonString = objectMapper.toJson(obj)
                val str = reEvaluate(jsonString)
                // On a match the screen closes. Otherwise it stays open with the current
                // selection, so the user can retry.
                if (JsonParseUtil.parseNormal(str) == resources.getString(ResourceIdsSecondary.e)) {
                    ToastUtil.show("修改成功")
                    finish()
                } else {
                    ToastUtil.show("修改失败，请稍后再试")
                }
            }
        }
        // This is assigned after the click listener is registered, which works because the
        // listener only reads _qs0 when clicked.
        _qs0 = findViewById<RadioGroup>(ViewIds.p9)
        //拉取后台数据
        lifecycleScope.launch {
            // The block runs again each time the screen reaches RESUMED, and it is cancelled when
            // the screen drops below that state. Options already built keep their choice.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Skips a second fetch and duplicate buttons when the screen resumes after the
                // options were built.
                if (question2RE_EVALUATE_VO.isNotEmpty()) return@repeatOnLifecycle
                val str = fetchQuestionData()
                // An empty result means onError fired. The block ends, and the next resume tries
                // again because the map is still empty.
                if (str.isEmpty()) {
                    ToastUtil.show("加载失败，请稍后再试")
                    return@repeatOnLifecycle
                }
                healthHDataQuestionVOs = JsonParseUtil.parseHealthHDataQuestions(str)
                healthHDataQuestionVOs.forEachIndexed { _, voQuestion ->
                    if (voQuestion.category == categoryID) {
                        val rb = RadioButton(mContext)
                        // A generated id lets the click handler turn checkedRadioButtonId back
                        // into this button with findViewById.
                        rb.id = View.generateViewId()
                        rb.text = voQuestion.question
                        val layoutParams = RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                        )
                        rb.layoutParams = layoutParams
                        _qs0.addView(rb)
                        // Each answer starts as "否" with an empty time. questionNo and the user id
                        // tie it to the question and the user.
                        val voRE_EVALUATE_VO = HEALTH_H_RE_EVALUATE_VO(
                            "", "否", "", "", voQuestion.questionNo,
                            App.userStore.userId(), ""
                        )
                        question2RE_EVALUATE_VO[rb.text.toString()] = voRE_EVALUATE_VO
                    }
                }
            }
        }


    }
}
