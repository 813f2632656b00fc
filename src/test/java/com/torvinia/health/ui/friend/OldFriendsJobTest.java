package com.torvinia.health.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.A1_HomeActivity;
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

/** Old program, job 12: finding a user by phone, inviting, the invitee accepting, the friend in the Friends tab. */
@RunWith(RobolectricTestRunner.class)
public class OldFriendsJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void inviteByPhoneIsAcceptedAndListed() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        SysConfig config = OldSession.fresh();
        String phoneB = "13912345671";
        assertTrue(new LoginNET(app).getVerify(phoneB));
        assertTrue(new LoginNET(app).isVerifyCode(phoneB, backend.server.smsCode(phoneB)));
        String tokenB = config.getToken(), idB = config.getUserID();

        OldSession.logIn(); // A, the seed account, searches for B
        FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class, new Intent().putExtra("search", phoneB)).setup().get();
        ViewGroup found = search.findViewById(R.id.l_content);
        Backend.waitFor(() -> found.getChildCount() == 1);
        Tap.on(found.getChildAt(0).findViewById(R.id.tv_name)); // the row opens from its name
        Intent add = shadowOf(search).getNextStartedActivity();
        assertEquals(idB, add.getStringExtra("friendUserID"));
        FriendAddActivity invite = Robolectric.buildActivity(FriendAddActivity.class, add).setup().get();
        ((EditText) invite.findViewById(R.id.friendname)).setText("小B");
        invite.findViewById(R.id.tv_add).performClick();
        Backend.waitFor(invite::isFinishing);

        config.setToken(tokenB); // B, still signed in on another phone, sees the invitation
        config.setUserID(idB);
        FriendNewActivity invitations = Robolectric.buildActivity(FriendNewActivity.class).setup().get();
        ViewGroup from = invitations.findViewById(R.id.l_content);
        Backend.waitFor(() -> from.getChildCount() == 1);
        Tap.on(from.getChildAt(0).findViewById(R.id.tv_name));
        Intent agree = shadowOf(invitations).getNextStartedActivity();
        assertEquals(FriendAgreeActivity.class.getName(), agree.getComponent().getClassName());
        FriendAgreeActivity accept = Robolectric.buildActivity(FriendAgreeActivity.class, agree).setup().get();
        Backend.waitFor(() -> Backend.PHONE.equals(((TextView) accept.findViewById(R.id.tv_phone)).getText().toString()));
        ((EditText) accept.findViewById(R.id.et_friendname)).setText("老A");
        accept.findViewById(R.id.tv_add).performClick();
        Backend.waitFor(accept::isFinishing);

        OldSession.logIn(); // back to A: B is in the Friends tab under the name A gave
        A1_HomeActivity home = Robolectric.buildActivity(A1_HomeActivity.class).setup().get();
        Thread.sleep(520);
        home.findViewById(R.id.l_friend).performClick();
        Backend.waitFor(() -> home.findViewById(R.id.r_friend) != null);
        ViewGroup friends = (ViewGroup) home.findViewById(R.id.r_friend).getParent().getParent();
        assertEquals(1, friends.getChildCount());
        assertEquals("小B", ((TextView) friends.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
