/*
 * Robolectric test that a reminder clock saved through BLLUsrClock is stored, enabled and armed as
 * an alarm, and that the alarm's intent, delivered to AlarmReceiver, posts one notification on a
 * channel that exists.
 */
package com.torvinia.health.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.receiver.AlarmReceiver;
import com.torvinia.health.ui.clock.util.RemindAlarmUtil;
import com.torvinia.health.util.SysConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BLLUsrClockTest {

	@Test
	public void savedClockIsArmedAndShowsWhenItRings() {
		Context context = RuntimeEnvironment.getApplication();
		new SysConfig(context).setToken("token-7");
		BLLUsrClock bll = new BLLUsrClock(context);

		assertTrue(bll.save(7, ",1,2,3,4,5,6,7", "喝水", "08:30"));

		List<UsrClock> clocks = bll.getUsrClock(7);
		assertEquals(1, clocks.size());
		UsrClock clock = clocks.get(0);
		assertEquals("1,2,3,4,5,6,7", clock.getType());
		assertEquals(1, clock.getEnable());

		ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull(alarm);
		// The "08:30" time passed to save must give the same trigger as RemindAlarmUtil.nextMillis
		// with hour 8 and minute 30.
		assertEquals(RemindAlarmUtil.nextMillis(8, 30), alarm.getTriggerAtMs());
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
		// The pending intent carries the saved row's id under "alarm_id", which links the ringing
		// alarm back to its clock.
		assertEquals(clock.getId(), intent.getIntExtra("alarm_id", -1));

		// the alarm goes off: the reminder is shown in the status bar
		new AlarmReceiver().onReceive(context, intent);
		NotificationManager notifications = context.getSystemService(NotificationManager.class);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		// Android 8 and later drop a notification whose channel does not exist
		String channel = shadowOf(notifications).getAllNotifications().get(0).getChannelId();
		assertTrue(channel != null && notifications.getNotificationChannel(channel) != null);
	}
}
