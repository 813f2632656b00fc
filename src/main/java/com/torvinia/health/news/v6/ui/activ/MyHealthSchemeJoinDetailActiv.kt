/*
 * Shows one group that the user has joined in a health scheme, with header details, a countdown
 * while the group has not started, and, once it has started, a strip of clock-in days, the
 * selected day's content page and that day's check-in tasks. onCreate reads the ids from the
 * intent and fetches the group info. showGroupInfo parses it into coursesGroupInfoVO, sets
 * dayOfToday and selectedDay, and branches on status to load either the member list or the days,
 * content and tasks. Each request reports through a callback that hops back with
 * lifecycleScope.launch to replace a list and notify an adapter. The two nested adapters read
 * those lists from the activity by position, so a list must be replaced before its adapter is
 * notified.
 */
package com.torvinia.health.news.v6.ui.activ

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.EarnIttegralUtils
import com.torvinia.health.news.v6.util.MedalUtils
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.util.TranKV
import com.torvinia.health.news.v6.util.WebImgTranUtils
import com.torvinia.health.news.v6.vo.HEALTH_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.ui.activ.CourseGroupManageActiv
import com.torvinia.health.ui.activ.CourseGroupRankActiv
import com.torvinia.health.ui.activ.ExaminationActiv
import com.torvinia.health.ui.activ.MainActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.vo.COURSES_GROUP_INFO_VO
import com.torvinia.health.vo.COURSE_GROUP_CLOCK_IN_VO
import com.torvinia.health.vo.COURSE_GROUP_MEMBER_VO
import com.torvinia.health.vo.COURSE_QUESTION_VO
import app.api.ManagementStore
import app.health.tag.ActivityLifecycleHelper
import app.health.tag.EmptyChecker
import app.health.tag.ImageLoader
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.MediaUtil
import app.health.tag.ToastUtil
import network.ApiCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import android.net.http.SslError
import android.os.CountDownTimer
import android.webkit.SslErrorHandler
import android.webkit.WebViewClient
import app.api.GroupManagementApi
import app.net.ApiClient
import com.torvinia.health.news.v6.ui.adapter.JoinMemberAdapter
import com.torvinia.health.ui.dialog.NormalAlertDialog

/**
 * All view fields stay null until _initViewElements runs in onCreate, which is why most accesses
 * use safe calls; the few `!!` uses assume that call has already happened.
 */
class MyHealthSchemeJoinDetailActiv : BaseActivity() {
    var _leftback: ImageView? = null
    var _head_img: ImageView? = null
    var _right_img: ImageView? = null
    var _title: TextView? = null
    var _time: TextView? = null
    var _quit: TextView? = null
    var _fraction_num: TextView? = null
    var _one_title: TextView? = null
    var _one_type: View? = null
    var _two_type: View? = null
    var _three_type: View? = null
    var _four_type: View? = null

    /**
     * Horizontal strip with one cell per entry of courseGroupClockInVOs, filled by
     * ClockInDaysAdapter.
     */
    var _canlendar_recycler: RecyclerView? = null
    /**
     * Task list backed by courseQuestionVOs through CourseQuestionAdapter; it sits inside
     * _nested_scrool.
     */
    var _recycler_task: RecyclerView? = null
    var _webview: WebView? = null
    var _webview_linear: LinearLayout? = null

    //打卡
    var _manger_gruop: androidx.constraintlayout.widget.Group? = null
    var _start_gruop: androidx.constraintlayout.widget.Group? = null
    var _manger_down_gruop: androidx.constraintlayout.widget.Group? = null
    var _clock: TextView? = null
    var _gruo_day_value: TextView? = null
    var _gruo_hour_value: TextView? = null
    var _gruo_min_value: TextView? = null
    var _gruop_six_title_num: TextView? = null
    var _gruop_six_recycler: RecyclerView? = null
    var _nested_scrool: androidx.core.widget.NestedScrollView? = null
    var _head_title: TextView? = null
    var _fraction: TextView? = null
    var _fraction_key: TextView? = null
    /**
     * Registered under the name "JavaBridge", which the script injected in
     * CourseContentWebViewClient.onPageFinished calls with the page height.
     */
    var moblieHeight: JavascriptHeightInterface? = null
    /**
     * showCourseContent resets this to false and setHeight sets it to true, so the WebView is
     * grown at most once for each loaded page.
     */
    var isWebReload: Boolean = false
    /**
     * Each of the three lists is replaced as a whole by a parse result and is never changed in
     * place; the adapters index straight into them.
     */
    private var courseGroupClockInVOs : List<COURSE_GROUP_CLOCK_IN_VO> = mutableListOf()
    private var courseQuestionVOs : List<COURSE_QUESTION_VO> = mutableListOf()
    private var courseGroupMemberVOs : List<COURSE_GROUP_MEMBER_VO> = mutableListOf()
    private var coursesGroupInfoVO : COURSES_GROUP_INFO_VO? = null
    /**
     * Comes from the MANAGEMENT_ID extra and is overwritten by showGroupInfo; it is used in rank
     * and share intents and in getHealDetail.
     */
    private var managementID : String = ""
    private var groupID : String = ""
    /**
     * Day numbers are 1-based, so day n sits at adapter position n - 1. The value stays -1 until
     * the group info carries an integer managementDay.
     */
    private var dayOfToday : Int = -1
    private var selectedDay : Int = -1
    /**
     * Registered in onCreate and launched only for exam tasks (type "4").
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Set from today's entry in applyCourseGroupClockIn and drives the text of the clock-in
     * button.
     */
    private var isCurrentTodayChecked = false
    /**
     * Kept so that setGruopTimeDHM and onDestroy can cancel a running countdown.
     */
    private var groupCountDownTimer: GroupCountDownTimer? = null
    /**
     * schemeTitle, schemeExplain and schemeImg feed the share dialog. They start from intent
     * extras and are later overwritten by showGroupInfo and getHealDetail.
     */
    var schemeTitle :String=""
    var schemeExplain :String=""
    var schemeImg :String=""
    /**
     * Stays 0 unless MANAGEMENT_ID passes CommonUtil.isStringChangeIntState in onCreate. It is
     * sent with share, points and medal calls.
     */
    var managementIDInt=0 //健康解决方案id转换


