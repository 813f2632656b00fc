/*
 * Drives the course-group detail screen: it reads the group id from the launching intent, fetches
 * the group info, and switches the layout between a pre-start waiting view and a started view with
 * daily content, clock-in days and check tasks. Each fetch runs in a lifecycleScope coroutine
 * moved to Dispatchers.IO, and the show methods take the returned JSON or HTML. The three adapters
 * read the activity's lists and the day fields through a weak reference, so those fields are the
 * shared state between the network results and the lists. _initView must run before any result
 * arrives, because the show methods write to the lateinit views.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ActivityManager
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.MediaUtil
import app.util.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerGroupClockInItemDecoration
import com.torvinia.health.ui.DividerHorizontalItemDecoration
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.vo.COURSES_GROUP_INFO_VO
import com.torvinia.health.vo.COURSE_GROUP_CLOCK_IN_VO
import com.torvinia.health.vo.COURSE_GROUP_MEMBER_VO
import com.torvinia.health.vo.COURSE_QUESTION_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * 健康课程详情页面
 */
class CourseActiv : BaseActivity(),
    OnClockInDayClickListener, OnCourseQuestionClickListener {

    /**
     * Registered in onCreate before the activity is started, as the AndroidX result API requires;
     * it launches the questionnaire screen for type-"4" tasks.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var _nestedScrollView: NestedScrollView
    private lateinit var _constraintLayout: ConstraintLayout

    // ui - 课程头部信息 - 起始
    private lateinit var _course_title: TextView
    private lateinit var _group_start_time: TextView
    private lateinit var _exit: TextView
    private lateinit var _group_avatar: ImageView
    private lateinit var _group_name: TextView
    private lateinit var _icon_invite: ImageView
    private lateinit var _icon_rank: ImageView
    private lateinit var _icon_manage: ImageView
    /**
     * Internal rather than private, so code outside this class in the same module can reach it.
     */
    internal lateinit var _icon_award: ImageView
    private lateinit var _text_invite: TextView
    private lateinit var _text_rank: TextView
    private lateinit var _text_manage: TextView
    private lateinit var _text_award: TextView
    // 等待报名
    private lateinit var _waiting_title: TextView
    private lateinit var _waiting_timer_block: LinearLayout
    private lateinit var _waiting_timer_days: TextView
    private lateinit var _waiting_timer_hours: TextView
    private lateinit var _waiting_timer_mins: TextView
    private lateinit var _waiting_joined_member_block: ConstraintLayout
    /**
     * Internal along with the joined-member list below, so code outside this class in the same
     * module can fill them.
     */
    internal lateinit var _joined_member_title: TextView
    internal lateinit var _waiting_joined_members: RecyclerView
    // 课程打卡
    private lateinit var _clock_in_block: ConstraintLayout
    /**
     * Its adapter reads courseGroupClockInVOs, dayOfToday and selectedDay from this activity.
     */
    internal lateinit var _clock_in_days: RecyclerView
    private lateinit var _score: TextView
    private lateinit var _clock_in: TextView
    // 课程内容
    private lateinit var _course_content_block: LinearLayout
    private lateinit var _course_content: WebView
    // 课后测试
    private lateinit var _question_block: LinearLayout
    private lateinit var _question: RecyclerView
    // ui - 课程头部信息 - 结束

    private var managementID: String = ""
    /**
     * Set once in onCreate from the GROUP_ID extra and passed to the rank, manage and
     * questionnaire screens.
     */
    internal var groupID: String = ""

    /**
     * Null until showGroupInfo parses a response; the later fetches and the submit paths read
     * groupID and managementID from it.
     */
    internal var coursesGroupInfoVO: COURSES_GROUP_INFO_VO? = null
    /**
     * The clock-in adapter counts and indexes this list by position, so replacing it needs an
     * adapter notify before the list redraws.
     */
    internal var courseGroupClockInVOs: List<COURSE_GROUP_CLOCK_IN_VO> = java.util.ArrayList()
    /**
     * Replaced only in showCourseQuestion; onCourseQuestionClicked indexes it with the clicked
     * position.
     */
    private var courseQuestionVOs: List<COURSE_QUESTION_VO> = java.util.ArrayList()
    /**
     * Source of the joined-member avatars; the adapter's item count is this list's size.
     */
    internal var courseGroupMemberVOs: List<COURSE_GROUP_MEMBER_VO> = java.util.ArrayList()

    /**
     * 1-based course day of today, taken from managementDay; -1 until group info is parsed, and 0
     * if that field is null.
     */
    internal var dayOfToday = -1
    /**
     * 1-based day whose content and tasks were last requested; starts equal to dayOfToday and
     * changes on a clock-in day click.
     */
    internal var selectedDay = -1

    /**
     * 初始化 View
     */
    private fun _initView() {
        // Looks up every view first, then wires the click handlers and the three lists; the show
        // methods depend on these lateinit fields being set.
        _nestedScrollView = findViewById(ViewIds.nested_scroll_view)
        _constraintLayout = findViewById(ViewIds.constraint_layout)
        // Applies the base activity's navigation margin to the root layout.
        marginNavigation(_constraintLayout)

        _course_title = findViewById(ViewIds.course_title)
        _group_start_time = findViewById(ViewIds.group_start_time)
        _exit = findViewById(ViewIds.exit)   // 仅非管理员可见
        _group_avatar = findViewById(ViewIds.group_avatar)
        _group_name = findViewById(ViewIds.group_name)
        _icon_invite = findViewById(ViewIds.icon_invite)
        _text_invite = findViewById(ViewIds.text_invite)
        _icon_rank = findViewById(ViewIds.icon_rank)
        _text_rank = findViewById(ViewIds.text_rank)
        _icon_manage = findViewById(ViewIds.icon_manage)  // 非管理员不可见
        _text_manage = findViewById(ViewIds.text_manage)  // 非管理员不可见
        _icon_award = findViewById(ViewIds.icon_award)
        _text_award = findViewById(ViewIds.text_award)
        _waiting_title = findViewById(ViewIds.waiting_title)
        _waiting_timer_block = findViewById(ViewIds.waiting_timer_block)
        _waiting_timer_days = findViewById(ViewIds.waiting_timer_days)
        _waiting_timer_hours = findViewById(ViewIds.waiting_timer_hours)
        _waiting_timer_mins = findViewById(ViewIds.waiting_timer_mins)
        _waiting_joined_member_block = findViewById(ViewIds.waiting_joined_member_block)
        _joined_member_title = findViewById(ViewIds.joined_member_title)
        _waiting_joined_members = findViewById(ViewIds.waiting_joined_members)
        _clock_in_block = findViewById(ViewIds.clock_in_block)
        _clock_in_days = findViewById(ViewIds.clock_in_days)
        _score = findViewById(ViewIds.score)
        _clock_in = findViewById(ViewIds.clock_in)
        _course_content_block = findViewById(ViewIds.course_content_block)
        _course_content = findViewById(ViewIds.course_content)
        _question_block = findViewById(ViewIds.question_block)
        _question = findViewById(ViewIds.question)

        // The confirmation is handled by ExitGroupConfirmCallback, which holds this activity.
        _exit.setOnClickListener {
            DialogManager.getInstance().showNormalAlertDialog(
                mActivity,
                "确定要退出小组吗？",
                "",
                ExitGroupConfirmCallback(this)
            )
        }

        // managementID is still empty if the rank icon is tapped before group info has loaded.
        _icon_rank.setOnClickListener {
            val intent = Intent(this, CourseGroupRankActiv::class.java)
            intent.putExtra("managementID", managementID)
            intent.putExtra("groupID", groupID)
            startActivity(intent)
        }

        // Only the group id is passed to the manage screen.
        _icon_manage.setOnClickListener {
            val intent = Intent(this, CourseGroupManageActiv::class.java)
            intent.putExtra("groupID", groupID)
            startActivity(intent)
        }

        // The sharing dialog gets a fixed type string and option array; this screen passes no
        // group data to it.
        _icon_invite.setOnClickListener {
            DialogManager.getInstance().showSharingDialog(
                this,
                "WXWebpageObject",
                intArrayOf(0, 1)
            )
        }

        // Hands the outer scroll view and the task list to smoothScroll, so tapping clock-in moves
        // to the tasks.
        _clock_in.setOnClickListener {
            smoothScroll(_nestedScrollView, _question)
        }

        // Horizontal avatar strip; its adapter reads courseGroupMemberVOs through a weak
        // reference.
        _waiting_joined_members.adapter = JoinedMemberAdapter(this)
        _waiting_joined_members.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Nested scrolling is off on each list so the outer NestedScrollView does the vertical
        // scrolling.
        _waiting_joined_members.isNestedScrollingEnabled = false
        _waiting_joined_members.addItemDecoration(DividerHorizontalItemDecoration(this))

        // Horizontal row of days, one per clock-in record, with a custom divider drawable between
        // items.
        _clock_in_days.adapter = ClockInDaysAdapter(this)
        _clock_in_days.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        _clock_in_days.isNestedScrollingEnabled = false
        _clock_in_days.addItemDecoration(
            DividerGroupClockInItemDecoration(
                this,
                ResourceIdsGroup3.clock_in_divider
            )
        )

        // Vertical task list; its rows call back into onCourseQuestionClicked.
        _question.adapter = CourseQuestionAdapter(this)
        _question.layoutManager = LinearLayoutManager(this)
        _question.isNestedScrollingEnabled = false
        _question.addItemDecoration(DividerVerticalItemDecoration(this, 0f, 0f))
    }

    /**
     * Order matters: the content view and views must exist and the launcher must be registered
     * before the first fetch result is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_course)

        showToolBar("我的小组")
        showBackBtn()
        // Closes other activities so that only MainActivity and this screen stay open.
        ActivityManager.finishActivitiesExcept(MainActivity::class.java, CourseActiv::class.java)

        // A missing extra turns into the text "null" through toString, and that text is used as
        // the group id.
        groupID = intent.getStringExtra(IntentContent.GROUP_ID).toString()

        // On RESULT_OK from the questionnaire, clock-in state and tasks are reloaded in two
        // separate coroutines; any other result code changes nothing.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    // The two reloads run independently, so their results can arrive in either
                    // order.
                    lifecycleScope.launch { onActivityResultClockIn() }
                    lifecycleScope.launch { onActivityResultQuestion() }
                }
            }

        // Views are bound before the fetch is launched, so a fast response never meets unset
        // views.
        _initView()
        // lifecycleScope cancels this fetch if the activity is destroyed first.
        lifecycleScope.launch { fetchGroupInfo(groupID) }
    }

    /**
     * withContext(Dispatchers.IO) keeps the request off the main thread; the caller suspends until
     * it returns.
     */
    private suspend fun fetchGroupInfo(group_id: String) = withContext(Dispatchers.IO) { fetchGroupInfoRequest(group_id) }

    /**
     * Parses the group-info JSON, fills the header, and picks the waiting or started layout from
     * status; the follow-up fetches it starts depend on that branch.
     */
    internal fun showGroupInfo(json: String) {
        coursesGroupInfoVO = JsonParseUtil.parseCourseGroupInfo(json)
        // An empty parse result returns early, leaving the header and layout as they were and no
        // follow-up fetch started.
        if (CommonUtil2.isEmpty2(coursesGroupInfoVO)) {
            return
        }

        // Stored for the rank screen; a null id becomes the text "null".
        managementID = coursesGroupInfoVO?.managementID.toString()
        // Both day fields start at the same value, e.g. managementDay "3" sets dayOfToday and
        // selectedDay to 3; a non-numeric string makes toInt throw.
        dayOfToday = coursesGroupInfoVO?.managementDay?.toInt() ?: 0
        selectedDay = coursesGroupInfoVO?.managementDay?.toInt() ?: 0

        _course_title.text = coursesGroupInfoVO?.managementTitle
        _group_start_time.text = "开始时间：" + coursesGroupInfoVO?.startDate
        val avatar = coursesGroupInfoVO?.userPicture
        GlideUtil.loadAvatarImage(avatar, _group_avatar)
        _group_name.text = coursesGroupInfoVO?.groupName
        _score.text = coursesGroupInfoVO?.userScore

        // The group owner gets the manage icon and text, everyone else gets the exit button;
        // neither branch hides the other's views.
        if (coursesGroupInfoVO?.userSysID.equals(App.getAppInstance().getUserSysID())) {
            // 是自己
            _icon_manage.visibility = View.VISIBLE
            _text_manage.visibility = View.VISIBLE
        } else {
            // 是他人
            _exit.visibility = View.VISIBLE
        }

        // Status "0" means the group has not started; any other value, including null, takes the
        // started branch.
        if (coursesGroupInfoVO?.status.equals("0")) {
            // 还未开营
            _waiting_title.visibility = View.VISIBLE
            _waiting_timer_block.visibility = View.VISIBLE
            _waiting_joined_member_block.visibility = View.VISIBLE
            _clock_in_block.visibility = View.GONE
            _course_content_block.visibility = View.GONE
            _question_block.visibility = View.GONE

            // 距离开营还剩多少时间
            val enrollmentStartDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            // startDate must match "yyyy-MM-dd HH:mm:ss" exactly, otherwise parse throws.
            val enrollmentStartDateLocalDateTime =
                LocalDateTime.parse(coursesGroupInfoVO?.startDate, enrollmentStartDateFormatter)
            val nowLocalDateTime = LocalDateTime.now()
            // Positive while the start time is still ahead of the device clock.
            val duration = Duration.between(nowLocalDateTime, enrollmentStartDateLocalDateTime)
            // A start time already in the past shows a toast and a log line and leaves the timer
            // texts unchanged.
            if (duration.isNegative) {
                ToastUtil.show("小组正在初始化准备中，马上就好啦~")
                LogUtil.error("CourseActiv showGroupInfo：系统返回暂未开营，但是时间已经到了。剩余时间计算错误。")
            } else {
                // Split into remaining parts, e.g. 2 days 5 h 30 min: toDays 2, toHours 53 % 24 =
                // 5, toMinutes 3210 % 60 = 30.
                val d = duration.toDays()
                val h = duration.toHours() % 24
                val m = duration.toMinutes() % 60

                _waiting_timer_days.text = d.toString()
                _waiting_timer_hours.text = h.toString()
                _waiting_timer_mins.text = m.toString()
            }

            // Only the waiting branch loads the joined members.
            lifecycleScope.launch { fetchCourseGroupJoinedMember(coursesGroupInfoVO?.groupID.toString()) }
        }else{
            // 已开营
            _waiting_title.visibility = View.GONE
            _waiting_timer_block.visibility = View.GONE
            _waiting_joined_member_block.visibility = View.GONE
            _clock_in_block.visibility = View.VISIBLE
            _course_content_block.visibility = View.VISIBLE
            _question_block.visibility = View.VISIBLE

            // The started branch loads content, clock-in days and tasks for dayOfToday in three
            // separate coroutines, so they can finish in any order.
            lifecycleScope.launch { fetchCourseContent(coursesGroupInfoVO?.managementID.toString(), coursesGroupInfoVO?.groupID.toString(), dayOfToday.toString()) }
            lifecycleScope.launch { fetchCourseGroupClockIn(coursesGroupInfoVO?.groupID.toString()) }
            lifecycleScope.launch { fetchCourseQuestion(coursesGroupInfoVO?.managementID.toString(), coursesGroupInfoVO?.groupID.toString(), dayOfToday.toString()) }
        }
    }

    /**
     * The inner call has two arguments, so it goes to a different fetchCourseGroupClockIn overload
     * rather than back to this one.
     */
    internal suspend fun fetchCourseGroupClockIn(group_id: String) = withContext(Dispatchers.IO) { fetchCourseGroupClockIn(this@CourseActiv, group_id) }

    /**
     * Same IO pattern as the other fetches; showCourseQuestion is the method that takes the task
     * JSON.
     */
    internal suspend fun fetchCourseQuestion(managementID: String, groupID: String, day: String) = withContext(Dispatchers.IO) {
        fetchCourseQuestionRequest(managementID, groupID, day)
    }

    /**
     * Replaces the whole task list and redraws every row, so previous rows are not kept.
     */
    internal fun showCourseQuestion(json: String) {
        courseQuestionVOs = JsonParseUtil.parseCourseQuestion(json)
        // notifyDataSetChanged redraws all rows, which also sets new click handlers with their
        // positions.
        _question.adapter?.notifyDataSetChanged()
    }

    /**
     * The four-argument call goes to another fetchCourseContent overload, not back to this one.
     */
    private suspend fun fetchCourseContent(managementID: String, groupID: String, day: String) = withContext(Dispatchers.IO) {
        fetchCourseContent(this@CourseActiv, managementID, groupID, day)
    }

    /**
     * Sets up the WebView and renders the given HTML string directly rather than loading a URL.
     */
    internal fun showCourseContent(html: String) {
        val settings = _course_content.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Giving the WebView a plain WebViewClient keeps link navigation inside it instead of
        // handing links to another app.
        _course_content.webViewClient = WebViewClient()
        // With a null base URL, relative links in the HTML have no base to resolve against.
        _course_content.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    /**
     * The two-argument call goes to another overload, so this is not recursion.
     */
    private suspend fun fetchCourseGroupJoinedMember(group_id: String) = withContext(Dispatchers.IO) { fetchCourseGroupJoinedMember(this@CourseActiv, group_id) }

    /**
     * The adapter passes a 0-based position; e.g. position 1 becomes selectedDay 2, and content
     * and tasks are fetched for day 2.
     */
    override fun onClockInDayClicked(index: Int) {
        // selectedDay is updated before the fetches, so both requests use the new day.
        selectedDay = index + 1
        lifecycleScope.launch { fetchCourseContent(coursesGroupInfoVO?.managementID.toString(), coursesGroupInfoVO?.groupID.toString(), selectedDay.toString()) }
        lifecycleScope.launch { fetchCourseQuestion(coursesGroupInfoVO?.managementID.toString(), coursesGroupInfoVO?.groupID.toString(), selectedDay.toString()) }
    }

    /**
     * Dispatches a task tap by checkType; a completed task ("1") only shows a toast.
     */
    override fun onCourseQuestionClicked(index: Int) {
        // 无论打卡类型是什么，先看当前这件事是否已经完成打卡
        if (courseQuestionVOs[index].isChecked == "1") {
            // 1 - 已打卡， 0 - 未打卡
            ToastUtil.show("已经打过卡啦~")
            return
        }

        // Type 1 submits at once, 2 opens a text dialog, 3 captures or picks an image, 4 opens the
        // questionnaire; any other value does nothing.
        when (courseQuestionVOs[index].checkType) {
            "1" -> {
                // Needs no input, so it sends empty content and no file; the !! throws if group
                // info never loaded.
                submitCourseQuestionAnswer(coursesGroupInfoVO!!.groupID, courseQuestionVOs[index].id, courseQuestionVOs[index].checkType, "", null)
            }
            "2" -> {
                // 2 - 文字填写框
                DialogManager.getInstance().showCourseQuestionSubmitAnswerDialog(
                    this,
                    coursesGroupInfoVO!!.groupID,
                    courseQuestionVOs[index].id,
                    courseQuestionVOs[index].checkType,
                    courseQuestionVOs[index].checkTitle,
                    courseQuestionVOs[index].checkContent
                )
            }
            "3" -> {
                // 3 - 拍照上传图片
                DialogManager.getInstance()
                    .showCaptureImageDialog(mActivity, intArrayOf(0, 1),
                        object: MediaUtil.MediaCallback{
                            // Camera and picker results go through the same steps: close the
                            // dialog, skip an empty uri, resolve it to a File, submit.
                            override fun onCameraCallbackSuccess(image_uri: Uri?) {
                                DialogManager.getInstance().dismissCaptureImageDialog()
                                // An empty result returns after the dialog is closed, so nothing
                                // is submitted.
                                if(CommonUtil2.isEmpty2(image_uri)){
                                    return
                                }
                                // The File from resolveUriToFile is submitted with empty text
                                // content.
                                val image_file = MediaUtil.resolveUriToFile(image_uri!!, mContext)
                                submitCourseQuestionAnswer(coursesGroupInfoVO!!.groupID, courseQuestionVOs[index].id, courseQuestionVOs[index].checkType, "", image_file)
                            }

                            override fun onImagePickerCallbackSuccess(image_uri: Uri?) {
                                DialogManager.getInstance().dismissCaptureImageDialog()
                                if(CommonUtil2.isEmpty2(image_uri)){
                                    return
                                }
                                val image_file = MediaUtil.resolveUriToFile(image_uri!!, mContext)
                                submitCourseQuestionAnswer(coursesGroupInfoVO!!.groupID, courseQuestionVOs[index].id, courseQuestionVOs[index].checkType, "", image_file)
                            }
                        }
                    )
            }
            "4" -> {
                // 4 - 问卷填写，完成后通过 activityResultLauncher 回调刷新
                val intent = Intent(
                    mContext,
                    ExaminationActiv::class.java
                )
                intent.putExtra("FROM", "CourseActiv")
                intent.putExtra("GROUP_ID", groupID)
                intent.putExtra("QUESTIONNAIRE_ID", courseQuestionVOs[index].id)
                // Results come back through activityResultLauncher, whose RESULT_OK branch reloads
                // clock-in state and tasks.
                activityResultLauncher.launch(intent)
            }
        }
    }

    /**
     * Starts the background submit in lifecycleScope and returns its Job; file defaults to null
     * for answers without an image.
     */
    fun submitCourseQuestionAnswer(groupID: String, checkID: String, checkType: String, checkContent: String, file: File? = null): Job = lifecycleScope.launch { submitCourseQuestionAnswerInBackground(groupID, checkID, checkType, checkContent, file) }

    /**
     * onCreate reads the group id from the intent under this key.
     */
    internal object IntentContent {
        const val GROUP_ID = "GROUP_ID"
    }

    /**
     * Shows one avatar per joined member; it reads the activity's member list on every bind and
     * count.
     */
    internal class JoinedMemberAdapter(activity: CourseActiv) : RecyclerView.Adapter<JoinedMemberAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _image: ImageView = itemView.findViewById(ViewIds.image)

            fun bind(vo: COURSE_GROUP_MEMBER_VO) {
                GlideUtil.loadAvatarImage(vo.userPicture, _image)
            }
        }

        /**
         * Holds the activity weakly; once it is gone, getItemCount returns 0 and binds return
         * early.
         */
        private val targetRef: WeakReference<CourseActiv> = WeakReference(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.item_joined_member, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Nothing is bound when the activity has already been collected.
            val target = targetRef.get() ?: return
            holder.bind(target.courseGroupMemberVOs[position])
        }

        /**
         * Counts the current list each time, so a replaced list shows after a notify.
         */
        override fun getItemCount(): Int = targetRef.get()?.courseGroupMemberVOs?.size ?: 0
    }

    /**
     * Renders one cell per clock-in record and chooses its label and icon by comparing its day to
     * dayOfToday.
     */
    internal class ClockInDaysAdapter(activity: CourseActiv) : RecyclerView.Adapter<ClockInDaysAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _image: ImageView = itemView.findViewById(ViewIds.image)
            var _text: TextView = itemView.findViewById(ViewIds.text)
        }

        private val targetRef: WeakReference<CourseActiv> = WeakReference(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.item_clock_in_day, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return

            // Positions are 0-based and days 1-based: position 0 is day 1.
            val day = position + 1
            // Only the cell whose day equals dayOfToday is labelled today; all others show the
            // numbered day text.
            val day_label = if(day == target.dayOfToday) { "今日" } else { null }

            holder._text.text = day_label ?: "第${day}天"

            // A cell is past when position < dayOfToday - 1, e.g. with dayOfToday 3 only positions
            // 0 and 1 are past; only "0" and "1" pick an icon, other values load none.
            if(position < target.dayOfToday - 1 && target.courseGroupClockInVOs[position].isChecked == "0"){
                // 已过去，未打卡
                GlideUtil.loadImageRes(ResourceIdsGroup3.clock_in_past_unchecked, holder._image)
            }else if(position < target.dayOfToday - 1 && target.courseGroupClockInVOs[position].isChecked == "1"){
                // 已过去，已打卡
                GlideUtil.loadImageRes(ResourceIdsGroup3.clock_in_past_checked, holder._image)
            }else if(position >= target.dayOfToday - 1 && target.courseGroupClockInVOs[position].isChecked == "0"){
                // 今日及以后，未打卡
                GlideUtil.loadImageRes(ResourceIdsGroup3.clock_in_unchecked, holder._image)
            }else if(position >= target.dayOfToday - 1 && target.courseGroupClockInVOs[position].isChecked == "1"){
                // 今日及以后，已打卡
                GlideUtil.loadImageRes(ResourceIdsGroup3.clock_in_checked, holder._image)
            }

            // Cells at position >= dayOfToday are ignored, e.g. with dayOfToday 3 only positions 0
            // to 2 (days 1 to 3) respond.
            holder.itemView.setOnClickListener {
                // The check reads dayOfToday when tapped, not when bound.
                if(position >= target.dayOfToday){
                    return@setOnClickListener
                }
                target.onClockInDayClicked(position)
            }
        }

        /**
         * Items come from courseGroupClockInVOs, so indexing it by position in onBindViewHolder
         * stays in range.
         */
        override fun getItemCount(): Int = targetRef.get()?.courseGroupClockInVOs?.size ?: 0
    }

    /**
     * Renders each task with a type icon, title, score, required/optional badge and done state,
     * and sends taps to the activity.
     */
    internal class CourseQuestionAdapter(activity: CourseActiv) : RecyclerView.Adapter<CourseQuestionAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _image: ImageView = itemView.findViewById(ViewIds.image)
            var _title: TextView = itemView.findViewById(ViewIds.title)
            var _score: TextView = itemView.findViewById(ViewIds.score)
            var _type: TextView = itemView.findViewById(ViewIds.type)
            var _tag: TextView = itemView.findViewById(ViewIds.tag)
        }

        private val targetRef: WeakReference<CourseActiv> = WeakReference(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.item_course_question, parent, false))

        /**
         * An unknown checkType leaves the icon as is; the texts below are set for every row.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return

            // The four types match the four cases handled in onCourseQuestionClicked.
            when(target.courseQuestionVOs[position].checkType){
                "1" -> {
                    GlideUtil.loadImageRes(ResourceIdsGroup3.ic_check_type_1, holder._image)
                }
                "2" -> {
                    GlideUtil.loadImageRes(ResourceIdsGroup3.ic_check_type_2, holder._image)
                }
                "3" -> {
                    GlideUtil.loadImageRes(ResourceIdsGroup3.ic_check_type_3, holder._image)
                }
                "4" -> {
                    GlideUtil.loadImageRes(ResourceIdsGroup3.ic_check_type_4, holder._image)
                }
            }
            holder._title.text = target.courseQuestionVOs[position].checkTitle
            holder._score.text = target.courseQuestionVOs[position].score + "分"
            // isNecessary "0" means optional; any other value, including null, shows required with
            // the required background.
            holder._type.text = if(target.courseQuestionVOs[position].isNecessary == "0"){ "选做" } else { "必做" }
            holder._type.background = if(target.courseQuestionVOs[position].isNecessary == "0"){
                ResourcesCompat.getDrawable(target.resources, ResourceIdsGroup3.bg_optional, null)
            } else {
                ResourcesCompat.getDrawable(target.resources, ResourceIdsGroup3.bg_required, null)
            }
            holder._tag.text = if(target.courseQuestionVOs[position].isChecked == "1"){ "已完成" } else { "去完成" }

            // Passes the position captured at bind time; showCourseQuestion rebinds every row when
            // the list is replaced.
            holder.itemView.setOnClickListener {
                target.onCourseQuestionClicked(position)
            }
        }

        /**
         * 0 once the activity is gone or before any tasks are loaded.
         */
        override fun getItemCount(): Int = targetRef.get()?.courseQuestionVOs?.size ?: 0
    }
}
