/*
 * Drives the daily tip screen under Robolectric against the local server held by the Backend rule.
 * Opening the screen signs the user in for today. The first test then checks today's marker, the
 * toasts, the day's poster, the share dialog and the hand-off to the chat app. The cell helper
 * lays the calendar list out so its day cells exist before they are searched. The campaign test
 * changes the campaign window kept in HomeActiUtils' companion and restores it in finally, so
 * later tests in the same run see the old window.
 */
package com.torvinia.health.ui.activ;

import android.os.Bundle;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.ViewIds;
import com.torvinia.health.news.v6.ui.dialog.ShareJobTest;
import com.torvinia.health.news.v6.util.HomeActiUtils;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.dialog.ShareDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Calendar;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

/** Job 22: the daily tip calendar signs the user in, marks the day, shows its tip, and shares it. */
@RunWith(RobolectricTestRunner.class)
public class DailyTipJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    /** The calendar cell of the day of this month, laid out and bound as the list shows it. */
    private static View cell(RecyclerView calendar, int day) {
        // Measuring and laying out the list makes it create and bind the cells that fit. The area
        // is exactly 1080 px wide and at most 4000 px high, and only the cells that fit in it are
        // searched.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        calendar.layout(0, 0, 1080, 4000);
        // Today's cell shows 今 instead of its number. On the 15th, asking for day 15 looks for 今,
        // and asking for day 14 looks for "14".
        String label = day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH) ? "今" : String.valueOf(day);
        for (int i = 0; i < calendar.getChildCount(); i++) {
            View c = calendar.getChildAt(i);
            if (label.contentEquals(((TextView) c.findViewById(ViewIds.day_text)).getText())) return c;
        }
        // No laid-out cell carries the label, so the test fails and names the day.
        throw new AssertionError("no cell for day " + day);
    }

    @Test
    public void openingSignsInMarksTodayShowsItsTipAndSharesIt() {
        DailyTipActivity tip = Robolectric.buildActivity(DailyTipActivity.class).setup().get();
        RecyclerView calendar = tip.findViewById(ViewIds.calendar_list);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Today's marker turns visible once the sign-in has been handled, so the sign-in toast can
        // be read right after this wait.
        Backend.waitFor(() -> cell(calendar, today).findViewById(ViewIds.day_marker).getVisibility() == View.VISIBLE);
        assertEquals("今天签到成功~", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> tip.getImageViewUrl().endsWith(".png")); // the day's poster

        // a day without a sign-in can't be opened
        if (today > 1) {
            // This runs only after the 1st, because on the first of a month the calendar has no
            // earlier day to tap.
            cell(calendar, today - 1).performClick();
            assertEquals("当天未签到，无法查看哦", ShadowToast.getTextOfLatestToast());
        }

        tip.findViewById(ViewIds.share_button).performClick();
        // Gives the dialog fragment time to be added before it is looked up by its tag.
        Backend.settle(100);
        ShareDialog share = (ShareDialog) tip.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        assertNotNull(share);
        // The dialog must carry the same poster URL that the screen shows.
        assertEquals(tip.getImageViewUrl(), share.getImage());
        // The share tap is also reported to the server. The test waits until the server's events
        // table holds a row whose identifier is DPShareClick.
        Backend.waitFor(() -> backend.server.rows("events").stream().anyMatch(e -> "DPShareClick".equals(e.get("identifier").getAsString())));
        // sharing to a chat hands over to WeChat, which this device doesn't have
        share.requireView().findViewById(R.id.share_scene_zero).performClick();
        assertEquals("请先安装微信~", ShadowToast.getTextOfLatestToast());

        // with WeChat, a tap on the words 朋友圈 hands it the poster itself
        ShareJobTest.WeChatApp.install();
        // The dialog is opened again after the install, so it is looked up anew instead of reusing
        // the earlier instance.
        tip.findViewById(ViewIds.share_button).performClick();
        Backend.settle(100);
        share = (ShareDialog) tip.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        TextView moments = share.requireView().findViewById(R.id.tv_share_scene_one);
        assertEquals("朋友圈", moments.getText().toString());
        Tap.on(moments);
        // sent() returns the Bundle the installed helper received from the tap. The scene number
        // and the image bytes are checked in it.
        Bundle sent = ShareJobTest.WeChatApp.sent();
        assertEquals(1, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertTrue(sent.getByteArray("_wximageobject_imageData").length > 0);
    }

    /** In the campaign's days the first opening of the day signs in to it too: the coupon got pops up, once a day. */
    @Test
    public void campaignSignInShowsTheCouponGotOnceADay() {
        // The campaign window lives in static companion state that every test in the run shares.
        // Its two bounds are saved here and put back in finally, even when an assertion fails.
        String start = HomeActiUtils.Companion.getStartIconSmallTime(), end = HomeActiUtils.Companion.getEndIconSmallTime();
        try {
            campaignDays();
        } finally {
            HomeActiUtils.Companion.setStartIconSmallTime(start);
            HomeActiUtils.Companion.setEndIconSmallTime(end);
        }
    }

    private void campaignDays() {
        // The window runs from 00:00:00 yesterday to 00:00:00 tomorrow, so now falls inside it.
        // LocalDate prints as yyyy-MM-dd before the time is appended.
        HomeActiUtils.Companion.setStartIconSmallTime(LocalDate.now().minusDays(1) + " 00:00:00");
        HomeActiUtils.Companion.setEndIconSmallTime(LocalDate.now().plusDays(1) + " 00:00:00");
        DailyTipActivity tip = Robolectric.buildActivity(DailyTipActivity.class).setup().get();
        // The reward dialog appears only after the campaign sign-in is handled, so the test waits
        // for it by its tag.
        Backend.waitFor(() -> tip.getSupportFragmentManager().findFragmentByTag("HomeActiRewardDialog") != null);
        DialogFragment reward = (DialogFragment) tip.getSupportFragmentManager().findFragmentByTag("HomeActiRewardDialog");
        reward.requireView().findViewById(com.torvinia.health.HealthResourceIds.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) tip.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy icon must put the code of the coupon the server issued on the clipboard. That
        // code is in the first row of the coupons table.
        assertEquals(backend.server.rows("coupons").get(0).get("couponCode").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A second opening on the same day must neither show the dialog nor issue a second coupon.
        // Settling 1000 ms gives any reply time to arrive before the absence is checked.
        DailyTipActivity again = Robolectric.buildActivity(DailyTipActivity.class).setup().get();
        Backend.settle(1000);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("HomeActiRewardDialog"));
        assertEquals(1, backend.server.rows("coupons").size());
    }
}
