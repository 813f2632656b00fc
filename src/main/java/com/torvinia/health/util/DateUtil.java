/*
 * Formats, parses and shifts java.util.Date values in the default time zone, and names weekdays
 * and greetings in Chinese. Formatting and parsing build a new Locale.CHINA SimpleDateFormat on
 * each call. The today, yesterday and sync-start helpers are built from those and from dateAdd.
 * dateAdd and dateDiff share field() to turn the caller's type code into a Calendar field.
 */
package com.torvinia.health.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。dateAdd/dateDiff 的 type 取 Calendar 的字段值（1 年、2 月、10 小时、12 分、13 秒），
 * 只有 3 表示天。
 */
public class DateUtil {
	/** 一天的毫秒数 */
	public static final long ONE_DAY = 24L * 60 * 60 * 1000;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, because Calendar numbers Sunday as 1 and Saturday
	 * as 7.
	 */
	private static final String[] WEEKDAY = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	private static final String[] WEEKDAY2 = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	private static final String[] WEEK_INDEX = {"日", "一", "二", "三", "四", "五", "六"};

	public static String getFormatDate(String pattern, Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** 按 pattern 解析日期；为空或格式不符时返回 null */
	public static Date getDate(String pattern, String date) {
		if (BaseUtil.isSpace(date)) {
			return null;
		}
		try {
			// Surrounding whitespace is trimmed first. DateFormat.parse may stop before the end of
			// the text, so trailing characters after a matching prefix do not make it fail.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** 今天，yyyy-MM-dd */
	public static String getToday() {
		return getFormatDate("yyyy-MM-dd", new Date());
	}

	/** 昨天，yyyy-MM-dd */
	public static String getYesterday() {
		return getFormatDate("yyyy-MM-dd", getYesterdayDate());
	}

	/** 现在，yyyy-MM-dd HH:mm:ss */
	public static String getNow() {
		return getFormatDate("yyyy-MM-dd HH:mm:ss", new Date());
	}

	public static Date getCurrent() {
		return new Date();
	}

	/** 今天零点 */
	public static Date getTodayDate() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/** 昨天零点 */
	public static Date getYesterdayDate() {
		// Calendar.add on the day field keeps midnight as the wall-clock time, even across a
		// daylight-saving change.
		return dateAdd(3, -1, getTodayDate());
	}

	/** 同步的起始时间：尚未同步过时取它 */
	public static Date getStartDate() {
		return getDate("yyyy-MM-dd HH:mm:ss", "2000-01-01 00:00:00");
	}

	public static String getStartDateStr() {
		return getFormatDate("yyyy-MM-dd HH:mm:ss", getStartDate());
	}

	private static int field(int type) {
		// Type 3 would be Calendar.WEEK_OF_YEAR, so it is remapped to Calendar.DATE. Every other
		// code, including 5, passes through unchanged as the Calendar field itself.
		return type == 3 ? Calendar.DATE : type;
	}

	/** 日期加减：type 见类说明，value 可为负 */
	public static Date dateAdd(int type, int value, Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(field(type), value);
		return cal.getTime();
	}

	/**
	 * date2 - date1，以 type 为单位。天按日历日计（不看时分秒），年、月按日历计，其余按时间差取整。
	 */
	public static long dateDiff(int type, Date date1, Date date2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		switch (field(type)) {
			case Calendar.YEAR:
				return c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
			case Calendar.MONTH:
				// Months are counted on the calendar regardless of the day. From November (month
				// 10) to February of the next year gives 12 + 1 - 10 = 3.
				return (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12L + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
			case Calendar.DATE:
				// Each local calendar date is rebuilt as a UTC midnight, so neither the time of
				// day nor daylight-saving offsets can shift the count. From 23:59 on one day to
				// 00:01 the next gives 1.
				long d1 = Date.UTC(c1.get(Calendar.YEAR) - 1900, c1.get(Calendar.MONTH), c1.get(Calendar.DATE), 0, 0, 0);
				long d2 = Date.UTC(c2.get(Calendar.YEAR) - 1900, c2.get(Calendar.MONTH), c2.get(Calendar.DATE), 0, 0, 0);
				return (d2 - d1) / ONE_DAY;
			case Calendar.HOUR:
			case Calendar.HOUR_OF_DAY:
				// Elapsed-time units divide the millisecond difference, and long division
				// truncates toward zero. So 90 minutes is 1 hour, and minus 90 minutes is -1.
				return (date2.getTime() - date1.getTime()) / (60L * 60 * 1000);
			case Calendar.MINUTE:
				return (date2.getTime() - date1.getTime()) / (60L * 1000);
			case Calendar.SECOND:
				return (date2.getTime() - date1.getTime()) / 1000L;
			default:
				return date2.getTime() - date1.getTime();
		}
	}

	/** 星期几，如“星期一” */
	public static String getWeekday(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return WEEKDAY[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 星期几，如“周一” */
	public static String getWeekday2(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return WEEKDAY2[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** Date.getDay() 的 0（周日）~6 转成“日”“一”…“六” */
	public static String index2Week(int index) {
		// The double modulo maps negative or out-of-range indexes into 0 to 6. For example, -1
		// gives 六 and 8 gives 一.
		return WEEK_INDEX[((index % 7) + 7) % 7];
	}

	/** 按当前时段问候 */
	public static String getWelcome() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour < 6) {
			return "凌晨好，";
		} else if (hour < 12) {
			return "上午好，";
		} else if (hour < 14) {
			return "中午好，";
		} else if (hour < 18) {
			return "下午好，";
		}
		return "晚上好，";
	}

	/** 今天的只显示时分，今年的显示月日，其余显示年月日 */
	public static String getDateFormat(Date date) {
		if (date == null) {
			return "";
		}
		if (getFormatDate("yyyy-MM-dd", date).equals(getToday())) {
			return getFormatDate("HH:mm", date);
		}
		if (getFormatDate("yyyy", date).equals(getFormatDate("yyyy", new Date()))) {
			return getFormatDate("MM-dd HH:mm", date);
		}
		return getFormatDate("yyyy-MM-dd", date);
	}

	/** 周岁；生日为空时返回 0 */
	public static int getAge(Date birth) {
		if (birth == null) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar b = Calendar.getInstance();
		b.setTime(birth);
		int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		// Month times 100 plus day orders the days within a year. A value below the birthday's
		// means this year's birthday is still ahead. A 29 February birthday (129) therefore counts
		// from 1 March in common years.
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DATE) < b.get(Calendar.MONTH) * 100 + b.get(Calendar.DATE)) {
			age--;
		}
		return Math.max(age, 0);
	}
}
