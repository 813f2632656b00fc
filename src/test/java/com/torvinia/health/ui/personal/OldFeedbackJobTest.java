/*
 * Checks the feedback form and list against the test backend. The form loads feedback types from
 * the server and refuses to send without content. It sends a chosen type, content and name from a
 * worker, then finishes and opens the list. The freshly opened list must show the sent text under
 * the chosen type, and the server must keep the name. A second test shows that an unreadable
 * cached type list still lets the form load the server's types.
 */
package com.torvinia.health.ui.personal;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 15: sending feedback of a chosen type, then finding it in my feedback list. */
@RunWith(RobolectricTestRunner.class)
public class OldFeedbackJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void feedbackIsSentAndListed() {
        OldSession.logIn();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView type = form.findViewById(R.id.tv_type);
        Backend.waitFor(() -> type.getText().length() > 0); // the types come from the server
        // Sending with empty content is refused with a toast at once, before any request.
        form.findViewById(R.id.bt_gonext).performClick();
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rl_type).performClick();
        // Confirming the type dialog keeps its current choice; the shown type is saved to compare
        // with the listed row later.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        String chosen = type.getText().toString();
        ((EditText) form.findViewById(R.id.tv_content)).setText("希望增加夜间模式");
        ((EditText) form.findViewById(R.id.tv_name)).setText("张三");
        form.findViewById(R.id.bt_gonext).performClick();
        assertFalse(form.isFinishing()); // sent from a worker: the click returns before the reply
        Backend.waitFor(form::isFinishing);
        assertEquals("反馈成功！感谢您的关注和支持！", ShadowToast.getTextOfLatestToast());
        // After a successful send the form opens the feedback list.
        assertEquals(FeedbackListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // A new list page loads the user's feedback from the server, so it shows what was just
        // sent.
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        ViewGroup rows = list.findViewById(R.id.l_content);
        Backend.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("希望增加夜间模式", ((TextView) rows.getChildAt(0).findViewById(R.id.detail)).getText().toString());
        assertEquals(chosen, ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The first row of the server's feedback table holds the name given in the form.
        assertEquals("张三", backend.server.rows("feedback").get(0).get("realName").getAsString()); // the name sent is kept
    }

    @Test
    public void brokenCachedTypesStillOpenTheFormWithTheServersTypes() {
        // A cached type list of just an opening brace is not valid JSON; the form must still fill
        // its type from the server. The key is used as spelled in the stored settings.
        OldSession.logIn().setCustomConfig("congig__advice_type", "{");
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView type = form.findViewById(R.id.tv_type);
        // Passing needs only that a type appears, which shows the broken cache did not stop the
        // form.
        Backend.waitFor(() -> type.getText().length() > 0);
    }
}
