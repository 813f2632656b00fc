/*
 * Runs a single-choice questionnaire that shows one question at a time and submits the answers to
 * the server. On create, the activity loads the questions for the given management ID, parses them
 * off the main thread, and stores them in a list that both adapters read through the activity.
 * Only the question whose isShow flag is set gets full layout size. The previous and next buttons
 * move that flag by one and keep their labels in step. On the last question, the whole list is
 * sent, and a successful reply opens the result screen.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.api.CustomWuzangApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.ToastUtil

import com.google.gson.Gson
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.NORMAL_VO
import com.torvinia.health.vo.TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO

import java.lang.ref.WeakReference

/**
 * Holds the question list and position that the nested adapters read and change, so all rendering
 * goes through this instance's fields.
 */
class ToolSolutionWuzangEvaluateActiv : BaseActivity() {
    /**
     * Extra keys the caller must supply. Both values are read once in onCreate.
     */
    object IntentContent {
        const val MANAGEMENT_ID = "MANAGEMENT_ID"
        const val TITLE = "TITLE"
    }

    /**
     * Assigned near the end of onCreate, before the load starts, because showQuestions and the
     * option clicks use it.
     */
    internal lateinit var _questions: RecyclerView
    /**
     * Index of the one visible question. It starts at 0 and the buttons move it by exactly one.
     */
    internal var curQuestionPosition = 0

    private var title = ""
    internal var managementID = ""
    /**
     * Replaced as a whole once parsing finishes. Each element's isShow and option isChecked flags
     * decide what the adapters draw.
     */
    internal var toolSolutionWuzangEvaluateQuestionsVOs: MutableList<TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO> =
        ArrayList()
    /**
     * After loading, this refers to the same list object as the questions list, so element
     * replacements made by the buttons show up here too.
     */
    private var toolSolutionWuzangEvaluateResultsVOs: MutableList<TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO> =
        ArrayList()
    /**
     * Blocks repeated submissions. The API callbacks clear it and the next button reads it, so
     * volatile makes the write visible across threads.
     */
    @Volatile
    private var submitting = false

