/*
 * Holds constants shared by the clock and reminder code: task codes, Intent extra keys, reminder
 * type codes and week-mode codes, each grouped in its own nested class.
 */
package com.torvinia.health.ui.clock.base;

public class ClockConstant {

	public static class Task{
		public final static int FRESHEN_ALARM = 0x2010;//刷新提醒
		public final static int FRESHEN_SUIT_ALARM = 0x2011;
		public final static int FRESHEN_REMIND_ALARM = 0x2012;
	}

	/**
	 * Keys for Intent extras; RemindAlarmUtil puts the reminder type, alarm id, title and week
	 * type under REMIND_TYPE, ALARM_ID, TITLE_TIME and REMIND_WEEK when it builds the alarm
	 * broadcast.
	 */
	public static class IntentType{
		public final static String REMIND_TYPE= "remind_type";
		public final static String ALARM_ID = "alarm_id";
		public final static String TITLE_TIME = "title_time";
		public final static String REMIND_WEEK = "remind_week";
		public final static String BAR_NOTICE_ID = "bar_notice_id";
		public final static String ALARM_FILE = "alarm_file";
		public final static String BTN_TYPE_STR = "btn_type_str";
		public final static String OTHER_TYPE_1 = "other_type_1";
		public final static String NOTICE     =  "notice";

		public final static String ACTIVE_TYPE = "active_type";
		public final static String NOTICE_TYPE = "notice_type";
		public final static String ALARM_TIME = "alarm_time";
		public final static String ALARM_CATE = "alarm_cate";
	}

	/**
	 * RemindAlarmUtil tags every alarm it schedules with SYS under the REMIND_TYPE key.
	 */
	public static class RemindType{
		public final static int USER= 0x10;
		public final static int SYS= 0x11;
		public final static int TOUCH_OFF = 0x21;
		public final static int ONLY = 0x19;
	}

	public static class RemindWeek{
		public final static int PEACE = 36001;
		public final static int WEEKEND = 36002; //周末
	}
}
