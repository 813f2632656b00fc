/*
 * Exercises the health archive screens under Robolectric against the local server. The tests
 * record an indicator reading and check its history, work the H value screen with results picked
 * by hand, fill in the topic forms and reports, and run the disease risk re-test. Helpers find
 * views by class or exact text, pick a value in the last wheel dialog shown, and flatten a row's
 * texts into one string so whole rows can be compared. Several tests re-create, or pause and
 * resume, a screen through its ActivityController to check that dialogs, choices and lists survive
 * without duplicates. saveAnxietyTest stores a finished anxiety questionnaire through the API
 * before a screen reads it.
 */
package com.torvinia.health.ui.activ;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.api.QuestionnaireApi;
import app.util.CommonUtil2;

import static com.torvinia.health.ui.activ.EvaluateJobTest.started;
import static com.torvinia.health.ui.activ.EvaluateJobTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 39-42: a health indicator with its history, the H value, the topic reports and the disease risk. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        App.setCurrentActivity(null); // a fresh process: no screen of an earlier test
        backend.logIn();
        // This static value would otherwise carry over from the previous test in the same run.
        CommonUtil2.lastClickTime = 0;
    }

    /** Picks the item in the wheel dialog shown last and confirms it. */
    static void pick(String item) {
        // The wheel must be in the dialog shown most recently. An earlier dialog that is still
        // open is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        // null keeps the wheel's current value. Otherwise the item's position among the displayed
        // strings is used, so "135 mmHg" must match a displayed entry exactly.
        int index = item == null ? wheel.getValue() : Arrays.asList(wheel.getDisplayedValues()).indexOf(item);
        // indexOf gives -1 for an item that is not offered, and that fails here with the item as
        // the message.
        assertTrue(item, index >= 0);
        wheel.setValue(index);
        text(dialog.getWindow().getDecorView(), "确定").performClick();
        // The settle lets the confirmed value reach the form before the next tap.
        Backend.settle(100);
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first, starting with the view itself. Returns the first view of the
        // class, or null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View text(View v, String text) {
        // The whole text must match exactly. CheckBox and RadioButton are TextViews, so their
        // labels are found too, and the tests tick boxes through this.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of a row view, in order. */
    static String row(View v) {
        StringBuilder b = new StringBuilder();
        // Each TextView's text is followed by a bar, children in layout order. A row holding 高血压
        // and 低风险 gives "高血压|低风险|".
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(row(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void bloodPressureReadingIsRecordedShownAgainstItsRangeAndListedInHistory() {
        // The indicator is chosen by the ITEM_NO extra. Its form below asks for a time and two
        // values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthDataActivity.class).putExtra("ITEM_NO", "0001");
        HealthDataActivity data = Robolectric.buildActivity(HealthDataActivity.class, intent).setup().get();
        // The settle lets the indicator's data arrive before the upload form is opened.
        Backend.settle(300);
        data.findViewById(R.id.tv_upload).performClick();
        Backend.settle(100);
        // The form is a DialogFragment found by its tag, and its fields live in the fragment's own
        // view, not the activity's.
        DialogFragment upload = (DialogFragment) data.getSupportFragmentManager().findFragmentByTag("UploadHealthDataDialog");
        View form = upload.requireView();
        form.findViewById(R.id.tv_time).performClick();
        // pick(null) confirms whatever time the wheel starts at.
        pick(null);
        form.findViewById(R.id.tv_value1).performClick();
        pick("135 mmHg");
        form.findViewById(R.id.tv_value2).performClick();
        pick("85 mmHg");
        form.findViewById(R.id.tv_submit).performClick();
        TextView latest = data.findViewById(R.id.tv_update);
        // The latest reading shows the two values joined by a slash.
        Backend.waitFor(() -> latest.getText().toString().equals("135/85"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // 135/85 must be drawn in the abnormal colour, the sign that it lies outside the
        // indicator's range.
        assertEquals(data.getColor(R.color.health_data_abnormal), latest.getCurrentTextColor());
        assertTrue(((TextView) data.findViewById(R.id.tv_update_date)).getText().toString().endsWith("更新"));

        // The base screen's right text opens the history and passes the same ITEM_NO.
        data.get_base_right_text().performClick();
        Intent historyIntent = started(HealthDataHistoryActivity.class);
        assertEquals("0001", historyIntent.getStringExtra("ITEM_NO"));
        HealthDataHistoryActivity history = Robolectric.buildActivity(HealthDataHistoryActivity.class, historyIntent).setup().get();
        RecyclerView list = history.findViewById(R.id.mRecyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Backend.settle(100);
        assertEquals("135/85", ((TextView) list.getChildAt(0).findViewById(R.id.valueView)).getText().toString());
    }

    /** The upload form still works after the system re-creates the screen (a rotation) with it open. */
    @Test
    public void uploadFormWorksAfterTheScreenIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthDataActivity.class).putExtra("ITEM_NO", "0001");
        // The screen is kept as a controller so the same screen can be re-created below.
        ActivityController<HealthDataActivity> controller = Robolectric.buildActivity(HealthDataActivity.class, intent).setup();
        Backend.settle(300);
        controller.get().findViewById(R.id.tv_upload).performClick();
        Backend.settle(100);
        // Re-creation destroys the activity and builds a new one. The fragment manager restores
        // the dialog, so it is looked up again through controller.get(), not through the old
        // instance.
        controller.recreate();
        Backend.settle(100);
        View form = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("UploadHealthDataDialog")).requireView();
        form.findViewById(R.id.tv_time).performClick();
        pick(null);
        form.findViewById(R.id.tv_value1).performClick();
        pick("135 mmHg");
        // The picked value must reach the field in the restored form.
        assertEquals("135 mmHg", ((TextView) form.findViewById(R.id.tv_value1)).getText().toString());
    }

    @Test
    public void indicatorWithoutAReadingShowsNoUpdateTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthDataActivity.class).putExtra("ITEM_NO", "0601");
        HealthDataActivity data = Robolectric.buildActivity(HealthDataActivity.class, intent).setup().get();
        // the latest reading is asked for: the reply holds none, which the page notes in its log
        Backend.waitFor(() -> ShadowLog.getLogsForTag("applog").stream().anyMatch(l -> l.msg.contains("parseHEALTH_DATA_LATEST")));
        assertEquals("", ((TextView) data.findViewById(R.id.tv_update_date)).getText().toString());
        assertEquals("", ((TextView) data.findViewById(R.id.tv_update)).getText().toString());
    }

    /** Job 40: the archive shows what was tested; a result can be corrected by hand and counts in the H value. */
    @Test
    public void hValueShowsTestedResultsAndKeepsAResultPickedByHand() {
        saveAnxietyTest("3", "3", "3"); // options scoring 2 each: 中度（6分）
        ActivityController<HealthHActiv> controller = Robolectric.buildActivity(HealthHActiv.class).setup();
        HealthHActiv h = controller.get();
        TextView anxiety = h.findViewById(R.id.health_h_jiaolv);
        Backend.waitFor(() -> anxiety.getText().toString().equals("中度（6分）"));
        assertEquals("0项", ((TextView) h.findViewById(R.id.health_h_manbing)).getText().toString());
        // The radar needs all seven entries before its first value is read.
        Backend.waitFor(() -> h.getDataListRadar().size() == 7);
        assertEquals("94", h.getDataListRadar().get(0).getValue()); // 100 - 40/6
        // Nothing tested for the constitution: its tap shows the result page instead of the picker.
        h.findViewById(R.id.health_h_tizhi).performClick();
        // With no constitution result, the tap starts a web page whose URL contains
        // tizhiresultnew.
        assertTrue(started(WebViewActivity.class).getStringExtra("URL").contains("tizhiresultnew"));

        // The row keeps its name beside the result; a tap on the name opens the picker.
        Tap.on(h.getWindow().getDecorView(), "焦虑评估");
        // Tapping the name opens the picker dialog, which is found by its tag.
        DialogFragment picker = (DialogFragment) h.getSupportFragmentManager().findFragmentByTag("HealthHDataPickerDialog");
        RecyclerView options = picker.requireView().findViewById(R.id.options);
        Backend.waitFor(() -> options.getAdapter().getItemCount() == 5); // four levels and "take the test"
        // A level picked by hand is saved, and the field then shows the level alone, without a
        // score.
        tapRow(options, R.id.option, "轻度");
        Backend.waitFor(() -> anxiety.getText().toString().equals("轻度"));
        // Coming back to the screen reloads what the server kept.
        controller.pause().stop();
        // Clearing the text proves that the value seen after resuming comes from a reload, not
        // from the old view.
        anxiety.setText("");
        controller.restart().start().resume();
        // After the reload, both the level and the radar's first value reflect the hand-picked 轻度:
        // 97 instead of 94.
        Backend.waitFor(() -> anxiety.getText().toString().equals("轻度") && h.getDataListRadar().get(0).getValue().equals("97"));
        // Unsure: the picker's last entry takes the test again.
        anxiety.performClick();
        Backend.settle(100);
        RecyclerView again = ((DialogFragment) h.getSupportFragmentManager().findFragmentByTag("HealthHDataPickerDialog")).requireView().findViewById(R.id.options);
        Backend.waitFor(() -> again.getAdapter().getItemCount() == 5);
        tapRow(again, R.id.option, "不确定，去做评估");
        Intent retest = started(ExaminationActiv.class);
        // The re-test opens questionnaire 4, the one saveAnxietyTest filled in, marked as coming
        // from the intro screen.
        assertEquals("4", retest.getStringExtra("QUESTIONNAIRE_ID"));
        assertEquals("EvaluateIntroActiv", retest.getStringExtra("FROM"));
    }

    /** Job 40: a picker open when the system re-creates the screen (a rotation) closes; a tap opens it again. */
    @Test
    public void hValuePickerClosesWhenTheScreenIsRecreated() {
        saveAnxietyTest("3", "3", "3");
        ActivityController<HealthHActiv> controller = Robolectric.buildActivity(HealthHActiv.class).setup();
        Backend.waitFor(() -> ((TextView) controller.get().findViewById(R.id.health_h_jiaolv)).getText().toString().equals("中度（6分）"));
        // The picker is opened here, so it is showing when the screen is re-created.
        controller.get().findViewById(R.id.health_h_jiaolv).performClick();
        Backend.settle(100);
        controller.recreate();
        Backend.settle(100);
        HealthHActiv h = controller.get();
        // No picker survives the re-creation.
        assertNull(h.getSupportFragmentManager().findFragmentByTag("HealthHDataPickerDialog"));
        TextView anxiety = h.findViewById(R.id.health_h_jiaolv);
        // The new screen loads the saved result again before the tap.
        Backend.waitFor(() -> anxiety.getText().toString().equals("中度（6分）"));
        anxiety.performClick();
        Backend.settle(100);
        RecyclerView options = ((DialogFragment) h.getSupportFragmentManager().findFragmentByTag("HealthHDataPickerDialog")).requireView().findViewById(R.id.options);
        Backend.waitFor(() -> options.getAdapter().getItemCount() == 5);
        tapRow(options, R.id.option, "轻度");
        Backend.waitFor(() -> anxiety.getText().toString().equals("轻度"));
    }

    /** Job 41: a topic's report lists what needs attention; re-evaluating it changes the report and the archive. */
    @Test
    public void topicReportReEvaluatedShowsTheNewFinding() {
        HealthHActiv h = Robolectric.buildActivity(HealthHActiv.class).setup().get();
        Backend.settle(300);
        // Tapping the chronic disease count opens that topic's report, which starts with no
        // findings.
        h.findViewById(R.id.health_h_manbing).performClick();
        Intent reportIntent = started(HealthHResultActiv.class);
        ActivityController<HealthHResultActiv> reportController = Robolectric.buildActivity(HealthHResultActiv.class, reportIntent).setup();
        RecyclerView results = reportController.get().findViewById(R.id.results);
        Backend.settle(500);
        assertEquals(0, results.getAdapter().getItemCount());
        reportController.get().findViewById(R.id.re_evaluate).performClick();
        // The form is built from the Intent that the re-evaluate button started.
        HealthHReEvaluateActiv_manxingjibing form = Robolectric.buildActivity(HealthHReEvaluateActiv_manxingjibing.class, started(HealthHReEvaluateActiv_manxingjibing.class)).setup().get();
        ViewGroup questions = form.findViewById(R.id.qs0);
        Backend.waitFor(() -> questions.getChildCount() == 2);
        ((CheckBox) text(questions, "您是否患有高血压、糖尿病等慢性病？")).setChecked(true);
        // Submitting the ticked question saves it, and the form finishes itself on success.
        form.findViewById(R.id.fufyget_btn).performClick();
        Backend.waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A new report screen built from the same Intent reads the saved finding.
        ActivityController<HealthHResultActiv> again = Robolectric.buildActivity(HealthHResultActiv.class, reportIntent).setup();
        RecyclerView list = again.get().findViewById(R.id.results);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Backend.settle(100);
        assertTrue(row(list.getChildAt(0)), row(list.getChildAt(0)).contains("您是否患有高血压、糖尿病等慢性病？"));
        // Coming back to the report (it reloads on resume) lists the finding once, not twice.
        again.pause().resume();
        Backend.settle(500);
        assertEquals(1, list.getAdapter().getItemCount());

        HealthHActiv archive = Robolectric.buildActivity(HealthHActiv.class).setup().get();
        TextView chronic = archive.findViewById(R.id.health_h_manbing);
        // The archive now counts the finding: 1项.
        Backend.waitFor(() -> chronic.getText().toString().equals("1项"));
    }

    /** Job 41, the lifestyle topics: each screen offers choices in every group it asks; a choice needing attention is reported. */
    @Test
    public void lifestyleTopicsOfferTheirChoicesAndTheReportListsWhatNeedsAttention() {
        // Three topic screens are built at once. Each one loads its questions and adds their
        // choices as child views.
        RadioGroup stress = Robolectric.buildActivity(HealthHReEvaluateActiv_gongzuoyali.class).setup().get().findViewById(R.id.rg_questions);
        RadioGroup drinking = Robolectric.buildActivity(HealthHReEvaluateActiv_yinjiu.class).setup().get().findViewById(R.id.p9);
        HealthHReEvaluateActiv_yundongduanlian sport = Robolectric.buildActivity(HealthHReEvaluateActiv_yundongduanlian.class).setup().get();
        // The stress and drinking screens each ask one group with three choices.
        Backend.waitFor(() -> stress.getChildCount() == 3 && drinking.getChildCount() == 3);
        for (int id : new int[]{R.id.health_h_re_evaluate_yundongduanlian_qs0, R.id.health_h_re_evaluate_yundongduanlian_qs1, R.id.health_h_re_evaluate_yundongduanlian_qs2}) {
            // The lambda reads this iteration's id. Each of the three exercise groups must offer
            // at least two choices.
            Backend.waitFor(() -> ((ViewGroup) sport.findViewById(id)).getChildCount() >= 2);
        }
        HealthHReEvaluateActiv_xiyan smoking = Robolectric.buildActivity(HealthHReEvaluateActiv_xiyan.class).setup().get();
        ViewGroup first = smoking.findViewById(R.id.qs0);
        Backend.waitFor(() -> first.getChildCount() == 4);
        ((RadioButton) text(first, "每天吸烟")).setChecked(true);
        // Choosing 每天吸烟 reveals the follow-up group qs3, and qs4 offers two choices.
        assertEquals(View.VISIBLE, smoking.findViewById(R.id.qs3).getVisibility());
        assertEquals(2, ((ViewGroup) smoking.findViewById(R.id.qs4)).getChildCount());

        HealthHReEvaluateActiv_yinshiyingyang diet = Robolectric.buildActivity(HealthHReEvaluateActiv_yinshiyingyang.class).setup().get();
        ViewGroup breakfast = diet.findViewById(R.id.qs0), water = diet.findViewById(R.id.qs1);
        Backend.waitFor(() -> breakfast.getChildCount() == 2 && water.getChildCount() == 2);
        ((RadioButton) text(breakfast, "经常不吃早餐")).setChecked(true);
        ((RadioButton) text(water, "每天饮水1500毫升以上")).setChecked(true);
        // With both diet groups answered, the save goes through and the form finishes.
        diet.findViewById(R.id.save_and_commit).performClick();
        Backend.waitFor(diet::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The diet findings are listed under category 6, which holds two findings here.
        Intent report = new Intent(RuntimeEnvironment.getApplication(), HealthHResultActiv.class).putExtra("HEALTH_H_DATA_CATEGORY_ID", "6");
        RecyclerView list = Robolectric.buildActivity(HealthHResultActiv.class, report).setup().get().findViewById(R.id.results);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Backend.settle(100);
        // The two rows are joined because the test does not fix the order of findings. One of them
        // must name 经常不吃早餐.
        assertTrue(row(list.getChildAt(0)) + row(list.getChildAt(1)), (row(list.getChildAt(0)) + row(list.getChildAt(1))).contains("经常不吃早餐"));
    }

    /** Job 41: a topic form paused and resumed (a call, another app) keeps the choices made, each once. */
    @Test
    public void topicFormsKeepTheirChoicesAcrossAPause() {
        ActivityController<HealthHReEvaluateActiv_gongzuoyali> stressForm = Robolectric.buildActivity(HealthHReEvaluateActiv_gongzuoyali.class).setup();
        RadioGroup stress = stressForm.get().findViewById(R.id.rg_questions);
        Backend.waitFor(() -> stress.getChildCount() == 3);
        ((RadioButton) text(stress, "近一个月您的精神压力：经常感到压力大")).setChecked(true);
        // If the resume loaded the questions again and appended them, the group would hold six
        // children and lose the tick. Both cases are checked.
        stressForm.pause().resume();
        Backend.settle(500);
        assertEquals(3, stress.getChildCount());
        assertTrue(((RadioButton) text(stress, "近一个月您的精神压力：经常感到压力大")).isChecked());

        ActivityController<HealthHReEvaluateActiv_jiankangwenti> problems = Robolectric.buildActivity(HealthHReEvaluateActiv_jiankangwenti.class).setup();
        ViewGroup boxes = problems.get().findViewById(R.id.questionContainer);
        Backend.waitFor(() -> boxes.getChildCount() == 1);
        ((CheckBox) text(boxes, "近一个月是否经常头痛或乏力？")).setChecked(true);
        problems.pause().resume();
        Backend.settle(500);
        // The single box is still one box after the resume.
        assertEquals(1, boxes.getChildCount());
        // Submitting the kept tick gives one finding in category 2.
        problems.get().findViewById(R.id.submit).performClick();
        Backend.waitFor(problems.get()::isFinishing);
        Intent report = new Intent(RuntimeEnvironment.getApplication(), HealthHResultActiv.class).putExtra("HEALTH_H_DATA_CATEGORY_ID", "2");
        RecyclerView list = Robolectric.buildActivity(HealthHResultActiv.class, report).setup().get().findViewById(R.id.results);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);

        ActivityController<HealthHReEvaluateActiv_manxingjibing> chronic = Robolectric.buildActivity(HealthHReEvaluateActiv_manxingjibing.class).setup();
        ViewGroup chronicBoxes = chronic.get().findViewById(R.id.qs0);
        Backend.waitFor(() -> chronicBoxes.getChildCount() == 2);
        ((CheckBox) text(chronicBoxes, "您是否患有高血压、糖尿病等慢性病？")).setChecked(true);
        chronic.pause().resume();
        Backend.settle(500);
        // The two boxes stay two after the resume.
        assertEquals(2, chronicBoxes.getChildCount());
        chronic.get().findViewById(R.id.fufyget_btn).performClick();
        Backend.waitFor(chronic.get()::isFinishing);
        // The chronic form's finding lands in category 1's report.
        Intent chronicReport = new Intent(RuntimeEnvironment.getApplication(), HealthHResultActiv.class).putExtra("HEALTH_H_DATA_CATEGORY_ID", "1");
        RecyclerView chronicList = Robolectric.buildActivity(HealthHResultActiv.class, chronicReport).setup().get().findViewById(R.id.results);
        Backend.waitFor(() -> chronicList.getAdapter().getItemCount() == 1);
    }

    /** Job 41, diet: after a submit that asked for the second choice, only the breakfast choice made last is sent. */
    @Test
    public void dietFormSendsOnlyTheChoiceMadeLast() {
        HealthHReEvaluateActiv_yinshiyingyang diet = Robolectric.buildActivity(HealthHReEvaluateActiv_yinshiyingyang.class).setup().get();
        ViewGroup breakfast = diet.findViewById(R.id.qs0), water = diet.findViewById(R.id.qs1);
        Backend.waitFor(() -> breakfast.getChildCount() == 2 && water.getChildCount() == 2);
        ((RadioButton) text(breakfast, "经常不吃早餐")).setChecked(true);
        diet.findViewById(R.id.save_and_commit).performClick();
        assertEquals("请选择您对应的情况", ShadowToast.getTextOfLatestToast());
        ((RadioButton) text(breakfast, "每天吃早餐")).setChecked(true);
        ((RadioButton) text(water, "每天饮水1500毫升以上")).setChecked(true);
        // Breakfast was changed after the refused save. The report below must show that 经常不吃早餐
        // from the first attempt was not kept.
        diet.findViewById(R.id.save_and_commit).performClick();
        Backend.waitFor(diet::isFinishing);
        Intent report = new Intent(RuntimeEnvironment.getApplication(), HealthHResultActiv.class).putExtra("HEALTH_H_DATA_CATEGORY_ID", "6");
        RecyclerView list = Robolectric.buildActivity(HealthHResultActiv.class, report).setup().get().findViewById(R.id.results);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1); // the vegetables box left unticked, not 经常不吃早餐
        Backend.settle(100);
        assertTrue(row(list.getChildAt(0)), row(list.getChildAt(0)).contains("您是否每天吃蔬菜水果？"));
    }

    /** Job 42: the disease risk report, then a re-test that raises one risk. */
    @Test
    public void diseaseRiskRetestRaisesTheRiskAnsweredYes() {
        HealthHResultRiskActiv risk = Robolectric.buildActivity(HealthHResultRiskActiv.class).setup().get();
        RecyclerView results = risk.findViewById(R.id.risk_results);
        // The report lists three diseases, each with its risk level.
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 3);
        Backend.settle(100);
        // The first item flattens to its disease name and its level.
        assertEquals("高血压|低风险|", row(results.getChildAt(0)));
        risk.findViewById(R.id.circle_top_txt_evaluate_again).performClick();
        HealthHReEvaluateActiv_jibingfengxian retest = Robolectric.buildActivity(HealthHReEvaluateActiv_jibingfengxian.class, started(HealthHReEvaluateActiv_jibingfengxian.class)).setup().get();
        RecyclerView questions = retest.findViewById(R.id.questions);
        Backend.waitFor(() -> questions.getAdapter().getItemCount() == 3);
        // one question at a time: only the first is shown
        assertEquals("[true, false, false]", retest.getHealthHQuestionsDiseaseRiskVOs().stream().map(q -> q.isShow()).collect(java.util.stream.Collectors.toList()).toString());
        // next is looked up once and reused for every question.
        TextView next = retest.findViewById(R.id.next);
        next.performClick();
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        // Indexes 0, 1, 1 answer yes to the first question and no to the other two. Only the
        // disease answered yes should rise below.
        for (int option : new int[]{0, 1, 1}) { // 是, 否, 否
            Backend.settle(200);
            // shown() returns the one question row on screen, the row whose width is not zero.
            RecyclerView answers = shown(questions).findViewById(R.id.question_answers);
            answers.getChildAt(option).performClick();
            Backend.settle(200);
            next.performClick();
        }
        // After the third next the answers are submitted and the screen finishes.
        Backend.waitFor(retest::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        HealthHResultRiskActiv after = Robolectric.buildActivity(HealthHResultRiskActiv.class).setup().get();
        RecyclerView list = after.findViewById(R.id.risk_results);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        Backend.settle(100);
        // Only 高血压, answered yes, moves to 高风险. 糖尿病 stays at 低风险.
        assertEquals("高血压|高风险|", row(list.getChildAt(0)));
        assertEquals("糖尿病|低风险|", row(list.getChildAt(1)));
    }

    /** Job 42: an answer given before a pause (a call, the screen turned off) is kept; next goes on. */
    @Test
    public void diseaseRiskRetestKeepsAnAnswerAcrossAPause() {
        ActivityController<HealthHReEvaluateActiv_jibingfengxian> controller = Robolectric.buildActivity(HealthHReEvaluateActiv_jibingfengxian.class).setup();
        RecyclerView questions = controller.get().findViewById(R.id.questions);
        Backend.waitFor(() -> questions.getAdapter().getItemCount() == 3);
        Backend.settle(200);
        ((RecyclerView) shown(questions).findViewById(R.id.question_answers)).getChildAt(0).performClick();
        // The pause and resume must not drop the chosen answer, so next then moves on to the
        // second question.
        controller.pause().resume();
        Backend.settle(500);
        controller.get().findViewById(R.id.next).performClick();
        assertEquals("[false, true, false]", controller.get().getHealthHQuestionsDiseaseRiskVOs().stream().map(q -> q.isShow()).collect(java.util.stream.Collectors.toList()).toString());
    }

    /** Job 42: the re-test's questions could not be loaded; tapping next says so instead of crashing. */
    @Test
    public void diseaseRiskRetestWithoutQuestionsSaysTheyDidNotLoad() {
        // Stopping the server before the screen opens leaves it with no questions.
        backend.server.stop();
        HealthHReEvaluateActiv_jibingfengxian retest = Robolectric.buildActivity(HealthHReEvaluateActiv_jibingfengxian.class).setup().get();
        Backend.settle(500);
        retest.findViewById(R.id.next).performClick();
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** The question row the screen shows (the others are collapsed to nothing). */
    static View shown(RecyclerView questions) {
        for (int i = 0; i < questions.getChildCount(); i++) {
            View child = questions.getChildAt(i);
            // Collapsed rows have a layout width of 0. The first child with any other width is the
            // shown question.
            if (child.getLayoutParams().width != 0) return child;
        }
        // No child with a width means no question is on screen, which fails the test.
        throw new AssertionError("no question shown");
    }

    /** An anxiety test the user took, saved the way the questionnaire screen saves it. */
    private static void saveAnxietyTest(String... options) {
        StringBuilder list = new StringBuilder("{\"list\":[");
        // Builds {"list":[...]} with each key made of 40 and the answer's 1-based position. Three
        // options "3" give {"key":"401","value":"3"}, then keys 402 and 403. A tenth answer would
        // get key 4010.
        for (int i = 0; i < options.length; i++) list.append(i == 0 ? "" : ",").append("{\"key\":\"40").append(i + 1).append("\",\"value\":\"").append(options[i]).append("\"}");
        Backend.call(cb -> QuestionnaireApi.INSTANCE.saveQuestionnaireResult(com.torvinia.health.App.userStore().userId(), "4", list + "]}", cb));
    }
}
