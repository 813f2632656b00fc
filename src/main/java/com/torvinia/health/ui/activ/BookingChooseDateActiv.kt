/*
 * Shows a one-month booking calendar and a list of time slots for one item at one store, then
 * either submits a booking or sends the user to a questionnaire first. On creation the month grid
 * is built locally. Two coroutines then ask the server for per-day availability and for today's
 * slots, and their callbacks fill the shared days and dateTimeVOs lists and redraw the two
 * RecyclerViews on the main thread. Tapping a bookable day moves the highlight, clears the chosen
 * time and loads that day's slots; tapping a slot records its key. The confirm button checks the
 * ids, date and time, then opens the questionnaire or calls the booking API and routes on its
 * result code.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BookingApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.ResourceIdsGroup1
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.BOOKING_EVALUATE_BEFORE_BOOKING_VO
import com.torvinia.health.vo.BOOKING_TIME_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar

/**
 * Acts as its own day-click listener so the calendar adapter can hand a tapped cell back to
 * onDayClicked.
 */
class BookingChooseDateActiv : BaseActivity(), OnBookingChooseDateActivCalendarDayClickListener {

    /**
     * The ids and store name come from the launching intent in onCreate and stay empty strings
     * when an extra is missing; the confirm handler rejects empty ids.
     */
    var itemID = ""
    var userID = ""
    var areaID = ""
    private var areaName = ""

    lateinit var _calendar : RecyclerView
    lateinit var _booking_time : RecyclerView
    private lateinit var _area : TextView
    private lateinit var _confirm : TextView

    /**
     * Grid cells for the current month in display order: leading Empty cells, one Day per date,
     * then trailing Empty cells up to a multiple of seven. The calendar adapter and the
     * availability callback both read and change this list in place.
     */
    val days: MutableList<CalendarDay> = ArrayList()
    /**
     * Slots for the selected date, replaced as a whole by each fetchBookingDateTime result; the
     * time adapter keeps its checked flag on these objects.
     */
    var dateTimeVOs : List<BOOKING_TIME_VO> = ArrayList()

    /**
     * Index in days of the highlighted cell; _initDaysInMonth sets it to today's index and
     * onDayClicked moves it.
     */
    private var selectedPositionDate = -1
    private var selectedPositionTime = -1

    /**
     * Captured when the activity is created; Calendar.MONTH counts from zero, so 1 is added to get
     * the month number used in the date strings.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)
    private val month = Calendar.getInstance().get(Calendar.MONTH) + 1

    //已选择的日期
    var selectedDate = ""
    /**
     * Key of the chosen slot; cleared whenever the date changes or today turns out not bookable,
     * so a time never outlives its date.
     */
    var selectedTime = ""


    /**
     * Extra keys a caller uses to pass the item, user, store id and store name.
     */
    object IntentContent{
        const val ITEM_ID = "ITEM_ID"
        const val USER_ID = "USER_ID"
        const val AREA_ID = "AREA_ID"
        const val AREA_NAME = "AREA_NAME"
    }

    /**
     * One calendar cell: Empty pads the grid before the first and after the last date. markerType
     * is -1 for past or unknown days, 0 for no slots, 1 for bookable and 2 for fully booked;
     * position is the cell's index in days.
     */
    sealed class CalendarDay{
        data class Day(
            var year : Int, var month : Int, var day : Int,
            var date: String,// yyyy-MM-dd
            val isToday: Boolean = false,
            var markerType: Int = -1,
            var isSelected: Boolean = false,
            var position: Int): CalendarDay()
        data object Empty: CalendarDay()
    }


