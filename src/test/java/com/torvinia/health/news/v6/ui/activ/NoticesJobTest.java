/*
 * Follows one notice from the home bell through the list and detail screens and back. The bell
 * first shows three unread, and reading the first notice writes a read row on the stub server.
 * Reloading the list and the home screen must then show that notice read and the count down to
 * two. The list's activity controller is kept so its lifecycle can be driven back to resume, which
 * makes the list load again.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.ViewIds;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: the home bell counts unread notices; reading one marks it read for the list and the bell. */
@RunWith(RobolectricTestRunner.class)
public class NoticesJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    /**
     * Finds the home fragment in the main container and returns its count view; requireView throws
     * if the fragment has no view yet.
     */
    private static TextView bellCount(MainActivity main) {
        View home = main.getSupportFragmentManager().findFragmentById(HealthResourceIds.fragmentContainer).requireView();
        return home.findViewById(ViewIds.I7);
    }

    /**
     * Lays the list out at 1080 by 1920 and returns child 0, which is the first notice only while
     * the list is scrolled to its top.
     */
    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void readingANoticeMarksItRead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the text and the visibility are awaited, because the count arrives asynchronously
        // after the screen is built.
        Backend.waitFor(() -> "3".contentEquals(bellCount(main).getText()) && bellCount(main).getVisibility() == View.VISIBLE);
        View home = main.getSupportFragmentManager().findFragmentById(HealthResourceIds.fragmentContainer).requireView();
        home.findViewById(ViewIds.E7).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticesActiv.class.getName(), toList.getComponent().getClassName());

        ActivityController<NoticesActiv> listController = Robolectric.buildActivity(NoticesActiv.class, toList).setup();
        RecyclerView list = listController.get().findViewById(HealthResourceIds.resId2131362062);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View row = firstRow(list);
        assertEquals("欢迎使用", ((TextView) row.findViewById(HealthResourceIds.tv_title)).getText().toString());
        // rl_title is shown for an unread notice, and after reading it must be hidden.
        assertEquals(View.VISIBLE, row.findViewById(HealthResourceIds.rl_title).getVisibility());
        row.performClick();
        Intent toDetail = shadowOf(listController.get()).getNextStartedActivity();
        assertEquals(NoticesDetailsActiv.class.getName(), toDetail.getComponent().getClassName());

        NoticesDetailsActiv detail = Robolectric.buildActivity(NoticesDetailsActiv.class, toDetail).setup().get();
        assertEquals("欢迎使用", ((TextView) detail.findViewById(HealthResourceIds.resId2131362931)).getText().toString());
        assertEquals("欢迎使用健康应用，祝您健康每一天。", ((TextView) detail.findViewById(HealthResourceIds.resId2131361996)).getText().toString());
        // Opening the detail records the read on the server as one noticeReads row. The wait makes
        // sure it lands before the list reloads.
        Backend.waitFor(() -> backend.server.rows("noticeReads").size() == 1);

        // back on the list, it loads again and shows the notice read; the bell counts one less
        listController.pause().stop().restart().start().resume();
        // Restarting reloads asynchronously, so the first row is laid out again on each poll until
        // its marker is gone.
        Backend.waitFor(() -> firstRow(list).findViewById(HealthResourceIds.rl_title).getVisibility() != View.VISIBLE);
        // A new main screen fetches the count again: 3 unread less the 1 read gives 2.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> "2".contentEquals(bellCount(again).getText()));
    }
}
