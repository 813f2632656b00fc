/*
 * Hosts tab fragments in a bare AppCompatActivity and checks the home tab: eight quick-access
 * entries, a tip, and which activity each tapped entry starts. host and layOut are public static,
 * and other tests in this package call them. next takes intents from the application shadow's
 * queue.
 */
package com.torvinia.health.ui.frag;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.ViewIds;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.AllCourseActiv;
import com.torvinia.health.ui.activ.MonitorActiv;
import com.torvinia.health.ui.activ.MyHealthActiv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** V5 job 1: the earlier home tab; the tip, the quick-access entries and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class V5HomeJobTest {
    @Rule
    public Backend backend = new Backend();

    /** Hosts a tab fragment the way a host activity does (nothing in V6 creates these tabs). */
    public static <F extends Fragment> F host(F tab) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so requireView works as soon as host
        // returns. Backend.settle(100) is then called before the fragment is handed back.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Backend.settle(100);
        return tab;
    }

    /** Lays a list out on a phone-sized screen so its rows exist. */
    public static void layOut(View v) {
        // The width is exactly 1080 pixels and the height at most 4000, so the view gets a bounded
        // size and creates the rows that fit. layout then uses the measured height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    @Test
    public void homeShowsTipAndEntries_entriesOpenTheirScreens() {
        backend.logIn();
        HomeFrag home = host(new HomeFrag());
        RecyclerView entries = home.requireView().findViewById(ViewIds.quick_access);
        // The entries and the tip load separately, so each has its own wait.
        Backend.waitFor(() -> entries.getAdapter().getItemCount() == 8);
        Backend.waitFor(() -> ((TextView) home.requireView().findViewById(ViewIds.tip)).getText().toString().startsWith("亲爱的"));

        layOut(entries);
        // Index 2 is the third entry, expected to read as the my-health item; index 3 below is the
        // monitoring one.
        View myHealth = entries.getChildAt(2);
        assertEquals("我的健康", ((TextView) myHealth.findViewById(ViewIds.text)).getText().toString());
        myHealth.performClick();
        assertEquals(MyHealthActiv.class.getName(), next().getComponent().getClassName());
        entries.getChildAt(3).performClick(); // 健康监测
        assertEquals(MonitorActiv.class.getName(), next().getComponent().getClassName());
        home.requireView().findViewById(ViewIds.all_course).performClick();
        assertEquals(AllCourseActiv.class.getName(), next().getComponent().getClassName());
    }

    private static Intent next() {
        // Each call removes and returns the oldest started intent from the application's queue, so
        // every check reads the intent its own click produced.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
