package datetime

import java.util.Calendar

/**
 * A date and time, month 1 to 12, used as the bounds of a DateTimePickerDialog.
 */
class DateTimeValue(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val second: Int
) {
    /** Milliseconds since the epoch, in the device's time zone. */
    fun toTimeInMillis(): Long = Calendar.getInstance().apply {
        set(year, month - 1, day, hour, minute, second)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    companion object {
        private fun of(calendar: Calendar) = DateTimeValue(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)
        )

        @JvmStatic
        fun now(): DateTimeValue = of(Calendar.getInstance())

        /** Now, the given number of years ahead. */
        @JvmStatic
        fun yearsLater(years: Int): DateTimeValue = of(Calendar.getInstance().apply { add(Calendar.YEAR, years) })
    }
}
