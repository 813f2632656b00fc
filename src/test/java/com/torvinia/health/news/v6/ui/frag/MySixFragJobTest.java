/*
 * Tests entries on the My tab of MainActivity. The @Before step logs in, switches tabs, keeps the
 * MySixFrag and clears the application's queued starts, so each test reads only what its own tap
 * started. Starts are read from the application's shadow rather than the activity's.
 */
package com.torvinia.health.news.v6.ui.frag;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.R;
import com.torvinia.health.news.v6.ui.dialog.ShareJobTest.WeChatApp;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.FeedbackActiv;
import com.torvinia.health.ui.activ.MainActivity;
import com.torvinia.health.ui.activ.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 79-81 from the My tab: the hotline call with the number the server gives, the online service page, the shop
 * mini program in WeChat; the help entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MySixFragJobTest {
    @Rule
    public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    private MySixFrag my;

    @Before
    public void openMyTab() {
        backend.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(HealthResourceIds.myTab).performClick();
        Backend.settle(300);
        my = (MySixFrag) main.getSupportFragmentManager().findFragmentById(HealthResourceIds.fragmentContainer);
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void hotlineCallsTheNumberTheServerGives() {
        // The CALL_PHONE permission is granted in the shadow application before the tap.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        my.requireView().findViewById(R.id.user_five_test).performClick();
        // A one-element array lets the lambda keep the intent it polled. The call comes only after
        // a server reply, hence the wait.
        Intent[] call = {null};
        Backend.waitFor(() -> (call[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
        assertEquals("tel:4008009000", call[0].getDataString()); // seed.json "hotline", not the built-in fallback
    }

    @Test
    public void onlineServiceOpensTheChatPageSignedForTheUser_helpOpensFeedback() {
        my.requireView().findViewById(R.id.user_two_six_test).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("在线客服", chat.getStringExtra("TITLE"));
        String url = chat.getStringExtra("URL");
        assertNotNull(url);
        // Takes everything after "&info=" (6 characters) and URL-decodes it. It must begin with
        // the session's userId and carry hashCode, and xsdUserId with that same id.
        String info = java.net.URLDecoder.decode(url.substring(url.indexOf("&info=") + 6), java.nio.charset.StandardCharsets.UTF_8);
        String userId = com.torvinia.health.App.getSpUtil().getUserId();
        assertTrue(info, info.startsWith("userId=" + userId + "&") && info.contains("&hashCode=") && info.contains("&xsdUserId=" + userId));
        // Building WebViewActivity with the started intent checks that the page screen sets up
        // from it without throwing.
        Robolectric.buildActivity(WebViewActivity.class, chat).setup();

        my.requireView().findViewById(R.id.user_four_eight_test).performClick();
        assertEquals(FeedbackActiv.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopOpensTheShopMiniProgramInWeChat() {
        WeChatApp.install();
        my.requireView().findViewById(R.id.icon_my_wx_shopping).performClick();
        // Exactly one mini program launch is recorded. Element 1 of that record holds the program
        // id.
        assertEquals(1, WeChatApp.miniPrograms.size());
        assertEquals("MINI_PROGRAM_ID_PLACEHOLDER_1", WeChatApp.miniPrograms.get(0)[1]);
    }

    @Test
    public void shopAsksForWeChatWhereItIsMissing() {
        // WeChatApp is not installed here, so the tap only shows this toast.
        my.requireView().findViewById(R.id.icon_my_wx_shopping).performClick();
        assertEquals("请先安装微信~", ShadowToast.getTextOfLatestToast());
    }
}
