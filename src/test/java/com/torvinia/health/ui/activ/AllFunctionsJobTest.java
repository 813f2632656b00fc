/*
 * Robolectric test of the all-functions screen: once the @Rule backend has logged in, it waits for
 * the group list to load from the backend. It lays out the group list, then the third group's
 * nested entry list, so their rows exist as child views. It checks that group's title and entry
 * count, taps the entry whose text matches, and reads the intent the activity started.
 */
package com.torvinia.health.ui.activ;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: all functions, grouped as the server sends them; an entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AllFunctionsJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    /**
     * RecyclerView creates child views only during a layout pass, so without this measure and
     * layout getChildAt returns null. The width is exactly 1080 px and the height at most 4000 px,
     * so every row of these lists gets a view.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void groupsListTheirEntriesAndAnEntryOpensItsScreen() {
        AllQuickAccessActiv all = Robolectric.buildActivity(AllQuickAccessActiv.class).setup().get();
        RecyclerView groups = all.findViewById(R.id.quick_access_container);
        // The adapter fills asynchronously from the backend, so its count is polled until all
        // three groups are present.
        Backend.waitFor(() -> groups.getAdapter().getItemCount() == 3);
        layOut(groups);
        View tools = groups.getChildAt(2);
        assertEquals("健康工具", ((TextView) tools.findViewById(R.id.container_name)).getText().toString());
        RecyclerView entries = tools.findViewById(R.id.container_items);
        assertEquals(10, entries.getAdapter().getItemCount());
        layOut(entries);
        // Stays null if no laid-out row carries the text, and the click below then ends the test
        // with a NullPointerException.
        View skin = null;
        for (int i = 0; i < entries.getChildCount(); i++) {
            View e = entries.getChildAt(i);
            if ("皮肤分析".contentEquals(((TextView) e.findViewById(R.id.quick_access_text)).getText())) skin = e;
        }
        skin.performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(ToolActiv.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so an intent without TOOL_ID cannot satisfy this check.
        assertEquals(1, next.getIntExtra("TOOL_ID", 0));
    }
}
