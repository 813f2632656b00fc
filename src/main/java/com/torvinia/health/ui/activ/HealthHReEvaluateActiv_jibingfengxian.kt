/*
 * Runs a disease-risk questionnaire that shows one question at a time and submits all chosen
 * answers. On each return to RESUMED it fetches the question list once, builds up to four options
 * per question from its answer fields, and fills resultMap with an empty answer for each title.
 * Both adapters read the activity's list and resultMap through weak references. QuestionAdapter
 * collapses every question except the one flagged isShow, and OptionAdapter records taps. The
 * previous and next buttons move curQuestionPosition and swap the isShow flags; on the last
 * question, the next button sends the answers as JSON through submitData.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.HealthQuestionnaireApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import com.google.gson.Gson
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO
import com.torvinia.health.vo.HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO
import com.torvinia.health.vo.HEALTH_H_QUESTIONS_DISEASE_RISK_VO
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/***
重测健康评估
 */
class HealthHReEvaluateActiv_jibingfengxian : BaseActivity() {

    /**
     * The whole list is replaced when the fetch parses. Single entries are replaced with copies
     * whenever their isShow flag changes. The adapters read this property on every call, so they
     * always see the current list.
     */
    var healthHQuestionsDiseaseRiskVOs =
        mutableListOf<HEALTH_H_QUESTIONS_DISEASE_RISK_VO>()//问卷调查

