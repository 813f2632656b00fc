/*
 * Walks the skin test after signing in with LoginNET, against the Backend rule. The test goes from
 * the empty-state tap on SkinHomeActivity, through the question pages, to
 * SkinQuestionResultActivity and SkinHistoryActivity. The pages container is kept in a field so
 * that pick can tap an option on any question page. Pages are appended one by one as questions are
 * answered. The chosen answers must produce a set summary sentence, two habit rows and five rows
 * in l_content1, plus one history row.
 */
package com.torvinia.health.ui.skin;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 22: the skin test, its result with the plans it picks, and the history. */
@RunWith(RobolectricTestRunner.class)
public class SkinJobTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * This is set in the test before pick is used, and pick reads it.
     */
    private LinearLayout pages;

    /** Taps an option (0-based) on the page of the given question. */
    private void pick(int question, int option) {
        // The question index is the child position in pages, so that page must already have been
        // appended.
        ViewGroup options = pages.getChildAt(question).findViewById(R.id.l_option);
        options.getChildAt(option).findViewById(R.id.l_question).performClick();
    }

    @Test
    public void answersGiveTheSkinTypePlansAndHabitAdviceAndAreKeptInTheHistory() {
        // The skin screens need a signed-in account, so the login must succeed first.
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        SkinHomeActivity home = Robolectric.buildActivity(SkinHomeActivity.class).setup().get();
        // On the home screen with no result yet, l_kong starts the test screen.
        home.findViewById(R.id.l_kong).performClick();
        SkinQuestionTestActivity test = Robolectric.buildActivity(SkinQuestionTestActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        pages = test.findViewById(R.id.l_questionnaire);
        // Only the first page is present once the questions have loaded.
        Backend.waitFor(() -> pages.getChildCount() == 1);
        pages.getChildAt(0).findViewById(R.id.tv_next).performClick(); // the age from the profile
        pick(1, 3); // 全脸油亮
        pick(2, 0);
        pick(3, 0);
        // Pages 0 to 3 plus the newly appended fourth question make five children.
        assertEquals(5, pages.getChildCount()); // a single choice moves on by itself
        assertFalse(pages.getChildAt(3).findViewById(R.id.tv_title).isShown()); // and the answered question leaves the screen
        pick(4, 2); // 经常 reddens
        pick(5, 0); // 经常熬夜
        // Question 5 takes two picks and is closed by its own tv_next, unlike the single-choice
        // pages.
        pick(5, 2); // 不防晒
        pages.getChildAt(5).findViewById(R.id.tv_next).performClick();
        // The result screen is started only after a round trip. peekNextStartedActivity leaves the
        // Intent in place for the getNextStartedActivity call that follows.
        Backend.waitFor(() -> shadowOf(test).peekNextStartedActivity() != null);
        Intent toResult = shadowOf(test).getNextStartedActivity();
        assertEquals(SkinQuestionResultActivity.class.getName(), toResult.getComponent().getClassName());

        SkinQuestionResultActivity result = Robolectric.buildActivity(SkinQuestionResultActivity.class, toResult).setup().get();
        TextView summary = result.findViewById(R.id.tv_result);
        // The summary is filled in after setup, so the test waits for any text before comparing
        // it.
        Backend.waitFor(() -> summary.getText().length() > 0);
        assertEquals("您的肤质:油性敏感肌肤,最需要关注敏感。", summary.getText().toString());
        assertEquals(2, ((LinearLayout) result.findViewById(R.id.l_content2)).getChildCount()); // two habits to change
        assertEquals(5, ((LinearLayout) result.findViewById(R.id.l_content1)).getChildCount());

        SkinHistoryActivity history = Robolectric.buildActivity(SkinHistoryActivity.class).setup().get();
        LinearLayout rows = history.findViewById(R.id.l_content);
        // The finished test leaves exactly one row in the history.
        Backend.waitFor(() -> rows.getChildCount() == 1);
    }
}
