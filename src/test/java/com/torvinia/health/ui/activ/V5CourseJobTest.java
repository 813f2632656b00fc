/*
 * Robolectric tests drive the course screens against the Backend rule: each test logs in, builds
 * an activity from an Intent, taps views, and takes the next started screen's Intent from the
 * application shadow to build the screen after it. The first test follows one chain from the intro
 * through the identity choice and group creation, then reuses the still-open choice screen to join
 * that new group. The other tests create their groups through the shared createGroup helper. The
 * helpers chooseTheOneGroup, assertCourseOpens and next all read started intents in the order the
 * screens were started.
 */
package com.torvinia.health.ui.activ;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.news.v6.ui.activ.MyHealthSchemeJoinDetailActiv;
import com.torvinia.health.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.torvinia.health.news.v6.ui.activ.HealthCourseJoinJobTest.createGroup;
import static com.torvinia.health.news.v6.ui.activ.HealthCourseJoinJobTest.dialog;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.count;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.row;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.text;
import static org.robolectric.Shadows.shadowOf;

/** V5 job 2: course introduction, choosing to create or join a group, creating one, joining one, the course page. */
@RunWith(RobolectricTestRunner.class)
public class V5CourseJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void introThenCreateAGroup_thenJoinItFromTheGroupList() {
        backend.logIn();
        // MANAGEMENT_ID "1" is the value later asserted on the identity screen's intent, which
        // shows the id is passed from the intro to the next screen.
        Intent fromHome = new Intent().putExtra("MANAGEMENT_ID", "1").putExtra("TITLE", "21天血压管理").putExtra("IMAGE", "")
                .putExtra("BRIEF", "控压饮食").putExtra("CONTENT", "<p>内容</p>").putExtra("RULE", "每天完成打卡任务"); // as HomeFrag passes them
        CourseIntroActiv intro = Robolectric.buildActivity(CourseIntroActiv.class, fromHome).setup().get();
        // Tapping the rule view fills the content text view with the RULE extra, and the next
        // assertion reads that view.
        intro.findViewById(R.id._course_rule).performClick();
        assertEquals("每天完成打卡任务", ((TextView) intro.findViewById(R.id._content_text)).getText().toString());
        intro.findViewById(R.id._intro_create_group).performClick();
        // next() removes the intent it returns; calling it again without a new start gives null.
        Intent identity = next();
        assertEquals("1", identity.getStringExtra("MANAGEMENT_ID"));

        CourseSelectIdentityActiv choose = Robolectric.buildActivity(CourseSelectIdentityActiv.class, identity).setup().get();
        // Submitting without changing the choice takes the default option, and the next assertion
        // shows that this opens the create-group screen.
        choose.findViewById(R.id._identity_submit).performClick(); // the first choice: 创建小组
        Intent create = next();
        assertEquals(CourseCreateGroupActiv.class.getName(), create.getComponent().getClassName());
        CourseCreateGroupActiv form = Robolectric.buildActivity(CourseCreateGroupActiv.class, create).setup().get();
        ((EditText) form.findViewById(R.id.edt_group_title)).setText("晨跑小组");
        form.findViewById(R.id.tv_confirm).performClick();
        // Creating the group goes through the backend, so the detail screen starts later; the peek
        // waits without consuming the intent that next() then takes.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = next();
        assertEquals(MyHealthSchemeJoinDetailActiv.class.getName(), detail.getComponent().getClassName());
        String groupID = detail.getStringExtra("GROUP_ID");
        // The new group's id is kept so that the join path below can be checked to open the course
        // for this same group.
        assertFalse(groupID.isEmpty());

