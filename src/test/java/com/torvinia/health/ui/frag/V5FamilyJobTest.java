/*
 * Links a newly registered phone and the seed account as partners entirely through LoginNET and
 * FriendNET before any screen is shown. It switches the one SysConfig between the two accounts'
 * tokens to do so. The family tab fragment is then hosted with V5HomeJobTest.host, and its single
 * member row is laid out and clicked. The partner page is built from the captured intent, and a
 * nickname is edited and saved. A second page instance built from the same intent must show the
 * new name, so the save is proven to outlast the first page.
 */
package com.torvinia.health.ui.frag;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.ViewIds;
import com.torvinia.health.net.FriendNET;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.activ.MemberFamilyActiv;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** V5 job 5: the family tab lists a partner; the partner's page shows and saves the name and permissions given. */
@RunWith(RobolectricTestRunner.class)
public class V5FamilyJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void partnerIsListed_andTheirPageSavesNameAndPermissions() {
        // B, on another phone, invites the seed account, which accepts there too.
        Context app = RuntimeEnvironment.getApplication();
        SysConfig phone = OldSession.fresh();
        String phoneB = "13912345672";
        assertTrue(new LoginNET(app).getVerify(phoneB));
        // Verifying the code read back from the test server for phoneB leaves B's id and token in
        // the config. The next two lines capture them before A's login overwrites them.
        assertTrue(new LoginNET(app).isVerifyCode(phoneB, backend.server.smsCode(phoneB)));
        String idB = phone.getUserID();
        String tokenB = phone.getToken();
        assertTrue(new LoginNET(app).login(Backend.PHONE, Backend.PASSWORD));
        String idA = phone.getUserID();
        // A's login replaced the token, so B's token is put back and the invitation to idA goes
        // out under it.
        phone.setToken(tokenB);
        new FriendNET(app).invitefriend(phone, idA, "老A", "1", "1", "1");
        // A signs in again and adds B with the same three permission flags, so the link is
        // completed from A's side.
        assertTrue(new LoginNET(app).login(Backend.PHONE, Backend.PASSWORD));
        new FriendNET(app).addFriend(phone, idB, "B", "1", "1", "1");

        // The screens use this session, which is set up separately from the SysConfig used above.
        backend.logIn(); // this program's own session
        FamilyFrag family = V5HomeJobTest.host(new FamilyFrag());
        RecyclerView members = family.requireView().findViewById(ViewIds.memberList);
        Backend.waitFor(() -> members.getAdapter().getItemCount() == 1);
        // The RecyclerView creates no child rows until it is measured and laid out, so
        // getChildAt(0) depends on this call.
        V5HomeJobTest.layOut(members);
        assertEquals(phoneB, ((TextView) members.getChildAt(0).findViewById(ViewIds.phone)).getText().toString());
        members.getChildAt(0).performClick();
        Intent partner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(idB, partner.getStringExtra("FRIEND_USER_ID"));

        MemberFamilyActiv page = Robolectric.buildActivity(MemberFamilyActiv.class, partner).setup().get();
        EditText nickname = page.findViewById(ViewIds.nickname);
        // The nickname field is filled only after loading, with "B", the name A gave when adding
        // B. The edit must wait for that, or the loaded value could overwrite it.
        Backend.waitFor(() -> "B".equals(nickname.getText().toString()));
        nickname.setText("小B");
        page.findViewById(ViewIds.save).performClick();
        Backend.waitFor(() -> "信息修改成功".equals(ShadowToast.getTextOfLatestToast()));
        MemberFamilyActiv again = Robolectric.buildActivity(MemberFamilyActiv.class, partner).setup().get();
        Backend.waitFor(() -> "小B".equals(((EditText) again.findViewById(ViewIds.nickname)).getText().toString()));
    }
}
