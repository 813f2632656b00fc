package com.torvinia.health.ui;

import android.app.Dialog;
import android.view.View;

import com.torvinia.health.R;
import com.torvinia.health.net.JiankangkeNET;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Old program, job group 33 (a screen nothing opens): the daily-note sign-in with its coupon promotion. */
@RunWith(RobolectricTestRunner.class)
public class DailyNoteJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void openingSignsInMarksTodayAndHandsOutTheActivitysCoupon() {
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        DailyNoteActivity note = Robolectric.buildActivity(DailyNoteActivity.class).setup().get();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // signing in runs off the main thread
        assertEquals("签到成功~", ShadowToast.getTextOfLatestToast());
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(coupon instanceof com.torvinia.health.ui.dialog.DialogJiankangkeActivityCoupon && coupon.isShowing());

        Calendar now = Calendar.getInstance();
        int today = (now.get(Calendar.WEEK_OF_MONTH) - 1) * 7 + now.get(Calendar.DAY_OF_WEEK); // the cell's number in the layout
        View mark = note.findViewById(note.getResources().getIdentifier("ll_is_checked_" + today, "id", note.getPackageName()));
        Backend.waitFor(() -> mark.getVisibility() == View.VISIBLE);

        coupon.findViewById(R.id._close_icon).performClick();
        assertTrue(!coupon.isShowing());
        JiankangkeNET coupons = new JiankangkeNET(note); // the coupon is now the user's
        coupons.refreshCourseItemList(SysConfig.getConfig(note));
        assertEquals(1, coupons.getCourseItemList(SysConfig.getConfig(note)).size());
    }
}
