/*
 * Robolectric tests that a deep link ends on the right screen after passing through SchemeActiv,
 * SplashActivity and MainActivity, with the Backend rule serving the replies. The follow helper
 * builds each screen from the intent the one before it started, so the chain breaks at the first
 * screen that opens the wrong thing. HomeActiUtils' campaign window and ManagementStore's fields
 * are static and outlive a test, so the @After method puts back what the tests change.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torvinia.health.App;
import com.torvinia.health.news.v6.util.HomeActiUtils;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.MainActivity;
import com.torvinia.health.ui.activ.SplashActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.api.ManagementStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a deep link goes through the splash to the main screen, which opens the linked screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * JUnit makes a new instance for each test, so these hold the window as it stood before that
     * test changed it.
     */
    private final String iconStart = HomeActiUtils.Companion.getStartIconSmallTime();
    private final String iconEnd = HomeActiUtils.Companion.getEndIconSmallTime();

    @After
    public void restore() {
        HomeActiUtils.Companion.setStartIconSmallTime(iconStart);
        HomeActiUtils.Companion.setEndIconSmallTime(iconEnd);
        // The chained assignments reset both flags to false and both strings to empty.
        ManagementStore.isLoading = ManagementStore.isLoaded = false;
        ManagementStore.managementName = ManagementStore.managementId = "";
    }

    /** Follows the link through SchemeActiv, the splash and MainActivity; returns the screen it opens. */
    private Intent follow(String link) {
        // The agreed-privacy flag is stored first, so the flow is tested as for a user who has
        // already agreed.
        App.spUtil.putString("AGREED_PRIVACY", "1");
        SchemeActiv scheme = Robolectric.buildActivity(SchemeActiv.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // SchemeActiv must hand the link on and finish itself rather than stay open.
        assertTrue(scheme.isFinishing());
        Intent toSplash = shadowOf(scheme).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // The splash starts the main screen later, so this polls; peek leaves the intent queued
        // for the next line to take.
        Backend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent[] opened = {null};
        // The one-element array lets the lambda keep the intent it takes, since a lambda can only
        // capture effectively final locals and getNextStartedActivity removes the intent from the
        // queue.
        Backend.waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void goodsLinkOpensTheCourseIntro() {
        // Only the goods link needs a logged-in user; the campaign test follows its link without
        // one.
        backend.logIn();
        Intent opened = follow("torviniahealth://open?goodsId=1");
        assertEquals(HealthCourseIntroActiv.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("MANAGEMENT_ID"));
        assertEquals("21天血压管理", opened.getStringExtra("TITLE"));
        // The course reaches the opened screen as extras; ManagementStore's name is left unset.
        assertEquals("", ManagementStore.managementName);
    }

    @Test
    public void activityLinkOpensTheCampaignPageWhileTheCampaignRuns() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 86,400,000 ms is 24 hours, so the window runs from a day ago to a day ahead and the
        // campaign is running now.
        HomeActiUtils.Companion.setStartIconSmallTime(f.format(new Date(System.currentTimeMillis() - 86_400_000L)));
        HomeActiUtils.Companion.setEndIconSmallTime(f.format(new Date(System.currentTimeMillis() + 86_400_000L)));
        Intent opened = follow("torviniahealth://open?activityId=1");
        assertEquals(HomeActiDetailActiv.class.getName(), opened.getComponent().getClassName());
        // Following the campaign link does not load the management data.
        assertTrue(!ManagementStore.isLoaded);
    }
}