    //生成日历展示用的格子
    //先判断月份的第一天是星期几，第一天之前的文字置空
    private fun _initDaysInMonth() {
        // Moved to the first of the current month so DAY_OF_WEEK gives the weekday the month
        // starts on.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        var emptyCount = 0

        //Calendar.SUNDAY = 1 ...Calendar.FRIDAY = 6
        for (i in 1 until firstDayOfWeek) {
            // One blank cell per weekday before the first, because the grid starts on Sunday: a
            // month starting on Wednesday (DAY_OF_WEEK 4) gets 3 blanks, and its day 1 lands at
            // index 3.
            days.add(CalendarDay.Empty)
            emptyCount++
        }

        //将日期都添加到列表中,有数据后直接设置markType
        for (i in 1..maxDays) {
            // Today is both marked and preselected here; fetchBookingDate later decides whether it
            // stays the booking date.
            val isToday = i == today
            val isSelected = i == today
            // Zero-padded ISO form, so month 3 and day 2 end in "-03-02"; these strings are the
            // keys matched against the server's availability map and are parsed by LocalDate.
            val date = String.format("%04d-%02d-%02d",year,month,i)

            val d = CalendarDay.Day(
                year = year,
                month = month,
                day = i, date = date,
                isToday = isToday,
                markerType = -1,
                isSelected = isSelected,
                position = i + emptyCount - 1
            )
            days.add(d)
        }
        //补全为7的整数倍用于展示
        while (days.size % 7 != 0) {
            // With 3 blanks and 31 days the list holds 34 cells, so one blank is added to reach
            // 35, five full rows.
            days.add(CalendarDay.Empty)
        }

        // Always found, since today lies in the current month; onDayClicked relies on this index
        // to clear the first highlight.
        selectedPositionDate = days.indexOfFirst { it is CalendarDay.Day && it.isToday }
    }

