/*
 * Exercises the settings page after the old-program login. Switching colour mode is stored at
 * once, and the password row opens the password page for the seed account. Logging out must clear
 * the token and the locally stored results. Cancelling the account under a session the server
 * refuses must report failure and keep both the local data and the token.
 */
package com.torvinia.health.ui.personal;

import android.widget.Switch;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.login.LoginSetPWDActivity;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 14: settings; colour mode, password entry, and logging out, which wipes the local data. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void colourModeAndPasswordEntry_logoutWipesLocalData() throws InterruptedException {
        SysConfig config = OldSession.logIn();
        // The user id is read before logging out, because the wipe clears the session it comes
        // from.
        int uid = config.getUserID_();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        ((Switch) set.findViewById(R.id.switch_color_mode)).setChecked(true);
        // The colour mode is stored as soon as the switch changes, with no server call waited on.
        assertEquals("GREEN", config.getCustomConfig("colorMode", ""));
        set.findViewById(R.id.my_password).performClick(); // the seed account has a password
        assertEquals(LoginSetPWDActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        set.findViewById(R.id.bt_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_leftbtn).performClick(); // 是
        // The wipe runs on a worker; after it the app ends its own process (not run here).
        long end = System.currentTimeMillis() + 10_000;
        while (!config.getToken().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50);
        // An empty token shows that the wipe on the worker has finished.
        assertTrue(config.getToken().isEmpty());
        // The stored value for item 75 is gone as well, so the local results were wiped along with
        // the session.
        assertEquals("", new BLLUsrHaResult(set).getUsrHaResultValue(uid, 75));
    }

    @Test
    public void cancellingTheAccountWithAnEndedSessionSaysItFailedAndKeepsTheLocalData() {
        SysConfig config = OldSession.logIn();
        int uid = config.getUserID_();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        config.setToken("ended"); // the server no longer knows this session and refuses
        set.findViewById(R.id.l_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_leftbtn).performClick(); // 是
        // Waiting for either outcome lets the assertions below report a wipe, rather than the wait
        // timing out.
        Backend.waitFor(() -> "注销失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())
                || new BLLUsrHaResult(set).getUsrHaResultValue(uid, 75).isEmpty());
        assertEquals("注销失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The seed value 65 for item 75 is still stored, so nothing local was wiped.
        assertEquals("65", new BLLUsrHaResult(set).getUsrHaResultValue(uid, 75));
        assertEquals("ended", config.getToken());
    }
}
