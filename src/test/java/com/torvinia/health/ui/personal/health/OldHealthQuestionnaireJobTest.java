/*
 * Checks the step-by-step health questionnaire after the old-program login. InitNET.init fills in
 * the questions first, as the login screens do. On the pressure page, picking one answer of the
 * group turns the others to no, and the page leads to the unwell page. A yes there comes back
 * evaluated as the one row needing attention. The diet and sport pages each need one answer per
 * group before they move on. Pages opened before their questions arrive refuse to continue with a
 * prompt.
 */
package com.torvinia.health.ui.personal.health;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.net.InitNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 7: the step-by-step health questionnaire (one answer of a group, yes/no items) and its evaluated results. */
@RunWith(RobolectricTestRunner.class)
public class OldHealthQuestionnaireJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void pressureTakesOneAnswer_unwellAnswersComeBackEvaluated() {
        SysConfig config = OldSession.logIn();
        Context app = RuntimeEnvironment.getApplication();
        new InitNET(app).init(config); // as the login screens do: the questions come down here
        BLLUsrHaResult answers = new BLLUsrHaResult(app);
        // The user id the stored answers are keyed by.
        int uid = config.getUserID_();

        H6_PressActivity press = Robolectric.buildActivity(H6_PressActivity.class).setup().get();
        ViewGroup rows = press.findViewById(R.id.l_content);
        // The pressure group shows three answers, one row each.
        assertEquals(3, rows.getChildCount());
        assertEquals("是", answers.getUsrHaResultValue(uid, 901)); // the first answer stands until one is chosen
        Tap.on(rows.getChildAt(2).findViewById(R.id.tv_question)); // a tap on the question answers it
        // Only one answer of the group may stand: tapping the third sets item 903 to yes and turns
        // item 901 from yes to no.
        assertEquals("否", answers.getUsrHaResultValue(uid, 901));
        assertEquals("是", answers.getUsrHaResultValue(uid, 903));
        press.findViewById(R.id.tv_ok).performClick();
        // Confirming the pressure page leads to the unwell questions.
        assertEquals(H7_UnwellActivity.class.getName(), shadowOf(press).getNextStartedActivity().getComponent().getClassName());

        H7_UnwellActivity unwell = Robolectric.buildActivity(H7_UnwellActivity.class).setup().get();
        Tap.on(((ViewGroup) unwell.findViewById(R.id.l_content)).getChildAt(0).findViewById(R.id.tv_question)); // 失眠: yes
        unwell.findViewById(R.id.tv_ok).performClick();
        assertEquals(H7_UnwellResultActivity.class.getName(), shadowOf(unwell).getNextStartedActivity().getComponent().getClassName());

        H7_UnwellResultActivity result = Robolectric.buildActivity(H7_UnwellResultActivity.class).setup().get();
        // The evaluated rows are filled after the page opens, so their arrival is awaited.
        Backend.waitFor(() -> ((ViewGroup) result.findViewById(R.id.l_content)).getChildCount() > 0);
        ViewGroup shown = result.findViewById(R.id.l_content);
        assertEquals(1, shown.getChildCount()); // only the answer that needs attention
        // The evaluated result for item 1004 carries the attention wording for the insomnia
        // question.
        assertEquals("需关注：近一个月是否经常失眠？", answers.getUsrHaResult(uid, 1004).getResultDetail());
    }

    @Test
    public void nutritionAndSportPagesAskTheirOwnGroupsAndGoOnOnceEachIsAnswered() {
        SysConfig config = OldSession.logIn();
        new InitNET(RuntimeEnvironment.getApplication()).init(config);
        H2_NutritionActivity diet = Robolectric.buildActivity(H2_NutritionActivity.class).setup().get();
        ViewGroup habits = diet.findViewById(R.id.l_content2);
        assertEquals("三餐规律", ((TextView) habits.getChildAt(0).findViewById(R.id.tv_question)).getText().toString());
        // The habits group takes its first answer by a click on the row.
        habits.getChildAt(0).findViewById(R.id.r_item).performClick();
        ((ViewGroup) diet.findViewById(R.id.l_content3)).getChildAt(0).findViewById(R.id.r_item).performClick(); // 荤素搭配
        diet.findViewById(R.id.tv_ok).performClick();
        // With both diet groups answered, confirming leads to the sport page.
        assertEquals(H3_SportActivity.class.getName(), shadowOf(diet).getNextStartedActivity().getComponent().getClassName());

        H3_SportActivity sport = Robolectric.buildActivity(H3_SportActivity.class).setup().get();
        // The sport page has three groups; the second option of each is chosen so every group
        // holds an answer.
        for (int group : new int[]{R.id.l_content1, R.id.l_content2, R.id.l_content3}) {
            ((ViewGroup) sport.findViewById(group)).getChildAt(1).findViewById(R.id.r_item).performClick();
        }
        sport.findViewById(R.id.tv_ok).performClick();
        // Confirming the answered sport page leads to the smoking page.
        assertEquals(H4_SmokeActivity.class.getName(), shadowOf(sport).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesOpenedBeforeTheirQuestionsCameDownAskForAnAnswer() {
        SysConfig config = OldSession.logIn();
        H2_NutritionActivity diet = Robolectric.buildActivity(H2_NutritionActivity.class).setup().get();
        H3_SportActivity sport = Robolectric.buildActivity(H3_SportActivity.class).setup().get();
        H5_DrinkActivity drink = Robolectric.buildActivity(H5_DrinkActivity.class).setup().get();
        // The pages were built before the questions existed, so they have no answer chosen to
        // confirm.
        new InitNET(RuntimeEnvironment.getApplication()).init(config); // the questions come down while the pages are open
        diet.findViewById(R.id.tv_ok).performClick();
        assertEquals("请完成饮食习惯的选择", ShadowToast.getTextOfLatestToast());
        sport.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择运动频率", ShadowToast.getTextOfLatestToast());
        drink.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择饮酒情况", ShadowToast.getTextOfLatestToast());
        // The refused drink page starts nothing.
        assertNull(shadowOf(drink).getNextStartedActivity());
    }
}
