/*
 * Checks the health archive's constitution row against the test backend. Each test first logs in,
 * starts the main screen so the screen width is stored, and opens the archive with the row still
 * unassessed. The shared choose helper taps the row, waits for the server's choice dialog, picks a
 * row and taps OK. Picking a listed type must show it in the row. Picking the last choice must
 * instead start the constitution test, and in that test only the sixth question's button reads 完成.
 */
package com.torvinia.health.ui.personal;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.MainActivity;
import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.tizhi.TizhiTestActivity;
import com.torvinia.health.util.SysConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 32: the health archive, where a known constitution is set or a test is started. */
@RunWith(RobolectricTestRunner.class)
public class HealthArchiveJobTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * The archive page opened before each test; choose and the tests read its first content row.
     */
    private HealthDataActivity archive;
    /**
     * The first row's result text, checked in setup to hold the unassessed placeholder.
     */
    private TextView constitution;

    @Before
    public void openTheArchive() {
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        // The width check in choose compares against the stored screen width, so the main screen
        // must measure it before any dialog is laid out.
        Robolectric.buildActivity(MainActivity.class).setup(); // the old program's start, which measures the screen
        Backend.waitFor(() -> SysConfig.getConfig(RuntimeEnvironment.getApplication()).getScreenWidth() > 0);
        archive = Robolectric.buildActivity(HealthDataActivity.class).setup().get();
        // Gives the archive time to build its rows before the first row is read.
        Backend.settle(300);
        constitution = ((LinearLayout) archive.findViewById(R.id.l_content1)).getChildAt(0).findViewById(R.id.tv_result);
        assertEquals("尚未评估", constitution.getText().toString());
    }

    /** Taps the constitution row and picks the given row of the choices the server offers. */
    private void choose(int row) {
        ((LinearLayout) archive.findViewById(R.id.l_content1)).getChildAt(0).findViewById(R.id.l_data).performClick();
        // The choices come from the server, so the dialog appears only after the reply; a latest
        // dialog without an OK view is not yet the choice dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Dialog choices = ShadowDialog.getLatestDialog();
        LinearLayout rows = choices.findViewById(R.id.l_content);
        // A negative row counts from the end: with n rows, choose(-1) taps index n - 1, the last
        // choice.
        rows.getChildAt(row < 0 ? rows.getChildCount() - 1 : row).findViewById(R.id.r_item).performClick();
        TextView ok = choices.findViewById(R.id.tv_ok);
        Tap.on(ok); // a finger on 确定, across the card as wide as the screen
        assertEquals(SysConfig.getConfig(RuntimeEnvironment.getApplication()).getScreenWidth(), ok.getWidth());
    }

    @Test
    public void aConstitutionChosenFromTheServersListIsKeptAndShown() {
        choose(1);
        // The row changes only after the save comes back, so the test waits for the placeholder to
        // go before comparing.
        Backend.waitFor(() -> !((TextView) ((LinearLayout) archive.findViewById(R.id.l_content1)).getChildAt(0)
                .findViewById(R.id.tv_result)).getText().toString().equals("尚未评估"));
        assertEquals("气虚质", ((TextView) ((LinearLayout) archive.findViewById(R.id.l_content1)).getChildAt(0)
                .findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void notSureOpensTheConstitutionTest() {
        choose(-1); // 不确定，去做评估
        // The last choice starts the constitution test instead of saving a value.
        assertEquals(TizhiTestActivity.class.getName(), shadowOf(archive).getNextStartedActivity().getComponent().getClassName());
    }

    /** Answering the server's six questions one by one: only the last one's button reads 完成. */
    @Test
    public void onlyTheLastQuestionOffersToFinish() {
        choose(-1);
        // The test page is built from the intent the archive started, so whatever extras it
        // carries reach it.
        TizhiTestActivity test = Robolectric.buildActivity(TizhiTestActivity.class, shadowOf(archive).getNextStartedActivity()).setup().get();
        ViewGroup pages = test.findViewById(R.id.l_questionnaire);
        // The first question page arrives from the server; later pages are added one per answer.
        Backend.waitFor(() -> pages.getChildCount() == 1);
        // Answering pages 0 to 4 adds pages 1 to 5, leaving six pages at indexes 0 to 5.
        for (int i = 0; i < 5; i++) pages.getChildAt(i).findViewById(R.id.l_question).performClick(); // an answer opens the next
        assertEquals("下一题", ((TextView) pages.getChildAt(4).findViewById(R.id.tv_next)).getText().toString());
        assertEquals("完成", ((TextView) pages.getChildAt(5).findViewById(R.id.tv_next)).getText().toString());
    }
}
