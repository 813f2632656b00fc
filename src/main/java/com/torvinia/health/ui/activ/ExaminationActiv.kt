/*
 * Runs a questionnaire screen that shows one question at a time. It reads the source page, IDs and
 * any booking questions from the intent, then loads or builds the question list and shows it in a
 * RecyclerView where only the current row has a size. The FROM value picks the branch in
 * fetchQuestions, showQuestions and the submit step, so one screen serves course checks,
 * pre-booking evaluations and health evaluations. QuestionAdapter and OptionAdapter read and write
 * the activity's courseQuestionChoiceQuestionVOs and resultMap directly. Option clicks fill
 * resultMap, the back and next buttons move curQuestionPosition and flip isShow, and the last next
 * click turns resultMap into JSON and submits it.
 */
package com.torvinia.health.ui.activ

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GroupManagementApi
import app.util.AbsClickUtil
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.BOOKING_EVALUATE_BEFORE_BOOKING_VO
import com.torvinia.health.vo.COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO
import com.torvinia.health.vo.COURSE_QUESTION_CHOICE_QUESTION_VO
import java.lang.ref.WeakReference

/**
 * Screen state lives in fields the nested adapters can reach, so the adapters and the button
 * handlers work on the same list and answer map.
 */
class ExaminationActiv : BaseActivity() {

    //控件
    lateinit var _questions: RecyclerView       //所有题目

    //通信
    private var FROM = ""           //从哪来的
    var userID = ""         //用户ID
    private var groupID = ""        //组ID
    var questionnaireID = ""        //问卷ID

    //变量
    var curQuestionPosition = 0         //当前做题或者看题的位置
    /**
     * Filled only from the intent and read only when FROM is BookingChooseDateActiv, where it
     * takes the place of a network fetch.
     */
    private var bookingQuestions = arrayListOf<BOOKING_EVALUATE_BEFORE_BOOKING_VO>()    //预约评估问题
    /**
     * showQuestions replaces this list as a whole. Navigation swaps single entries for copies with
     * a changed isShow, while option clicks set isChecked on the option objects in place.
     */
    var courseQuestionChoiceQuestionVOs: MutableList<COURSE_QUESTION_CHOICE_QUESTION_VO> = arrayListOf()//体检问题们
    val resultMap = mutableMapOf<String, String>()      //保存答案：<问题ID，答案ID，@排好序的答案ID>

    /**
     * Reads the intent, wires the back and next buttons, attaches QuestionAdapter, then starts the
     * fetch; the question list stays empty until showQuestions fills it.
     */
    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //获取通信数据
        FROM = (intent.getStringExtra(IntentContent.FROM) as String?).toString()
        // Calling toString() on a nullable String turns a missing extra into the text "null",
        // which then fails every FROM match.
        userID = (intent.getStringExtra(IntentContent.USER_ID) as String?).toString()
        groupID = (intent.getStringExtra(IntentContent.GROUP_ID) as String?).toString()
        questionnaireID = (intent.getStringExtra(IntentContent.QUESTIONNAIRE_ID) as String?).toString()
        //兼容Android13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // The typed overload is used from Android 13 on, the older untyped one before that; in
            // both cases a missing extra gives an empty list.
            bookingQuestions = intent.getParcelableArrayListExtra(IntentContent.BOOKING_QUESTIONS, BOOKING_EVALUATE_BEFORE_BOOKING_VO::class.java) ?: arrayListOf()
        else
            @Suppress("DEPRECATION") bookingQuestions = intent.getParcelableArrayListExtra(IntentContent.BOOKING_QUESTIONS) ?: arrayListOf()

        //设置页面
        setContentView2Base(R.layout.aq_examination)

        //上导航栏
        showToolBar("问答")
        showBackBtn()

        //获取控件
        val _scroll = findViewById<NestedScrollView>(R.id.aq_examination_scroll)
        paddingNavigation(_scroll)
        val _back = findViewById<TextView>(R.id.aq_examination_back)
        val _next = findViewById<TextView>(R.id.aq_examination_next)
        marginNavigation(_back)
        marginNavigation(_next)

