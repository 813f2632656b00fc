package com.torvinia.health.news.v6.util.calendar

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Converts the reminder times the screens build ("yyyy-MM-dd HH:mm:ss", local time) for the
 * device calendar.
 */
class CalendarUtils {
    companion object {
        private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

        /**
         * Epoch milliseconds of the given local time, or 0 when it can't be read.
         */
        @JvmStatic
        fun convertToMillis(time: String?): Long {
            if (time.isNullOrEmpty()) return 0
            return try {
                val format = SimpleDateFormat(PATTERN, Locale.getDefault())
                format.isLenient = false
                format.parse(time)?.time ?: 0
            } catch (e: ParseException) {
                0
            }
        }
    }
}
