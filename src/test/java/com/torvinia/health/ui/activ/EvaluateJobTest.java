/*
 * Walks the evaluation screens with Robolectric against the local server. The tests pick a
 * questionnaire from the list, answer its questions and check the report page the server returns,
 * both for the user and for a family member, then the member's history. Activities are never
 * started for real. Each test reads the Intent the app asked to start through started() and builds
 * that activity itself from it. started and tapRow are also used by HealthJobTest, so changing
 * them affects both.
 */
package com.torvinia.health.ui.activ;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import app.api.UserRelationApi;
import app.util.CommonUtil2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 34-35: a health questionnaire for oneself or a family member, its report, and the history. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        App.setCurrentActivity(null); // a fresh process: no screen of an earlier test
        backend.logIn();
        CommonUtil2.lastClickTime = 0; // a fresh process
    }

    /** The activity the app started last (the ones before it are dropped), checked by class. */
    public static Intent started(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        // Only the first result is kept. The loop then drains every other recorded start, so a
        // later call sees only what the app starts after this one.
        Intent last = shadowOf(app).getNextStartedActivity(); // the most recent
        while (shadowOf(app).getNextStartedActivity() != null) {
            // older ones
        }
        assertNotNull("nothing started", last);
        // Matching on the component's class name fails the test if the app started some other
        // screen.
        assertEquals(type.getName(), last.getComponent().getClassName());
        return last;
    }

    /** Taps the shown row whose view with the id reads the text. */
    public static void tapRow(RecyclerView list, int id, String text) {
        // The settle lets the list bind its rows. Only rows already laid out as children are
        // searched, so a row outside the laid-out area is not found.
        Backend.settle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(id);
            // Rows without a view of that id are skipped. The first row whose text matches exactly
            // is clicked.
            if (t != null && t.getText().toString().equals(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Answers the shown question with the option at each index in turn, tapping next/finish after each. */
    static void answer(ExaminationActiv exam, int... options) {
        RecyclerView questions = exam.findViewById(R.id.aq_examination_questions);
        Backend.waitFor(() -> questions.getAdapter().getItemCount() > 0);
        // One option must be given per question. A three-question test takes exactly three
        // indexes, or this assertion fails.
        assertEquals(options.length, questions.getAdapter().getItemCount());
        for (int option : options) answerOne(exam, option);
    }

    /** Taps the option of the shown question, then next (or finish). */
    static void answerOne(ExaminationActiv exam, int option) {
        RecyclerView questions = exam.findViewById(R.id.aq_examination_questions);
        Backend.settle(250);
        // This is the holder of the current question. It is null unless that row has been laid
        // out, which the settle above allows for.
        RecyclerView.ViewHolder q = questions.findViewHolderForAdapterPosition(exam.getCurQuestionPosition());
        RecyclerView answers = q.itemView.findViewById(R.id.aq_examination_check_question_layout_answers);
        // Indexes count from 0 among the answer rows, so 4 taps the fifth answer.
        answers.getChildAt(option).performClick();
        // The settle between the answer and the tap on next lets the choice register before next
        // checks for an answer.
        Backend.settle(250);
        exam.findViewById(R.id.aq_examination_next).performClick();
    }

    /** The page the stand-in serves for a URL the app opens in its web view. */
    public static String page(Backend backend, String url) throws Exception {
        // URI.create rejects spaces, so they are encoded first.
        URI u = URI.create(url.replace(" ", "%20")); // as the web view sends it
        // Only the path and query are kept. The scheme, host and port become the local server's,
        // and any fragment is dropped.
        URI local = new URI("http", null, "127.0.0.1", backend.server.port(), u.getPath(), u.getQuery(), null);
        // The whole body is decoded as UTF-8 so the Chinese titles can be matched.
        return new String(local.toURL().openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private EvaluateIntroActiv openIntro(String title) {
        EvaluateActiv evaluate = Robolectric.buildActivity(EvaluateActiv.class).setup().get();
        RecyclerView list = evaluate.findViewById(R.id.evaluation_list);
        // The list is ready once it holds its four questionnaires.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        tapRow(list, R.id.title, title);
        // The intro screen is built from the Intent that the row tap asked to start.
        return Robolectric.buildActivity(EvaluateIntroActiv.class, started(EvaluateIntroActiv.class)).setup().get();
    }

    @Test
    public void constitutionTestForOneselfOpensItsReport() throws Exception {
        EvaluateIntroActiv intro = openIntro("中医体质测评");
        // Six questions here match the six answers given below.
        assertEquals("预计3分钟 ｜ 共6道题", ((TextView) intro.findViewById(R.id._one_has)).getText().toString());
        intro.findViewById(R.id._evaluate_intro_start).performClick();
        Intent examIntent = started(ExaminationActiv.class);
        assertEquals("1", examIntent.getStringExtra("QUESTIONNAIRE_ID"));
        ExaminationActiv exam = Robolectric.buildActivity(ExaminationActiv.class, examIntent).setup().get();
        // "总是" for the two 气虚 questions, "没有" for the rest.
        answer(exam, 4, 4, 0, 0, 0, 0);
        // The exam finishes itself after the last answer is handled. Only then is the report's
        // start read.
        Backend.waitFor(exam::isFinishing);
        Intent report = started(WebViewShareActivity.class);
        assertEquals("中医体质测评", report.getStringExtra("TITLE"));
        String url = report.getStringExtra("URL");
        // With no member chosen, the report URL ends with the USER_ID the exam was started with.
        assertTrue(url, url.endsWith("friendUserID=" + examIntent.getStringExtra("USER_ID")));
        // Fetching the page from the server shows the answers were scored into a constitution
        // type.
        assertTrue(page(backend, url).contains("中医体质测评：气虚质"));
    }

    @Test
    public void anxietyTestForAFamilyMember_thenTheirHistoryReopensTheReport() throws Exception {
        // The member is added through the API first, so the picker below holds exactly one entry.
        String member = addMember("妈妈");
        EvaluateIntroActiv intro = openIntro("焦虑自评");
        // In this flow the intro's back view opens the member picker instead of leaving the
        // screen.
        intro.findViewById(R.id._evaluate_intro_back).performClick();
        Backend.settle(100);
        DialogFragment picker = (DialogFragment) intro.getSupportFragmentManager().findFragmentByTag("MemberPickerDialog");
        RecyclerView members = picker.requireView().findViewById(com.torvinia.health.ViewIds.W7);
        Backend.waitFor(() -> members.getAdapter().getItemCount() == 1);
        tapRow(members, com.torvinia.health.ViewIds.m7, "妈妈");
        Intent examIntent = started(ExaminationActiv.class);
        // The exam is for the member, so its USER_ID must be the id that addMember returned.
        assertEquals(member, examIntent.getStringExtra("USER_ID"));
        ExaminationActiv exam = Robolectric.buildActivity(ExaminationActiv.class, examIntent).setup().get();
        // Not answering blocks the next question.
        Backend.waitFor(() -> ((RecyclerView) exam.findViewById(R.id.aq_examination_questions)).getAdapter().getItemCount() == 3);
        exam.findViewById(R.id.aq_examination_next).performClick();
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        // A total of 6 is reported as 中度 in the title checked below.
        answer(exam, 2, 2, 2); // scores 2+2+2
        Backend.waitFor(exam::isFinishing);
        assertEquals("焦虑自评：中度（6分）", started(WebViewShareActivity.class).getStringExtra("TITLE"));

        // Job 35: the history lists nothing for oneself; the member's tab lists the test by its date.
        Intent history = new Intent(RuntimeEnvironment.getApplication(), EvaluateActiv.class).putExtra("LOAD_TAB", "LOAD_EVALUATE_HISTORY_TAB");
        // The LOAD_TAB extra opens the screen on its history tab.
        EvaluateActiv evaluate = Robolectric.buildActivity(EvaluateActiv.class, history).setup().get();
        RecyclerView groups = evaluate.findViewById(R.id.rv_evaluations);
        Backend.settle(500);
        // The user's own history is empty, because the test was taken for the member.
        assertEquals(0, groups.getAdapter().getItemCount());
        // The same member picker switches the history to the member.
        evaluate.findViewById(R.id.tv_temp_member).performClick();
        Backend.settle(100);
        DialogFragment memberPicker = (DialogFragment) evaluate.getSupportFragmentManager().findFragmentByTag("MemberPickerDialog");
        RecyclerView list = memberPicker.requireView().findViewById(com.torvinia.health.ViewIds.W7);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, com.torvinia.health.ViewIds.m7, "妈妈");
        Backend.waitFor(() -> groups.getAdapter().getItemCount() == 1);
        // Tapping the group's title expands it to list the dates the test was taken.
        tapRow(groups, R.id.tv_title, "焦虑自评");
        Backend.settle(100);
        RecyclerView dates = groups.getChildAt(0).findViewById(R.id.rv_evaluation_history);
        assertEquals(View.VISIBLE, dates.getVisibility());
        dates.getChildAt(0).performClick();
        String url = started(WebViewShareActivity.class).getStringExtra("URL");
        // The report reopened from the history points at the same questionnaire and member. Its
        // page repeats the scored title.
        assertTrue(url, url.contains("questionnaireID=4") && url.endsWith("friendUserID=" + member));
        assertTrue(page(backend, url).contains("焦虑自评：中度（6分）"));
    }

    /** Adds a family member the way the profile screen does; returns its id. */
    static String addMember(String name) {
        // A member is saved first, then the member list is fetched. The first member's id is
        // returned, which with one member per test is the one just added.
        Backend.call(cb -> UserRelationApi.INSTANCE.saveTempUser("13900000001", name, "2", "1955-03-01", "160", "55", "70", cb));
        String list = Backend.call(cb -> app.api.FriendApi.INSTANCE.requestUrl("https://api.service.example/xsd/api/tempuser/mobgettempuserlist.jspx", cb));
        return app.util.JsonParseUtil.INSTANCE.parseMemberList(list).get(0).getUserID();
    }
}
