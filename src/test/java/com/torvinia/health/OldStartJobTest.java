/*
 * Drives the splash screen (MainActivity) and the home screen (A1_HomeActivity) through
 * Robolectric against the Backend rule, with OldSession setting each test's login state. The tests
 * cover the privacy consent, the home shortcut, tab switching, the pushed picture, restoring after
 * process death, stopping the step counter polling, and keeping the token out of the output. Waits
 * for background work go through Backend.waitFor and Backend.settle, and taps on tabs are spaced
 * more than 500 ms apart.
 */
package com.torvinia.health;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvinia.health.bll.BLLSysSendDigest;
import com.torvinia.health.db.DataHelper;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.A1_HomeFragment;
import com.torvinia.health.ui.AiChatActivity;
import com.torvinia.health.ui.friend.FriendHomeFragment;
import com.torvinia.health.ui.front.NewsFragment;
import com.torvinia.health.ui.login.LoginActivity;
import com.torvinia.health.ui.personal.PersonalFragment;
import com.torvinia.health.ui.programme.WeightTestActivity;
import com.torvinia.health.ui.step.util.ISportStepInterface;
import com.torvinia.health.ui.step.util.TodayStepService;
import com.torvinia.health.util.SysConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, jobs 1-2: the splash with the privacy consent, then the home screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class OldStartJobTest {
    /**
     * A JUnit rule, so it wraps every test of the class.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * colorMode is emptied before every test so the splash's own write of ORANGE can be seen.
     */
    @Before
    public void freshSession() {
        OldSession.fresh();
        new SysConfig(RuntimeEnvironment.getApplication()).setCustomConfig("colorMode", "");
    }

    @Test
    public void firstStartAsksConsent_thenCachesQuestionnairesAndOpensHome() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.welcomePoster).getVisibility()); // its poster, not V6's tab bar
        assertNull(splash.findViewById(R.id.home_tab));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The right button agrees, which stores agreePrivacy as 1 and colorMode as ORANGE.
        consent.findViewById(R.id.tv_rightbtn).performClick();
        SysConfig config = new SysConfig(splash);
        assertEquals("1", config.getCustomConfig("agreePrivacy", ""));
        assertEquals("ORANGE", config.getCustomConfig("colorMode", ""));
        // Waits until the splash is finishing, then reads the screen it started.
        Backend.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(A1_HomeActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty cached questionnaire list shows the start fetched it before leaving.
        assertFalse(config.getCustomConfig("config_questionnaire_list_info", "").isEmpty());
    }

    @Test
    public void decliningConsentClosesWithoutHome() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The left button declines.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_leftbtn).performClick();
        assertTrue(splash.isFinishing());
        // Lets 3500 ms of background work pass, so a late start of the home would be caught.
        Backend.settle(3500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void signedInStartSkipsConsentAndPinsTheShortcut() {
        OldSession.logIn();
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // Pinning is reported as supported, so the splash's pin request can go through.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        // Two starts in a row; the count checked after the loop shows the second start adds no
        // second pinned shortcut.
        for (int start = 0; start < 2; start++) {
            MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            // No dialog at all, so a signed-in start shows no consent.
            assertNull(ShadowDialog.getLatestDialog());
            Backend.waitFor(splash::isFinishing);
            assertEquals(A1_HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
    }

    @Test
    public void homeTabsSwapFragments_aiButtonOpensChat_backAsksToQuit() throws InterruptedException {
        OldSession.logIn();
        A1_HomeActivity home = Robolectric.buildActivity(A1_HomeActivity.class).setup().get();
        Backend.settle(300);
        assertTrue(shown(home) instanceof A1_HomeFragment);
        // tabs and expected pair up by index.
        int[] tabs = {R.id.l_friend, R.id.l_mess, R.id.l_my};
        Class<?>[] expected = {FriendHomeFragment.class, NewsFragment.class, PersonalFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Thread.sleep(520); // taps within 500 ms are dropped
            home.findViewById(tabs[i]).performClick();
            Backend.settle(300);
            assertTrue(expected[i].getSimpleName(), expected[i].isInstance(shown(home)));
        }
        // The button with id _llllai opens the AI chat.
        home.findViewById(R.id._llllai).performClick();
        assertEquals(AiChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Back is sent straight to onKeyDown; the home answers it with a quit dialog instead of
        // closing.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog quit = ShadowDialog.getLatestDialog();
        // The dialog's detail text must match this string exactly.
        assertEquals("您确定要退出国珍健康吗？", ((TextView) quit.findViewById(R.id.tv_detail)).getText().toString());
    }

    @Test
    public void myTabWithoutLoginOpensLogin() throws InterruptedException {
        // The same state the Before method sets: no one signed in.
        OldSession.fresh();
        A1_HomeActivity home = Robolectric.buildActivity(A1_HomeActivity.class).setup().get();
        Thread.sleep(520);
        home.findViewById(R.id.l_my).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The home also finishes once the login screen is started.
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeShowsThePushUntilItIsOpened_andKeepsTheNewDigests() {
        SysConfig config = OldSession.logIn();
        ActivityController<A1_HomeActivity> home = Robolectric.buildActivity(A1_HomeActivity.class).setup();
        Backend.waitFor(() -> !config.getCustomConfig("config_home_push_picture", "").isEmpty()); // fetched as the home resumes
        // Waits until a digest with this title has been stored.
        Backend.waitFor(() -> new BLLSysSendDigest(home.get()).getSysSendDigest().stream().anyMatch(d -> d.getTitle().equals("久坐要起身")));
        // The push dialog is looked for after a second resume, once the picture is cached.
        home.pause().resume();
        Dialog push = ShadowDialog.getLatestDialog();
        assertTrue(push.isShowing());
        push.findViewById(R.id.img_tishi).performClick(); // the weight programme it advertises
        assertEquals(WeightTestActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", config.getCustomConfig("config_home_push_picture", "")); // opened: not shown again
    }

    @Test
    public void myTabShownWhenTheProcessDies_homeOpensAgain() throws InterruptedException {
        OldSession.logIn();
        ActivityController<A1_HomeActivity> home = Robolectric.buildActivity(A1_HomeActivity.class).setup();
        Thread.sleep(520);
        home.get().findViewById(R.id.l_my).performClick();
        Backend.settle(300);
        Bundle state = new Bundle();
        // State is saved with the My tab showing, then the activity is torn down fully.
        home.saveInstanceState(state).pause().stop().destroy();
        ReflectionHelpers.setStaticField(DataHelper.class, "staticDB", null); // the process was killed
        A1_HomeActivity restored = Robolectric.buildActivity(A1_HomeActivity.class).setup(state).get();
        Backend.settle(300);
        // The restored home shows the home fragment, not the My tab saved before.
        assertTrue(shown(restored) instanceof A1_HomeFragment);
    }

    /** The home polls the step counter while it is open, and no more once it is closed. */
    @Test
    public void homeStopsPollingTheStepCounterOnceClosed() {
        OldSession.logIn();
        // A one-element array, so the anonymous stub can change the count the test reads.
        int[] polls = {0};
        // Binding to TodayStepService hands the home this stub, which counts each call.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TodayStepService.class),
                new ISportStepInterface.Stub() {
                    @Override
                    public int getCurrentTimeSportStep() {
                        return ++polls[0];
                    }
                });
        ActivityController<A1_HomeActivity> home = Robolectric.buildActivity(A1_HomeActivity.class).setup();
        Backend.settle(5000);
        // More than one call in 5000 ms shows repeated polling, not a single read.
        assertTrue(polls[0] > 1);
        home.pause().stop().destroy();
        // The count at close; it must not grow over the next 5000 ms.
        int atClose = polls[0];
        Backend.settle(5000);
        assertEquals(atClose, polls[0]);
    }

    @Test
    public void homeKeepsTheTokenOutOfTheLog() {
        String token = OldSession.logIn().getToken();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Standard output goes into a buffer while the home starts, with autoflush on.
        System.setOut(new PrintStream(out, true));
        try {
            Robolectric.buildActivity(A1_HomeActivity.class).setup();
            Backend.settle(300);
        } finally {
            System.setOut(console);
        }
        assertFalse(out.toString().contains(token));
        // The debug log tag is checked as well as standard output.
        assertTrue(ShadowLog.getLogsForTag("debug").stream().noneMatch(l -> l.msg.contains(token)));
    }

    private static Fragment shown(A1_HomeActivity home) {
        // The fragment currently in the fl_content container.
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }
}
