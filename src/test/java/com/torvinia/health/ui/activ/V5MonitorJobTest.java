/*
 * The monitoring job runs end to end. The monitor screen starts the face camera, and photo() feeds
 * a picked file through the camera's chooser to reach a result page. The face result leads to the
 * tongue camera, the tongue result leads to the questionnaire, and submitting the questionnaire
 * opens the report. The face id from the first result must appear in every later intent and in the
 * report URL, and the history fragment must then list one report. Intents are taken in start order
 * through next(), and the TemporaryFolder rule supplies the picture files.
 */
package com.torvinia.health.ui.activ;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.R;
import com.torvinia.health.ViewIds;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.frag.MonitorHistoryFrag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** V5 job 7: face then tongue photo, each result page, the questionnaire, the report, and the history. */
@RunWith(RobolectricTestRunner.class)
public class V5MonitorJobTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Holds the picture files that photo() writes; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void faceAndTonguePhotosThenQuestionnaireGiveAReport() throws Exception {
        backend.logIn();
        MonitorActiv monitor = Robolectric.buildActivity(MonitorActiv.class).setup().get();
        monitor.findViewById(HealthResourceIds.monitorCamEntry).performClick();
        Intent faceCam = next();
        assertEquals(MonitorCamActiv.class.getName(), faceCam.getComponent().getClassName());

        Intent faceResult = photo(faceCam);
        assertEquals("MONITOR_FACE", faceResult.getStringExtra("FROM"));
        String faceID = faceResult.getStringExtra("FACEID");
        assertFalse(faceID.isEmpty());
        MonitorCamResultActivity faceShown = Robolectric.buildActivity(MonitorCamResultActivity.class, faceResult).setup().get();
        faceShown.findViewById(ViewIds.ACTION_BUTTON).performClick();
        Intent tongueCam = next();
        // The id reaches the tongue camera as FACE_ID, while both result intents carry it as
        // FACEID.
        assertEquals(faceID, tongueCam.getStringExtra("FACE_ID"));

        Intent tongueResult = photo(tongueCam);
        assertEquals("MONITOR_TONGUE", tongueResult.getStringExtra("FROM"));
        assertEquals(faceID, tongueResult.getStringExtra("FACEID"));
        MonitorCamResultActivity tongueShown = Robolectric.buildActivity(MonitorCamResultActivity.class, tongueResult).setup().get();
        tongueShown.findViewById(ViewIds.ACTION_BUTTON).performClick();
        Intent questions = next();
        assertEquals(MonitorQuestionActiv.class.getName(), questions.getComponent().getClassName());

        MonitorQuestionActiv answer = Robolectric.buildActivity(MonitorQuestionActiv.class, questions).setup().get();
        RecyclerView list = answer.findViewById(ViewIds.questionList);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A measure and layout pass is forced so the RecyclerView creates a child row for each of
        // the three questions before getChildAt reads them. The AT_MOST height of 4000 leaves room
        // for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < 3; i++) {
            ViewGroup options = list.getChildAt(i).findViewById(ViewIds.optionContainer);
            options.getChildAt(1).performClick(); // one discomfort each
        }
        // the rows are bound again, as when they scroll back into view: each keeps its own options, checked as answered
        list.getAdapter().notifyDataSetChanged();
        // The same pass runs again after the rebind, so the child rows read below show the rebound
        // state.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // the several-answer question: 乏力 is one discomfort among others, "以上都没有" clears them
        assertEquals("近一周有哪些不适？（可多选）", ((TextView) list.getChildAt(1).findViewById(ViewIds.questionText)).getText().toString());
        ViewGroup several = list.getChildAt(1).findViewById(ViewIds.optionContainer);
        // Five options are expected, and index 4 is the option that clears all the others.
        assertEquals(5, several.getChildCount());
        several.getChildAt(0).performClick();
        // Option 1 was already checked in the loop, so checking option 0 shows that several
        // discomforts stay checked together.
        assertTrue(((CheckBox) several.getChildAt(0)).isChecked() && ((CheckBox) several.getChildAt(1)).isChecked());
        several.getChildAt(4).performClick();
        assertFalse(((CheckBox) several.getChildAt(0)).isChecked() || ((CheckBox) several.getChildAt(1)).isChecked());
        several.getChildAt(0).performClick();
        // Picking a discomfort again unchecks the clearing option, so the two kinds of option
        // exclude each other in both directions.
        assertFalse(((CheckBox) several.getChildAt(4)).isChecked());
        answer.findViewById(ViewIds.submit).performClick();
        Backend.waitFor(answer::isFinishing);
        Intent report = next();
        assertEquals(WebViewShareActivity.class.getName(), report.getComponent().getClassName());
        // The report page must be opened for this face id, passed as the final faceID query value
        // of its URL.
        assertEquals(true, report.getStringExtra("URL").endsWith("faceID=" + faceID));

        // The fragment is hosted through V5HomeJobTest's host helper, and its list must then hold
        // exactly the one report produced above.
        MonitorHistoryFrag history = com.torvinia.health.ui.frag.V5HomeJobTest.host(new MonitorHistoryFrag());
        RecyclerView reports = history.get_monitor_historys();
        Backend.waitFor(() -> reports.getAdapter().getItemCount() == 1);
    }

    /** Takes a picture on the camera screen through the album picker; returns the result page it opens. */
    private Intent photo(Intent camera) throws Exception {
        MonitorCamActiv cam = Robolectric.buildActivity(MonitorCamActiv.class, camera).setup().get();
        cam.findViewById(R.id.monitor_cam_shoot).performClick();
        Backend.settle(100);
        // Tapping shoot shows a chooser tagged CaptureImageDialog; the settle lets the dialog be
        // added before it is looked up.
        DialogFragment choose = (DialogFragment) cam.getSupportFragmentManager().findFragmentByTag("CaptureImageDialog");
        choose.requireView().findViewById(R.id.dialog_capture_image_picker).performClick();
        File picture = folder.newFile();
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The picker's started intent is answered with RESULT_OK and the file's Uri as data, the
        // way a picker returns a choice. The camera screen then finishes and starts the result
        // page that next() returns.
        shadowOf(cam).receiveResult(shadowOf(cam).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Backend.waitFor(cam::isFinishing);
        return next();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