    /**
     * Must run after the intent extras are read, since the store label uses areaName, and after
     * _initDaysInMonth, since the calendar adapter reads days.
     */
    private fun _initView(){
        _area = findViewById(ViewIds.area)
        _area.text = "已选门店: $areaName"

        val _weekRow = findViewById<RecyclerView>(ViewIds.week_row)
        _weekRow.layoutManager = GridLayoutManager(this,7)
        _weekRow.adapter = WeekHeaderAdapter()
        // The header shows only seven fixed labels, so layout passes are suppressed.
        _weekRow.suppressLayout(true)
        _weekRow.setItemViewCacheSize(30)

        _calendar = findViewById(ViewIds.calendar)
        _calendar.layoutManager = GridLayoutManager(this,7)
        _calendar.adapter = CalendarAdapter(this)
        _calendar.setItemViewCacheSize(30)


        _booking_time = findViewById(ViewIds.booking_time)
        _booking_time.layoutManager = LinearLayoutManager(this)
        _booking_time.adapter = BookingTimeAdapter(this)
        _booking_time.addItemDecoration(DividerVerticalItemDecoration(mContext))
        _booking_time.setItemViewCacheSize(30)

        val bottom = findViewById<LinearLayout>(ViewIds.bottom_layout)
        paddingNavigation(bottom)

        _confirm = findViewById(ViewIds.confirm)
        marginNavigation(_confirm)

        // Checks run in order, and the first missing value shows its message and stops; only with
        // all five present does the questionnaire lookup start.
        _confirm.setOnClickListener {
            if(userID.isEmpty()){
                ToastUtil.show("用户信息错误，请退出重新选择或反馈客服")
                return@setOnClickListener
            }
            if(itemID.isEmpty()){
                ToastUtil.show("检测项目错误，请退出重新选择或反馈客服")
                return@setOnClickListener
            }
            if(areaID.isEmpty()){
                ToastUtil.show("检测地点错误，请退出重新选择或反馈客服")
                return@setOnClickListener
            }
            if(selectedDate.isEmpty()){
                ToastUtil.show("当前日期不可用，请重新选择")
                return@setOnClickListener
            }
            if(selectedTime.isEmpty()){
                ToastUtil.show("请选择预约时间")
                return@setOnClickListener
            }

            // Looks up questionnaire items for the user before booking; a non-empty list diverts
            // to the questionnaire instead of saving the booking here.
            BookingApi.getTizhiQuestions(userID,object : ApiClient.ResultCallback{
                override fun onError(t: Throwable) {
                    ToastUtil.show("请稍后重试或联系客服")
                }

                override fun onSuccess(result: String) {
                    val list = JsonParseUtil.parseBookingEvaluateBeforeBooking(result)
                    //之前有问卷测评，先进入问卷测评
                    if(!CommonUtil2.isEmpty2(list)){
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("为节省您的检测时间，请您先完成一份测评问卷！")
                            // The 2000 ms delay lets the toast be read before the questionnaire
                            // screen opens; the list is copied into an ArrayList because the
                            // parcelable list extra takes one.
                            val h = Handler(Looper.getMainLooper())
                            h.postDelayed(
                                {
                                    val intent = Intent(mContext, ExaminationActiv::class.java)
                                    intent.putExtra("FROM", "BookingChooseDateActiv")
                                    intent.putExtra(ExaminationActiv.IntentContent.USER_ID,userID)
                                    val al = ArrayList<BOOKING_EVALUATE_BEFORE_BOOKING_VO>(list)
                                    intent.putParcelableArrayListExtra(ExaminationActiv.IntentContent.BOOKING_QUESTIONS, al)
                                    startActivity(intent)
                                },
                                2000 // 延迟时间，单位：毫秒
                            )
                        }

                    }else{// 之前没有问卷则直接提交预约
                        BookingApi.saveBooking(userID, itemID, areaID, selectedDate, selectedTime, object : ApiClient.ResultCallback{
                            override fun onError(t: Throwable) {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    ToastUtil.show("请稍后重试或联系客服")
                                }
                            }

                            override fun onSuccess(result: String) {
                                // The parsed result code is compared with result-code strings from
                                // resources; a code that matches none of the three gets the
                                // generic retry message.
                                val res = JsonParseUtil.parseNormal(result)
                                lifecycleScope.launch(Dispatchers.Main) {
                                    if(res == resources.getString(ResourceIdsSecondary.code_already_booked)){
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            ToastUtil.show("用户已经预约过此项目，请勿重复预约")
                                        }
                                    }
                                    else if(res == resources.getString(ResourceIdsSecondary.code_time_full)){
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            ToastUtil.show("该时间段已经约满，请选择其他时间段")
                                        }
                                    }
                                    else if(res == resources.getString(ResourceIdsSecondary.code_booking_success)){
                                        val intent = Intent(mContext,BookingIntroActiv::class.java)
                                        // CLEAR_TOP with SINGLE_TOP brings an existing
                                        // BookingIntroActiv to the top and removes the activities
                                        // above it; the success screen is then opened over it and
                                        // this screen finishes.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        startActivity(intent)
                                        val intent2 = Intent(mContext,BookingSuccessActiv::class.java)
                                        startActivity(intent2)
                                        finish()
                                    }
                                    else{
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            ToastUtil.show("请稍后重试或联系客服")
                                        }
                                    }
                                }
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * Sends today's date in yyyy-M-d form, without zero padding, and turns the returned
     * date-to-status pairs into a markerType on each matching Day.
     */
    private suspend fun fetchBookingDate() {
        withContext(Dispatchers.IO){
            BookingApi.getBookingItemDates(itemID, areaID, LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-M-d")),
                object :ApiClient.ResultCallback{
                    override fun onError(t: Throwable) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("请稍后重试或联系客服")
                        }
                    }

                    override fun onSuccess(result: String) {
                        val list = JsonParseUtil.parseKvList(result)
                        // An empty result leaves every marker at -1, so each tap only shows the
                        // past-date message.
                        if(CommonUtil2.isEmpty2(list)){
                            return
                        }
                        // Keys are compared directly with Day.date, so they must be yyyy-MM-dd
                        // strings; a duplicate key keeps its last value.
                        val map = list.associate {
                            it.key to it.value
                        }
                        val today = LocalDate.now()
                        for(day in days){
                            if(day is CalendarDay.Day){
                                // Past dates are forced to -1 whatever the server says.
                                if(LocalDate.parse(day.date).isBefore(today)){
                                    day.markerType = -1
                                    continue
                                }
                            }
                            // Status "-1" becomes 0 (no slots), "100" becomes 1 (bookable) and "0"
                            // becomes 2 (fully booked); any other or absent status leaves the
                            // marker as it was.
                            if((day is CalendarDay.Day) && map[day.date] == "-1"){
                                day.markerType = 0
                            }else if((day is CalendarDay.Day) && map[day.date] == "100"){
                                day.markerType = 1
                            }else if((day is CalendarDay.Day) && map[day.date] == "0"){//已约满
                                day.markerType = 2
                            }
                        }
                        // Today stays selected only when it is bookable. Otherwise the date and any
                        // chosen time are dropped.
                        val todayDay = days.firstOrNull { it is CalendarDay.Day && it.isToday } as? CalendarDay.Day
                        if(todayDay?.markerType == 1){
                            // LocalDate.toString gives yyyy-MM-dd, the same form as Day.date.
                            selectedDate = today.toString()
                        }else{
                            selectedDate = ""
                            selectedTime = ""
                        }
                        // The redraw is posted to the main thread because views may only be
                        // touched there.
                        lifecycleScope.launch(Dispatchers.Main){
                            _calendar.adapter?.notifyDataSetChanged()
                        }
                    }
                })
        }
    }

    /**
     * Loads the slots for a yyyy-MM-dd date; an empty result hides the list, otherwise the list is
     * shown and redrawn.
     */
    private suspend fun fetchBookingDateTime(date : String) {
        withContext(Dispatchers.IO){
            BookingApi.getBookingItemDateTimes(itemID, areaID, date,
                object :ApiClient.ResultCallback{
                    override fun onError(t: Throwable) {
                    }

                    override fun onSuccess(result: String) {
                        // The time adapter reads this field directly, so the new list takes effect
                        // on the redraw below.
                        dateTimeVOs = JsonParseUtil.parseBookingDateTime(result)
                        lifecycleScope.launch(Dispatchers.Main){
                            if(CommonUtil2.isEmpty2(dateTimeVOs)){
                                _booking_time.visibility = View.GONE
                            }else{
                                _booking_time.visibility = View.VISIBLE
                                _booking_time.adapter?.notifyDataSetChanged()
                            }

                        }
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_booking_choose_date)
        itemID = intent.getStringExtra(IntentContent.ITEM_ID) ?: ""
        userID = intent.getStringExtra(IntentContent.USER_ID) ?: ""
        areaID = intent.getStringExtra(IntentContent.AREA_ID) ?: ""
        areaName = intent.getStringExtra(IntentContent.AREA_NAME) ?: ""

        showToolBar("选择时间")
        showBackBtn()

        _initDaysInMonth()
        _initView()

        // Day availability and today's slots are fetched in two separate coroutines, so either may
        // finish first.
        lifecycleScope.launch {
            fetchBookingDate()
        }
        lifecycleScope.launch {
            fetchBookingDateTime(LocalDate.now().toString())
        }
    }


    /**
     * Labels run from Sunday to Saturday to line up with the Sunday-first blanks in
     * _initDaysInMonth.
     */
    class WeekHeaderAdapter : RecyclerView.Adapter<WeekHeaderAdapter.WeekHeaderViewHolder>() {

        private val weekDays : List<String> = listOf("日","一","二","三","四","五","六")

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): WeekHeaderViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.item_week_header, parent, false)
            return WeekHeaderViewHolder(view)
        }

        override fun onBindViewHolder(holder: WeekHeaderViewHolder, position: Int
        ) {
            val weekDay = weekDays[position]
            holder.bind(weekDay)
        }

        override fun getItemCount(): Int {
            return weekDays.size
        }

        class WeekHeaderViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

            private var _week : TextView = itemView.findViewById(ViewIds.week)

            fun bind(weekDay : String){
                _week.text = weekDay
            }

        }

    }

    /**
     * Holds the activity weakly; once it is gone, the grid reports no cells and binds nothing.
     */
    class CalendarAdapter(activity: BookingChooseDateActiv) :
        RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>() {

        private val targetRef = WeakReference(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
        ): CalendarViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(ResourceIdsPrimary.item_calendar_day, parent, false)
            return CalendarViewHolder(view)
        }

        override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
            val target = targetRef.get() ?: return

            holder.bind(target.days[position])

            // The listener captures the bind-time position, which stays valid because days keeps
            // its size once built.
            holder.itemView.setOnClickListener {
                if (target.days[position] is CalendarDay.Empty) {
                    return@setOnClickListener
                }
                val day = target.days[position]
                // Only markerType 1 changes the selection; every other type shows why the day
                // cannot be booked.
                if((day is CalendarDay.Day) && day.markerType == 0){
                    ToastUtil.show("没有可预约时间段，请选择其他日期")
                    return@setOnClickListener
                }else if((day is CalendarDay.Day) && day.markerType == 1){
                    // onDayClicked moves the highlight and loads the slots; the selected time is
                    // then reset because it belonged to the previous date.
                    target.onDayClicked(position,day.date)
                    target.selectedDate = day.date
                    //点击都要重置
                    target.selectedTime = ""
                    return@setOnClickListener
                }else if((day is CalendarDay.Day) && day.markerType == 2){
                    ToastUtil.show("当天已约满，请选择其他日期")
                    return@setOnClickListener
                }
                else if ((day is CalendarDay.Day) && day.markerType == -1){
                    ToastUtil.show("历史日期，无法预约哦")
                    return@setOnClickListener
                }

            }
        }

