/*
 * Exercises the points screen against a stub backend that seeds the account with 120 points. It
 * covers the balance, the seven ways to earn and where they lead, and the history and rules
 * screens. Three actions that earn points are then each checked to pay only once. Earning is
 * driven either through EarnIttegralUtils directly or by running the screens that report the
 * action. Backend.settle gives those reports time to reach the server before a freshly built
 * IntegralActiv reads the balance in assertBalance.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.R;
import com.torvinia.health.news.v6.util.EarnIttegralUtils;
import com.torvinia.health.news.v6.vo.INTEGRAL_DETAILS_VO;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.activ.DailyTipActivity;
import com.torvinia.health.ui.activ.VideoPlayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.torvinia.health.news.v6.ui.activ.HealthCourseJoinJobTest.createGroup;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.count;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.row;
import static com.torvinia.health.news.v6.ui.frag.ClientListJobTest.holder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 72-73: the points screen (balance, ways to earn, history, rules) and points earned for actions. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    @Test
    public void balanceWaysToEarnHistoryAndRules() {
        IntegralActiv points = Robolectric.buildActivity(IntegralActiv.class).setup().get();
        // The balance and the list of ways load separately, so each is awaited on its own.
        Backend.waitFor(() -> "120".contentEquals(points.get_integral_num().getText()));
        Backend.waitFor(() -> points.get_integral_recycler().getAdapter() != null);
        RecyclerView ways = points.get_integral_recycler();
        assertEquals(7, ways.getAdapter().getItemCount());
        View signIn = holder(ways, 0);
        // Row 0 is the daily sign-in, which is still to do.
        assertEquals("每日签到", text(signIn, HealthResourceIds.mTvFinishCondition));
        assertEquals("去完成", text(signIn, HealthResourceIds.mTvFinish));
        signIn.performClick(); // the way to earn it: the daily tip
        assertEquals(DailyTipActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());

        points.get_integral_num_key().performClick();
        Intent history = shadowOf(points).getNextStartedActivity();
        assertEquals(IntegralDetailActiv.class.getName(), history.getComponent().getClassName());
        // The history screen receives the balance through the intent, so it must match the 120
        // shown.
        assertEquals(120, (int) ((INTEGRAL_DETAILS_VO) history.getSerializableExtra("TRAN_MODEL")).getPointUserTotal());

        Tap.on(points.get_integral_rule()); // the words 积分规则
        assertEquals(IntegralRuleActiv.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        // Building the rules screen only checks that it sets up without throwing.
        Robolectric.buildActivity(IntegralRuleActiv.class).setup();
    }

    @Test
    public void savingTheProfileEarnsPointsOnceADay_shownInBalanceHistoryAndWays() {
        EarnIttegralUtils.Companion.upSaveProfile();
        // settle lets the first report reach the server before the second call, so the second call
        // is judged against the first.
        Backend.settle(500);
        EarnIttegralUtils.Companion.upSaveProfile(); // the same day again: nothing more
        Backend.settle(500);

        IntegralActiv points = Robolectric.buildActivity(IntegralActiv.class).setup().get();
        // 130 is the seed's 120 plus 10 paid once; a second payment would show 140.
        Backend.waitFor(() -> "130".contentEquals(points.get_integral_num().getText()));
        Backend.waitFor(() -> points.get_integral_recycler().getAdapter() != null);
        // Position 6 is the profile way, now marked done.
        View profile = holder(points.get_integral_recycler(), 6);
        assertEquals("完善个人资料", text(profile, HealthResourceIds.mTvFinishCondition));
        assertEquals("已完成", text(profile, HealthResourceIds.mTvFinish));

        points.get_integral_num_key().performClick();
        IntegralDetailActiv history = Robolectric.buildActivity(IntegralDetailActiv.class, shadowOf(points).getNextStartedActivity()).setup().get();
        RecyclerView rows = history.findViewById(HealthResourceIds.recycler);
        // There is one history row, for the single payment.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = holder(rows, 0);
        assertEquals("完善个人资料", text(row, HealthResourceIds.mTvClassContentTitle));
        assertEquals("+ 10", text(row, HealthResourceIds.mTvNumberTab1));
    }

    @Test
    public void aChapterWatchedEarnsItsPointsOnce() {
        // A chapter not yet watched: 0 seconds watched, not finished, 600 seconds long, with its
        // watch log to be saved.
        Intent chapter = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("URL", "http://127.0.0.1/media/course-101.mp4").putExtra("CHAPTERID", 101).putExtra("SAVEWATCHLOG", true)
                .putExtra("CONTENTID", 1).putExtra("WATCHEDSECONDS", 0).putExtra("ISFINISHED", 0).putExtra("VIDEODURATION", 600);
        ActivityController<VideoPlayActivity> play = Robolectric.buildActivity(VideoPlayActivity.class, chapter).setup();
        VideoView video = (VideoView) ((StandardGSYVideoPlayer) play.get().findViewById(R.id.player)).getChildAt(0);
        // The test fires the prepared callback itself before seeking, as the player would once the
        // video was ready. It then moves to 60 000 ms, one minute in.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.seekTo(60_000);
        play.pause(); // the watch log is saved, then the app reports 学习课程
        Backend.waitFor(() -> !backend.server.rows("points").isEmpty());
        Backend.settle(500);
        // 120 plus 10 for the chapter gives 130.
        assertBalance("130");

        play = Robolectric.buildActivity(VideoPlayActivity.class, chapter).setup(); // the same chapter again: nothing more
        video = (VideoView) ((StandardGSYVideoPlayer) play.get().findViewById(R.id.player)).getChildAt(0);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.seekTo(120_000);
        play.pause();
        // The same log row moves to 120 seconds, which shows the second pause was saved before the
        // balance is checked again.
        Backend.waitFor(() -> backend.server.rows("watchLogs").get(0).get("watchedSeconds").getAsInt() == 120);
        Backend.settle(500);
        // The balance is still 130, because the chapter paid once.
        assertBalance("130");
    }

    @Test
    public void aSchemeCheckInEarnsItsPointsOnce() throws Exception {
        // createGroup's result is passed as the group id within scheme 2.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyHealthSchemeJoinDetailActiv.class)
                .putExtra("GROUP_ID", createGroup("2", "早睡小组", "")).putExtra("MANAGEMENT_ID", "2");
        MyHealthSchemeJoinDetailActiv detail = Robolectric.buildActivity(MyHealthSchemeJoinDetailActiv.class, start).setup().get();
        RecyclerView tasks = detail.findViewById(R.id.webview_container);
        Backend.waitFor(() -> count(tasks) == 4); // opening the group reports 方案打卡 too: no check-in to pay yet
        Backend.settle(500);
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("MedalSucessDialogVSix")); // nor a medal for it
        // Tapping the first task checks it in, and the row then reads 已完成.
        row(tasks, 0).performClick();
        Backend.waitFor(() -> "已完成".equals(text(row(tasks, 0), R.id.a_webviewpademo_mainlay1_overlay)));
        Backend.waitFor(() -> !backend.server.rows("points").isEmpty());
        // The check-in also brings up the 坚持打卡 medal dialog, found by its fragment tag.
        Backend.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("MedalSucessDialogVSix") != null); // 坚持打卡
        MyHealthSchemeJoinDetailActiv again = Robolectric.buildActivity(MyHealthSchemeJoinDetailActiv.class, start).setup().get();
        Backend.waitFor(() -> count(again.findViewById(R.id.webview_container)) == 4); // opened again: that check-in is paid
        Backend.settle(500);
        assertBalance("125"); // 120, and 5 for the one check-in
    }

    /**
     * Builds a new points screen each time so the balance is fetched afresh, and waits for the
     * expected text rather than reading it once.
     */
    private void assertBalance(String expected) {
        IntegralActiv points = Robolectric.buildActivity(IntegralActiv.class).setup().get();
        Backend.waitFor(() -> expected.contentEquals(points.get_integral_num().getText()));
    }

    /**
     * Does the same as HealthSchemeJobTest.text, kept private here.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
