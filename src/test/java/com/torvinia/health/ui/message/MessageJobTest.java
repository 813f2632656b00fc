/*
 * Drives the message centre against the test backend. A second account is created by SMS sign-in
 * and sends a friend invitation to the seed account, which then logs back in. The test opens the
 * centre and checks three things: the first tab lists that request, both tab dots start visible,
 * and the second tab lists three notices. Opening all the notices and reloading the tab must clear
 * the tab dot and the row dot. Each click is checked by the activity the centre asks to start
 * next.
 */
package com.torvinia.health.ui.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.FriendNET;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.friend.FriendNewActivity;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 30: the message centre's two tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aFriendRequestAndTheNoticesShowUnreadUntilOpened() {
        Context app = RuntimeEnvironment.getApplication();
        LoginNET login = new LoginNET(app);
        assertTrue(login.login(Backend.PHONE, Backend.PASSWORD));
        String me = SysConfig.getConfig(app).getUserID();
        // The SMS sign-in makes this account the current session, so the invitation below goes
        // from it to the seed user's id read just before.
        String other = "13900000001"; // another user signs in by SMS code and asks to be friends
        assertTrue(login.getVerify(other));
        assertTrue(login.isVerifyCode(other, backend.server.smsCode(other)));
        assertTrue(new FriendNET(app).invitefriend(SysConfig.getConfig(app), me, "老同事", "1", "1", "1"));
        // Logging in again returns the session to the seed account, the receiver whose centre
        // should hold the request.
        assertTrue(login.login(Backend.PHONE, Backend.PASSWORD));

        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        LinearLayout rows = centre.findViewById(R.id.l_content);
        // Rows come from the server off the main thread, so the count is polled rather than read
        // at once.
        Backend.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("好友申请", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.img_dian_m1).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.img_dian_m2).getVisibility());
        rows.getChildAt(0).findViewById(R.id.l_message).performClick();
        // Opening the request row hands over to the friend-request page.
        assertEquals(FriendNewActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        centre.findViewById(R.id.tv_title_m2).performClick();
        // The notice rows are counted right after the tab click with no wait, in the same
        // container the first tab used.
        assertEquals(3, rows.getChildCount());
        // The first tab's dot is gone once its only request has been opened.
        assertEquals(View.GONE, centre.findViewById(R.id.img_dian_m1).getVisibility());
        assertEquals("系统维护通知", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.l_message).performClick();
        Intent notice = shadowOf(centre).getNextStartedActivity();
        // The notice page address travels as the weblink extra; the first row here is the notice
        // whose address ends in content id 3.
        assertTrue(notice.getStringExtra("weblink").endsWith("contentID=3"));
        // Rows 1 and 2 are opened as well, so that no notice is left unread.
        for (int i = 1; i < 3; i++) rows.getChildAt(i).findViewById(R.id.l_message).performClick();
        // Clicking the tab again rebuilds the rows, so the dots checked below reflect the read
        // state and not the first load.
        centre.findViewById(R.id.tv_title_m2).performClick();
        assertEquals(View.GONE, centre.findViewById(R.id.img_dian_m2).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.img_dian).getVisibility());
    }
}
