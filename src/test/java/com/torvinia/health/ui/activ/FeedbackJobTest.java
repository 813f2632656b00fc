/*
 * Exercises the feedback screen and its history list under Robolectric against the local server.
 * The tests pick a type in the wheel dialog, try an empty submit that is refused, send real
 * feedback, and check how each is listed. Views are reached by their text through
 * ClientListJobTest's click and holder helpers, and by class through find. The history screen is
 * built from the Intent the feedback screen asked to start, so its extras match a real tap.
 */
package com.torvinia.health.ui.activ;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.torvinia.health.news.v6.ui.frag.ClientListJobTest.click;
import static com.torvinia.health.news.v6.ui.frag.ClientListJobTest.holder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 78: feedback with a chosen type, sent and listed in the feedback history; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void feedbackOfAChosenTypeIsSentAndListed_emptyOneIsRefused() {
        // There is no @Before in this class, so each test logs in itself.
        backend.logIn();
        FeedbackActiv feedback = Robolectric.buildActivity(FeedbackActiv.class).setup().get();
        Backend.settle(1000); // the types arrive
        // The history link is tapped first only to capture the Intent it starts. That Intent is
        // reused at the end to build the history screen.
        click(feedback.getWindow().getDecorView(), "反馈记录");
        android.content.Intent historyIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackHistoryActiv.class.getName(), historyIntent.getComponent().getClassName());
        TextView type = feedback.findViewById(R.id.feedback_type);
        type.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // Wheel index 1 is the type 使用问题, as the assertion below confirms.
        wheel.setValue(1);
        click(picker.getWindow().getDecorView(), "确定");
        assertEquals("使用问题", type.getText().toString());

        // With no content the submit fails. The toast arrives later, so the test waits for it, and
        // the screen must stay open.
        feedback.findViewById(R.id.commit).performClick(); // nothing written
        Backend.waitFor(() -> "反馈失败，请稍后重试或联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.content)).setText("字体太小，希望能调大");
        ((EditText) feedback.findViewById(R.id.contact_way)).setText("13800000000");
        feedback.findViewById(R.id.commit).performClick();
        // The screen finishes itself once the send succeeds.
        Backend.waitFor(feedback::isFinishing);
        assertEquals("反馈成功！感谢您的关注和支持！", ShadowToast.getTextOfLatestToast());

        FeedbackHistoryActiv history = Robolectric.buildActivity(FeedbackHistoryActiv.class, historyIntent).setup().get();
        RecyclerView rows = history.findViewById(R.id.feedbacks);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = holder(rows, 0);
        assertEquals("使用问题", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("字体太小，希望能调大", ((TextView) row.findViewById(R.id.detail)).getText().toString());
        // Only checks that a time is shown, because its value depends on when the test runs.
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().length() > 0);
    }

    @Test
    public void feedbackWithNoTypePickedIsListedAsOther() {
        backend.logIn();
        FeedbackActiv feedback = Robolectric.buildActivity(FeedbackActiv.class).setup().get();
        Backend.settle(1000); // the types arrive
        ((EditText) feedback.findViewById(R.id.content)).setText("希望增加用药提醒");
        feedback.findViewById(R.id.commit).performClick();
        Backend.waitFor(feedback::isFinishing);
        // Here the history screen is built without extras, and it still lists the sent feedback.
        RecyclerView rows = Robolectric.buildActivity(FeedbackHistoryActiv.class).setup().get().findViewById(R.id.feedbacks);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Feedback sent without a picked type is listed under 其他.
        assertEquals("其他", ((TextView) holder(rows, 0).findViewById(R.id.title)).getText().toString());
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first, starting with the view itself and then each child in order.
        // Returns the first match, or null when there is none.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
