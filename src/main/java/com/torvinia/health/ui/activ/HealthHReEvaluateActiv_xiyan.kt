/*
 * Builds a single-choice questionnaire at runtime and submits the answers. While the activity is
 * resumed and nothing is loaded yet, it fetches the question list and keeps questions whose
 * category equals a string resource. For each kept question it adds a RadioButton to one of five
 * RadioGroups chosen by subCategory. Two maps keyed by the button text link each button to its
 * question and to a result record preset to "否". A choice in the first group shows or hides the
 * other groups by the chosen question's sortNo. Submitting checks every visible group, marks the
 * chosen records "是" and posts all records.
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
import com.torvinia.health.LayoutIds
import com.torvinia.health.StringIds
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.HEALTH_H_DATA_QUESTION_VO
import com.torvinia.health.vo.HEALTH_H_RE_EVALUATE_VO
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class HealthHReEvaluateActiv_xiyan : BaseActivity() {
    /**
     * The first group; its selection decides which of the other groups and their titles are
     * visible.
     */
    lateinit var _qs0: RadioGroup
    private lateinit var _q1_title: TextView
    lateinit var _qs1: RadioGroup
    private lateinit var _q2_title: TextView
    private lateinit var _q2_desc: TextView
    lateinit var _qs2: RadioGroup
    private lateinit var _q3_title: TextView
    lateinit var _qs3: RadioGroup
    private lateinit var _q4_title: TextView
    private lateinit var _q4_desc: TextView

    lateinit var _qs4: RadioGroup
    /**
     * Filled from a string resource in onCreate; only questions whose category equals it get a
     * button.
     */
    var categoryID = ""
    /**
     * Replaced as a whole on each successful load rather than appended to.
     */
    var healthHDataQuestionVOs = mutableListOf<HEALTH_H_DATA_QUESTION_VO>()
    /**
     * Keyed by button text, so two questions with the same text share one entry and the later one
     * wins.
     */
    val question2QUESTION_VO = mutableMapOf<String, HEALTH_H_DATA_QUESTION_VO>()
    /**
     * One submit record per shown question, keyed like question2QUESTION_VO; while it has entries
     * the question list is not fetched again.
     */
    val question2RE_EVALUATE_VO = mutableMapOf<String, HEALTH_H_RE_EVALUATE_VO>()

    /**
     * Bridges the callback API into a suspend call: the coroutine waits until one of the callbacks
     * resumes it, and an error resumes it with an empty string, which the caller treats as
     * failure.
     */
    suspend fun fetchQuestionData(): String = suspendCancellableCoroutine { continuation ->
        HealthQuestionnaireApi.getHaQuestionnaireList(object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                // A Throwable made here puts onError at frame 0, so frame 1 names the file and
                // method that invoked the callback.
                LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} t.message: ${t.message}")
                continuation.resume("")
            }

            override fun onSuccess(result: String) {
                continuation.resume(result)
            }
        })
    }

    /**
     * Sends the given JSON body through saveHaResult and suspends for the reply, resuming with an
     * empty string on error just like fetchQuestionData.
     */
    suspend fun reEvaluate(path: String): String = suspendCancellableCoroutine { continuation ->
        HealthQuestionnaireApi.saveHaResult(path, object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} t.message: ${t.message}")
                continuation.resume("")
            }

            override fun onSuccess(result: String) {
                continuation.resume(result)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(LayoutIds.activityHealthReEvaluate)
        showToolBar("健康综合评估")
        showBackBtn()
        categoryID = resources.getString(StringIds.reEvaluateCategoryId)
        // 导航安全填充和外边距
        paddingNavigation(findViewById<NestedScrollView>(ViewIds.scrollView)!!)
        // The click listener reads the lateinit groups, but those are bound later in this same
        // onCreate, before any click can happen.
        findViewById<TextView>(ViewIds.submit)!!.apply {
            marginNavigation(this)
            setOnClickListener {
                // Resets every record first, so a choice left over from an earlier failed submit
                // is not sent again as "是".
                question2RE_EVALUATE_VO.forEach { _, u -> u.answer = "否"; u.createDateTime = "" }
                // One timestamp is shared by all answers marked in this submit.
                val currentTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                // Only visible groups are checked, so a hidden group without a choice does not
                // block submitting; any visible group without a choice shows a toast and stops the
                // submit.
                if (_qs0.visibility == View.VISIBLE) {
                    if (_qs0.checkedRadioButtonId == View.NO_ID) {
                        ToastUtil.show("请选择您对应的情况"); return@setOnClickListener
                    }
                    // The id of the checked button is resolved through the activity, and its text
                    // is the key into the record map.
                    val radioButton = this@HealthHReEvaluateActiv_xiyan.findViewById(_qs0.checkedRadioButtonId) as RadioButton
                    question2RE_EVALUATE_VO[radioButton.text]?.answer = "是"
                    question2RE_EVALUATE_VO[radioButton.text]?.createDateTime = currentTime

                }
                if (_qs1.visibility == View.VISIBLE) {
                    if (_qs1.checkedRadioButtonId == View.NO_ID) {
                        ToastUtil.show("请选择您对应的情况"); return@setOnClickListener
                    }
                    val radioButton = this@HealthHReEvaluateActiv_xiyan.findViewById(_qs1.checkedRadioButtonId) as RadioButton
                    question2RE_EVALUATE_VO[radioButton.text]?.answer = "是"
                    question2RE_EVALUATE_VO[radioButton.text]?.createDateTime = currentTime

                }
                if (_qs2.visibility == View.VISIBLE) {
                    if (_qs2.checkedRadioButtonId == View.NO_ID) {
                        ToastUtil.show("请选择您对应的情况"); return@setOnClickListener
                    }
                    val radioButton = this@HealthHReEvaluateActiv_xiyan.findViewById(_qs2.checkedRadioButtonId) as RadioButton
                    question2RE_EVALUATE_VO[radioButton.text]?.answer = "是"
                    question2RE_EVALUATE_VO[radioButton.text]?.createDateTime = currentTime

                }
                if (_qs3.visibility == View.VISIBLE) {
                    if (_qs3.checkedRadioButtonId == View.NO_ID) {
                        ToastUtil.show("请选择您对应的情况"); return@setOnClickListener
                    }
                    val radioButton = this@HealthHReEvaluateActiv_xiyan.findViewById(_qs3.checkedRadioButtonId) as RadioButton
                    question2RE_EVALUATE_VO[radioButton.text]?.answer = "是"
                    question2RE_EVALUATE_VO[radioButton.text]?.createDateTime = currentTime

                }
                if (_qs4.visibility == View.VISIBLE) {
                    if (_qs4.checkedRadioButtonId == View.NO_ID) {
                        ToastUtil.show("请选择您对应的情况"); return@setOnClickListener
                    }
                    val radioButton = this@HealthHReEvaluateActiv_xiyan.findViewById(_qs4.checkedRadioButtonId) as RadioButton
                    question2RE_EVALUATE_VO[radioButton.text]?.answer = "是"
                    question2RE_EVALUATE_VO[radioButton.text]?.createDateTime = currentTime

                }
                // Runs in lifecycleScope so the network call is cancelled if the activity is
                // destroyed while it waits.
                lifecycleScope.launch {
                    val questionList = mutableListOf<HEALTH_H_RE_EVALUATE_VO>()
                    // Every record is sent, those still set to "否" as well as those marked "是".
                    question2RE_EVALUATE_VO.forEach {
                        questionList.add(it.value)
                    }
                    // The request body has the form {"list":[record, ...]}.
                    val map = mapOf("list" to questionList)
                    val json = Gson().toJson(map)
                    val path = reEvaluate(json)
                    // The parsed value is compared with the successCode string resource; only a
                    // match closes the screen, and any other value, including the result of a
                    // failed request, leaves the answers in place for a retry.
                    val result = JsonParseUtil.parseNormal(path)
                    if (result == this@HealthHReEvaluateActiv_xiyan.resources.getString(StringIds.successCode)) {
                        ToastUtil.show("修改成功")
                        finish()
                    } else {
                        ToastUtil.show("修改失败，请稍后再试")
                    }
                }
            }
        }

        _qs0 = findViewById(ViewIds.qs0)
        _q1_title = findViewById(ViewIds.q1Title)
        _qs1 = findViewById(ViewIds.qs1)
        _q2_title = findViewById(ViewIds.q2Title)
        _q2_desc = findViewById(ViewIds.q2Desc)
        _qs2 = findViewById(ViewIds.qs2)
        _q3_title = findViewById(ViewIds.q3Title)
        _qs3 = findViewById(ViewIds.qs3)
        _q4_title = findViewById(ViewIds.q4Title)
        _q4_desc = findViewById(ViewIds.q4Desc)
        _qs4 = findViewById(ViewIds.qs4)

        lifecycleScope.launch {
            // The block runs again on every return to RESUMED and is cancelled on leaving it. The
            // list is fetched again only while no questions have been loaded.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // After a failed load the map is still empty, so the fetch is retried on the next
                // return to RESUMED.
                if (question2RE_EVALUATE_VO.isNotEmpty()) return@repeatOnLifecycle
                val json = fetchQuestionData()
                if (json.isEmpty()) {
                    ToastUtil.show("加载失败，请稍后再试"); return@repeatOnLifecycle
                }
                // Parsing happens only after a non-empty reply; the whole list is kept, and the
                // category filter below picks the questions to show.
                healthHDataQuestionVOs = JsonParseUtil.parseHealthHDataQuestions(json).toMutableList()
                healthHDataQuestionVOs.forEach {
                    if (it.category == categoryID) {
                        val radioButton = RadioButton(mContext)
                        // A generated id lets checkedRadioButtonId and findViewById find this
                        // button later.
                        radioButton.id = View.generateViewId()
                        radioButton.text = it.question
                        val layoutParams = RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        radioButton.layoutParams = layoutParams
                        // A subCategory outside "1" to "5" adds no button, yet the question is
                        // still put into both maps below and its record is sent as "否".
                        when (it.subCategory) {
                            "1" -> _qs0.addView(radioButton)
                            "2" -> _qs1.addView(radioButton)
                            "3" -> _qs2.addView(radioButton)
                            "4" -> _qs3.addView(radioButton)
                            "5" -> _qs4.addView(radioButton)
                        }
                        question2QUESTION_VO[radioButton.text.toString()] = it
                        // Starts with answer "否" and carries the question number and the current
                        // user id; submit fills in answer and createDateTime.
                        val healthHReEvaluateVO = HEALTH_H_RE_EVALUATE_VO(
                            "", "否", "", "", it.questionNo,
                            App.userStore.userId, ""
                        )
                        question2RE_EVALUATE_VO[radioButton.text.toString()] = healthHReEvaluateVO
                    }
                }
            }
        }

        // Worked cases: sortNo "1" leaves only this group showing; "2" shows group 1 and its
        // title; "3" shows group 2 with its title and description; "4" shows groups 3 and 4 with
        // their titles and group 4's description. A null or other sortNo changes nothing.
        _qs0.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById(checkedId) as RadioButton
            val healthHDataQuestionVO = question2QUESTION_VO[radioButton.text]
            when (healthHDataQuestionVO?.sortNo) {
                "1" -> {
                    _qs0.visibility = View.VISIBLE
                    _q1_title.visibility = View.GONE
                    _qs1.visibility = View.GONE
                    _q2_title.visibility = View.GONE
                    _q2_desc.visibility = View.GONE
                    _qs2.visibility = View.GONE
                    _q3_title.visibility = View.GONE
                    _qs3.visibility = View.GONE
                    _q4_title.visibility = View.GONE
                    _q4_desc.visibility = View.GONE
                    _qs4.visibility = View.GONE
                }

                "2" -> {
                    _qs0.visibility = View.VISIBLE
                    _q1_title.visibility = View.VISIBLE
                    _qs1.visibility = View.VISIBLE
                    _q2_title.visibility = View.GONE
                    _q2_desc.visibility = View.GONE
                    _qs2.visibility = View.GONE
                    _q3_title.visibility = View.GONE
                    _qs3.visibility = View.GONE
                    _q4_title.visibility = View.GONE
                    _q4_desc.visibility = View.GONE
                    _qs4.visibility = View.GONE
                }

                "3" -> {
                    _qs0.visibility = View.VISIBLE
                    _q1_title.visibility = View.GONE
                    _qs1.visibility = View.GONE
                    _q2_title.visibility = View.VISIBLE
                    _q2_desc.visibility = View.VISIBLE
                    _qs2.visibility = View.VISIBLE
                    _q3_title.visibility = View.GONE
                    _qs3.visibility = View.GONE
                    _q4_title.visibility = View.GONE
                    _q4_desc.visibility = View.GONE
                    _qs4.visibility = View.GONE
                }

                "4" -> {
                    _qs0.visibility = View.VISIBLE
                    _q1_title.visibility = View.GONE
                    _qs1.visibility = View.GONE
                    _q2_title.visibility = View.GONE
                    _q2_desc.visibility = View.GONE
                    _qs2.visibility = View.GONE
                    _q3_title.visibility = View.VISIBLE
                    _qs3.visibility = View.VISIBLE
                    _q4_title.visibility = View.VISIBLE
                    _q4_desc.visibility = View.VISIBLE
                    _qs4.visibility = View.VISIBLE
                }
            }
        }
        // The other groups react to nothing when checked; their choices are read only when the
        // user submits.
        _qs1.setOnCheckedChangeListener { group, checkedId ->

        }
        _qs2.setOnCheckedChangeListener { group, checkedId ->

        }
        _qs3.setOnCheckedChangeListener { group, checkedId ->

        }
        _qs4.setOnCheckedChangeListener { group, checkedId ->

        }
    }
}
