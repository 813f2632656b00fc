/*
 * Shows one questionnaire category as three single-choice groups and posts the user's picks back
 * to the server. On creation the activity fetches every question and keeps only those whose
 * category matches the category ID from resources. Each kept question gets a radio button in the
 * group chosen by its sub-category, plus a default "否" answer record keyed by the button's text.
 * Tapping confirm resets every record and marks the chosen button in each group "是" with a
 * timestamp. It then submits the whole map as {"list": [...]} and closes the screen when the
 * server reports success.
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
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

class HealthHReEvaluateActiv_yundongduanlian : BaseActivity() {
    private var categoryID = "";
    private var healthHDataQuestionVOs = mutableListOf<HEALTH_H_DATA_QUESTION_VO>();
    /**
     * Keyed by question text, so two questions in the category with identical text share one entry
     * and only the last one built survives. mutableMapOf keeps insertion order, so the submitted
     * list follows the order of the fetched questions.
     */
    private val question2RE_EVALUATE_VO = mutableMapOf<String, HEALTH_H_RE_EVALUATE_VO>();

    private lateinit var _qs0: RadioGroup;
    private lateinit var _qs1: RadioGroup;
    private lateinit var _qs2: RadioGroup;

    /**
     * Wraps the callback API in a suspend call. A failure is logged and resumed with an empty
     * string rather than thrown, so the caller always gets a string and must treat "" as "no
     * data".
     */
    private suspend fun fetchQuestionData(): String = suspendCancellableCoroutine { cont ->
        HealthQuestionnaireApi.getHaQuestionnaireList(object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                LogUtil.error(
                    Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName
                            + " t.message: " + t.message
                )
                cont.resume("")
            }

            override fun onSuccess(result: String) {
                cont.resume(result)
            }
        })
    }

    /**
     * Sends the answer JSON and suspends until the callback fires. Like fetchQuestionData, an
     * error resumes with "" so the caller falls through to its failure branch check instead of
     * crashing the coroutine.
     */
    private suspend fun reEvaluate(json: String): String = suspendCancellableCoroutine { cont ->
        HealthQuestionnaireApi.saveHaResult(json, object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                LogUtil.error(
                    Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName
                            + " t.message: " + t.message
                )
                cont.resume("")
            }

            override fun onSuccess(result: String) {
                cont.resume(result)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.health_h_re_evaluate_yundongduanlian);
        showToolBar("健康综合评估");
        showBackBtn();

        categoryID = resources.getString(ResourceIdsSecondary.HEALTH_H_CATEGORY_YUNDONGDUANLIAN);

        val _scroll_view = findViewById<NestedScrollView>(ViewIds.health_h_re_evaluate_yundongduanlian_scroll_view);
        paddingNavigation(_scroll_view);

        // The listener below reads _qs0–_qs2, which are assigned only further down. This is safe
        // because clicks are dispatched after onCreate returns, by which time the lateinit fields
        // are set.
        val _confirm = findViewById<TextView>(ViewIds.health_h_re_evaluate_yundongduanlian_confirm);
        marginNavigation(_confirm);

        // 提交按钮的处理函数
        _confirm.setOnClickListener {
            // 默认选项全部设为否
            question2RE_EVALUATE_VO.values.forEach {
                // The reset runs before validation, so a press that is rejected by a missing
                // choice still clears the earlier marks. This is harmless because every successful
                // press redoes all marks.
                it.answer = "否";
                it.createDateTime = "";
            }

            // 当前时间，记录到选中的选项上
            val dateTimeNow = LocalDateTime.now()
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

            // 获取答案
            if (_qs0.checkedRadioButtonId == -1) {
                ToastUtil.showToast("请选择您对应的情况");
                return@setOnClickListener
            } else {
                // The button is found through the activity by the generated ID assigned when it
                // was built. Its text is the map key, so the text must not change after creation.
                val _rb = findViewById<RadioButton>(_qs0.checkedRadioButtonId);
                question2RE_EVALUATE_VO[_rb.text]?.answer = "是";
                question2RE_EVALUATE_VO[_rb.text]?.createDateTime = dateTimeNow;
            };
            if (_qs1.checkedRadioButtonId == -1) {
                ToastUtil.showToast("请选择您对应的情况");
                return@setOnClickListener
            } else {
                val _rb = findViewById<RadioButton>(_qs1.checkedRadioButtonId);
                question2RE_EVALUATE_VO[_rb.text]?.answer = "是";
                question2RE_EVALUATE_VO[_rb.text]?.createDateTime = dateTimeNow;
            };
            if (_qs2.checkedRadioButtonId == -1) {
                ToastUtil.showToast("请选择您对应的情况");
                return@setOnClickListener
            } else {
                val _rb = findViewById<RadioButton>(_qs2.checkedRadioButtonId);
                question2RE_EVALUATE_VO[_rb.text]?.answer = "是";
                question2RE_EVALUATE_VO[_rb.text]?.createDateTime = dateTimeNow;
            };

            // 提交答案到服务器
            lifecycleScope.launch {
                // Every record is sent, not only the chosen ones. For example, seven questions
                // with one pick per group yields seven entries, three "是" with a timestamp and
                // four "否" with an empty time.
                val _list = mutableListOf<HEALTH_H_RE_EVALUATE_VO>();
                question2RE_EVALUATE_VO.forEach {
                    _list.add(it.value);
                };
                val _re_evaluate_map = mapOf("list" to _list);
                val json_re_evaluate_map = Gson().toJson(_re_evaluate_map);

                val re_evaluate_lst = reEvaluate(json_re_evaluate_map);

                // Success is decided only by the parsed response matching the shared "yes"
                // resource string. Any other result keeps the screen open for a retry.
                if (JsonParseUtil.parseNormal(re_evaluate_lst) == resources.getString(ResourceIdsSecondary.HEALTH_H_YES)) {
                    ToastUtil.showToast("修改成功");
                    finish();
                } else {
                    ToastUtil.showToast("修改失败，请稍后再试");
                }
            }
        };

        _qs0 = findViewById<RadioGroup>(ViewIds.health_h_re_evaluate_yundongduanlian_qs0);
        _qs1 = findViewById<RadioGroup>(ViewIds.health_h_re_evaluate_yundongduanlian_qs1);
        _qs2 = findViewById<RadioGroup>(ViewIds.health_h_re_evaluate_yundongduanlian_qs2);

        lifecycleScope.launch {
            // This block runs once the activity reaches CREATED and is cancelled when it is
            // destroyed.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                val health_h_data_question_list = fetchQuestionData();
                healthHDataQuestionVOs = JsonParseUtil.parseHealthHDataQuestions(health_h_data_question_list).toMutableList()

                healthHDataQuestionVOs.forEachIndexed { _, it ->
                    if (it.category == categoryID) {
                        val _rb = RadioButton(mContext);
                        // The ID must be generated because the buttons are not in the layout, and
                        // the confirm handler looks each one up by the group's checked ID.
                        _rb.id = View.generateViewId();
                        _rb.text = it.question;
                        _rb.layoutParams =
                            RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT
                            );

                        // A sub-category other than "1", "2" or "3" leaves the button unattached.
                        // Its record is still created below, so it is always submitted as "否".
                        when (it.subCategory) {
                            "1" -> _qs0.addView(_rb)
                            "2" -> _qs1.addView(_rb)
                            "3" -> _qs2.addView(_rb);
                        };

                        // Only the question number and the current user ID come from the data.
                        // Every record starts as "否" so unanswered questions still have a defined
                        // answer.
                        val health_h_re_evaluate = HEALTH_H_RE_EVALUATE_VO(
                            "", "否", "", "", it.questionNo, App.getInstance().getUserId(), ""
                        );
                        question2RE_EVALUATE_VO[_rb.text.toString()] = health_h_re_evaluate;
                    }
                }
            }
        }
    }
}
