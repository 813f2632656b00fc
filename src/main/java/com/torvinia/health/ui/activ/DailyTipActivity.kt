/*
 * Shows a month calendar of daily tips: the user is signed in for the day, days already signed are
 * marked, and tapping a marked day loads that day's tip image, which can then be shared. onCreate
 * builds the day cells in `days`, wires the two grids, and then in one coroutine runs the daily
 * sign-in and then the home-activity sign-in. Both sign-in outcomes refresh the markers and
 * today's tip. `days` is the one list shared by the activity and CalendarAdapter, and
 * `selectedPosition` indexes into it. `imageViewUrl` carries the last loaded tip URL to the share
 * button.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.SignInApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.activ.MedalFlauntActiv
import com.torvinia.health.news.v6.ui.dialog.HomeActiRewardDialog
import com.torvinia.health.news.v6.ui.dialog.MedalSucessDialog
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.EarnIttegralUtils
import com.torvinia.health.news.v6.util.HomeActiUtils
import com.torvinia.health.news.v6.util.MedalUtils
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.vo.HOME_ACTI_SING_VO
import com.torvinia.health.news.v6.vo.MEDAL_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DailyTipActivity : BaseActivity(), OnDailyTipActivityCalendarDayClickListener {
    private val days = mutableListOf<CalendarDay>()
    private lateinit var _calendar: RecyclerView
    private lateinit var _daily_tip_image: ImageView
    /**
     * Stays -1 until _initDaysInMonth sets it to today's cell; onDayClicked assumes it points at a
     * Day.
     */
    private var selectedPosition = -1
    /**
     * Year and month are read once, when the activity is constructed, and are used to build every
     * date string; month adds 1 because Calendar.MONTH is zero-based.
     */
    val year: Int = Calendar.getInstance().get(Calendar.YEAR)
    val month: Int = Calendar.getInstance().get(Calendar.MONTH) + 1
    var imageViewUrl: String = ""

    /**
     * Fills `days` with a Sunday-first grid of whole weeks for the current month. Example: a
     * 30-day month whose 1st is a Wednesday (DAY_OF_WEEK 4) gets 3 leading Empty cells and day 1
     * at position 3. It holds 33 cells, so 2 trailing Empty cells bring it to 35. Today's cell
     * starts both marked as today and selected.
     */
    private fun _initDaysInMonth() {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val todayDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        var index = 0
        // Adding empty cells for days before the 1st
        for (i in 1 until firstDayOfWeek) {
            days.add(CalendarDay.Empty)
            index++
        }

        // Adding actual days of the month
        for (i in 1..daysInMonth) {
            // The last argument is the cell index, i + index - 1, so day 1 lands right after the
            // leading Empty cells.
            days.add(CalendarDay.Day(i, i == todayDate, false, i == todayDate, i + index - 1))
        }

        // Adding empty cells to complete the last week
        while (days.size % 7 != 0) {
            days.add(CalendarDay.Empty)
        }

        selectedPosition = days.indexOfFirst { it is CalendarDay.Day && it.isToday }
    }

    private fun _initView() {
        findViewById<RecyclerView>(ViewIds.week_header_list).apply {
            layoutManager = GridLayoutManager(this@DailyTipActivity, 7)
            adapter = WeekHeaderAdapter()
            // The header never changes, so its layout is frozen.
            suppressLayout(true)
            setItemViewCacheSize(30)
        }

        _calendar = findViewById<RecyclerView>(ViewIds.calendar_list).apply {
            layoutManager = GridLayoutManager(this@DailyTipActivity, 7)
            adapter = CalendarAdapter(this@DailyTipActivity)
            setItemViewCacheSize(30)
        }

        _daily_tip_image = findViewById<ImageView>(ViewIds.daily_tip_image)
        val button5 = findViewById<TextView>(ViewIds.share_button).apply {
            // Shares whatever tip URL was last loaded, using it as both the image and the
            // thumbnail; if no tip has loaded yet, that URL is still the empty string.
            setOnClickListener {
                val type: String = "WXImageObject"
                val shareTypes: IntArray = intArrayOf(0, 1, 2)
                val imagePath = imageViewUrl
                val thumbPath = imageViewUrl
                val shareContentStrings: MutableList<String?> = mutableListOf<String?>(
                    resources.getString(ResourceIdsSecondary.share_content_primary),
                    resources.getString(ResourceIdsSecondary.share_content_primary),
                    resources.getString(ResourceIdsSecondary.share_content_secondary)
                )
                DialogManager.getInstance().showSharingDialog(
                    this@DailyTipActivity, type, shareTypes,
                    image = imagePath, imageViewUrl = thumbPath, eventSigns = shareContentStrings.map { it.orEmpty() }
                )
                RcordUtils.tipSharedRcord()
            }
        }

        findViewById<LinearLayout>(ViewIds.content_layout)!!.apply {
            paddingNavigation(this)
        }

        marginNavigation(button5!!)
    }

    /**
     * The network call is issued on the IO dispatcher, and its callback posts the UI work back to
     * Main. `date` is the year plus a two-digit month and a two-digit day, such as month 3 and day
     * 7 giving "0307" after the year.
     */
    suspend fun fetchData(date: String) {
        withContext(Dispatchers.IO) {
            SignInApi.getTipsByDay(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    val dailyTipVO = JsonParseUtil.parseDailyTip(result)
                    // An empty parse result leaves the previous image and URL in place.
                    if (CommonUtil2.isEmpty2(dailyTipVO)) {
                        return
                    }

                    lifecycleScope.launch(Dispatchers.Main) {
                        GlideUtil.loadImage(dailyTipVO!!.getTipsUrl(), _daily_tip_image)
                        // Kept in step with the displayed image so that sharing sends the picture
                        // on screen.
                        imageViewUrl = dailyTipVO.getTipsUrl()
                    }
                }

                override fun onError(e: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // On failure the image and the share URL are both cleared, so a stale tip
                        // can't be shared.
                        _daily_tip_image.setImageDrawable(null)
                        imageViewUrl = ""
                        ToastUtil.show("日帖加载失败，请稍后重试")
                    }
                }
            }, date)
        }
    }

    /**
     * Marks each Day cell whose dayNumber is in the returned list. Markers are only ever set here,
     * never cleared, and an empty list leaves the grid unchanged.
     */
    suspend fun fetchSignedInDaysData() {
        withContext(Dispatchers.IO) {
            SignInApi.getSignInDays(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    lifecycleScope.launch {
                        val signedInDaysData: List<Int> = JsonParseUtil.parseSignedInDaysData(result)
                        if (CommonUtil2.isEmpty2(signedInDaysData)) {
                            return@launch
                        }
                        // A set makes each lookup constant-time while scanning every cell.
                        val signedInDaysSet = signedInDaysData.toHashSet()
                        for (day in days) {
                            if (day !is CalendarDay.Day) continue
                            if (signedInDaysSet.contains(day.dayNumber)) {
                                day.hasMarker = true
                            }
                        }

                        withContext(Dispatchers.Main) {
                            // A full refresh is used because any number of cells may have changed.
                            _calendar.adapter?.notifyDataSetChanged()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
        }
    }

    /**
     * Runs only when HomeActiUtils reports a state other than 0. A response code of "0" then leads
     * on to parsing HOME_ACTI_SING_VO, which can show a coupon dialog, a medal dialog, or both.
     */
    private suspend fun homeActiSingin() {
        withContext(Dispatchers.IO) {
            if (HomeActiUtils.isHomeActiShowIconSmallState() == 0) {
                return@withContext
            }
            SignInApi.signInActivity(1, callback = object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        JsonParseUtil.parseNormal(result).let { code ->
                            if ("0" != code) {
                                // Dont need to do anything
                                return@launch
                            }

                            // Parsing continues only when CommonUtil.isStringEmpty(result) returns
                            // true.
                            if (!CommonUtil.isStringEmpty(result)) return@launch

                            val homeActiSingVO: HOME_ACTI_SING_VO? =
                                JsonParseUtil.parseClass(
                                    result,
                                    HOME_ACTI_SING_VO::class.java
                                )
                            homeActiSingVO?.let { vo ->
                                if (vo.isGetCoupon()) {
                                    vo.getActivityCoupon()?.let {
                                        val couponCode = it.getCouponCode()
                                        // The reward dialog is shown only when
                                        // CommonUtil.isStringEmpty(couponCode) returns true.
                                        if (CommonUtil.isStringEmpty(couponCode)) {
                                            LogUtil.error("首页活动返回数据-展示10天弹窗-->")
                                            DialogManager.getInstance()
                                                .showHomeActiRewardDialog(mActivity, couponCode!!, object: HomeActiRewardDialog.OnClickState {
                                                    override fun OnClickState(active_small: Boolean) {
                                                        // Only an `active_small` click opens the mini
                                                        // program with this coupon code.
                                                        if (active_small) {
                                                            jumpWXSmallApp(couponCode)
                                                        }
                                                    }
                                                })
                                        }
                                    }
                                }

                                // 首页奖牌
                                if (vo.isGetBadge()) {
                                    vo.getBadge()?.let { medal ->
                                        DialogManager.getInstance().showMedalDialogVSix(this@DailyTipActivity, medal, false, object: MedalSucessDialog.OnClickState {
                                            override fun OnClickSharedState(vo: MEDAL_VO?) {
                                                vo?.let {
                                                    // The tapped medal is passed to MedalFlauntActiv
                                                    // under the "TRAN_MODEL" extra.
                                                    startActivity(Intent(this@DailyTipActivity, MedalFlauntActiv::class.java).putExtra("TRAN_MODEL", vo))
                                                }
                                            }
                                        })
                                    }
                                }

                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
        }
    }


    /**
     * Calls the daily sign-in endpoint and shows the result as a toast. Success and error both
     * refresh the markers and reload today's tip, so the calendar reflects the server either way.
     */
    private suspend fun signIn() {
        withContext(Dispatchers.IO) {
            SignInApi.signInEveryDay(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val signInResp = JsonParseUtil.parseNormal(result)
                        // Success means the parsed code equals the success_code string resource;
                        // any other value shows the failure toast.
                        if (signInResp != resources.getString(ResourceIdsSecondary.success_code)) {
                            ToastUtil.show("签到失败，请稍后重试")
                        } else {
                            ToastUtil.show("今天签到成功~")
                        }
                        // Today's day of month is read again here, at callback time, while year
                        // and month come from the fields set at construction.
                        val todayDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                        // These run as separate coroutines, so the marker refresh and the tip load
                        // proceed independently.
                        lifecycleScope.launch { fetchSignedInDaysData() }
                        lifecycleScope.launch {
                            val date = year.toString() + String.format("%02d", month) + String.format("%02d", todayDate)
                            fetchData(date)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("签到失败，请稍后重试")
                        val todayDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                        lifecycleScope.launch { fetchSignedInDaysData() }
                        lifecycleScope.launch {
                            val date = year.toString() + String.format("%02d", month) + String.format("%02d", todayDate)
                            fetchData(date)
                        }
                    }
                }
            })
        }
    }

    /**
     * Opens the released build of a WeChat mini program.
     */
    fun jumpWXSmallApp(exchangeCode: String?) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
        val request = WXLaunchMiniProgram.Req()
        request.userName =
            "YOUR_MINI_PROGRAM_ID"
        // The index-page path with the exchange code and source name is set only when
        // CommonUtil.isStringEmpty(exchangeCode) returns true; otherwise the request carries no
        // path.
        if (CommonUtil.isStringEmpty(exchangeCode)) {
            val path = StringBuffer()
                .append("/pages/index/index?")
                .append("exchangeCode=" + exchangeCode)
                .append("&sourceName=示例应用")
                .toString()
            request.path = path
        }

        request.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(request)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_daily_tip)
        showToolBar("松宝日帖")
        showBackBtn()
        // The cells must exist before _initView attaches CalendarAdapter, which reads `days` for
        // its item count.
        _initDaysInMonth()
        _initView()
        // homeActiSingin starts only after signIn's withContext block returns.
        lifecycleScope.launch {
            signIn()
            homeActiSingin()
        }
        // A successful daily-tip credit triggers a medal refresh.
        EarnIttegralUtils.upDailyTip(object : EarnIttegralUtils.Companion.OnEarnIttegralState {
            override fun OnEarnIttegralSucess() {
                // 去刷新奖牌
                MedalUtils.upMedalTip(mActivity)
            }
        })
        RcordUtils.tipLookRcord()
    }

    /**
     * Moves the selection from `selectedPosition` to `position` and loads that day's tip. Cells
     * are swapped for copies because isSelected is changed through copy(). Both positions must
     * hold Day cells; CalendarAdapter only calls this for Day cells with a marker.
     */
    override fun onDayClicked(position: Int) {
        // Deselect the previously selected day
        val previousDay = days[selectedPosition] as CalendarDay.Day
        days[selectedPosition] = previousDay.copy(isSelected = false)
        // Each changed cell is redrawn on its own instead of refreshing the whole grid.
        _calendar.adapter?.notifyItemChanged(selectedPosition)

        // Select the new day
        selectedPosition = position
        val newDay = days[position] as CalendarDay.Day
        days[position] = newDay.copy(isSelected = true)
        _calendar.adapter?.notifyItemChanged(selectedPosition)

        val day: Int = (days[selectedPosition] as CalendarDay.Day).dayNumber
        lifecycleScope.launch {
            val date = year.toString() + String.format("%02d", month) + String.format("%02d", day)
            fetchData(date)
        }
    }

    /**
     * Seven fixed, Sunday-first weekday labels that line up with the Sunday-first columns built by
     * _initDaysInMonth.
     */
    class WeekHeaderAdapter : RecyclerView.Adapter<WeekHeaderAdapter.WeekHeaderViewHolder>() {

        private val weekDays = listOf("日", "一", "二", "三", "四", "五", "六")

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekHeaderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(ResourceIdsPrimary.item_week_header, parent, false)
            return WeekHeaderViewHolder(view)
        }

        override fun onBindViewHolder(holder: WeekHeaderViewHolder, position: Int) {
            holder.bind(weekDays[position])
        }

        override fun getItemCount(): Int = weekDays.size

        class WeekHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _week: TextView = itemView.findViewById<TextView>(ViewIds.week_text)

            fun bind(weekDay: String) {
                _week.text = weekDay
            }
        }
    }

    /**
     * Reads `days` straight from the activity through a weak reference, so the adapter does not
     * keep the activity alive; once the activity is gone it reports 0 items and binds nothing.
     */
    class CalendarAdapter(activity: DailyTipActivity) : RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>() {

        private val targetRef: WeakReference<DailyTipActivity> = WeakReference(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(ResourceIdsPrimary.item_calendar_day, parent, false)
            return CalendarViewHolder(view)
        }

        override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
            val target = targetRef.get() ?: run {
                return // 如果 Activity 已被回收，直接返回
            }
            holder.bind(target.days[position])
            // The listener captures `position` at bind time and re-reads the cell when tapped, so
            // it sees any marker set after binding.
            holder.itemView.setOnClickListener {
                val day = target.days[position]

                if(day is CalendarDay.Empty) {
                    return@setOnClickListener
                }

                day as CalendarDay.Day
                // Only days that carry a sign-in marker can be opened; others show the "not signed
                // in that day" toast.
                if (day.hasMarker) {
                    target.onDayClicked(position)
                } else {
                    ToastUtil.show("当天未签到，无法查看哦")
                }
            }
        }

        override fun getItemCount(): Int {
            val target = targetRef.get() ?: run {
                return 0 // 如果 Activity 已被回收，直接返回
            }

            return target.days.size
        }

        class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _day: TextView = itemView.findViewById<TextView>(ViewIds.day_text)
            private val _day_marker: View = itemView.findViewById<View>(ViewIds.day_marker)

            /**
             * Today's cell shows "今" instead of its number. Background resource 0 removes the
             * selected background. INVISIBLE keeps the marker's space, so cell sizes stay the
             * same.
             */
            fun bind(day: CalendarDay) {
                when (day) {
                    is CalendarDay.Empty -> {
                        _day.text = ""
                    }
                    is CalendarDay.Day -> {
                        _day.text = if (day.isToday) "今" else day.dayNumber.toString()
                        _day.setBackgroundResource(if (day.isSelected) ResourceIdsGroup3.selected_day_background else 0)
                        _day_marker.visibility = if (day.hasMarker) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * A calendar cell is either a padding Empty or a Day. Day fields are vars because
     * fetchSignedInDaysData sets hasMarker in place, while onDayClicked replaces cells with
     * copies.
     */
    sealed class CalendarDay {
        data class Day(var dayNumber: Int, val isToday: Boolean = false, var hasMarker: Boolean = false, var isSelected: Boolean = false, var position: Int) : CalendarDay()
        data object Empty : CalendarDay()
    }
}
