package com.torvinia.health.ui.activ;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.dialog.NormalAlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.AiChatApi;
import app.net.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 32-33: the AI chat (streamed replies, preset questions) and its sessions drawer. */
@RunWith(RobolectricTestRunner.class)
public class AIJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        App.setCurrentActivity(null); // a fresh process: no screen of an earlier test
        backend.logIn();
    }

    private static AIActiv open() {
        AIActiv ai = Robolectric.buildActivity(AIActiv.class).setup().get();
        Backend.settle(200);
        return ai;
    }

    /** All the texts the list's rows show, each row bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter a = list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder vh = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(vh, i);
            collect(vh.itemView, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The title of the shown row whose title is the text. */
    private static View title(RecyclerView list, String text) {
        Backend.settle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t.getText().toString().equals(text)) return t;
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static boolean shows(RecyclerView list, String part) {
        for (String t : texts(list)) if (t.contains(part)) return true;
        return false;
    }

    @Test
    public void askedQuestionStreamsReplyIntoTheChat_thenPresetQuestionContinuesTheSession() {
        AIActiv ai = open();
        // The AI terms are asked for on the first visit; agreeing stores the consent.
        androidx.fragment.app.Fragment terms = ai.getSupportFragmentManager().findFragmentByTag("AgreementAIDialog");
        terms.requireView().findViewById(com.torvinia.health.ViewIds.confirm).performClick();
        assertEquals("1", App.spUtil.getString("AGREED_AI", ""));

        EditText input = ai.findViewById(R.id.input);
        TextView send = ai.findViewById(R.id.send);
        input.setText("最近血压偏高怎么办？");
        send.performClick();
        assertEquals("停止", send.getText().toString());
        RecyclerView chats = ai.findViewById(R.id.chats);
        Backend.waitFor(() -> send.getText().toString().equals("发送"));
        assertTrue(shows(chats, "最近血压偏高怎么办？"));
        assertTrue(shows(chats, "血压管理建议"));
        assertEquals(View.GONE, ai.findViewById(R.id.tip).getVisibility());

        // The guiding questions follow a finished reply; one tap asks it in the same session.
        String session = ai.getCurSessionId();
        assertFalse(session.isEmpty());
        Backend.settle(100);
        View row = chats.getChildAt(chats.getChildCount() - 1);
        ((TextView) row.findViewById(R.id.q1)).performClick();
        Backend.waitFor(() -> send.getText().toString().equals("发送") && shows(chats, "上一个问题是「最近血压偏高怎么办？」"));
        assertTrue(shows(chats, "松花粉是松树的花粉吗？"));
        assertEquals(session, ai.getCurSessionId());
    }

    /** 停止 before the reply comes: the reply's placeholder turns into the stop notice and the input opens again. */
    @Test
    public void stoppingAReplyShowsTheStopNotice() {
        App.spUtil.putString("AGREED_AI", "1");
        AIActiv ai = open();
        TextView send = ai.findViewById(R.id.send);
        ((EditText) ai.findViewById(R.id.input)).setText("最近血压偏高怎么办？");
        send.performClick();
        send.performClick(); // 停止
        RecyclerView chats = ai.findViewById(R.id.chats);
        Backend.waitFor(() -> send.getText().toString().equals("发送"));
        assertTrue(texts(chats).toString(), shows(chats, "已停止回复") && !shows(chats, "正在思考中"));
    }

    /** Job 33: the drawer lists the sessions; one opens with its newest page, scrolling up loads older ones; delete removes one. */
    @Test
    public void sessionsDrawerSwitchesLoadsOlderMessagesAndDeletes() {
        App.spUtil.putString("AGREED_AI", "1");
        // Two sessions: a long one (12 questions, 24 messages) and a short one.
        String longSession = ask("", "失眠怎么调理？");
        for (int i = 2; i <= 12; i++) ask(longSession, "第" + i + "个问题：睡眠");
        String shortSession = ask("", "血糖高吃什么？");

        AIActiv ai = open();
        RecyclerView sessions = ai.findViewById(R.id.sessions);
        openDrawer(ai);
        Backend.waitFor(() -> sessions.getAdapter().getItemCount() == 2);
        List<String> rows = texts(sessions);
        assertTrue(rows.toString(), rows.contains("失眠怎么调理？") && rows.contains("血糖高吃什么？"));

        // Open the long session: its newest 20 messages show, the oldest question not among them.
        clickTitle(sessions, "失眠怎么调理？");
        RecyclerView chats = ai.findViewById(R.id.chats);
        Backend.waitFor(() -> shows(chats, "第12个问题：睡眠"));
        assertEquals(longSession, ai.getCurSessionId());
        assertFalse(shows(chats, "失眠怎么调理？"));
        // Scrolling up at the top loads the older page above.
        Backend.settle(300);
        chats.scrollBy(0, -100_000);
        Backend.waitFor(() -> shows(chats, "失眠怎么调理？"));
        assertEquals(24 + 1, chats.getAdapter().getItemCount()); // 24 messages and the guiding row

        // Long-press the short session and confirm: it is deleted and the list reloads without it.
        openDrawer(ai);
        longClickTitle(sessions, "血糖高吃什么？");
        Backend.settle(200);
        NormalAlertDialog dialog = (NormalAlertDialog) ai.getSupportFragmentManager().findFragmentByTag("NormalAlertDialog");
        dialog.requireView().findViewById(R.id.dialog_normal_alert_confirm).performClick();
        Backend.waitFor(() -> "会话删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor(() -> sessions.getAdapter().getItemCount() == 1);
        assertFalse(texts(sessions).contains("血糖高吃什么？"));
        assertEquals(longSession, ai.getCurSessionId());
        assertTrue(shortSession.length() > 0);

        // Deleting the open session empties the chat back to its start view.
        openDrawer(ai);
        longClickTitle(sessions, "失眠怎么调理？");
        Backend.settle(200);
        dialog = (NormalAlertDialog) ai.getSupportFragmentManager().findFragmentByTag("NormalAlertDialog");
        dialog.requireView().findViewById(R.id.dialog_normal_alert_confirm).performClick();
        Backend.waitFor(() -> ai.getCurSessionId().isEmpty());
        assertEquals(0, chats.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ai.findViewById(R.id.tip).getVisibility());
    }

    /** The shopping assistant's address list is the signed-in user's. */
    @Test
    public void addressListIsTheSignedInUsers() {
        String reply = Backend.call(cb -> AiChatApi.INSTANCE.loadAddressList(cb));
        assertEquals("示例用户", app.util.JsonParseUtil.INSTANCE.parseAiShoppingAddrList(reply).get(0).getName());
    }

    /** Taps the sessions button; the drawer slides in over the frames that draw it. */
    private static void openDrawer(AIActiv ai) {
        ai.findViewById(R.id.open_sessions).performClick();
        for (int frame = 0; frame < 40 && !ai._drawer.isDrawerOpen(ai._sessions); frame++) {
            ai._drawer.computeScroll();
            Backend.settle(20);
        }
        assertTrue(ai._drawer.isDrawerOpen(ai._sessions));
    }

    /** Asks through the app's own API and returns the session the reply names. */
    private static String ask(String sessionId, String question) {
        String[] session = {null};
        boolean[] done = {false};
        AiChatApi.INSTANCE.askQuestion("https://health.example/ai/deepseek/chat", sessionId, question, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (result.equals("RETROFIT_UTIL_STREAM_SSE_END")) done[0] = true;
                else session[0] = app.util.JsonParseUtil.INSTANCE.parseAiSseVo(result).getSessionId();
            }

            @Override
            public void onError(Throwable t) {
                done[0] = true;
            }
        });
        Backend.waitFor(() -> done[0]);
        return session[0];
    }

    private static void clickTitle(RecyclerView list, String text) {
        title(list, text).performClick();
    }

    private static void longClickTitle(RecyclerView list, String text) {
        title(list, text).performLongClick();
    }
}
