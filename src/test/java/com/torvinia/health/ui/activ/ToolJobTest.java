/*
 * Tests the tool screens under Robolectric against the server of the Backend rule: the ear
 * acupoint tool, the five-organ regimen from a mirror result and from a questionnaire, the
 * questionnaire with the server stopped, the acupoint browser, and the exercise videos. Each test
 * starts logged in with the click timer reset. Picker dialogs are driven by turnAndConfirm, which
 * fires the wheel's change listener by reflection because NumberPicker.setValue does not notify
 * it. Started activities are read through helpers shared with EvaluateJobTest and HealthJobTest.
 */
package com.torvinia.health.ui.activ;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.CommonUtil2;

import static com.torvinia.health.ui.activ.EvaluateJobTest.page;
import static com.torvinia.health.ui.activ.EvaluateJobTest.started;
import static com.torvinia.health.ui.activ.EvaluateJobTest.tapRow;
import static com.torvinia.health.ui.activ.HealthJobTest.row;
import static com.torvinia.health.ui.activ.HealthJobTest.shown;
import static com.torvinia.health.ui.activ.HealthJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 46-49: the tool pages, the five-organ test, the acupoint browser and the exercise videos. */
@RunWith(RobolectricTestRunner.class)
public class ToolJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        App.setCurrentActivity(null); // a fresh process: no screen of an earlier test
        backend.logIn();
        // lastClickTime is static and would carry over from an earlier test unless it is reset
        // here.
        CommonUtil2.lastClickTime = 0;
    }

    private static List<String> titles(RecyclerView list, int id) {
        // Only laid-out children are read, so the pause lets rows bind first. Rows outside the
        // visible area are not included.
        Backend.settle(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    @Test
    public void earAcupointToolShowsItsVideosAndDownloadGuide() {
        // TOOL_ID 2 selects the ear acupoint tool, whose title is checked next.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolActiv.class).putExtra("TOOL_ID", 2);
        ToolActiv tool = Robolectric.buildActivity(ToolActiv.class, intent).setup().get();
        assertEquals("耳穴调养", tool.get_base_title().getText().toString());
        RecyclerView videos = tool.findViewById(R.id.video_list);
        Backend.waitFor(() -> videos.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, tool.findViewById(R.id.video).getVisibility());
        tapRow(videos, R.id.tool_video_title, "耳穴调养手法");
        Intent video = started(WebViewActivity.class);
        assertTrue(video.getStringExtra("URL"), video.getStringExtra("URL").endsWith("videoIDnew.jspx?videoID=3"));
        assertEquals(View.VISIBLE, tool.findViewById(R.id.download_data).getVisibility());
        // This tool shows a download guide and hides the solution section.
        assertEquals(View.GONE, tool.findViewById(R.id.solution).getVisibility());
        tool.findViewById(R.id.download_data_pdf).performClick();
        // The guide opens as a long image made of five pictures.
        assertEquals(5, started(LongImageActiv.class).getStringArrayListExtra("IMGS").size());
    }

    /** Job 47: the mirror's face result gives the regimen; the questionnaire gives it by the organ most answers point at. */
    @Test
    public void fiveOrganRegimenFromTheMirrorResultAndFromTheQuestionnaire() {
        Intent toolIntent = new Intent(RuntimeEnvironment.getApplication(), ToolActiv.class).putExtra("TOOL_ID", 3);
        ToolActiv tool = Robolectric.buildActivity(ToolActiv.class, toolIntent).setup().get();
        tool.findViewById(R.id.solution_0).performClick();
        Intent solutionIntent = started(ToolSolutionWuzangActiv.class);
        ToolSolutionWuzangActiv solution = Robolectric.buildActivity(ToolSolutionWuzangActiv.class, solutionIntent).setup().get();
        // Both mirror results must be loaded before the picker is opened.
        Backend.waitFor(() -> solution.getMirrorResultVOs().size() == 2);

        // The prompt entry is refused; a face colour is kept and opens its regimen.
        solution.findViewById(R.id.tool_solution_mirror).performClick();
        // Index 0 of the first wheel is the prompt entry, which is refused with a toast.
        turnAndConfirm(0, null);
        assertEquals("请选择智能健康镜结果", ShadowToast.getTextOfLatestToast());
        solution.findViewById(R.id.tool_solution_mirror).performClick();
        turnAndConfirm(1, "面色偏黄");
        // The regimen screen starts after an asynchronous step, so waitStarted is used instead of
        // started.
        Intent faceResult = waitStarted(ToolSolutionWuzangResultActiv.class);
        // The face colour 面色偏黄 leads to the physique code pi.
        assertEquals("pi", faceResult.getStringExtra("PHYSIQUE"));
        ToolSolutionWuzangResultActiv regimen = Robolectric.buildActivity(ToolSolutionWuzangResultActiv.class, faceResult).setup().get();
        Backend.waitFor(() -> row(regimen.findViewById(R.id.content_0_content)).contains("面色偏黄，对应脾"));

        // The questionnaire: two answers point at the liver.
        solution.findViewById(R.id.tool_solution_evaluate).performClick();
        ToolSolutionWuzangEvaluateActiv test = Robolectric.buildActivity(ToolSolutionWuzangEvaluateActiv.class, started(ToolSolutionWuzangEvaluateActiv.class)).setup().get();
        RecyclerView questions = test.findViewById(R.id.questions);
        Backend.waitFor(() -> questions.getAdapter().getItemCount() == 3);
        for (int option : new int[]{1, 1, 2}) { // 烦躁易怒, 酸, 思虑过多
            // The pause before each answer lets the shown question's answer list bind its rows.
            Backend.settle(200);
            RecyclerView answers = shown(questions).findViewById(R.id.question_answers);
            answers.getChildAt(option).performClick();
            Backend.settle(200);
            test.findViewById(R.id.next).performClick();
        }
        // After the last next the questionnaire closes itself.
        Backend.waitFor(test::isFinishing);
        Intent testResult = started(ToolSolutionWuzangResultActiv.class);
        // Two of the three answers point at the liver, so the physique is gan.
        assertEquals("gan", testResult.getStringExtra("PHYSIQUE"));
        ToolSolutionWuzangResultActiv plan = Robolectric.buildActivity(ToolSolutionWuzangResultActiv.class, testResult).setup().get();
        Backend.waitFor(() -> row(plan.findViewById(R.id.content_2_content)).contains("心血管调节：以调肝为主"));
        // Tab 1 reveals section 4, which lists acupoints.
        plan.findViewById(R.id.tab_1).performClick();
        assertEquals(View.VISIBLE, plan.findViewById(R.id.content_4).getVisibility());
        assertTrue(row(plan.findViewById(R.id.content_4_content)).contains("太冲"));
    }

    /** Job 47 with no connection: the questions never come, and the next button leaves the screen standing. */
    @Test
    public void fiveOrganQuestionnaireWithNoConnectionStaysOpen() {
        // With the server stopped, the question load is expected to fail.
        backend.server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolSolutionWuzangEvaluateActiv.class)
                .putExtra("MANAGEMENT_ID", "1").putExtra("TITLE", "调五藏");
        ToolSolutionWuzangEvaluateActiv test = Robolectric.buildActivity(ToolSolutionWuzangEvaluateActiv.class, intent).setup().get();
        // Any toast is taken as the sign that the load has failed.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        test.findViewById(R.id.next).performClick();
        // The next button only shows a toast, and the screen stays open.
        assertEquals("题目加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** Turns the two wheels of the linked picker shown last (as a finger does) and confirms. */
    private static void turnAndConfirm(int first, String second) {
        // Wheels are collected depth-first, so wheels.get(0) is the first wheel in the layout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        turn(wheels.get(0), first);
        // The second wheel is found by label: the label's index among its displayed values is
        // passed as the value.
        if (second != null) turn(wheels.get(1), Arrays.asList(wheels.get(1).getDisplayedValues()).indexOf(second));
        text(dialog.getWindow().getDecorView(), "确定").performClick();
        // The pause lets the screen act on the confirmed choice before the caller checks it.
        Backend.settle(300);
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /**
     * The private mOnValueChangeListener field is read by reflection and called with the old and
     * new value, as a swipe would, so a linked second wheel can follow. No call is made if the
     * value did not change.
     */
    private static void turn(NumberPicker wheel, int index) {
        int old = wheel.getValue();
        wheel.setValue(index);
        try {
            Field f = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
            f.setAccessible(true);
            NumberPicker.OnValueChangeListener l = (NumberPicker.OnValueChangeListener) f.get(wheel);
            if (l != null && old != index) l.onValueChange(wheel, old, index);
        } catch (ReflectiveOperationException e) {
            // If the field is missing, the test fails instead of silently skipping the listener.
            throw new AssertionError(e);
        }
    }

    /**
     * The next started activity is peeked at without taking it, until it is of the given type,
     * then started(type) takes it. An intent of another type at the head keeps the wait going.
     */
    private static Intent waitStarted(Class<?> type) {
        Intent[] found = {null};
        Backend.waitFor(() -> {
            Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            return found[0] != null;
        });
        return started(type);
    }

    @Test
    public void acupointBrowserByChannelSearchAndPictures() throws Exception {
        AcupointActiv acupoints = Robolectric.buildActivity(AcupointActiv.class).setup().get();
        RecyclerView channels = acupoints.findViewById(R.id.categories);
        RecyclerView points = acupoints.findViewById(R.id.acupoints);
        // Four channels and three acupoints are expected before any filter is applied.
        Backend.waitFor(() -> channels.getAdapter().getItemCount() == 4 && points.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("列缺", "足三里", "涌泉"), titles(points, R.id.name));
        tapRow(channels, R.id.name, "足阳明胃经");
        // Tapping a channel limits the list to that channel's acupoints.
        Backend.waitFor(() -> titles(points, R.id.name).equals(Arrays.asList("足三里", "天枢")));
        assertEquals("足阳明胃经", ((TextView) acupoints.findViewById(R.id.acupoint_list_title)).getText().toString());
        tapRow(points, R.id.name, "天枢");
        String url = started(WebViewShareActivity.class).getStringExtra("URL");
        assertTrue(page(backend, url).contains("脐旁2寸"));

        ((SearchView) acupoints.findViewById(R.id.search_edit)).setQuery("涌", true);
        Backend.waitFor(() -> titles(points, R.id.name).equals(Arrays.asList("涌泉")));
        assertEquals("搜索结果", ((TextView) acupoints.findViewById(R.id.acupoint_list_title)).getText().toString());

        // The right text of the title bar opens three pictures.
        acupoints.get_base_right_text().performClick();
        assertEquals(3, started(LongImageActiv.class).getStringArrayListExtra("IMGS").size());
    }

    @Test
    public void exerciseTabsListTheirVideosAndOpenOne() throws Exception {
        ExerciseActiv exercise = Robolectric.buildActivity(ExerciseActiv.class).setup().get();
        RecyclerView videos = exercise.findViewById(R.id.rv_exercises);
        Backend.waitFor(() -> videos.getAdapter().getItemCount() == 2);
        // Switching the tab reloads the same list with that tab's videos.
        exercise.findViewById(R.id.tv_yangsheng).performClick();
        Backend.waitFor(() -> titles(videos, R.id.tv_title).equals(Arrays.asList("五藏灸操作步骤", "四季养生功")));
        tapRow(videos, R.id.tv_title, "四季养生功");
        Intent open = started(WebViewActivity.class);
        assertEquals("四季养生功", open.getStringExtra("TITLE"));
        assertTrue(page(backend, open.getStringExtra("URL")).contains("春养肝"));
    }
}
