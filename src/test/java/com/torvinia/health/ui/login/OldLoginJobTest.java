/*
 * Runs the old login screens against the Backend rule's server, which records each SMS code it
 * sends so the tests can type it back. Each test starts from OldSession.fresh(), and the SysConfig
 * it returns is read to check what a login stored: phone, token and user name. LoginActivity hosts
 * its form as a fragment in fl_content, so fragmentLogin reaches the fragment's tv_login through
 * the fragment manager. next pops the Intent a screen started when finishing and fails if there is
 * none.
 */
package com.torvinia.health.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.personal.health.H1_UserInfoActivity;
import com.torvinia.health.ui.personal.health.H1_UserWeightActivity;
import com.torvinia.health.util.SysConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, jobs 3-4: logging in by SMS code or account, getting a password by SMS, binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginJobTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * The fresh session's SysConfig, read by each test's assertions.
     */
    private SysConfig config;

    @Before
    public void freshSession() {
        config = OldSession.fresh();
    }

    @Test
    public void newPhoneLogsInByCodeAndIsAskedForProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Gives the screen time to finish setting up before its fields are filled.
        Backend.settle(100);
        String phone = "13912345678";
        ((EditText) login.findViewById(R.id.et_phonenum)).setText(phone);
        login.findViewById(R.id.tv_sendcode).performClick();
        // The code is sent off the main thread, so the test waits for the server's record of it
        // instead of reading null.
        Backend.waitFor(() -> backend.server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_phonecode)).setText(backend.server.smsCode(phone));
        fragmentLogin(login).performClick();
        // The first tap, made before the agreement is ticked, is refused with this toast.
        assertEquals("请确认用户服务协议和隐私保护协议！", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_agree).performClick();
        fragmentLogin(login).performClick();
        Backend.waitFor(login::isFinishing);
        // A phone new to the server goes on to the profile page.
        assertEquals(H1_UserInfoActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(phone, config.getPhone());
        assertTrue(!config.getToken().isEmpty());
    }

    @Test
    public void accountLoginRefusesWrongPasswordThenAsksSeedUserForWeight() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.settle(100);
        login.findViewById(R.id.l_account).performClick();
        // Waits after switching to account login, before its fields are filled.
        Backend.settle(100);
        ((EditText) login.findViewById(R.id.useraccount)).setText(Backend.PHONE);
        ((EditText) login.findViewById(R.id.userpassword)).setText("wrong");
        login.findViewById(R.id.tv_agree).performClick();
        fragmentLogin(login).performClick();
        // A refused login starts no screen to wait for, so a fixed settle is used; the empty token
        // then shows nothing was stored.
        Backend.settle(500);
        assertTrue(config.getToken().isEmpty());
        ((EditText) login.findViewById(R.id.userpassword)).setText(Backend.PASSWORD);
        fragmentLogin(login).performClick();
        Backend.waitFor(login::isFinishing);
        // The seed account goes on to the weight page, and its name is stored locally.
        assertEquals(H1_UserWeightActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("示例用户", config.getCustomConfig("user_name", ""));
    }

    @Test
    public void forgottenPasswordBySmsCodeThenNewPasswordLogsIn() {
        LoginGetPWDActivity get = Robolectric.buildActivity(LoginGetPWDActivity.class).setup().get();
        ((EditText) get.findViewById(R.id.et_phonenum)).setText(Backend.PHONE);
        get.findViewById(R.id.tv_sendcode).performClick();
        Backend.waitFor(() -> backend.server.smsCode(Backend.PHONE) != null);
        ((EditText) get.findViewById(R.id.et_phonecode)).setText("000000".equals(backend.server.smsCode(Backend.PHONE)) ? "111111" : "000000");
        get.findViewById(R.id.tv_login).performClick();
        Backend.settle(500);
        assertTrue(!get.isFinishing()); // a wrong code keeps the screen
        ((EditText) get.findViewById(R.id.et_phonecode)).setText(backend.server.smsCode(Backend.PHONE));
        get.findViewById(R.id.tv_login).performClick();
        Backend.waitFor(get::isFinishing);
        assertEquals(LoginSetPWDActivity.class.getName(), next(get).getComponent().getClassName());

        LoginSetPWDActivity set = Robolectric.buildActivity(LoginSetPWDActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.et_password)).setText("12345678");
        ((EditText) set.findViewById(R.id.et_password_r)).setText("12345678");
        set.findViewById(R.id.tv_login).performClick();
        // Eight digits alone fail the letters-and-digits rule and give e_password_check;
        // "abcd1234" below passes it.
        assertEquals(set.getString(R.string.e_password_check), ShadowToast.getTextOfLatestToast()); // letters and digits
        ((EditText) set.findViewById(R.id.et_password)).setText("abcd1234");
        ((EditText) set.findViewById(R.id.et_password_r)).setText("abcd1234");
        set.findViewById(R.id.tv_login).performClick();
        Backend.waitFor(set::isFinishing);
        // Logging in with the new password through LoginNET confirms that the server stored it.
        assertTrue(new com.torvinia.health.net.LoginNET(set).login(Backend.PHONE, "abcd1234"));
    }

    @Test
    public void weChatAccountBindsPhoneByCode() {
        // Only the WeChat open ID is set; unionid and qqopenid are empty.
        Intent open = new Intent().putExtra("wxopenid", "wx-open-1").putExtra("unionid", "").putExtra("qqopenid", "");
        LoginOpenPhoneActivity bind = Robolectric.buildActivity(LoginOpenPhoneActivity.class, open).setup().get();
        ((EditText) bind.findViewById(R.id.et_phonenum)).setText(Backend.PHONE);
        bind.findViewById(R.id.tv_sendcode).performClick();
        Backend.waitFor(() -> backend.server.smsCode(Backend.PHONE) != null);
        ((EditText) bind.findViewById(R.id.et_phonecode)).setText(backend.server.smsCode(Backend.PHONE));
        bind.findViewById(R.id.tv_login).performClick();
        Backend.waitFor(bind::isFinishing);
        assertEquals(com.torvinia.health.MainActivity.class.getName(), next(bind).getComponent().getClassName());
        assertEquals(Backend.PHONE, config.getPhone());
        // The token is cleared so that the WeChat login below has to set it again, which shows the
        // open ID is now bound to the phone.
        config.setToken("");
        assertTrue(new com.torvinia.health.net.OpenLoginNET(bind).wxlogin("", "wx-open-1"));
        assertTrue(!config.getToken().isEmpty());
    }

    private static android.view.View fragmentLogin(LoginActivity login) {
        // requireView throws if the fragment has no view, so this is called only after the screen
        // has been set up.
        return login.getSupportFragmentManager().findFragmentById(R.id.fl_content).requireView().findViewById(R.id.tv_login);
    }

    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Fails at once when the screen finished without starting another one.
        assertNotNull(i);
        return i;
    }
}
