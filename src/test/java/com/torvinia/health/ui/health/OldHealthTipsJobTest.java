/*
 * Exercises the health page's state rows and its risk entry, using both HealthActivity and
 * HealthFragment hosted in a bare FragmentActivity. A click on a state row opens a choice dialog
 * whose rows sit in l_content. Picking an ordinary row and pressing tv_ok saves the state; the row
 * then shows the chosen text, and a further click opens the questionnaire result. Picking the last
 * row starts the questionnaire test instead. The choices helper tells that dialog apart from wait
 * dialogs and from one already handled, and the risk test checks the result screen built from the
 * Intent that RiskTestActivity starts.
 */
package com.torvinia.health.ui.health;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.questionnaire.QuestionnaireResultActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireTestActivity;
import com.torvinia.health.ui.risk.RiskActivity;
import com.torvinia.health.ui.risk.RiskTestActivity;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 8: the health page; a known state is picked and kept, an unknown one goes to its test, risk opens. */
@RunWith(RobolectricTestRunner.class)
public class OldHealthTipsJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void pickedAnxietyStateIsKept_unsureDepressionGoesToTest_riskOpens() {
        OldSession.logIn();
        HealthActivity page = Robolectric.buildActivity(HealthActivity.class).setup().get();
        TextView anxiety = page.findViewById(R.id.tv_jiaolv);
        Backend.waitFor(() -> "尚未评估".equals(anxiety.getText().toString())); // fetched off the main thread, then drawn

        page.findViewById(R.id.r_jiaolv).performClick();
        // Passing null because no choice dialog has been handled yet.
        Dialog pick = choices(null);
        ViewGroup options = pick.findViewById(R.id.l_content);
        TextView second = options.getChildAt(1).findViewById(R.id.tv_question);
        // The label is read before the click, so the later wait compares against whatever the
        // second option says without fixing its wording here.
        String chosen = second.getText().toString();
        options.getChildAt(1).findViewById(R.id.r_item).performClick();
        pick.findViewById(R.id.tv_ok).performClick();
        Backend.waitFor(() -> chosen.equals(anxiety.getText().toString()));
        page.findViewById(R.id.r_jiaolv).performClick();
        // Once a state is saved, the same row opens the questionnaire result instead of the
        // picker.
        assertEquals(QuestionnaireResultActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.r_yiyu).performClick();
        // The first dialog is passed in, because getLatestDialog would otherwise keep returning
        // that already answered picker.
        Dialog unsure = choices(pick);
        ViewGroup rows = unsure.findViewById(R.id.l_content);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.r_item).performClick(); // 不确定，去做评估
        unsure.findViewById(R.id.tv_ok).performClick();
        Intent test = shadowOf(page).getNextStartedActivity();
        assertEquals(QuestionnaireTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("5", test.getStringExtra("questionnaireID"));

        page.findViewById(R.id.l_risk).performClick();
        assertEquals(RiskActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The health page as a tab: left while a picked state is still saving, it ends quietly when the save comes back. */
    @Test
    public void tabLeftWhileAPickIsSavingEndsQuietly() {
        SysConfig config = OldSession.logIn();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HealthFragment()).commitNow();
        TextView anxiety = host.get().findViewById(R.id.tv_jiaolv);
        // In the fragment the row text carries a label before the status, unlike tv_jiaolv in
        // HealthActivity.
        Backend.waitFor(() -> "焦虑：尚未评估".equals(anxiety.getText().toString()));
        host.get().findViewById(R.id.r_jiaolv).performClick();
        Dialog pick = choices(null);
        pick.<ViewGroup>findViewById(R.id.l_content).getChildAt(1).findViewById(R.id.r_item).performClick();
        pick.findViewById(R.id.tv_ok).performClick();
        // The host is torn down right after tv_ok, before the save can reply, so the reply arrives
        // with the fragment already gone.
        host.pause().stop().destroy();
        // A non-empty health_jiaolv shows the reply was handled. settle then gives late work time
        // to run, and the test passes only if nothing throws.
        Backend.waitFor(() -> !config.getCustomConfig("health_jiaolv", "").isEmpty()); // saved and fetched again
        Backend.settle(200);
    }

    @Test
    public void riskAnswersGiveTheResultWithEachDisease() {
        OldSession.logIn();
        RiskTestActivity test = Robolectric.buildActivity(RiskTestActivity.class).setup().get();
        ViewGroup questions = test.findViewById(R.id.l_content1);
        Backend.waitFor(() -> questions.getChildCount() == 3);
        int[] answers = {R.id.r_item1, R.id.r_item2, R.id.r_item2}; // a parent with high blood pressure, no diabetes, no stroke
        for (int q = 0; q < answers.length; q++) questions.getChildAt(q).findViewById(answers[q]).performClick();
        test.findViewById(R.id.tv_edit).performClick();
        // The result screen starts after an off-thread request. peek waits for it without
        // consuming the Intent, which the next line pops.
        Backend.waitFor(() -> shadowOf(test).peekNextStartedActivity() != null);
        RiskActivity result = Robolectric.buildActivity(RiskActivity.class, shadowOf(test).getNextStartedActivity()).setup().get();
        assertEquals("高风险", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((ViewGroup) result.findViewById(R.id.l_content)).getChildCount());
    }

    /** The choice dialog the page shows (not its wait dialog), other than the one before. */
    private static Dialog choices(Dialog before) {
        // A dialog qualifies only if it is the latest one, differs from before, is showing and has
        // an l_content; the last check excludes the wait dialog.
        Backend.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != before && d.isShowing() && d.findViewById(R.id.l_content) != null;
        });
        // Reads the latest dialog again after the wait; it is the one the condition just accepted.
        return ShadowDialog.getLatestDialog();
    }
}
