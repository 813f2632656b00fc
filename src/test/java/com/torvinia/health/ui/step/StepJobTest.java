/*
 * Signs in, records 6500 steps for today both in SysConfig and through
 * PedometerUtil.refurbishSteps, then opens StepActivity. It expects one ranking row showing that
 * count and a visible history section. It then opens the target picker dialog, scrolls its wheel
 * three rows down, and ends the gesture with a touch-up. Finally it confirms and checks both the
 * success toast and the target kept under config_steps_target.
 */
package com.torvinia.health.ui.step;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.front.util.PedometerUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Old program, job group 29: today's steps uploaded and ranked, and a new step target. */
@RunWith(RobolectricTestRunner.class)
public class StepJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void countedStepsAreRankedAndANewTargetIsSaved() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(new LoginNET(app).login(Backend.PHONE, Backend.PASSWORD));
        SysConfig config = SysConfig.getConfig(app);
        config.setSteps(DateUtil.getToday(), "6500"); // what the step counter service records
        // The same count is also passed through PedometerUtil along with the current time, so the
        // ranking has today's figure to show.
        PedometerUtil.refurbishSteps(app, 6500, new Date());

        StepActivity steps = Robolectric.buildActivity(StepActivity.class).setup().get();
        LinearLayout ranking = steps.findViewById(R.id.l_list);
        // The ranking row only appears after the screen's request returns.
        Backend.waitFor(() -> ranking.getChildCount() == 1);
        assertEquals("6500", ((TextView) ranking.getChildAt(0).findViewById(R.id.tv_step)).getText().toString());
        assertEquals(1, ((ViewGroup) ranking.getChildAt(0)).getChildCount()); // one row, no empty copy beside it
        assertEquals(View.VISIBLE, steps.findViewById(R.id.l_history).getVisibility());

        steps.findViewById(R.id.r_target).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ViewGroup list = wheel.findViewById(R.id.wheel_view_wv);
        // The wheel must be laid out before its row height is read. Without this pause, the height
        // could be 0 and the scroll would not move.
        Backend.settle(100);
        // The row height is taken from the first item inside the wheel's first child and is the
        // unit for the scroll below.
        int row = ((ViewGroup) list.getChildAt(0)).getChildAt(0).getHeight();
        list.scrollTo(0, 3 * row); // 5000 6000 7000 [8000]
        long now = SystemClock.uptimeMillis();
        // Scrolling alone sends no touch, so one ACTION_UP, with equal down and event times at (0,
        // 0), is fed to the wheel to end the gesture at the scrolled position.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // This gives the wheel time to settle on the row before confirming.
        Backend.settle(500);
        wheel.findViewById(R.id.tv_sure).performClick();
        Backend.waitFor(() -> "走路目标设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The confirmed target is kept in SysConfig as the string "8000".
        assertEquals("8000", config.getCustomConfig("config_steps_target", ""));
    }
}
