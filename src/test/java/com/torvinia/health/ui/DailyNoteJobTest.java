/*
 * Runs the daily-note screen in Robolectric after a LoginNET login. The first test checks what
 * opening the screen does: a success toast, a DialogJiankangkeActivityCoupon showing, today's
 * calendar cell marked, and, once the dialog is closed, exactly one item in the list JiankangkeNET
 * refreshes. The second test taps share and checks the permission request the screen starts, with
 * the explanation panel visible and no refusal toast shown yet.
 */
package com.torvinia.health.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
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

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // Both conditions are needed: the latest dialog must be the coupon type and also still
        // showing.
        assertTrue(coupon instanceof com.torvinia.health.ui.dialog.DialogJiankangkeActivityCoupon && coupon.isShowing());

        Calendar now = Calendar.getInstance();
        // WEEK_OF_MONTH and DAY_OF_WEEK both start at 1, and Sunday is 1. For example, week 3 on
        // DAY_OF_WEEK 3 gives (3-1)*7+3 = 17, so the id looked up is ll_is_checked_17.
        int today = (now.get(Calendar.WEEK_OF_MONTH) - 1) * 7 + now.get(Calendar.DAY_OF_WEEK); // the cell's number in the layout
        // The id is looked up by name at run time because its number is only known once today's
        // cell index has been computed.
        View mark = note.findViewById(note.getResources().getIdentifier("ll_is_checked_" + today, "id", note.getPackageName()));
        // The mark is awaited rather than asserted at once, because it follows the sign-in that
        // runs off the main thread.
        Backend.waitFor(() -> mark.getVisibility() == View.VISIBLE);

        coupon.findViewById(R.id._close_icon).performClick();
        assertTrue(!coupon.isShowing());
        JiankangkeNET coupons = new JiankangkeNET(note); // the coupon is now the user's
        coupons.refreshCourseItemList(SysConfig.getConfig(note));
        // One item: the single coupon that this test's sign-in handed out.
        assertEquals(1, coupons.getCourseItemList(SysConfig.getConfig(note)).size());
    }

    @Test
    public void sharingAsksForBothStoragePermissionsAtOnceAndShowsNoRefusalBeforeTheAnswer() {
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        DailyNoteActivity note = Robolectric.buildActivity(DailyNoteActivity.class).setup().get();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // signed in
        note.findViewById(R.id.btn_share).performClick();
        // Robolectric records the permission prompt as an activity started for result. Its intent
        // carries the requested names in the platform's extra, which is read next.
        Intent ask = shadowOf(note).getNextStartedActivityForResult().intent; // the system's prompt
        // Order matters here: write comes before read, and both are asked in one request, not in
        // two prompts.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        // No refusal toast may appear, because the prompt has not been answered yet.
        assertTrue(!ShadowToast.showedToast("您拒绝了相关权限，请您去系统设置中开启相关权限"));
        assertEquals(View.VISIBLE, note.findViewById(R.id.cl_permission_info).getVisibility()); // why it asks, until the answer
    }
}
