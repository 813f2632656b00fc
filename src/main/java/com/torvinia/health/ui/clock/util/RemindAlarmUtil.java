/*
 * Schedules clock reminders with AlarmManager as broadcasts to AlarmReceiver. freshenRemind
 * reloads the config and runs ReRemind, which reads the current user's clocks and calls
 * setLoopNotice for each enabled clock whose time splits into hour and minute. setLoopNotice gets
 * the next trigger time from nextMillis and hands it to setAlarm. Each PendingIntent uses the
 * clock id as its request code, so scheduling the same clock again replaces its earlier alarm.
 * addTimeMinite and reduceTimeMinite are standalone helpers for adding to or subtracting from an
 * hour and minute.
 */
package com.torvinia.health.ui.clock.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torvinia.health.bll.BLLUsrClock;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.receiver.AlarmReceiver;
import com.torvinia.health.ui.clock.base.ClockConstant.IntentType;
import com.torvinia.health.ui.clock.base.ClockConstant.RemindType;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.Calendar;
import java.util.List;

public class RemindAlarmUtil {
	private final static String TAG = RemindAlarmUtil.class.getSimpleName();
	/**
	 * The shared instance is created on the first instance() call and keeps that call's context.
	 * The public constructor can still create separate objects, and all of them share the static
	 * sysConfig.
	 */
	private static RemindAlarmUtil remindAlarm = null;
	private Context context = null;
	private static SysConfig sysConfig = null;

	public RemindAlarmUtil(Context context) {
		this.context = context;
	}

	public static RemindAlarmUtil instance(Context context) {
		if (remindAlarm == null) {
			remindAlarm = new RemindAlarmUtil(context);
			sysConfig = SysConfig.getConfig(context);
		}

		return remindAlarm;
	}

	/**
	 * The config is reloaded first, so ReRemind looks up the clocks of the user who is current
	 * now.
	 */
	public void freshenRemind() {
		sysConfig = SysConfig.getConfig(context);
		ReRemind();
	}

	public void freshenSuitRemind() {

	}

	/**
	 * 重新设置当前用户所有启用的提醒：开机后闹钟已清空，按周提醒响过一次后也要设下一次。
	 */
	private void ReRemind() {
		List<UsrClock> clocks = new BLLUsrClock(context).getUsrClock(sysConfig.getUserID_());
		for (UsrClock clock : clocks) {
			// "7:30" gives ["7", "30"] and parts after the second are ignored. A null time gives
			// an empty array, which the length check below skips.
			String[] split = clock.getClock_time() == null ? new String[0] : clock.getClock_time().split(":");
			if (clock.getEnable() == 0 || split.length < 2) {
				continue;
			}
			// The clock id becomes the alarm's request code and its ALARM_ID extra.
			setLoopNotice(DoNumberUtil.intNullDowith(split[0]), DoNumberUtil.intNullDowith(split[1]),
					DoNumberUtil.intNullDowith(clock.getId()), clock.getType(), clock.getTitle());
		}
	}

	public void setAlarm(int id, long startTime, String remindWeekType, String textTitle) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(IntentType.REMIND_TYPE, RemindType.SYS);
		intent.putExtra(IntentType.ALARM_ID, id);
		intent.putExtra(IntentType.TITLE_TIME, textTitle);
		intent.putExtra(IntentType.REMIND_WEEK, remindWeekType);

		// Because the request code is the clock id and FLAG_UPDATE_CURRENT is set, a matching
		// PendingIntent is reused with the new extras, and AlarmManager replaces that
		// PendingIntent's earlier alarm. FLAG_IMMUTABLE is required on recent Android versions.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		LogUtil.e("remindWeekType",remindWeekType);
		LogUtil.e("content",textTitle);
		// A blank week type means a daily reminder, which repeats every ONE_DAY from startTime.
		// Both SDK branches make the same call.
		if(BaseUtil.isSpace(remindWeekType)){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				//每天定时提醒
				am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, DateUtil.ONE_DAY, pendingIntent);
			}else {
				am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, DateUtil.ONE_DAY, pendingIntent);
			}
		}else{
			//每周定时提醒
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				// A weekly reminder is set to fire only once; nothing in this method sets the
				// following occurrence.
				am.setExact(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
			}else {
				am.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
			}
		}
	}

	public void setLoopNotice(int hour, int minute, int activeType, String remindWeekType, String textTitle) {
		LogUtil.e("hour",hour);
		LogUtil.e("minute",minute);
		LogUtil.e("activeType",activeType);
		LogUtil.e("weekType",remindWeekType);
		LogUtil.e("content",textTitle);
		setAlarm(activeType, nextMillis(hour, minute), remindWeekType, textTitle);
	}

	/**
	 * Returns the next time the clock reads hour:minute. For example, at 14:00 a request for 9:30
	 * finds today's 9:30 already past, so it returns 9:30 tomorrow by adding ONE_DAY. Because
	 * seconds are zeroed, asking for the current minute after it has started also gives tomorrow.
	 */
	public static long nextMillis(int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		long currMillis = cal.getTimeInMillis();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long setMillis = cal.getTimeInMillis();

		long nextMillis;
		if (cal.getTimeInMillis() < currMillis) {
			nextMillis = setMillis + DateUtil.ONE_DAY;
		} else {
			nextMillis = setMillis;
		}
		return nextMillis;
	}

	/**
	 * 对时间加一定分钟，并且返回新的小时和分钟
	 */
	public static int[] addTimeMinite(int hour, int minite, int addMinite) {
		int[] times = new int[2];

		// Example: 23:50 plus 20 gives 70 minutes, so hourInc is 1, the minute is 10, and
		// (23+1)%24 gives the result 0:10. This holds for a non-negative addMinite.
		int newMinute = minite + addMinite;
		int hourInc = newMinute / 60;
		newMinute = newMinute % 60;
		int _hour = (hour + hourInc) % 24;

		times[0] = _hour;
		times[1] = newMinute;
		return times;
	}
	/**
	 * Subtracts addMinite minutes and borrows at most one hour, so the result is only in range
	 * when addMinite is no more than minite + 60. Example: 0:10 minus 20 gives -10, which becomes
	 * 50 with the hour 23, so 23:50.
	 */
	public static int[] reduceTimeMinite(int hour, int minite, int addMinite) {
		int[] times = new int[2];

		int newMinute = minite - addMinite;
		if(newMinute<0){
			newMinute = 60+newMinute;
			hour = hour-1;
			if(hour<0)
				hour = 23;
		}

		times[0] = hour;
		times[1] = newMinute;
		return times;
	}
}
