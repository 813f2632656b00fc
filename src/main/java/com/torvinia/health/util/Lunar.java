/*
 * Converts a Gregorian Calendar into a lunar year, month, day and leap flag through ICU's
 * ChineseCalendar. The conversion happens once, in the constructor. cyclical() and
 * getChinaDayString then turn those numbers into the stem-branch year name and the written day.
 */
package com.torvinia.health.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 农历日期：由公历日期算出农历的年、月、日（用系统的中国历法）。
 */
public class Lunar {

	private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
	private static final String[] DAY_ONES = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

	/** 农历年（如 2024）、月（1-12，闰月同其所闰之月）、日（1-30） */
	public int year;
	public int month;
	public int day;
	public boolean leap;

	public Lunar(Calendar cal) {
		ChineseCalendar chinese = new ChineseCalendar(cal.getTime());
		// ChineseCalendar 的纪年从公元前 2637 年起算
		year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
		// ICU counts MONTH from 0, so 1 is added here. A leap month keeps its base month's number,
		// and only leap tells the two apart.
		month = chinese.get(ChineseCalendar.MONTH) + 1;
		day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
		leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	/** 农历年的干支，如 2024 年为“甲辰” */
	public String cyclical() {
		// Adding 60 before the second modulo keeps num in 0..59 even for years before 4. For 2024,
		// num = 2020 % 60 = 40, which selects GAN[0] and ZHI[4].
		int num = ((year - 4) % 60 + 60) % 60;
		return GAN[num % 10] + ZHI[num % 12];
	}

	/** 农历日的写法：初一……初十、十一……二十、廿一……三十 */
	public static String getChinaDayString(int day) {
		// Days 10 and 20 need their own case because the general formula would give DAY_TENS[1] +
		// DAY_ONES[9] and DAY_TENS[2] + DAY_ONES[9].
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		// For day 15 this gives DAY_TENS[1] + DAY_ONES[4], and for day 21 it gives DAY_TENS[2] +
		// DAY_ONES[0]. The day is expected to lie in 1..30.
		return DAY_TENS[day / 10] + DAY_ONES[(day - 1) % 10];
	}
}
