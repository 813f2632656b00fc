/*
 * Walks the questionnaire screens in order under Robolectric, with the Backend rule serving them.
 * Each screen is built from the Intent that the previous one recorded as started: the list, the
 * introduction, the answering screen and the result screen. The first test picks the last option
 * on each of three questions, refreshes the health status through HealthNET, and checks the label
 * that ends up in SysConfig. The second test builds the result screen directly from the extras it
 * is normally given and checks the URL its WebView loaded.
 */
package com.torvinia.health.ui.questionnaire;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvinia.health.R;
import com.torvinia.health.net.HealthNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 9: questionnaire list, its introduction, answering it for oneself, the result. */
@RunWith(RobolectricTestRunner.class)
public class OldQuestionnaireJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void anxietyQuestionnaireIsAnsweredAndScored() {
        SysConfig config = OldSession.logIn();
        QuestionnaireActivity list = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        ViewGroup items = list.findViewById(R.id.l_content);
        // The rows are not there right after setup, so the test waits until all four are listed.
        Backend.waitFor(() -> items.getChildCount() == 4);
        items.getChildAt(1).findViewById(R.id.l_test).performClick(); // 焦虑自评
        // getNextStartedActivity removes the recorded Intent as it returns it, so each started
        // screen can be read only once.
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals("4", info.getStringExtra("questionnaireID"));

        QuestionnaireInfoActivity intro = Robolectric.buildActivity(QuestionnaireInfoActivity.class, info).setup().get();
        intro.findViewById(R.id.tv_my).performClick();
        Intent test = shadowOf(intro).getNextStartedActivity();
        assertEquals(QuestionnaireTestActivity.class.getName(), test.getComponent().getClassName());
        // Answering for oneself passes the signed-in user's own ID as friendUserID.
        assertEquals(config.getUserID(), test.getStringExtra("friendUserID"));

        QuestionnaireTestActivity answer = Robolectric.buildActivity(QuestionnaireTestActivity.class, test).setup().get();
        ViewGroup pages = answer.findViewById(R.id.l_questionnaire);
        // Only the first question page exists at first, and each answer appends the next one,
        // which is why the loop can index pages by i.
        Backend.waitFor(() -> pages.getChildCount() == 1);
        for (int i = 0; i < 3; i++) {
            ViewGroup options = pages.getChildAt(i).findViewById(R.id.l_option);
            options.getChildAt(options.getChildCount() - 1).findViewById(R.id.l_question).performClick(); // the strongest answer
            // This gives the screen time to append the next page before the next pass reads
            // pages.getChildAt(i + 1).
            Backend.settle(100);
            if (i < 2) assertFalse(pages.getChildAt(i).findViewById(R.id.tv_title).isShown()); // answered, it leaves the screen
        }
        // The third answer ends the questionnaire, so the screen finishes and starts the result
        // screen instead of hiding a page.
        Backend.waitFor(answer::isFinishing);
        assertEquals(QuestionnaireResultActivity.class.getName(), shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
        // The stored label under health_jiaolv is only refreshed by this call, so it must come
        // before the check.
        new HealthNET(answer).getHealthStatus(config);
        // The stored value is the assertion message, so a failure shows the label that was
        // actually kept.
        assertTrue(config.getCustomConfig("health_jiaolv", ""), config.getCustomConfig("health_jiaolv", "").startsWith("重度"));
    }

    @Test
    public void resultPageWithTheUserIdIsLoadedOverHttps() {
        SysConfig config = OldSession.logIn();
        Intent open = new Intent().putExtra("questionnaireID", "4").putExtra("questionnaireTitle", "焦虑自评")
                .putExtra("createDateTime", "").putExtra("friendUserID", config.getUserID()); // as the questionnaire screen opens it
        QuestionnaireResultActivity result = Robolectric.buildActivity(QuestionnaireResultActivity.class, open).setup().get();
        String loaded = shadowOf((WebView) result.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL must use https and must end with the friendUserID parameter carrying the
        // signed-in user's ID.
        assertTrue(loaded, loaded.startsWith("https://") && loaded.endsWith("&friendUserID=" + config.getUserID()));
    }
}
