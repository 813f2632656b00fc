/*
 * Drives MainActivity's home fragment under Robolectric against the local server that the Backend
 * rule runs. Each test builds the activity and finds views inside the fragment held in the
 * fragment container. It then pumps the main looper with Backend.waitFor or settle until server
 * replies arrive. Finally it checks started intents, toasts, media players or event rows the
 * server recorded. Static state that outlives a test, the campaign window in HomeActiUtils and the
 * MediaUtil player, is reset around every test. Quick-access dispatch is also called directly
 * through QuickAccessClickUtils.itemOnClick with a bare View tagged by an entry code.
 */
package com.torvinia.health.news.v6.ui.frag;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.ViewIds;
import com.torvinia.health.news.v6.ui.activ.HomeActiDetailActiv;
import com.torvinia.health.news.v6.ui.activ.MyHealthWebActiv;
import com.torvinia.health.news.v6.ui.activ.TreasureActiv;
import com.torvinia.health.news.v6.ui.adapter.QuickAccessBigAdapter;
import com.torvinia.health.news.v6.ui.dialog.HomeActiDialog;
import com.torvinia.health.news.v6.util.HomeActiUtils;
import com.torvinia.health.news.v6.util.QuickAccessClickUtils;
import com.torvinia.health.news.v6.vo.QUICK_VO;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.AcupointActiv;
import com.torvinia.health.ui.activ.AllQuickAccessActiv;
import com.torvinia.health.ui.activ.BookingActiv;
import com.torvinia.health.ui.activ.DailyTipActivity;
import com.torvinia.health.ui.activ.EvaluateActiv;
import com.torvinia.health.ui.activ.ExerciseActiv;
import com.torvinia.health.ui.activ.HealthHActiv;
import com.torvinia.health.ui.activ.LoginActivity;
import com.torvinia.health.ui.activ.MainActivity;
import com.torvinia.health.ui.activ.MonitorActiv;
import com.torvinia.health.ui.activ.ToolActiv;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.MediaUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab: job 21 (tip header, read-out), 23 (campaign popup), 24 (quick-access dispatch), 83 (click tracking). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    /**
     * Starts the server and points the app at it before each test, and stops it after. Tests that
     * need a session must call backend.logIn() before building the activity.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Read when JUnit constructs the instance for a test, before any test body runs, so restore()
     * can put back whatever window a test overrode.
     */
    private final String dialogStart = HomeActiUtils.Companion.getStartDialogTime();
    private final String dialogEnd = HomeActiUtils.Companion.getEndDialogTime();

    @Before
    public void noPlayerYet() {
        // The header test asserts that no player exists before its click, so a player left over
        // from an earlier test would fail that assertion.
        MediaUtil.mediaPlayer = null;
    }

    @After
    public void restore() {
        // These times live in a companion object and outlive one test. Without this reset, the
        // window widened by the campaign test would still be in place for later tests.
        HomeActiUtils.Companion.setStartDialogTime(dialogStart);
        HomeActiUtils.Companion.setEndDialogTime(dialogEnd);
        MediaUtil.mediaPlayer = null;
    }

    private MainActivity main() {
        // setup() takes the activity through create, start, resume and visible, so the home
        // fragment already has a view on return. Each call builds a new activity.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View home(MainActivity main) {
        // requireView throws if the fragment in the container has no view yet.
        return main.getSupportFragmentManager().findFragmentById(HealthResourceIds.fragmentContainer).requireView();
    }

    @Test
    public void headerShowsTheDaysTipsAndReadsTheTipOut() {
        MainActivity main = main();
        TextView tip = home(main).findViewById(ViewIds.a0);
        TextView dailyTitle = home(main).findViewById(ViewIds.c0);
        // Both texts arrive from server replies, so the click waits until each one is non-empty.
        Backend.waitFor(() -> tip.getText().length() > 0 && dailyTitle.getText().length() > 0);

        assertNull(MediaUtil.getMediaPlayer());
        home(main).findViewById(ViewIds.l4).performClick();
        // token, then the speech request with the tip's text; its audio is handed to a MediaPlayer
        Backend.waitFor(() -> MediaUtil.getMediaPlayer() != null);
    }

    @Test
    public void tipCardsAudioIconReadsTheTipOut() {
        // Clears this separate MediaUtil class's player, so the wait below only passes on a player
        // created by this tap.
        backend.logIn();
        MainActivity main = main();
        TextView tip = home(main).findViewById(ViewIds.a0);
        Backend.waitFor(() -> tip.getText().length() > 0);
        // The tap opens the dialog fragment tagged "TipDialogVisx". The 300 ms settle lets that
        // transaction commit before the lookup by tag.
        tip.performClick();
        Backend.settle(300);
        app.health.tag.MediaUtil.player = null;
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TipDialogVisx")).requireView()
                .findViewById(HealthResourceIds.icon_tip_auio).performClick();
        // the token as the card reads it, then the speech of the greeting and the tip, handed to a player
        Backend.waitFor(() -> app.health.tag.MediaUtil.player != null);
    }

    @Test
    public void campaignPopupOnTheFirstVisitOfTheDayOpensTheCampaignPage() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Sets a window from one day (86,400,000 ms) before now to one day after, so the current
        // time falls inside it whenever the test runs.
        HomeActiUtils.Companion.setStartDialogTime(f.format(new Date(System.currentTimeMillis() - 86_400_000L)));
        HomeActiUtils.Companion.setEndDialogTime(f.format(new Date(System.currentTimeMillis() + 86_400_000L)));
        MainActivity main = main();
        // Gives the home screen 300 ms of its clock to show the popup.
        Backend.settle(300);
        HomeActiDialog dialog = null;
        // The popup is found by type, not by tag. If several matched, the last one in the list
        // would be kept.
        for (androidx.fragment.app.Fragment fr : main.getSupportFragmentManager().getFragments()) {
            if (fr instanceof HomeActiDialog) dialog = (HomeActiDialog) fr;
        }
        assertNotNull("campaign popup", dialog);
        dialog.requireView().findViewById(HealthResourceIds.tv_find_detail).performClick();
        Backend.settle(200);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActiDetailActiv.class.getName(), next.getComponent().getClassName());
        // The campaign icon stays visible on the home screen alongside the popup.
        assertEquals(View.VISIBLE, home(main).findViewById(ViewIds.I4).getVisibility());

        // the same day again: no popup, only the small campaign icon
        MainActivity again = main();
        // This second activity runs with the prefs the first one left behind, because Backend
        // clears them only before a test. No HomeActiDialog may be among its fragments.
        Backend.settle(300);
        for (androidx.fragment.app.Fragment fr : again.getSupportFragmentManager().getFragments()) {
            assertFalse(fr instanceof HomeActiDialog);
        }
        assertEquals(View.VISIBLE, home(again).findViewById(ViewIds.I4).getVisibility());
    }

    @Test
    public void homeGridEntryOpensItsScreenAndTheClickReachesTheServer() {
        backend.logIn();
        MainActivity main = main();
        RecyclerView grid = home(main).findViewById(ViewIds.F9);
        // The grid's items come from the server, so wait until the adapter has any.
        Backend.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // The grid is measured 1080 wide exactly and at most 1920 tall, then laid out. This
        // creates its child views, so getChildAt(0) returns the first cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        View first = grid.getChildAt(0);
        assertEquals("健康评估", ((TextView) first.findViewById(ViewIds.lc)).getText().toString());
        first.performClick();
        // The activity start happens within the click, so it can be read at once. The tracking
        // post is asynchronous and is waited for below.
        assertEquals(EvaluateActiv.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Backend.waitFor(() -> !backend.server.rows("events").isEmpty());
        JsonObject event = backend.server.rows("events").get(0);
        assertEquals("HP_TakeaTest_Click", event.get("identifier").getAsString());
        // The tracking row must carry the same id in userID and userSysId.
        assertEquals(event.get("userID").getAsString(), event.get("userSysId").getAsString());
    }

    @Test
    public void dailyTipEntryOpensTheCalendarAndItsClickIsRecorded() {
        backend.logIn();
        MainActivity main = main();
        home(main).findViewById(ViewIds.b0).performClick();
        assertEquals(DailyTipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The module click is picked out by its moduleName field, since other event rows can sit
        // in the same table.
        Backend.waitFor(() -> backend.server.rows("events").stream().anyMatch(e -> e.has("moduleName")));
        JsonObject event = backend.server.rows("events").stream().filter(e -> e.has("moduleName")).findFirst().get();
        assertEquals("首页_每日一知", event.get("moduleName").getAsString());
        assertEquals(event.get("userID").getAsString(), event.get("userSysId").getAsString());
    }

    /** Each entry code the server may send opens its own screen; the tool entries name their tool. */
    @Test
    public void everyEntryCodeOpensItsScreen() {
        backend.logIn();
        MainActivity main = main();
        // Each row holds an entry code, the activity it must start and the expected TOOL_ID extra.
        // The extra reads as 0 when absent, because of the default given to getIntExtra. Codes 13
        // to 20 all start ToolActiv with different tool numbers, e.g. code 13 gives 2 and code 15
        // gives 1.
        Object[][] table = {
                {1, EvaluateActiv.class, 0}, {3, MyHealthWebActiv.class, 0}, {4, AllQuickAccessActiv.class, 0},
                {5, MonitorActiv.class, 0}, {6, BookingActiv.class, 0}, {7, AcupointActiv.class, 0},
                {8, ExerciseActiv.class, 0}, {9, HealthHActiv.class, 0}, {12, TreasureActiv.class, 0},
                {13, ToolActiv.class, 2}, {14, ToolActiv.class, 5}, {15, ToolActiv.class, 1}, {16, ToolActiv.class, 3},
                {17, ToolActiv.class, 4}, {18, ToolActiv.class, 6}, {19, ToolActiv.class, 7}, {20, ToolActiv.class, 8},
        };
        for (Object[] row : table) {
            // itemOnClick reads the code from the view's tag, so a bare View carrying an Integer
            // tag is enough.
            View entry = new View(main);
            entry.setTag(row[0]);
            QuickAccessClickUtils.itemOnClick(entry);
            // Robolectric's getNextStartedActivity removes the intent it returns, so each row sees
            // only its own start.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull("code " + row[0], next);
            assertEquals("code " + row[0], ((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            assertEquals("code " + row[0], row[2], next.getIntExtra("TOOL_ID", 0));
        }
        // report inquiry goes to the WeChat mini program; login-only codes open nothing
        for (int code : new int[]{2, 10, 11}) {
            View entry = new View(main);
            entry.setTag(code);
            QuickAccessClickUtils.itemOnClick(entry);
            // Null means nothing was started through this activity for codes 2, 10 and 11.
            assertNull("code " + code, shadowOf(main).getNextStartedActivity());
        }
        View unknown = new View(main);
        // 99 is in neither list, so the only expected effect is the toast checked below.
        unknown.setTag(99);
        QuickAccessClickUtils.itemOnClick(unknown);
        assertEquals("这个功能需要更新版本才能使用哦~", ShadowToast.getTextOfLatestToast());
    }

    /** A row of the big quick-access layout drawn into a row view that showed a fuller row hides the slots it leaves empty. */
    @Test
    public void bigQuickAccessRowShowsOnlyItsOwnEntries() {
        MainActivity main = main();
        // Builds two rows, of 6 and then 2 QUICK_VO entries, with ids 1 up to the row size.
        List<Object> rows = new ArrayList<>();
        for (int size : new int[]{6, 2}) {
            List<QUICK_VO> row = new ArrayList<>();
            for (int i = 1; i <= size; i++) {
                QUICK_VO vo = new QUICK_VO();
                vo.setId(i);
                vo.setName("入口" + i);
                row.add(vo);
            }
            rows.add(row);
        }
        QuickAccessBigAdapter adapter = new QuickAccessBigAdapter(main, rows);
        // Creates one holder of view type 0 under a throwaway FrameLayout parent. Both rows are
        // then bound into it.
        com.torvinia.health.news.v6.ui.adapter.base.ViewHolder holder = adapter.createViewHolder(new FrameLayout(main), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1); // the same row view, reused for the shorter row
        // The 2-entry row fills the second slot, so it stays visible. The third through sixth
        // slots have no entry and must be INVISIBLE, not GONE; the third and sixth are checked.
        assertEquals(View.VISIBLE, holder.getView(HealthResourceIds.bigItemSecond).getVisibility());
        assertEquals(View.INVISIBLE, holder.getView(HealthResourceIds.bigItemThird).getVisibility());
        assertEquals(View.INVISIBLE, holder.getView(HealthResourceIds.bigItemSixth).getVisibility());
    }

    @Test
    public void entryWithoutLoginOpensTheLogin() {
        // No logIn here, and Backend cleared the prefs, so there is no session.
        MainActivity main = main();
        View entry = new View(main);
        entry.setTag(1);
        QuickAccessClickUtils.itemOnClick(entry);
        // The login screen is started through the application, so its shadow is read. The
        // activity's own queue must stay empty.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
