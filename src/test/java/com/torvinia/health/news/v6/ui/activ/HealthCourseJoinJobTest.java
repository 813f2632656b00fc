/*
 * Robolectric tests that drive the course screens against the local server of the Backend rule.
 * Each test logs in first, creates groups directly through HealthApi.createGroup so the screens
 * have data, then builds activities from intents that carry MANAGEMENT_ID or GROUP_ID. It taps
 * their views and follows each intent a screen starts into the next screen. Backend.waitFor and
 * Backend.settle run the main looper while request threads answer; without them, assertions would
 * read views before the replies arrive. createGroup, dialog and logInAs are public static helpers;
 * open is package-visible.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.news.v6.util.TranKV;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.CourseCreateGroupActiv;
import com.torvinia.health.ui.activ.ExaminationActiv;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.HealthApi;
import app.api.LoginApi;
import app.api.PointsApi2;

import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.count;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.row;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 52-54 and the exit of 56: intended courses, joining a scheme's group, the daily content and check-ins. */
@RunWith(RobolectricTestRunner.class)
public class HealthCourseJoinJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() throws Exception {
        backend.logIn();
    }

    /** A group made the way CourseCreateGroupActiv makes it (its creator joins it); returns its id. */
    public static String createGroup(String managementID, String name, String code) throws Exception {
        // Backend.call blocks until the reply arrives and fails the test on an error; the new
        // group's id is the reply's "data" field, and optString gives "" when that field is
        // absent.
        return new JSONObject(Backend.call(cb -> HealthApi.INSTANCE.createGroup(null, managementID, name, "", code, cb))).optString("data");
    }

    /** The dialog the screen shows under the tag, once the main looper has run its transaction. */
    public static DialogFragment dialog(AppCompatActivity activity, String tag) {
        // Fifty milliseconds of looper time let a just-committed fragment transaction run; without
        // it, findFragmentByTag right after the click that shows the dialog would return null.
        Backend.settle(50);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the assertion message, so a failure names the dialog that never appeared.
        assertNotNull(tag, dialog);
        return dialog;
    }

    /**
     * Checks that the started intent targets the expected class, then builds the activity from
     * that same intent so its extras reach it; setup runs it through its lifecycle up to resumed
     * and visible.
     */
    static <T extends AppCompatActivity> T open(Intent started, Class<T> type) {
        assertNotNull("no screen started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void introThenCreateGroup_checksInviteCode_opensGroupDetail() throws Exception {
        Intent fromList = new Intent(RuntimeEnvironment.getApplication(), HealthCourseIntroActiv.class)
                .putExtra("MANAGEMENT_ID", "1").putExtra(TranKV.IntentContent.TITLE, "21天血压管理")
                .putExtra("BRIEF", "控压饮食").putExtra("CONTENT", "<p>详情</p>").putExtra("RULE", "每天完成打卡任务");
        // The intro screen reads the course's title, brief, content and rule from the extras
        // alone.
        HealthCourseIntroActiv intro = Robolectric.buildActivity(HealthCourseIntroActiv.class, fromList).setup().get();
        TextView introduce = intro.findViewById(R.id.introduce);
        assertEquals("控压饮食", introduce.getText().toString());
        intro.findViewById(R.id.rule).performClick();
        // The same introduce view first shows BRIEF; clicking rule replaces its text with RULE.
        assertEquals("每天完成打卡任务", introduce.getText().toString());
        intro.findViewById(R.id.join).performClick();

        MyHealthSchemeJoinIdentityActiv identity = open(shadowOf(intro).getNextStartedActivity(), MyHealthSchemeJoinIdentityActiv.class);
        identity.findViewById(R.id.save).performClick();
        CourseCreateGroupActiv create = open(shadowOf(identity).getNextStartedActivity(), CourseCreateGroupActiv.class);

        ((EditText) create.findViewById(R.id.edt_group_title)).setText("晨练小组");
        // This date is read before confirming because the detail screen later shows it after the
        // start-time label.
        String start = ((TextView) create.findViewById(R.id.tv_groupEndDate)).getText().toString();
        ((SwitchCompat) create.findViewById(R.id.switch_need_joinCode)).setChecked(true);
        EditText code = create.findViewById(R.id.edt_joinCode);
        code.setText("12");
        // A two-digit code fails the four-digit check, so the form shows a toast and starts no
        // screen.
        create.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入四位数字邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(create).getNextStartedActivity() == null);

        code.setText("1234");
        create.findViewById(R.id.tv_confirm).performClick();
        // A one-element array lets the lambda keep the intent; getNextStartedActivity removes it
        // from the queue, so it must be kept the first time it is non-null.
        Intent[] next = {null};
        Backend.waitFor(() -> (next[0] = shadowOf(create).getNextStartedActivity()) != null);
        MyHealthSchemeJoinDetailActiv detail = open(next[0], MyHealthSchemeJoinDetailActiv.class);
        // Waiting for the group's name makes sure the detail has loaded from the server before its
        // other fields are compared.
        Backend.waitFor(() -> "晨练小组".equals(((TextView) detail.findViewById(R.id.a_wikiinfo_pictext_text2)).getText().toString()));
        assertEquals("21天血压管理", ((TextView) detail.findViewById(R.id.row1_col2)).getText().toString());
        assertEquals("开始时间：" + start, ((TextView) detail.findViewById(R.id.row1_col1)).getText().toString());
    }

    @Test
    public void joinGroupWithInviteCode_wrongCodeRefused() throws Exception {
        // Only this group has an invite code, so only joining it opens the code dialog.
        String coded = createGroup("1", "健步走小组", "1234");
        createGroup("1", "太极小组", ""); // the user moves to another group of the scheme
        MyHealthSchemeJoinIdentitySelectActiv select = openGroupsOfSchemeOne();
        RecyclerView groups = select.findViewById(R.id.recycler);
        EditText find = select.findViewById(R.id.find_text);
        find.setText("健步");
        find.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search narrows the two rows to the one whose name matches.
        Backend.waitFor(() -> count(groups) == 1);
        assertEquals("健步走小组", text(row(groups, 0), R.id.title));

        select.findViewById(R.id.save).performClick();
        DialogFragment dialog = dialog(select, "CourseGroupInvitecodeDialog");
        ((EditText) dialog.requireView().findViewById(R.id.invite_code)).setText("0000");
        // A wrong code gives the error toast and no started screen.
        dialog.requireView().findViewById(R.id.ok).performClick();
        Backend.waitFor(() -> "邀请码错误，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(select).getNextStartedActivity() == null);

        // Save is clicked again to show a new code dialog for the second attempt.
        select.findViewById(R.id.save).performClick();
        DialogFragment again = dialog(select, "CourseGroupInvitecodeDialog");
        ((EditText) again.requireView().findViewById(R.id.invite_code)).setText("1234");
        again.requireView().findViewById(R.id.ok).performClick();
        Intent[] next = {null};
        Backend.waitFor(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null);
        assertEquals(MyHealthSchemeJoinDetailActiv.class.getName(), next[0].getComponent().getClassName());
        // The detail screen receives the id that createGroup returned for the coded group.
        assertEquals(coded, next[0].getStringExtra("GROUP_ID"));
    }

    /** The group list of scheme 1, once its two groups are shown. */
    private static MyHealthSchemeJoinIdentitySelectActiv openGroupsOfSchemeOne() {
        // Only MANAGEMENT_ID is passed; because the wait expects exactly two rows, callers must
        // first create two groups under scheme "1".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyHealthSchemeJoinIdentitySelectActiv.class)
                .putExtra("MANAGEMENT_ID", "1");
        MyHealthSchemeJoinIdentitySelectActiv select = Robolectric.buildActivity(MyHealthSchemeJoinIdentitySelectActiv.class, start).setup().get();
        Backend.waitFor(() -> count(select.findViewById(R.id.recycler)) == 2);
        return select;
    }

    @Test
    public void aRowOfTheListStillJoinsAfterASearchWithoutMatches() throws Exception {
        createGroup("1", "健步走小组", "");
        createGroup("1", "太极小组", "");
        MyHealthSchemeJoinIdentitySelectActiv select = openGroupsOfSchemeOne();
        RecyclerView groups = select.findViewById(R.id.recycler);
        EditText find = select.findViewById(R.id.find_text);
        find.setText("游泳");
        find.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle(500); // no group matches: the earlier list stays
        // The name is read from the row rather than assumed, because the server decides the order;
        // the detail screen must then show that same name.
        String name = text(row(groups, 1), R.id.title);
        row(groups, 1).performClick();
        select.findViewById(R.id.save).performClick();
        Intent[] next = {null};
        Backend.waitFor(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null);
        MyHealthSchemeJoinDetailActiv detail = open(next[0], MyHealthSchemeJoinDetailActiv.class);
        Backend.waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.a_wikiinfo_pictext_text2)).getText().toString()));
    }

    @Test
    public void intendedCourses_listTheJoinedScheme() throws Exception {
        // Creating the group also joins the logged-in creator, so the list of joined schemes has
        // exactly one row.
        String group = createGroup("3", "减重小组", "");
        MyHealthSchemeJoinActiv activ = Robolectric.buildActivity(MyHealthSchemeJoinActiv.class).setup().get();
        RecyclerView list = activ.findViewById(R.id.data_recycler);
        Backend.waitFor(() -> count(list) == 1);
        View joined = row(list, 0);
        // The row shows the scheme's title, which differs from the group name given on creation.
        assertEquals("科学减重营", text(joined, R.id.m_tv_class_content_title));
        joined.findViewById(R.id.m_tv_apply).performClick();
        // Clicking apply starts the detail screen synchronously, so no wait is needed before
        // reading the intent.
        Intent detail = shadowOf(activ).getNextStartedActivity();
        assertEquals(MyHealthSchemeJoinDetailActiv.class.getName(), detail.getComponent().getClassName());
        assertEquals(group, detail.getStringExtra("GROUP_ID"));

        activ.findViewById(R.id.type_two).performClick();
        // The second tab has no schemes, so its empty placeholder is shown.
        assertEquals(View.VISIBLE, activ.findViewById(R.id.empty_gruop).getVisibility());
    }

    @Test
    public void dailyCheckIns_taskAnswerPhotoQuiz_earnPoints() throws Exception {
        String group = createGroup("2", "早睡小组", "");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyHealthSchemeJoinDetailActiv.class)
                .putExtra("GROUP_ID", group).putExtra("MANAGEMENT_ID", "2");
        MyHealthSchemeJoinDetailActiv detail = Robolectric.buildActivity(MyHealthSchemeJoinDetailActiv.class, start).setup().get();
        RecyclerView days = detail.findViewById(R.id.a_complexlist_set1_3_div_holder);
        RecyclerView tasks = detail.findViewById(R.id.webview_container);
        // Fourteen day rows and four task rows; the tasks are used below in order as plain, text
        // answer, photo and quiz.
        Backend.waitFor(() -> count(days) == 14 && count(tasks) == 4);
        assertEquals("今日", text(row(days, 0), R.id.row1_col2));
        assertEquals("去完成", text(row(tasks, 0), R.id.a_webviewpademo_mainlay1_overlay));

        // The plain task checks in at once.
        row(tasks, 0).performClick();
        Backend.waitFor(() -> "已完成".equals(text(row(tasks, 0), R.id.a_webviewpademo_mainlay1_overlay)));
        assertEquals("打卡成功！", ShadowToast.getTextOfLatestToast());
        // A second tap on a finished task only shows a toast.
        row(tasks, 0).performClick();
        assertEquals("已经打过卡啦~", ShadowToast.getTextOfLatestToast());

        // The text answer: an empty one is refused, a written one is saved.
        row(tasks, 1).performClick();
        DialogFragment answer = dialog(detail, "CourseQuestionSubmitAnswerDialog");
        answer.requireView().findViewById(R.id.save).performClick();
        // Saving with an empty answer is refused before any request is made.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        ((EditText) answer.requireView().findViewById(R.id.course_question_answer)).setText("晚上十点前睡觉");
        answer.requireView().findViewById(R.id.save).performClick();
        Backend.waitFor(() -> "已完成".equals(text(row(tasks, 1), R.id.a_webviewpademo_mainlay1_overlay)));

        // The photo task hands over to the picture chooser.
        row(tasks, 2).performClick();
        DialogFragment capture = dialog(detail, "CaptureImageDialog");
        capture.requireView().findViewById(R.id.dialog_capture_image_picker).performClick();
        // The chooser is started for a result; the test stops at checking that intent's action.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // The quiz opens the questionnaire of the check item; answering it checks in.
        row(tasks, 3).performClick();
        // The quiz is also started for a result, which is how its answer later reaches the detail
        // screen.
        Intent quiz = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ExaminationActiv.class.getName(), quiz.getComponent().getClassName());
        assertEquals("CourseActiv", quiz.getStringExtra("FROM"));
        assertEquals(group, quiz.getStringExtra("GROUP_ID"));
        assertEquals("24", quiz.getStringExtra("QUESTIONNAIRE_ID"));
        ExaminationActiv exam = Robolectric.buildActivity(ExaminationActiv.class, quiz).setup().get();
        RecyclerView questions = exam.findViewById(R.id.aq_examination_questions);
        Backend.waitFor(() -> count(questions) == 3 && questions.getChildCount() > 0); // the questions are laid out
        for (int i = 0; i < 3; i++) {
            // The option clicked for each question is chosen by index: i=0 picks option 0, i=1
            // picks option 1, i=2 picks option 0.
            RecyclerView options = row(questions, i).findViewById(R.id.aq_examination_check_question_layout_answers);
            row(options, i == 1 ? 1 : 0).performClick(); // the right answers: 是, 否, 是
            exam.findViewById(R.id.aq_examination_next).performClick();
        }
        // The exam screen finishes after the third next.
        Backend.waitFor(exam::isFinishing);
        // Robolectric does not deliver results on its own; receiveResult hands RESULT_OK with the
        // quiz intent to the detail screen, and that result marks the fourth task done.
        shadowOf(detail).receiveResult(quiz, android.app.Activity.RESULT_OK, null);
        Backend.waitFor(() -> "已完成".equals(text(row(tasks, 3), R.id.a_webviewpademo_mainlay1_overlay)));

        // The check-ins earn the scheme's points, and the first one its medal.
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("MedalSucessDialogVSix"));
        // The points history is fetched directly and must contain the scheme check-in entry.
        String points = Backend.call(PointsApi2.INSTANCE::getIncomeExpenditureDetails);
        assertTrue(points, points.contains("方案打卡"));
    }

    /** Logs in another phone by SMS code, the way LoginActivity's code login does (a new phone gets an account). */
    public static void logInAs(Backend backend, String phone) {
        // A code is requested first so that the server holds one for this phone; smsCode then
        // reads it back from the server object.
        Backend.call(cb -> LoginApi.INSTANCE.requestVerifyCode(cb, phone));
        String reply = Backend.call(cb -> LoginApi.INSTANCE.checkVerifyCode(cb, phone, backend.server.smsCode(phone)));
        // parseLogin stores the new session in place of the seed account's, so later calls act as
        // this phone.
        assertTrue("second member login", app.util.JsonParseUtil.INSTANCE.parseLogin(reply));
    }

    @Test
    public void memberExitsGroupAfterConfirm() throws Exception {
        // The seed account creates the group, so the second phone joins only as a member.
        String group = createGroup("4", "护颈小组", "");
        logInAs(backend, "13900000001");
        // The group has no invite code, so an empty code is passed.
        Backend.call(cb -> HealthApi.INSTANCE.joinGroup(group, "", cb));

        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyHealthSchemeJoinDetailActiv.class)
                .putExtra("GROUP_ID", group);
        MyHealthSchemeJoinDetailActiv detail = Robolectric.buildActivity(MyHealthSchemeJoinDetailActiv.class, start).setup().get();
        View quit = detail.findViewById(R.id.a_wikiinfo_source_text);
        Backend.waitFor(() -> "护颈小组".equals(((TextView) detail.findViewById(R.id.a_wikiinfo_pictext_text2)).getText().toString()));
        // For a member, the quit view is shown and the money text is hidden.
        assertEquals(View.VISIBLE, quit.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.a_paydone_money_text).getVisibility());
        quit.performClick();
        DialogFragment confirm = dialog(detail, "NormalAlertDialog");
        confirm.requireView().findViewById(R.id.dialog_normal_alert_confirm).performClick();
        // Confirming the dialog makes the detail screen finish.
        Backend.waitFor(detail::isFinishing);

        String mine = Backend.call(app.api.HealthRecordApi.INSTANCE::getHistoryRecords);
        // An empty startList in the history records means the member no longer belongs to any
        // scheme.
        assertTrue(mine, mine.contains("\"startList\":[]"));
    }
}

