/*
 * Drives the reminder flow end to end under Robolectric. The list activity starts with no alarm
 * scheduled, and its add button queues an intent for the add screen. The add screen is then built
 * separately, because Robolectric records started activities instead of launching them. The add
 * screen is first submitted without a time to get the error toast, then given a time through the
 * picker fragment and two weekdays through the dialog, and submitted again. The list is paused and
 * resumed, after which its single row and a scheduled alarm are checked.
 */
package com.torvinia.health.ui.clock;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.util.BaseUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 13: a reminder added from the clock list is listed and armed with the alarm service. */
@RunWith(RobolectricTestRunner.class)
public class OldClockJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void addedReminderIsListedAndArmed() {
        OldSession.logIn();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ActivityController<ClockListActivity> list = Robolectric.buildActivity(ClockListActivity.class).setup();
        // Baseline: nothing is saved yet, so the alarm shadow has no pending alarm, and the final
        // assertNotNull shows that saving armed one.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        list.get().findViewById(R.id.tv_add).performClick();
        assertEquals(ClockAddActivity.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());

        ClockAddActivity add = Robolectric.buildActivity(ClockAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_title)).setText("喝水");
        add.findViewById(R.id.tv_add).performClick();
        assertEquals(add.getString(R.string.e_clock_time), ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.ly_time).performClick();
        Backend.settle(100);
        Object picker = add.getSupportFragmentManager().findFragmentByTag("hour_minute");
        ((android.view.View) ReflectionHelpers.getField(picker, "mSure")).performClick();
        String time = ((TextView) add.findViewById(R.id.tv_time)).getText().toString();
        add.findViewById(R.id.ly_type).performClick();
        Dialog week = ShadowDialog.getLatestDialog();
        week.findViewById(R.id.r_content1).performClick();
        week.findViewById(R.id.r_content3).performClick();
        week.findViewById(R.id.tv_sure).performClick();
        // Checking the first and third boxes must give the same label that BaseUtil.getWeek builds
        // from ",1,3".
        assertEquals(BaseUtil.getWeek(",1,3"), ((TextView) add.findViewById(R.id.tv_type)).getText().toString());
        add.findViewById(R.id.tv_add).performClick();
        assertEquals(true, add.isFinishing());

        // Pausing and resuming the list stands in for returning from the add screen before its
        // rows are inspected.
        list.pause().resume();
        ViewGroup clocks = list.get().findViewById(R.id.l_content);
        assertEquals(1, clocks.getChildCount());
        assertEquals("喝水", ((TextView) clocks.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(time, ((TextView) clocks.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