    /**
     * Index of the one question shown, kept within 0 until the list size by the two button
     * handlers.
     */
    private var curQuestionPosition = 0//当前题目index
    /**
     * Assigned further down in onCreate, after the click listeners are set; the listeners can only
     * run after onCreate returns, so it is set by then.
     */
    private lateinit var _questions: RecyclerView
    /**
     * Keyed by question title, so questions with the same title share one entry. The value is ""
     * until an option is tapped, then the tapped option's 1-based position as text.
     */
    val resultMap = mutableMapOf<String, String>()//题目title-答案

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_re_evaluate)
        showToolBar("问答")
        showBackBtn()
        val _svContent = findViewById<NestedScrollView>(ViewIds.sv_content)
        paddingNavigation(_svContent)

        val _pre = findViewById<TextView>(ViewIds.pre)
        val _next = findViewById<TextView>(ViewIds.next)

        marginNavigation(_pre)
        marginNavigation(_next)
        _next.text = if (healthHQuestionsDiseaseRiskVOs.size == 1) "完成" else "下一题"

        // Moves back one question, or closes the page when already on the first.
        _pre.setOnClickListener {
            // Example: on index 1, going back lands on index 0, so the button now reads "返回".
            if (curQuestionPosition == 1) { //前移到第一题，“上一题” 名称要变为返回
                _pre.text = "返回"
            }
            // Example: with 5 questions, leaving index 4 means the next button no longer submits,
            // so its label goes back from "完成".
            if (curQuestionPosition == healthHQuestionsDiseaseRiskVOs.size - 1) { //回退，“完成” 名称要变为下一题
                _next.text = "下一题"
            }
            //在第一题时点击“上一题” 关闭当前页面
            if (curQuestionPosition == 0) {
                finish()
                return@setOnClickListener
            }
            // Hides the current question, and then shows the previous one; each change is followed
            // by notifyItemChanged so that row is rebound with its new size.
            healthHQuestionsDiseaseRiskVOs[curQuestionPosition] =
                healthHQuestionsDiseaseRiskVOs[curQuestionPosition].copy(isShow = false) //这题标记为不显示
            _questions.adapter?.notifyItemChanged(curQuestionPosition)

            curQuestionPosition--
            healthHQuestionsDiseaseRiskVOs[curQuestionPosition] =
                healthHQuestionsDiseaseRiskVOs[curQuestionPosition].copy(isShow = true) //上一题标记为显示
            _questions.adapter?.notifyItemChanged(curQuestionPosition)

            // Asks for a new layout so the rows that changed between zero and full height are
            // measured again.
            _questions.requestLayout()
        }
        _next.setOnClickListener {
            // The questions did not load (the fetch failed or returned none); a later resume
            // fetches them again.
            if (healthHQuestionsDiseaseRiskVOs.isEmpty()) {
                ToastUtil.show("加载失败，请稍后再试")
                return@setOnClickListener
            }
            //"下一题还需要检查是否已经选择过这题的选项"
            for (x in 0..curQuestionPosition) { //前面的题目要检查是否重新选择了答案
                // Checks every question up to and including the current one, so an answer missing
                // on an earlier question also blocks moving on.
                if (CommonUtil2.isEmpty2(resultMap[healthHQuestionsDiseaseRiskVOs[x].title])) {
                    ToastUtil.show("请选择答案")
                    return@setOnClickListener
                }
            }

            // Any step forward leaves the first question, so the back button is renamed from "返回".
            _pre.text = "上一题"
            // Example: with 5 questions, pressing next on index 3 moves to index 4, the last, so
            // the label becomes "完成".
            if (curQuestionPosition == healthHQuestionsDiseaseRiskVOs.size - 2) {
                _next.text = "完成"
            }
            if (curQuestionPosition == healthHQuestionsDiseaseRiskVOs.size - 1) { //问题全部完成后点击“完成”按钮

                // Every title was given "" when loaded, so any empty value here is a question that
                // has not been answered.
                for (result in resultMap.values) {
                    if (result.isEmpty()) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("问题需要全部都完成哦")
                        }
                        return@setOnClickListener
                    }
                }

                //问题全部完成
                val list: MutableList<HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO> =
                    mutableListOf()
                // Builds one submit record per question, in list order, carrying its answer texts,
                // codes, title and the stored option number.
                for (x in healthHQuestionsDiseaseRiskVOs) {
                    val submitVo = HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO(
                        x.answer1,
                        x.answer2,
                        x.answer3,
                        x.answer4,
                        x.draTypeCode,
                        x.questionNo,
                        resultMap[x.title].toString(),
                        x.title
                    )
                    list.add(submitVo)
                }

                // Wraps the records under the key "list" before turning them into a JSON string.
                val objectMap = mapOf("list" to list)
                val jsonString = Gson().toJson(objectMap)

                // submitData suspends, so it is started in the activity's lifecycle scope.
                lifecycleScope.launch {
                    submitData(jsonString = jsonString)
                }

                return@setOnClickListener
            }

            // Hides the current question and shows the next one, as the back handler does in the
            // other direction.
            healthHQuestionsDiseaseRiskVOs[curQuestionPosition] =
                healthHQuestionsDiseaseRiskVOs[curQuestionPosition].copy(isShow = false)
            _questions.adapter?.notifyItemChanged(curQuestionPosition)

            curQuestionPosition++
            healthHQuestionsDiseaseRiskVOs[curQuestionPosition] =
                healthHQuestionsDiseaseRiskVOs[curQuestionPosition].copy(isShow = true)
            _questions.adapter?.notifyItemChanged(curQuestionPosition)

            _questions.requestLayout()
        }

        // The adapter does not copy the question list; it reads it from this activity, so loading
        // later only needs a refresh.
        _questions = findViewById<RecyclerView>(ViewIds.questions)
        val questionAdapter = QuestionAdapter(this)
        _questions.adapter = questionAdapter
        _questions.layoutManager = LinearLayoutManager(mContext)
        _questions.isNestedScrollingEnabled = false//禁止滑动
        // 以下代码可以取消RecyclerView默认动画
        _questions.itemAnimator = null

        lifecycleScope.launch {
            // This block runs again on every return to RESUMED, but the questions are fetched only
            // while none are loaded, so the answers given stay across a pause.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (healthHQuestionsDiseaseRiskVOs.isNotEmpty()) return@repeatOnLifecycle
                /*问卷调查接口*/
                val result = fetchQuestions()
                // On a failed fetch, fetchQuestions returns "", and whatever this parse gives for
                // it is kept.
                healthHQuestionsDiseaseRiskVOs =
                    JsonParseUtil.parseHealthHQuestionsDiseaseRisk(result).toMutableList()
                // When no questions are loaded, nothing is shown and the next button reports a
                // load failure.
                if (CommonUtil2.isEmpty2(healthHQuestionsDiseaseRiskVOs)) {
                    return@repeatOnLifecycle
                }
                // curQuestionPosition is still 0 on the first load, so this flags the first
                // question.
                healthHQuestionsDiseaseRiskVOs[curQuestionPosition].isShow = true//第一题显示
                // Adds an unchecked option for each non-empty answer field, in order answer1 to
                // answer4. Example: if only answer1 and answer3 are set, the question gets two
                // options.
                for (x in healthHQuestionsDiseaseRiskVOs) {
                    if (!CommonUtil2.isEmpty2(x.answer1)) {
                        x.optionList.add(HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO(x.answer1, false))
                    }
                    if (!CommonUtil2.isEmpty2(x.answer2)) {
                        x.optionList.add(HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO(x.answer2, false))
                    }
                    if (!CommonUtil2.isEmpty2(x.answer3)) {
                        x.optionList.add(HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO(x.answer3, false))
                    }
                    if (!CommonUtil2.isEmpty2(x.answer4)) {
                        x.optionList.add(HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO(x.answer4, false))
                    }
                }

                // Posted to the view's queue so the refresh happens on the main thread after the
                // list was replaced.
                _questions.post {
                    _questions.adapter?.notifyDataSetChanged()
                } //主动刷新一次UI

                // Seeds an empty answer for each title, which the final check before submitting
                // relies on.
                for (x in healthHQuestionsDiseaseRiskVOs) {
                    resultMap.put(x.title.toString(), "")//初始化
                }
            }
        }
    }

    /**
     * The outer list: one row per question, each holding its own list of options.
     */
    class QuestionAdapter(private val activity: HealthHReEvaluateActiv_jibingfengxian) :
        RecyclerView.Adapter<QuestionAdapter.ViewHolder>() {
        private val targetRef: WeakReference<HealthHReEvaluateActiv_jibingfengxian?> =
            WeakReference<HealthHReEvaluateActiv_jibingfengxian?>(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.item_question, parent, false))
        }

        override fun getItemCount(): Int {
            // Gives 0 rows once the activity reference has been cleared.
            return targetRef.get()?.healthHQuestionsDiseaseRiskVOs?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return
            // Only the flagged question gets a full-width, content-height row; every other row
            // gets 0 by 0, so only one question takes up space.
            val params = if (target.healthHQuestionsDiseaseRiskVOs[position].isShow) {
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            } else {
                null
            }
            holder.itemView.layoutParams = params ?: RecyclerView.LayoutParams(0, 0)

            // Example: the row at position 2 of 10 questions shows "3/10".
            holder._index.text = "${position + 1}/${target.healthHQuestionsDiseaseRiskVOs.size}"
            holder._question_title.text = target.healthHQuestionsDiseaseRiskVOs[position].title

            // A new OptionAdapter is attached on every bind, tied to this row's question position.
            holder._question_answers.adapter = OptionAdapter(activity, position)
            holder._question_answers.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder._question_answers.isNestedScrollingEnabled = false //禁止滑动
            holder._question_answers.setItemViewCacheSize(30)

            // A recycled holder keeps its decorations, so the divider is added only once.
            if (holder._question_answers.itemDecorationCount == 0) {
                holder._question_answers.addItemDecoration(DividerVerticalItemDecoration(holder.itemView.context, 0f, 0f))
            }
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _index: TextView = itemView.findViewById<TextView>(ViewIds.index)
            val _question_title: TextView = itemView.findViewById<TextView>(ViewIds.question_title)
            val _question_answers: RecyclerView = itemView.findViewById<RecyclerView>(ViewIds.question_answers)
        }
    }

    /**
     * Lists the options of the question at questionPosition and records which one is tapped.
     */
    class OptionAdapter(activity: HealthHReEvaluateActiv_jibingfengxian, private val questionPosition: Int) : RecyclerView.Adapter<OptionAdapter.ViewHolder>() {
        private val activityRef = WeakReference(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.item_option, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = activityRef.get() ?: return
            // Option title and its checked background both come from the option entry at this
            // position.
            holder._option.text = target.healthHQuestionsDiseaseRiskVOs[questionPosition].optionList[position].title
            if (target.healthHQuestionsDiseaseRiskVOs[questionPosition].optionList[position].isChecked) {
                holder.itemView.setBackgroundResource(ResourceIdsGroup3.bg_option_checked)
            } else {
                holder.itemView.setBackgroundResource(ResourceIdsGroup3.bg_option_normal)
            }

            holder.itemView.setOnClickListener {
                // Stores the 1-based option position, not the answer text. Example: tapping the
                // third option stores "3" for this question's title.
                target.resultMap[target.healthHQuestionsDiseaseRiskVOs[questionPosition].title] = (position+1).toString()//选择了所有选项中的某一项，不是选项的“1”
                // Clears every option of this question so that only the tapped one stays checked.
                for (x in target.healthHQuestionsDiseaseRiskVOs[questionPosition].optionList) {
                    x.isChecked = false
                }
                target.healthHQuestionsDiseaseRiskVOs[questionPosition].optionList[position].isChecked = true
                // Refreshes the whole question list, which rebinds each row and gives it a fresh
                // option adapter that shows the new backgrounds.
                target._questions.adapter?.notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return activityRef.get()?.healthHQuestionsDiseaseRiskVOs?.get(questionPosition)?.optionList?.size ?: 0
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _option: TextView = itemView.findViewById<TextView>(ViewIds.option)
        }
    }

    /**
     * Turns the callback request into a suspending call. An error is logged and resumed as "", so
     * the caller gets an empty string instead of an exception.
     */
    suspend fun fetchQuestions(): String = suspendCancellableCoroutine { continuation ->
        HealthQuestionnaireApi.getRiskQuestionList(object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                // Frame 1 of a fresh Throwable here is the caller of onError, so its file and
                // method are logged with the message.
                LogUtil.error(Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName + " t.message: " + t.message)
                continuation.resume("")
            }

            override fun onSuccess(result: String) {
                continuation.resume(result)
            }
        })
    }

    //全部答完提交服务器
    suspend fun submitData(jsonString: String) {
        // Sends the request from the IO dispatcher. A response counts as success only when its
        // parsed code equals the success_code string; then a toast is shown and the page closes,
        // otherwise a failure toast is shown.
        withContext(Dispatchers.IO) {
            HealthQuestionnaireApi.saveRiskResult(jsonString, object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                }

                override fun onSuccess(result: String) {
                    if (JsonParseUtil.parseNormal(result) == resources.getString(ResourceIdsSecondary.success_code)) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("提交成功")
                        }

                        finish()
                    }else{
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("提交失败，请稍后重试")
                        }
                    }
                }
            })
        }

    }

}
