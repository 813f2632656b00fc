/*
 * Builds a questionnaire screen for one category. It loads the question list from the server,
 * turns each matching question into a checkbox or a radio option according to its subcategory, and
 * keeps one answer object per question text in a map. Checkbox listeners update their entries as
 * soon as they are toggled, but radio choices are copied into the map only when the submit button
 * is pressed. On submit both radio groups must have a choice; the whole map is then serialised and
 * posted, and the screen closes only when the parsed reply equals the success code resource. Both
 * network calls wrap callback APIs as suspend functions that resume with an empty string on error.
 */
package com.torvinia.health.ui.activ

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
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
import com.torvinia.health.ResourceIdsGroup1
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

class HealthHReEvaluateActiv_yinshiyingyang : BaseActivity() {
    /**
     * Radio group filled with subcategory "2" questions; a choice here is required before
     * submitting.
     */
    private lateinit var _qs0: RadioGroup
    private lateinit var _qs1: RadioGroup
    /**
     * Holds the subcategory "1" checkboxes, which manage their own map entries through listeners.
     */
    private lateinit var _qs2: LinearLayout
    /**
     * Only questions whose category equals this resource value are shown and sent.
     */
    private var categoryID: String = ""

    private var healthHDataQuestionVOs: List<HEALTH_H_DATA_QUESTION_VO> = ArrayList()
    /**
     * Keyed by the question text, which is also the text shown on each checkbox or radio option,
     * so a view's text finds its answer object. mutableMapOf keeps insertion order, so the
     * submitted list follows the server's question order.
     */
    private val question2RE_EVALUATE_VO: MutableMap<String, HEALTH_H_RE_EVALUATE_VO> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.reEvaluateLayout)
        showToolBar("健康综合评估")
        showBackBtn()

        categoryID = resources.getString(ResourceIdsSecondary.yinshiyingyangCategoryId)
        val nestedScrollView = findViewById<NestedScrollView>(ViewIds.scrollView)!!
        paddingNavigation(nestedScrollView)

        val saveAndCommit = findViewById<TextView>(ViewIds.saveAndCommit)!!
        marginNavigation(saveAndCommit)

        // Registered before the groups are assigned below; it reads them only when clicked, after
        // onCreate has finished.
        saveAndCommit.setOnClickListener {
            // 获取当前时间
            val now = LocalDateTime.now()

            // 格式化为指定格式
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            // The pattern gives a 24-hour, zero-padded stamp such as 09:05:07 after the date part,
            // shared by both radio answers of this submit.
            val formattedTime = now.format(formatter)


            // 获取第一个单选框组中选中的选项
            if (_qs0.checkedRadioButtonId == -1) {
                // 没有选择
                ToastUtil.show("请选择您对应的情况")
                return@setOnClickListener
            }
            // Every radio option in both groups is reset to "否" with no time before the chosen
            // ones are marked. Example: A was chosen and submitted, then the user picks B and
            // submits again; A goes back to "否" and B becomes "是". Checkboxes are not in these
            // groups, so their state is left as the listeners set it.
            for (group in listOf(_qs0, _qs1)) {
                for (i in 0 until group.childCount) {
                    val option = group.getChildAt(i) as? RadioButton ?: continue
                    question2RE_EVALUATE_VO[option.text]?.answer = "否"
                    question2RE_EVALUATE_VO[option.text]?.createDateTime = ""
                }
            }
            // Resolves because each option received a generated ID when it was added.
            val loadIdQ = findViewById<RadioButton>(_qs0.checkedRadioButtonId)
            question2RE_EVALUATE_VO[loadIdQ.text]?.answer = "是"
            question2RE_EVALUATE_VO[loadIdQ.text]?.createDateTime = formattedTime


            // 获取第二个单选框组中选中的选项
            if (_qs1.checkedRadioButtonId == -1) {
                // 没有选择
                ToastUtil.show("请选择您对应的情况")
                // The first group's choice is already written into the map at this point, but
                // nothing is sent.
                return@setOnClickListener
            }
            val answerId = findViewById<RadioButton>(_qs1.checkedRadioButtonId)
            question2RE_EVALUATE_VO[answerId.text]?.answer = "是"
            question2RE_EVALUATE_VO[answerId.text]?.createDateTime = formattedTime

            // The view checks above run on the main thread; the network call runs in this
            // coroutine, which is tied to the activity's lifecycle.
            lifecycleScope.launch {
                val re_evaluate_list = mutableListOf<HEALTH_H_RE_EVALUATE_VO>()
                for (item in question2RE_EVALUATE_VO.entries) {
                    re_evaluate_list.add(item.value)
                }
                // Gson writes this as an object whose "list" field holds every answer entry,
                // touched or not.
                val jsonMap = mapOf("list" to re_evaluate_list)
                val jsonData = Gson().toJson(jsonMap)
                val reEvaluateResult = reEvaluate(jsonData)

                // The reply is compared with the success code resource; any other value, including
                // the empty string from a failed request, shows the failure toast and keeps the
                // screen open.
                if(JsonParseUtil.parseNormal(reEvaluateResult) == resources.getString(ResourceIdsSecondary.successCode)){
                    ToastUtil.show("修改成功")
                    finish()
                }
                else{
                    ToastUtil.show("修改失败，请稍后再试")
                }
            }
        }

        _qs0 = findViewById(ViewIds.qs0)
        _qs1 = findViewById(ViewIds.qs1)
        _qs2 = findViewById(ViewIds.qs2)


        // 获取动态问题
        lifecycleScope.launch {
            // This block runs once the activity is created and is cancelled when it is
            // destroyed. It fills the map entries with fresh objects.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // 请求后台获取接口返回数据
                val getHaQuestionnaireListResult = fetchQuestionData()
                // An empty string is what fetchQuestionData returns on a network error, so the
                // questions are not built and the groups stay empty.
                if (getHaQuestionnaireListResult.isEmpty()) {
                    ToastUtil.show("获取问题失败，请稍后再试")
                    return@repeatOnLifecycle
                }
                // Stored in a field, but only the loop below uses it.
                healthHDataQuestionVOs = JsonParseUtil.parseHealthHDataQuestions(getHaQuestionnaireListResult)

                // 遍历每个问题
                for (vo in healthHDataQuestionVOs) {
                    // Subcategory picks the container: "1" becomes a checkbox, "2" and "3" become
                    // options in the two radio groups. Any other value adds no view yet still gets
                    // a map entry below.
                    if (vo.category == categoryID) {
                        when (vo.subCategory) {
                            "1" -> {
                                val checkBox = AppCompatCheckBox(mContext)
                                checkBox.text = vo.question


                                // 创建一个 ColorStateList 来设置 CheckBox 的状态列表
                                val states = arrayOf(
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(-android.R.attr.state_checked)
                                )
                                val colors = intArrayOf(
                                    // 勾选状态下的颜色
                                    ContextCompat.getColor(mContext, ResourceIdsGroup1.checkedColor),
                                    // 未勾选状态下的颜色
                                    ContextCompat.getColor(mContext, ResourceIdsGroup1.uncheckedColor)
                                )
                                // Checked and unchecked states map to the two colour resources in
                                // the same order as the states array.
                                val colorStateList = ColorStateList(states, colors)
                                // 设置 CheckBox 的颜色状态列表
                                checkBox.buttonTintList = colorStateList


                                // The listener looks up the entry when it fires, not when it is
                                // created, so it finds the object stored at the end of this loop
                                // iteration even though that happens after the listener is
                                // attached.
                                checkBox.setOnCheckedChangeListener { _, isChecked ->
                                    if( isChecked ) {
                                        question2RE_EVALUATE_VO[vo.question]?.answer = "是"

                                        // 获取当前时间
                                        val now = LocalDateTime.now()

                                        // 格式化为指定格式
                                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                                        val formattedTime = now.format(formatter)

                                        // Unlike radio answers, a checkbox's time is the moment it
                                        // was ticked, not the moment of submit.
                                        question2RE_EVALUATE_VO[vo.question]?.createDateTime = formattedTime
                                    }
                                    else {
                                        question2RE_EVALUATE_VO[vo.question]?.answer = "否"
                                        question2RE_EVALUATE_VO[vo.question]?.createDateTime = ""
                                    }
                                }

                                _qs2.addView(checkBox)
                            }
                            "2" -> {
                                val radioButton = RadioButton(mContext)
                                // A RadioGroup tracks its checked child by ID, and the submit code
                                // resolves that ID with findViewById, so each option needs a
                                // unique one.
                                radioButton.id = View.generateViewId() // 生成唯一 ID

                                radioButton.text = vo.question

                                radioButton.layoutParams = RadioGroup.LayoutParams(
                                    RadioGroup.LayoutParams.MATCH_PARENT,
                                    RadioGroup.LayoutParams.WRAP_CONTENT
                                )
                                _qs0.addView(radioButton)
                            }
                            "3" -> {
                                val radioButton = RadioButton(mContext)
                                radioButton.id = View.generateViewId() // 生成唯一 ID

                                radioButton.text = vo.question

                                radioButton.layoutParams = RadioGroup.LayoutParams(
                                    RadioGroup.LayoutParams.MATCH_PARENT,
                                    RadioGroup.LayoutParams.WRAP_CONTENT
                                )
                                _qs1.addView(radioButton)
                            }
                        }
                        // Every question in the category gets an entry answered "否". All of
                        // them are sent on submit, including radio options that were not chosen
                        // and checkboxes never touched.
                        val re_evaluate = HEALTH_H_RE_EVALUATE_VO(
                            "",
                            "否",
                            "",
                            "",
                            vo.questionNo,
                            App.userStore.getUserId(),
                            ""
                        )

                        question2RE_EVALUATE_VO[vo.question] = re_evaluate
                    }
                }
            }
        }
    }

    /**
     * Turns the callback API into a suspend call: onSuccess resumes with the response body,
     * onError logs and resumes with an empty string, so callers test for emptiness rather than
     * catching an exception.
     */
    private suspend fun fetchQuestionData(): String {
        return suspendCancellableCoroutine { continuation ->
            HealthQuestionnaireApi.getHaQuestionnaireList(object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                    // 获取调用者信息
                    val caller = Throwable().stackTrace[1]
                    LogUtil.error(
                        caller.fileName + " " + caller.methodName + " " + "t.message: " + t.message
                    )
                    continuation.resume("")
                }

                override fun onSuccess(result: String) {
                    continuation.resume(result)
                }
            })
        }
    }

    /**
     * Posts the JSON built on submit. It follows the same pattern as fetchQuestionData, and
     * returns an empty string on error, which then fails the success-code comparison.
     */
    private suspend fun reEvaluate(jsonData: String): String {
        return suspendCancellableCoroutine { continuation ->
            HealthQuestionnaireApi.saveHaResult(jsonData, object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                    // 获取调用者信息
                    val caller = Throwable().stackTrace[1]
                    LogUtil.error(
                        caller.fileName + " " + caller.methodName + " " + "t.message: " + t.message
                    )
                    continuation.resume("")
                }

                override fun onSuccess(result: String) {
                    continuation.resume(result)
                }
            })
        }
    }
}
