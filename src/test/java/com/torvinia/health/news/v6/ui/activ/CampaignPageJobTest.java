/*
 * Opens HomeActiDetailActiv as a logged-in user and checks the portal URL its WebView loads. The
 * test takes the JavaScript interface registered as "Android" and calls pageJump with screen
 * codes, checking each activity started. It then checks the share dialog's URL. After the WebView
 * loads a page from another site, the same call starts nothing.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.webkit.WebView;

import com.torvinia.health.ViewIds;
import com.torvinia.health.news.v6.ui.dialog.ShareVSixDialog;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.DailyTipActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the campaign page; its page opens the app's screens through the bridge, only from the portal. */
@RunWith(RobolectricTestRunner.class)
public class CampaignPageJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    @Test
    public void pageOpensTheSignInTheAppsScreensAndShares() {
        HomeActiDetailActiv page = Robolectric.buildActivity(HomeActiDetailActiv.class).setup().get();
        WebView web = page.findViewById(ViewIds.webView);
        // The portal URL carries activityId=1 and userSysId=0.
        assertEquals("https://www.wellness-portal.example/activity/detail?activityId=1&userSysId=0", shadowOf(web).getLastLoadedUrl());
        // The bridge object is the one the page would call as Android.pageJump.
        HomeActiDetailActiv.WebAppInterface bridge = (HomeActiDetailActiv.WebAppInterface) shadowOf(web).getJavascriptInterface("Android");

        // "gzjk_activity_sign" opens DailyTipActivity and "gzjk_activity_myPoint" opens
        // IntegralActiv.
        bridge.pageJump("gzjk_activity_sign");
        Backend.settle(100);
        // getNextStartedActivity removes the intent it returns, so each check sees only the jump
        // just made.
        assertEquals(DailyTipActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.pageJump("gzjk_activity_myPoint");
        Backend.settle(100);
        assertEquals(IntegralActiv.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(ViewIds.right_img).performClick();
        Backend.settle(100);
        ShareVSixDialog share = (ShareVSixDialog) page.getSupportFragmentManager().findFragmentByTag("ShareVSixDialog");
        // The share dialog offers the same URL the page loaded.
        assertEquals("https://www.wellness-portal.example/activity/detail?activityId=1&userSysId=0", share.getUrl());

        // a page from elsewhere gets no access to the app's screens
        web.loadUrl("https://other.example/page");
        bridge.pageJump("gzjk_activity_sign");
        Backend.settle(100);
        Intent none = shadowOf(page).getNextStartedActivity();
        // A null intent means the jump requested from the other site started no screen.
        assertNull(none);
    }
}