        // The choice screen built earlier is still alive, so switching the option and submitting
        // again tests the join branch without building the screen again.
        choose.findViewById(R.id._create).performClick(); // 加入小组
        choose.findViewById(R.id._identity_submit).performClick();
        Intent join = next();
        assertEquals(CourseChooseGroupActiv.class.getName(), join.getComponent().getClassName());
        // The helper waits for exactly one row, which relies on the group just created being the
        // only one listed.
        chooseTheOneGroup(join);
        assertCourseOpens(groupID);
    }

    /** A group that asks for an invite code is joined from the group list once the code is given. */
    @Test
    public void joinAGroupWithItsInviteCode() throws Exception {
        backend.logIn();
        // The last argument is the invite code, which the dialog below must be given before the
        // join goes through.
        String groupID = createGroup("1", "健步走小组", "1234");
        Intent join = new Intent(RuntimeEnvironment.getApplication(), CourseChooseGroupActiv.class).putExtra("MANAGEMENT_ID", "1");
        // The helper looks up the fragment tagged CourseGroupInvitecodeDialog on the returned
        // group screen, so tapping OK on a code-protected group must show the code dialog rather
        // than open the course.
        DialogFragment code = dialog(chooseTheOneGroup(join), "CourseGroupInvitecodeDialog");
        ((EditText) code.requireView().findViewById(R.id.invite_code)).setText("1234");
        code.requireView().findViewById(R.id.ok).performClick();
        assertCourseOpens(groupID);
    }

    /** The course page's text task takes a written answer and checks in. */
    @Test
    public void textTaskChecksInWithTheAnswer() throws Exception {
        backend.logIn();
        // An empty invite code creates an open group under management "2", and its course page is
        // opened directly with the new GROUP_ID.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CourseActiv.class).putExtra("GROUP_ID", createGroup("2", "早睡小组", ""));
        CourseActiv course = Robolectric.buildActivity(CourseActiv.class, start).setup().get();
        RecyclerView tasks = course.findViewById(R.id.question);
        // The task list fills only after the backend answers; four rows are expected, and row 1 is
        // the text task used below.
        Backend.waitFor(() -> count(tasks) == 4);
        row(tasks, 1).performClick();
        DialogFragment answer = dialog(course, "CourseQuestionSubmitAnswerDialog");
        ((EditText) answer.requireView().findViewById(R.id.course_question_answer)).setText("晚上十点前睡觉");
        answer.requireView().findViewById(R.id.save).performClick();
        // The row's tag changing to 已完成 ("done") is the evidence that the written answer checked
        // in.
        Backend.waitFor(() -> "已完成".equals(text(row(tasks, 1), R.id.tag)));
    }

    /** The course page's photo task waits in the picture chooser: nothing is checked in before a picture is picked. */
    @Test
    public void photoTaskWaitsForAPicture() throws Exception {
        backend.logIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CourseActiv.class).putExtra("GROUP_ID", createGroup("2", "早睡小组", ""));
        CourseActiv course = Robolectric.buildActivity(CourseActiv.class, start).setup().get();
        RecyclerView tasks = course.findViewById(R.id.question);
        Backend.waitFor(() -> count(tasks) == 4);
        row(tasks, 2).performClick();
        // The settle gives the click's chooser dialog time to be added before the fragment manager
        // is searched for it.
        Backend.settle(500);
        assertNotNull(course.getSupportFragmentManager().findFragmentByTag("CaptureImageDialog"));
        // The tag still reads 去完成 ("go do it"), so nothing was checked in while the chooser waits.
        assertEquals("去完成", text(row(tasks, 2), R.id.tag));
    }

    /** Opens the group list and taps OK once its one group shows (the first group is chosen when the list comes). */
    private static CourseChooseGroupActiv chooseTheOneGroup(Intent join) {
        CourseChooseGroupActiv groups = Robolectric.buildActivity(CourseChooseGroupActiv.class, join).setup().get();
        RecyclerView list = groups.findViewById(R.id.courses_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The pause covers the gap between the rows arriving and the first one being selected, so
        // OK is not tapped while nothing is chosen.
        Backend.settle(100);
        groups.findViewById(R.id.btnOK).performClick();
        return groups;
    }

    /**
     * Waits for the course screen to start, then checks that it is CourseActiv and that it carries
     * the expected GROUP_ID.
     */
    private static void assertCourseOpens(String groupID) {
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent course = next();
        assertEquals(CourseActiv.class.getName(), course.getComponent().getClassName());
        assertEquals(groupID, course.getStringExtra("GROUP_ID"));
    }

    /**
     * Returns and removes the oldest intent started through the application, so each call must
     * match the screens in the order they were started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
