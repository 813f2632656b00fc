package com.torvinia.health.ui.personal;

import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.personal.account.A1_UserNameActivity;
import com.torvinia.health.util.SysConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 6: editing the account (name shown back on the account page) and binding a member card. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountJobTest {
    @Rule
    public Backend backend = new Backend();
    private SysConfig config;

    @Before
    public void logIn() {
        config = OldSession.logIn();
    }

    @Test
    public void newNameIsSavedAndShownOnTheAccountPage() {
        ActivityController<AccountActivity> page = Robolectric.buildActivity(AccountActivity.class).setup();
        assertEquals("示例用户", ((TextView) page.get().findViewById(R.id.tv_name)).getText().toString());
        page.get().findViewById(R.id.my_name).performClick();
        assertEquals(A1_UserNameActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());

        A1_UserNameActivity edit = Robolectric.buildActivity(A1_UserNameActivity.class).setup().get();
        ((TextView) edit.findViewById(R.id.username)).setText("李四");
        edit.findViewById(R.id.tv_next).performClick();
        Backend.waitFor(edit::isFinishing);
        page.pause().resume();
        assertEquals("李四", ((TextView) page.get().findViewById(R.id.tv_name)).getText().toString());
        assertEquals(true, new LoginNET(edit).login(Backend.PHONE, Backend.PASSWORD));
        assertEquals("李四", config.getCustomConfig("user_name", "")); // as the server now has it
    }

    @Test
    public void memberCardOfAnotherPhoneIsRefused_ownCardIsBound() {
        UsrCardActivity card = Robolectric.buildActivity(UsrCardActivity.class).setup().get();
        ((EditText) card.findViewById(R.id.tv_card)).setText("880000002");
        card.findViewById(R.id.bt_gonext).performClick();
        Backend.waitFor(() -> "会员卡号与手机号不匹配，请联系客服！".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor(() -> card.findViewById(R.id.bt_gonext).isEnabled());
        ((EditText) card.findViewById(R.id.tv_card)).setText("880000001");
        card.findViewById(R.id.bt_gonext).performClick();
        Backend.waitFor(() -> "880000001".equals(config.getCustomConfig("user_card", "")));
        Backend.settle(100);
        assertEquals("880000001", ((TextView) card.findViewById(R.id.tv_card_show)).getText().toString());
    }
}