    /**
     * One click listener for all header and action views; _initViewElements attaches it, and it
     * dispatches on the view id.
     */
    private val listener =View.OnClickListener{ v: View ->
        when (v.id) {
            R.id.image_goback_icon-> {
                finish()
            }

            R.id.a_wikiinfo_source_text-> {
                // Only the dialog is shown here; confirming it is handled in QuitConfirmCallback.
                DialogManager.getInstance().showNormalAlertDialog(
                    mActivity, "确定要退出小组吗？", "", QuitConfirmCallback(
                        _courseActiv = this
                    )
                )
            }

            // The rank screen needs both ids, while the manage screen below needs only groupID.
            R.id.a_wikiinfo_vdotext-> {
                val intent = Intent(this, CourseGroupRankActiv::class.java)
                intent.putExtra("managementID", managementID)
                intent.putExtra("groupID", groupID)
                startActivity(intent)

            }

            R.id.a_wikiinfo_vdo_icon-> {
                val intent = Intent(this, MedalActiv::class.java)
                startActivity(intent)
            }

            R.id.a_wikiinfo_share_text-> {
                val intent = Intent(this, CourseGroupManageActiv::class.java)
                intent.putExtra("groupID", groupID)
                startActivity(intent)
            }

            R.id.a_wikiinfo_tags-> {
                // Scrolls the outer scroll view down to the task list; both views must already
                // have been found, because `!!` throws otherwise.
                smoothScroll(_nested_scrool!!, _recycler_task!!)

            }

            // Two view ids share this branch. The page link is built from managementID, and
            // Html.fromHtml turns schemeExplain from markup into plain text for the share
            // description.
            R.id.a_wikiinfo_share_icon,R.id.a_wikiinfo_share_icon_wrap-> {
                val url : String = "https://www.health.example/app/management/managementIndex?managementId=" + managementID


                val desc1 = Html.fromHtml(schemeExplain).toString()
                DialogManager.getInstance().showSharingVSixDialog(
                    this,
                    "WXWebpageObject",
                    intArrayOf(0,1),
                    schemeTitle,
                    desc1,
                    url,
                    schemeImg,
                    contentId = managementIDInt
                )
                // The share click is recorded after the dialog has been requested, whether or not
                // the user goes on to share.
                RcordUtils.recodeClickDeaflut(RcordConfig.HSP_Detail_Share_Click)
            }
        }
    }

    /**
     * Must run after setContentView2Base and before any fetch. It finds the views, attaches the
     * listener, installs both adapters and registers the two script bridges on the WebView.
     */
    private fun _initViewElements() {
        _leftback = findViewById(R.id.image_goback_icon)
        _head_img = findViewById(R.id.image_top_bg)
        _right_img = findViewById(R.id.a_wikiinfo_share_icon)
        _title = findViewById(R.id.row1_col2)
        _time = findViewById(R.id.row1_col1)
        _quit = findViewById(R.id.a_wikiinfo_source_text)
        _fraction_num = findViewById(R.id.text_fraction_num)
        _one_title = findViewById(R.id.a_wikiinfo_pictext_text2)
        _one_type = findViewById(R.id.a_wikiinfo_share_icon_wrap)
        _two_type = findViewById(R.id.a_wikiinfo_vdotext)
        _three_type = findViewById(R.id.a_wikiinfo_vdo_icon)
        _four_type = findViewById(R.id.a_wikiinfo_share_text)
        _canlendar_recycler = findViewById(R.id.a_complexlist_set1_3_div_holder)
        _recycler_task = findViewById(R.id.webview_container)
        _webview = findViewById<WebView>(R.id.wv_details)
        _manger_gruop = findViewById(R.id.a_paydone_money_text)
        _start_gruop = findViewById(R.id.a_paydone_order_text)
        _manger_down_gruop = findViewById(R.id.a_wikiinfo_divider_text)
        _clock = findViewById(R.id.a_wikiinfo_tags)
        _gruo_day_value = findViewById(R.id.title4)
        _gruo_hour_value = findViewById(R.id.title6)
        _gruo_min_value = findViewById(R.id.title8)
        _gruop_six_title_num = findViewById(R.id.a_wikiinfo_pictext_title_text3)
        _gruop_six_recycler = findViewById(R.id.linear)
        _nested_scrool = findViewById(R.id.nsv_content_outer)
        _head_title = findViewById(R.id.tv_complex_head_title)
        _fraction = findViewById(R.id.text11)
        _fraction_key = findViewById(R.id.text12)

        _quit?.setOnClickListener(listener)
        _leftback?.setOnClickListener(listener)
        _one_type?.setOnClickListener(listener)
        _two_type?.setOnClickListener(listener)
        _three_type?.setOnClickListener(listener)
        _clock?.setOnClickListener(listener)
        _right_img?.setOnClickListener(listener)
        _four_type?.setOnClickListener(listener)

        // 设置时间日期
        _canlendar_recycler?.adapter = ClockInDaysAdapter(this)
        _canlendar_recycler?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)