        //设置控件
        _next.text = if (courseQuestionChoiceQuestionVOs.size == 1) "完成" else "下一题"

        //查看上一题
        _back.setOnClickListener {
            // These checks run before the move. Leaving index 1 lands on the first question, so
            // the back label reverts; leaving the last question puts back the plain next label in
            // place of the finish text.
            if (curQuestionPosition == 1)
                _back.text = "返回"

            if (curQuestionPosition == courseQuestionChoiceQuestionVOs.size - 1)
                _next.text = "下一题"

            // On the first question, back closes the screen.
            if (curQuestionPosition == 0)
                finish()
            else {
                //当前题目设为不显示
                courseQuestionChoiceQuestionVOs[curQuestionPosition] = courseQuestionChoiceQuestionVOs[curQuestionPosition].copy(isShow = false)
                // Hides the current row and shows the previous one; each change is notified by
                // index, so only those two rows rebind.
                _questions.adapter?.notifyItemChanged(curQuestionPosition)
                //上一题设为可视
                curQuestionPosition--
                courseQuestionChoiceQuestionVOs[curQuestionPosition] = courseQuestionChoiceQuestionVOs[curQuestionPosition].copy(isShow = true)
                _questions.adapter?.notifyItemChanged(curQuestionPosition)
                //更新数据
                _questions.requestLayout()
            }
        }

