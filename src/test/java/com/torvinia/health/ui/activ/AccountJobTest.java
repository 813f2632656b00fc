/*
 * Drives the login and account screens in Robolectric against the Backend rule's server, checking
 * what the user sees and what is stored. Small helpers type text, click by id, wait for a toast,
 * and take the next Intent a screen started, so the test can build that screen from it. accepts
 * asks the server through LoginApi.checkAccount whether a phone and password still log in, which
 * is how password changes, phone changes and cancellation are verified. Screens that end or start
 * a session must restart at SplashActivity in a new, cleared task; the stored phone and token are
 * read through App.getSpUtil().
 */
package com.torvinia.health.ui.activ;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.LoginApi;
import app.net.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login and account jobs 5, 6, 9-16 through LoginActivity, ForgetPwdActiv, ModifyPwdActiv, ChangePhoneActiv and
 * SettingActiv against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * This works for any TextView, EditText included. A view that is not a TextView throws
     * ClassCastException, and a missing id throws NullPointerException on setText.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the toast the user reads. */
    private static void toast(String expected) {
        try {
            // Most toasts come after a network reply, so the latest toast is polled rather than
            // read once.
            Backend.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError timedOut) {
            // If the wait gives up with an AssertionError, this assertion fails in its place and
            // names both the expected text and the latest toast text.
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits for the screen to start the next one, and returns it. */
    private static Intent next(Activity a) {
        Intent[] next = {null};
        // getNextStartedActivity removes the Intent it returns from Robolectric's queue, so the
        // lambda stores it in the same call that tests it; reading it a second time would lose it.
        Backend.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertRestartsAtSplash(Intent next) {
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag beyond new task and clear task fails
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    /** Whether the stand-in accepts this account and password, asked the way the password login asks. */
    private static boolean accepts(String account, String password) {
        // null means no answer yet; both callbacks replace it, so the wait below ends on success
        // and on error alike.
        String[] reply = {null};
        LoginApi.INSTANCE.checkAccount(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(Throwable t) {
                // An error becomes "", which ends the wait and makes the check below return false.
                reply[0] = "";
            }
        }, account, password);
        Backend.waitFor(() -> reply[0] != null);
        // The check matches raw JSON text, so only a quoted code counts. For example,
        // {"code":"100",...} gives true, while {"code":100} would give false.
        return reply[0].contains("\"code\":\"100\"");
    }

    private void confirmDialog(AppCompatActivity a) {
        // Looked up by the tag "NormalAlertDialog". Callers settle first so the fragment has been
        // added and its view created before requireView runs.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("NormalAlertDialog");
        dialog.requireView().findViewById(R.id.dialog_normal_alert_confirm).performClick();
    }

    // job 5
    @Test
    public void smsLoginWithTheCodeTheServerSentStoresTheSessionAndRestarts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, "13900000001");
        click(login, R.id.fetch_sms);
        toast("验证码已发送到您的手机");
        // The code is the one the server recorded for this number, so the test does not need to
        // know it in advance.
        type(login, R.id.code, backend.server.smsCode("13900000001"));
        click(login, R.id.agree_agreement);
        click(login, R.id.login);

        assertRestartsAtSplash(next(login));
        assertEquals("13900000001", App.getSpUtil().getPhone());
        assertFalse(App.getSpUtil().getToken().isEmpty());
    }

    // job 6
    @Test
    public void passwordLoginStoresTheSessionAndRestarts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.pwd_tab);
        type(login, R.id.account, Backend.PHONE);
        type(login, R.id.code, Backend.PASSWORD);
        click(login, R.id.agree_agreement);
        click(login, R.id.login);

        assertRestartsAtSplash(next(login));
        assertEquals(Backend.PHONE, App.getSpUtil().getPhone());
        assertFalse(App.getSpUtil().getToken().isEmpty());
    }

    // A wrong code or password is refused with the reply the app shows; no agreement, no login
    @Test
    public void loginIsRefusedWithoutAgreementAndWithAWrongCodeOrPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, "13900000001");
        click(login, R.id.fetch_sms);
        toast("验证码已发送到您的手机");
        String code = backend.server.smsCode("13900000001");
        // The typed code always differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(login, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login);
        // The agreement has not been ticked yet, so its toast comes before any check of the wrong
        // code.
        toast("请确认用户服务协议和隐私保护协议");

        click(login, R.id.agree_agreement);
        click(login, R.id.login);
        // Once the agreement is ticked, the same wrong code reaches the server and is refused.
        toast("验证码错误");

        click(login, R.id.pwd_tab);
        type(login, R.id.account, Backend.PHONE);
        type(login, R.id.code, "wrong-password");
        click(login, R.id.login);
        toast("账号或密码错误");

        // None of the three refusals may start a screen or store a token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(App.getSpUtil().getToken().isEmpty());
    }

    // job 9
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.pwd_tab);
        click(login, R.id.forget_pwd);
        ForgetPwdActiv forget = Robolectric.buildActivity(ForgetPwdActiv.class, next(login)).setup().get();
        type(forget, R.id.phone, Backend.PHONE);
        click(forget, R.id.fetch_sms);
        toast("验证码已发送到您的手机");
        type(forget, R.id.verify_code, backend.server.smsCode(Backend.PHONE));
        click(forget, R.id.confirm);

        Intent modify = next(forget);
        assertEquals(ModifyPwdActiv.class.getName(), modify.getComponent().getClassName());
        ModifyPwdActiv pwd = Robolectric.buildActivity(ModifyPwdActiv.class, modify).setup().get();
        type(pwd, R.id.new_pwd, "Health#2024");
        type(pwd, R.id.repeated_pwd, "Health#2024");
        click(pwd, R.id.confirm);
        toast("修改成功");
        assertTrue(pwd.isFinishing());
        // Both checks run against the server: the new password logs in and the old one no longer
        // does.
        assertTrue(accepts(Backend.PHONE, "Health#2024"));
        assertFalse(accepts(Backend.PHONE, Backend.PASSWORD));
    }

    // job 9: with no connection, asking for the code says so and frees the button to ask again
    @Test
    public void failedCodeRequestSaysSoAndFreesTheButton() {
        ForgetPwdActiv forget = Robolectric.buildActivity(ForgetPwdActiv.class).setup().get();
        type(forget, R.id.phone, Backend.PHONE);
        // Stopping the server before the tap makes the code request fail.
        backend.server.stop();
        click(forget, R.id.fetch_sms);
        toast("请求验证码异常，请稍后重试");
        TextView fetch = forget.findViewById(R.id.fetch_sms);
        assertTrue(fetch.isEnabled());
        // The button is back to enabled with its first label, so it can be tapped again.
        assertEquals("发送验证码", fetch.getText().toString());
    }

    // job 10, and the password rules it rests on
    @Test
    public void settingsChangesThePasswordOnlyWhenItFollowsTheRules() {
        backend.logIn();
        SettingActiv settings = Robolectric.buildActivity(SettingActiv.class).setup().get();
        click(settings, R.id.tv_modify_pwd);
        ModifyPwdActiv pwd = Robolectric.buildActivity(ModifyPwdActiv.class, next(settings)).setup().get();
        // Each row holds a new password, its repeat, and the toast expected for it: too short (4
        // characters), two entries that differ, and a password long enough and matching that still
        // breaks the rule.
        String[][] refused = {
                {"Ab#1", "Ab#1", "密码需要大于8位"},
                {"Health#2024", "Health#2025", "密码不一致，请重新确认"},
                {"health2024", "health2024", "密码不符合规则"},
        };
        for (String[] r : refused) {
            type(pwd, R.id.new_pwd, r[0]);
            type(pwd, R.id.repeated_pwd, r[1]);
            click(pwd, R.id.confirm);
            // These toasts are read without waiting, so each refusal is shown during the click
            // itself.
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        // After the three refusals the old password must still be the valid one.
        assertTrue(accepts(Backend.PHONE, Backend.PASSWORD));

        type(pwd, R.id.new_pwd, "Health#2024");
        type(pwd, R.id.repeated_pwd, "Health#2024");
        click(pwd, R.id.confirm);
        toast("修改成功");
        assertTrue(accepts(Backend.PHONE, "Health#2024"));
    }

    // job 11
    @Test
    public void boundPhoneChangesWithTheCodeSentToTheNewPhone() {
        backend.logIn();
        ChangePhoneActiv change = Robolectric.buildActivity(ChangePhoneActiv.class).setup().get();
        type(change, R.id.account, "13900000002");
        click(change, R.id.send_sms);
        toast("验证码已发送到您的手机");
        String code = backend.server.smsCode("13900000002");
        type(change, R.id.code, code.equals("000000") ? "111111" : "000000");
        // A wrong code keeps the screen open, as checked next; only the right code below finishes
        // it.
        click(change, R.id.submit);
        toast("验证码错误");
        assertFalse(change.isFinishing());

        type(change, R.id.code, code);
        click(change, R.id.submit);
        toast("更新成功");
        assertTrue(change.isFinishing());
        assertTrue(accepts("13900000002", Backend.PASSWORD));
        // After the change, the password logs in with the new number and no longer with the old
        // one.
        assertFalse(accepts(Backend.PHONE, Backend.PASSWORD));
    }

    // job 13
    @Test
    public void logOutClearsTheSessionAndRestarts() {
        backend.logIn();
        SettingActiv settings = Robolectric.buildActivity(SettingActiv.class).setup().get();
        click(settings, R.id.btn_logout);
        // The settle lets the confirm dialog be added before confirmDialog looks it up by tag.
        Backend.settle(100);
        confirmDialog(settings);

        assertRestartsAtSplash(next(settings));
        assertTrue(App.getSpUtil().getToken().isEmpty());
        // Logging out clears both the token and the phone.
        assertTrue(App.getSpUtil().getPhone().isEmpty());
    }

    // job 14
    @Test
    public void cancelledAccountIsGoneFromTheServerAndTheDevice() {
        backend.logIn();
        SettingActiv settings = Robolectric.buildActivity(SettingActiv.class).setup().get();
        click(settings, R.id.tv_cancel_account);
        Backend.settle(100);
        confirmDialog(settings);

        toast("注销成功");
        assertRestartsAtSplash(next(settings));
        assertTrue(App.getSpUtil().getToken().isEmpty());
        // The server refuses the old credentials once the account has been cancelled.
        assertFalse(accepts(Backend.PHONE, Backend.PASSWORD));
    }

    // jobs 12, 15, 16
    @Test
    public void settingsSwitchesThemeChecksVersionAndHandsWechatBindingOver() {
        backend.logIn();
        SettingActiv settings = Robolectric.buildActivity(SettingActiv.class).setup().get();
        TextView wechat = settings.findViewById(R.id.tv_wechat);
        assertEquals("未绑定", wechat.getText().toString());
        click(settings, R.id.tv_wechat);
        assertEquals("请先安装微信~", ShadowToast.getTextOfLatestToast()); // this host has no WeChat to hand the binding to

        click(settings, R.id.switch_color);
        // "ORANGE" is the default when the key is unset; each click flips the value, so two clicks
        // return to it.
        assertEquals("GREEN", App.getSpUtil().getString("COLOR_MODE", "ORANGE"));
        click(settings, R.id.switch_color);
        assertEquals("ORANGE", App.getSpUtil().getString("COLOR_MODE", "ORANGE"));

        click(settings, R.id.tv_version);
        toast("已经是最新版本啦~");
    }

    /** 版本更新 in the settings of an older build (599, below the stand-in's 600): the update offered over the settings. */
    private DialogFragment offeredUpdate() {
        backend.logIn();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Lowering the installed version code is what makes the version check offer an update
        // here, instead of the up-to-date toast of the previous test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(599);
        SettingActiv settings = Robolectric.buildActivity(SettingActiv.class).setup().get();
        click(settings, R.id.tv_version);
        DialogFragment[] update = {null};
        // The wait needs both the fragment found by tag and its view created, because callers use
        // requireView.
        Backend.waitFor(() -> (update[0] = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("UpdateDialog")) != null && update[0].getView() != null);
        return update[0];
    }

    // 立即更新 downloads the package the version reply names and hands it to the installer
    @Test
    public void settingsUpdateDownloadsThePackageAndHandsItToTheInstaller() {
        DialogFragment update = offeredUpdate();
        // The activity is taken first, so the started Intent can still be read after the dialog
        // goes away.
        Activity settings = update.requireActivity();
        update.requireView().findViewById(R.id.btn_cancel_v1).performClick(); // 立即更新
        // The downloaded package reaches the installer as an ACTION_INSTALL_PACKAGE Intent.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, next(settings).getAction());
    }

    // a download that fails closes the offer over the settings without a crash (only the splash goes on to the main page)
    @Test
    public void settingsUpdateWhoseDownloadFailsClosesTheOfferWithoutACrash() {
        DialogFragment update = offeredUpdate();
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is saved above and restored in finally, so later tests keep it even
        // if a wait fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e); // as on a phone: a crash on any thread ends the app
        try {
            backend.server.stop(); // the connection drops
            update.requireView().findViewById(R.id.btn_cancel_v1).performClick(); // 立即更新
            // The dialog's removal shows that the failure was handled and the offer closed.
            Backend.waitFor(() -> !update.isAdded());
            // The extra settle lets late work on other threads run, so a crash there reaches the
            // handler before it is checked.
            Backend.settle(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }
}