        // 设置打卡列表
        _recycler_task?.adapter = CourseQuestionAdapter(this)
        // Nested scrolling is turned off so that the task list moves with the outer
        // NestedScrollView instead of scrolling on its own.
        _recycler_task?.layoutManager = LinearLayoutManager(this)
        _recycler_task?.isNestedScrollingEnabled = false
        _recycler_task?.addItemDecoration(
            DividerVerticalItemDecoration(
                this,
                0f, 0f
            )
        )

        // 阅读正文
        _webview?.loadData("加载中...", "text/html", "UTF-8")
        // Page script reaches JavascriptInterface.openImage through the global name
        // "imagelistner".
        _webview?.addJavascriptInterface(
            JavascriptInterface(this@MyHealthSchemeJoinDetailActiv),
            "imagelistner"
        )
        // The instance is kept in moblieHeight and also registered under the name that
        // CourseContentWebViewClient's injected script calls.
        moblieHeight = JavascriptHeightInterface(this@MyHealthSchemeJoinDetailActiv)
        _webview?.addJavascriptInterface(moblieHeight!!, "JavaBridge")
    }

    /**
     * The parameter names do not match what callers pass. Callers pass managementID, groupID and
     * the day, so checkID carries the day and currentDay carries groupID, and the swapped order in
     * the call below puts each value into the matching parameter of loadCourseContent.
     */
    private suspend fun fetchCourseContent(groupID: String, currentDay: String, checkID : String) =
        withContext(Dispatchers.IO) {
            loadCourseContent(groupID, checkID, currentDay)
        }

    /**
     * Like the other fetch helpers, this only switches to the IO dispatcher and starts a callback
     * request; it returns once the request is started, not once the data has arrived.
     */
    private suspend fun fetchCourseGroupClockIn(groupID : String) {
        withContext(Dispatchers.IO) {
            loadCourseGroupClockIn(groupID)
        }
    }

    /**
     * The parameters are passed on by position. Callers supply managementID, groupID and the day
     * string, which reach loadCourseQuestion as managementID, groupID and selectedDay.
     */
    private suspend fun fetchCourseQuestion(groupID: String, questionType: String, questionID: String) {
        withContext(Dispatchers.IO) {
            loadCourseQuestion(groupID, questionType, questionID)
        }
    }

    private suspend fun fetchCourseGroupJoinedMember(groupID: String) {
        withContext(Dispatchers.IO) {
            loadCourseGroupJoinedMember(groupID)
        }
    }

    private suspend fun fetchGroupInfo(groupID: String) {
        withContext(Dispatchers.IO) {
            loadGroupInfo(groupID)
        }
    }

    /**
     * Returns the launched Job. The file is given only for photo tasks and is compressed later in
     * uploadCourseQuestionAnswer.
     */
    fun submitCourseQuestionAnswer(groupID:String, checkID:String, checkType: String, checkContent : String, file: File? = null) = lifecycleScope.launch {
        uploadCourseQuestionAnswer(file, groupID, checkID, checkType, checkContent)
    }


    /**
     * Builds the content page address from the management id, the day, the group and the current
     * user's system id. The load itself is launched on lifecycleScope, whose Main dispatcher is
     * required because WebView may only be touched on the main thread.
     */
    private suspend fun loadCourseContent(managementID: String, selectedDay: String, groupID: String) =
        withContext(Dispatchers.IO) {
            val url = StringBuffer().apply {
                append("https://www.health-platform.example/app/management/content")
                append("?managementID=$managementID")
                append("&managementDay=$selectedDay")
                append("&groupID=$groupID")
                append("&userSysId=${App.getInstance().getUserSysId()}")
            }.toString()
            lifecycleScope.launch {
                showCourseContent(url)
            }
        }

    /**
     * Replaces the day list and refreshes the strip. It then reads today's entry at index
     * dayOfToday - 1, so with dayOfToday 3 it reads index 2, and an isChecked of "1" shows 已打卡.
     * getOrNull leaves the button text as it was when dayOfToday is -1 or past the end of the
     * list.
     */
    private fun applyCourseGroupClockIn(result: String) {
        courseGroupClockInVOs = JsonParseUtil.parseCourseGroupClockIns(result)
        if (courseGroupClockInVOs != null) {
            if (CommonUtil.isListEmpty(courseGroupClockInVOs)) {
                _canlendar_recycler?.let {
                    it.adapter?.notifyDataSetChanged()
                }
                val vo = courseGroupClockInVOs?.getOrNull(dayOfToday - 1)
                vo?.let {
                    isCurrentTodayChecked = it.isChecked.equals("1")
                    _clock?.text = if (isCurrentTodayChecked) "已打卡" else "立即打卡"
                }
            }
        }
    }

    /**
     * The member count shown is simply the size of the parsed list. A new adapter and layout
     * manager are installed on each call.
     */
    private fun applyCourseGroupMembers(result: String) {
        courseGroupMemberVOs = JsonParseUtil.parseCourseGroupMembers(result)
        _gruop_six_title_num?.text = courseGroupMemberVOs.size.toString()
        val adapter = JoinMemberAdapter(
            mActivity,
            courseGroupMemberVOs
        )
        _gruop_six_recycler?.adapter = adapter
        _gruop_six_recycler?.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * This is suspend only because showGroupInfo suspends when it awaits fetchCourseGroupClockIn.
     */
    private suspend fun showGroupInfoResult(result: String) {
        showGroupInfo(result)
    }

    /**
     * Takes the group id from the parsed group info; if none was parsed, the safe call's null
     * becomes the text "null".
     */
    private suspend fun refreshClockInAfterResult() {
        fetchCourseGroupClockIn(coursesGroupInfoVO?.getGroupID().toString())
    }

    /**
     * Always reloads the tasks of dayOfToday, even when the user is viewing another day.
     */
    private suspend fun syncQuestionAfterResult() {
        fetchCourseQuestion(
            coursesGroupInfoVO?.getManagementID().toString(),
            coursesGroupInfoVO?.getGroupID().toString(),
            dayOfToday.toString()
        )
    }

    private fun showExitGroupError(t: Throwable) {
        ToastUtil.show("退出失败，请稍后重试")
        Logger.error("CourseActiv onError exitGroup: 退出小组失败: $t")
    }


    /**
     * An inner class so that it can write the activity's countdown views. The interval is 60,000
     * ms, so the days, hours and minutes are refreshed once a minute, and only when the helper
     * returns exactly three values.
     */
    inner class GroupCountDownTimer constructor(
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000 * 60) {
        override fun onTick(millisUntilFinished: Long) {
            val time = CommonUtil.millisToDaysHoursMinutes(millisUntilFinished)
            if (time != null && time.size == 3) {
                val d: Long = time[0]
                val h: Long = time[1]
                val m: Long = time[2]
                _gruo_day_value?.text = "$d"
                _gruo_hour_value?.text = "$h"
                _gruo_min_value?.text = "$m"
            }
        }

        // 当时间到达后触发
        override fun onFinish() {
        }
    }

    /**
     * When a page finishes, it runs a script that passes document.body.scrollHeight to
     * JavaBridge.setHeight, so the WebView inside the scroll view can be resized to fit the whole
     * page.
     */
    private class CourseContentWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 把页面高度传给 JavaBridge
            view?.loadUrl(
                "javascript:(function() {" +
                        "window.JavaBridge.setHeight(document.body.scrollHeight);" + "})()"
            )
        }
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            e: SslError?
        ) {
            // Cancelling the handler stops loading the resource that had the certificate error.
            handler?.cancel()
        }
    }

    /**
     * Loads the day's check-in list (tasks) of the group; the reply is shown on the main thread.
     */
    private fun loadCourseQuestion(managementID: String, groupID: String, selectedDay: String) {
        GroupManagementApi.getManagementContent(managementID, groupID, selectedDay,
            object : ApiClient.ResultCallback {
                override fun onSuccess(data: String) {
                    lifecycleScope.launch { showCourseQuestion(data) }
                }

                // On error nothing changes, and the task list keeps its previous contents.
                override fun onError(error: Throwable) {
                }
            })
    }

    /**
     * A successful reply is applied on the main thread by applyCourseGroupClockIn; an error leaves
     * the day strip as it was.
     */
    private fun loadCourseGroupClockIn(groupID: String) {
        GroupManagementApi.getManagementDateList(groupID, object : ApiClient.ResultCallback {
            override fun onSuccess(data: String) {
                lifecycleScope.launch { applyCourseGroupClockIn(data) }
            }

            override fun onError(error: Throwable) {
            }
        })
    }

    /**
     * Of the loaders shown here, only this one reports a network error to the user.
     */
    private fun loadCourseGroupJoinedMember(groupID: String) {
        GroupManagementApi.getGroupMemberList(groupID, object : ApiClient.ResultCallback {
            override fun onSuccess(data: String) {
                lifecycleScope.launch { applyCourseGroupMembers(data) }
            }

            override fun onError(error: Throwable) {
                lifecycleScope.launch { ToastUtil.show("网络异常,请稍后再试") }
            }
        })
    }

    /**
     * This is the entry point of the whole screen: a successful reply goes to showGroupInfo, which
     * decides what else is loaded.
     */
    private fun loadGroupInfo(groupID: String) {
        GroupManagementApi.getGroupInfo(groupID, object : ApiClient.ResultCallback {
            override fun onSuccess(data: String) {
                lifecycleScope.launch { showGroupInfoResult(data) }
            }

            override fun onError(error: Throwable) {
            }
        })
    }

    /**
     * Saves one check-in (a photo task sends its image compressed); on success the day's tasks and
     * the clock-in days are reloaded and the points of the health detail are reported.
     */
    private suspend fun uploadCourseQuestionAnswer(file: File?, groupID: String, checkID: String, checkType: String, checkContent: String) =
        withContext(Dispatchers.IO) {
            // The image is compressed on the IO dispatcher before the request; a null file stays
            // null, so other task types send no image.
            val imgFile = file?.let { MediaUtil.compressImageFile(it, 300) }
            GroupManagementApi.saveManagementCheck(groupID, checkID, checkType, checkContent, imgFile,
                object : ApiClient.ResultCallback {
                    override fun onSuccess(data: String) {
                        lifecycleScope.launch {
                            // A callback success only means a reply arrived; the check-in counts
                            // as saved only when its body carries a success code.
                            if (JsonParseUtil.isSuccessCode(data)) {
                                ToastUtil.show("打卡成功！")
                                syncQuestionAfterResult()
                                // The medal update runs only after the points report calls back
                                // with success.
                                EarnIttegralUtils.upHealthDetail(managementIDInt, groupID,
                                    object : EarnIttegralUtils.Companion.OnEarnIttegralState {
                                        override fun OnEarnIttegralSucess() {
                                            MedalUtils.upMedalHealthDetail(mActivity, managementIDInt, groupID)
                                        }
                                    })
                                // Runs after the task reload has been started, so the day icons
                                // and the clock-in button also reflect the new check-in.
                                refreshClockInAfterResult()
                            } else {
                                ToastUtil.show("打卡失败，请稍后重试")
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        lifecycleScope.launch { ToastUtil.show("打卡失败，请稍后重试") }
                    }
                })
        }

    /**
     * Uses dayOfToday, not selectedDay, so that the group opens on today's content.
     */
    private suspend fun loadCurrentDayContent() {
        fetchCourseContent(coursesGroupInfoVO?.managementID.toString(), coursesGroupInfoVO?.groupID.toString(), dayOfToday.toString())
    }

    private suspend fun loadCurrentDayQuestion() {
        syncQuestionAfterResult()
    }

    // After an exam returns RESULT_OK: group info and the selected day's content are loaded again.
    private suspend fun refreshGroupInfoFromResult() {
        fetchGroupInfo(groupID)
    }

    /**
     * Uses selectedDay, so the day the user was viewing stays on screen after an exam.
     */
    private suspend fun refreshCourseContentFromResult() {
        fetchCourseContent(coursesGroupInfoVO?.managementID.toString(), coursesGroupInfoVO?.groupID.toString(), selectedDay.toString())
    }

    /**
     * Confirming leaves the group and closes the screen; a failure shows a toast.
     */
    class QuitConfirmCallback(private val _courseActiv: MyHealthSchemeJoinDetailActiv) : NormalAlertDialog.Callback {
        override fun onConfirm() {
            // Uses the activity's groupID, which comes from the GROUP_ID extra rather than from
            // the parsed group info.
            GroupManagementApi.quitManagementGroup(_courseActiv.groupID, object : ApiClient.ResultCallback {
                override fun onSuccess(data: String) {
                    if (JsonParseUtil.isSuccessCode(data)) {
                        _courseActiv.finish()
                    } else {
                        _courseActiv.lifecycleScope.launch { ToastUtil.show("退出失败，请稍后重试") }
                    }
                }

                override fun onError(error: Throwable) {
                    _courseActiv.lifecycleScope.launch { _courseActiv.showExitGroupError(error) }
                }
            })
        }

        /**
         * Nothing happens on cancel, and the user stays on the screen.
         */
        override fun onCancel() {
        }
    }

    /**
     * 加载正文链接
     */
    fun showCourseContent(content: String) {
        // Requires _initViewElements to have found the WebView, because `!!` throws otherwise. The
        // settings are applied again on every load.
        val webSet = _webview!!.settings
        webSet.loadWithOverviewMode = true
        webSet.loadsImagesAutomatically = true

        webSet.javaScriptEnabled = true

        webSet.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

        /**
         * 放大缩小
         */
        webSet.loadWithOverviewMode = true
        webSet.useWideViewPort = true
        webSet.setSupportZoom(true)
        webSet.builtInZoomControls = false
        webSet.displayZoomControls = false

        // File access stays off, while JavaScript and DOM storage are on because the page script
        // and the height bridge need them.
        webSet.allowFileAccess = false
        webSet.javaScriptCanOpenWindowsAutomatically = true
        webSet.domStorageEnabled = true
        webSet.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSet.userAgentString = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36"
        // An initial scale of 1 together with wide viewport and overview mode makes the page open
        // zoomed out to fit the view's width.
        _webview?.setInitialScale(1)
        _webview?.webViewClient = CourseContentWebViewClient()
        // Resetting the flag before loading lets setHeight grow the WebView once for this new
        // page.
        isWebReload = false
        _webview?.loadUrl(content)
    }

    /**
     * Replaces the task list that CourseQuestionAdapter reads and notifies the adapter when
     * CommonUtil.isListEmpty passes.
     */
    fun showCourseQuestion(questions:String) {
        courseQuestionVOs = JsonParseUtil.parseCourseQuestions(questions)
        if (CommonUtil.isListEmpty(courseQuestionVOs)) {
            _recycler_task?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 获取小组详情后展示小组信息
     */
     suspend fun showGroupInfo(groupInfo: String) {
        // An empty parse result returns early, leaving all fields and views from any earlier call
        // unchanged.
        this.coursesGroupInfoVO = JsonParseUtil.parseCourseGroupInfo(groupInfo)
        if (EmptyChecker.isEmpty2(this.coursesGroupInfoVO)) return
         managementID = coursesGroupInfoVO?.managementID.toString()

        // 获取一下day值 需要保证这个值是整形
        val day = coursesGroupInfoVO?.managementDay

        // The day fields change only when managementDay is an integer. For example, "5" sets both
        // to 5 and labels position 4 as 今日; otherwise they keep their earlier values (-1 at
        // first).
        if (CommonUtil.isStringChangeIntState(day)) {
            dayOfToday = day?.toInt() ?: 0
            selectedDay = day?.toInt() ?: 0
        }

        _title?.text = coursesGroupInfoVO?.managementTitle
        _time?.text = "开始时间：" + coursesGroupInfoVO?.startDate
        val imgUrl = coursesGroupInfoVO?.managementPic

        ImageLoader.loadImage(
            imgUrl,
            _head_img!!
        )
        _one_title?.text = coursesGroupInfoVO?.groupName
        // A missing score is shown as "0".
        _fraction_num?.text = coursesGroupInfoVO?.userScore ?: "0"
        schemeTitle = coursesGroupInfoVO?.managementTitle.toString()
        schemeImg = coursesGroupInfoVO?.managementPic.toString()

        // managementID is a non-null String, so this points report runs on every parsed group
        // info.
        if (managementID != null) {
            EarnIttegralUtils.upHealthDetail(managementIDInt,groupID,
                object : EarnIttegralUtils.Companion.OnEarnIttegralState {
                    override fun OnEarnIttegralSucess() {
                        MedalUtils.upMedalHealthDetail(mActivity,managementIDInt,groupID)
                    }
                })
        }

        if (coursesGroupInfoVO?.userSysID.equals(App.getUserConfig().getUserID())) {
            //可以解散,通过创建人id的值和参与的用户id的值比对
            _quit?.visibility = View.INVISIBLE
            _manger_gruop?.visibility = View.VISIBLE
        }else{
            //不可以解散
            _quit?.visibility = View.VISIBLE

            _manger_gruop?.visibility = View.GONE
        }

        //判断小组是未开始，还是已开始
        if (coursesGroupInfoVO?.status.equals("0")) {
            _start_gruop?.visibility = View.GONE
            _manger_down_gruop?.visibility = View.VISIBLE
            // The countdown starts only in the not-started branch, and getHealDetail is also
            // called only here.
            setGruopTimeDHM()
            lifecycleScope.launch {
                fetchCourseGroupJoinedMember(coursesGroupInfoVO?.groupID.toString())
            }

            getHealDetail()

        } else {
            _manger_down_gruop?.visibility = View.GONE
            _start_gruop?.visibility = View.VISIBLE
            // 如果小组正在进行
            fetchCourseGroupClockIn(coursesGroupInfoVO?.groupID.toString())

            lifecycleScope.launch {
                loadCurrentDayContent()
            }

            lifecycleScope.launch {
                loadCurrentDayQuestion()
            }

        }
    }



    /**
     * Fills schemeExplain for the share dialog. Depending on
     * CommonUtil.isStringEmpty(response.managementID), it uses either a fixed not-yet-open text or
     * response.contentExplain; a parse failure or an error leaves the text as it was.
     */
    fun getHealDetail(){
        ManagementStore.fetchInfo(managementID, object : ApiCallbacks.ResponseCallback {
            override fun onSuccess(result: String) {
                val response = JsonParseUtil.parseObject(result, HEALTH_VO::class.java) as HEALTH_VO?
                if (response != null) {
                    if (!CommonUtil.isStringEmpty(response.managementID)){
                        schemeExplain = "健康解决方案暂未开营,详情点击查看"
                    }else{
                        schemeExplain = response.contentExplain
                    }
                }

            }

            override fun onError(error: Throwable) {

            }
        })
    }

    /**
     * 小组开始倒计时
     */
    fun setGruopTimeDHM() {
        // startDate must match this pattern; a null value or any other format makes
        // LocalDateTime.parse throw.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        // 解析字符串为LocalDateTime对象
        val startTime = LocalDateTime.parse(coursesGroupInfoVO?.startDate, formatter)
        // For example, a start 2 days and 3 hours from now gives 183,600,000 ms, which becomes the
        // timer length below.
        val duration = Duration.between(LocalDateTime.now(), startTime)

        // If the start time has already passed while the status still says not started, a toast
        // and a log entry are shown and no timer is created.
        if (duration.isNegative) {
            // 开始时间已过
            ToastUtil.show("小组正在初始化准备中，马上就好啦~")
            Logger.error("CourseActiv showGroupInfo：系统返回暂未开营，但是时间已经到了。剩余时间计算错误。")
            return
        }

        var millisInFuture = duration.toMillis()

        // Any earlier timer is cancelled first so that two timers never write to the same text
        // views.
        groupCountDownTimer?.cancel()
        val timer = GroupCountDownTimer(millisInFuture)
        groupCountDownTimer = timer
        timer.start()
    }

    class JavascriptInterface(val mContent: Activity) {
        @android.webkit.JavascriptInterface
        fun openImage(img: String?) {
            Logger.debug("点击传递参数:$img")
            if (CommonUtil.isStringEmpty(img)) {
                WebImgTranUtils.openImg(mContent, img!!)
            }
        }
    }

    /**
     * An inner class so that it can reach _webview and isWebReload. Because setHeight is called
     * off the main thread, the resize is posted to the view.
     */
    inner class JavascriptHeightInterface(val mContent: Activity) {
        @android.webkit.JavascriptInterface
        fun setHeight(webheight: Int ) {
            Logger.debug("点击传递计算高度__:$webheight")
            _webview?.post(Runnable {
                _webview?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val measuredHeight = _webview?.getMeasuredHeight()
                var realHeight = CommonUtil.dip2px(mActivity, webheight.toFloat())
                // The WebView only ever grows. For example, if dip2px gives 2400 and the measured
                // height is 1200, the height becomes 2410, and the flag then blocks any further
                // growth until the next showCourseContent.
                if (measuredHeight != null && measuredHeight < realHeight && !isWebReload) {
                    isWebReload = true
                    realHeight = realHeight+10
                    val layoutParams   = _webview?.layoutParams
                    if(layoutParams!=null){
                        layoutParams.height=realHeight

                    }
                    _webview?.setLayoutParams(layoutParams)
                }
            })
        }


    }



    /**
     * 点击打卡列表，把日期换成被点击的日期
     */
    fun onClockInDayClicked(position: Int) {
        // Positions are 0-based and days 1-based, so tapping position 2 selects day 3. The content
        // and the tasks for that day are then fetched in parallel.
        val day = position + 1
        selectedDay = day

        lifecycleScope.launch {
            fetchCourseContent(coursesGroupInfoVO?.managementID.toString(), coursesGroupInfoVO?.groupID.toString(), selectedDay.toString())
        }

        lifecycleScope.launch {
            fetchCourseQuestion(coursesGroupInfoVO?.managementID.toString(), coursesGroupInfoVO?.groupID.toString(), selectedDay.toString())
        }
    }

    /**
     * 点击打卡列表
     */
    fun onCourseQuestionClicked(position: Int) {
        // 打过卡
        if (courseQuestionVOs[position].isChecked == "1") {
            ToastUtil.show("已经打过卡啦~")
        } else {
            // The action depends on checkType. "1" is submitted at once with empty content, "2"
            // opens an answer dialog, "3" asks for a photo from the camera or the picker, and "4"
            // opens the exam for a result. Other values do nothing.
            when(courseQuestionVOs[position].checkType) {
                "1" -> {
                    submitCourseQuestionAnswer(coursesGroupInfoVO!!.groupID, courseQuestionVOs[position].id, courseQuestionVOs[position].checkType, "")

                }
                "2" -> {
                    DialogManager.getInstance().showCourseQuestionSubmitAnswerDialog(this,
                        coursesGroupInfoVO!!.groupID,
                        courseQuestionVOs[position].id,
                        courseQuestionVOs[position].checkType,
                        courseQuestionVOs[position].checkTitle,
                        courseQuestionVOs[position].checkContent)

                }
                "3" -> {
                    DialogManager.getInstance().showCaptureImageDialog(mActivity,
                        intArrayOf(0,1),
                        object : MediaUtil.MediaPickCallback {
                            override fun onCameraCallbackSuccess(photo: Uri?) {
                                // The capture dialog is closed before the null check, so it also
                                // closes when no photo came back.
                                DialogManager.getInstance().dismissCaptureImageDialog()
                                if (EmptyChecker.isEmpty2(photo)) return

                                val file = MediaUtil.resolveToFile(photo!!, mContext)

                                submitCourseQuestionAnswer(
                                    coursesGroupInfoVO!!.groupID,
                                    courseQuestionVOs[position].id,
                                    courseQuestionVOs[position].checkType,
                                    "",
                                    file)
                            }

                            override fun onImagePickerCallbackSuccess(photo: Uri?) {
                                DialogManager.getInstance().dismissCaptureImageDialog()
                                if (EmptyChecker.isEmpty2(photo)) return

                                val file = MediaUtil.resolveToFile(photo!!, mContext)

                                submitCourseQuestionAnswer(
                                    coursesGroupInfoVO!!.groupID,
                                    courseQuestionVOs[position].id,
                                    courseQuestionVOs[position].checkType,
                                    "",
                                    file)
                            }
                        })

                }
                "4" -> {
                    val intent = Intent(mContext, ExaminationActiv::class.java)
                    // These extras identify the exam and this group. A RESULT_OK return is handled
                    // by the launcher registered in onCreate.
                    intent.putExtra("FROM", "CourseActiv")
                    intent.putExtra("GROUP_ID", groupID)
                    intent.putExtra("QUESTIONNAIRE_ID", courseQuestionVOs[position].id)
                    activityResultLauncher.launch(intent)
                }
            }
        }
    }


    /**
     * Holds the activity through a weak reference; once the activity is gone, binding does nothing
     * and the item count is 0.
     */
    class ClockInDaysAdapter(activity: MyHealthSchemeJoinDetailActiv) :
        RecyclerView.Adapter<ClockInDaysAdapter.ViewHolder>() {
        private val targetRef: WeakReference<MyHealthSchemeJoinDetailActiv> = WeakReference(activity)

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _image: ImageView = itemView.findViewById(R.id.container)
            var _text: TextView = itemView.findViewById(R.id.row1_col2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.info_department_list_adt, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val activ = targetRef.get() ?: return

            // 设置时间日期
            if (position + 1 == activ.dayOfToday) {
                holder._text.text = "今日"
            } else {
                // 第？天
                holder._text.text = "第${position + 1}天"
            }

            // 设置时间图标
            if (position < activ.dayOfToday - 1 && activ.courseGroupClockInVOs[position].isChecked == "0") {
                ImageLoader.loadDrawable(
                    R.drawable.ic_clock_in_missed,
                    holder._image
                )
            } else if (position < activ.dayOfToday - 1 && activ.courseGroupClockInVOs[position].isChecked == "1") {
                ImageLoader.loadDrawable(
                    R.drawable.ic_clock_in_done,
                    holder._image
                )
            } else if (position >= activ.dayOfToday - 1 && activ.courseGroupClockInVOs[position].isChecked == "0") {
                ImageLoader.loadDrawable(
                    R.drawable.ic_clock_in_pending,
                    holder._image
                )
            } else if (position >= activ.dayOfToday - 1 && activ.courseGroupClockInVOs[position].isChecked == "1") {
                ImageLoader.loadDrawable(
                    R.drawable.ic_clock_in_done,
                    holder._image
                )
            }

            // 绑定点击事件的处理器
            holder.itemView.setOnClickListener {
                // Only days up to today respond to a tap. With dayOfToday 3, positions 0 to 2 are
                // tappable, and with dayOfToday -1 none are.
                if (position >= activ.dayOfToday) return@setOnClickListener

                activ.onClockInDayClicked(position)
            }

            //设置文字大小
            holder._text.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                App.getContext().resources.getDimension(
                    if (CommonUtil.isBigApp()) R.dimen.text_size_normal
                    else R.dimen.text_size_small
                )
            )
        }

        override fun getItemCount(): Int = targetRef.get()?.courseGroupClockInVOs?.size ?: 0
    }

    /**
     * Uses the same weak-reference pattern as ClockInDaysAdapter and reads courseQuestionVOs by
     * position.
     */
    class CourseQuestionAdapter(activity: MyHealthSchemeJoinDetailActiv): RecyclerView.Adapter<CourseQuestionAdapter.ViewHolder>() {
        private val targetRef: WeakReference<MyHealthSchemeJoinDetailActiv> = WeakReference(activity)

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
             val _image: ImageView = itemView.findViewById(R.id.a_systransitionagreement_list_item_2wrap_1)
             var _title: TextView = itemView.findViewById(R.id.row1_col2)
             var _score: TextView = itemView.findViewById(R.id.a_paydone_vipinfolay_nameicon_text1)
             var _type: TextView = itemView.findViewById(R.id.user_icon)
             var _tag: TextView = itemView.findViewById(R.id.a_webviewpademo_mainlay1_overlay)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.newsdetail_readmoretext, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val activ = targetRef.get() ?: return

            // 设置图片
            when(activ.courseQuestionVOs[position].checkType) {
                "1" -> ImageLoader.loadDrawable(R.drawable.ic_task_clock_in, holder._image)
                "2" -> ImageLoader.loadDrawable(R.drawable.ic_task_answer, holder._image)
                "3" -> ImageLoader.loadDrawable(R.drawable.ic_task_photo, holder._image)
                "4" -> ImageLoader.loadDrawable(R.drawable.ic_task_exam, holder._image)
            }

            // 设置标题
            holder._title.text = activ.courseQuestionVOs[position].checkTitle

            // 设置得分
            holder._score.text = activ.courseQuestionVOs[position].score + "分"

            // 设置打卡类型(必做、选做)
            holder._type.text = if (activ.courseQuestionVOs[position].isNecessary == "0") "选做" else "必做"
            // Only "0" counts as optional; any other isNecessary value is shown with the required
            // label and background.
            holder._type.background = if (activ.courseQuestionVOs[position].isNecessary == "0") {
                ResourcesCompat.getDrawable(
                    activ.resources,
                    R.drawable.bg_task_optional,
                    null
                )
            } else {
                ResourcesCompat.getDrawable(
                    activ.resources,
                    R.drawable.bg_task_required,
                    null
                )
            }

            // 是否已经打卡
            holder._tag.text = if (activ.courseQuestionVOs[position].isChecked == "1") "已完成" else "去完成"

            // 绑定点击事件的处理器
            holder.itemView.setOnClickListener {
                // The position is captured at bind time and indexes courseQuestionVOs when the
                // item is tapped.
                activ.onCourseQuestionClicked(position)
            }

            //设置文字大小
            holder._tag.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                App.getContext().resources.getDimension(
                    if (CommonUtil.isBigApp()) R.dimen.text_size_normal
                    else R.dimen.text_size_tiny
                )
            )
            holder._title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                App.getContext().resources.getDimension(
                    if (CommonUtil.isBigApp()) R.dimen.text_size_large
                    else R.dimen.text_size_medium
                )
            )
            holder._score.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                App.getContext().resources.getDimension(
                    if (CommonUtil.isBigApp()) R.dimen.text_size_normal
                    else R.dimen.text_size_tiny
                )
            )
            holder._type.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                App.getContext().resources.getDimension(
                    if (CommonUtil.isBigApp()) R.dimen.text_size_normal
                    else R.dimen.text_size_tiny
                )
            )

        }

        override fun getItemCount(): Int = targetRef.get()?.courseQuestionVOs?.size ?: 0
    }

    /**
     * The steps run in order: set the layout, find the views, register the launcher and only then
     * fetch, because the fetch results write to the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activity_my_health_scheme_join_detail)
        _initViewElements()
        ActivityLifecycleHelper.register(
            MainActivity::class.java,
            MyHealthSchemeJoinDetailActiv::class.java
        )
        // Casting to String? and calling toString turns a missing extra into the text "null"
        // instead of throwing.
        groupID = (intent.getStringExtra("GROUP_ID") as String?).toString()
        schemeTitle = (intent.getStringExtra(TranKV.IntentContent.TITLE) as String?).toString()
        schemeExplain = (intent.getStringExtra("BRIEF") as String?).toString()
        schemeImg = (intent.getStringExtra("IMAGE") as String?).toString()
        managementID = (intent.getStringExtra("MANAGEMENT_ID") as String?).toString()
       // managementIDInt stays 0 when the id is not an integer.
       if(CommonUtil.isStringChangeIntState(managementID)){
           managementIDInt = managementID.toInt()

       }
        // Registered during onCreate, as AndroidX requires before the activity is started. A
        // RESULT_OK return reloads the group info and the selected day's content in parallel.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                lifecycleScope.launch {
                    refreshGroupInfoFromResult()
                }
                lifecycleScope.launch {
                    refreshCourseContentFromResult()
                }
            }
        }
        // This single request starts the whole load; showGroupInfo triggers everything that
        // follows.
        lifecycleScope.launch {
            fetchGroupInfo(groupID)
        }
        // Font sizes are applied only here, once for each creation of the activity.
        isBigApp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled so that no tick writes to views after destruction; the WebView is
        // then stopped, cleared and destroyed.
        groupCountDownTimer?.cancel()
        _webview?.stopLoading()
        _webview?.clearCache(true)
        _webview?.clearHistory()
        _webview?.destroy()
    }

    /**
     * pauseTimers pauses timers for every WebView in the process. They resume in onResume,
     * so a pause not followed by a stop resumes them as well.
     */
    override fun onPause() {
        super.onPause()
        _webview?.pauseTimers()
    }

    override fun onRestart() {
        super.onRestart()
        _webview?.resumeTimers()
    }

    override fun onResume() {
        super.onResume()
        _webview?.resumeTimers()
    }

    /**
     * Picks one of two sets of sizes for the header texts depending on the large-text setting, and
     * sets every size in pixels from dimension resources.
     */
    fun isBigApp(){
        //判断字体设置
        if(CommonUtil.isBigApp()){
            _head_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_header_big)))
            _title?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_title_big)))
            _time?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_normal)))
            _one_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_large)))
            _quit?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_large)))
            _fraction?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_header)))
            _fraction_num?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_header)))
            _fraction_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_header)))
            _clock?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_large)))
        }else{
            _head_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_header)))
            _title?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_large)))
            _time?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_small)))
            _one_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_normal)))
            _quit?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_small)))
            _fraction?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_fraction)))
            _fraction_num?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_fraction)))
            _fraction_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_fraction)))
            _clock?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension((R.dimen.text_size_small)))

        }
    }
}