        //查看下一题或提交
        _next.setOnClickListener {
            //判断是否有当前做出的问题没有作答(正序)
            for (i in 0..curQuestionPosition)
                // Every question from the first up to the current one is checked, so the user
                // cannot move on or submit while isEmpty2 reports any of their resultMap entries
                // as empty.
                if (CommonUtil2.isEmpty2(resultMap[courseQuestionChoiceQuestionVOs[i].itemID])) {
                    ToastUtil.showToast("请选择答案")
                    return@setOnClickListener
                }

            //按钮文字
            _back.text = "上一题"
            // Moving on from the second-to-last question lands on the last one, so the label
            // becomes the finish text. With 5 questions, a press at index 3 moves to 4 and shows
            // 完成, and the next press at 4 submits.
            if (curQuestionPosition == courseQuestionChoiceQuestionVOs.size - 2) _next.text = "完成"

            //结果提交
            if (curQuestionPosition == courseQuestionChoiceQuestionVOs.size - 1) {
                //判断答案是否有空
                if (resultMap.values.any { it.isEmpty() }) {
                    // Any answer that is an empty string blocks submission, for example a
                    // multi-choice entry after all its choices were deselected.
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.showToast("请选择答案")
                    }
                    return@setOnClickListener
                }
                //防止快速点击
                if (CommonUtil2.isFastClick()) return@setOnClickListener
                //构造提交json
                var list: MutableList<MutableMap<String, String>> = mutableListOf()
                // Each entry becomes {"key": itemID, "value": answer}, and Gson wraps the list as
                // {"list":[...]}. Two answers give
                // {"list":[{"key":..,"value":..},{"key":..,"value":..}]}.
                resultMap.forEach {
                    list.add(mutableMapOf("key" to it.key, "value" to it.value))
                }
                var json = mapOf("list" to list)
                var sendStr = Gson().toJson(json)
                //根据来源提交到各自方法
                when (FROM) {
                    // The submit call matches the source the questions were loaded from; the
                    // booking branch passes userID and the evaluation branch questionnaireID.
                    ExaminationActiv.CourseActiv -> lifecycleScope.launch { submitCourseQuestionChoiceQuestionCheck(sendStr) }
                    ExaminationActiv.BookingChooseDateActiv -> lifecycleScope.launch { submitEvaluationResultBeforeBooking(sendStr, userID) }
                    ExaminationActiv.EvaluateIntroActiv -> lifecycleScope.launch { submitEvaluationResult(sendStr, questionnaireID) }
                    else -> {
                        // An unknown source gets a maintenance toast plus an error log, and
                        // nothing is sent.
                        ToastUtil.showToast("该功能正在维护，请联系客服并稍等片刻")
                        LogUtil.error("ExaminationActiv showCheckResult FROM 来源错误: $FROM")
                    }
                }
            }
            //查看下一题
            else {
                //当前题目设为不显示
                courseQuestionChoiceQuestionVOs[curQuestionPosition] = courseQuestionChoiceQuestionVOs[curQuestionPosition].copy(isShow = false)
                _questions.adapter?.notifyItemChanged(curQuestionPosition)
                //下一题设为可视
                curQuestionPosition++
                courseQuestionChoiceQuestionVOs[curQuestionPosition] = courseQuestionChoiceQuestionVOs[curQuestionPosition].copy(isShow = true)
                _questions.adapter?.notifyItemChanged(curQuestionPosition)
                //更新数据
                _questions.requestLayout()
            }
        }

        //所有题目
        _questions = findViewById(R.id.aq_examination_questions)
        _questions.adapter = QuestionAdapter(this)
        _questions.layoutManager = LinearLayoutManager(mContext)
        _questions.isNestedScrollingEnabled = false
        _questions.itemAnimator = null

        //获取所有问卷内容
        lifecycleScope.launch { fetchQuestions(questionnaireID) }
    }

    //获取问卷内容
    private suspend fun fetchQuestions(questionnaireID: String) {
        // Requests start on the IO dispatcher, and their success callbacks hand the raw response
        // to showQuestions through lifecycleScope. The booking source needs no request and calls
        // showQuestions with an empty string. For the evaluation source, a questionnaireID of "1"
        // picks one endpoint and any other ID the questionnaire item endpoint.
        withContext(Dispatchers.IO) {
            //根据来源来区分
            when (FROM) {
                //健康服务点的
                ExaminationActiv.CourseActiv -> GroupManagementApi.submitQuestionnaire(
                    "https://www.health-service.example/xsd/api/management/getmanagementcheckitem.jspx",
                    questionnaireID,
                    object : AbsClickUtil.NetResponseCallback(this@ExaminationActiv) {
                        override fun onSuccess(result: String, msg: String, calledFunc: String) {
                            lifecycleScope.launch { showQuestions(result) }
                        }
                    }
                )

                //预约评估
                ExaminationActiv.BookingChooseDateActiv -> showQuestions("")

                //健康评估
                ExaminationActiv.EvaluateIntroActiv -> GroupManagementApi.submitQuestionnaire(
                    if (questionnaireID == "1") "https://www.health-service.example/xsd/api/tizhi/gettizhiquestionlist_iterate.jspx" else "https://www.health-service.example/xsd/api/questionnaire/questionnaireitem.jspx",
                    questionnaireID,
                    object : AbsClickUtil.NetResponseCallback(this@ExaminationActiv) {
                        override fun onSuccess(result: String, msg: String, calledFunc: String) {
                            lifecycleScope.launch { showQuestions(result) }
                        }
                    }
                )

                else -> {
                    // An unknown source only shows a toast and logs, so no questions are ever
                    // loaded.
                    ToastUtil.showToast("该功能正在维护，请联系客服并稍等片刻")
                    LogUtil.error("ExaminationActiv fetchQuestions FROM 来源错误: $FROM")
                }
            }
        }
    }

    //根据不同地方选择题到这里生成问题集合
    suspend fun showQuestions(result: String) {
        // Builds the list on the IO dispatcher, then switches to Main to publish it; an unknown
        // source returns before the current list is touched.
        withContext(Dispatchers.IO) {
            // For bookings the result argument is ignored and the questions come from
            // bookingQuestions. Each code becomes both itemID and order, and itemType "1" makes
            // every booking question single-choice.
            val questions = mutableListOf<COURSE_QUESTION_CHOICE_QUESTION_VO>()
            when (FROM) {
                //预约服务点的
                ExaminationActiv.BookingChooseDateActiv -> {
                    //构造问题类与选项类
                    bookingQuestions.forEach {
                        //获取问题选项
                        val options = arrayListOf<COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO>()
                        // Every booking question gets the same five options, with fourth argument
                        // "1" to "5", the matching weightN as the title and none checked.
                        options.add(COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO("", "", "", "1", "", "", it.weight1, false))
                        options.add(COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO("", "", "", "2", "", "", it.weight2, false))
                        options.add(COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO("", "", "", "3", "", "", it.weight3, false))
                        options.add(COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO("", "", "", "4", "", "", it.weight4, false))
                        options.add(COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO("", "", "", "5", "", "", it.weight5, false))
                        //选项加入问题
                        questions.add(
                            COURSE_QUESTION_CHOICE_QUESTION_VO(
                                itemID = it.code.toString(),
                                order = it.code.toString(),
                                guizhengItem = "",
                                itemType = "1",
                                itemTitle = it.question,
                                isRequired = "",
                                remark1 = "",
                                optionList = options,
                                remark2 = ""
                            )
                        )
                    }
                }

                //健康服务点的||健康评估的
                ExaminationActiv.CourseActiv, ExaminationActiv.EvaluateIntroActiv -> {
                    //解析成问题集合
                    questions.addAll(JsonParseUtil.parseCourseQuestionChoiceQuestion(result))
                }

                else -> {
                    // Returning from withContext here skips the publish step below.
                    ToastUtil.showToast("该功能正在维护，请联系客服并稍等片刻")
                    LogUtil.error("ExaminationActiv fetchQuestions FROM 来源错误: $FROM")
                    return@withContext
                }
            }
            //有数据
            if (!CommonUtil2.isEmpty2(questions))
                // Only a non-empty list replaces the current one, and its first entry is marked
                // shown so the screen opens on question one.
                withContext(Dispatchers.Main) {
                    courseQuestionChoiceQuestionVOs = questions
                    //显示第一题
                    courseQuestionChoiceQuestionVOs[0] = courseQuestionChoiceQuestionVOs[0].copy(isShow = true)
                    // A full rebind is used because the whole list changed.
                    _questions.adapter?.notifyDataSetChanged()
                    // The label is set again here because onCreate set it while the list was still
                    // empty, which always gave the plain next text.
                    findViewById<TextView>(R.id.aq_examination_next).text = if (courseQuestionChoiceQuestionVOs.size == 1) "完成" else "下一题"
                }
        }
    }

    //检验问卷选题目并获取结果
    internal suspend fun showCourseQuestionChoiceQuestionCheck(result: String) = withContext(Dispatchers.IO) {
        // Shows the server's result text, returns RESULT_OK to the caller and closes; the launch
        // moves these UI calls onto the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            ToastUtil.showToast(result)
            setResult(RESULT_OK)
            finish()
        }
    }

    //检查选完后提交问卷结果
    internal suspend fun submitCourseQuestionChoiceQuestionCheck(jsonString: String) {
        withContext(Dispatchers.IO) {
            // Sends groupID and questionnaireID with the answer JSON and passes a successful
            // response to showCourseQuestionChoiceQuestionCheck, which closes the screen.
            GroupManagementApi.saveManagementCheckQuestionnaire(
                groupID,
                questionnaireID,
                jsonString,
                object : AbsClickUtil.NetResponseCallback(this@ExaminationActiv) {
                    override fun onSuccess(result: String, msg: String, calledFunc: String) {
                        lifecycleScope.launch { showCourseQuestionChoiceQuestionCheck(result) }
                    }
                }
            )
        }
    }

    //提交健康评估结果
    internal suspend fun submitEvaluationResult(sendStr: String, questionnaireID: String) {
        withContext(Dispatchers.IO) {
            // Saves the answers for this questionnaire and opens its report.
            submitEvaluationResultRequest(this@ExaminationActiv, userID, sendStr)
        }
    }

    //提交预约评估结果
    internal suspend fun submitEvaluationResultBeforeBooking(sendStr: String, userID: String) {
        withContext(Dispatchers.IO) {
            // Saves the answers for this member; the booking then goes on.
            submitEvaluationResultBeforeBookingRequest(this@ExaminationActiv, userID, sendStr)
        }
    }

    /**
     * Shows one row per question. Every row exists, but hidden ones are sized 0x0, so the list
     * looks like a single question. It reads the activity's list through a weak reference and
     * reports zero items once the activity is gone.
     */
    class QuestionAdapter(private val activity: ExaminationActiv) : RecyclerView.Adapter<QuestionAdapter.ViewHolder>() {
        private val targetRef = WeakReference(activity)
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            //获取该项所有控件
            val _index: TextView = itemView.findViewById(R.id.aq_examination_check_question_layout_index) //题目序号
            val _question_title: TextView = itemView.findViewById(R.id.aq_examination_check_question_layout_question_title)    //单个问题
            val _question_answers: RecyclerView = itemView.findViewById(R.id.aq_examination_check_question_layout_answers)     //问题选项们
        }

        //连接数据与控件
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Binding stops if the activity has been collected. Otherwise the row gets full width
            // and wrapped height when isShow is set, and a 0x0 size when it is not.
            val targetActiv = targetRef.get() ?: return
            //不显示的题目宽高设为0
            holder.itemView.layoutParams = if (targetActiv.courseQuestionChoiceQuestionVOs[position].isShow) RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT) else RecyclerView.LayoutParams(0, 0)
            // Shows the position out of the total, so the third of 8 questions reads 3/8.
            holder._index.text = "${position + 1}/${targetActiv.courseQuestionChoiceQuestionVOs.size}" //序号
            //题目本身
            if (targetActiv.courseQuestionChoiceQuestionVOs[position].itemType == "1")
                // itemType "1" gets the single-choice prefix and "2" the multi-choice prefix; any
                // other type sets no title text here.
                holder._question_title.text = "(单选题) ${targetActiv.courseQuestionChoiceQuestionVOs[position].itemTitle}"
            else if (targetActiv.courseQuestionChoiceQuestionVOs[position].itemType == "2")
                holder._question_title.text = "(多选题) ${targetActiv.courseQuestionChoiceQuestionVOs[position].itemTitle}"
            // A new OptionAdapter is made on every bind, so each notifyDataSetChanged from an
            // option click rebuilds the option rows with their current isChecked state.
            holder._question_answers.adapter = OptionAdapter(activity, position)
            holder._question_answers.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder._question_answers.isNestedScrollingEnabled = false
            // Keeps up to 30 option views cached off screen for this inner list.
            holder._question_answers.setItemViewCacheSize(30)
            // Holders are reused across binds, so the divider is added only the first time a given
            // inner RecyclerView is bound.
            if (holder._question_answers.itemDecorationCount == 0)
                holder._question_answers.addItemDecoration(DividerVerticalItemDecoration(holder.itemView.context, marginEnd = 0f))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.aq_examination_check_question_layout,
                parent,
                false
            )
            return ViewHolder(itemView)
        }
        override fun getItemCount(): Int {
            val targetActiv = targetRef.get()
            return targetActiv?.courseQuestionChoiceQuestionVOs?.size ?: 0
        }
    }

    /**
     * Lists the options of the question at questionPosition and records clicks in the activity's
     * resultMap and in the options' isChecked flags.
     */
    class OptionAdapter(activity: ExaminationActiv, private val questionPosition: Int) : RecyclerView.Adapter<OptionAdapter.ViewHolder>() {
        private val activityRef = WeakReference(activity)
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _option: TextView = itemView.findViewById(R.id.aq_examination_check_question_answers_item_answer)   //单个选项
        }

        //连接数据与控件
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // If the activity has been collected, the option is left unbound.
            val activity = activityRef.get() ?: return
            holder._option.text = activity.courseQuestionChoiceQuestionVOs[questionPosition].optionList[position].optionTitle
            // A checked option gets the filled primary background, the others the hollow grey one.
            if (activity.courseQuestionChoiceQuestionVOs[questionPosition].optionList[position].isChecked) holder.itemView.setBackgroundResource(R.drawable.gz_shape_form_rect_primary_solid) else holder.itemView.setBackgroundResource(R.drawable.gz_shape_form_rect_e5e5e5_hollow)

            //点击响应
            holder.itemView.setOnClickListener {
                //单选
                if (activity.courseQuestionChoiceQuestionVOs[questionPosition].itemType == "1") {
                    //状态保存
                    activity.resultMap[activity.courseQuestionChoiceQuestionVOs[questionPosition].itemID] = activity.courseQuestionChoiceQuestionVOs[questionPosition].optionList[position].optionID
                    // Single choice: the clicked optionID replaces any earlier answer, and only
                    // this option stays checked.
                    activity.courseQuestionChoiceQuestionVOs[questionPosition].optionList.forEach { it.isChecked = false }
                    activity.courseQuestionChoiceQuestionVOs[questionPosition].optionList[position].isChecked = true
                }
                //多选
                else if (activity.courseQuestionChoiceQuestionVOs[questionPosition].itemType == "2") {
                    // Multi choice toggles. Removing strips this option's @id@ from the stored
                    // string, and adding appends it. If no entry existed, a removal stores an
                    // empty string, which later blocks submission.
                    if (activity.courseQuestionChoiceQuestionVOs[questionPosition].optionList[position].isChecked) {//取消
                        activity.courseQuestionChoiceQuestionVOs[questionPosition].optionList[position].isChecked = false
                        activity.resultMap[activity.courseQuestionChoiceQuestionVOs[questionPosition].itemID] = activity.resultMap[activity.courseQuestionChoiceQuestionVOs[questionPosition].itemID]?.replace("@${activity.courseQuestionChoiceQuestionVOs[questionPosition].optionList[position].optionID}@", "") ?: ""
                    } else { //选中
                        activity.courseQuestionChoiceQuestionVOs[questionPosition].optionList[position].isChecked = true
                        activity.resultMap[activity.courseQuestionChoiceQuestionVOs[questionPosition].itemID] = "${activity.resultMap[activity.courseQuestionChoiceQuestionVOs[questionPosition].itemID] ?: ""}@${activity.courseQuestionChoiceQuestionVOs[questionPosition].optionList[position].optionID}@"
                    }
                }
                //更新数据
                activity._questions.adapter?.notifyDataSetChanged()
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.aq_examination_check_question_answers_item_layout,
                parent,
                false
            )
            return ViewHolder(itemView)
        }
        override fun getItemCount(): Int {
            val activity = activityRef.get()
            // Zero once the activity is gone, so the inner list shows nothing.
            return activity?.courseQuestionChoiceQuestionVOs?.get(questionPosition)?.optionList?.size ?: 0
        }
    }

    /**
     * These are the values expected in the FROM extra; each when over FROM treats anything else as
     * an unsupported source.
     */
    companion object {
        //来源页面
        const val BookingChooseDateActiv = "BookingChooseDateActiv"
        const val CourseActiv = "CourseActiv"
        const val EvaluateIntroActiv = "EvaluateIntroActiv"
    }

    /**
     * These are the extra keys a caller uses to start this screen; BOOKING_QUESTIONS must carry a
     * parcelable list of BOOKING_EVALUATE_BEFORE_BOOKING_VO.
     */
    object IntentContent {
        //intent传送内容
        const val BOOKING_QUESTIONS = "BOOKING_QUESTIONS"       //预约评估的问题们
        const val FROM = "FROM"    //从哪来的
        const val GROUP_ID = "GROUP_ID"        //组ID
        const val QUESTIONNAIRE_ID = "QUESTIONNAIRE_ID"        //问卷ID
        const val USER_ID = "USER_ID"        //用户ID
    }
}
