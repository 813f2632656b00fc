/*
 * Robolectric tests of a course group's ranking, praise and management. Setup leaves two users in
 * one group: the seed user creates a group of scheme 1, then a second account logs in and joins
 * it, so that account is logged in when each test starts. The ranking test adds check-ins and a
 * second group through the APIs, then logs back in as the seed user to check member, group-total
 * and group-average rankings and praise. The management test, as the seed user, removes the other
 * member, edits name and invite code, reopens the edit screen to see them saved, then disbands the
 * group.
 */
package com.torvinia.health.ui.activ;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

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

import app.api.GroupManagementApi;
import app.api.HealthApi;

import static com.torvinia.health.news.v6.ui.activ.HealthCourseJoinJobTest.createGroup;
import static com.torvinia.health.news.v6.ui.activ.HealthCourseJoinJobTest.dialog;
import static com.torvinia.health.news.v6.ui.activ.HealthCourseJoinJobTest.logInAs;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.count;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.row;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 55-56: the group ranking with praise, and the leader's group management (remove, edit, disband). */
@RunWith(RobolectricTestRunner.class)
public class CourseGroupJobTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * ID returned by createGroup during setup; both tests and the helpers act on it.
     */
    private String group;

    /** The seed user leads a group of scheme 1 that a second member joined. */
    @Before
    public void groupWithMember() throws Exception {
        backend.logIn();
        group = createGroup("1", "血压一组", "");
        logInAs(backend, "13900000001");
        join(group);
    }

    private static void join(String group) {
        // Joins as whichever account is logged in, passing an empty second argument.
        Backend.call(cb -> HealthApi.INSTANCE.joinGroup(group, "", cb));
    }

    private static void checkIn(String group, String checkID) {
        // Records one check-in in the group under checkID for the logged-in account, with the
        // remaining arguments fixed.
        Backend.call(cb -> GroupManagementApi.INSTANCE.saveManagementCheck(group, checkID, "1", "", null, cb));
    }

    @Test
    public void rankingOfMembersAndGroups_praiseOncePerDay() throws Exception {
        // These two check-ins run while the joined member is logged in, so the points go to the
        // member, not the leader.
        checkIn(group, "11");
        checkIn(group, "12"); // the member: 20
        logInAs(backend, "13900000002");
        // A third account creates a second group of the same scheme and checks in alone in it.
        String second = createGroup("1", "血压二组", "");
        checkIn(second, "11");
        checkIn(second, "14"); // the other group: 15, one member
        // Back to the seed user, who leads the first group and has no check-ins.
        backend.logIn();

        Intent start = new Intent(RuntimeEnvironment.getApplication(), CourseGroupRankActiv.class)
                .putExtra("managementID", "1").putExtra("groupID", group);
        CourseGroupRankActiv rank = Robolectric.buildActivity(CourseGroupRankActiv.class, start).setup().get();
        RecyclerView list = rank.findViewById(R.id.rank_list);
        Backend.waitFor(() -> count(list) == 2);
        Backend.waitFor(() -> ((TextView) rank.findViewById(R.id.score)).getText().toString().equals("当前学分：0"));
        View first = row(list, 0);
        // The member's 20 sorts above the leader's 0, and only the leader's row shows the leader
        // sign.
        assertEquals("20分", text(first, R.id.score));
        assertEquals(View.GONE, first.findViewById(R.id.LeaderSign).getVisibility());
        assertEquals("0分", text(row(list, 1), R.id.score));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.LeaderSign).getVisibility());

        first.findViewById(R.id.upvote_icon).performClick();
        Backend.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(first, R.id.upvote_num));
        // A second praise of the same row is answered with the refusal toast instead of a new
        // praise.
        first.findViewById(R.id.upvote_icon).performClick();
        Backend.settle(100);
        assertEquals("已经点过赞啦", ShadowToast.getTextOfLatestToast());

        // Group ranking by total puts group one's 20 from its member ahead of group two's 15.
        rank.findViewById(R.id.group).performClick();
        Backend.waitFor(() -> count(list) == 2 && "血压一组".equals(text(row(list, 0), R.id.name)));
        assertEquals("20分", text(row(list, 0), R.id.score));
        assertEquals("1", ((TextView) rank.findViewById(R.id.rank)).getText().toString()); // the user's group leads
        // The average divides each total by its members: group one gives 20 / 2 = 10 and group two
        // gives 15 / 1 = 15, so the order flips.
        rank.findViewById(R.id.average).performClick();
        Backend.waitFor(() -> count(list) == 2 && "血压二组".equals(text(row(list, 0), R.id.name)));
        assertEquals("15分", text(row(list, 0), R.id.score));
        assertEquals("10分", text(row(list, 1), R.id.score));
    }

    @Test
    public void leaderRemovesMember_editsGroup_thenDisbandsIt() {
        // Setup left the member logged in; logging in again acts as the leader.
        backend.logIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CourseGroupManageActiv.class).putExtra("groupID", group);
        CourseGroupManageActiv manage = Robolectric.buildActivity(CourseGroupManageActiv.class, start).setup().get();
        RecyclerView members = manage.findViewById(R.id.member_list);
        TextView detail = manage.findViewById(R.id.group_detail);
        Backend.waitFor(() -> "已有2个组员".equals(detail.getText().toString()));
        View leader = row(members, 0).findViewById(R.id.coursegroup_join_remove), member = row(members, 1).findViewById(R.id.coursegroup_join_remove);
        // Exactly one of the two rows may show a remove button. The test does not assume which row
        // that is and clicks the visible one.
        assertTrue((leader.getVisibility() == View.VISIBLE) != (member.getVisibility() == View.VISIBLE));
        View removable = member.getVisibility() == View.VISIBLE ? member : leader;
        removable.performClick();
        // Removal waits for the confirm button of the alert dialog found by its tag.
        dialog(manage, "NormalAlertDialog").requireView().findViewById(R.id.dialog_normal_alert_confirm).performClick();
        Backend.waitFor(() -> "已有1个组员".equals(detail.getText().toString()));
        assertEquals("移出成功", ShadowToast.getTextOfLatestToast());

        manage.findViewById(R.id.edit_group_btn).performClick();
        // The edit screen is started for a result, and its intent is reused below to open the
        // screen twice.
        Intent editIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
        CourseEditGroupActiv edit = Robolectric.buildActivity(CourseEditGroupActiv.class, editIntent).setup().get();
        EditText name = edit.findViewById(R.id.group_name);
        Backend.waitFor(() -> "血压一组".equals(name.getText().toString()));
        name.setText("血压新组");
        ((SwitchCompat) edit.findViewById(R.id.invite_switch)).setChecked(true);
        EditText code = edit.findViewById(R.id.invite_code);
        code.setText("56");
        edit.findViewById(R.id.save_btn).performClick();
        // A two-digit invite code is refused by a toast; four digits are then accepted, the screen
        // finishes and returns RESULT_OK.
        assertEquals("请输入四位数字邀请码", ShadowToast.getTextOfLatestToast());
        code.setText("5678");
        edit.findViewById(R.id.save_btn).performClick();
        Backend.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // A fresh screen from the same intent loads the group again, which shows that the new
        // name, switch and code were saved.
        CourseEditGroupActiv again = Robolectric.buildActivity(CourseEditGroupActiv.class, editIntent).setup().get();
        Backend.waitFor(() -> "血压新组".equals(((EditText) again.findViewById(R.id.group_name)).getText().toString()));
        assertTrue(((SwitchCompat) again.findViewById(R.id.invite_switch)).isChecked());
        assertEquals("5678", ((EditText) again.findViewById(R.id.invite_code)).getText().toString());

        again.findViewById(R.id.disband_group).performClick();
        dialog(again, "NormalAlertDialog").requireView().findViewById(R.id.dialog_normal_alert_confirm).performClick();
        Backend.waitFor(() -> {
            // getNextStartedActivity removes the intent it returns, so each poll consumes one
            // started activity until the MainActivity one turns up.
            Intent next = shadowOf(again).getNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("小组解散成功", ShadowToast.getTextOfLatestToast());
    }
}
