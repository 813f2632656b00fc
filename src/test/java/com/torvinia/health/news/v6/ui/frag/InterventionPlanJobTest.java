/*
 * Logs in, switches MainActivity to the My tab and taps the intervention-plan entry. It then
 * checks that the application started an ACTION_VIEW intent whose data string ends in ".pdf".
 */
package com.torvinia.health.news.v6.ui.frag;

import android.app.Application;
import android.content.Intent;

import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: the My tab hands the intervention-plan PDF to the device's PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class InterventionPlanJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void interventionPlanOpensThePdfInAViewer() {
        App.setCurrentActivity(null); // a fresh process: no screen of an earlier test
        backend.logIn();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab tap replaces the fragment in the container. The settle lets that happen before
        // the cast to MySixFrag.
        main.findViewById(HealthResourceIds.myTab).performClick();
        Backend.settle(300);
        MySixFrag my = (MySixFrag) main.getSupportFragmentManager().findFragmentById(HealthResourceIds.fragmentContainer);
        // Drops intents queued while the activity was being set up, so the next one read comes
        // from the tap.
        shadowOf(app).clearNextStartedActivities();
        my.requireView().findViewById(R.id.user_one_eight_test).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data string is passed as the failure message, so a failing run shows the URI.
        assertTrue(view.getDataString(), view.getDataString().endsWith(".pdf"));
    }
}
