/*
 * Drives the group-programme screens end to end under Robolectric against the server that the
 * Backend rule provides. The first test walks from the programme menu through the info page, the
 * role choice and the new-group form to the group page, and then back to the menu. The other tests
 * open a ready group through openGroupBegunToday and exercise its four check-in tasks, the quiz,
 * photo capture and leaving the group. Every test logs in before touching a screen or a network
 * class, since those act for whoever the session in SysConfig holds. Several tests stop the server
 * mid-test to check that a failed call closes its waiting dialog and leaves the page as it was.
 */
package com.torvinia.health.ui.programme;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.net.ManagementNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.management.ManagementChooseActivity;
import com.torvinia.health.ui.management.ManagementGroupActivity;
import com.torvinia.health.ui.management.ManagementGroupAddActivity;
import com.torvinia.health.ui.management.ManagementGroupMemberActivity;
import com.torvinia.health.ui.management.ManagementInfoActivity;
import com.torvinia.health.ui.management.ManagementQuestionActivity;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 23: a health camp from the solutions menu to a new group of one's own. */
@RunWith(RobolectricTestRunner.class)
public class HealthCampJobTest {
    /**
     * A new Backend for each test; its server is what tests stop to take the network away, and it
     * also hands back stored rows and sent SMS codes.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aLeaderCreatesAGroupForTheCampAndItsPageOpens() {
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        // Granted up front because the new-group form asks for these three on setup, as the second
        // test shows; without them the flow would stop at the system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ManagementActivity menu = Robolectric.buildActivity(ManagementActivity.class).setup().get();
        LinearLayout camps = menu.findViewById(R.id.l_content);
        // The menu fills l_content after a network answer, so the count is polled; the seeded data
        // gives exactly one programme row.
        Backend.waitFor(() -> camps.getChildCount() == 1);
        assertEquals("颈肩养护计划", ((TextView) camps.getChildAt(0).findViewById(R.id.tv_contentTitle)).getText().toString());
        camps.getChildAt(0).findViewById(R.id.r_content).performClick();
        Intent toInfo = shadowOf(menu).getNextStartedActivity();
        // While the user is in no group the row opens the info page; the end of this test checks
        // that the same row later opens the group page.
        assertEquals(ManagementInfoActivity.class.getName(), toInfo.getComponent().getClassName()); // not in a group yet

        // Each screen is built from the intent the previous screen started, so its extras arrive
        // as the app itself would pass them.
        ManagementInfoActivity info = Robolectric.buildActivity(ManagementInfoActivity.class, toInfo).setup().get();
        info.findViewById(R.id.tv_add).performClick();
        ManagementChooseActivity choose = Robolectric.buildActivity(ManagementChooseActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        choose.findViewById(R.id.tv_add).performClick(); // as the leader (the first choice)
        Intent toAdd = shadowOf(choose).getNextStartedActivity();
        assertEquals(ManagementGroupAddActivity.class.getName(), toAdd.getComponent().getClassName());

        ManagementGroupAddActivity add = Robolectric.buildActivity(ManagementGroupAddActivity.class, toAdd).setup().get();
        add.findViewById(R.id.tv_add).performClick();
        // A submit with an empty name stops at this toast; the name is filled in only afterwards
        // so that this check runs first.
        assertEquals("请输入小组名称！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_group_name)).setText("颈肩互助组");
        add.findViewById(R.id.r_startDateTime).performClick();
        // Lets the picker's dialog fragment commit before it is looked up by its tag,
        // "day_hour_min".
        Backend.settle(100);
        DialogFragment picker = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("day_hour_min");
        ViewGroup root = (ViewGroup) picker.requireDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        // The picker is reached by position: the content's first child holds the button row, whose
        // third child is the confirm button, and its second child holds the wheels, whose first is
        // the day; value 1 moves the day one step on. A change to that layout breaks these
        // indices.
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        ((NumberPicker) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).setValue(1); // tomorrow
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick(); // 确定
        // A non-empty start label shows the confirm button applied the picked time to the form.
        assertTrue(((TextView) add.findViewById(R.id.tv_startDateTime)).getText().length() > 0);
        add.findViewById(R.id.tv_add).performClick();
        // Creating the group is a network call, so the test polls with peek, which leaves the
        // intent in place for the next line to take.
        Backend.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent toGroup = shadowOf(add).getNextStartedActivity();
        assertEquals(ManagementGroupActivity.class.getName(), toGroup.getComponent().getClassName());
        assertEquals("4", toGroup.getStringExtra("managementID"));

        ManagementGroupActivity group = Robolectric.buildActivity(ManagementGroupActivity.class, toGroup).setup().get();
        TextView name = group.findViewById(R.id.tv_groupName);
        Backend.waitFor(() -> name.getText().toString().equals("颈肩互助组"));
        // l_start is shown here because the day wheel was set one day ahead, so the group has not
        // begun.
        assertEquals(View.VISIBLE, group.findViewById(R.id.l_start).getVisibility()); // it starts tomorrow

        // A second menu instance, built after the group exists, checks what the row opens now.
        ManagementActivity again = Robolectric.buildActivity(ManagementActivity.class).setup().get();
        LinearLayout campsNow = again.findViewById(R.id.l_content);
        // the row is drawn from what was kept, then again once the server answers: from then on it opens the group
        Backend.waitFor(() -> {
            // getNextStartedActivity removes the intent it returns, so each poll clicks again and
            // judges only the intent from that latest click; early polls may still see the info
            // page.
            if (campsNow.getChildCount() != 1) return false;
            campsNow.getChildAt(0).findViewById(R.id.r_content).performClick();
            Intent opened = shadowOf(again).getNextStartedActivity();
            return opened != null && ManagementGroupActivity.class.getName().equals(opened.getComponent().getClassName());
        });
    }

    @Test
    public void onAFreshInstallTheNewGroupFormAsksForCameraAndStorageInOneRequest() {
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        // No permissions are granted in this test, so the request made during setup is recorded;
        // containsAll ignores the order and any further names.
        ManagementGroupAddActivity add = Robolectric.buildActivity(ManagementGroupAddActivity.class, new Intent().putExtra("managementID", "4")).setup().get();
        assertTrue(Arrays.asList(shadowOf(add).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)));
    }

    @Test
    public void aTaskCheckedInOnTheGroupPageIsDoneAndTheOthersStayOpen() {
        // The helper waits for the four task rows, so the indices 0 to 3 below are safe to use.
        ManagementGroupActivity group = openGroupBegunToday().get();
        LinearLayout tasks = group.findViewById(R.id.l_check);
        tasks.getChildAt(0).findViewById(R.id.tv_check).performClick(); // 今日任务: 立即打卡
        // The list is redrawn after the check-in, so both the row count and the first label are
        // polled together rather than read once.
        Backend.waitFor(() -> tasks.getChildCount() == 4 && "已完成".equals(((TextView) tasks.getChildAt(0).findViewById(R.id.tv_check)).getText().toString()));
        assertEquals("去答题", ((TextView) tasks.getChildAt(3).findViewById(R.id.tv_check)).getText().toString()); // the quiz is still to do
    }

    @Test
    public void theDailyQuizAnsweredRightScoresFullMarksAndChecksIn() {
        ActivityController<ManagementGroupActivity> page = openGroupBegunToday();
        LinearLayout tasks = page.get().findViewById(R.id.l_check);
        tasks.getChildAt(3).findViewById(R.id.tv_check).performClick(); // 每日小测: 去答题
        // The quiz is built from the intent the task's button started, keeping its extras.
        ManagementQuestionActivity quiz = Robolectric.buildActivity(ManagementQuestionActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup().get();
        LinearLayout questions = quiz.findViewById(R.id.l_questionnaire);
        String[] right = {"是", "否", "是"};
        for (int i = 0; i < right.length; i++) {
            // Questions appear one at a time: the loop waits until the i-th answer has revealed
            // the next one; shown is a per-iteration copy because the lambda needs an effectively
            // final value.
            int shown = i + 1;
            Backend.waitFor(() -> questions.getChildCount() == shown);
            Tap.on(questions.getChildAt(i), right[i]);
        }
        // The quiz finishes itself once the last answer is scored.
        Backend.waitFor(quiz::isFinishing);
        assertEquals("恭喜您，您的得分为100分,完成打卡！", ShadowToast.getTextOfLatestToast());
        // The group page shows the quiz as done only after the refresh it makes on pausing and
        // resuming.
        page.pause().resume();
        Backend.waitFor(() -> tasks.getChildCount() == 4 && "已完成".equals(((TextView) tasks.getChildAt(3).findViewById(R.id.tv_check)).getText().toString()));
    }

    @Test
    public void aPhotoCancelledAtTheCameraIsNotSentAndAFailedRefreshClosesItsWait() {
        // With camera permission already granted, the camera choice goes straight to starting an
        // activity instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ManagementGroupActivity> page = openGroupBegunToday();
        LinearLayout tasks = page.get().findViewById(R.id.l_check);
        tasks.getChildAt(2).findViewById(R.id.tv_check).performClick(); // 拍照打卡: 上传图片
        // In the photo chooser, button1 is the camera choice and button2 the gallery, as the
        // gallery test below checks.
        TextView camera = ShadowDialog.getLatestDialog().findViewById(android.R.id.button1);
        assertEquals("拍照", camera.getText().toString());
        camera.performClick();
        Backend.settle(100);
        // A cancel comes back with no data, just as a user backing out of the camera would
        // produce.
        shadowOf(page.get()).receiveResult(shadowOf(page.get()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // nothing is being sent
        // A long settle gives any upload time to finish before the label is checked, so an
        // unchanged label means nothing was sent.
        Backend.settle(1000);
        assertEquals("上传图片", ((TextView) tasks.getChildAt(2).findViewById(R.id.tv_check)).getText().toString());

        // After the stop, the refresh below fails; the wait dialog must appear on resume and then
        // close, or the waitFor does not return.
        backend.server.stop(); // the network goes: the refresh on coming back gets no group
        page.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoRoomForThePhotoTheCameraDoesNotOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ManagementGroupActivity> page = openGroupBegunToday();
        // The pictures directory is swapped for a plain file of the same name, so creating a photo
        // file inside it fails.
        File pictures = page.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Files.delete(pictures.toPath());
        Files.createFile(pictures.toPath()); // no photo file can be made there
        LinearLayout tasks = page.get().findViewById(R.id.l_check);
        tasks.getChildAt(2).findViewById(R.id.tv_check).performClick(); // 拍照打卡: 上传图片
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // 拍照
        Backend.settle(100);
        // No camera intent was started, and the task keeps its upload label.
        assertNull(shadowOf(page.get()).getNextStartedActivity());
        assertEquals("上传图片", ((TextView) tasks.getChildAt(2).findViewById(R.id.tv_check)).getText().toString());
    }

    @Test
    public void afterARefreshThatGotNoGroupTheLeaderStillOpensTheMembers() {
        ActivityController<ManagementGroupActivity> page = openGroupBegunToday();
        // Once this refresh fails, the page keeps what it loaded earlier, so the leader's manage
        // entry still opens the member list.
        backend.server.stop(); // the network goes: the refresh on coming back gets no group
        page.pause().resume();
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        page.get().findViewById(R.id.ll_manager).performClick(); // 管理小组
        assertEquals(ManagementGroupMemberActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberLeavingWhileOfflineStaysInTheGroupAndOnItsPage() {
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        SysConfig config = SysConfig.getConfig(RuntimeEnvironment.getApplication());
        // The group starts at today's midnight, so it has already begun when the page opens.
        String groupID = new ManagementNET(RuntimeEnvironment.getApplication()).createGroup(config, "4", "颈肩互助组", "", DateUtil.getToday() + " 00:00:00");
        LoginNET member = new LoginNET(RuntimeEnvironment.getApplication()); // another user joins the leader's group
        // Verifying another number with the code the test server sent makes that number the acting
        // user, so the addGroup below joins as a member, not as the leader.
        assertTrue(member.getVerify("13900000000"));
        assertTrue(member.isVerifyCode("13900000000", backend.server.smsCode("13900000000")));
        assertTrue(new ManagementNET(RuntimeEnvironment.getApplication()).addGroup(config, groupID, ""));
        ManagementGroupActivity page = Robolectric.buildActivity(ManagementGroupActivity.class, new Intent()
                .putExtra("groupID", groupID).putExtra("managementID", "4").putExtra("startDate", DateUtil.getToday())).setup().get();
        LinearLayout tasks = page.findViewById(R.id.l_check);
        // The page is loaded while online; only the leave request is made offline.
        Backend.waitFor(() -> tasks.getChildCount() == 4);
        backend.server.stop(); // the network goes
        page.findViewById(R.id.ll_exit_group).performClick(); // 退出小组
        // tv_rightbtn confirms the leave; the failed request must close its dialog and keep the
        // page open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rightbtn).performClick(); // 确定
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aCheckInWhileOfflineLeavesThePageAsItWas() {
        ActivityController<ManagementGroupActivity> page = openGroupBegunToday();
        LinearLayout tasks = page.get().findViewById(R.id.l_check);
        // With the server down, the check-in request fails, and the first task must still offer
        // check-in.
        backend.server.stop(); // the network goes
        tasks.getChildAt(0).findViewById(R.id.tv_check).performClick(); // 今日任务: 立即打卡
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("立即打卡", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_check)).getText().toString());
    }

    @Test
    public void aTextCheckInAfterAPhotoCheckInSendsNoPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ManagementGroupActivity> page = openGroupBegunToday();
        LinearLayout tasks = page.get().findViewById(R.id.l_check);
        tasks.getChildAt(2).findViewById(R.id.tv_check).performClick(); // 拍照打卡: 上传图片
        TextView gallery = ShadowDialog.getLatestDialog().findViewById(android.R.id.button2);
        assertEquals("相册", gallery.getText().toString());
        gallery.performClick();
        Backend.settle(100);
        // A three-byte file in the cache stands as the picked image; its file Uri is returned as
        // the gallery's data.
        File photo = new File(page.get().getCacheDir(), "meal.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(page.get()).receiveResult(shadowOf(page.get()).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Backend.waitFor(() -> tasks.getChildCount() == 4 && "已完成".equals(((TextView) tasks.getChildAt(2).findViewById(R.id.tv_check)).getText().toString()));
        tasks.getChildAt(0).findViewById(R.id.tv_check).performClick(); // 今日任务: 立即打卡
        Backend.waitFor(() -> tasks.getChildCount() == 4 && "已完成".equals(((TextView) tasks.getChildAt(0).findViewById(R.id.tv_check)).getText().toString()));
        // After the photo check-in and then the text check-in, only the row whose checkID is "43"
        // may carry a picture; every other row must have an empty one.
        for (JsonObject checkin : backend.server.rows("checkins")) { // the photo goes with its own task only
            assertEquals(checkin.get("checkID").getAsString().equals("43"), !checkin.get("picture").getAsString().isEmpty());
        }
    }

    /** Logs the seed user in, creates a group begun today and opens its page once its four tasks show. */
    private static ActivityController<ManagementGroupActivity> openGroupBegunToday() {
        // Logs in as the seeded leader and starts the group at today's midnight, so the page shows
        // it as already begun.
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        SysConfig config = SysConfig.getConfig(RuntimeEnvironment.getApplication());
        String groupID = new ManagementNET(RuntimeEnvironment.getApplication()).createGroup(config, "4", "颈肩互助组", "", DateUtil.getToday() + " 00:00:00");
        ActivityController<ManagementGroupActivity> page = Robolectric.buildActivity(ManagementGroupActivity.class, new Intent()
                .putExtra("groupID", groupID).putExtra("managementID", "4").putExtra("startDate", DateUtil.getToday())).setup();
        LinearLayout tasks = page.get().findViewById(R.id.l_check);
        Backend.waitFor(() -> tasks.getChildCount() == 4);
        // The controller is returned rather than the activity so tests can pause and resume the
        // page to trigger its refresh.
        return page;
    }
}
