/*
 * Builds a dialog with a DatePicker above a 24-hour TimePicker. It is set up from the PickerLayout
 * that the caller fills through getPickerLayout before calling show. The range's start is both the
 * lower bound and the first value shown, and the current moment is used when no range was set; the
 * end only bounds the date. The title is rebuilt from both pickers on every change, and confirm
 * passes their values to the listener set by setOnPickedListener.
 */
package picker

import android.app.Activity
import android.app.AlertDialog
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import datetime.DateTimeValue

/**
 * A dialog to pick a date and a time of day within a range. Confirm hands the picked year, month
 * (1 to 12), day, hour, minute and second (always 0) to the listener.
 */
class DateTimePickerDialog(private val activity: Activity) {

    fun interface OnPickedListener {
        fun onPicked(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int)
    }

    /** What the dialog shows: the modes (-1 hides the date or the time), the range and the labels. */
    class PickerLayout {
        /**
         * Only -1 is tested for dateMode and timeMode; any other value shows the picker.
         */
        var dateMode = 0
            private set
        var timeMode = 0
            private set
        /**
         * Null until setRange is called; show then starts from the current moment and sets no date
         * bounds.
         */
        var start: DateTimeValue? = null
            private set
        var end: DateTimeValue? = null
            private set
        var dateLabels = arrayOf("-", "-", "")
            private set
        var timeLabels = arrayOf(":", ":", "")
            private set
        /**
         * When true, every date change sets the time back to 00:00.
         */
        var resetTimeOnDateChange = false
            private set

        fun setDateMode(mode: Int) {
            dateMode = mode
        }

        fun setTimeMode(mode: Int) {
            timeMode = mode
        }

        fun setRange(start: DateTimeValue, end: DateTimeValue) {
            this.start = start
            this.end = end
        }

        fun setDateLabel(year: String, month: String, day: String) {
            dateLabels = arrayOf(year, month, day)
        }

        fun setTimeLabel(hour: String, minute: String, second: String) {
            timeLabels = arrayOf(hour, minute, second)
        }

        /** dateReset has no effect here: the date is picked as one value. */
        fun setResetOptions(dateReset: Boolean, timeReset: Boolean) {
            resetTimeOnDateChange = timeReset
        }
    }

    /**
     * One layout per dialog, so settings made through getPickerLayout are what the next show
     * reads.
     */
    private val layout = PickerLayout()
    private var listener: OnPickedListener? = null

    fun getPickerLayout(): PickerLayout = layout

    fun setOnPickedListener(listener: OnPickedListener) {
        this.listener = listener
    }

    fun show() {
        val start = layout.start ?: DateTimeValue.now()
        val datePicker = DatePicker(activity).apply {
            calendarViewShown = false
            // minDate and maxDate are set only for bounds that exist, and before updateDate places
            // the first value.
            layout.start?.let { minDate = it.toTimeInMillis() }
            layout.end?.let { maxDate = it.toTimeInMillis() }
            // DatePicker months run 0 to 11 while DateTimeValue months run 1 to 12, hence the
            // minus one here and the plus one when reading back.
            updateDate(start.year, start.month - 1, start.day)
        }
        val timePicker = TimePicker(activity).apply {
            setIs24HourView(true)
            hour = start.hour
            minute = start.minute
        }
        val box = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // A hidden picker is still built, so confirm reports its starting value, for example
            // the start date when dateMode is -1.
            if (layout.dateMode != -1) addView(datePicker)
            if (layout.timeMode != -1) addView(timePicker)
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title(datePicker, timePicker))
            .setView(box)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                listener?.onPicked(
                    datePicker.year, datePicker.month + 1, datePicker.dayOfMonth,
                    timePicker.hour, timePicker.minute, 0
                )
            }
            .create()
        // These listeners are attached after create because they retitle the dialog object built
        // above.
        datePicker.setOnDateChangedListener { _, _, _, _ ->
            if (layout.resetTimeOnDateChange) {
                timePicker.hour = 0
                timePicker.minute = 0
            }
            dialog.setTitle(title(datePicker, timePicker))
        }
        timePicker.setOnTimeChangedListener { _, _, _ -> dialog.setTitle(title(datePicker, timePicker)) }
        dialog.show()
    }

    /** The picked value written with the labels, e.g. 2024年05月01日 09时30分. */
    private fun title(date: DatePicker, time: TimePicker): String {
        val d = layout.dateLabels
        val t = layout.timeLabels
        // With the default labels, 1 May 2024 gives 2024-05-01, since month + 1 turns DatePicker's
        // 4 into 05.
        val datePart = if (layout.dateMode != -1)
            "%04d%s%02d%s%02d%s".format(date.year, d[0], date.month + 1, d[1], date.dayOfMonth, d[2]) else ""
        val timePart = if (layout.timeMode != -1) " %02d%s%02d%s".format(time.hour, t[0], time.minute, t[1]) else ""
        return datePart + timePart
    }
}
