/*
 * Checks app start under Robolectric. The splash screen shows the privacy dialog until it is
 * accepted, then hands over to MainActivity, which shows HomeSixFrag in its container. A tab that
 * needs a login sends a user without a token to LoginActivity. The first test runs two splash
 * starts in one test, so the second start sees the agreement flag stored by the first.
 */
package com.torvinia.health.ui.activ;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torvinia.health.App;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.ViewIds;
import com.torvinia.health.news.v6.ui.frag.HomeSixFrag;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.dialog.AgreementPrivacyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1-2 and 4: start, the privacy agreement on first start, the Home tab, a login-gated tab. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void firstStartAsksForAgreementThenOpensHome_nextStartGoesStraightToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears asynchronously, so the test waits for it by tag.
        Backend.waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("AgreementPrivacyDialog") != null);
        AgreementPrivacyDialog dialog = (AgreementPrivacyDialog) splash.getSupportFragmentManager().findFragmentByTag("AgreementPrivacyDialog");
        dialog.requireView().findViewById(ViewIds.confirm).performClick();
        // Accepting stores "1" under AGREED_PRIVACY, the flag the second start below depends on.
        assertEquals("1", App.spUtil.getString("AGREED_PRIVACY", ""));
        // The 2500 ms pause lets the splash pass before the next started activity is read.
        Backend.settle(2500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Backend.settle(500);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(HealthResourceIds.fragmentContainer);
        assertTrue(shown instanceof HomeSixFrag);

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.settle(4000);
        // No dialog appears on the second start, because the flag is already stored.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("AgreementPrivacyDialog"));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginGatedTabWithoutTokenOpensLogin() {
        // There is no backend.logIn() here, so no token exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(HealthResourceIds.myTab).performClick();
        Backend.settle(200);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        View container = main.findViewById(HealthResourceIds.fragmentContainer);
        // The container still holds the Home fragment: the gated tab did not switch.
        assertTrue(main.getSupportFragmentManager().findFragmentById(container.getId()) instanceof HomeSixFrag);
    }
}
