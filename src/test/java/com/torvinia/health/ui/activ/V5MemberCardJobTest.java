/*
 * Binding a member card is tried four times on one screen, and each card number is paired with the
 * toast it must produce: empty, invalid, a card belonging to another phone, and the account's own
 * card. Only the last attempt succeeds, and the screen must then be finishing.
 */
package com.torvinia.health.ui.activ;

import android.widget.EditText;

import com.torvinia.health.ViewIds;
import com.torvinia.health.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** V5 job 6: binding a member card; an unknown card and another phone's card are refused. */
@RunWith(RobolectricTestRunner.class)
public class V5MemberCardJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void onlyTheAccountsOwnCardBinds() {
        backend.logIn();
        MemberCardActiv page = Robolectric.buildActivity(MemberCardActiv.class).setup().get();
        // Each pair is the input and then the expected toast; the successful bind finishes the
        // page, so it must stay last.
        String[][] tries = {{"", "请完善卡号"}, {"123", "无效的会员卡号"}, {"880000002", "会员卡号与手机号不匹配，请联系客服"}, {"880000001", "绑定会员卡号成功"}};
        for (String[] t : tries) {
            ((EditText) page.findViewById(ViewIds.card_num)).setText(t[0]);
            page.findViewById(ViewIds.confirm).performClick();
            // The wait ends when the latest toast matches, and every expected message differs from
            // the one before it, so a stale toast cannot satisfy the next try.
            Backend.waitFor(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(true, page.isFinishing());
    }
}
