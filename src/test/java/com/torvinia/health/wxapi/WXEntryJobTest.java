/*
 * Feeds WXEntryActivity a successful SendAuth.Resp directly through onResp with a chosen code. It
 * then checks the toasts, the stored token and phone, and the screens that get started. One test
 * runs three stages with the same code. Signed out and unbound, the login is refused. Signed in,
 * the code binds WeChat, and the settings screen then shows it as bound. After the stored
 * preferences are cleared, the same code logs in and starts SplashActivity. The other test expects
 * an empty code to end in the failure toast.
 */
package com.torvinia.health.wxapi;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.SettingActiv;
import com.torvinia.health.ui.activ.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8 (with job 12's outcome): WeChat hands its authorization code to WXEntryActivity (as the SDK's handleIntent
 * does, through onResp); the screen trades it for the WeChat user and logs in, or binds WeChat to the signed-in
 * account.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryJobTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * This sets up the screen before calling onResp, with errCode 0 (the SDK's success code) and
     * the given code.
     */
    private static ActivityController<WXEntryActivity> weChatReturns(String code) {
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        entry.get().onResp(resp);
        return entry;
    }

    /**
     * This waits for the expected toast. On timeout, it fails through assertEquals, so the message
     * shows the toast text that was actually last.
     */
    private static void toast(String expected) {
        try {
            Backend.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void weChatLogsInOnlyOnceBoundToTheAccount() {
        ActivityController<WXEntryActivity> refused = weChatReturns("wx-code-1");
        toast("该微信暂未绑定手机号，请通过手机号登录");
        // A refused login stores no token.
        assertTrue(App.getSpUtil().getToken().isEmpty());
        // The refused screen is torn down before the next stage builds another one.
        refused.pause().stop().destroy();

        // Signed in, the same code now binds WeChat instead of logging in.
        backend.logIn();
        ActivityController<WXEntryActivity> bind = weChatReturns("wx-code-1");
        toast("绑定成功");
        Backend.waitFor(bind.get()::isFinishing);
        bind.pause().stop().destroy();
        backend.logIn();
        SettingActiv settings = Robolectric.buildActivity(SettingActiv.class).setup().get();
        assertEquals("已绑定", ((TextView) settings.findViewById(R.id.tv_wechat)).getText().toString());
        settings.findViewById(R.id.tv_wechat).performClick();
        assertEquals("已绑定微信", ShadowToast.getTextOfLatestToast());

        // Clearing the stored preferences removes the token, so the next stage runs signed out.
        App.getSpUtil().clear();
        WXEntryActivity login = weChatReturns("wx-code-1").get();
        // A one-slot array lets the lambda keep the Intent it took, because getNextStartedActivity
        // removes it.
        Intent[] next = {null};
        Backend.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(Backend.PHONE, App.getSpUtil().getPhone());
        // The WeChat login leaves a token stored along with the bound account's phone.
        assertTrue(!App.getSpUtil().getToken().isEmpty());
    }

    @Test
    public void aCodeWeChatRefusesEndsWithAMessage() {
        // the stand-in answers an empty code as WeChat does an expired one: an error object, no token
        weChatReturns("");
        toast("微信调用失败，请尝试其他方式");
    }
}