        override fun getItemCount(): Int {
            val target = targetRef.get() ?: return 0
            return target.days.size
        }

        class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val _day: TextView = itemView.findViewById(ViewIds.day)
            private val _day_marker: TextView = itemView.findViewById(ViewIds.day_marker)

            fun bind(day: CalendarDay) {
                // A reused cell may still show another day's marker.
                _day_marker.visibility = View.INVISIBLE
                if (day is CalendarDay.Empty) {
                    _day.text = ""
                } else if (day is CalendarDay.Day) {
                    if(day.isToday){
                        _day.text = "今"
                    }else{
                        _day.text = day.day.toString()
                    }
                    // The selection shows as the cell background; 0 removes the background on an
                    // unselected day.
                    _day.setBackgroundResource(if(day.isSelected) ResourceIdsGroup3.bg_day_selected else 0)
                    // Type -1 matches no branch, so past and unknown days keep the marker hidden.
                    when(day.markerType){
                        0 ->{
                            _day_marker.apply {
                                visibility = View.VISIBLE
                                _day_marker.text = "不可约"
                                setTextColor(itemView.context.getColor(ResourceIdsGroup1.marker_unavailable))
                            }
                            return
                        }
                        1->{
                            _day_marker.apply {
                                visibility = View.VISIBLE
                                _day_marker.text = "可预约"
                                setTextColor(itemView.context.getColor(ResourceIdsGroup1.marker_available))
                            }
                            return
                        }
                        2 ->{
                            _day_marker.apply {
                                visibility = View.VISIBLE
                                _day_marker.text= "已约满"
                                setTextColor(itemView.context.getColor(ResourceIdsGroup1.marker_unavailable))
                            }
                            return
                        }
                    }
                }
            }

        }

    }

    /**
     * Replaces the old and new Day entries with copies that differ only in isSelected, redraws
     * just those two cells, then loads the new date's slots. The parameter shadows the field, so
     * this. reads the old index.
     */
    override fun onDayClicked(selectedPositionDate: Int, date: String) {
        //清除上一个选中，设置当前选中
        days[this.selectedPositionDate] = (days[this.selectedPositionDate] as CalendarDay.Day).copy(isSelected = false)
        _calendar.adapter?.notifyItemChanged(this.selectedPositionDate)

        this.selectedPositionDate = selectedPositionDate
        days[selectedPositionDate] = (days[selectedPositionDate] as CalendarDay.Day).copy(isSelected = true)
        _calendar.adapter?.notifyItemChanged(this.selectedPositionDate)

        lifecycleScope.launch {
            fetchBookingDateTime(date)
        }

    }

    /**
     * Holds the activity weakly, like CalendarAdapter, and reads its dateTimeVOs on each bind.
     */
    class BookingTimeAdapter(activity: BookingChooseDateActiv) :
        RecyclerView.Adapter<BookingTimeAdapter.BookingTimeViewHolder>(){

        private val targetRef = WeakReference<BookingChooseDateActiv>(activity)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BookingTimeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(ResourceIdsPrimary.item_booking_time, parent, false)
            return BookingTimeViewHolder(view)
        }

        override fun onBindViewHolder(holder: BookingTimeViewHolder, position: Int) {
            val target = targetRef.get() ?: return
            holder.bind(target.dateTimeVOs[position])

            // The checked flag lives on the slot object, so the highlight survives rebinding and
            // recycling.
            if(target.dateTimeVOs[position].isChecked){
                holder.itemView.setBackgroundResource(ResourceIdsGroup3.bg_time_checked)
            }else{
                holder.itemView.setBackgroundResource(ResourceIdsGroup3.bg_time_unchecked)
            }

            holder.itemView.setOnClickListener {
                // Only one slot stays checked: all flags are cleared, the tapped one is set, its
                // key is stored as selectedTime and the whole list is redrawn.
                for(item in target.dateTimeVOs){
                    item.isChecked = false
                }
                target.dateTimeVOs[position].isChecked = true
                target.selectedTime = target.dateTimeVOs[position].key
                target._booking_time.adapter?.notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            val target = targetRef.get() ?: return 0
            return target.dateTimeVOs.size
        }

        class BookingTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val _time : TextView = itemView.findViewById(ViewIds.time)
            /**
             * Taken at creation, before any bind changes it, so full slots can restore the
             * layout's own text color on a recycled row.
             */
            private val _timeDefaultColors = _time.textColors

            fun bind(vo : BOOKING_TIME_VO) {
                // A value of "0" marks a full slot; any other value is shown as available.
                if(vo.value == "0"){
                    _time.text = vo.key + " 已约满"
                    _time.setTextColor(_timeDefaultColors)
                }else{
                    _time.text = vo.key + " 可预约"
                    _time.setTextColor(itemView.context.getColor(ResourceIdsGroup1.time_available))
                }
            }

        }

    }


}
