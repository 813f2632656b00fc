/*
 * Shows the questions for one face record, collects checkbox answers for each question, submits
 * them, and then opens a shareable report page. onCreate wires up the submit button and the list,
 * then starts fetchQuestions. Its success callback replaces questionVOs, seeds answerMap with one
 * empty list per question id and refreshes the adapter. The nested Adapter reads questionVOs and
 * writes option letters into answerMap through a weak reference to the activity. Submit sends only
 * when no seeded list is empty, and commitQuestions opens the report screen once the reply parses.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsGroup1
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.MONITOR_QUESTION_VO
import app.api.FaceApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class MonitorQuestionActiv : BaseActivity() {
    /**
     * Holds the activity only weakly, so once it is gone the adapter reports zero items and binds
     * nothing.
     */
    class Adapter(activity : MonitorQuestionActiv) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        @Suppress("SpellCheckingInspection")
        private val targetRef = WeakReference(activity)
        class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
            val _question : TextView = itemView.findViewById(ViewIds.questionText)
            val _option_container : LinearLayout = itemView.findViewById(ViewIds.optionContainer)
        }
        override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.itemMonitorQuestion, parent, false)
            return ViewHolder(v!!)
        }
        @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForColorStateLists")
        override fun onBindViewHolder(holder : ViewHolder, position : Int) {
            @Suppress("SpellCheckingInspection")
            val activ = targetRef.get() ?: return
            val vo = activ.questionVOs[position]
            if (vo.multiple) {
                // Multiple-choice questions get a suffix on their label saying that several
                // options may be picked.
                holder._question.text = vo.label + "（可多选）"
            } else {
                holder._question.text = vo.label
            }
            // Option rows are rebuilt on every bind, checked as the answers stand, and each answer
            // is stored as the letter for its option index, so option 2 is saved as "C".
            holder._option_container.removeAllViews()
            vo.options.forEachIndexed { j , i ->
                val opt = AppCompatCheckBox(activ)
                @Suppress("SetTextI18n")
                opt.text = vo.options[j]
                opt.buttonTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
                    intArrayOf(ContextCompat.getColor(activ, ResourceIdsGroup1.colorChecked), ContextCompat.getColor(activ, ResourceIdsGroup1.colorUnchecked))
                )
                // The box is checked when this question's stored list contains the letter at index
                // j, and an index past the alphabet list gives null and leaves it unchecked. The
                // state is set before the listener below is attached, so restoring it records
                // nothing.
                opt.isChecked = activ.alphabetList.getOrNull(j)?.let { activ.answerMap[vo.id.toString()]?.contains(it) } == true
                opt.setOnCheckedChangeListener { _ , isChecked ->
                    if (isChecked) {
                        // Choosing the exclusive option drops every other answer of this question
                        if (j == vo.exclusiveOption) {
                            // Replacing the list and adding one letter leaves only the exclusive
                            // answer: with exclusiveOption 3, a list of ["A","C"] becomes ["D"].
                            activ.answerMap[vo.id.toString()] = mutableListOf()
                            activ.answerMap[vo.id.toString()]?.add(activ.alphabetList[j])
                            // Unchecking the sibling boxes fires their own listeners, but their
                            // removes find nothing left to drop. The exclusive box is already
                            // checked, so setting it again fires nothing.
                            for (k in vo.options.indices) {
                                (holder._option_container.getChildAt(k) as CheckBox).isChecked = (k == vo.exclusiveOption)
                            }
                        } else {
                            // Picking any other option first removes the exclusive letter and then
                            // adds this one. Unchecking the exclusive box afterwards runs its
                            // listener, whose remove is then a no-op. Because of ?., nothing is
                            // stored for a question id that was never seeded.
                            activ.answerMap[vo.id.toString()]?.remove(activ.alphabetList[vo.exclusiveOption])
                            activ.answerMap[vo.id.toString()]?.add(activ.alphabetList[j])
                            @Suppress("RemoveRedundantQualifierName")
                            (holder._option_container.getChildAt(vo.exclusiveOption) as CheckBox).isChecked = false
                        }
                    } else {
                        activ.answerMap[vo.id.toString()]?.remove(activ.alphabetList[j])
                    }
                }
                holder._option_container.addView(opt)
            }
        }

        override fun getItemCount() : Int = (targetRef.get()?.questionVOs ?: listOf()).size
    }
    private lateinit var _questions : RecyclerView
    private var faceID = ""
    private var questionVOs : List<MONITOR_QUESTION_VO> = listOf()
    /**
     * Keyed by question id as text. Each list holds option letters; the adapter fills the lists
     * and submit reads them.
     */
    val answerMap : MutableMap<String, MutableList<String>> = mutableMapOf()
    /**
     * Letters for option indices 0 through 8, in order.
     */
    private val alphabetList = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activityMonitorQuestion)
        faceID = intent.getStringExtra(IntentContent.FACE_ID) + ""
        paddingNavigation(findViewById<LinearLayout>(ViewIds.rootLayout)!!)
        marginNavigation(findViewById<TextView>(ViewIds.submit)!!)
        findViewById<TextView>(ViewIds.submit).setOnClickListener { _ : View ->
            val inComplete = answerMap.values.any { answers -> answers.isEmpty() }
            if (!inComplete) {
                // Builds a body such as {"answers":[{"id":"3","answer":["A","C"]}]}, with entries
                // in the map's insertion order, which follows the loaded question list.
                val formattedAnswers = answerMap.map { (id, answers) -> mapOf("id" to id, "answer" to answers) }
                val answersPayload = mapOf("answers" to formattedAnswers)
                val jsonString = Gson().toJson(answersPayload)
                lifecycleScope.launch { commitQuestions(jsonString) }
            } else {
                // The toast asks the user to complete every question.
                lifecycleScope.launch(Dispatchers.Main) { ToastUtil.showToast("问题需要全部都完成哦") }
            }
        }
        _questions = findViewById<RecyclerView>(ViewIds.questionList)
        _questions.adapter = Adapter(this)
        _questions.layoutManager = LinearLayoutManager(this.mContext)
        _questions.isNestedScrollingEnabled = false
        // The fetch starts only after the adapter is set, so the refresh in its callback has an
        // adapter to notify.
        lifecycleScope.launch { fetchQuestions() }

    }

    /**
     * The request call is made on the IO dispatcher. Both callbacks switch back to the main
     * dispatcher through lifecycleScope before changing views or state.
     */
    private suspend fun fetchQuestions() = withContext(Dispatchers.IO) {
        FaceApi.getQuestion(faceID, object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                lifecycleScope.launch(Dispatchers.Main) { ToastUtil.showToast("加载问题失败，请稍后再试") }
            }
            @Suppress("LocalVariableName")
            override fun onSuccess(result: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    questionVOs = JsonParseUtil.parseMonitorQuestionList(result)
                    // A null or empty parse leaves answerMap unseeded and the list unrefreshed.
                    if (CommonUtil2.isEmpty2(questionVOs)) return@launch
                    // Seeding must happen before the rows bind, because the adapter's listeners
                    // add through ?. and would drop answers for ids missing from the map.
                    questionVOs.forEachIndexed { _, q -> answerMap[q.id.toString()] = mutableListOf() }
                    _questions.post { _questions.adapter?.notifyDataSetChanged() }
                }
            }
        })
    }

    /**
     * Uses the same threading as fetchQuestions and sends the JSON built on submit together with
     * faceID.
     */
    private suspend fun commitQuestions(jsonString : String) = withContext(Dispatchers.IO) {
        FaceApi.saveQuestion(faceID, jsonString, object: ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                lifecycleScope.launch(Dispatchers.Main) { ToastUtil.showToast("提交失败，请稍后再试") }
            }
            @Suppress("LocalVariableName")
            override fun onSuccess(result: String) {
                val _result = JsonParseUtil.parseMonitorQuestionCommit(result)
                // A reply that fails to parse is reported the same way as a failed request.
                if ( _result == null ) {
                    lifecycleScope.launch(Dispatchers.Main) { ToastUtil.showToast("提交失败，请稍后再试") }
                    return
                }
                // The report screen receives a title, the report address carrying faceID as a
                // query parameter, two sharing channel ids, and the same address plus an image for
                // sharing. The share title repeats the stored user name.
                Intent(this@MonitorQuestionActiv.mContext, WebViewShareActivity::class.java).apply {
                    putExtra("TITLE", "AI 健康报告")
                    putExtra("URL", "https://www.report-site.example/xsd/face/facereportnew.jspx?faceID=$faceID")
                    putExtra("SHARING_CHANNELS", intArrayOf(0, 1))
                    putExtra("WX_TYPE", "WXWebpageObject")
                    putExtra("WX_TITLE", App.spUtil.userName() + "向您分享了" + App.spUtil.userName()  + "的 AI 健康报告")
                    putExtra("WX_URL", "https://www.report-site.example/xsd/face/facereportnew.jspx?faceID=$faceID")
                    putExtra("WX_IMAGE", "https://www.report-site.example/upload/u/cms/www/pinggu/share_pic_h17.jpg")
                }.also { intent -> mContext.startActivity(intent) }
                // Finishing removes the questionnaire from the back stack once the report screen
                // has been started.
                finish()
            }
        })
    }

    /**
     * Extra key under which callers pass the face id that onCreate reads.
     */
    object IntentContent { const val FACE_ID = "FACE_ID" }
}
