/*
 * Walks the weight programme under Robolectric against the Backend rule's server, from the first
 * weighing through the target and stage screens to the home screen, and covers records, trend,
 * ranking, diary check-in, food logging and share pictures. The @Before step logs in and writes a
 * height of 170, a weight of 72 and a waist of 88 into BLLUsrHaResult, which later screens read.
 * Most tests seed the plan with WeightNET.saveFirstWeight and skip the first-run screens. The
 * helpers asksForBothStoragePermissionsAtOnce and sharing read the activity's queue of started
 * intents, and each call removes what it reads.
 */
package com.torvinia.health.ui.programme;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.ShareActivity;
import com.torvinia.health.ui.front.FoodslistActivity;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.RulerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 20: the weight programme from the first record to the home screen, and the daily check-in. */
@RunWith(RobolectricTestRunner.class)
public class WeightJobTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Shared application context for the network classes and the local store.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private SysConfig config;

    @Before
    public void logInWithAnAssessedBody() {
        OldSession.fresh();
        assertTrue(new LoginNET(app).login(Backend.PHONE, Backend.PASSWORD));
        config = SysConfig.getConfig(app);
        BLLUsrHaResult ha = new BLLUsrHaResult(app); // what the first-run profile leaves: height, weight, waist
        // Key 75 holds height: the height test below reads the picked height back from this key.
        ha.edit(config.getUserID_(), 75, "170", "");
        ha.edit(config.getUserID_(), 76, "72", "");
        ha.edit(config.getUserID_(), 117, "88", "");
    }

    @Test
    public void noticeFirstRecordTargetAndProgrammeLeadToTheHomeWithWeightAndPlan() {
        WeightTestActivity notice = Robolectric.buildActivity(WeightTestActivity.class).setup().get();
        notice.findViewById(R.id.tv_ok).performClick();
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(WeightFirstActivity.class.getName(), next.getComponent().getClassName());

        WeightFirstActivity first = Robolectric.buildActivity(WeightFirstActivity.class, next).setup().get();
        // The first-record screen shows the height kept in @Before.
        assertEquals("170厘米", ((TextView) first.findViewById(R.id.userheight)).getText().toString());
        first.findViewById(R.id.tv_repeat).performClick();
        Backend.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        // Both ends equal 2.89 (1.70 m squared) times 18.5 and times 24, rounded to one decimal:
        // 53.465 gives 53.5 and 69.36 gives 69.4.
        assertEquals("53.5kg~69.4kg", config.getCustomConfig("config_weight_weight_mubiao", ""));

        WeightTargetActivity target = Robolectric.buildActivity(WeightTargetActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals("53.5", ((TextView) target.findViewById(R.id.usertargetl)).getText().toString());
        target.findViewById(R.id.r_weight).performClick();
        // The ruler counts in tenths of a kilo: 650 means 65.0 kg, the target the home screen
        // shows below.
        Dialog ruler = ShadowDialog.getLatestDialog();
        ((RulerView) ruler.findViewById(R.id.rv_view)).setValue(650); // dragged to 65.0 kg
        // Lets the ruler pass its new value to the dialog before the confirm button reads it.
        Backend.settle(100);
        ruler.findViewById(R.id.tv_sure).performClick();
        target.findViewById(R.id.tv_repeat).performClick();
        Backend.waitFor(() -> shadowOf(target).peekNextStartedActivity() != null);
        Intent programme = shadowOf(target).getNextStartedActivity();
        // "1" for showJieduan opens the stage screen on its first stage, as its title below shows.
        assertEquals("1", programme.getStringExtra("showJieduan"));

        WeightProgrammeActivity stage = Robolectric.buildActivity(WeightProgrammeActivity.class, programme).setup().get();
        assertEquals("第一阶段：减重期", stage.get_base_title().getText().toString());
        stage.findViewById(R.id.tv_repeat).performClick();
        Intent home = shadowOf(stage).getNextStartedActivity();
        WeightHomeActivity homeScreen = Robolectric.buildActivity(WeightHomeActivity.class, home).setup().get();
        Backend.waitFor(() -> ((TextView) homeScreen.findViewById(R.id.tv_weight)).getText().length() > 0);
        assertEquals("72", ((TextView) homeScreen.findViewById(R.id.tv_weight)).getText().toString());
        // 72 divided by 2.89 is 24.91, shown as 24.9.
        assertEquals("24.9", ((TextView) homeScreen.findViewById(R.id.tv_bmi)).getText().toString());
        assertEquals("65.0", ((TextView) homeScreen.findViewById(R.id.tv_value3)).getText().toString());
        assertEquals(View.VISIBLE, homeScreen.findViewById(R.id.l_plan).getVisibility());
        // The plan began today, so it counts day 1.
        assertEquals("第1天", ((TextView) homeScreen.findViewById(R.id.tv_jianchi)).getText().toString());
        // the home's weight load ends in a redraw: it runs in this test, not in the next one's set-up
        Backend.waitFor(() -> !config.getCustomConfig("weight_Sports_Content", "").isEmpty());
        // Lets the final redraw finish so its work does not run during the next test's setup.
        Backend.settle(100);
    }

    @Test
    public void bodyDataShowAndOpenTheTrendAndBothSharePicturesAreMade() {
        // Seeds the plan on the server directly, with height 170, weight 72, waist 88 and target
        // 65, skipping the first-run screens.
        assertTrue(new WeightNET(app).saveFirstWeight(config, "170", "72", "", "88", "65"));
        new WeightNET(app).getNewWeight(config); // the figures the programme's home keeps
        WeightRecordActivity record = Robolectric.buildActivity(WeightRecordActivity.class).setup().get();
        TextView target = record.findViewById(R.id.tv_target);
        assertEquals("72", target.getText().toString()); // 当前体重
        // The screen also holds a hidden copy for the share picture, so isShown confirms the
        // visible view was found.
        assertTrue(target.isShown()); // in the scroll view the screen shows, not in the hidden share copy
        Tap.on(record.findViewById(R.id.r_qushi));
        assertEquals(WeightRecordListActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        Tap.on(record.findViewById(R.id.r_zhibiao));
        // The tap must ask for both storage permissions in one request before the share page
        // starts.
        asksForBothStoragePermissionsAtOnce(record);
        Backend.waitFor(() -> sharing(record)); // the picture of l_content_share is made

        WeightFoodShareActivity food = Robolectric.buildActivity(WeightFoodShareActivity.class).setup().get(); // it shares itself
        Backend.waitFor(() -> sharing(food));
    }

    @Test
    public void theRankingAndSummarySharePicturesAskForBothStoragePermissionsAtOnce() {
        assertTrue(new WeightNET(app).saveFirstWeight(config, "170", "72", "", "88", "65"));
        // The share cards size themselves from this stored width, so without it they would get no
        // height.
        config.setScreenWidth(app.getResources().getDisplayMetrics().widthPixels); // as the old program's start keeps it; the share cards take their height from it
        WeightRankActivity rank = Robolectric.buildActivity(WeightRankActivity.class).setup().get();
        rank.findViewById(R.id.r_zhibiao).performClick();
        asksForBothStoragePermissionsAtOnce(rank);
        Backend.waitFor(() -> sharing(rank));
        WeightRankActivity_old oldRank = Robolectric.buildActivity(WeightRankActivity_old.class).setup().get();
        oldRank.findViewById(R.id.r_zhibiao).performClick();
        asksForBothStoragePermissionsAtOnce(oldRank);
        Backend.waitFor(() -> sharing(oldRank));
        // A summary opened for today, with one active day and no weight lost.
        Intent summary = new Intent().putExtra("createDate", DateUtil.getToday()).putExtra("activeDay", "1").putExtra("reduceWeight", "0");
        WeightHistoryDetailActivity detail = Robolectric.buildActivity(WeightHistoryDetailActivity.class, summary).setup().get();
        detail.findViewById(R.id.base_right_img).performClick();
        asksForBothStoragePermissionsAtOnce(detail);
        Backend.waitFor(() -> sharing(detail));
    }

    /** The system's prompt the tap started names both storage permissions (a second request while one is open is dropped). */
    private static void asksForBothStoragePermissionsAtOnce(android.app.Activity screen) {
        // The extra in which Android's permission-request intent lists the names it asks for.
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        while (!ask.hasExtra(names)) ask = shadowOf(screen).getNextStartedActivityForResult().intent; // the share page may have opened since
        // The names must be exactly write then read, in one request.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(ask.getStringArrayExtra(names)));
    }

    /** Whether the screen has gone on to share its picture (the system's permission requests come first). */
    private static boolean sharing(android.app.Activity screen) {
        // Removes one queued intent per call; intents without a component, such as the permission
        // prompt, return false so polling goes on.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next != null && next.getComponent() != null && ShareActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void firstCheckInOfTheDayFromTheDayListMarksItDone() {
        assertTrue(new WeightNET(app).saveFirstWeight(config, "170", "72", "", "88", "65"));
        WeightDiaryActivity diary = Robolectric.buildActivity(WeightDiaryActivity.class).setup().get();
        TextView diet = diary.findViewById(R.id.tv_content1);
        LinearLayout days = diary.findViewById(R.id.l_content);
        // The label is first drawn from the cache, then from the server, so it is polled rather
        // than read once.
        Backend.waitFor(() -> diet.getText().toString().equals("立即打卡")); // drawn from the cache first, then from the server
        assertTrue(days.getChildCount() > 0);

        LinearLayout week = (LinearLayout) days.getChildAt(0);
        // The plan began today, so the first week row holds only today.
        assertEquals(1, week.getChildCount()); // the plan began today
        week.getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_detail)).getText().toString().contains(DateUtil.getToday() + "的饮食计划"));
        // tv_leftbtn confirms the check-in for the day named in the dialog.
        confirm.findViewById(R.id.tv_leftbtn).performClick();
        Backend.waitFor(() -> diet.getText().toString().equals("已完成"));
        // The check-in is also kept locally under a key that ends in today's date.
        assertEquals("1", config.getCustomConfig("config_user_weight_check1" + DateUtil.getToday(), ""));
        LinearLayout redrawn = (LinearLayout) days.getChildAt(0);
        assertNotNull(redrawn.getChildAt(0));
        // Once checked, the day's cell loses its click listener, so it cannot be checked twice.
        assertTrue(!redrawn.getChildAt(0).hasOnClickListeners()); // a day already checked is no longer offered
    }

    @Test
    public void laterWeighingsGiveTheBmiRecordsHistoryRankingAndStage() {
        WeightNET net = new WeightNET(app);
        assertTrue(net.saveFirstWeight(config, "170", "72", "", "88", "65"));
        // The blank first argument matches what WeightAddActivity sends when the plan already has
        // a height, so the kept 170 is used.
        assertTrue(net.saveWeight(config, "", "70", "")); // WeightAddActivity sends no height once the plan has one
        net.getNewWeight(config);
        // 70 divided by 2.89 is 24.22, kept as 24.2.
        assertEquals("24.2", config.getCustomConfig("config_weight_bmi", ""));

        WeightRecordActivity record = Robolectric.buildActivity(WeightRecordActivity.class).setup().get();
        ViewGroup items = record.findViewById(R.id.l_list);
        Backend.waitFor(() -> items.getChildCount() == 3); // weight, BMI, the day's calories
        assertTrue(items.isShown()); // not only in the hidden copy made for sharing
        assertEquals("1625", ((TextView) record.findViewById(R.id.tv_tips4)).getText().toString());
        WeightHistoryActivity history = Robolectric.buildActivity(WeightHistoryActivity.class).setup().get();
        Backend.waitFor(() -> ((ViewGroup) history.findViewById(R.id.l_content)).getChildCount() == 1);
        WeightRankActivity rank = Robolectric.buildActivity(WeightRankActivity.class).setup().get();
        // With the single seeded user, rank is 1.
        Backend.waitFor(() -> "1".equals(((TextView) rank.findViewById(R.id.tv_rank)).getText().toString()));
        assertTrue(rank.findViewById(R.id.l_list).isShown());
        assertEquals(1, ((ViewGroup) ((ViewGroup) rank.findViewById(R.id.l_list)).getChildAt(0)).getChildCount()); // one row, not two
        WeightProgrammeListActivity plan = Robolectric.buildActivity(WeightProgrammeListActivity.class).setup().get();
        Backend.waitFor(() -> ((TextView) plan.findViewById(R.id.tv_stage1)).getText().toString().contains("减重期"));
    }

    @Test
    public void aHeightPickedOnTheWeighingFormIsTheOneKept() {
        BLLUsrHaResult ha = new BLLUsrHaResult(app);
        // Clearing the kept height makes the form ask for one.
        ha.edit(config.getUserID_(), 75, "", ""); // no height kept yet, so the form asks for one
        WeightAddActivity form = Robolectric.buildActivity(WeightAddActivity.class).setup().get();
        form.findViewById(R.id.r_height).performClick();
        // The wheel opens on 170, so confirming it unchanged picks 170.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick(); // the wheel opens on 170厘米
        form.findViewById(R.id.r_weight).performClick();
        // 700 on the ruler is 70.0 kg.
        Dialog ruler = ShadowDialog.getLatestDialog();
        ((RulerView) ruler.findViewById(R.id.rv_view)).setValue(700);
        Backend.settle(100);
        ruler.findViewById(R.id.tv_sure).performClick();
        form.findViewById(R.id.tv_repeat).performClick();
        Backend.waitFor(form::isFinishing);
        // The height picked on the form replaces the cleared value under key 75.
        assertEquals("170", ha.getUsrHaResultValue(config.getUserID_(), 75));
    }

    @Test
    public void theTrendRunsFromTheFirstWeighingToTheLatest() {
        WeightNET net = new WeightNET(app);
        assertTrue(net.saveFirstWeight(config, "170", "72", "", "88", "65"));
        assertTrue(net.saveWeight(config, "", "70", ""));
        WeightRecordListActivity trend = Robolectric.buildActivity(WeightRecordListActivity.class).setup().get();
        LineChart chart = trend.findViewById(R.id.lineChart1);
        Backend.waitFor(() -> chart.getData() != null);
        LineDataSet line = chart.getData().getDataSets().get(0);
        // Index 0 is the earliest weighing, so the line runs from the first weighing to the
        // latest.
        assertEquals(72f, line.getEntryForIndex(0).getY(), 0.01f); // left, the first
        assertEquals(70f, line.getEntryForIndex(1).getY(), 0.01f);
    }

    @Test
    public void aFoodMeasuredOnTheRulerIsRecordedUnderItsMeal() {
        assertTrue(new WeightNET(app).saveFirstWeight(config, "170", "72", "", "88", "65"));
        // Without this fetch the food screen has no daily budget to divide by.
        new WeightNET(app).getNewWeight(config); // the day's budget the food screen divides by
        WeightFoodListActivity add = Robolectric.buildActivity(WeightFoodListActivity.class, new Intent().putExtra("showchannel", "1")).setup().get();
        ViewGroup found = add.findViewById(R.id.l_content);
        Backend.waitFor(() -> found.getChildCount() > 2);
        Tap.on(found.getChildAt(0), "米饭"); // a finger on the food's name; 116千卡 for 100克
        Dialog ruler = ShadowDialog.getLatestDialog();
        ((RulerView) ruler.findViewById(R.id.rv_view)).setValue(150);
        Backend.settle(100);
        // 116 kcal per 100 g times 150 g is 174 kcal.
        assertEquals("150克   174千卡", ((TextView) ruler.findViewById(R.id.tv_content)).getText().toString());
        ruler.findViewById(R.id.tv_sure).performClick();
        // The record is sent to the server, so the toast is polled.
        Backend.waitFor(() -> "记录成功".equals(ShadowToast.getTextOfLatestToast()));

        WeightFoodActivity day = Robolectric.buildActivity(WeightFoodActivity.class).setup().get(); // breakfast first
        ViewGroup breakfast = day.findViewById(R.id.l_list_food);
        Backend.waitFor(() -> breakfast.getChildCount() == 1);
        // Breakfast is the screen's first list, where the food added under showchannel "1"
        // appears.
        assertEquals("150克(174千卡)", ((TextView) breakfast.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("已摄入174千卡", ((TextView) day.findViewById(R.id.tv_sheru2)).getText().toString());
        Tap.on(breakfast.getChildAt(0), "米饭"); // a finger on the recorded food's name
        // A tap on a recorded food asks whether to delete it instead of opening the ruler.
        assertEquals("是否要删除这一条饮食记录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_detail)).getText().toString());
    }

    @Test
    public void theDayAndItsSharePictureOpenBeforeAnyCalorieBudgetIsKept() {
        // No plan was seeded, so no budget is kept; the screen must still open and show zero
        // eaten.
        WeightFoodActivity day = Robolectric.buildActivity(WeightFoodActivity.class).setup().get(); // no plan yet, so no budget
        assertEquals("已摄入0千卡", ((TextView) day.findViewById(R.id.tv_sheru2)).getText().toString());
        WeightFoodShareActivity share = Robolectric.buildActivity(WeightFoodShareActivity.class).setup().get();
        Backend.waitFor(() -> sharing(share));
    }

    @Test
    public void theSharePictureWaitsForTheScreenToBeLaidOut() {
        ActivityController<WeightFoodShareActivity> opening = Robolectric.buildActivity(WeightFoodShareActivity.class).create();
        // Only onCreate has run, so any picture attempted before layout would see unmeasured
        // views; the share must still happen once the screen is shown.
        Backend.settle(500); // the main looper runs on before the screen's first layout pass
        WeightFoodShareActivity share = opening.start().resume().visible().get();
        Backend.waitFor(() -> sharing(share));
    }

    @Test
    public void foodsComeByChannelAndBySearch() {
        FoodslistActivity foods = Robolectric.buildActivity(FoodslistActivity.class).setup().get();
        ViewGroup groups = foods.findViewById(R.id.l_content);
        // Recommended foods arrive grouped, one block for each food group, so more than one child
        // means the list loaded.
        Backend.waitFor(() -> groups.getChildCount() > 1); // the recommended foods, one block a food group
        WeightFoodListActivity add = Robolectric.buildActivity(WeightFoodListActivity.class, new Intent().putExtra("showchannel", "1")).setup().get();
        ViewGroup found = add.findViewById(R.id.l_content);
        Backend.waitFor(() -> found.getChildCount() > 2);
        TextView search = add.findViewById(R.id.et_search);
        assertTrue(search.isShown()); // before any search
        search.setText("鸡");
        // A done action on the keyboard starts the search; two matching foods are expected.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Backend.waitFor(() -> found.getChildCount() == 2); // 鸡蛋, 鸡胸肉
    }
}
