/*
 * Covers the older friends flow in two tests. The first registers a second phone through LoginNET
 * and then alternates the shared SysConfig between the seed account A and that phone B. A searches
 * by phone and invites B with a nickname. B's token and id are put back so that B sees and accepts
 * the invitation with the second permission closed. A's Friends tab must then list B under A's
 * nickname, and FriendNET confirms the permissions. The second test adds a temporary member
 * through the form and edits its name, resuming the home activity after each step.
 */
package com.torvinia.health.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UserFriendVo;
import com.torvinia.health.net.FriendNET;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.torvinia.health.news.v6.ui.frag.ClientListJobTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Old program, job 12: finding a user by phone, inviting, the invitee accepting, the friend in the Friends tab; a
 * temporary member (测试成员) added and edited there.
 */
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
        // B's token and id are read right after verification, before OldSession.logIn overwrites
        // them.
        String tokenB = config.getToken(), idB = config.getUserID();

        OldSession.logIn(); // A, the seed account, searches for B
        FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class, new Intent().putExtra("search", phoneB)).setup().get();
        ViewGroup found = search.findViewById(R.id.l_content);
        // Exactly one search result is expected, the row for phoneB.
        Backend.waitFor(() -> found.getChildCount() == 1);
        Tap.on(found.getChildAt(0).findViewById(R.id.tv_name)); // the row opens from its name
        Intent add = shadowOf(search).getNextStartedActivity();
        // The add intent must carry the found user's id, which is compared with B's.
        assertEquals(idB, add.getStringExtra("friendUserID"));
        FriendAddActivity invite = Robolectric.buildActivity(FriendAddActivity.class, add).setup().get();
        ((EditText) invite.findViewById(R.id.friendname)).setText("小B");
        invite.findViewById(R.id.tv_add).performClick();
        Backend.waitFor(invite::isFinishing);

        config.setToken(tokenB); // B, still signed in on another phone, sees the invitation
        // The user id is switched along with the token, so the config reads as B throughout the
        // acceptance.
        config.setUserID(idB);
        FriendNewActivity invitations = Robolectric.buildActivity(FriendNewActivity.class).setup().get();
        ViewGroup from = invitations.findViewById(R.id.l_content);
        Backend.waitFor(() -> from.getChildCount() == 1);
        Tap.on(from.getChildAt(0).findViewById(R.id.tv_name));
        Intent agree = shadowOf(invitations).getNextStartedActivity();
        assertEquals(FriendAgreeActivity.class.getName(), agree.getComponent().getClassName());
        FriendAgreeActivity accept = Robolectric.buildActivity(FriendAgreeActivity.class, agree).setup().get();
        // Waiting until the seed account's phone appears confirms the accept page loaded A's
        // details.
        Backend.waitFor(() -> Backend.PHONE.equals(((TextView) accept.findViewById(R.id.tv_phone)).getText().toString()));
        ((EditText) accept.findViewById(R.id.et_friendname)).setText("老A");
        accept.findViewById(R.id.img2).performClick(); // B keeps the second permission closed to A
        accept.findViewById(R.id.tv_add).performClick();
        Backend.waitFor(accept::isFinishing);

        OldSession.logIn(); // back to A: B is in the Friends tab under the name A gave
        A1_HomeActivity home = Robolectric.buildActivity(A1_HomeActivity.class).setup().get();
        Thread.sleep(520);
        home.findViewById(R.id.l_friend).performClick();
        Backend.waitFor(() -> home.findViewById(R.id.r_friend) != null);
        // The r_friend view sits two levels below the list container, so its grandparent is the
        // view whose children are the friend rows.
        ViewGroup friends = (ViewGroup) home.findViewById(R.id.r_friend).getParent().getParent();
        assertEquals(1, friends.getChildCount());
        assertEquals("小B", ((TextView) friends.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        UserFriendVo b = new FriendNET(app).getFriend(config, idB);
        // The three getters' results join with + into "101": first and third open, second closed,
        // matching the img2 click above.
        assertEquals("101", b.getHisAuth1() + b.getHisAuth2() + b.getHisAuth3()); // what B chose on accepting
    }

    @Test
    public void aTemporaryMemberIsAddedThenEdited() throws InterruptedException {
        OldSession.logIn();
        ActivityController<A1_HomeActivity> hc = Robolectric.buildActivity(A1_HomeActivity.class).setup();
        A1_HomeActivity home = hc.get();
        Thread.sleep(520);
        home.findViewById(R.id.l_friend).performClick();
        Backend.settle(300);
        home.findViewById(R.id.tv_title2).performClick(); // 测试成员, after the family tab
        // The visible empty-state view l_kong shows that the temporary-member list holds nothing
        // before the add.
        Backend.waitFor(() -> home.findViewById(R.id.l_kong) != null && home.findViewById(R.id.l_kong).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.bt_gonext).performClick(); // 添加测试成员
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendtestAddActivity.class.getName(), form.getComponent().getClassName());
        FriendtestAddActivity add = Robolectric.buildActivity(FriendtestAddActivity.class, form).setup().get();
        ((EditText) add.findViewById(R.id.username)).setText("张三");
        ((EditText) add.findViewById(R.id.userphone)).setText("13912340000");
        ((TextView) add.findViewById(R.id.userbirth)).setText("1988-08-08");
        // Height, weight and waist each open a dialog that must be confirmed. click, imported from
        // ClientListJobTest, is given the dialog's decor view and the button text.
        for (int row : new int[]{R.id.ly_height, R.id.ly_weight, R.id.r_waist}) {
            add.findViewById(row).performClick();
            Backend.settle(100); // the ruler shows its value
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        add.findViewById(R.id.tv_add).performClick();
        Backend.waitFor(add::isFinishing);

        // Pausing and resuming the home stands in for coming back from the form before the list is
        // read.
        hc.pause().resume(); // back on the list
        Backend.waitFor(() -> home.findViewById(R.id.r_friend) != null);
        // findViewById returns the first tv_name in the home, which here belongs to the only
        // member.
        assertEquals("张三", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        home.findViewById(R.id.r_friend).performClick();
        FriendtestEditActivity edit = Robolectric.buildActivity(FriendtestEditActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("13912340000", ((EditText) edit.findViewById(R.id.userphone)).getText().toString());
        ((EditText) edit.findViewById(R.id.username)).setText("张三丰");
        edit.findViewById(R.id.tv_edit).performClick();
        Backend.waitFor(edit::isFinishing);
        hc.pause().resume();
        // contentEquals compares directly with the view's CharSequence, so no toString is needed.
        Backend.waitFor(() -> "张三丰".contentEquals(((TextView) home.findViewById(R.id.tv_name)).getText()));
    }
}