    /**
     * Draws the options of the question at questionPosition. It holds the activity weakly and
     * draws nothing once the activity is gone.
     */
    internal class OptionAdapter(activity: ToolSolutionWuzangEvaluateActiv, private val questionPosition: Int) :
        RecyclerView.Adapter<OptionAdapter.ViewHolder>() {
        private val activityRef: WeakReference<ToolSolutionWuzangEvaluateActiv>
        init {
            activityRef = WeakReference(activity)
        }

        internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _option: TextView = itemView.findViewById(ViewIds.option)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val rtn = LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.item_wuzang_option, parent, false)
            return ViewHolder(rtn)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val activity = activityRef.get() ?: return
            holder._option.text = activity.toolSolutionWuzangEvaluateQuestionsVOs[questionPosition].opList[position].qOption
            // The background reflects the isChecked flag, so the selection stays visible across
            // rebinds.
            if (activity.toolSolutionWuzangEvaluateQuestionsVOs[questionPosition].opList[position].isChecked) {
                holder.itemView.setBackgroundResource(ResourceIdsGroup3.option_checked_bg)
            } else {
                holder.itemView.setBackgroundResource(ResourceIdsGroup3.option_normal_bg)
            }
            // Stores the chosen option's oId as the question's result, which the next button
            // checks before it lets the user move on.
            holder.itemView.setOnClickListener {
                activity.toolSolutionWuzangEvaluateResultsVOs[questionPosition].result =
                    activity.toolSolutionWuzangEvaluateQuestionsVOs[questionPosition].opList[position].oId

                // Clears every option before checking the tapped one, so each question keeps at
                // most one checked option.
                for (opListVO in activity.toolSolutionWuzangEvaluateQuestionsVOs[questionPosition].opList) {
                    opListVO.isChecked = false
                }
                activity.toolSolutionWuzangEvaluateQuestionsVOs[questionPosition].opList[position].isChecked = true
                // Refreshes the outer list, which rebinds each question with a new OptionAdapter,
                // so the backgrounds change.
                activity._questions.adapter?.notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            // Reports no options when the activity has been collected.
            val activity = activityRef.get() ?: return 0
            return activity.toolSolutionWuzangEvaluateQuestionsVOs[questionPosition].opList.size
        }
    }

    /**
     * Renders every question but gives layout space only to the one marked isShow. Binding reads
     * the list through the weak reference.
     */
    internal class QuestionAdapter(private val activity: ToolSolutionWuzangEvaluateActiv) :
        RecyclerView.Adapter<QuestionAdapter.ViewHolder>() {
        private val targetRef: WeakReference<ToolSolutionWuzangEvaluateActiv?>

        internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _index: TextView
            val _question_title: TextView
            val _question_answers: RecyclerView

            init {
                _index = itemView.findViewById(ViewIds.index)
                _question_title = itemView.findViewById(ViewIds.question_title)
                _question_answers = itemView.findViewById(ViewIds.question_answers)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val rtn = LayoutInflater.from(parent.context)
                .inflate(ResourceIdsPrimary.item_wuzang_question, parent, false)
            return ViewHolder(rtn)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return
            // Hidden questions get 0×0 params, so the list shows exactly the current question even
            // though all items are bound.
            holder.itemView.layoutParams =
                if (target.toolSolutionWuzangEvaluateQuestionsVOs[position].isShow)
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                else
                    RecyclerView.LayoutParams(0, 0)
            // For example, position 2 of 10 questions shows "3/10".
            holder._index.text = "${position + 1}/${target.toolSolutionWuzangEvaluateQuestionsVOs.size}"
            holder._question_title.text = "(单选题) " + target.toolSolutionWuzangEvaluateQuestionsVOs[position].qTitle
            // A new option adapter is made on every bind, so a recycled holder always shows
            // options for its current position.
            holder._question_answers.adapter = OptionAdapter(activity, position)
            holder._question_answers.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder._question_answers.isNestedScrollingEnabled = false
            holder._question_answers.setItemViewCacheSize(30)
            // Recycled holders keep their decorations, so the divider is added only the first time
            // to avoid stacking.
            if (holder._question_answers.itemDecorationCount == 0) {
                holder._question_answers.addItemDecoration(
                    DividerVerticalItemDecoration(holder.itemView.context, 0f, 0f)
                )
            }
        }

        override fun getItemCount(): Int {
            val toolSolutionWuzangEvaluateActiv = targetRef.get()
            if (toolSolutionWuzangEvaluateActiv != null) {
                return toolSolutionWuzangEvaluateActiv.toolSolutionWuzangEvaluateQuestionsVOs.size
            }
            return 0
        }

        init {
            targetRef = WeakReference(activity)
        }
    }

    /**
     * Starts the request on the IO dispatcher. A failure only shows a toast and leaves the list
     * empty.
     */
    private suspend fun fetchQuestions() {
        withContext(Dispatchers.IO) {
            CustomWuzangApi.loadQuestionList(managementID, object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                    ToastUtil.show("题目加载失败，请稍后再试")
                }

                override fun onSuccess(result: String) {
                    // The callback is not suspending, so parsing and display are started on the
                    // activity's lifecycle scope and are cancelled when it is destroyed.
                    lifecycleScope.launch {
                        showQuestions(result)
                    }
                }
            })
        }
    }

    /**
     * Parses on IO and then swaps the lists on Main, so the adapters never see a half-built list.
     */
    internal suspend fun showQuestions(result: String) {
        withContext(Dispatchers.IO) {
            val parsedVOs = JsonParseUtil.parseToolSolutionEvaluateQuestions(result).toMutableList()
            withContext(Dispatchers.Main) {
                toolSolutionWuzangEvaluateQuestionsVOs = parsedVOs
                // The results list shares the question items, so picked answers stay on them
                toolSolutionWuzangEvaluateResultsVOs = toolSolutionWuzangEvaluateQuestionsVOs
            }

            // An empty result leaves nothing visible and the next button inert.
            if (!CommonUtil2.isEmpty2(toolSolutionWuzangEvaluateQuestionsVOs)) {
                withContext(Dispatchers.Main) {
                    toolSolutionWuzangEvaluateQuestionsVOs[curQuestionPosition].isShow = true
                    if (toolSolutionWuzangEvaluateQuestionsVOs.size == 1) {
                        // With a single question the first screen is also the last, so the next
                        // button must read as finish right away.
                        findViewById<TextView>(ViewIds.next).text = "完成"
                    }
                    // Posting defers the refresh until the list view's next message loop pass.
                    _questions.post {
                        _questions.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Sends the serialized answers. The submitting flag is cleared whenever the activity stays
     * open, so the user can try again.
     */
    internal suspend fun submit(jsonString: String) {
        withContext(Dispatchers.IO) {
            CustomWuzangApi.saveWuzangResult(
                managementID,
                jsonString,
                object : ApiClient.ResultCallback {
                    override fun onError(t: Throwable) {
                        // Allows another tap after a network failure.
                        submitting = false
                        ToastUtil.show("专业测评结果有误，请联系客服或稍后再试")
                    }

                    override fun onSuccess(result: String) {
                        // Moves to the result screen only when the reply parses and carries data,
                        // passing that data as PHYSIQUE together with the management ID.
                        val normalRespVO: NORMAL_VO? = JsonParseUtil.parseNormalResp(result)
                        if (normalRespVO != null) {
                            val physique = normalRespVO.data
                            if (physique != null) {
                                val intent = Intent(mContext, ToolSolutionWuzangResultActiv::class.java)
                                intent.putExtra("MANAGEMENT_ID", this@ToolSolutionWuzangEvaluateActiv.managementID)
                                intent.putExtra("PHYSIQUE", physique)
                                startActivity(intent)
                                finish()
                                return
                            }
                        }
                        // A reply without data leaves the user on this screen with submitting
                        // reset.
                        submitting = false
                    }
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_wuzang_evaluate)

        managementID = intent.getStringExtra(IntentContent.MANAGEMENT_ID).toString()
        title = intent.getStringExtra(IntentContent.TITLE).toString()
        showBackBtn()
        showToolBar(title)

        val activiy_tool_solution_wuzang_wizard = findViewById<NestedScrollView>(ViewIds.scroll_content)
        paddingNavigation(activiy_tool_solution_wuzang_wizard)

        val _previous = findViewById<TextView>(ViewIds.previous)
        val _next = findViewById<TextView>(ViewIds.next)
        marginNavigation(_previous)
        marginNavigation(_next)

        // The list is still empty here, so the label falls back to the next-question text until
        // showQuestions changes it.
        var _next_text = ""
        if (toolSolutionWuzangEvaluateQuestionsVOs.size == 1) {
            _next_text = "完成"
        }
        _next.text = _next_text.ifEmpty { "下一题" }
        _previous.setOnClickListener {
            // Leaving index 1 lands on the first question, where this button exits the screen, so
            // its label changes to match.
            if (curQuestionPosition == 1) {
                _previous.text = "返回"
            }

            // Stepping back from the last question means the next button no longer finishes.
            if (curQuestionPosition == (toolSolutionWuzangEvaluateQuestionsVOs.size - 1)) {
                _next.text = "下一题"
            }

            // On the first question this button closes the screen instead of moving.
            if (curQuestionPosition == 0) {
                finish()
            } else {
                // Elements are replaced with copies rather than changed in place. Because the
                // results name refers to the same list, both stay in sync.
                toolSolutionWuzangEvaluateQuestionsVOs[curQuestionPosition] =
                    toolSolutionWuzangEvaluateQuestionsVOs[curQuestionPosition].copy(isShow = false)
                _questions.adapter?.notifyItemChanged(curQuestionPosition)

                curQuestionPosition -= 1
                toolSolutionWuzangEvaluateQuestionsVOs[curQuestionPosition] =
                    toolSolutionWuzangEvaluateQuestionsVOs[curQuestionPosition].copy(isShow = true)
                _questions.adapter?.notifyItemChanged(curQuestionPosition)
                _questions.requestLayout()
            }
        }

        _next.setOnClickListener {
            // Nothing has loaded yet, so there is nothing to check or submit.
            if (toolSolutionWuzangEvaluateResultsVOs.isEmpty()) {
                return@setOnClickListener
            }
            // Checks every question up to and including the current one. For example, at index 2
            // it checks 0, 1 and 2, and it stops at the first one without a result.
            val children = curQuestionPosition + 1
            for (i in 0 until children) {
                if (CommonUtil2.isEmpty2(toolSolutionWuzangEvaluateResultsVOs[i].result)) {
                    ToastUtil.show("请选择答案")
                    return@setOnClickListener
                }
            }

            _previous.text = "上一题"

            // For example, with 5 questions, pressing next at index 3 moves to index 4 and
            // relabels the button as finish. Pressing it again at index 4 submits.
            if (curQuestionPosition == (toolSolutionWuzangEvaluateQuestionsVOs.size - 2)) {
                _next.text = "完成"
            }

            if (curQuestionPosition == (toolSolutionWuzangEvaluateQuestionsVOs.size - 1)) {
                // Ignores taps while a submission is in flight.
                if (submitting) {
                    return@setOnClickListener
                }
                submitting = true
                // Sends the full question list under the key "list", with each question's picked
                // result.
                val resultsMap: Map<String, Any> = mapOf("list" to toolSolutionWuzangEvaluateQuestionsVOs)
                val jsonString = Gson().toJson(resultsMap)
                lifecycleScope.launch {
                    submit(jsonString)
                }
            } else {
                toolSolutionWuzangEvaluateQuestionsVOs[curQuestionPosition] =
                    toolSolutionWuzangEvaluateQuestionsVOs[curQuestionPosition].copy(isShow = false)
                _questions.adapter?.notifyItemChanged(curQuestionPosition)

                curQuestionPosition += 1
                toolSolutionWuzangEvaluateQuestionsVOs[curQuestionPosition] =
                    toolSolutionWuzangEvaluateQuestionsVOs[curQuestionPosition].copy(isShow = true)
                _questions.adapter?.notifyItemChanged(curQuestionPosition)
                _questions.requestLayout()
            }
        }

        // The list view is set up after the click listeners but before loading starts, since
        // loading uses it.
        _questions = findViewById(ViewIds.questions)
        _questions.adapter = QuestionAdapter(this)
        _questions.layoutManager = LinearLayoutManager(mContext)
        _questions.isNestedScrollingEnabled = false
        // Without an item animator, hiding one question and showing the next switches at once with
        // no change animation.
        _questions.itemAnimator = null

        lifecycleScope.launch {
            fetchQuestions()
        }
    }
}
