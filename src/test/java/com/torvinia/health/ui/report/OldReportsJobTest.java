/*
 * Checks the two report screens after seeding the backend the way other screens do. Questionnaire
 * answers are sent through DataQuestionnaireNET, and a reading is saved locally with
 * BLLUsrTestResult and then uploaded with DataUsrTestResultNET. The test then builds
 * ReportTestActivity or ReportDeviceActivity and walks their lists. Each report row holds an
 * l_result container of entries that stays collapsed until its 查看 control is tapped. Tapping an
 * entry must start the matching result screen. The member test sends answers under another user ID
 * and opens the questionnaire report with that ID passed as friendUserID.
 */
package com.torvinia.health.ui.report;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.net.DataUsrTestResultNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.questionnaire.QuestionnaireResultActivity;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 11: my reports; a finished questionnaire is listed and opens its result, a day's readings are a device report. */
@RunWith(RobolectricTestRunner.class)
public class OldReportsJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void questionnaireReportOpensItsResult_aDayOfReadingsIsADeviceReportThatOpens() {
        SysConfig config = OldSession.logIn();
        // Three answers, keys 401 to 403, each with value "2", are turned by ListToJSONUtil into
        // the JSON string that sendResult takes.
        List<KeyValueVo> answers = new ArrayList<>();
        for (String item : new String[]{"401", "402", "403"}) {
            KeyValueVo a = new KeyValueVo();
            a.setKey(item);
            a.setValue("2");
            answers.add(a);
        }
        DataQuestionnaireNET net = new DataQuestionnaireNET(backendContext());
        net.sendResult("4", config.getUserID(), ListToJSONUtil.getJSONKeyValueVo(answers), config); // as the questionnaire screen sends it

        ReportTestActivity first = Robolectric.buildActivity(ReportTestActivity.class).setup().get();
        // The first instance only proves the questionnaire row arrives, so one send gives one row.
        Backend.waitFor(() -> ((ViewGroup) first.findViewById(R.id.l_content)).getChildCount() == 1);
        Backend.settle(1500); // the page fetches each questionnaire's results behind the list
        // This second instance is read at once, with no wait, so it must already show the results
        // fetched while the first instance settled.
        ReportTestActivity again = Robolectric.buildActivity(ReportTestActivity.class).setup().get();
        View item = ((ViewGroup) again.findViewById(R.id.l_content)).getChildAt(0);
        ViewGroup results = item.findViewById(R.id.l_result);
        // One sent result gives exactly one entry under its questionnaire.
        assertEquals(1, results.getChildCount());
        item.findViewById(R.id.l_chakan).performClick();
        // The l_chakan tap is what makes the entries visible.
        assertEquals(View.VISIBLE, results.getVisibility());
        results.getChildAt(0).findViewById(R.id.l_result).performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(QuestionnaireResultActivity.class.getName(), open.getComponent().getClassName());
        // Opening the entry must carry the questionnaire ID that the answers were sent under.
        assertEquals("4", open.getStringExtra("questionnaireID"));

        ReportDeviceActivity devices = Robolectric.buildActivity(ReportDeviceActivity.class).setup().get();
        // Before any reading exists, the l_kong view shows and the list stays empty.
        Backend.waitFor(() -> devices.findViewById(R.id.l_kong).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) devices.findViewById(R.id.l_content)).getChildCount());

        // A day's reading (kept as the add screen keeps it, sent as the home sends it) is a report with its entry.
        new BLLUsrTestResult(backendContext()).saveUsrTestResult(config.getUserID_(), "5.0", "0601", DateUtil.getToday());
        // The reading is only saved locally in the line above, so this upload is what lets the
        // device report screen find it.
        new DataUsrTestResultNET(backendContext()).upload(config);
        ReportDeviceActivity reports = Robolectric.buildActivity(ReportDeviceActivity.class).setup().get();
        ViewGroup listed = reports.findViewById(R.id.l_content);
        // After the upload, the one day's reading becomes one report row.
        Backend.waitFor(() -> listed.getChildCount() == 1);
        ViewGroup entries = listed.getChildAt(0).findViewById(R.id.l_result);
        assertEquals(1, entries.getChildCount());
        assertFalse(entries.isShown()); // collapsed until 查看 is tapped
        Tap.on(listed.getChildAt(0), "查看");
        assertTrue(entries.isShown());
        entries.getChildAt(0).findViewById(R.id.l_result).performClick();
        // Device entries open ReportResultActivity, not the questionnaire result screen.
        assertEquals(ReportResultActivity.class.getName(), shadowOf(reports).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMembersReportsOpenForThatMember() {
        SysConfig config = OldSession.logIn();
        KeyValueVo a = new KeyValueVo();
        a.setKey("401");
        a.setValue("2");
        List<KeyValueVo> answers = new ArrayList<>();
        answers.add(a);
        new DataQuestionnaireNET(backendContext()).sendResult("4", "900001", ListToJSONUtil.getJSONKeyValueVo(answers), config); // answered for a family member

        ReportTestActivity member = Robolectric.buildActivity(ReportTestActivity.class, new Intent().putExtra("friendUserID", "900001")).setup().get(); // as FriendActivity opens it
        // The only check is this wait: it fails if the member's report never lists the one
        // questionnaire that was answered for them.
        Backend.waitFor(() -> ((ViewGroup) member.findViewById(R.id.l_content)).getChildCount() == 1);
    }

    /**
     * The application context serves the network and storage helpers, which need no activity.
     */
    private static android.content.Context backendContext() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
