/*
 * Drives the AI chat screen in Robolectric after a LoginNET login through the Backend rule. It
 * accepts the agreement dialog shown on the first start, checks that the consent is stored in
 * SysConfig, then sends one question and reads the reply row from the chat list. A second start of
 * the same screen must not bring up a new agreement dialog.
 */
package com.torvinia.health.ui;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Old program, job group 18: AI chat behind its agreement. */
@RunWith(RobolectricTestRunner.class)
public class AiChatJobTest {
    /**
     * As a JUnit rule, Backend's setup and teardown wrap each test method.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void agreeingOnceThenAskingShowsTheStreamedAnswer() {
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        AiChatActivity chat = Robolectric.buildActivity(AiChatActivity.class).setup().get();
        // The newest dialog Robolectric recorded is taken as the agreement, so it must be the
        // latest dialog shown by the time setup returns.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("是否同意松宝AI使用协议", ((TextView) agreement.findViewById(R.id.tv_detail)).getText().toString()); // what it asks
        // The right-hand button is the one that stores consent; the check below expects the string
        // "1" and falls back to "" when the key is absent.
        agreement.findViewById(R.id.tv_rightbtn).performClick();
        assertEquals("1", SysConfig.getConfig(chat).getCustomConfig("agreedAIAgreement", ""));

        ((EditText) chat.findViewById(R.id._input)).setText("运动怎么安排");
        chat.findViewById(R.id._send).performClick();
        RecyclerView list = chat.findViewById(R.id._chat_list);
        // The send button turning enabled again marks the reply as finished. The settle afterwards
        // gives the list time to lay out its rows before they are read.
        Backend.waitFor(() -> chat.findViewById(R.id._send).isEnabled());
        Backend.settle(200);
        // Two items: the question at position 0 and the answer at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewByPosition returns null for a row that is not attached, which is why the list is
        // settled before this line.
        String answer = ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_message)).getText().toString();
        assertFalse(answer, answer.isEmpty() || answer.contains("正在思考") || answer.contains("网络连接"));
        assertTrue(answer, answer.contains("\n") && !answer.contains("@")); // each line break arrives whole

        // A second start does not ask again.
        ActivityController<AiChatActivity> again = Robolectric.buildActivity(AiChatActivity.class).setup();
        // Passes in two cases: no newer dialog was recorded, so the latest is still the first
        // agreement, or a newer dialog exists but is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == agreement || !ShadowDialog.getLatestDialog().isShowing());
        again.get().finish();
    }
}
